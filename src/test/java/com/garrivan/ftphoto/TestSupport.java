/*
 * Test helpers shared by these classes: one starts a StudioServer and points the app at it, the
 * other polls a condition on the main looper.
 */
package com.garrivan.ftphoto;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import studio.StudioServer;

/** Starts the studio server stand-in for a test and waits on the main looper. */
public final class TestSupport {

	public static StudioServer startServer(String dataJson) throws Exception {
		File data = null;
		// With null the server gets no data file; otherwise the JSON is written as UTF-8 to a temp
		// file.
		if (dataJson != null) {
			data = File.createTempFile("studio", ".json");
			Files.write(data.toPath(), dataJson.getBytes("UTF-8"));
		}
		// Port 0 lets the server take any free port, which is then published as ftphoto.server.
		StudioServer server = StudioServer.start(0, data);
		System.setProperty("ftphoto.server", "http://127.0.0.1:" + server.getPort());
		return server;
	}

	public static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// Idles the looper before each check and sleeps 20 ms between checks, failing the test
		// after 10 s.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
		}
		fail("condition not met in 10 s");
	}
}
