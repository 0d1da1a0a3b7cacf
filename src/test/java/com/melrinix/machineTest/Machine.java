package com.melrinix.machineTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrinix.machineTest.service.BTCTemplateService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * The host and the machine for the start and the tests. As the host it does what Android does: the
 * Bluetooth LE feature, the adapter on, one paired device, the service created and bound. As the
 * machine it reads the app's frames from the RFCOMM socket and feeds its own frames into it.
 */
public class Machine {

	public static final String ADDRESS = "00:11:22:33:44:55";
	public static final String NAME = "Roaster";
	/** The pass bytes the app sends before it knows a password. */
	public static final String NO_PASSWORD = "z\0\0\0";

	public final Application app = RuntimeEnvironment.getApplication();
	public final BluetoothAdapter adapter;
	public final BluetoothDevice device;
	public final BTCTemplateService service;
	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	private final ByteArrayOutputStream sent = new ByteArrayOutputStream();

	public Machine() {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		adapter = BluetoothAdapter.getDefaultAdapter();
		adapter.enable();
		device = adapter.getRemoteDevice(ADDRESS);
		shadowOf(device).setName(NAME);
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		service = Robolectric.buildService(BTCTemplateService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, BTCTemplateService.class), service.onBind(new Intent()));
	}

	public MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	/** Ends what a test left running: the app's background tasks, the activity, then the link. */
	public void close() {
		drainTasks();
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		service.finalizeService();
		idle();
	}

	// ---- the host

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds. */
	public static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (System.currentTimeMillis() < end) {
				idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(what, e);
		}
		fail("timed out waiting for " + what);
	}

	/** Waits until the AsyncTasks queued so far have run, their results included. */
	public static void drainTasks() {
		final CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				done.countDown();
			}
		});
		waitFor("background tasks", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return done.getCount() == 0;
			}
		});
		idle();
	}

	public void handle(int what, Object obj) {
		activity.new ActivityHandler().handleMessage(Message.obtain(null, what, obj));
	}

	public <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	public String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	public String status() {
		return text(R.id.status_text);
	}

	public void touch(int id) {
		view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		idle();
	}

	public boolean shows(Drawable drawable, int resId) {
		return drawable != null && shadowOf(drawable).getCreatedFromResId() == resId;
	}

	public boolean showsImage(int viewId, int resId) {
		return shows(((ImageView) view(viewId)).getDrawable(), resId);
	}

	public boolean showsBackground(int viewId, int resId) {
		return shows(view(viewId).getBackground(), resId);
	}

	public List<String> toasts() {
		List<String> texts = new ArrayList<String>();
		for (Toast toast : shadowOf(app).getShownToasts()) {
			View v = toast.getView();
			while (v instanceof ViewGroup) {
				v = ((ViewGroup) v).getChildAt(0);
			}
			texts.add(v instanceof TextView ? ((TextView) v).getText().toString() : null);
		}
		return texts;
	}

	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static String message(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	public static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** Picks the paired device as DeviceListActivity would answer. */
	public void choose() {
		Intent data = new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, ADDRESS);
		activity.onActivityResult(1, Activity.RESULT_OK, data);
	}

	/** Picks the paired device, then waits for the link. */
	public AlertDialog pick() {
		choose();
		waitForLink();
		return dialog();
	}

	public void waitForLink() {
		waitFor("the link", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return status().contains("connected");
			}
		});
	}

	/** Types the password into the pending dialog and presses the button. */
	public void login(String password, int button) {
		AlertDialog dialog = dialog();
		((EditText) shadowOf(dialog).getView()).setText(password);
		click(dialog, button);
	}

	public void waitForStatus(final String text) {
		waitFor("status " + text, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return status().equals(text);
			}
		});
	}

	public void waitForToast(final String text) {
		waitFor("toast " + text, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return toasts().contains(text);
			}
		});
	}

	/** The app's 8-byte frames, as text such as "B1234". */
	public static String frames(byte[] bytes) {
		assertEquals(0, bytes.length % 8);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i + 8 <= bytes.length; i += 8) {
			assertEquals(2, bytes[i]);
			assertEquals('1', bytes[i + 6]);
			assertEquals(3, bytes[i + 7]);
			text.append(text.length() == 0 ? "" : " ").append(new String(bytes, i + 1, 5));
		}
		return text.toString();
	}

	// ---- the machine

	public BluetoothSocket socket() {
		try {
			return device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	public void feed(byte[] bytes) {
		try {
			shadowOf(socket()).getInputStreamFeeder().write(bytes);
			shadowOf(socket()).getInputStreamFeeder().flush();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The machine ends the link; a new connection gets a new socket. */
	public void drop() {
		BluetoothSocket dropped = socket();
		ShadowBluetoothDevice.reset();
		try {
			shadowOf(dropped).getInputStreamFeeder().close();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Everything the app has written to the link since the last call. */
	public byte[] takeSent() {
		drainSink();
		byte[] bytes = sent.toByteArray();
		sent.reset();
		return bytes;
	}

	/** Waits until the app has written n bytes, then takes them. */
	public byte[] waitSent(final int n) {
		waitFor(n + " bytes from the app", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				drainSink();
				return sent.size() >= n;
			}
		});
		return takeSent();
	}

	private void drainSink() {
		try {
			InputStream sink = shadowOf(socket()).getOutputStreamSink();
			while (sink.available() > 0) {
				sent.write(sink.read());
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Feeds a frame and waits for the app's 8-byte answer. */
	public byte[] exchange(byte[] frame) {
		feed(frame);
		return waitSent(8);
	}

	public static byte[] frame(char command, String password) {
		byte[] p = password.getBytes();
		return new byte[] { 2, (byte) command, p[0], p[1], p[2], p[3], '1', 3 };
	}

	/**
	 * A 50-byte status packet: program "PRGM FS", the step, bean 037 and drum 100 degrees, 220 V,
	 * 10.5 A, 1200 W, heat 075, total time 12:34, step time 02:30, the tray byte, heater and motor
	 * on, fan and eject off, the error code and the unit byte.
	 */
	public static byte[] status(String step, char tray, char error, char unit) {
		String body = "PRGM FS" + step + "00000" + "037" + "100" + "220" + "105" + "1200" + "075" + "1234"
				+ "0230" + tray + "1100" + error + unit;
		return ("\u0002" + body + "\u0003").getBytes();
	}
}
