/*
 * Settings screen that reads the abc preferences into four check boxes and the auto-clean interval
 * label, then wires each row to a listener keyed by a short string. Each listener is built with
 * this activity, whose package-visible fields such as editor, dialog and dirty are reachable from
 * it. resetAutoKill is the piece that cancels the auto-clean alarm.
 */
package com.g365.accelerate;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.g365.accelerate.db.WhiteListDbHelper;
import com.g365.accelerateoxu.R;

public class SettingActivity extends Activity {
	SQLiteDatabase database;
	SharedPreferences.Editor editor;
	private AccelerateActivity accelerateActivity;
	private LinearLayout notifiItem, whitelistItem, autokilltimeItem, opItem,
 cpItem, backItem,
			feedbackItem, aboutItem, autoUpdateItem, autoRefreshItem;
	CheckBox notifiCheckBox, opCheckBox, cpCheckBox, refreshCheckBox;
	TextView timeText;
	Dialog dialog;
	WhiteListDbHelper dbHelper;
	/**
	 * Loaded from preferences in onCreate; refreshEnabled defaults to true and the others to
	 * false.
	 */
	boolean notifiEnabled = false, opEnabled = false, cpEnabled = false, refreshEnabled;
	/**
	 * Raised by resetAutoKill after the old alarm is cancelled.
	 */
	boolean dirty = false;
	/**
	 * Indexed by the stored timepoint_index, where 0 means no automatic cleaning; a stored index
	 * outside 0 to 5 makes onCreate throw.
	 */
	String timeOptions[] = { "不清理", "5分钟", "10分钟", "20分钟", "30分钟", "60分钟" };

	/**
	 * Shows the no-update dialog; its close view gets a SettingCancelListener built with this
	 * activity.
	 */
	public final void showNoUpdateDialog() {
		dialog = new Dialog(this,R.style.Theme_dialog);
		dialog.setContentView(R.layout.check_no_update);
		View dialogClose = dialog.findViewById(R.id.no_dialog_close);
		dialogClose.setOnClickListener(new SettingCancelListener(this));
		dialog.show();
	}

	/**
	 * Cancels the AUTOKILLLIST alarm (the same PendingIntent SettingOptionClickListener makes) and
	 * sets dirty, so AutoKillIntervalListener arms it again with the new interval.
	 */
	final void resetAutoKill(Context context) {
		// cancel finds the alarm because the action and request code 0 match the ones it was set
		// with.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, new Intent("AUTOKILLLIST"), 0);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(sender);
		dirty = true;
	}

	@Override
	protected  void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, so this stays ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		
		notifiCheckBox = (CheckBox) findViewById(R.id.notifi_ckx);
		opCheckBox = (CheckBox) findViewById(R.id.op_ckx);
		cpCheckBox = (CheckBox) findViewById(R.id.cp_ckx);
		refreshCheckBox = (CheckBox) findViewById(R.id.refresh_ckx);
		notifiItem = (LinearLayout) findViewById(R.id.notifi_item);
		whitelistItem = (LinearLayout) findViewById(R.id.whitelist_item);
		autokilltimeItem = (LinearLayout) findViewById(R.id.setautolist_item);
		opItem = (LinearLayout) findViewById(R.id.op_item);
		cpItem = (LinearLayout) findViewById(R.id.cp_item);
		timeText = (TextView) findViewById(R.id.setaktime);
		backItem = (LinearLayout) findViewById(R.id.layout_setback);
		feedbackItem =(LinearLayout) findViewById(R.id.setting_feedback);
		aboutItem = (LinearLayout) findViewById(R.id.setting_about);
		autoUpdateItem = (LinearLayout) findViewById(R.id.setting_update);
		autoRefreshItem = (LinearLayout) findViewById(R.id.auto_refresh);
		accelerateActivity = new AccelerateActivity();
		// Same abc file where KillTask reads isroot.
		SharedPreferences sp = getSharedPreferences("abc", Context.MODE_PRIVATE);

		notifiEnabled = sp.getBoolean("notifi", false);
		opEnabled = sp.getBoolean("op", false);
		cpEnabled = sp.getBoolean("cp", false);
		refreshEnabled= sp.getBoolean("refresh", true);

		notifiCheckBox.setChecked(notifiEnabled);
		opCheckBox.setChecked(opEnabled);
		cpCheckBox.setChecked(cpEnabled);
		refreshCheckBox.setChecked(refreshEnabled);
		whitelistItem.setOnClickListener(new SettingOptionClickListener(this, "whitelist"));
		autokilltimeItem.setOnClickListener(new SettingOptionClickListener(this, "setautokilltime"));
		notifiItem.setOnClickListener(new SettingOptionClickListener(this, "notifi"));
		// Check boxes and their rows get separate listeners under the same key.
		notifiCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, "notifi"));
		opCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, "op"));
		cpCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, "cp"));
		refreshCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, "refresh"));
	
		// Defaults to 0, the no-cleaning label.
		int index = sp.getInt("timepoint_index", 0);
		timeText.setText(timeOptions[index]);
		backItem.setOnClickListener(new SettingOptionClickListener(this, "back"));
		cpItem.setOnClickListener(new SettingOptionClickListener(this, "cp"));
		opItem.setOnClickListener(new SettingOptionClickListener(this, "op"));
		autoRefreshItem.setOnClickListener(new SettingOptionClickListener(this, "auto_refresh"));
		feedbackItem.setOnClickListener(new FeedbackClickListener(this));
		aboutItem.setOnClickListener(new AboutClickListener(this));
		autoUpdateItem.setOnClickListener(new SettingActionClickListener(this));
		// Editor over the same abc file, kept as a field for later writes; changes are stored only
		// once committed or applied.
		editor = getSharedPreferences("abc", Context.MODE_PRIVATE).edit();
	}

}
