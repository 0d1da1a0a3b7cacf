package com.melrinix.machineTest.utils;

import android.util.Log;

// Log lines handed on to android.util.Log.
public class Logs {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
