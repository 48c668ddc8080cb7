/*
 * Sizes a source rectangle to a destination area, fitting with or without its ratio, and centres
 * the result in that area.
 */
package com.galtedor.pipmagazinephoto.framework;

import android.graphics.Rect;

public class RectUtils {
	public static Rect computeFitRect(int sourceWidth, int sourceHeight,
			int desWidth, int desHeight) {
		float imageRatio = sourceWidth / (float) sourceHeight;
		float destRatio = desWidth / (float) desHeight;

		// Example: source 400x200 into 300x300 compares ratio 2 with 1, so width is the limit and
		// the result is (0, 0, 300, 150).
		return imageRatio > destRatio ? new Rect(0, 0, desWidth,
				(int) (desWidth / imageRatio)) : new Rect(0, 0,
				(int) (imageRatio * desHeight), desHeight);
	}

	public static Rect placeRect(Rect source, int destWidth, int destHeight,
			boolean fill, boolean maintainRatio) {
		Rect fittingRect = new Rect();
		if (fill) {
			if (maintainRatio)
				fittingRect = RectUtils.computeFitRect(source.width(),
						source.height(), destWidth, destHeight);
			else
				fittingRect = new Rect(0, 0, destWidth, destHeight);
		} else if (destWidth > source.width() && destHeight > source.height())
			fittingRect.set(source.left, source.top, source.right,
					source.bottom);
		else {
			if (maintainRatio)
				fittingRect = RectUtils.computeFitRect(source.width(),
						source.height(), destWidth, destHeight);
			else
				fittingRect = new Rect(0, 0, destWidth, destHeight);
		}
		// Centring replaces any left and top the source had, so the example above moves to (0,
		// 75).
		fittingRect.offsetTo((destWidth - fittingRect.width()) / 2,
				(destHeight - fittingRect.height()) / 2);
		return fittingRect;
	}

}
