package com.galtedor.pipmagazinephoto.framework;

import android.view.MotionEvent;

/**
 * Tracks the distance between two pointers relative to their distance at the second finger's
 * down. The scale multiplies across gestures.
 */
public class ScaleDetector {
	private float currentScale = 1, accumulatedScale = 1;
	private ScaleListener listener;
	private int firstPointerId, secondPointerId;
	private float startSpan;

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
			secondPointerId = event.getPointerId(event.getActionIndex());
			startSpan = computeSpan(event);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves are ignored until a second pointer has gone down.
			if (firstPointerId != -1 && secondPointerId != -1 && event.getPointerCount() > 1) {
				currentScale = computeSpan(event) / startSpan;
				if (listener != null)
					listener.onScale(this);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// After one finger lifts, the scale stays at its last value until the gesture ends.
			secondPointerId = -1;
			break;
		case MotionEvent.ACTION_UP:
			// The scale is folded in only on the final UP, so each gesture counts once.
			accumulatedScale *= currentScale;
			currentScale = 1;
			firstPointerId = -1;
			break;
		}
		return true;
	}

	public ScaleDetector(ScaleListener l) {
		listener = l;
		firstPointerId = -1;
		secondPointerId = -1;
	}

}
