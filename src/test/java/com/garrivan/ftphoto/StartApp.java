/*
 * Run by hand rather than in the test suite: starts a StudioServer on a free port and prints that
 * port, launches the app through AppTest.launch(), then prints each visible non-empty text and
 * writes a PNG screenshot. Native graphics mode makes draw() produce real pixels for the shot.
 */
package com.garrivan.ftphoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): the server stand-in on 127.0.0.1, the
 * launcher activity, its visible texts printed and a screenshot in target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("studio server: port " + TestSupport.startServer(null).getPort());
		Activity home = AppTest.launch();
		// The one-second pause and the looper drain let startup work finish before the screen is
		// read.
		Thread.sleep(1000);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		View root = home.getWindow().getDecorView();
		print(root);
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The shot system property overrides the output path; target/home.png is the default.
		try (FileOutputStream out = new FileOutputStream(System.getProperty("shot", "target/home.png"))) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		// An invisible view is skipped together with all its children, so hidden screens print
		// nothing.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("[text] " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
