/*
 * Click handler that cancels the AccelerateActivity's noUpdateDialog, which must already hold a
 * dialog when the click arrives.
 */
package com.g365.accelerate;

import android.view.View;

final class AccelerateCancelListener implements
		View.OnClickListener {
	final AccelerateActivity activity;
	
	AccelerateCancelListener(AccelerateActivity accelerateActivity) {
		activity = accelerateActivity;
	}


	@Override
	public void onClick(View v) {
		activity.noUpdateDialog.cancel();		
	}
	
}
