package com.tw.AlleRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ToggleButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInDevice;

/** Settings read and changed on the device, the network connection, language, back key and rotation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class SettingsTest extends AppHarness {
	/**
	 * Counts the exits the manager stops; static because the manager spans every test in the
	 * class.
	 */
	private static final AtomicInteger exits = new AtomicInteger();
	/**
	 * The manager in place before this class, put back by restoreExit.
	 */
	private static SecurityManager previous;

	private StandInDevice linked() throws Exception {
		return linked("sp300");
	}

	/**
	 * Sets an open network, the model and no external link under the device's lock, then starts
	 * the app and waits until it reports the link.
	 */
	private StandInDevice linked(String model) throws Exception {
		StandInDevice device = startDevice();
		synchronized (device) {
			device.ssid = "WiDrive";
			device.security = "NONE";
			device.pmode = model;
			device.extern = false;
		}
		startApp();
		waitFor(() -> activity.isConnect && activity.isHardwareError != 0);
		return device;
	}

	private ListView rows() throws Exception {
		return field(activity.mSetingView, "myListView");
	}

	private void openSettings() throws Exception {
		activity.mLeftMenuLayout[5].performClick();
		// Settings come from the device over time; they are ready once row 13 has a value, row 2
		// no longer reads "Loading.." and all 28 rows exist.
		waitFor(() -> !activity.mSetingView.mSetingItems.get(13).TextVul.isEmpty()
			&& !activity.mSetingView.mSetingItems.get(2).TextVul.equals("Loading..")
			&& activity.mSetingView.mSetingItems.size() == 28);
	}

	private String value(int row) {
		return activity.mSetingView.mSetingItems.get(row).TextVul;
	}

	private void tapRow(int row) throws Exception {
		rows().performItemClick(null, row, row);
		idle();
	}

	private ToggleButton toggle(int row) throws Exception {
		ListView list = rows();
		// Child views exist only for visible rows, so the row index is offset by the first visible
		// position to reach the row's view.
		return (ToggleButton) list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.toggleButton1);
	}

	/** System.exit, which follows each device change, only counts while this class runs. */
	@BeforeClass
	public static void keepTheJvm() {
		previous = System.getSecurityManager();
		// checkExit counts and throws, which stops the exit; the permission checks are left empty
		// so nothing else is blocked.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				exits.incrementAndGet();
				throw new SecurityException("exit " + status);
			}
			@Override
			public void checkPermission(Permission perm) {
			}
			@Override
			public void checkPermission(Permission perm, Object context) {
			}
		});
	}

	@AfterClass
	public static void restoreExit() {
		System.setSecurityManager(previous);
	}

	/** Runs a step that changes the device, then waits for the command, the reboot and the exit. */
	private void expectReboot(StandInDevice device, String command, ThrowingRunnable step) throws Exception {
		// Counts are taken before the step, so the wait only accepts what this step caused.
		int reboots = device.reboots, exited = exits.get();
		step.run();
		// A request counts only if it ends with the command's query text.
		waitFor(() -> device.requests.stream().anyMatch(q -> q.endsWith(command)) && device.reboots > reboots && exits.get() > exited);
	}

	/**
	 * Lets a step throw checked exceptions, which Runnable cannot.
	 */
	interface ThrowingRunnable {
		void run() throws Exception;
	}

	@Test
	public void settingsReadTheDeviceAndRefuseRowsBeforeALink() throws Exception {
		startApp();
		stopPoll();
		// Set by hand after stopPoll, so the rows see no device while they are tapped.
		activity.isConnect = false; // no device answers yet
		activity.mLeftMenuLayout[5].performClick();
		idle();
		tapRow(1);
		assertEquals("not connect Wi-Drive", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		tapRow(3); // the language row works without a link
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		StandInDevice device = startDevice();
		synchronized (device) {
			// A WPA key on the device should turn Password on, show the change row and expose the
			// key.
			device.security = "WPA";
			device.key = "oldpassword";
		}
		try {
			startApp();
			waitFor(() -> activity.isConnect && activity.isHardwareError != 0);
			openSettings();
			assertEquals(device.ssid, value(1));
			assertEquals("6", value(2));
			assertEquals("1.0.7", value(13));
			assertEquals("2026-08-01", value(14));
			// Row 16 shows the name of the device's root folder.
			assertEquals(device.root.getName(), value(16));
			assertTrue(value(21).endsWith("%"));
			assertEquals("sd", value(22));
			assertTrue(value(27).endsWith("%"));
			// Row 7's check follows the device's WPA security, and row 8 appears along with it.
			waitFor(() -> activity.mSetingView.mSetingItems.get(7).CheckVul);
			assertTrue(activity.mSetingView.mSetingItems.get(8).isShow);
			assertEquals("oldpassword", activity.mSetingView.wifipassword);

			// a disk reply read by a handler that read one with an SD card fills the main disk
			SetingRequest disks = new SetingRequest();
			String query = "http://127.0.0.1/cpanel/utility.cgi?id=Admin&pwd=FTP_PASSWORD_SP300&disk=1";
			disks.ExtXml(activity.mSetingView, query, 2);
			// Blanking row 16 first means only the second call can pass the check that follows.
			activity.mSetingView.mSetingItems.get(16).TextVul = "";
			disks.ExtXml(activity.mSetingView, query, 2);
			assertEquals(device.root.getName(), value(16));
		} finally {
			// The device outlives this test, so its security is put back even when an assert
			// fails.
			synchronized (device) {
				device.security = "NONE";
				device.key = "";
			}
		}
	}

	/**
	 * Answers the second input box, mAlert2, which takes the new password after the old one.
	 */
	private void answerInputEx(String text) {
		activity.mMessageBox.mEditTextEx.setText(text);
		activity.mMessageBox.mAlert2.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Leaves to menu 0 and blanks row 13, so openSettings waits for a fresh load instead of
	 * passing on old values.
	 */
	private void reopenSettings() throws Exception {
		activity.mLeftMenuLayout[0].performClick();
		activity.mSetingView.mSetingItems.get(13).TextVul = "";
		openSettings();
	}

	@Test
	public void changesReachTheDeviceThenItRebootsAndTheAppCloses() throws Exception {
		StandInDevice device = linked();
		openSettings();
		// Each change travels as a URL parameter; the rename ends with &assid=Renamed.
		expectReboot(device, "&assid=Renamed", () -> {
			tapRow(1); // SSID
			answerInput("Renamed");
		});
		assertEquals("Renamed", device.ssid);
		expectReboot(device, "&ch=5", () -> { // the channel list hands its choice on
			// Position 4 in the channel list sends ch=5, so channels count from one.
			activity.mSetingView.mChannelSpinner.getOnItemSelectedListener().onItemSelected(activity.mSetingView.mChannelSpinner, null, 4, 4);
		});
		assertEquals(5, device.channel);
		expectReboot(device, "&shutdown=1", () -> {
			tapRow(4); // Power OFF
			answerOk();
		});
		assertTrue(device.poweredOff);
		expectReboot(device, "&reset=1", () -> {
			tapRow(5); // Restore Setting
			answerOk();
		});
		// After reset the SSID reads WiDrive again.
		assertEquals("WiDrive", device.ssid);

		toggle(7).performClick(); // Password on
		// A five-letter password is refused with the message toast, and the toggle falls back off.
		answerInput("short");
		assertEquals(Language.MessageTitleText[0][10], ShadowToast.getTextOfLatestToast());
		assertFalse(toggle(7).isChecked());
		// Turning the password on sends the security and the key in one request.
		expectReboot(device, "&asecurity=WPA&akey=longpass1", () -> {
			toggle(7).performClick();
			answerInput("longpass1");
		});
		assertEquals("WPA", device.security);

		reopenSettings();
		waitFor(() -> activity.mSetingView.mSetingItems.get(8).isShow);
		// A change asks first for the current password, then for the new one in the second box.
		expectReboot(device, "&asecurity=WPA&akey=newpass99", () -> {
			tapRow(8); // Chang Password
			answerInput("longpass1");
			answerInputEx("newpass99");
		});
		assertEquals("newpass99", device.key);

		reopenSettings();
		waitFor(() -> activity.mSetingView.wifipassword.equals("newpass99"));
		assertTrue(toggle(7).isChecked());
		int asked = device.requests.size();
		toggle(7).performClick(); // Password off
		answerInput("wrongpass");
		assertTrue(toggle(7).isChecked());
		// A wrong current password neither sends a request nor unchecks the toggle.
		assertEquals(asked, device.requests.size());
		expectReboot(device, "&asecurity=NONE", () -> {
			toggle(7).performClick();
			answerInput("newpass99");
		});
		assertEquals("NONE", device.security);
	}

	@Test
	public void networkConnectionScansChoosesAndTurnsOff() throws Exception {
		StandInDevice device = linked("sp305"); // a model with the Network Connection rows
		try {
			openSettings();
			waitFor(() -> activity.mSetingView.mSetingItems.get(10).isShow);
			idle();
			toggle(10).performClick();
			// the scan is done for the user once its search box closes
			waitFor(() -> activity.mSetingView.mAP_Serch_List.size() == 4 && !activity.mMessageBox.mAlertSearch.isShowing());
			// The second entry of the scan is CoffeeShop with signal 72.
			assertEquals("CoffeeShop", activity.mSetingView.mAP_Serch_List.get(1).SSID);
			assertEquals(72, activity.mSetingView.mAP_Serch_List.get(1).SIGANL);
			activity.mSetingView.mApSpinner.setSelection(1); // the open one
			idle();
			// An open network needs only a confirm, and the device records it as OPEN.
			answerOk();
			waitFor(() -> device.extern && "CoffeeShop".equals(device.externAp.get("APSSID")));
			assertEquals("OPEN", device.externAp.get("SecurAP"));
			waitFor(() -> activity.mSetingView.mSetingItems.get(10).CheckVul);

			activity.mSetingView.mApSpinner.setSelection(2); // one with a password
			idle();
			// A secured network asks for its password; the device then stores the security,
			// cipher, password and channel.
			answerInput("secret123");
			waitFor(() -> "HomeNet".equals(device.externAp.get("APSSID")));
			assertEquals("WPA2PSK", device.externAp.get("SecurAP"));
			assertEquals("AES", device.externAp.get("APEncrypt"));
			assertEquals("secret123", device.externAp.get("APPassword"));
			assertEquals("11", device.externAp.get("APChanel"));

			idle();
			assertTrue(toggle(10).isChecked());
			toggle(10).performClick(); // turn off
			waitFor(() -> !device.extern);
		} finally {
			// Puts the model back, since the device serves later tests too.
			device.pmode = "sp300";
		}
	}

	@Test
	public void languageRelabelsEverythingAndIsKept() throws Exception {
		startApp();
		activity.mLeftMenuLayout[5].performClick();
		idle();
		tapRow(3);
		// Spinner position 2 selects index 2 of every Language table checked below.
		activity.mSetingView.mLanguageSpinner.setSelection(2);
		idle();
		for (int i = 0; i < 6; i++)
			assertEquals(Language.MainMenuText[2][i], activity.mLeftMenuText[i].getText().toString());
		assertEquals(Language.SheetText[2][0], activity.mFileListView.Sheet1.getText().toString());
		assertEquals(Language.UpPadMenuText[2][0], activity.mToolMenu.GetItem(0).Title);
		assertEquals(Language.SettingTitleText[2][1], activity.mSetingView.mSetingItems.get(1).Text);
		activity.mSetingView.mLanguageSpinner.setSelection(4); // Korean keeps the rows' order
		idle();
		// Row 9 keeps its English label under this language.
		assertEquals("Network Connection", activity.mSetingView.mSetingItems.get(9).Text);
		assertEquals("와이 디스크에 대해", activity.mSetingView.mSetingItems.get(12).Text);
		activity.mSetingView.mLanguageSpinner.setSelection(2);
		idle();
		stopPoll();
		// Restarting shows the chosen language, so the choice is kept across starts.
		startApp();
		assertEquals(Language.MainMenuText[2][0], activity.mLeftMenuText[0].getText().toString());
	}

	private void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void backClosesThePlayerGoesUpAndAsksAtTheTopThenRotationKeepsTheListing() throws Exception {
		new File(phoneStorage(), "Album").mkdir();
		java.nio.file.Files.write(new File(phoneStorage(), "Album/a.mp3").toPath(), new byte[4]);
		startApp();
		tapFile("Album");
		tapFile("a.mp3");
		assertEquals(2, activity.WindowType);
		// The first back closes the player and shows the right layout again.
		back();
		assertEquals(0, activity.WindowType);
		assertEquals(View.VISIBLE, activity.mRightLayout.getVisibility());
		// The next back goes up from Album to phone storage.
		back();
		assertEquals(phoneStorage().getPath(), activity.mFileListView.GetDirectory());
		int listed = activity.mFileListView.mFileItems.size();

		RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
		controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
		idle();
		// In portrait 800 dp wide the right layout takes 800 minus 303, that is 497.
		assertEquals(800 - 303, activity.mRightLayout.getLayoutParams().width);
		// The listing survives the configuration change with the same count.
		assertEquals(listed, activity.mFileListView.mFileItems.size());

		tapToolbar(0); // Home
		back();
		// At the root, back asks before leaving, with message 7 of the first language.
		assertTrue(activity.mMessageBox.mAlertMessageBox.isShowing());
		assertEquals(Language.MessageTitleText[0][7], shadowOf(activity.mMessageBox.mAlertMessageBox).getMessage().toString());
		answerCancel();
		activity.mMessageBox.ShowMessageBox("Note", "no answer asked", null); // keeps the buttons of the last box
		answerOk();
		assertFalse(activity.mMessageBox.mAlertMessageBox.isShowing());
	}

	private void answerCancel() {
		activity.mMessageBox.mAlertMessageBox.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void phoneBackClosesFileViewAndSettingsAndRotationLaysOutAgain() throws Exception {
		startApp();
		GridView menu = find(activity.getWindow().getDecorView(), GridView.class);
		menu.performItemClick(null, 0, 0);
		idle();
		// WindowType 3 is the phone's file view.
		assertEquals(3, activity.WindowType);
		tapToolbar(1); // Home: "/"
		back();
		assertEquals(0, activity.WindowType);
		// From the root, back closes the file view and detaches its layout.
		assertEquals(null, activity.mFileViewLayout.getParent());
		menu.performItemClick(null, 5, 5); // Settings
		idle();
		// WindowType 99 is the settings screen.
		assertEquals(99, activity.WindowType);
		back();
		assertEquals(0, activity.WindowType);

		RuntimeEnvironment.setQualifiers("w800dp-h480dp");
		controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
		idle();
		// In landscape 480 dp high the menu grid is 480 minus 50, that is 430.
		assertEquals(480 - 50, menu.getLayoutParams().height);
		back();
		// Back on the main screen asks before leaving.
		assertTrue(activity.mMessageBox.mAlertMessageBox.isShowing());
	}
}
