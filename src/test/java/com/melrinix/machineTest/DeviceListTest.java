/*
 * Drives DeviceListActivity as started from MainActivity's search button, then hands its result
 * back to MainActivity by hand. One test scans, gets a found device and picks the bonded one,
 * which ends in a link and a password prompt. The other backs out and checks that no dialog, link
 * or device name follows.
 */
package com.melrinix.machineTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class DeviceListTest extends AppUnderTest {

	private ActivityController<DeviceListActivity> list;

	@Before
	public void setUp() {
		// Search must start the list for a result with request code 1, the same code the menu's
		// scan item uses.
		machine.touch(R.id.search);
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		// setup runs the list through onResume, so its receiver is registered and the bonded
		// device is listed.
		list = Robolectric.buildActivity(DeviceListActivity.class, started.intent).setup();
	}

	/** Hands the list's answer back to MainActivity, as Android does when the list closes. */
	private void answer() {
		DeviceListActivity devices = list.get();
		shadowOf(activity).receiveResult(new Intent(activity, DeviceListActivity.class),
				shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
		// Runs the main looper, so MainActivity has acted on the result before the test asserts.
		Machine.idle();
	}

	@Test
	public void pickingThePairedDeviceConnectsAndAsksForThePassword() {
		ListView rows = list.get().findViewById(R.id.devices);
		list.get().findViewById(R.id.button_scan).performClick();
		assertTrue(machine.adapter.isDiscovering());
		// A second device that is only found by discovery; its broadcast reaches the list's
		// receiver.
		BluetoothDevice found = machine.adapter.getRemoteDevice("66:77:88:99:AA:BB");
		list.get().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
		Machine.idle();
		// The bonded device comes first, added in onCreate, and the found one second.
		assertEquals(2, rows.getCount());
		assertEquals(Machine.NAME + "\n" + Machine.ADDRESS, rows.getItemAtPosition(0));

		shadowOf(rows).performItemClick(0);
		// Picking a row must stop discovery before the list finishes.
		assertFalse(machine.adapter.isDiscovering());
		assertTrue(list.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list.get()).getResultCode());
		answer();
		machine.waitForLink();
		assertEquals("Bluetooth: connected Roaster", machine.status());
		assertEquals("Please enter the password.", Machine.message(Machine.dialog()));
	}

	@Test
	public void backingOutConnectsToNothing() {
		// Backing out leaves the RESULT_CANCELED that onCreate set.
		list.get().onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(list.get()).getResultCode());
		answer();
		assertNull(Machine.dialog());
		assertEquals("Bluetooth: Waiting", machine.status());
		assertNull(machine.service.getDeviceName());
	}
}
