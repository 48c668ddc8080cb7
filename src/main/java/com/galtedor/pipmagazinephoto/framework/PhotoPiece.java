/*
 * One photo slot on the stage. It maps a slot's rectangle and outline from reference coordinates
 * onto the frame area, draws its image into an off-screen layer the size of the slot, and paints
 * that layer clipped to the outline. Before setImage, a touch down only reports selection. After
 * it, one finger drags the image, and the scale and rotation detectors set its zoom and angle.
 * updateLayout redoes the mapping when the frame changes.
 */
package com.galtedor.pipmagazinephoto.framework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

public class PhotoPiece implements RotationListener, ScaleListener {
	private float scaleX, scaleY, angle;

	private Bitmap layerBitmap, image;
	private Canvas layerCanvas;
	private Rect layerRect, destRect;
	private Rect imageRect;
	private Rect positionRect;
	private Path clipPath;

	private int lastX, lastY;

	private RotationGestureDetector rotateDetector;
	private ScaleDetector scaleDetector;

	private PieceListener listener;
	private long firstTapTime;
	private long doubleTapTimeout = 500;
	private int tapCount = 0;
	private boolean pressed = false;
	private boolean imageReplaced = false;
	private float rotation = 0;

	public PhotoPiece(Bitmap image, float sx, float sy, float a, Rect r,
			Rect refRect, Rect dest, Path clipPath, PieceListener listener) {
		this.listener = listener;
		this.image = image;
		this.scaleX = sx;
		this.scaleY = sy;
		this.angle = a;

		this.imageRect = new Rect(0, 0, this.image.getWidth(),
				this.image.getHeight());

		// Example: reference 600x800 and dest 300x400 at (10, 20) give 0.5 on both axes, so slot
		// (70, 125, 525, 455) becomes (35, 62, 262, 227), then (45, 82, 272, 247) after the
		// offset.
		float scaleWidth = (float) dest.width() / refRect.width();
		float scaleHeight = (float) dest.height() / refRect.height();

		this.destRect = new Rect((int) (r.left * scaleWidth),
				(int) (r.top * scaleHeight),
				(int) (r.right * scaleWidth), (int) (r.bottom * scaleHeight));

		this.destRect.offset(dest.left, dest.top);

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// The outline is copied before scaling, so the FrameData path keeps its reference
		// coordinates, and it gets the same scale and offset as destRect.
		this.clipPath = new Path(clipPath);
		this.clipPath.transform(matrix);
		this.clipPath.offset(dest.left, dest.top);

		// Bitmap.createBitmap throws for a zero width or height, so dest must already be laid out
		// when a piece is built.
		this.layerBitmap = Bitmap.createBitmap(destRect.width(),
				destRect.height(), Bitmap.Config.ARGB_8888);
		this.layerCanvas = new Canvas(layerBitmap);
		this.layerRect = new Rect(0, 0, layerBitmap.getWidth(),
				layerBitmap.getHeight());

		// Not fill mode: an image smaller than the slot on both sides keeps its size, otherwise it
		// is shrunk to fit with its ratio, and either way it is centred.
		this.positionRect = RectUtils.placeRect(this.imageRect,
				this.destRect.width(), this.destRect.height(), false, true);

		scaleDetector = new ScaleDetector(this);
		rotateDetector = new RotationGestureDetector(this);

	}

