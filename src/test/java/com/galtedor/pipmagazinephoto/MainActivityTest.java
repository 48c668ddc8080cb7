/*
 * Runs the activity under Robolectric with native graphics and checks what the stage draws. Each
 * test drives it through the menu, picker results or touch events built by TouchEvents, then draws
 * the stage into a bitmap and reads pixels. start() fixes cx and cy at piece 0's centre after the
 * frame has loaded. The test photo is red with a blue right quarter, so its position, turn and
 * scale show as the colour at chosen points.
 */
package com.galtedor.pipmagazinephoto;

import static com.galtedor.pipmagazinephoto.TouchEvents.event;
import static com.galtedor.pipmagazinephoto.TouchEvents.second;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.galtedor.pipmagazinephoto.framework.FrameData;
import com.galtedor.pipmagazinephoto.framework.FrameLibrary;
import com.galtedor.pipmagazinephoto.framework.StageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/**
	 * Colour that the tests expect where the empty piece draws its placeholder.
	 */
	private static final int PLACEHOLDER = Color.rgb(128, 128, 128);

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MainActivity activity;
	private StageView stage;
	private int cx, cy;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
		// Runs the Runnable that onCreate posted, so the frame is loaded before getPiece is read.
		shadowOf(Looper.getMainLooper()).idle();
		// setContentView made the stage the only child of the content view.
		stage = (StageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		cx = stage.getPiece(0).getDestRect().centerX();
		cy = stage.getPiece(0).getDestRect().centerY();
	}

	private Bitmap screen() {
		Bitmap b = Bitmap.createBitmap(stage.getWidth(), stage.getHeight(), Bitmap.Config.ARGB_8888);
		stage.draw(new Canvas(b));
		return b;
	}

	/** Centre of frame i's slot, from the 600x800 reference space to the stage. */
	private int[] slotCentre(int i) {
		Rect r = (Rect) ((FrameData) FrameLibrary.createFrames().get(i)).getRects().get(0);
		// Multiplies before dividing, so integer rounding happens only once: a centre x of 300 on
		// a 450-wide stage gives 300 * 450 / 600 = 225.
		return new int[] { r.centerX() * stage.getWidth() / 600, r.centerY() * stage.getHeight() / 800 };
	}

	/** Opens the options menu and picks the item titled by that string. */
	private void menu(int title) {
		activity.openOptionsMenu();
		// The activity uses title string ids as item ids, so the title works as the identifier.
		shadowOf(activity).getOptionsMenu().performIdentifierAction(title, 0);
	}

	private void touch(MotionEvent e) {
		stage.dispatchTouchEvent(e);
	}

	private void tap(float x, float y) {
		touch(event(MotionEvent.ACTION_DOWN, x, y));
		touch(event(MotionEvent.ACTION_UP, x, y));
	}

	/** A photo whose left three quarters are red and right quarter blue. */
	private Uri photo() throws Exception {
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		Canvas c = new Canvas(b);
		// The clip is x 30 to 40, the right quarter of the 40 pixel width.
		c.clipRect(30, 0, 40, 40);
		c.drawColor(Color.BLUE);
		File f = folder.newFile();
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(f);
	}

	/** Presses the placeholder and answers the picker with the photo and that result. */
	private void pickPhoto(int result) throws Exception {
		// A tap on the piece reaches onPieceSelected, which starts the picker.
		tap(cx, cy);
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
		assertEquals("image/*", asked.intent.getType());
		// The reply's data is the file Uri, which onActivityResult opens through the content
		// resolver.
		shadowOf(activity).receiveResult(asked.intent, result, new Intent().setData(photo()));
	}

	@Test
	public void startDrawsPlaceholderInFrameOneSlot() {
		int[] slot = slotCentre(0);
		Bitmap shown = screen();
		// The 96 pixel placeholder is centred on the slot, and nothing else is drawn.
		assertEquals(PLACEHOLDER, shown.getPixel(slot[0], slot[1] - 45));
		assertEquals(PLACEHOLDER, shown.getPixel(slot[0], slot[1] + 45));
		// 45 pixels is within the placeholder's half size of 48, and 55 is outside it.
		assertEquals(Color.TRANSPARENT, shown.getPixel(slot[0], slot[1] + 55));
	}

	@Test
	public void choosingAFrameMovesThePieceToItsSlot() {
		menu(R.string.frames);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ViewPager) dialog.findViewById(R.id.pager)).setCurrentItem(3);
		dialog.findViewById(R.id.buttonBackgroundDone).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int[] rectangle = slotCentre(3), heart = slotCentre(0);
		Bitmap shown = screen();
		assertEquals(PLACEHOLDER, shown.getPixel(rectangle[0], rectangle[1]));
		// Once the frame changes, the old slot no longer shows the placeholder.
		assertNotEquals(PLACEHOLDER, shown.getPixel(heart[0], heart[1]));
	}

	@Test
	public void pickedPhotoFillsSlotAndBackgroundWhileCancelKeepsPlaceholder() throws Exception {
		pickPhoto(Activity.RESULT_CANCELED);
		assertEquals(PLACEHOLDER, screen().getPixel(cx, cy));
		pickPhoto(Activity.RESULT_OK);
		Bitmap shown = screen();
		// A 40 pixel photo centred on the slot spans cx - 20 to cx + 20, so cx + 15 is photo x 35,
		// inside the blue quarter.
		assertEquals(Color.BLUE, shown.getPixel(cx + 15, cy));
		// The corner shows the background, which is the photo's red part.
		assertEquals(Color.RED, shown.getPixel(5, 5));
	}

	@Test
	public void dragMovesPhoto() throws Exception {
		pickPhoto(Activity.RESULT_OK);
		touch(event(MotionEvent.ACTION_DOWN, cx, cy));
		touch(event(MotionEvent.ACTION_MOVE, cx + 20, cy));
		touch(event(MotionEvent.ACTION_UP, cx + 20, cy));
		// Moving 20 pixels shifts the blue from cx + 10..cx + 20 to cx + 30..cx + 40, which
		// contains cx + 35.
		assertEquals(Color.BLUE, screen().getPixel(cx + 35, cy));
	}

	@Test
	public void twoFingerTurnRotatesPhoto() throws Exception {
		pickPhoto(Activity.RESULT_OK);
		assertEquals(Color.RED, screen().getPixel(cx, cy + 15));
		touch(event(MotionEvent.ACTION_DOWN, cx, cy));
		touch(event(second(MotionEvent.ACTION_POINTER_DOWN), cx, cy, cx + 40, cy));
		// The second finger goes from 40 right of the first to 40 below it. Screen y grows
		// downward, so this is a quarter turn clockwise.
		touch(event(MotionEvent.ACTION_MOVE, cx, cy, cx, cy + 40));
		touch(event(second(MotionEvent.ACTION_POINTER_UP), cx, cy, cx, cy + 40));
		touch(event(MotionEvent.ACTION_UP, cx, cy));
		// A quarter turn clockwise takes the blue right edge to the bottom.
		assertEquals(Color.BLUE, screen().getPixel(cx, cy + 15));
	}

	@Test
	public void pinchEnlargesPhoto() throws Exception {
		pickPhoto(Activity.RESULT_OK);
		// cx + 45 is past the photo's edge at cx + 20, so this red is the background.
		assertEquals(Color.RED, screen().getPixel(cx + 45, cy));
		touch(event(MotionEvent.ACTION_DOWN, cx - 10, cy));
		touch(event(second(MotionEvent.ACTION_POINTER_DOWN), cx - 10, cy, cx + 10, cy));
		// The distance between the fingers grows from 20 to 60, a scale of 3.
		touch(event(MotionEvent.ACTION_MOVE, cx - 30, cy, cx + 30, cy));
		touch(event(second(MotionEvent.ACTION_POINTER_UP), cx - 30, cy, cx + 30, cy));
		touch(event(MotionEvent.ACTION_UP, cx - 30, cy));
		// Three times larger, the blue quarter now spans cx + 30 to cx + 60.
		assertEquals(Color.BLUE, screen().getPixel(cx + 45, cy));
	}

	@Test
	public void doubleTapAsksForANewPhoto() throws Exception {
		pickPhoto(Activity.RESULT_OK);
		// No picker request is left over from pickPhoto, so the one found after the taps comes
		// from them.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		tap(cx, cy);
		tap(cx, cy);
		assertEquals(Intent.ACTION_GET_CONTENT,
				shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void saveWritesFrameAreaAsPng() throws Exception {
		menu(R.string.save);
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		// The toast shows the saved file's path, so it is opened as a file name.
		BitmapFactory.decodeStream(new FileInputStream(ShadowToast.getTextOfLatestToast()), null, size);
		assertEquals("image/png", size.outMimeType);
		// The PNG's size equals the frame's destination rect on the stage.
		assertEquals(stage.getFrameDestRect().width(), size.outWidth);
		assertEquals(stage.getFrameDestRect().height(), size.outHeight);
	}
}
