package com.g365.accelerate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Cleans on screen on ("op"), on screen off ("cp") and on the AUTOKILLLIST alarm.
 */
public final class BReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		SharedPreferences prefs = context.getSharedPreferences("abc", Context.MODE_PRIVATE);
		if ((Intent.ACTION_SCREEN_ON.equals(action) && prefs.getBoolean("op", false))
				|| (Intent.ACTION_SCREEN_OFF.equals(action) && prefs.getBoolean("cp", false))
				|| "AUTOKILLLIST".equals(action)) {
			new ProcessManager(context).scanApps(context);
		}
	}
}
