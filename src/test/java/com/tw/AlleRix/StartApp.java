package com.tw.AlleRix;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/**
 * The app's start: the stand-in device runs, the app starts as Android starts it, and what the
 * screen shows after the splash and the first device poll goes to target/screenshots/.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHarness {
	private void run(String name) throws Exception {
		// The device is started before the app, so the app's first poll finds it.
		startDevice();
		File music = new File(phoneStorage(), "Music");
		music.mkdirs();
		// Three thousand zero bytes: only the file's name and size are set up here.
		Files.write(new File(music, "song.mp3").toPath(), new byte[3000]);
		writeJpeg(new File(phoneStorage(), "photo.jpg"), Color.rgb(40, 160, 200));
		Files.write(new File(phoneStorage(), "notes.txt").toPath(), "notes".getBytes());
		startApp();
		// Waits for the first device poll, when the app is connected and isHardwareError is no
		// longer 0.
		waitFor(() -> activity.isConnect && activity.isHardwareError != 0);
		// Lists the folder again so the screenshot shows the three files written above.
		activity.mFileListView.UpdataList();
		idle();
		screenshot(new File("target/screenshots/" + name + ".png"));
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp")
	public void tablet() throws Exception {
		run("tablet");
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void phone() throws Exception {
		run("phone");
	}
}
