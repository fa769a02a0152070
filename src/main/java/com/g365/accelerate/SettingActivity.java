package com.g365.accelerate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

/**
 * Settings screen. It reads its flags from the "abc" preferences file and gives each row a
 * listener tagged with a key string.
 */
public class SettingActivity extends Activity {
	SQLiteDatabase database;
	SharedPreferences.Editor editor;
	private AccelerateActivity accLd;
	private LinearLayout notifiItem, whitelistItem, autokilltimeItem, opItem,
 cpItem, backItem,
			feedbackItem, aboutItem, autoUpdateItem, autoRefreshItem;
	CheckBox notifiCkx, opCkx, cpCkx, refreshCkx;
	TextView timetv;
	Dialog dialog;
	WhiteListDbHelper whiteDbHelper;
	boolean ntok = false, opok = false, cpok = false, refOk;
	boolean isflush = false;
	/**
	 * Labels are indexed by the stored "timepoint_index", where index 0 means no cleaning. The
	 * stored value must stay within 0..5.
	 */
	String timelist[] = { "不清理", "5分钟", "10分钟", "20分钟", "30分钟", "60分钟" };

	/**
	 * Each call replaces the dialog field with a new Dialog. SettingCancelListener handles the
	 * close button.
	 */
	public final void showNoUpdateDialog() {
		dialog = new Dialog(this,R.style.Theme_dialog);
		dialog.setContentView(R.layout.check_no_update);
		View dialogClose = dialog.findViewById(R.id.no_dialog_close);
		dialogClose.setOnClickListener(new SettingCancelListener(this));
		dialog.show();
	}

	@Override
	protected  void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		
		notifiCkx = (CheckBox) findViewById(R.id.notifi_ckx);
		opCkx = (CheckBox) findViewById(R.id.op_ckx);
		cpCkx = (CheckBox) findViewById(R.id.cp_ckx);
		refreshCkx = (CheckBox) findViewById(R.id.refresh_ckx);
		notifiItem = (LinearLayout) findViewById(R.id.notifi_item);
		whitelistItem = (LinearLayout) findViewById(R.id.whitelist_item);
		autokilltimeItem = (LinearLayout) findViewById(R.id.setautolist_item);
		opItem = (LinearLayout) findViewById(R.id.op_item);
		cpItem = (LinearLayout) findViewById(R.id.cp_item);
		timetv = (TextView) findViewById(R.id.setaktime);
		backItem = (LinearLayout) findViewById(R.id.layout_setback);
		feedbackItem =(LinearLayout) findViewById(R.id.setting_feedback);
		aboutItem = (LinearLayout) findViewById(R.id.setting_about);
		autoUpdateItem = (LinearLayout) findViewById(R.id.setting_update);
		autoRefreshItem = (LinearLayout) findViewById(R.id.auto_refresh);
		accLd = new AccelerateActivity();
		SharedPreferences sp = getSharedPreferences("abc", Context.MODE_PRIVATE);

		// Missing keys default to false, except "refresh", which defaults to true.
		ntok = sp.getBoolean("notifi", false);
		opok = sp.getBoolean("op", false);
		cpok = sp.getBoolean("cp", false);
		refOk= sp.getBoolean("refresh", true);

		notifiCkx.setChecked(ntok);
		opCkx.setChecked(opok);
		cpCkx.setChecked(cpok);
		refreshCkx.setChecked(refOk);
		whitelistItem.setOnClickListener(new SettingOptionClickListener(this, "whitelist"));
		autokilltimeItem.setOnClickListener(new SettingOptionClickListener(this, "setautokilltime"));
		notifiItem.setOnClickListener(new SettingOptionClickListener(this, "notifi"));
		// These tags match the preference keys read above.
		notifiCkx.setOnCheckedChangeListener(new SettingCheckListener(this, "notifi"));
		opCkx.setOnCheckedChangeListener(new SettingCheckListener(this, "op"));
		cpCkx.setOnCheckedChangeListener(new SettingCheckListener(this, "cp"));
		refreshCkx.setOnCheckedChangeListener(new SettingCheckListener(this, "refresh"));
	
		// A stored index outside 0..5 throws here, before the remaining listeners are attached.
		int index = sp.getInt("timepoint_index", 0);
		timetv.setText(timelist[index]);
		backItem.setOnClickListener(new SettingOptionClickListener(this, "back"));
		cpItem.setOnClickListener(new SettingOptionClickListener(this, "cp"));
		opItem.setOnClickListener(new SettingOptionClickListener(this, "op"));
		autoRefreshItem.setOnClickListener(new SettingOptionClickListener(this, "auto_refresh"));
		feedbackItem.setOnClickListener(new FeedbackClickListener(this));
		aboutItem.setOnClickListener(new AboutClickListener(this));
		autoUpdateItem.setOnClickListener(new SettingActionClickListener(this));
		// The editor writes to the same "abc" file read above. Nothing persists until it is
		// committed or applied.
		editor = getSharedPreferences("abc", Context.MODE_PRIVATE).edit();
	}

}
