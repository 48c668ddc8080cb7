package com.galtedor.pipmagazinephoto.framework;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RectUtilsTest {
	@Test
	public void placeRectFillsKeepsOrShrinksAndCentres() {
		// fill without ratio takes the whole destination
		assertEquals(new Rect(0, 0, 300, 300), RectUtils.placeRect(new Rect(0, 0, 100, 50), 300, 300, true, false));
		// smaller in both: keeps its size, centred
		assertEquals(new Rect(100, 125, 200, 175), RectUtils.placeRect(new Rect(0, 0, 100, 50), 300, 300, false, true));
		// larger: shrinks keeping its ratio, tall and wide, centred
		assertEquals(new Rect(37, 0, 262, 300), RectUtils.placeRect(new Rect(0, 0, 600, 800), 300, 300, false, true));
		// The same factor gives 300x150, centred with a top edge of 75.
		assertEquals(new Rect(0, 75, 300, 225), RectUtils.placeRect(new Rect(0, 0, 800, 400), 300, 300, false, true));
	}
}
