package com.melrinix.machineTest;

import android.widget.TabHost;

import com.melrinix.machineTest.utils.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as Android would: Bluetooth LE present, the adapter on, one
 * paired device, BTCTemplateService created and bound, then MainActivity through its lifecycle.
 * Run: mvn -B test -Dtest=StartApp
 * With -DversionServer=http://127.0.0.1:PORT it first points the app's setting at that version
 * server and prints what the version check answers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Machine machine = new Machine();
		String server = System.getProperty("versionServer");
		if (server != null) {
			machine.app.getSharedPreferences(AppSettings.PREFS_NAME, 0).edit()
					.putString(AppSettings.KEY_SERVER_ADDRESS, server).commit();
		}
		MainActivity activity = machine.launch();
		if (server != null) {
			System.out.println("version check: " + activity.new VerAsyncTask().execute().get());
		}
		TabHost tabs = activity.findViewById(R.id.tab_host);
		System.out.println("status line: " + machine.status());
		// Robolectric's TabHost keeps the tab specs itself: walk them until there is none.
		for (int i = 0; ; i++) {
			tabs.setCurrentTab(i);
			if (tabs.getCurrentTabTag() == null) {
				break;
			}
			System.out.println("tab " + i + ": " + tabs.getCurrentTabTag());
		}
		tabs.setCurrentTab(0);
		System.out.println("current tab: " + tabs.getCurrentTabTag());
		machine.close();
	}
}
