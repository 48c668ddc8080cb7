/*
 * Receives the chosen frame and its position in the picker's list.
 */
package com.galtedor.pipmagazinephoto.framework;

public interface FrameSelectListener {
 void onFrameChosen(FrameData data, int i);
	
}
