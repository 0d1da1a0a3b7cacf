/*
 * Robolectric tests of MainActivity's launch screen, tabs, menu items, closing dialog and helper
 * methods, each run on the app that AppUnderTest launches. The checks read views and the status
 * line through Machine, and they read started activities from Robolectric's activity shadow.
 */
package com.melrinix.machineTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class AppTest extends AppUnderTest {

	@Test
	public void launchShowsThreeTabsTheGrayIconAndTheStatusLine() {
		TabHost tabs = machine.view(R.id.tab_host);
		// Tab indexes 0, 1 and 2 carry the tags Tab1, Tab2 and Tab4.
		for (String tag : new String[] { "Tab1", "Tab2", "Tab4" }) {
			assertNotNull(tag, shadowOf(tabs).getSpecByTag(tag));
		}
		assertEquals("Tab1", tabs.getCurrentTabTag());
		assertTrue(machine.showsImage(R.id.status_title, R.drawable.gray1));
		assertEquals("Bluetooth: Waiting", machine.status());
	}

	@Test
	public void changingTabSwapsTheTabImages() {
		TabHost tabs = machine.view(R.id.tab_host);
		// Row t lists the images expected on Tab1, Tab2 and Tab4 while tab t is selected; only the
		// selected tab shows its image without the _white suffix.
		int[][] images = { { R.drawable.monitoring, R.drawable.profile_white, R.drawable.trans_white },
				{ R.drawable.monitoring_white, R.drawable.profile, R.drawable.trans_white },
				{ R.drawable.monitoring_white, R.drawable.profile_white, R.drawable.trans } };
		String[] tags = { "Tab1", "Tab2", "Tab4" };
		// Visiting 1, then 2, then 0 makes each step a real change, including the return to the
		// tab that launch selected.
		for (int tab : new int[] { 1, 2, 0 }) {
			tabs.setCurrentTab(tab);
			for (int i = 0; i < 3; i++) {
				ImageView indicator = (ImageView) shadowOf(
						shadowOf(tabs).getSpecByTag(tags[i])).getIndicatorAsView();
				assertTrue(tags[i] + " in tab " + tab, machine.shows(indicator.getDrawable(), images[tab][i]));
			}
		}
	}

	@Test
	public void menuScansAndAsksForDiscoverability() {
		shadowOf(activity).clickMenuItem(R.id.action_scan);
		IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(DeviceListActivity.class.getName(), scan.intent.getComponent().getClassName());
		// The device list is started with request code 1, while the QR scan uses 0.
		assertEquals(1, scan.requestCode);
		// Cleared so that the next started activity read is the discoverable request.
		shadowOf(activity).clearNextStartedActivities();

		shadowOf(activity).clickMenuItem(R.id.action_discoverable);
		Intent ask = shadowOf(activity).getNextStartedActivity();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, ask.getAction());
		// Discoverability is requested for 300 seconds.
		assertEquals(300, ask.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));

		// Once the adapter is connectable and discoverable, the same menu item starts nothing.
		shadowOf(machine.adapter).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
		shadowOf(activity).clickMenuItem(R.id.action_discoverable);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backAsksBeforeClosing() {
		activity.onBackPressed();
		AlertDialog dialog = Machine.dialog();
		assertEquals("Closing App", String.valueOf(shadowOf(dialog).getTitle()));
		// The app stays open until the dialog's positive button is pressed.
		assertFalse(activity.isFinishing());
		Machine.click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void message301AsksAScannerForAQrCode() {
		// Message 301 with a null payload.
		machine.handle(301, null);
		IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
		assertEquals("QR_CODE_MODE", scan.intent.getStringExtra("SCAN_MODE"));
		assertEquals(0, scan.requestCode);
	}

	@Test
	public void stringToBytePadsShortEntriesToThreeBytes() {
		// These are the pinned cases for stringToByte. One or two characters are padded with
		// leading '0' to three bytes, and lengths 3, 4, 5 and 7 pass unchanged. The empty string
		// and a 6-character string give null.
		assertArrayEquals(new byte[] { '0', '0', '7' }, activity.stringToByte("7"));
		assertArrayEquals(new byte[] { '0', '4', '2' }, activity.stringToByte("42"));
		assertArrayEquals(new byte[] { 'a', 'b', 'c' }, activity.stringToByte("abc"));
		assertArrayEquals("1234".getBytes(), activity.stringToByte("1234"));
		assertArrayEquals("12345".getBytes(), activity.stringToByte("12345"));
		assertArrayEquals("1234567".getBytes(), activity.stringToByte("1234567"));
		assertNull(activity.stringToByte(""));
		assertNull(activity.stringToByte("123456"));
	}

	@Test
	public void conversionsAsWritten() {
		// 37 °C is 98.6 °F, expected as 99, and 0 °F is about -17.8 °C, expected as -18.
		assertEquals(212, activity.cTof(100));
		assertEquals(99, activity.cTof(37));
		assertEquals(100, activity.fToc(212));
		assertEquals(-18, activity.fToc(0));
		// 754 splits as 12·60 + 34; 86405 is one day plus 5 seconds and yields "0:5", with no zero
		// padding.
		assertEquals("12:34", activity.calcul(754));
		assertEquals("0:5", activity.calcul(86405));
		// Exponent notation and surrounding blanks are accepted, trailing letters are not.
		assertTrue(MainActivity.isStringDouble("1e3"));
		assertTrue(MainActivity.isStringDouble(" 2 "));
		assertFalse(MainActivity.isStringDouble("12a"));
	}
}
