package com.galtedor.pipmagazinephoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric and writes what its window shows to target/screen.png. Not a
 * test: run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenShot {
	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.setupActivity(MainActivity.class);
		// Runs the posted frame load before the window is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		// The decor view holds the stage and the window around it.
		View window = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// A relative path resolved against the working directory; FileOutputStream fails if target
		// is missing.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
