/*
 * Holds one RFCOMM link to a chosen device and reports link states and received frames to the
 * Handler given to setupService. connectDevice closes any earlier link. connect then opens the
 * socket on a worker thread, publishes device, socket, output stream and reader under the
 * service's lock, and starts the reader. The reader cuts the byte stream into STX-to-ETX frames
 * and sorts them with frameMessage. At end of stream or on error it calls linkLost, which
 * reconnects to the last address once startServiceMonitoring has run. finalizeService turns
 * monitoring off and closes the link, and reports made before setupService are dropped.
 */
package com.melrinix.machineTest.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.melrinix.machineTest.utils.Logs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Keeps the Bluetooth link to the roasting machine. Link states and the machine's frames go to the
 * activity's handler as messages; the frame's bytes ride in msg.obj.
 */
public class BTCTemplateService extends Service {

	private static final String TAG = "BTCTemplateService";
	// Serial port profile
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	// Link states, as ActivityHandler reads them
	private static final int STATE_NONE = 1;
	private static final int STATE_WAITING = 2;
	private static final int STATE_CONNECTING = 3;
	private static final int STATE_CONNECTED = 4;
	private static final int STATE_FAILED = 10;
	/**
	 * Goes out with the link states when a write throws or no link is open.
	 */
	private static final int SEND_FAILED = -50;

	// Frames from the machine
	private static final int MSG_FRAME = 201;
	private static final int MSG_STATUS = 202;
	private static final int MSG_PASSWORD = 203;
	private static final int MSG_PASSWORD_SET = 204;
	private static final int MSG_PASSWORD_9 = 404;
	private static final int MSG_RESEND_D = 444;
	private static final int MSG_RESEND_F = 555;
	/**
	 * Each byte seen outside a frame is reported alone under this code.
	 */
	private static final int MSG_STRAY_BYTE = 123123;

	private static final byte STX = 0x02;
	private static final byte ETX = 0x03;

	/**
	 * Bound clients get this service instance through getService.
	 */
	private final IBinder mBinder = new ServiceBinder();
	private BluetoothAdapter mAdapter;
	private Handler mHandler;

	private BluetoothDevice mDevice;
	private BluetoothSocket mSocket;
	private OutputStream mOut;
	private ReaderThread mReader;
	private String mLastAddress;
	/**
	 * Set on the caller's thread and read in linkLost on the reader thread, outside the lock.
	 */
	private volatile boolean mMonitoring;

