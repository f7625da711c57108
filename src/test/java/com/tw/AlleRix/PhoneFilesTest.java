/*
 * Drives the file browser on the phone's own storage through Robolectric, against a fixed tree
 * that makeFiles writes before each test: Album and Work folders holding a JPEG, an MP3 and a PDF,
 * plus memo.txt, movie.mp4 and data.bin at the top. Each test starts the app, then acts by toolbar
 * index, by file name and by answering dialogs. It checks both the activity's list state and the
 * real files on disk. Jobs that finish later, such as paste, delete, search, scans and thumbnails,
 * are awaited with waitFor or waitForProgress before any assert. The class qualifiers give a
 * tablet-size screen; the last test switches to a narrow one, where the toolbar indexes differ.
 */
package com.tw.AlleRix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Browsing, selecting, the file operations, search, categories, opening and e-mail on the phone's
 * own storage, tablet layout unless said.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class PhoneFilesTest extends AppHarness {
	/**
	 * Phone-storage root, set again before each test; every path the tests build or check hangs
	 * under it.
	 */
	private File home;

	@Before
	public void makeFiles() throws Exception {
		home = phoneStorage();
		new File(home, "Album").mkdir();
		// pic.jpg is the tree's only image, so it is the single hit of the photo scans and the one
		// grid thumbnail checked.
		writeJpeg(new File(home, "Album/pic.jpg"), 0xff20a040);
		// Ten zero bytes: the music scan can only find this file by its name.
		Files.write(new File(home, "Album/tune.mp3").toPath(), new byte[10]);
		new File(home, "Work").mkdir();
		Files.write(new File(home, "Work/plan.pdf").toPath(), "pdf".getBytes());
		// Nine bytes, which the list row shows as "9 B" and the copy check reads back as length 9.
		Files.write(new File(home, "memo.txt").toPath(), "memo text".getBytes());
		// 300 bytes, read back after the cut to prove the whole file moved.
		Files.write(new File(home, "movie.mp4").toPath(), new byte[300]);
		// An extension no viewer handles, used for the unsupported-file toast and for a cut that
		// cannot complete.
		Files.write(new File(home, "data.bin").toPath(), new byte[5]);
	}

	/**
	 * Scans the list layout's direct children for a TextView whose text equals the current
	 * directory and returns null when none matches, so assertNotNull checks that the path is
	 * shown.
	 */
	private TextView pathBar() {
		for (int i = 0; i < activity.mFileListView.mlay.getChildCount(); i++) {
			View v = activity.mFileListView.mlay.getChildAt(i);
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(activity.mFileListView.GetDirectory()))
				return (TextView) v;
		}
		return null;
	}

	@Test
	public void browseListsFoldersFirstAndSwitchesToGridWithThumbnails() throws Exception {
		// No extension, so its row's type must fall back to "File".
		Files.write(new File(home, "README").toPath(), "no extension".getBytes());
		startApp();
		// Folders sort before files: Album and Work come first even though data.bin would sort
		// ahead of Work by name alone.
		FileListItem first = activity.mFileListView.GetItem(0);
		assertEquals("Album", first.Title);
		assertEquals("Work", activity.mFileListView.GetItem(1).Title);
		View row = fileList().getChildAt(indexOf("memo.txt"));
		assertEquals("Doc", ((TextView) row.findViewById(R.id.TypeText)).getText().toString());
		assertEquals("9 B", ((TextView) row.findViewById(R.id.SizeText)).getText().toString());
		// The date column is four digits, dash, two, dash, two.
		assertTrue(((TextView) row.findViewById(R.id.DateText)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
		row = fileList().getChildAt(indexOf("README"));
		assertEquals("File", ((TextView) row.findViewById(R.id.TypeText)).getText().toString());
		tapFile("Album");
		assertEquals(home.getPath() + "/Album", activity.mFileListView.GetDirectory());
		assertNotNull(pathBar());
		tapToolbar(1); // Up
		assertEquals(home.getPath(), activity.mFileListView.GetDirectory());
		tapFile("Album");
		activity.ViewModeIcon.performClick(); // grid
		idle();
		assertTrue(fileList() instanceof GridView);
		int pic = indexOf("pic.jpg");
		ImageView icon = (ImageView) fileList().getChildAt(pic).findViewById(R.id.FileIcon);
		// The thumbnail arrives after the grid is drawn, so wait until the icon becomes visible
		// before reading its bitmap.
		waitFor(() -> icon.getVisibility() == View.VISIBLE);
		assertEquals(119, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth()); // the thumbnail
		activity.ViewModeList.performClick();
		idle();
		assertFalse(fileList() instanceof GridView);
		// Home goes to the filesystem root "/", not back to phone storage.
		tapToolbar(0); // Home
		assertEquals("/", activity.mFileListView.GetDirectory());
	}

	@Test
	public void selectChecksAllAndCancels() throws Exception {
		startApp();
		// In edit mode a tap checks a file instead of opening it, and the tapped name becomes the
		// old file name.
		tapToolbar(11); // Select
		assertTrue(activity.mFileListView.GetEditMode());
		tapFile("memo.txt");
		assertEquals("memo.txt", activity.mFileListView.GetOldFileName());
		tapToolbar(13); // Select all
		// Every item, folders included, has incheck set to 1.
		for (FileListItem f : activity.mFileListView.mFileItems) assertEquals(1, f.incheck);
		tapToolbar(12); // Cancel
		assertFalse(activity.mFileListView.GetEditMode());
		// Cancel leaves edit mode and forgets the old name.
		assertEquals(null, activity.mFileListView.GetOldFileName());
	}

	@Test
	public void newFolderIgnoresEmptyAndRefusesExistingNames() throws Exception {
		startApp();
		tapToolbar(2);
		answerInput("Fresh");
		assertTrue(new File(home, "Fresh").isDirectory());
		assertTrue(indexOf("Fresh") >= 0);
		// Counting entries first lets the empty answer prove that nothing was created.
		int before = home.list().length;
		tapToolbar(2);
		answerInput("");
		assertEquals(before, home.list().length);
		tapToolbar(2);
		// "work" differs from the existing Work only in case, yet it is refused, so the name check
		// ignores case.
		answerInput("work");
		assertEquals("This file name already exists,please use the other file name.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteRemovesCheckedFilesAndFolders() throws Exception {
		startApp();
		tapToolbar(11);
		tapFile("memo.txt");
		tapFile("Album");
		// Album is a non-empty folder, so its removal must include its contents.
		tapToolbar(3);
		answerOk();
		waitForProgress();
		// The list reloads only after the job, so wait for Album to drop out before reading the
		// disk.
		waitFor(() -> indexOf("Album") < 0);
		assertFalse(new File(home, "memo.txt").exists());
		assertFalse(new File(home, "Album").exists());
		assertTrue(indexOf("Work") >= 0);
	}

	@Test
	public void copyAndCutPasteIntoAnotherFolderButNotIntoItself() throws Exception {
		startApp();
		tapToolbar(11);
		tapFile("memo.txt");
		tapToolbar(4); // Copy
		// Tapping Work opens it, and Paste writes into the directory on show; that is why each
		// later block first goes Up.
		tapFile("Work");
		tapToolbar(6); // Paste
		waitForProgress();
		// Nine bytes, memo.txt's length, proves the content came across, and the source is still
		// there after a copy.
		assertEquals(9, new File(home, "Work/memo.txt").length());
		assertTrue(new File(home, "memo.txt").exists());
		tapToolbar(1);
		tapToolbar(11);
		tapFile("movie.mp4");
		tapToolbar(5); // Cut
		tapFile("Work");
		tapToolbar(6);
		waitForProgress();
		assertEquals(300, new File(home, "Work/movie.mp4").length());
		assertFalse(new File(home, "movie.mp4").exists());
		tapToolbar(1);
		tapToolbar(11);
		tapFile("Album");
		tapToolbar(4);
		tapFile("Album");
		tapToolbar(6);
		// The refusal may come after the paste starts, so poll for the toast instead of reading it
		// at once.
		waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("you can not copy"));
		assertFalse(new File(home, "Album/Album").exists());

		new File(home, "Work/data.bin").mkdir(); // the cut file's copy cannot be written there
		tapToolbar(1);
		tapToolbar(11);
		tapFile("data.bin");
		tapToolbar(5);
		tapFile("Work");
		tapToolbar(6);
		waitForProgress();
		// The copy cannot be written over a directory of the same name, so the cut keeps its
		// source with all 5 bytes.
		assertEquals(5, new File(home, "data.bin").length());

		tapToolbar(1);
		tapToolbar(11);
		tapFile("Work"); // a folder cut whose copy is whole
		tapToolbar(5);
		tapFile("Album");
		tapToolbar(6);
		waitForProgress();
		// plan.pdf's 3 bytes arrive under Album/Work, and the old folder is removed only because
		// the copy completed.
		assertEquals(3, new File(home, "Album/Work/plan.pdf").length());
		assertFalse(new File(home, "Work").exists());
	}

	@Test
	public void renameKeepsTheExtension() throws Exception {
		startApp();
		tapToolbar(11);
		tapFile("memo.txt");
		// Index 7 renames; the typed base "letter" keeps the old ".txt", giving letter.txt.
		tapToolbar(7);
		answerInput("letter");
		assertTrue(new File(home, "letter.txt").isFile());
		assertTrue(indexOf("letter.txt") >= 0);
	}

	@Test
	public void searchWalksPhoneStorage() throws Exception {
		startApp();
		// Enter in the toolbar's text box starts the search, and "PLAN" finding plan.pdf shows the
		// match ignores case.
		activity.mToolMenu.mtb.setText("PLAN");
		activity.mToolMenu.mtb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> indexOf("plan.pdf") >= 0);
		// Only the match is listed, not the Work folder that holds it.
		assertEquals(1, activity.mFileListView.mFileItems.size());
	}

	@Test
	public void categoriesScanByExtension() throws Exception {
		startApp();
		// Expected names for left-menu stages 1 to 4 in turn; the last stage gathers memo.txt and
		// plan.pdf from different folders.
		String[][] expect = {{"tune.mp3"}, {"movie.mp4"}, {"pic.jpg"}, {"memo.txt", "plan.pdf"}};
		for (int stage = 1; stage <= 4; stage++) {
			activity.mLeftMenuLayout[stage].performClick();
			String[] names = expect[stage - 1];
			// Each scan fills the list over time, so wait for the exact count before checking
			// names, or a partial list could pass.
			waitFor(() -> activity.mFileListView.mFileItems.size() == names.length);
			for (String name : names) assertTrue(name, indexOf(name) >= 0);
		}
	}

	@Test
	public void openingFilesStartsViewersWithTheirTypes() throws Exception {
		startApp();
		tapFile("memo.txt");
		Intent doc = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, doc.getAction());
		// A .txt file is opened as text/html with a file URI to it.
		assertEquals("text/html", doc.getType());
		assertEquals(Uri.fromFile(new File(home, "memo.txt")), doc.getData());
		tapFile("movie.mp4");
		assertEquals("video/*", shadowOf(activity).getNextStartedActivity().getType());
		// Robolectric now throws when no activity can handle an intent, so opening data.bin
		// reaches the app's unsupported-file toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tapFile("data.bin");
		assertEquals("you system not support this files.", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Opens the Send dialog and picks its first entry, the e-mail share.
	 */
	private void shareByEmail() {
		tapToolbar(8); // Send
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		share.getListView().performItemClick(null, 0, 0);
		idle();
	}

	@Test
	public void emailAttachesTheCheckedFiles() throws Exception {
		startApp();
		tapToolbar(11);
		shareByEmail();
		// With nothing checked, the share only shows this toast and starts nothing.
		assertEquals("You not select files.", ShadowToast.getTextOfLatestToast());
		tapFile("memo.txt");
		tapFile("movie.mp4");
		shareByEmail();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		// The checked files travel as file URIs in EXTRA_STREAM, memo.txt first and movie.mp4
		// second.
		ArrayList<Uri> uris = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(Uri.fromFile(new File(home, "memo.txt")), uris.get(0));
		assertEquals(Uri.fromFile(new File(home, "movie.mp4")), uris.get(1));
	}

	/** The phone layout's own toolbar numbers: new, select, copy, paste, rename, search, grid. */
	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void phoneToolbarDrivesTheSameJobs() throws Exception {
		startApp();
		// On the narrow layout the first screen is a grid menu; its item 0 opens the file view.
		GridView menu = find(activity.getWindow().getDecorView(), GridView.class);
		menu.performItemClick(null, 0, 0); // File Manager
		idle();
		assertTrue(indexOf("memo.txt") >= 0);
		tapToolbar(3); // New
		answerInput("Made");
		assertTrue(new File(home, "Made").isDirectory());
		tapToolbar(4); // Select
		tapFile("memo.txt");
		tapToolbar(7); // Copy
		tapFile("Made");
		tapToolbar(9); // Paste
		waitForProgress();
		// The pasted copy must match the source byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(home, "memo.txt").toPath()), Files.readAllBytes(new File(home, "Made/memo.txt").toPath()));
		tapToolbar(4);
		// This memo.txt is the copy inside Made, the directory the paste left open, so the rename
		// lands in Made.
		tapFile("memo.txt");
		tapToolbar(10); // Rename
		answerInput("note");
		assertTrue(new File(home, "Made/note.txt").isFile());
		tapToolbar(16); // Cancel
		tapToolbar(13); // grid
		assertTrue(fileList() instanceof GridView);
		tapToolbar(15); // Search
		// On this layout search asks for its text in a dialog.
		answerInput("tune");
		waitFor(() -> indexOf("tune.mp3") >= 0);
		tapToolbar(0); // close the file view
		// Menu item 3 scans photos, and exactly the one JPEG must come back.
		menu.performItemClick(null, 3, 3); // Photos
		waitFor(() -> indexOf("pic.jpg") >= 0 && activity.mFileListView.mFileItems.size() == 1);
	}
}
