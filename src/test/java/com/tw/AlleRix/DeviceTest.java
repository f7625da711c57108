/*
 * Runs the app under Robolectric on a tablet-sized screen against the device server from
 * startDevice, and checks what reaches the device's folder on disk. Each test gets a freshly named
 * disk folder holding a subfolder, a photo, a song, a clip and a text file. It then starts the app
 * and waits for the link and its hardware check to finish. The tests drive the app through toolbar
 * taps, file-list taps and dialog buttons. They then assert on the files, the started intents, the
 * listed items or the FTP component's results.
 */
package com.tw.AlleRix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.android.Facebook;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import standin.StandInDevice;

/** The device link, its files, search and categories, opening and sharing, the stand-in playing the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class DeviceTest extends AppHarness {
	/**
	 * Serves the folders under device.root; its requests list records each query the app sent.
	 */
	private StandInDevice device;
	private File disk;

	@Before
	public void linkDevice() throws Exception {
		device = startDevice();
		// A nanoTime name keeps each test's folder apart from folders left by earlier runs, since
		// startDevice keeps an existing root.
		disk = new File(device.root, "disk" + System.nanoTime());
		new File(disk, "Folder").mkdirs();
		Files.write(new File(disk, "Folder/inner.txt").toPath(), "inner".getBytes());
		writeJpeg(new File(disk, "photo.jpg"), 0xff3366cc);
		Files.write(new File(disk, "song.mp3").toPath(), new byte[1500]);
		Files.write(new File(disk, "clip.mp4").toPath(), new byte[2500]);
		Files.write(new File(disk, "report.txt").toPath(), "report".getBytes());
		startApp();
		// isHardwareError leaves 0 once the app has finished its device check; the first test
		// expects it to be 2.
		waitFor(() -> activity.isConnect && activity.isHardwareError != 0);
	}

	/**
	 * Sheet2 switches to the device side, whose top level lists the disk folders.
	 */
	private void openDisk() {
		activity.mFileListView.Sheet2.performClick();
		idle();
		tapFile(disk.getName());
	}

	@Test
	public void linkConnectsLogsInAndKeepsTheMacCheck() {
		// The connect toast, an open FTP session and a request carrying a date parameter must all
		// result from the link set up in linkDevice.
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
		// Toolbar items are tapped by fixed position; the trailing comments name the action each
		// position is expected to perform.
		tapToolbar(1); // Up
		assertEquals("/" + disk.getName(), activity.mFileListView.GetDirectory());

		tapToolbar(2); // New
		answerInput("NewDir");
		assertTrue(new File(disk, "NewDir").isDirectory());

		// Position 11 enters selection mode, where file taps mark items instead of opening them.
		tapToolbar(11); // Select
		tapFile("report.txt");
		tapToolbar(7); // Rename
		answerInput("renamed");
		// The name typed has no extension, yet the renamed file is expected to keep .txt.
		assertTrue(new File(disk, "renamed.txt").isFile());

		tapFile("Folder"); // still in edit mode
		tapToolbar(3); // Delete
		answerOk();
		// Delete runs behind a progress dialog. The folder must be gone on disk first, and the
		// list refresh is waited for separately.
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
		// Pasting into the folder the file was copied from gives the copy a copy_ prefix.
		File copy = new File(disk, "copy_photo.jpg");
		waitForProgress();
		assertArrayEquals(Files.readAllBytes(new File(disk, "photo.jpg").toPath()), Files.readAllBytes(copy.toPath()));

		tapToolbar(11);
		tapFile("clip.mp4");
		tapToolbar(5); // Cut
		tapFile("Folder");
		tapToolbar(6);
		waitForProgress();
		// 2500 is the byte size written in linkDevice, so the whole file was moved.
		assertEquals(2500, new File(disk, "Folder/clip.mp4").length());
		assertFalse(new File(disk, "clip.mp4").exists());

		new File(disk, "Box").mkdir();
		tapToolbar(1);
		tapToolbar(11);
		tapFile("Folder"); // a folder cut on the device
		tapToolbar(5);
		tapFile("Box");
		tapToolbar(6);
		waitForProgress();
		assertEquals(2500, new File(disk, "Box/Folder/clip.mp4").length());
		assertFalse(new File(disk, "Folder").exists());

		tapToolbar(1);
		tapToolbar(11);
		tapFile("song.mp3");
		tapToolbar(4);
		// Sheet1 switches to phone storage, where the paste downloads the copied device file.
		activity.mFileListView.Sheet1.performClick(); // to the phone
		idle();
		tapToolbar(6);
		waitForProgress();
		assertEquals(1500, new File(phoneStorage(), "song.mp3").length());

		Files.write(new File(phoneStorage(), "up.txt").toPath(), "upload".getBytes());
		// The file was written outside the app, so the list is reloaded before it can be tapped.
		activity.mFileListView.UpdataList();
		tapToolbar(11);
		tapFile("up.txt");
		tapToolbar(4);
		activity.mFileListView.Sheet2.performClick(); // back to the device's folder
		idle();
		// Going back to the device side must restore the folder left earlier, so the upload lands
		// in it.
		assertEquals("/" + disk.getName(), activity.mFileListView.GetDirectory());
		tapToolbar(6);
		waitForProgress();
		assertEquals("upload", new String(Files.readAllBytes(new File(disk, "up.txt").toPath())));
	}

	@Test
	public void searchAndCategoryAskTheDevice() throws Exception {
		activity.mFileListView.Sheet2.performClick();
		idle();
		search("PHOTO");
		// Search covers the whole device, so the results are narrowed to this test's folder by
		// ftpDirectory, since other runs' folders may also hold a photo.
		waitFor(() -> activity.mFileListView.mFileItems.stream().anyMatch(f -> f.ftpDirectory.equals("/" + disk.getName() + "/")));
		FileListItem found = activity.mFileListView.mFileItems.stream().filter(f -> f.ftpDirectory.equals("/" + disk.getName() + "/")).findFirst().get();
		assertEquals("photo.jpg", found.Title);
		assertTrue(found.FileSizeStr.endsWith(" B"));
		// Search results carry a size in bytes and a yyyy-mm-dd date.
		assertTrue(found.FileDate.matches("\\d{4}-\\d\\d-\\d\\d"));

		// The Music category must list song.mp3 and leave out the photo.
		activity.mLeftMenuLayout[1].performClick(); // Music
		waitFor(() -> indexOf("song.mp3") >= 0);
		assertFalse(indexOf("photo.jpg") >= 0);

		// a term is sent whole, spaces included
		Files.write(new File(disk, "notes 1.txt").toPath(), "1".getBytes());
		Files.write(new File(disk, "notes 2.txt").toPath(), "2".getBytes());
		search("notes 2");
		waitFor(() -> !activity.mMessageBox.mAlertSearch.isShowing());
		assertTrue(indexOf("notes 2.txt") >= 0);
		assertFalse(indexOf("notes 1.txt") >= 0);

		// a device that does not answer ends the search over an empty list
		stopPoll();
		// With the poll stopped and no device server at this address, the search has to end with
		// an empty list.
		activity.mFileListView.mFTPComponent.ServerIp = "127.0.0.2";
		search("PHOTO");
		waitFor(() -> !activity.mMessageBox.mAlertSearch.isShowing());
		assertEquals(0, activity.mFileListView.mFileItems.size());
	}

	private void search(String text) {
		// The search box runs its query on Enter.
		activity.mToolMenu.mtb.setText(text);
		activity.mToolMenu.mtb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle();
	}

	@Test
	public void openingDeviceFilesStartsTheViewer() throws Exception {
		openDisk();
		tapFile("report.txt");
		Intent doc = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, doc.getAction());
		assertEquals("text/html", doc.getType());
		// A text file is downloaded and handed to the viewer as a local file, while the video
		// below is passed by its /dav/ URL.
		assertEquals("report", new String(Files.readAllBytes(new File(doc.getData().getPath()).toPath())));

		tapFile("clip.mp4");
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals("video/*", video.getType());
		assertEquals("http://127.0.0.1/dav/" + disk.getName() + "/clip.mp4", video.getData().toString());

		// Deleting after listing checks that opening a device file that is gone starts no
		// activity.
		new File(disk, "report.txt").delete(); // gone from the device since it was listed
		tapFile("report.txt");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static byte[] read(Uri file) throws Exception {
		return Files.readAllBytes(new File(file.getPath()).toPath());
	}

	@Test
	public void sharingFetchesDeviceFilesAndLeavesOutOnesThatAreGone() throws Exception {
		Files.write(new File(disk, "ab.txt").toPath(), "short".getBytes());
		openDisk();
		tapToolbar(11);
		tapFile("ab.txt");
		tapFile("report.txt");
		tapToolbar(8); // Send
		// Item 0 of the send dialog is EMail; the intent's streams are local copies of the
		// selected files, in tap order.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0); // EMail
		idle();
		ArrayList<Uri> uris = shadowOf(activity).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals("short", new String(read(uris.get(0))));
		assertEquals("report", new String(read(uris.get(1))));

		// Kept before the next steps so the posts made by the share can be read from it.
		Facebook fb = activity.mFileListView.authenticatedFacebook;
		tapToolbar(12); // Cancel
		tapToolbar(11);
		tapFile("clip.mp4");
		tapFile("photo.jpg");
		// clip.mp4 is deleted after being selected, so only the photo reaches the post, and its
		// bytes must match the device file.
		new File(disk, "clip.mp4").delete();
		tapToolbar(8);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // FaceBook
		waitFor(() -> fb.posts.size() == 1);
		assertEquals("me/photos", fb.posts.get(0).graphPath);
		assertArrayEquals(Files.readAllBytes(new File(disk, "photo.jpg").toPath()), fb.posts.get(0).params.getByteArray("picture"));
	}

	/** Runs call off the test's thread and fails it when the call does not end in 20 s. */
	private static <T> T within(Callable<T> call) throws Exception {
		// A daemon thread lets the JVM exit even if the call hangs; get throws TimeoutException
		// after 20 s.
		FutureTask<T> task = new FutureTask<T>(call);
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
		return task.get(20, TimeUnit.SECONDS);
	}

	@Test
	public void transfersThatFailLeaveTheFilesAndTheClientsUsable() throws Exception {
		FTPComponent ftp = activity.mFileListView.mFTPComponent;
		String dir = "/" + disk.getName();
		File local = new File(phoneStorage(), "gone.txt");
		// A download of a missing file returns false and leaves no local file behind.
		assertFalse(ftp.Download(dir + "/gone.txt", local.getPath()));
		assertFalse(local.exists());

		FTPClient tmp = ftp.NewFtpClient();
		assertFalse(within(() -> ftp.CheckHaveFile(tmp, dir + "/gone.txt")));
		assertTrue(within(() -> ftp.CheckHaveFile(tmp, dir + "/report.txt")));

		((FTPClient) field(ftp, "mFTPClient")).rein(); // the session must log in again: stores are refused
		// The copy must fail without touching report.txt, and tmp must still be able to list the
		// folder.
		assertFalse(within(() -> ftp.FtpCopyFile(tmp, dir + "/report.txt", dir + "/copy.txt")));
		assertTrue(Arrays.asList(tmp.listNames(dir)).contains("report.txt"));

		ftp.LoinPassWord = "wrong"; // the reconnect of a failed listing is refused
		ftp.Disconnect();
		// With the login refused, the listing comes back as an empty list rather than throwing or
		// hanging.
		assertTrue(within(() -> ftp.GetFilesList(dir)).isEmpty());
	}
}
