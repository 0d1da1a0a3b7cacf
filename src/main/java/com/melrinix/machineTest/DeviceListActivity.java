/*
 * Lists Bluetooth devices the user can pick and hands the picked one's address back to the
 * activity that started this one. Rows start with the adapter's bonded devices, added in onCreate.
 * The scan button's discovery adds more rows as ACTION_FOUND broadcasts reach mReceiver, and
 * addDevice skips a row already present. A click cancels discovery, cuts the address off the end
 * of the row and finishes with RESULT_OK. onDestroy stops discovery and unregisters the receiver
 * that onCreate registered.
 */
package com.melrinix.machineTest;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/* 연결할 블루투스 디바이스를 고른다: 페어링된 디바이스와 검색으로 찾은 디바이스 */
public class DeviceListActivity extends Activity {

	/**
	 * Key of the result extra that holds the picked address, such as 00:11:22:33:44:55.
	 */
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	private BluetoothAdapter mBtAdapter;
	// One row a device: its name, a line break, then its 17-character address.
	private ArrayAdapter<String> mDevices;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			addDevice(device);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_list);
		// Leaving without a pick answers RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED);
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();

		mDevices = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = findViewById(R.id.devices);
		list.setAdapter(mDevices);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mBtAdapter.cancelDiscovery();
				String row = mDevices.getItem(position);
				Intent result = new Intent();
				// The address is the row's last 17 characters, whatever the name's length. For
				// example, the row "Dev\n00:11:22:33:44:55" yields "00:11:22:33:44:55".
				result.putExtra(EXTRA_DEVICE_ADDRESS, row.substring(row.length() - 17));
				setResult(Activity.RESULT_OK, result);
				finish();
			}
		});

		findViewById(R.id.button_scan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A scan already running is cancelled first, so each click starts the discovery
				// over.
				if (mBtAdapter.isDiscovering()) {
					mBtAdapter.cancelDiscovery();
				}
				mBtAdapter.startDiscovery();
			}
		});

		// Found devices are listed only while this activity lives; onDestroy undoes this
		// registration.
		registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
		for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
			addDevice(device);
		}
	}

	private void addDevice(BluetoothDevice device) {
		String row = device.getName() + "\n" + device.getAddress();
		// getPosition compares rows with equals. A device seen again, or found by discovery after
		// being listed as bonded under the same name, adds no second row. The same address under a
		// different name does add one.
		if (mDevices.getPosition(row) < 0) {
			mDevices.add(row);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mBtAdapter.cancelDiscovery();
		unregisterReceiver(mReceiver);
	}
}
