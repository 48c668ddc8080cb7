package com.galtedor.pipmagazinephoto.framework;

/**
 * Notified on every two-finger move. Read getScaleFactor for the total.
 */
public interface ScaleListener {
	/**
	 * Called on each two-finger ACTION_MOVE, after the detector has updated its scale.
	 */
	void onScale(ScaleDetector detector);
}
