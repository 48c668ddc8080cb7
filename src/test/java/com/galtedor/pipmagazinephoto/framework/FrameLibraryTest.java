/*
 * Checks the frames that createFrames builds. There are five, and each has its overlay drawable in
 * order, one slot rect, one path and a rotation of 0. Each rect must equal its path's bounds cut
 * to whole pixels. Frame 3's rect is pinned to exact values, which the activity test relies on.
 */
package com.galtedor.pipmagazinephoto.framework;

import static org.junit.Assert.assertEquals;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.galtedor.pipmagazinephoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameLibraryTest {
	@Test
	public void fiveFramesWithOneSlotBoundedByItsPath() {
		List frames = FrameLibrary.createFrames();
		int[] overlays = { R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5 };
		assertEquals(5, frames.size());
		for (int i = 0; i < 5; i++) {
			FrameData frame = (FrameData) frames.get(i);
			assertEquals(overlays[i], frame.getResId());
			assertEquals(1, frame.getRects().size());
			assertEquals(1, frame.getPaths().size());
			assertEquals(0f, frame.getRotations().get(0));
			RectF bounds = new RectF();
			((Path) frame.getPaths().get(0)).computeBounds(bounds, true);
			Rect rect = (Rect) frame.getRects().get(0);
			// The int casts drop each fraction, so the rect must match the truncated bounds.
			assertEquals(new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right,
					(int) bounds.bottom), rect);
		}
		// Reference-space numbers for frame index 3; MainActivityTest's slotCentre(3) maps them
		// onto the stage.
		assertEquals(new Rect(70, 125, 525, 455), ((FrameData) frames.get(3)).getRects().get(0));
	}
}
