/*
 * Notified on a piece's touch down before an image, and on double taps.
 */
package com.galtedor.pipmagazinephoto.framework;

public interface PieceListener {

	void onPieceSelected(PhotoPiece piece);

	void onPieceDoubleTapped(PhotoPiece piece);
}
