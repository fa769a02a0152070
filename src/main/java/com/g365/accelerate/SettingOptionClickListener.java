/*
 * Click handler for one settings row, whose role is fixed by the action string. It opens the
 * whitelist screen, shows the auto-clean interval dialog, closes the activity, or toggles one of
 * the notifi, cp, op and auto_refresh flags. Each toggle flips the SettingActivity field, commits
 * it through activity.editor and mirrors it on the matching checkbox. Unknown actions do nothing.
 */
package com.g365.accelerate;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.g365.accelerate.service.ServiceProvider;
import com.g365.accelerate.whitelist.WhiteList;

final class SettingOptionClickListener implements View.OnClickListener {
	final SettingActivity activity;
	/**
	 * AutoKillIntervalListener sets this value and reads it back; it starts at 0 for each new
	 * instance.
	 */
	long interval;
	String action;
	SharedPreferences prefs;
	
	public SettingOptionClickListener(SettingActivity settingActivity,String action) {
			activity = settingActivity;
			interval = 0;
			this.action=action;
	}

	public void onClick(View v) {
		Intent intent = new Intent("AUTOKILLLIST");
		// These are built on each click and handed to AutoKillIntervalListener, which schedules
		// the repeating AUTOKILLLIST broadcast with them.
		PendingIntent sender = PendingIntent.getBroadcast(activity, 0, intent, 0);
	
		AlarmManager am = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
		if ("whitelist".equals(action)) {
			activity.startActivity(new Intent(activity,WhiteList.class));
		}else if("setautokilltime".equals(action)){
			prefs = activity.getSharedPreferences("abc", Context.MODE_PRIVATE);
			// The dialog preselects the stored index, or 0 when none was saved.
			int current=prefs.getInt("timepoint_index", 0);		
			new AlertDialog.Builder(activity)
					.setTitle("选择清理间隔时间")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(activity.timeOptions,current,
							new AutoKillIntervalListener(this, am, sender))
					.setNegativeButton("取消", null)
					.show();
		}else if ("back".equals(action)) {
			activity.finish();
		}else if("notifi".equals(action)){
			activity.notifiEnabled=!activity.notifiEnabled;
			activity.editor.putBoolean("notifi", activity.notifiEnabled).commit();
			if(activity.notifiEnabled){
				activity.startService(new Intent(activity,ServiceProvider.class).putExtra("from",1));
			}else{
				activity.stopService(new Intent(activity,ServiceProvider.class).putExtra("from",1));	        	       	
			}		
			activity.notifiCheckBox.setChecked(activity.notifiEnabled);		
		}else if("cp".equals(action)){
			activity.cpEnabled=!activity.cpEnabled;
			activity.editor.putBoolean("cp", activity.cpEnabled).commit();
			activity.cpCheckBox.setChecked(activity.cpEnabled);			
		}else if("op".equals(action)){
			activity.opEnabled=!activity.opEnabled;
			activity.editor.putBoolean("op", activity.opEnabled).commit();
			activity.opCheckBox.setChecked(activity.opEnabled);			
		}else if("auto_refresh".equals(action)){
			activity.refreshEnabled=!activity.refreshEnabled;
			// The auto_refresh action writes the preference key refresh, the same key that
			// SettingCheckListener uses for its refresh checkbox.
			activity.editor.putBoolean("refresh", activity.refreshEnabled).commit();
			activity.refreshCheckBox.setChecked(activity.refreshEnabled);	
		}
	}
}
