package com.melrinix.machineTest.utils;

import android.content.Context;
import android.content.SharedPreferences;

// The app's settings, kept in its SharedPreferences.
public class AppSettings {

	public static final String PREFS_NAME = "app_settings";
	// Keep the service running after the app closes.
	public static final String KEY_BG_SERVICE = "bg_service";
	// The version server's address, such as http://127.0.0.1:8080; empty when none is set.
	public static final String KEY_SERVER_ADDRESS = "server_address";

	private static SharedPreferences mPrefs;

	public static void initializeAppSettings(Context context) {
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBgService() {
		return mPrefs.getBoolean(KEY_BG_SERVICE, false);
	}

	public static String getServerAddress() {
		return mPrefs.getString(KEY_SERVER_ADDRESS, "");
	}
}
