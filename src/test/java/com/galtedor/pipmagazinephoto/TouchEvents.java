package com.galtedor.pipmagazinephoto;

import android.view.MotionEvent;

/**
 * Builds touch events for the tests: one (x, y) pair per pointer, pointer ids 0, 1, ...
 */
public class TouchEvents {
	public static MotionEvent event(int action, float... xy) {
		// An odd trailing value has no partner and is dropped.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down time and event time are 0; x and y precision are 1; every other field is 0.
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** ACTION_POINTER_DOWN or ACTION_POINTER_UP for the second pointer. */
	public static int second(int action) {
		// ORs pointer index 1 into the action, so ACTION_POINTER_DOWN (5) becomes 0x105.
		return action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	}
}
