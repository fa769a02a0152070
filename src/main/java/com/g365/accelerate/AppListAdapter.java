/*
 * Binds a list of AppInfo entries to a ListView, each row showing icon, label, memory and a check
 * box, plus a menu strip that opens for the selected row. Each row gets its own listener objects
 * that hold the adapter and the row position. Those listeners change the shared items list and
 * selectedPosition, then call notifyDataSetChanged, which redraws every row from those fields. The
 * whitelist lookup reads the setting_white table through SystemInfo.
 */
package com.g365.accelerate;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.g365.accelerate.db.WhiteListDbHelper;
import com.g365.accelerate.util.SystemInfo;
import com.g365.accelerateoxu.R;

import java.util.List;

public final class AppListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	 List<AppInfo> items;
	private SystemInfo appLoader;	
	/**
	 * Index of the row whose menu strip is open, or -1 when none; ItemClickListener reads and
	 * moves it.
	 */
	int selectedPosition = -1;
	ActivityManager activityManager;
	SQLiteDatabase database;
	Context context;
	WhiteListDbHelper dbHelper;

	public AppListAdapter(final Context context, final List<AppInfo> items) {	
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.appLoader = new SystemInfo(context);	
		this.context = context;
		this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}

	// 判断指定位置的应用是否已在白名单中
	static boolean isInWhiteList(final AppListAdapter adapter, final int position) {
		boolean found = false;
		// The whitelist is reloaded from the table on every call and searched by package name, so
		// each call costs a database read.
		List<AppInfo> whiteList = SystemInfo.loadAppsFromTable(adapter.context, "setting_white");
		for (int i = 0; i < whiteList.size(); i++) {
			if (adapter.items.get(position).getPackageName().equals(whiteList.get(i).getPackageName())) {
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Replaces the backing list without notifying; rows change only after notifyDataSetChanged is
	 * called.
	 */
	final public void setItems(final List<AppInfo> items) {
		this.items = items;
	}
		
	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(final int position) {
		// Returns the position itself rather than the AppInfo.
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return 0;
	}

	public final View getView(final int position, final View convertView,final ViewGroup viewGroup) {
		// A new row is inflated on every call and convertView is not reused, so each row's
		// listeners are bound to the position passed in.
		View itemv = inflater.inflate(R.layout.item, null);
		Context context =itemv.getContext();
		SharedPreferences preferences = context.getSharedPreferences("menu",Context.MODE_PRIVATE);
		// Tips default to shown until DontRemindListener stores false under notips.
		boolean showTips = preferences.getBoolean("notips", true);
		ImageView imageIcon = (ImageView) itemv.findViewById(R.id.icon);
		TextView textName = (TextView) itemv.findViewById(R.id.name);
		CheckBox checkBox = (CheckBox) itemv.findViewById(R.id.checkitem);
		TextView textMemText = (TextView) itemv.findViewById(R.id.memoryItem);		
		LinearLayout menuLly = (LinearLayout) itemv.findViewById(R.id.menulayout);
		ImageButton imgBtKill = (ImageButton) itemv.findViewById(R.id.menu_kill);
		ImageButton imgBtAddWl = (ImageButton) itemv.findViewById(R.id.menu_addwhitelist);
		ImageButton imgBtUninstall = (ImageButton) itemv.findViewById(R.id.menu_uninstall);
		ImageButton imgBtDetail = (ImageButton) itemv.findViewById(R.id.menu_Detail);
		TextView textWarmTips = (TextView) itemv.findViewById(R.id.warm_tips);
		TextView textAddWl = (TextView) itemv.findViewById(R.id.textView3);
		textAddWl.setText("加入白名单");
		imageIcon.setBackgroundDrawable(items.get(position).getIcon());
		textName.setText(items.get(position).getAppName());
		checkBox.setChecked(items.get(position).getCheckedBox());
		// memSize is in kilobytes; times 1024 gives bytes, so 2048 becomes 2097152 before
		// formatting.
		textMemText.setText(appLoader.formatSize(items.get(position).getMemSize() * 1024));	
		menuLly.setVisibility(items.get(position).getSelected()	? View.VISIBLE : View.GONE);

		
		textWarmTips.setVisibility(items.get(position).getSystem() ? View.VISIBLE : View.GONE);
		itemv.setOnClickListener(new ItemClickListener(this, position));

		// The check listener is attached after setChecked, so filling in the saved state does not
		// trigger it.
		checkBox.setOnCheckedChangeListener(new WhitelistCheckListener(this, showTips, context, position, preferences));
		imgBtKill.setOnClickListener(new KillProcessClickListener(this, position,context));
		imgBtAddWl.setOnClickListener(new AddWhiteListClickListener(this,context, position));
		imgBtUninstall.setOnClickListener(new UninstallClickListener(this, position, context));
		imgBtDetail.setOnClickListener(new AppDetailsClickListener(this, context, position));
		return itemv;
	}
}
