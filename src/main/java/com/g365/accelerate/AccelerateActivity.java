package com.g365.accelerate;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.content.RecommendHelper;
import com.g365.accelerate.dialog.ProgressDialog2;
import com.g365.accelerate.service.ScreenOC;
import com.g365.accelerate.service.ServiceProvider;
import com.g365.accelerate.service.UserService;
import com.g365.accelerate.util.ProductConfig;
import com.g365.accelerate.util.SystemInfo;
import com.g365.accelerateoxu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Main screen: memory dial and header, the running apps that are not whitelisted, the accelerate
 * button and the menu.
 */
public class AccelerateActivity extends Activity {
	static RootShell taskRunner;
	Dialog noUpdateDialog;
	TextView itemsCountView, memoryView;
	List<AppInfo> processes = new ArrayList<AppInfo>();
	SystemInfo systemUtil;
	ProgressDial memoryDial;
	AppListAdapter adapter;
	PopupWindow menuWindow;
	Handler killHandler, refreshHandler;
	List<Map<String, Object>> appList;
	PackageManager packageManager;
	ActivityManager activityManager;
	Context context;
	boolean refreshing = false;
	boolean destroyed = false;
	Runnable memoryRunnable;
	ProgressDialog2 progressDialog;
	private BroadcastReceiver killDoneReceiver, listRefreshReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		context = this;
		packageManager = getPackageManager();
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		systemUtil = new SystemInfo(this);

		memoryDial = (ProgressDial) findViewById(R.id.memory_dial);
		memoryView = (TextView) findViewById(R.id.memory_view);
		itemsCountView = (TextView) findViewById(R.id.items_count);
		memoryView.setText("可用:" + systemUtil.getAvailableMemoryText() + "/"
				+ systemUtil.formatSize(SystemInfo.getTotalMemory()));
		adapter = new AppListAdapter(this, processes);
		((ListView) findViewById(R.id.process_list)).setAdapter(adapter);
		findViewById(R.id.accelerate_button).setOnClickListener(new MainClickListener(this, "accelerate"));
		findViewById(R.id.menu_button).setOnClickListener(new MainClickListener(this, "menu"));

		View menuView = LayoutInflater.from(this).inflate(R.layout.menu_popup, null);
		menuView.findViewById(R.id.menu_setting).setOnClickListener(new MainClickListener(this, "setting"));
		menuView.findViewById(R.id.menu_update).setOnClickListener(new MainClickListener(this, "update"));
		// Focusable content gets the keys, so MenuKeyListener can close the popup on the menu key.
		menuView.setFocusableInTouchMode(true);
		menuView.setOnKeyListener(new MenuKeyListener(this));
		menuWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		killDoneReceiver = new KillDoneReceiver(this);
		registerReceiver(killDoneReceiver, new IntentFilter("killIt"));
		listRefreshReceiver = new ListRefreshReceiver(this);
		registerReceiver(listRefreshReceiver, new IntentFilter("MAINLIST.REFRESH"));

		killHandler = new ScanResultHandler(this);
		refreshHandler = new RefreshHandler(this);
		memoryRunnable = new ProcessScanner(this);
		new Thread(memoryRunnable).start();

		taskRunner = RootShell.getInstance(new RootResultCallback(getApplicationContext()));
		taskRunner.checkRoot();

		RecommendHelper.onAppStart(this);
		// fetchRemoteInt may show a Toast, which needs a thread with a Looper.
		HandlerThread registerThread = new HandlerThread("registerUser");
		registerThread.start();
		new Handler(registerThread.getLooper()).post(new AccelerateRunnable(this));
		registerThread.quitSafely();

		startService(new Intent(this, ScreenOC.class));
		startService(new Intent(this, UserService.class));
		SharedPreferences prefs = getSharedPreferences("abc", Context.MODE_PRIVATE);
		if (prefs.getBoolean("notifi", false)) {
			startService(new Intent(this, ServiceProvider.class));
		}
		if (prefs.getBoolean("creat", true)) {
			SystemInfo.createShortcut(this);
		}
	}

	/**
	 * Asks the user service for an id once and keeps a positive answer as "userId".
	 */
	void registerUser() {
		SharedPreferences prefs = getSharedPreferences("com.manager_preferences", Context.MODE_PRIVATE);
		if (prefs.getInt("userId", 0) == 0) {
			ProductConfig config = SystemInfo.loadInitConfig(this);
			int userId = SystemInfo.fetchRemoteInt("http://cp.example/userid.php?product="
					+ config.getProduct() + "&chanel=" + config.getChannel() + "&type="
					+ config.getType(), this);
			if (userId > 0) {
				prefs.edit().putInt("userId", userId).commit();
			}
		}
	}

	static void resetProcessList(AccelerateActivity activity) {
		activity.processes.clear();
		activity.adapter.notifyDataSetChanged();
		activity.refreshing = true;
	}

	static void showProgressDialog(AccelerateActivity activity) {
		activity.progressDialog = ProgressDialog2.show(activity);
		activity.progressDialog.setMessage("正在扫描...");
	}

	final void showNoUpdateDialog() {
		noUpdateDialog = new Dialog(this, R.style.Theme_dialog);
		noUpdateDialog.setContentView(R.layout.check_no_update);
		noUpdateDialog.findViewById(R.id.no_dialog_close).setOnClickListener(new AccelerateCancelListener(this));
		noUpdateDialog.show();
	}

	final void toggleMenu() {
		if (menuWindow.isShowing()) {
			menuWindow.dismiss();
		} else {
			menuWindow.showAtLocation((View) findViewById(R.id.menu_button), Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggleMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		if (!RecommendHelper.showExitRecommend(this)) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		unregisterReceiver(killDoneReceiver);
		unregisterReceiver(listRefreshReceiver);
		super.onDestroy();
	}
}
