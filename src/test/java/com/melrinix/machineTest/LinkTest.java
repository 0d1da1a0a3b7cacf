/*
 * Tests the link from the activity's side. It covers the status text and icon for each link state,
 * the password login and the resets after a wrong, short, empty, cancelled or unanswered login. It
 * also covers password-set and resend frames, reconnecting under monitoring, and what closing the
 * activity does to the service. Frames are built with Machine.frame and Machine.status and pushed
 * in with feed or exchange, and what the app sent is read back as text with frames.
 */
package com.melrinix.machineTest;

import static com.melrinix.machineTest.Machine.frame;
import static com.melrinix.machineTest.Machine.frames;
import static com.melrinix.machineTest.Machine.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;

import com.melrinix.machineTest.service.BTCTemplateService;
import com.melrinix.machineTest.utils.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.concurrent.Callable;

public class LinkTest extends AppUnderTest {

	@Test
	public void linkStatesChangeTheStatusLineAndIcon() {
		// Callback type 2 sends its text; with no link yet the send fails, and the status turns
		// red with "Sending failed".
		activity.OnFragmentCallback(2, 0, 0, "x", null, null);
		Machine.idle();
		assertEquals("Sending failed", machine.status());
		assertTrue(machine.showsImage(R.id.status_title, R.drawable.red1));

		// Holding the connect open keeps the service in CONNECTING long enough to see the gray
		// icon.
		shadowOf(machine.socket()).blockConnect();
		machine.choose();
		machine.waitForStatus("Bluetooth: Connecting…");
		assertTrue(machine.showsImage(R.id.status_title, R.drawable.gray1));
		shadowOf(machine.socket()).unblockConnect();
		machine.waitForStatus("Bluetooth: connected Roaster");
		assertTrue(machine.showsImage(R.id.status_title, R.drawable.blue1));

		// Dropping the link ends the reader, and linkLost reports FAILED; monitoring is off, so no
		// reconnect follows.
		machine.drop();
		machine.waitForStatus("Link failed");
		assertTrue(machine.showsImage(R.id.status_title, R.drawable.red1));

		// finalizeService reports NONE, which shows as Idle.
		machine.service.finalizeService();
		machine.waitForStatus("Bluetooth: Idle");
		assertTrue(machine.showsImage(R.id.status_title, R.drawable.gray1));
	}

	@Test
	public void loginSendsThePasswordRequestAndTakesTheAnswer() {
		AlertDialog dialog = machine.pick();
		assertEquals("Please enter the password.", Machine.message(dialog));
		machine.login("1234", DialogInterface.BUTTON_POSITIVE);
		// The login sends 'B' followed by the password, and waitSent(8) waits for that request's 8
		// bytes.
		assertEquals("B1234", frames(machine.waitSent(8)));

		// A B answer with the same digits counts as success, and the next status frame is answered
		// with 'A' and the password.
		machine.feed(frame('B', "1234"));
		assertEquals("A1234", frames(machine.exchange(status("19", '1', '0', 'C'))));

		// The 7 s check finds the answer and leaves the link alone.
		Machine.drainTasks();
		assertEquals("", frames(machine.takeSent()));
		assertFalse(machine.toasts().contains("No response from the machine. please try again"));
		assertEquals("Bluetooth: connected Roaster", machine.status());
	}

	@Test
	public void wrongPasswordResetsTheLink() {
		machine.pick();
		machine.login("1234", DialogInterface.BUTTON_POSITIVE);
		machine.waitSent(8);
		// A B answer with other digits counts as wrong: the app sends Q with the entered password
		// and drops the link, while Bluetooth stays on.
		machine.feed(frame('B', "XXXX"));
		machine.waitForToast("Wrong Password");
		assertEquals("Q1234", frames(machine.takeSent()));
		assertFalse(machine.status().contains("connected"));
		Machine.drainTasks();
		assertEquals(BluetoothAdapter.STATE_ON, machine.adapter.getState());
	}

	@Test
	public void shortPasswordFailsAndResets() {
		failsAndResets("12");
	}

	@Test
	public void emptyPasswordFailsAndResets() {
		failsAndResets("");
	}

	/**
	 * A password too short to send fails at once: the app sends Q with Machine.NO_PASSWORD, drops
	 * the link and shows the waiting dialog.
	 */
	private void failsAndResets(String password) {
		machine.pick();
		machine.login(password, DialogInterface.BUTTON_POSITIVE);
		assertTrue(machine.toasts().contains("fail"));
		assertEquals("Q" + Machine.NO_PASSWORD, frames(machine.takeSent()));
		Machine.idle();
		assertFalse(machine.status().contains("connected"));
		assertEquals("waitng", Machine.message(Machine.dialog()));
	}

