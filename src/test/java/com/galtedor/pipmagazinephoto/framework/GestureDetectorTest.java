package com.galtedor.pipmagazinephoto.framework;

import static com.galtedor.pipmagazinephoto.TouchEvents.event;
import static com.galtedor.pipmagazinephoto.TouchEvents.second;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureDetectorTest {
	/**
	 * Null listeners are accepted; these tests only read the detectors' state.
	 */
	private final RotationGestureDetector rotation = new RotationGestureDetector(null);
	private final ScaleDetector scale = new ScaleDetector(null);

	/** Sends a whole two-finger gesture: the second pointer goes from (x1, y1) to (x2, y2). */
	private void gesture(float x1, float y1, float x2, float y2) {
		send(event(MotionEvent.ACTION_DOWN, 0, 0));
		// The first pointer sits at the origin, so angle and span come from the second pointer's
		// position.
		send(event(second(MotionEvent.ACTION_POINTER_DOWN), 0, 0, x1, y1));
		send(event(MotionEvent.ACTION_MOVE, 0, 0, x2, y2));
		send(event(second(MotionEvent.ACTION_POINTER_UP), 0, 0, x2, y2));
		// A one-finger move after the lift leaves the gesture's value as it was.
		send(event(MotionEvent.ACTION_MOVE, 50, 50));
		send(event(MotionEvent.ACTION_UP, 50, 50));
	}

	private void send(MotionEvent e) {
		rotation.onTouch(e);
		scale.onTouch(e);
	}

	@Test
	public void angleIsFoldedIntoHalfTurn() {
		// From 170 to -170 degrees is a 20 degree turn, not -340.
		double a = Math.toRadians(170), b = Math.toRadians(-170);
		gesture((float) Math.cos(a) * 100, (float) Math.sin(a) * 100,
				(float) Math.cos(b) * 100, (float) Math.sin(b) * 100);
		assertEquals(20, rotation.getAngle(), 0.01);
	}

	@Test
	public void secondGestureStartsFromTheFirst() {
		// From (100, 0) to (0, 200) is a 90 degree turn and a span going from 100 to 200, a scale
		// of 2.
		gesture(100, 0, 0, 200);
		assertEquals(90, rotation.getAngle(), 0.01);
		assertEquals(2, scale.getScaleFactor(), 0.001);
		// Another 90 degrees makes 180, and a scale of 1.5 on top of 2 makes 3.
		gesture(100, 0, 0, 150);
		assertEquals(180, rotation.getAngle(), 0.01);
		assertEquals(3, scale.getScaleFactor(), 0.001);
	}

	@Test
	public void fingerPutBackContinuesTheGesture() {
		send(event(MotionEvent.ACTION_DOWN, 0, 0));
		send(event(second(MotionEvent.ACTION_POINTER_DOWN), 0, 0, 100, 0));
		send(event(MotionEvent.ACTION_MOVE, 0, 0, 0, 200));
		// the second finger lifts and goes down again: its first turn and pinch are kept
		send(event(second(MotionEvent.ACTION_POINTER_UP), 0, 0, 0, 200));
		// From (0, 100) to (-200, 0): another 90 degrees and a scale of 2, giving 180 and 4.
		send(event(second(MotionEvent.ACTION_POINTER_DOWN), 0, 0, 0, 100));
		send(event(MotionEvent.ACTION_MOVE, 0, 0, -200, 0));
		assertEquals(180, rotation.getAngle(), 0.01);
		assertEquals(4, scale.getScaleFactor(), 0.001);
		// the first finger lifts and a new one takes its id: the pair is the remaining finger and it
		send(event(MotionEvent.ACTION_POINTER_UP, 0, 0, -200, 0));
		// The new pointer 0 is 100 above pointer 1; moving it to the origin puts it 200 to the
		// right, a further 90 degrees and a scale of 2.
		send(event(MotionEvent.ACTION_POINTER_DOWN, -200, -100, -200, 0));
		send(event(MotionEvent.ACTION_MOVE, 0, 0, -200, 0));
		assertEquals(270, rotation.getAngle(), 0.01);
		assertEquals(8, scale.getScaleFactor(), 0.001);
	}
}
