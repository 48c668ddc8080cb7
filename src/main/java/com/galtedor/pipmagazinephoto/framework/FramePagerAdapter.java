/*
 * Supplies one page per frame to a ViewPager, each page an ImageView of the frame's drawable. The
 * page view itself is the key returned by instantiateItem, which isViewFromObject compares
 * against.
 */
package com.galtedor.pipmagazinephoto.framework;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class FramePagerAdapter extends PagerAdapter {
	private Context context;
	private List frames;

	public FramePagerAdapter(Context c, List f) {
		this.context = c;
		frames = f;
	}

	@Override
	public int getCount() {
		return frames.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageView view = new ImageView(context);
		// CENTER_INSIDE shrinks large drawables to fit the page but never enlarges small ones.
		view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		view.setImageResource(((FrameData) frames.get(position)).getResId());
		((ViewPager) container).addView(view);
		return view;

	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