	@Test
	public void cancelSendsQuitAndResets() {
		machine.pick();
		// Cancel sends the same Q frame whatever was typed and leaves a progress dialog up.
		machine.login("", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Q" + Machine.NO_PASSWORD, frames(machine.takeSent()));
		assertFalse(machine.status().contains("connected"));
		assertTrue(Machine.dialog() instanceof ProgressDialog);
	}

	@Test
	public void noAnswerWithinSevenSecondsResets() {
		machine.pick();
		machine.login("1234", DialogInterface.BUTTON_POSITIVE);
		assertEquals("B1234", frames(machine.waitSent(8)));
		// With no B answer, the check after about seven seconds sends Q with the password and
		// resets the link.
		machine.waitForToast("No response from the machine. please try again");
		assertEquals("Q1234", frames(machine.takeSent()));
		assertFalse(machine.status().contains("connected"));
	}

	@Test
	public void loginAfterTheLinkFailedEndsInNoResponse() {
		machine.pick();
		// The request cannot reach the machine after the drop, so only the same no-response
		// timeout ends the login.
		machine.drop();
		machine.waitForStatus("Link failed");
		machine.login("1234", DialogInterface.BUTTON_POSITIVE);
		machine.waitForToast("No response from the machine. please try again");
	}

	@Test
	public void lowMemoryKeepsTheLinkAndTheScreen() {
		machine.pick();
		// Low memory must not stop the service, turn Bluetooth off or drop the connected status.
		activity.onLowMemory();
		Machine.idle();
		assertTrue(machine.adapter.isEnabled());
		assertEquals("Bluetooth: connected Roaster", machine.status());
		assertNull(shadowOf(machine.app).getNextStoppedService());
	}

	@Test
	public void passwordSetFramesAndTheNineByteAnswerSetThePassword() {
		machine.pick();
		// A P frame stores its digits as the password and shows "done"; later status frames are
		// answered with A and those digits.
		machine.feed(frame('P', "5678"));
		machine.waitForToast("done");
		assertEquals("A5678", frames(machine.exchange(status("19", '1', '0', 'C'))));

		// A 9-byte frame from STX to ETX, which the service sorts as MSG_PASSWORD_9; the app takes
		// 9012 from it as the password.
		machine.feed(new byte[] { 2, 'B', '9', '0', '1', '2', '1', '1', 3 });
		assertEquals("A9012", frames(machine.exchange(status("19", '1', '0', 'C'))));
	}

	@Test
	public void searchWhileConnectedOffersToDisconnect() {
		machine.pick();
		machine.takeSent();
		// Search while connected asks to disconnect. Yes sends Q, shows the waiting dialog and,
		// once tasks run, ends the link and stops the service, with Bluetooth left on.
		machine.touch(R.id.search);
		AlertDialog ask = Machine.dialog();
		assertTrue(Machine.message(ask).contains("disconnect?"));
		Machine.click(ask, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Q" + Machine.NO_PASSWORD, frames(machine.takeSent()));
		assertEquals("waitng", Machine.message(Machine.dialog()));
		Machine.drainTasks();
		assertFalse(Machine.dialog().isShowing());
		assertTrue(machine.adapter.isEnabled());
		assertNull(machine.service.getDeviceName());
		assertFalse(machine.status().contains("connected"));
		assertNotNull(shadowOf(machine.app).getNextStoppedService());
	}

	@Test
	public void resendRequestsAreAnsweredAndAKnownPasswordWakesTheMachine() {
		machine.pick();
		machine.feed(frame('P', "1234"));
		machine.waitForToast("done");
		// D and F resend frames are answered with the same letter and the stored password,
		// whatever digits they carry.
		assertEquals("D1234", frames(machine.exchange(frame('D', "0000"))));
		assertEquals("F1234", frames(machine.exchange(frame('F', "0000"))));

		// With a password stored, a fresh connect sends A1234 unasked, no sooner than 3 s after
		// the pick.
		ShadowBluetoothDevice.reset();
		machine.pick();
		long connected = System.currentTimeMillis();
		assertEquals("A1234", frames(machine.waitSent(8)));
		assertTrue(System.currentTimeMillis() - connected >= 3000);
	}

	@Test
	public void fragmentCallbacksMonitorTheLinkAndSendText() {
		machine.pick();
		// Callback type 1 turns monitoring on, so linkLost connects the dropped link again.
		activity.OnFragmentCallback(1, 0, 0, null, null, null);
		machine.drop();
		machine.waitFor("the link again", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return machine.socket().isConnected() && machine.status().contains("connected");
			}
		});
		activity.OnFragmentCallback(2, 0, 0, "hello", null, null);
		// Text from callback type 2 goes out as is, with no framing.
		assertEquals("hello", new String(machine.takeSent()));
	}

	@Test
	public void closingSendsQuitAndStopsTheServiceUnlessItRunsInTheBackground() {
		machine.pick();
		machine.takeSent();
		// With the background flag set, closing sends Q but keeps the link and the service
		// running.
		activity.getSharedPreferences(AppSettings.PREFS_NAME, 0).edit().putBoolean(AppSettings.KEY_BG_SERVICE, true).commit();
		machine.controller.pause().stop().destroy();
		assertEquals("Q" + Machine.NO_PASSWORD, frames(machine.takeSent()));
		assertEquals(Machine.NAME, machine.service.getDeviceName());
		assertNull(shadowOf(machine.app).getNextStoppedService());

		activity.getSharedPreferences(AppSettings.PREFS_NAME, 0).edit().putBoolean(AppSettings.KEY_BG_SERVICE, false).commit();
		// Launched again with the flag cleared, closing also closes the socket and stops
		// BTCTemplateService.
		machine.launch();
		machine.controller.pause().stop().destroy();
		assertEquals("Q" + Machine.NO_PASSWORD, frames(machine.takeSent()));
		assertNull(machine.service.getDeviceName());
		assertFalse(machine.socket().isConnected());
		assertEquals(BTCTemplateService.class.getName(),
				shadowOf(machine.app).getNextStoppedService().getComponent().getClassName());
	}
}
