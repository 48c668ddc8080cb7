/*
 * Checks how a piece maps its slot from the 600x800 reference space onto the display rect, both in
 * the constructor and after updateLayout.
 */
package com.galtedor.pipmagazinephoto.framework;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoPieceTest {
	@Test
	public void slotIsScaledThenMovedToTheDisplay() {
		// The display is 300 by 400 against 600 by 800, a scale of 1/2 on both axes.
		Rect ref = new Rect(0, 0, 600, 800), dest = new Rect(100, 50, 400, 450);
		PhotoPiece piece = new PhotoPiece(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888),
				1, 1, 0, new Rect(100, 200, 500, 600), ref, dest, new Path(), null);
		// half size is (50, 100, 250, 300), then moved by the display's corner
		assertEquals(new Rect(150, 150, 350, 350), piece.getDestRect());
		// When the slot is the whole reference space, it maps exactly onto the display rect.
		piece.updateLayout(ref, ref, dest, new Path(), 0);
		assertEquals(dest, piece.getDestRect());
	}
}
