/*
 * Builds and shows a frame chooser as soon as it is constructed. It is a Dialog holding a
 * ViewPager of every frame from FrameLibrary, a page indicator starting at the given index, and a
 * done button. The pager, the frame list and the listener are package-visible because
 * DoneClickListener reads them to report the choice.
 */
package com.galtedor.pipmagazinephoto.framework;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;

import com.galtedor.pipmagazinephoto.R;

import java.util.List;

public class FramePickerDialog {
	private Context context;
	public Dialog dialog;
	private int initialIndex = 0;
	FrameSelectListener listener;
	ViewPager pager;
	List frames;
	private com.viewpagerindicator.PageIndicator indicator;
	

	public FramePickerDialog(Context c, FrameSelectListener l, int i) {
		initialIndex = i;
		context = c;
		listener = l;
		showDialog();

	}

	private void showDialog() {

		dialog = new Dialog(context);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		dialog.setContentView(R.layout.frame_dialog);
		dialog.setCancelable(true);
		pager = (ViewPager) dialog.findViewById(R.id.pager);
		frames = FrameLibrary.createFrames();
		FramePagerAdapter adapter = new FramePagerAdapter(context, frames);
		pager.setAdapter(adapter);
		// The indicator is bound to the pager before its current item is set.
		indicator=(com.viewpagerindicator.PageIndicator)dialog.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setCurrentItem(initialIndex);
		Button doneButton = (Button) dialog.findViewById(R.id.buttonBackgroundDone);
		doneButton.setOnClickListener(new DoneClickListener(this));

		dialog.show();

	}

}
