/*
 * Screen for editing the white list of apps. allowedApps starts from the "setting_white" table,
 * and a background WhiteListLoader fills candidates with installed apps not on the saved list,
 * delivered through WhiteListHandler. Row clicks move an app between the two lists through
 * CandidateAddHandler and WhiteListRemoveHandler, and every onPause rewrites the table from
 * allowedApps.
 */
package com.g365.accelerate.whitelist;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.g365.accelerate.AppInfo;
import com.g365.accelerate.ProcessManager;
import com.g365.accelerate.db.WhiteListDbHelper;
import com.g365.accelerate.dialog.ProgressDialog2;
import com.g365.accelerate.util.SystemInfo;
import com.g365.accelerateoxu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 白名单
 */
public class WhiteList extends Activity {

	ListView allProcessList;
	List<AppInfo> allowedApps;
	/**
	 * A second, separate read of the table, used by the loader thread; moving apps between the
	 * lists never changes it.
	 */
	List<AppInfo> savedWhitelist;
	/**
	 * Filled with WhiteListLoader's rows by the handler, on the UI thread, when it gets the final
	 * message, and the adapter is notified then.
	 */
	List<AppInfo> candidates = new ArrayList<AppInfo>();
	CandidateAdapter candidateAdapter;
	WhiteListAdapter whitelistAdapter;
	ProcessManager appManager;
	ImageView arrowView;
	private SystemInfo systemInfo;
	private ListView whiteListView;
	private LinearLayout backLayout;
	/**
	 * Shared with LoadTask and WhiteListHandler, which create, show, dismiss and null it.
	 */
	ProgressDialog2 loadingDialog = null;
	private WhiteListDbHelper dbHelper;
	private SQLiteDatabase database;
	private SharedPreferences prefs;
	private Context context;
	private boolean arrowVisible;// 箭头图标是否可见
	private LoadTask loadTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.whitelist);
		context = this;
		savedWhitelist = SystemInfo.loadAppsFromTable(context,"setting_white");
		prefs = getSharedPreferences("abc", Context.MODE_PRIVATE);
		arrowVisible = prefs.getBoolean("isArrow", false);
		arrowView = (ImageView) findViewById(R.id.arrow);
		appManager = new ProcessManager(WhiteList.this);
		systemInfo = new SystemInfo(WhiteList.this);

		// init views
		allProcessList = (ListView) findViewById(R.id.allprocess_list);
		whiteListView = (ListView) findViewById(R.id.white_list);
		backLayout = (LinearLayout) findViewById(R.id.layout_whiteSetback);

		allowedApps = SystemInfo.loadAppsFromTable(WhiteList.this,"setting_white");

		candidateAdapter = new CandidateAdapter(this, candidates);
		whitelistAdapter = new WhiteListAdapter(this, allowedApps);

		loadTask = new LoadTask(this);
		loadTask.execute();

		// Created on the UI thread, so the loader's messages are handled there after onCreate
		// returns and the adapters are attached.
		final Handler handler = new WhiteListHandler(this);

		// The loader reads appManager and savedWhitelist, so both must be set before this thread
		// starts.
		new Thread(new WhiteListLoader(this, handler)).start();

		// 1.allowedApps > 0 箭头不显示
		// 2.allowedApps == 0 箭头显示
		if (allowedApps.size() > 0) {
			arrowView.setVisibility(View.GONE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
		}

		backLayout.setOnClickListener(new FinishClickListener(this));

		// set listeners
		candidateAdapter.setAddListener(new CandidateAddHandler(this));
		whitelistAdapter.setRemoveListener(new WhiteListRemoveHandler(this));

		// set adapter
		whiteListView.setAdapter(whitelistAdapter);
		allProcessList.setAdapter(candidateAdapter);
	}

	@Override
	protected void onPause() {
		// All rows are deleted, then one row is inserted for each allowedApps entry, so after each
		// pause the table holds exactly the in-memory list.
		super.onPause();
		// 创建数据库对象
		dbHelper = new WhiteListDbHelper(this, "Manager.db");
		// 获得一个可写的数据库对象
		this.database = dbHelper.getWritableDatabase();
		// 清空白名单表中的数据
		database.delete("setting_white", null, null);
		// 逐条将白名单列表中的软件插入到db数据库
		for (int i = 0; i < allowedApps.size(); i++) {
			// 创建ContentValues对象
			ContentValues contentValues = new ContentValues();

			// The package name goes under wl_pkName, which loadAppsFromTable later reads back, and
			// the display name goes alongside it.
			contentValues.put("wl_pkName",
					allowedApps.get(i).getPackageName());
			contentValues.put("wl_appName",
					allowedApps.get(i).getAppName());
			// 将contentValues插入到database对应的数据表中
			this.database.insert("setting_white", null, contentValues);
		}
		// The helper is rebuilt and the database reopened on each pause, then closed here.
		this.database.close();
	}

}
