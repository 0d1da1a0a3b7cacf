package com.melrinix.machineTest.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

// Hands a saved file to Android's media scanner, so that the gallery shows it.
public class MediaScanning {

	public MediaScanning(Context context, File file) {
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
	}
}
