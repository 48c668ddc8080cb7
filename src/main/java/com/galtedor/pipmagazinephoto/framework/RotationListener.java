/*
 * Told on each two-finger move, with the detector's updated total angle.
 */
package com.galtedor.pipmagazinephoto.framework;

public interface RotationListener {
	void onRotate(RotationGestureDetector detector);
}
