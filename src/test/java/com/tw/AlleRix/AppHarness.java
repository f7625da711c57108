package com.tw.AlleRix;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.StandInDevice;

/** Starts the app as its host does and drives it the way a user does. */
public abstract class AppHarness {
	protected AlleRixActivity activity;
	protected ActivityController<AlleRixActivity> controller;

	/** Points the device setting at this machine, creates the activity and lets the splash pass. */
	protected AlleRixActivity startApp() throws InterruptedException {
		// The static index outlives a test in the same JVM, so it is reset here.
		Language.LanguageIndex = 0; // as in a new process
		// Written before the activity starts, so its first read finds the local address.
		RuntimeEnvironment.getApplication().getSharedPreferences("HiC_iDisk", 0).edit()
			.putString("Server_Ip", "127.0.0.1").commit();
		// the display in its natural orientation, as on a tablet held as it is built
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_0);
		controller = Robolectric.buildActivity(AlleRixActivity.class).setup();
		activity = controller.get();
		// Waits in real time, then runs what the main looper has queued.
		Thread.sleep(2300);
		idle();
		return activity;
	}

	/** Stops the activity's device poll, as the end of its process would. */
	@After
	public void stopPoll() throws Exception {
		if (activity == null) return;
		// The timer keeps polling on its own thread after the test unless it is cancelled.
		Field timer = AlleRixActivity.class.getDeclaredField("mTimer");
		timer.setAccessible(true);
		((java.util.Timer) timer.get(activity)).cancel();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until cond holds, for at most 15 s. */
	protected static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// Wall-clock deadline. idle first applies results posted from worker threads, then the
		// condition is checked.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (cond.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(50);
		}
	}

	/** Waits until the progress dialog of a paste or delete has closed, as a user must. */
	protected void waitForProgress() throws InterruptedException {
		waitFor(() -> !activity.mMessageBox.mAlertCopy.isShowing());
	}

	/** The stand-in device serving a disk folder "disk1" with a few files of each kind. */
	protected static StandInDevice startDevice() throws Exception {
		File root = new File("target/standin/root");
		File sd = new File("target/standin/sd");
		// The folders are made only once and reused in later runs while they exist.
		if (!root.isDirectory()) {
			File disk = new File(root, "disk1");
			new File(disk, "Folder").mkdirs();
			sd.mkdirs();
			writeJpeg(new File(disk, "photo.jpg"), Color.rgb(200, 120, 40));
			Files.write(new File(disk, "song.mp3").toPath(), new byte[2048]);
			Files.write(new File(disk, "clip.mp4").toPath(), new byte[4096]);
			Files.write(new File(disk, "report.txt").toPath(), "device report".getBytes());
			Files.write(new File(disk, "Folder/inner.txt").toPath(), "inner".getBytes());
		}
		return StandInDevice.start(root, sd);
	}

	protected static File phoneStorage() {
		return Environment.getExternalStorageDirectory();
	}

	protected static void writeJpeg(File f, int color) throws IOException {
		// A small solid JPEG, enough for the decoders to read a real image.
		Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** Taps the toolbar item at position as a finger does: down and up on its icon. */
	protected void tapToolbar(int position) {
		// Fails at once rather than tapping an item that is not shown.
		if (!activity.mToolMenu.GetItem(position).Visibe) throw new AssertionError("toolbar item " + position + " is hidden");
		HorizontalListView bar = find(activity.getWindow().getDecorView(), HorizontalListView.class);
		View item = bar.getChildAt(position);
		// Down and up land on the same point, so the move is 0 and within the bar's tap slop. The
		// coordinates are relative to the bar.
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** The list or grid that shows the file list now. */
	protected AbsListView fileList() {
		ViewGroup lay = activity.mFileListView.mlay;
		for (int i = 0; i < lay.getChildCount(); i++) {
			View v = lay.getChildAt(i);
			// The layout can hold more than one list, so the file list is found by its adapter.
			if (v instanceof AbsListView && ((AbsListView) v).getAdapter() == activity.mFileListView.mFileListAdapter)
				return (AbsListView) v;
		}
		throw new AssertionError("no file list");
	}

	protected int indexOf(String title) {
		for (int i = 0; i < activity.mFileListView.mFileItems.size(); i++)
			if (activity.mFileListView.mFileItems.get(i).Title.equals(title)) return i;
		return -1;
	}

	/** Taps the file list's row of title. */
	protected void tapFile(String title) {
		int i = indexOf(title);
		if (i < 0) throw new AssertionError(title + " is not listed");
		// No row view is passed, and the position also serves as the id.
		fileList().performItemClick(null, i, i);
		idle();
	}

	/** Types text into the input box that is showing and presses its OK button. */
	protected void answerInput(String text) {
		MessageBox box = activity.mMessageBox;
		box.mEditText.setText(text);
		box.mAlert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Presses OK on the message box that is showing. */
	protected void answerOk() {
		activity.mMessageBox.mAlertMessageBox.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** A private field of the app's own classes, for what no view shows. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField sees only fields of the runtime class itself, not inherited ones.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T find(View v, Class<T> type) {
		// Depth first, and the first match is returned. Null when there is none.
		if (type.isInstance(v)) return (T) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Draws what the screen shows into a PNG file. */
	protected void screenshot(File png) throws IOException {
		View root = activity.getWindow().getDecorView();
		// The decor view must already be laid out; a width or height of 0 makes createBitmap
		// throw.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
