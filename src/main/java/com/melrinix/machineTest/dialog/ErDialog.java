package com.melrinix.machineTest.dialog;

import android.app.AlertDialog;
import android.content.Context;

// Shows the machine's error code text; its button closes it.
public class ErDialog extends AlertDialog {

	public ErDialog(Context context, String erCode) {
		super(context);
		setMessage(erCode);
		setButton(BUTTON_POSITIVE, "OK", (OnClickListener) null);
	}
}
