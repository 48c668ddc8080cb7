/*
 * Holds the stage's pieces in add order, draws them in that order, and routes touch events. The
 * piece under a down event receives that event and the rest of the gesture.
 */
package com.galtedor.pipmagazinephoto.framework;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class PieceManager {

	private PhotoPiece selectedPiece;
	private List pieces;

	public PieceManager() {
		pieces = new ArrayList();
	}

	/**
	 * Hit testing uses each destRect, not the outline. On overlap the earliest added piece wins,
	 * though the last added draws on top.
	 */
	public PhotoPiece findPieceAt(MotionEvent event) {
		int c;
		for (c = 0; c < pieces.size(); c++) {
			if (((PhotoPiece) pieces.get(c)).getDestRect().contains(
					(int) event.getX(), (int) event.getY())) {
				Log.e("touch", "image touched");
				return ((PhotoPiece) pieces.get(c));
			}
		}
		return null;
	}
	
	public List getPieces()
	{
		return pieces;
	}

	public void drawPieces(Canvas canvas) {
		int c;
		for (c = 0; c < pieces.size(); c++) {
			((PhotoPiece) pieces.get(c)).drawPiece(canvas);
		}
	}

	/**
	 * Assumes the frame has at least as many rects, paths and rotations entries as there are pieces.
	 */
	public void layoutPieces(FrameData data, Rect refRect, Rect destRect) {
		for (int c = 0; c < pieces.size(); c++) {
			PhotoPiece piece = (PhotoPiece) pieces.get(c);
			piece.updateLayout((Rect) data.getRects().get(c), refRect,
					destRect, (Path) data.getPaths().get(c),(Float)data.getRotations().get(c));
		}
	}

	public void addPiece(PhotoPiece piece) {
		pieces.add(piece);
	}

	public void dispatchTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			selectedPiece=findPieceAt(event);
		if (selectedPiece!=null)
		selectedPiece.onTouch(event);
	}
	
	
}