	public class ServiceBinder extends Binder {
		public BTCTemplateService getService() {
			return BTCTemplateService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Must run before connecting, since report sends nothing while mHandler is null; with
	 * Bluetooth off, no WAITING state goes out.
	 */
	public void setupService(Handler handler) {
		mHandler = handler;
		if (mAdapter.isEnabled()) {
			setupBLE();
		}
	}

	// Bluetooth is on: ready to connect when a device is picked.
	public void setupBLE() {
		report(STATE_WAITING);
	}

	public void connectDevice(final String address) {
		mLastAddress = address;
		// The old reader is cleared and its socket closed first. When that reader's read ends, its
		// linkLost finds mReader changed and neither reports failure nor reconnects.
		closeLink();
		// socket.connect blocks until the device answers or the attempt fails, so it runs off the
		// calling thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				connect(address);
			}
		}).start();
	}

	private void connect(String address) {
		report(STATE_CONNECTING);
		BluetoothDevice device = mAdapter.getRemoteDevice(address);
		BluetoothSocket socket = null;
		try {
			socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			socket.connect();
			ReaderThread reader = new ReaderThread(socket.getInputStream());
			// The four fields are set together under the lock, so getDeviceName, sendMessageBuffer
			// and closeLink see either the whole new link or none of it.
			synchronized (this) {
				mDevice = device;
				mSocket = socket;
				mOut = socket.getOutputStream();
				mReader = reader;
			}
			// CONNECTED goes onto the handler's queue before the reader starts, so it arrives
			// ahead of any frame from this link.
			report(STATE_CONNECTED);
			reader.start();
		} catch (IOException e) {
			Logs.e(TAG, "connect failed: " + e);
			// Closes a socket that failed to connect; if creating the socket threw, socket is
			// still null and close ignores it.
			close(socket);
			report(STATE_FAILED);
		}
	}

	public synchronized String getDeviceName() {
		return mDevice == null ? null : mDevice.getName();
	}

	public int getBluetoothScanMode() {
		return mAdapter.getScanMode();
	}

	public void sendMessageBuffer(byte[] buffer) {
		OutputStream out;
		synchronized (this) {
			// Only the stream reference is taken under the lock, so closeLink is not held up while
			// a write runs.
			out = mOut;
		}
		if (out != null) {
			try {
				out.write(buffer);
				out.flush();
				return;
			} catch (IOException e) {
				Logs.e(TAG, "write failed: " + e);
			}
		}
		// Reached when no link is open or the write threw; the handler gets SEND_FAILED with no
		// payload.
		report(SEND_FAILED);
	}

	public void sendMessageToRemote(String message) {
		// Encodes with the platform's default charset.
		sendMessageBuffer(message.getBytes());
	}

	// From now on a dropped link is connected again to the last device.
	public void startServiceMonitoring() {
		mMonitoring = true;
	}

	public void finalizeService() {
		mMonitoring = false;
		closeLink();
		// The reader just stopped stays silent, because closeLink cleared mReader, so NONE is the
		// last state the handler gets.
		report(STATE_NONE);
	}

	private synchronized void closeLink() {
		if (mReader != null) {
			// Clearing mReader is how linkLost tells a deliberate close from a lost link.
			mReader.interrupt();
			mReader = null;
		}
		close(mSocket);
		mSocket = null;
		mOut = null;
		mDevice = null;
	}

	private static void close(BluetoothSocket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Logs.e(TAG, "close failed: " + e);
			}
		}
	}

	private void report(int state) {
		report(state, null);
	}

	private void report(int what, Object obj) {
		if (mHandler != null) {
			// The message is handled later on the handler's own thread, not on the caller's.
			mHandler.obtainMessage(what, obj).sendToTarget();
		}
	}

	// The message a frame from 0x02 through 0x03 becomes.
	private static int frameMessage(byte[] frame) {
		// Sorting is by the whole frame's length, counting STX and ETX. 50 bytes is a status
		// frame, 9 bytes gives MSG_PASSWORD_9 whatever it holds, and an 8-byte frame goes by its
		// letter at index 1. Any other length or letter falls to MSG_FRAME.
		if (frame.length == 50) {
			return MSG_STATUS;
		}
		if (frame.length == 9) {
			return MSG_PASSWORD_9;
		}
		if (frame.length == 8) {
			switch (frame[1]) {
			case 'B':
				return MSG_PASSWORD;
			case 'P':
				return MSG_PASSWORD_SET;
			case 'D':
				return MSG_RESEND_D;
			case 'F':
				return MSG_RESEND_F;
			}
		}
		return MSG_FRAME;
	}

	private class ReaderThread extends Thread {
		private final InputStream in;

		ReaderThread(InputStream in) {
			this.in = in;
		}

		@Override
		public void run() {
			byte[] buffer = new byte[1024];
			// Holds the bytes since the last STX and is null between frames; it outlives each
			// read, so a frame split over two reads is joined.
			ByteArrayOutputStream frame = null;
			try {
				int n;
				while ((n = in.read(buffer)) != -1) {
					for (int i = 0; i < n; i++) {
						byte b = buffer[i];
						// Bytes between frames, such as a byte after ETX and before the next STX,
						// are reported one at a time.
						if (frame == null && b != STX) {
							report(MSG_STRAY_BYTE, new byte[] { b });
							continue;
						}
						if (frame == null) {
							frame = new ByteArrayOutputStream();
						}
						frame.write(b);
						// An STX inside a frame is kept as data, and only ETX ends a frame. For
						// example, 02 41 03 gives one 3-byte frame, reported as MSG_FRAME.
						if (b == ETX) {
							byte[] bytes = frame.toByteArray();
							report(frameMessage(bytes), bytes);
							frame = null;
						}
					}
				}
			} catch (IOException e) {
				Logs.d(TAG, "read ended: " + e);
			}
			// Runs on end of stream and on a read error alike, including after closeLink closed
			// this reader's socket.
			linkLost(this);
		}
	}

	private void linkLost(ReaderThread reader) {
		synchronized (this) {
			// closed on purpose
			if (mReader != reader) {
				return;
			}
			closeLink();
		}
		// Reported outside the lock; with monitoring on, a reconnect follows, which reports
		// CONNECTING and then CONNECTED or FAILED.
		report(STATE_FAILED);
		if (mMonitoring && mLastAddress != null) {
			connectDevice(mLastAddress);
		}
	}
}
