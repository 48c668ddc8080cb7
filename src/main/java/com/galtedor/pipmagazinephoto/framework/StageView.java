/*
 * Custom view that composes the page: an optional background scaled to cover the frame area, then
 * each photo piece, then the frame drawable on top. loadFrame builds the pieces for a frame from
 * FrameLibrary with a shared placeholder image. setFrame swaps the frame and moves existing pieces
 * to its slots. Each touch goes to PieceManager and triggers a redraw, and getBitmap crops the
 * drawn view to the frame area.
 */
package com.galtedor.pipmagazinephoto.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galtedor.pipmagazinephoto.R;

public class StageView extends View {
	/**
	 * Frame vertex tables are in this 600x800 space, and pieces scale them onto displayRect.
	 */
	private Rect referenceRect; // size of frame png, will be fixed
	private Rect bitmapRect;
	private Rect displayRect; // area occupied by frame
	private Bitmap topLayerBitmap;
	private PieceManager pieceManager;

	private int viewWidth, viewHeight;
	private Bitmap backgroundImage;


	public StageView(Context context) {
		super(context);

		initView();
	}

	public StageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public StageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();

	}

	private void initView() {
		referenceRect = new Rect(0, 0, 600, 800);
		pieceManager = new PieceManager();

		setClickable(true);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Scales by the larger factor so the image covers the container, then centres it, so parts may
	 * spill past. Example: 1000x500 into 600x800 uses 1.6, giving 1600x800 with left at -500.
	 */
	private void drawBitmapFitted(Canvas canvas, Bitmap source, Rect container) {
		RectF imageRect = new RectF(0, 0, source.getWidth(), source.getHeight());
		float sx = container.width() / imageRect.width();
		float sy = container.height() / imageRect.height();
		float scale = (sx > sy ? sx : sy);

		Matrix scaleMat = new Matrix();
		scaleMat.postScale(scale, scale);
		scaleMat.mapRect(imageRect);
		imageRect.offsetTo(container.centerX() - imageRect.centerX(), container
				.centerY() - imageRect.centerY());

		canvas.drawBitmap(source, null, imageRect, null);
	}

	public PhotoPiece getPiece(int index) {
		return (PhotoPiece) pieceManager.getPieces().get(index);
	}

	public void setViewSize(int w, int h) {
		viewWidth = w;
		viewHeight = h;
	}

	/**
	 * viewWidth and viewHeight must be set first, by setViewSize or a size change, because
	 * setTopLayerBitmap derives displayRect from them and an empty one makes PhotoPiece fail to
	 * allocate its layer.
	 */
	public void loadFrame(int i, PieceListener l) {
		FrameData data = (FrameData) FrameLibrary.createFrames().get(i);
		setTopLayerBitmap(BitmapFactory.decodeResource(getResources(),
				data.getResId()));
		Bitmap image = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_add_photo);
		// Stops at the shorter of the rects and rotations lists. getPaths is indexed with the same
		// counter.
		for (int c = 0; c < data.getRects().size() && c < data.getRotations().size(); c++) {
			// Every piece shares the one placeholder bitmap until setImage replaces it.
			PhotoPiece piece = new PhotoPiece(image, 1, 1, 0,
					(Rect) data.getRects().get(c), referenceRect,
					getFrameDestRect(), (Path) data.getPaths().get(c), l);
			// The frame's rotations entry is the piece's canvas rotation in degrees.
			piece.setRotation((Float) data.getRotations().get(c));
			addPiece(piece);
		}

	}

	public void setFrame(FrameData frame) {
		if (topLayerBitmap != null) {
			topLayerBitmap.recycle();
			topLayerBitmap = null;
			System.gc();
		}
		topLayerBitmap = BitmapFactory.decodeResource(getResources(),
				frame.getResId());
		// bitmapRect exists only after setTopLayerBitmap, so loadFrame must run before setFrame.
		// Here the current view size is used, not viewWidth and viewHeight.
		bitmapRect.set(0, 0, topLayerBitmap.getWidth(),
				topLayerBitmap.getHeight());
		displayRect = RectUtils.placeRect(bitmapRect, getWidth(), getHeight(),
				true, false);

		// Only existing pieces are moved; none are added or removed to match the new frame's slot
		// count.
		pieceManager.layoutPieces(frame, referenceRect, displayRect);
		invalidate();
	}

	public void addPiece(PhotoPiece piece) {
		pieceManager.addPiece(piece);
	}

	public Bitmap getBitmap() {
		setDrawingCacheEnabled(true);
		Bitmap b = Bitmap.createBitmap(getDrawingCache(), displayRect.left,
				displayRect.top, displayRect.width(), displayRect.height());
		System.gc();
		setDrawingCacheEnabled(false);
		return b;
	}

	public Rect getFrameDestRect() {
		return displayRect;
	}

	protected void onDraw(Canvas canvas) {

		if (backgroundImage != null)
			drawBitmapFitted(canvas, backgroundImage, displayRect);

		pieceManager.drawPieces(canvas);
		if (topLayerBitmap != null) {
			canvas.drawBitmap(topLayerBitmap, bitmapRect, displayRect, null);
		}
		super.onDraw(canvas);
	}

	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		// Takes only the first size, unless setViewSize supplied one; later size changes leave it
		// unchanged.
		if (viewWidth == 0 || viewHeight == 0) {
			viewWidth = w;
			viewHeight = h;
		}
		super.onSizeChanged(w, h, oldW, oldH);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		pieceManager.dispatchTouch(event);
		invalidate();
		return true;
	}

	public void setTopLayerBitmap(Bitmap bb)
	// sets bitmap on frame from folder drawable.
	{
		topLayerBitmap = bb;
		bitmapRect = new Rect(0, 0, topLayerBitmap.getWidth(),
				topLayerBitmap.getHeight());
		// Fill without ratio stretches the frame over the whole view, so displayRect is (0, 0,
		// viewWidth, viewHeight).
		displayRect = RectUtils.placeRect(bitmapRect, viewWidth, viewHeight,
				true, false);
	}
	
	public void setBackgroundImage(Bitmap bb)
	{
		backgroundImage=bb;
		invalidate();
	}

}