	private void handleTouch(MotionEvent e) {
		if (e.getPointerCount() < 2) {
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = (int) e.getX();
				lastY = (int) e.getY();
				if (firstTapTime == 0)
					firstTapTime = System.currentTimeMillis();
				// keep references to the view point of the first touch.
				
				pressed = true;
				if (!imageReplaced)
				listener.onPieceSelected(this);
				break;
				
				case MotionEvent.ACTION_POINTER_UP:
				lastX = (int) e.getX();
				lastY = (int) e.getY();
				
				break;
				
			case MotionEvent.ACTION_UP:
				lastX = (int) e.getX();
				lastY = (int) e.getY();
				if (pressed) {
					tapCount++;
					// Example: down, then up at +100 ms gives tapCount 1. A second up at +300 ms
					// comes 200 ms after the first up, so tapCount reaches 2, a double tap fires
					// and the count resets.
					if (System.currentTimeMillis() - firstTapTime > doubleTapTimeout) {
						tapCount = 1;
						firstTapTime = System.currentTimeMillis();
					} else {
						if (tapCount >= 2) {
							listener.onPieceDoubleTapped(this);
							tapCount = 0;
							firstTapTime = 0;
						}
						firstTapTime = System.currentTimeMillis();
					}

				}
				break;

			case MotionEvent.ACTION_MOVE:
				// pressed stays true after a down and is cleared only by a rotate or scale
				// callback, so after a two-finger gesture a drag resumes only on the next down.
				if (pressed && imageReplaced) {
					// calculate delta values(the amount of difference between
					// the
					// current position and the last important position of the
					// subject view
					int dx = (int) (e.getX() - lastX);
					int dy = (int) (e.getY() - lastY);

					// Move the image inside the piece
					positionRect.offset(dx, dy);

					// set the x and y of the last important position.
					lastX = (int) e.getX();
					lastY = (int) e.getY();
					tapCount = 0;
					break;
				} else {
					tapCount = 0;
				}
			}
		}
	}

	public Rect getDestRect() {
		return destRect;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public void setImage(Bitmap bitmap) {
		imageReplaced = true;
		this.image = bitmap;
		this.imageRect = new Rect(0, 0, this.image.getWidth(),
				this.image.getHeight());
		this.positionRect = RectUtils.placeRect(this.imageRect,
				this.destRect.width(), this.destRect.height(), false, true);
	}

	public void drawPiece(Canvas canvas) {
		layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		layerCanvas.save();
		layerCanvas.scale(scaleX, scaleY, positionRect.centerX(),
				positionRect.centerY());
		layerCanvas.rotate(angle, positionRect.centerX(),
				positionRect.centerY());
		layerCanvas.drawBitmap(image, imageRect, positionRect, null);
		layerCanvas.restore();

		canvas.save();
		// The clip is set before the rotation, so the outline stays fixed while the layer beneath
		// it turns.
		if (clipPath != null)
			canvas.clipPath(clipPath);
		canvas.rotate(rotation, destRect.centerX(), destRect.centerY());
		canvas.drawBitmap(layerBitmap, layerRect, destRect, null);
		canvas.restore();
		Log.e("rotation", "" + rotation);
	}

	public void updateLayout(Rect r, Rect refRect, Rect dest, Path clippath,
			float rotation) {
		this.rotation = rotation;
		float scaleWidth = (float) dest.width() / refRect.width();
		float scaleHeight = (float) dest.height() / refRect.height();

		this.destRect = new Rect((int) (r.left * scaleWidth),
				(int) (r.top * scaleHeight),
				(int) (r.right * scaleWidth), (int) (r.bottom * scaleHeight));

		this.destRect.offset(dest.left, dest.top);

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		this.clipPath = new Path(clippath);
		this.clipPath.transform(matrix);
		this.clipPath.offset(dest.left, dest.top);
		// The old layer is recycled before the new one is allocated. Image, scale and angle carry
		// over, but positionRect is recentred, dropping any drag.
		if (this.layerBitmap != null) {
			this.layerBitmap.recycle();
			this.layerBitmap = null;
			System.gc();
		}
		this.layerBitmap = Bitmap.createBitmap(destRect.width(),
				destRect.height(), Bitmap.Config.ARGB_8888);
		this.layerCanvas = new Canvas(layerBitmap);
		this.layerRect = new Rect(0, 0, layerBitmap.getWidth(),
				layerBitmap.getHeight());

		this.positionRect = RectUtils.placeRect(this.imageRect,
				this.destRect.width(), this.destRect.height(), false, true);
	}

	public void onTouch(MotionEvent event) {
		if(imageReplaced){
		scaleDetector.onTouch(event);
		rotateDetector.onTouch(event);}
		handleTouch(event);
		
	}

	@Override
	public void onRotate(RotationGestureDetector detector) {
		// Clearing pressed and tapCount keeps a two-finger gesture from counting as a tap or
		// turning into a drag.
		pressed = false;
		angle = detector.getAngle();
		tapCount = 0;
	}

	@Override
	public void onScale(ScaleDetector detector) {
		pressed = false;
		// The detector's factor replaces the current scale rather than multiplying it, and applies
		// to both axes equally.
		scaleX = scaleY = detector.getScaleFactor();
		tapCount = 0;
	}

}
