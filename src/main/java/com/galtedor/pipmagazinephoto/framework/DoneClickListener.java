/*
 * On done, passes the pager's current frame and its index to the picker's listener, then closes
 * the dialog.
 */
package com.galtedor.pipmagazinephoto.framework;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
	final FramePickerDialog picker;

	DoneClickListener(FramePickerDialog d) {
		picker = d;

	}

	public void onClick(View v) {
		
		picker.listener.onFrameChosen((FrameData) picker.frames
				.get(picker.pager.getCurrentItem()),picker.pager.getCurrentItem());
		picker.dialog.dismiss();
	}

}
