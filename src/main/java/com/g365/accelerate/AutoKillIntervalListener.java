/*
 * Single-choice handler for the auto-clean interval dialog that SettingOptionClickListener builds.
 * The chosen index sets the owner's interval; then the dialog closes, the interval and the index
 * are saved to the abc preferences, and the label is updated from timeOptions. A repeating
 * RTC_WAKEUP alarm is scheduled only when the settings activity's dirty flag is set.
 */
package com.g365.accelerate;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class AutoKillIntervalListener implements DialogInterface.OnClickListener {
	final SettingOptionClickListener owner;
	private final AlarmManager alarmManager;
	private final PendingIntent pendingIntent;
	AutoKillIntervalListener(SettingOptionClickListener settingOptionClickListener, AlarmManager am,
			PendingIntent sender) {
		owner=settingOptionClickListener;
		alarmManager=am;
		pendingIntent=sender;
	}

	public void onClick(DialogInterface dialog, int which) {
    	// Each case calls resetAutoKill before any new alarm is set below. An index outside 0 to 5
    	// skips that call and leaves interval unchanged, which is 0 if this owner has had no
    	// earlier choice.
    	switch(which){
    	case 0:
    		owner.interval=300000000;
    		owner.activity.resetAutoKill(owner.activity);
    		break;
    	case 1: 
    		owner.interval=300000;//5 Minutes in milliseconds
    		owner.activity.resetAutoKill(owner.activity);
    		break;
    	case 2:
    		owner.interval=600000;//10 Minutes in milliseconds 		
    		owner.activity.resetAutoKill(owner.activity);
    		break;
    	case 3:
    		owner.interval=1200000;//20 Minutes in milliseconds 		
    		owner.activity.resetAutoKill(owner.activity);
    		break;
    	case 4:
    		owner.interval=1800000;//30 Minutes in milliseconds 		
    		owner.activity.resetAutoKill(owner.activity);
    		break;
    	case 5:
    		owner.interval=3600000;//60 Minutes in milliseconds 		
    		owner.activity.resetAutoKill(owner.activity);
    		break;
    	}
    	dialog.dismiss();
		SharedPreferences prefs = owner.activity.getSharedPreferences("abc",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Both values are committed so that SettingOptionClickListener can preselect the saved
		// index the next time the dialog opens.
		editor.putLong("timepoint", owner.interval).commit();
		editor.putInt("timepoint_index", which).commit();
		owner.activity.timeText.setText(owner.activity.timeOptions[which]);
		if(owner.activity.dirty){
			// Example: choosing index 2 sets 600000 ms, so the first broadcast fires ten minutes
			// from now and then repeats every ten minutes.
			alarmManager.setRepeating(
					AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + (owner.interval),
					(owner.interval), pendingIntent);
			}
	}

}
