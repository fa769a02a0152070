/*
 * Checkbox handler for one settings key, fixed at construction. The new state goes into the
 * matching SettingActivity flag and is committed through activity.editor. The notifi key also
 * starts or stops ServiceProvider with the extra from=1. A writable Manager.db database is opened
 * at the start of every change and closed at the end, even for keys outside notifi, op, cp and
 * refresh, which change nothing else.
 */
package com.g365.accelerate;

import android.content.Intent;
import android.widget.CompoundButton;

import com.g365.accelerate.db.WhiteListDbHelper;
import com.g365.accelerate.service.ServiceProvider;

final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener{
	final SettingActivity activity;
	String key;
	public SettingCheckListener(SettingActivity settingActivity,String key)
	{
		activity=settingActivity;
		this.key=key;
	}
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.dbHelper = new WhiteListDbHelper(activity, "Manager.db");
		activity.database = activity.dbHelper
						.getWritableDatabase();
		if("notifi".equals(key)){
			activity.notifiEnabled=isChecked;
			activity.editor.putBoolean("notifi", isChecked).commit();
			if(isChecked){
				activity.startService(new Intent(activity,ServiceProvider.class).putExtra("from",1));
			}else{
				activity.stopService(new Intent(activity,ServiceProvider.class).putExtra("from",1));	        	       	
			}		
		}else if("op".equals(key)){
			activity.opEnabled=isChecked;
			activity.editor.putBoolean("op", isChecked).commit();	
		}else if("cp".equals(key)){
			activity.cpEnabled=isChecked;
			activity.editor.putBoolean("cp", isChecked).commit();				
		}else if("refresh".equals(key)){
			activity.refreshEnabled=isChecked;
			activity.editor.putBoolean("refresh", isChecked).commit();				
		}
		activity.database.close();
	}
}
