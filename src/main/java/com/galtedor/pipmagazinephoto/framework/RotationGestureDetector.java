package com.galtedor.pipmagazinephoto.framework;

import android.view.MotionEvent;

/**
 * Tracks the angle between two pointers relative to where they were at the second finger's down.
 * The angle accumulates across gestures.
 */
public class RotationGestureDetector {
	private float currentAngle = 0, accumulatedAngle = 0;
	private RotationListener listener;
	private int firstPointerId, secondPointerId, pointerCount = 0;
	private float firstStartX, firstStartY, secondStartX, secondStartY;

	private float computeAngle(
			float x2,
			float y2, // second point's coordinate
			float x1,
			float y1, // first point's coordinate
			float u2,
			float v2, // second point's coordinate in previous sequence
			float u1,
			float v1 // first point's coordinate in previous sequence
	) {
		// Compares the direction of the line between the fingers now and at the start.
		float currentVectorAngle = (float) Math.atan2(y2 - y1, x2 - x1);
		float prevVectorAngle = (float) Math.atan2(v2 - v1, u2 - u1);
		// The remainder keeps its sign, so the result lies in (-360, 360) before it is folded into
		// [-180, 180]. Example: 350 becomes -10.
		float rotateAngle = (float) Math.toDegrees(currentVectorAngle
				- prevVectorAngle)
				% 360.0f; // once rotated
							// over 360,
							// returns to
							// 0
		if (rotateAngle < -180.0f)
			rotateAngle += 360.0f;
		if (rotateAngle > 180.0f)
			rotateAngle -= 360.0f;
		return rotateAngle;
	}

	/**
	 * The total rotation: every finished gesture plus the one in progress.
	 */
	public float getAngle() {
		return accumulatedAngle + currentAngle;
	}

	public boolean onTouch(MotionEvent event) {
		pointerCount = event.getPointerCount();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// id of the pointer that went down
			firstPointerId = event.getPointerId(event.getActionIndex());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Start positions are captured here. Both pointers must be present for
			// findPointerIndex to return valid indices.
			// A finger that goes down again starts a new part: the turn so far is kept.
			accumulatedAngle += currentAngle;
			currentAngle = 0;
			secondPointerId = event.getPointerId(event.getActionIndex());
			firstStartX = event.getX(event.findPointerIndex(firstPointerId));
			firstStartY = event.getY(event.findPointerIndex(firstPointerId));
			secondStartX = event.getX(event.findPointerIndex(secondPointerId));
			secondStartY = event.getY(event.findPointerIndex(secondPointerId));
			break;
		case MotionEvent.ACTION_MOVE:
			// -1 marks a pointer that is not down. Moves are ignored until a second pointer has
			// gone down.
			if (firstPointerId != -1 && secondPointerId != -1 && pointerCount > 1) {
				// getX takes the pointer index found for the pointer id
				float firstX = event.getX(event.findPointerIndex(firstPointerId));
				float firstY = event.getY(event.findPointerIndex(firstPointerId));

				float secondX = event.getX(event
						.findPointerIndex(secondPointerId));
				float secondY = event.getY(event
						.findPointerIndex(secondPointerId));

				currentAngle = computeAngle(secondX, secondY, firstX, firstY,
						secondStartX, secondStartY, firstStartX, firstStartY);

				if (listener != null)
					listener.onRotate(this);

			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// After one finger lifts, the angle stays at its last value until the gesture ends.
			// If the first finger lifted, the one that stays is tracked as the first.
			if (event.getPointerId(event.getActionIndex()) == firstPointerId)
				firstPointerId = event.getPointerId(event.getActionIndex() == 0 ? 1 : 0);
			secondPointerId = -1;
			break;
		case MotionEvent.ACTION_UP:
			// The angle is folded in on the final UP and on each POINTER_DOWN, so each part adds once.
			accumulatedAngle += currentAngle;
			currentAngle = 0;
			firstPointerId = -1;
			break;
		}
		return true;
	}

	public RotationGestureDetector(RotationListener l) {
		listener = l;
		firstPointerId = -1;
		secondPointerId = -1;
	}

}
