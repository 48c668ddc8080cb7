/*
 * Handles the piece and frame callbacks from the stage and the frame dialog. A tap or double tap
 * on a piece records that piece in pickingPiece and starts the system picker. The picker's answer
 * comes back in onActivityResult, which decodes it and gives the bitmap to that recorded piece and
 * to the stage background. frameIndex is shared by start-up, the frame dialog and onFrameChosen.
 * Saving writes the stage's bitmap to a new PNG file.
 */
package com.galtedor.pipmagazinephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.galtedor.pipmagazinephoto.framework.FrameData;
import com.galtedor.pipmagazinephoto.framework.FramePickerDialog;
import com.galtedor.pipmagazinephoto.framework.FrameSelectListener;
import com.galtedor.pipmagazinephoto.framework.PhotoPiece;
import com.galtedor.pipmagazinephoto.framework.PieceListener;
import com.galtedor.pipmagazinephoto.framework.StageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Starts the app: a StageView fills the window and shows frame f1 once it has its size. Pieces
 * get their photos from the image picker; the menu changes the frame and saves the result.
 */
public class MainActivity extends Activity implements PieceListener, FrameSelectListener {
	/**
	 * Request code that onActivityResult checks, so that results of other requests are ignored.
	 */
	private static final int PICK_IMAGE = 1;
	private StageView stage;
	/**
	 * The piece that the next picker result goes to; pickImage sets it before it starts the
	 * picker.
	 */
	private PhotoPiece pickingPiece;
	/**
	 * Index of the frame in use: loadFrame gets it at start, the dialog gets it when it opens, and
	 * onFrameChosen updates it.
	 */
	private int frameIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stage = new StageView(this);
		setContentView(stage);
		// Runs after the first layout, so the stage has its size before loadFrame.
		stage.post(new Runnable() {
			public void run() {
				stage.loadFrame(frameIndex, MainActivity.this);
				stage.invalidate();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Each item's id is its title's string resource, so onOptionsItemSelected compares
		// getItemId against R.string values.
		menu.add(Menu.NONE, R.string.frames, Menu.NONE, R.string.frames);
		menu.add(Menu.NONE, R.string.save, Menu.NONE, R.string.save);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A chosen frame comes back through onFrameChosen, which stores its index for the next
		// time the dialog opens.
		if (item.getItemId() == R.string.frames)
			new FramePickerDialog(this, this, frameIndex);
		else if (item.getItemId() == R.string.save)
			save();
		else
			return super.onOptionsItemSelected(item);
		return true;
	}

	public void onFrameChosen(FrameData frame, int i) {
		frameIndex = i;
		stage.setFrame(frame);
	}

	public void onPieceSelected(PhotoPiece piece) {
		pickImage(piece);
	}

	/**
	 * A double tap opens the picker the same way as a selection, so a piece can get a new photo.
	 */
	public void onPieceDoubleTapped(PhotoPiece piece) {
		pickImage(piece);
	}

	private void pickImage(PhotoPiece piece) {
		pickingPiece = piece;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves the piece and background as they were.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK)
			return;
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			Bitmap photo = BitmapFactory.decodeStream(in);
			in.close();
			// decodeStream returns null for data it cannot decode, and then nothing changes.
			if (photo == null)
				return;
			pickingPiece.setImage(photo);
			// The same bitmap goes to both the piece and the stage background.
			stage.setBackgroundImage(photo);
		} catch (IOException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Writes the frame area as a PNG into the app's pictures folder and shows its path.
	 */
	private void save() {
		// The millisecond time in the name gives each save its own file.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
				"pip_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect.
			stage.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			Toast.makeText(this, file.getPath(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
