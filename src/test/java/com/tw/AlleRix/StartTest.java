/*
 * Two Robolectric tests start the activity through the harness, one on a tablet-sized screen and
 * one on a phone-sized screen, and check the first screen. On the tablet they expect WindowStyle 0
 * with the side menu, the 17-item tool menu, the top bar and the phone-storage listing. On the
 * phone they expect WindowStyle 1 with a six-item grid menu.
 */
package com.tw.AlleRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The start: the splash, then the tablet or the phone layout, in the saved language. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHarness {
	@Test
	@Config(qualifiers = "w1280dp-h800dp")
	public void tabletShowsMenuToolbarAndPhoneStorage() throws Exception {
		// The folder and file are created before startApp so that the first listing of phone
		// storage already holds them, with Docs expected at index 0 and a.txt at index 1.
		new File(phoneStorage(), "Docs").mkdir();
		Files.write(new File(phoneStorage(), "a.txt").toPath(), "x".getBytes());
		startApp();
		assertEquals(0, activity.WindowStyle);
		// No Language_Index is saved in this test, so every text is expected from row 0 of the
		// Language tables.
		for (int i = 0; i < 6; i++)
			assertEquals(Language.MainMenuText[0][i], activity.mLeftMenuText[i].getText().toString());
		ImageView menuIcon = (ImageView) activity.mLeftMenuLayout[0].getChildAt(0);
		// Drawables are compared by the resource id they were created from, since two drawable
		// instances are not equal by content.
		assertEquals(R.drawable.menu0, shadowOf(menuIcon.getBackground()).getCreatedFromResId());
		assertEquals(17, activity.mToolMenu.mToolItems.size());
		assertEquals(R.drawable.cmenu01, activity.mToolMenu.GetItem(0).ImgRes);
		HorizontalListView bar = find(activity.getWindow().getDecorView(), HorizontalListView.class);
		TextView label = (TextView) bar.getChildAt(0).findViewById(R.id.textView1);
		assertEquals(Language.UpPadMenuText[0][0], label.getText().toString());
		assertEquals(phoneStorage().getPath(), activity.mFileListView.GetDirectory());
		assertEquals("Docs", activity.mFileListView.GetItem(0).Title);
		assertEquals("a.txt", activity.mFileListView.GetItem(1).Title);
		assertEquals(View.VISIBLE, activity.mFileListView.Sheet1.getVisibility());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void phoneShowsMainMenuInSavedLanguage() throws Exception {
		// The language is saved before startApp so that the activity reads index 1 while building
		// its first screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("HiC_iDisk", 0).edit()
			.putInt("Language_Index", 1).commit();
		startApp();
		assertEquals(1, activity.WindowStyle);
		GridView menu = find(activity.getWindow().getDecorView(), GridView.class);
		assertEquals(6, menu.getAdapter().getCount());
		for (int i = 0; i < 6; i++)
			assertEquals(Language.MainMenuText[1][i], menu.getAdapter().getItem(i));
		// The first laid-out cell is checked as well as the adapter data, so a wrong text in the
		// cell view would also fail.
		View first = menu.getChildAt(0);
		assertEquals(Language.MainMenuText[1][0], ((TextView) first.findViewById(R.id.TitleViewText)).getText().toString());
		assertTrue(activity.mFileListView.Sheet1.getText().toString().equals(Language.SheetText[1][0]));
	}
}
