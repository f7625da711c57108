package com.tw.AlleRix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.StandInDevice;

/** J10, J11, J8/J9 and J12 on the device, the stand-in playing it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class DeviceTest extends AppHarness {
	private StandInDevice device;
	private File disk;

	@Before
	public void linkDevice() throws Exception {
		device = startDevice();
		disk = new File(device.root, "disk" + System.nanoTime());
		new File(disk, "Folder").mkdirs();
		Files.write(new File(disk, "Folder/inner.txt").toPath(), "inner".getBytes());
		writeJpeg(new File(disk, "photo.jpg"), 0xff3366cc);
		Files.write(new File(disk, "song.mp3").toPath(), new byte[1500]);
		Files.write(new File(disk, "clip.mp4").toPath(), new byte[2500]);
		Files.write(new File(disk, "report.txt").toPath(), "report".getBytes());
		startApp();
		waitFor(() -> activity.isConnect && activity.isHardwareError != 0);
	}

	private void openDisk() {
		activity.mFileListView.Sheet2.performClick();
		idle();
		tapFile(disk.getName());
	}

	@Test
	public void linkConnectsLogsInAndKeepsTheMacCheck() {
		assertTrue(ShadowToast.showedToast("Wi-Drive connect."));
		assertEquals("FTP_PASSWORD_SP300", activity.mFileListView.mFTPComponent.LoinPassWord);
		assertTrue(activity.mFileListView.mFTPComponent.isConnect());
		assertEquals(2, activity.isHardwareError);
		assertEquals(View.INVISIBLE, activity.mFileListView.Sheet2.getVisibility());
		assertTrue(device.requests.stream().anyMatch(q -> q.contains("&date=")));
	}

	@Test
	public void browseMakeRenameAndDeleteOnTheDevice() throws Exception {
		activity.mFileListView.Sheet2.performClick();
		idle();
		assertTrue(indexOf(disk.getName()) >= 0);
		tapFile(disk.getName());
		assertEquals("/" + disk.getName(), activity.mFileListView.GetDirectory());
		assertEquals("Folder", activity.mFileListView.GetItem(0).Title);
		tapFile("Folder");
		assertEquals("inner.txt", activity.mFileListView.GetItem(0).Title);
		tapToolbar(1); // Up
		assertEquals("/" + disk.getName(), activity.mFileListView.GetDirectory());

		tapToolbar(2); // New
		answerInput("NewDir");
		assertTrue(new File(disk, "NewDir").isDirectory());

		tapToolbar(11); // Select
		tapFile("report.txt");
		tapToolbar(7); // Rename
		answerInput("renamed");
		assertTrue(new File(disk, "renamed.txt").isFile());

		tapFile("Folder"); // still in edit mode
		tapToolbar(3); // Delete
		answerOk();
		waitForProgress();
		assertFalse(new File(disk, "Folder").exists());
		waitFor(() -> indexOf("Folder") < 0);
	}

	@Test
	public void copyCutDownloadAndUpload() throws Exception {
		openDisk();
		tapToolbar(11);
		tapFile("photo.jpg");
		tapToolbar(4); // Copy
		tapToolbar(6); // Paste
		File copy = new File(disk, "copy_photo.jpg");
		waitForProgress();
		assertArrayEquals(Files.readAllBytes(new File(disk, "photo.jpg").toPath()), Files.readAllBytes(copy.toPath()));

		tapToolbar(11);
		tapFile("clip.mp4");
		tapToolbar(5); // Cut
		tapFile("Folder");
		tapToolbar(6);
		waitForProgress();
		assertEquals(2500, new File(disk, "Folder/clip.mp4").length());
		assertFalse(new File(disk, "clip.mp4").exists());

		tapToolbar(1);
		tapToolbar(11);
		tapFile("song.mp3");
		tapToolbar(4);
		activity.mFileListView.Sheet1.performClick(); // to the phone
		idle();
		tapToolbar(6);
		waitForProgress();
		assertEquals(1500, new File(phoneStorage(), "song.mp3").length());

		Files.write(new File(phoneStorage(), "up.txt").toPath(), "upload".getBytes());
		activity.mFileListView.UpdataList();
		tapToolbar(11);
		tapFile("up.txt");
		tapToolbar(4);
		activity.mFileListView.Sheet2.performClick(); // back to the device's folder
		idle();
		assertEquals("/" + disk.getName(), activity.mFileListView.GetDirectory());
		tapToolbar(6);
		waitForProgress();
		assertEquals("upload", new String(Files.readAllBytes(new File(disk, "up.txt").toPath())));
	}

	@Test
	public void searchAndCategoryAskTheDevice() throws Exception {
		activity.mFileListView.Sheet2.performClick();
		idle();
		activity.mToolMenu.mtb.setText("PHOTO");
		activity.mToolMenu.mtb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> activity.mFileListView.mFileItems.stream().anyMatch(f -> f.ftpDirectory.equals("/" + disk.getName() + "/")));
		FileListItem found = activity.mFileListView.mFileItems.stream().filter(f -> f.ftpDirectory.equals("/" + disk.getName() + "/")).findFirst().get();
		assertEquals("photo.jpg", found.Title);
		assertTrue(found.FileSizeStr.endsWith(" B"));
		assertTrue(found.FileDate.matches("\\d{4}-\\d\\d-\\d\\d"));

		activity.mLeftMenuLayout[1].performClick(); // Music
		waitFor(() -> indexOf("song.mp3") >= 0);
		assertFalse(indexOf("photo.jpg") >= 0);
	}

	@Test
	public void openingDeviceFilesStartsTheViewer() throws Exception {
		openDisk();
		tapFile("report.txt");
		Intent doc = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, doc.getAction());
		assertEquals("text/html", doc.getType());
		assertEquals("report", new String(Files.readAllBytes(new File(doc.getData().getPath()).toPath())));

		tapFile("clip.mp4");
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals("video/*", video.getType());
		assertEquals("http://127.0.0.1/dav/" + disk.getName() + "/clip.mp4", video.getData().toString());
	}
}
