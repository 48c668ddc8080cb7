package com.galtedor.pipmagazinephoto.framework;

import android.view.MotionEvent;

/**
 * Tracks the distance between two pointers relative to their distance at the second finger's
 * down. The scale multiplies across gestures.
 */
public class ScaleDetector {
	/**
	 * currentScale is the ratio within the present two-finger part and accumulatedScale the
	 * product of the finished parts; both start at 1.
	 */
	private float currentScale = 1, accumulatedScale = 1;
	private ScaleListener listener;
	/**
	 * -1 means no pointer is tracked under that id.
	 */
	private int firstPointerId, secondPointerId;
	private float startSpan;

	/**
	 * Pointers are looked up by id, because their indices shift as fingers lift.
	 */
	private float computeSpan(MotionEvent event) {
		float dx = event.getX(event.findPointerIndex(secondPointerId))
				- event.getX(event.findPointerIndex(firstPointerId));
		float dy = event.getY(event.findPointerIndex(secondPointerId))
				- event.getY(event.findPointerIndex(firstPointerId));
		return (float) Math.hypot(dx, dy);
	}

	/**
	 * The total scale: every finished gesture times the one in progress.
	 */
	public float getScaleFactor() {
		return accumulatedScale * currentScale;
	}

	public boolean onTouch(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			firstPointerId = event.getPointerId(event.getActionIndex());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A finger that goes down again starts a new part: the scale so far is kept.
			accumulatedScale *= currentScale;
			currentScale = 1;
			secondPointerId = event.getPointerId(event.getActionIndex());
			startSpan = computeSpan(event);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves are ignored until a second pointer has gone down.
			if (firstPointerId != -1 && secondPointerId != -1 && event.getPointerCount() > 1) {
				// With a span of 100 at POINTER_DOWN and 200 now, currentScale is 2.
				currentScale = computeSpan(event) / startSpan;
				if (listener != null)
					listener.onScale(this);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// After one finger lifts, the scale stays at its last value until the gesture ends.
			// If the first finger lifted, the one that stays is tracked as the first.
			if (event.getPointerId(event.getActionIndex()) == firstPointerId)
				firstPointerId = event.getPointerId(event.getActionIndex() == 0 ? 1 : 0);
			secondPointerId = -1;
			break;
		case MotionEvent.ACTION_UP:
			// The scale is folded in on the final UP and on each POINTER_DOWN, so each part counts once.
			accumulatedScale *= currentScale;
			currentScale = 1;
			firstPointerId = -1;
			break;
		}
		return true;
	}

	/**
	 * A null listener is allowed; onScale is then skipped.
	 */
	public ScaleDetector(ScaleListener l) {
		listener = l;
		firstPointerId = -1;
		secondPointerId = -1;
	}

}
