/*
 * Exercises the music player, the photo viewer and the Facebook share by building small media
 * folders under phone storage, tapping into them and reading the views' private fields with field.
 * Playback is checked through Robolectric's ShadowMediaPlayer: each source must be registered with
 * playable before the app can prepare it, and playing reports a source only while the player
 * really plays. WindowType tells which screen is in front: 2 for the player, 1 for the photo
 * viewer and 0 for the browser, as the asserts show. One test plays a song and shows a photo from
 * the linked device by HTTP URL.
 */
package com.tw.AlleRix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.Facebook;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;


/** The music player, the photo viewer and the Facebook share, opened by tapping a song or a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class PlayerTest extends AppHarness {
	/**
	 * Sends a down event, then an up 50 ms later at the same point, the pair a finger tap would
	 * produce, to drive the player's image buttons.
	 */
	private static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/**
	 * Registers the source as a 5000 ms clip with no prepare delay; the player's total time later
	 * reads 00:05 from it.
	 */
	private static void playable(String source) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	/**
	 * Returns the private player's source only while it is really playing, so a paused or stopped
	 * player compares as null.
	 */
	private DataSource playing() throws Exception {
		MediaPlayer player = field(activity.mMusicView, "myPlayer1");
		return shadowOf(player).isReallyPlaying() ? shadowOf(player).getDataSource() : null;
	}

	private static DataSource song(String source) {
		return DataSource.toDataSource(source);
	}

	@Test
	public void playerPlaysTheFolderStepsWrapsShufflesAndRepeats() throws Exception {
		File album = new File(phoneStorage(), "Album");
		album.mkdir();
		// Six songs make the wrap between last and first visible; notes.txt must be left out of
		// the song list, which counts 6.
		String[] songs = {"a.mp3", "b.mp3", "c.mp3", "d.mp3", "e.mp3", "f.mp3"};
		for (String s : songs) {
			Files.write(new File(album, s).toPath(), new byte[4]);
			playable(album.getPath() + "/" + s);
		}
		Files.write(new File(album, "notes.txt").toPath(), new byte[4]);
		startApp();
		// a call in a state that does not allow it throws, as on a device
		shadowOf((MediaPlayer) field(activity.mMusicView, "myPlayer1")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		tapFile("Album");
		// Starting on the last song sets up the wrap checks that follow.
		tapFile("f.mp3");
		MusicView mv = activity.mMusicView;
		assertEquals(2, activity.WindowType);
		List<FileListItem> list = field(mv, "mMusicItem");
		assertEquals(6, list.size());
		// The song playing is flagged MusiceActive; index 5 is f.mp3.
		assertTrue(list.get(5).MusiceActive);
		assertEquals(song(album.getPath() + "/f.mp3"), playing());
		assertEquals("00:05", ((TextView) field(mv, "TotleTime")).getText().toString());

		touch(field(mv, "Image_nextPlay"));
		assertEquals(song(album.getPath() + "/a.mp3"), playing()); // wraps to the first
		touch(field(mv, "Image_upPlay"));
		assertEquals(song(album.getPath() + "/f.mp3"), playing()); // and back to the last

		touch(field(mv, "Image_puss"));
		assertEquals(null, playing());
		assertEquals(View.VISIBLE, ((View) field(mv, "Image_Play")).getVisibility());
		touch(field(mv, "Image_Play"));
		assertEquals(song(album.getPath() + "/f.mp3"), playing());

		touch(field(mv, "Image_puss"));
		((ListView) field(mv, "myListView")).performItemClick(null, 2, 2); // another song while paused
		assertEquals(song(album.getPath() + "/c.mp3"), playing());
		// From c.mp3 three steps back go to b.mp3, to a.mp3, then wrap to f.mp3.
		for (int i = 0; i < 3; i++) touch(field(mv, "Image_upPlay")); // back to the last

		MediaPlayer player = field(mv, "myPlayer1");
		shadowOf(player).invokeCompletionListener(); // end of the last song, repeat off
		assertEquals(null, playing());
		assertEquals(View.VISIBLE, ((View) field(mv, "Image_Play")).getVisibility());
		touch(field(mv, "Image_Play")); // plays from the first song
		assertEquals(song(album.getPath() + "/a.mp3"), playing());
		// Image_rePlay turns repeat on, then one step back from a.mp3 wraps to f.mp3.
		touch(field(mv, "Image_rePlay"));
		touch(field(mv, "Image_upPlay"));
		assertEquals(song(album.getPath() + "/f.mp3"), playing());
		shadowOf(player).invokeCompletionListener(); // repeat on: starts again
		assertEquals(song(album.getPath() + "/a.mp3"), playing());

		// Music_List is the play order as indexes. Shuffle is tapped up to ten times, since one
		// shuffle may leave the order as it was; it must change the order while keeping every
		// entry.
		List<Integer> order = field(mv, "Music_List");
		List<Integer> plain = new ArrayList<Integer>(order);
		boolean reordered = false;
		for (int i = 0; i < 10 && !reordered; i++) {
			touch(field(mv, "Image_Play_Rand"));
			reordered = !order.equals(plain) && order.containsAll(plain);
		}
		assertTrue(reordered);

		((TextView) field(mv, "Done")).performClick();
		assertEquals(0, activity.WindowType);
		assertEquals(View.VISIBLE, activity.mRightLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.MusicPlayIcon.getVisibility());
		activity.MusicPlayIcon.performClick();
		assertEquals(2, activity.WindowType);
		assertEquals(View.INVISIBLE, activity.mRightLayout.getVisibility());
	}

	@Test
	public void photoViewerShowsThePhotoItsExifAndStepsAndBackHidesIt() throws Exception {
		File album = new File(phoneStorage(), "Album");
		album.mkdir();
		writeJpeg(new File(album, "one.jpg"), 0xffcc3300);
		writeJpeg(new File(album, "two.jpg"), 0xff0033cc);
		// Make and model are written into two.jpg's EXIF so the viewer's rows can be matched.
		ExifInterface exif = new ExifInterface(new File(album, "two.jpg").getPath());
		exif.setAttribute(ExifInterface.TAG_MAKE, "Maker");
		exif.setAttribute(ExifInterface.TAG_MODEL, "Cam 2");
		exif.saveAttributes();
		startApp();
		tapFile("Album");
		tapFile("two.jpg");
		assertEquals(1, activity.WindowType);
		// The photo viewer hides the left menu.
		assertEquals(View.INVISIBLE, activity.mLeftLayout.getVisibility());
		PhotoView pv = activity.mPhotoView;
		ImageView photo = field(pv, "mPhoto");
		List<PhotoExifItem> rows = field(pv, "mExifItems");
		// The photo and its EXIF rows load after the tap, so wait for both.
		waitFor(() -> photo.getDrawable() != null && !rows.isEmpty());
		assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		// The first EXIF row carries the file name.
		assertEquals("two.jpg", rows.get(0).Title);
		assertTrue(rows.stream().anyMatch(r -> r.Title.equals("Make") && r.Value.equals("Maker")));
		assertTrue(rows.stream().anyMatch(r -> r.Title.equals("Model") && r.Value.equals("Cam 2")));
		ListView photos = field(pv, "mPhotoListView");
		assertEquals(2, photos.getAdapter().getCount());
		// Picking row 0 of the side list switches to one.jpg, whose rows replace the old ones.
		photos.performItemClick(null, 0, 0);
		waitFor(() -> !rows.isEmpty() && rows.get(0).Title.equals("one.jpg"));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, activity.WindowType);
		assertEquals(View.VISIBLE, activity.mLeftLayout.getVisibility());
		// Back closes the viewer, restores the left menu and detaches the photo layout.
		assertEquals(null, ((View) field(pv, "mPhotoAbsLayout")).getParent());
	}

	@Test
	public void deviceSongAndPhotoAreReadByUrl() throws Exception {
		startDevice();
		startApp();
		waitFor(() -> activity.isConnect && activity.isHardwareError != 0);
		// Sheet2 switches the list from phone storage to the device's disks.
		activity.mFileListView.Sheet2.performClick();
		idle();
		tapFile("disk1");
		// Registered under the device URL, because the player is handed that address and not a
		// local copy.
		playable("http://127.0.0.1/dav/disk1/song.mp3");
		tapFile("song.mp3");
		assertEquals(song("http://127.0.0.1/dav/disk1/song.mp3"), playing());
		((TextView) field(activity.mMusicView, "Done")).performClick();
		tapFile("photo.jpg");
		ImageView photo = field(activity.mPhotoView, "mPhoto");
		waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void facebookPostsThePhotoAndTheVideo() throws Exception {
		writeJpeg(new File(phoneStorage(), "pic.jpg"), 0xff808000);
		Files.write(new File(phoneStorage(), "clip.mp4").toPath(), new byte[] {1, 2, 3});
		startApp();
		// The share uses this session; its posts list records each request the app makes.
		Facebook fb = activity.mFileListView.authenticatedFacebook;
		tapToolbar(11);
		tapFile("pic.jpg");
		tapFile("clip.mp4");
		tapToolbar(8);
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		share.getListView().performItemClick(null, 1, 1); // FaceBook
		waitFor(() -> fb.posts.size() == 2); // posted off the main thread
		assertNotNull(fb.getAccessToken());
		// The video is posted first, although the photo was checked first.
		Facebook.Post video = fb.posts.get(0), picture = fb.posts.get(1);
		assertEquals("me/videos", video.graphPath);
		assertEquals("POST", video.method);
		assertArrayEquals(new byte[] {1, 2, 3}, video.params.getByteArray("video"));
		assertEquals("AlleRix APP Share.", video.params.getString("message"));
		assertEquals("me/photos", picture.graphPath);
		assertArrayEquals(Files.readAllBytes(new File(phoneStorage(), "pic.jpg").toPath()), picture.params.getByteArray("picture"));

		// Once an album of type wall exists, the photo goes to that album's id: the fourth post
		// targets w1/photos instead of me/photos.
		fb.albums.add(new JSONObject().put("id", "w1").put("type", "wall"));
		tapToolbar(8);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		waitFor(() -> fb.posts.size() == 4);
		assertEquals("w1/photos", fb.posts.get(3).graphPath);
		assertEquals("AlleRix APP Share.", fb.posts.get(3).params.getString("message"));
	}
}
