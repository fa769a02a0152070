package com.g365.accelerate.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinning "please wait" dialog; the callers set its message and dismiss it when loading ends.
 */
public class ProgressDialog2 extends ProgressDialog {

	public ProgressDialog2(Context context) {
		super(context);
	}

	/**
	 * Creates the dialog and shows it at once.
	 */
	public static ProgressDialog2 show(Context context) {
		ProgressDialog2 dialog = new ProgressDialog2(context);
		dialog.show();
		return dialog;
	}
}
