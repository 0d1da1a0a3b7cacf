/*
 * Checks that touching the error code opens an ErDialog with the machine's error text, closed by
 * its button. Also checks that each savePic touch writes a non-empty PNG into DCIM and passes its
 * path to the media scanner.
 */
package com.melrinix.machineTest;

import static com.melrinix.machineTest.Machine.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.melrinix.machineTest.dialog.ErDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

public class ErrorAndPictureTest extends AppUnderTest {

	@Test
	public void touchingTheErrorCodeShowsItInADialog() {
		machine.pick();
		// Differs from the normal status frame used elsewhere only in its third argument, '1'
		// instead of '0', which must give the text OVER TEMP.
		machine.exchange(status("19", '1', '1', 'C'));
		machine.touch(R.id.erCode);
		AlertDialog dialog = Machine.dialog();
		assertTrue(dialog instanceof ErDialog);
		assertEquals("OVER TEMP", Machine.message(dialog));
		Machine.click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void savePicWritesEachScreenUnderDcimAndHasItScanned() throws InterruptedException {
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
		// DCIM must exist before saving, and after the test it must hold only this test's files.
		assertTrue(dcim.mkdirs());
		machine.touch(R.id.savePic);
		// Waits over a second between touches, so the two saves are expected to give two separate
		// files.
		Thread.sleep(1100);
		machine.touch(R.id.savePic);
		File[] pictures = dcim.listFiles();
		assertEquals(2, pictures.length);
		for (File picture : pictures) {
			assertTrue(picture.getName().endsWith(".png") && picture.length() > 0);
			assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(picture.getAbsolutePath()));
		}
	}
}
