package com.g365.accelerate;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.g365.accelerate.db.WhiteListDbHelper;
import com.g365.accelerate.service.ScreenOC;
import com.g365.accelerate.service.ServiceProvider;
import com.g365.accelerate.service.UserService;
import com.g365.accelerateoxu.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.StubServerProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProcessMemory.class)
public class AccelerateActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		StubServerProcess.start();
		app = RuntimeEnvironment.getApplication();
		// The 30 s auto-refresh would outlive the test.
		app.getSharedPreferences("abc", 0).edit().putBoolean("refresh", false).commit();
		// Each test gets a new application; the shell's callback would keep the first one's.
		ReflectionHelpers.setStaticField(RootShell.class, "uniqueInstance", null);
		ShadowProcessMemory.addLauncher(app);
		// A phone runs this app's own process while its screen shows.
		ShadowProcessMemory.runApp(app, app.getPackageName(), null, 300, 4000);
		ShadowProcessMemory.runApp(app, "com.example.small", "小应用", 301, 1000);
		ShadowProcessMemory.runApp(app, "com.example.big", "大应用", 302, 9000);
		ShadowProcessMemory.runApp(app, "com.example.kept", "白名单应用", 303, 5000);
		ContentValues white = new ContentValues();
		white.put("wl_pkName", "com.example.kept");
		new WhiteListDbHelper(app, "Manager.db").getWritableDatabase().insert("setting_white", null, white);
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	private AccelerateActivity open() throws Exception {
		final AccelerateActivity activity = Robolectric.buildActivity(AccelerateActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.processes.size() == 2 && app.getSharedPreferences("abc", 0).contains("isroot");
			}
		});
		return activity;
	}

	/** The packages whose processes the device still runs. */
	private List<String> running() {
		List<String> names = new ArrayList<String>();
		for (ActivityManager.RunningAppProcessInfo process : ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
			names.add(process.processName);
		}
		return names;
	}

	private boolean broadcastSent(String action) {
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void listsRunningAppsNotWhitelistedLargestFirstAndRefreshes() throws Exception {
		final AccelerateActivity activity = open();
		assertEquals("大应用", activity.processes.get(0).getAppName());
		assertEquals("小应用", activity.processes.get(1).getAppName());
		assertEquals(2, activity.adapter.getCount());
		assertEquals("当前进程数:2", activity.itemsCountView.getText().toString());
		assertTrue(activity.memoryView.getText().toString().startsWith("可用:"));
		assertTrue(activity.memoryDial.targetAngle > 0);

		// A refresh clears the list and the rows come back one by one, counted as they come.
		activity.refreshHandler.obtainMessage().sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.processes.size() == 2 && activity.progressDialog != null
						&& !activity.progressDialog.isShowing();
			}
		});
		assertTrue(activity.refreshing);
		assertEquals("当前进程数:2", activity.itemsCountView.getText().toString());
	}

	@Test
	public void accelerateStopsTheCheckedRowsOnTheDeviceAndAddsTheFreedMemoryToTheHeader() throws Exception {
		final AccelerateActivity activity = open();
		// 小应用 unchecked, and the whitelist prompt closed with back
		((CheckBox) activity.adapter.getView(1, null, null).findViewById(R.id.checkitem)).setChecked(false);
		ShadowDialog.getLatestDialog().onBackPressed();
		activity.findViewById(R.id.accelerate_button).performClick();
		assertEquals(1, activity.adapter.getCount());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("加速完毕！结束了1个任务"));
		assertEquals(Arrays.asList(app.getPackageName(), "com.example.small", "com.example.kept"), running());
		assertEquals("当前进程数:1", activity.itemsCountView.getText().toString());
		String freed = activity.systemUtil.formatSize(activity.systemUtil.getAvailableMemory() + 1024L * 9000);
		assertTrue(activity.memoryView.getText().toString().startsWith("可用:" + freed + "/"));
	}

	@Test
	public void rowMenuKillsWhitelistsUninstallsAndShowsDetails() throws Exception {
		AccelerateActivity activity = open();
		activity.adapter.getView(0, null, null).performClick();
		activity.adapter.getView(1, null, null).performClick();
		assertEquals(View.GONE, activity.adapter.getView(0, null, null).findViewById(R.id.menulayout).getVisibility());
		View row = activity.adapter.getView(1, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.menulayout).getVisibility());

		row.findViewById(R.id.menu_uninstall).performClick();
		Intent uninstall = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.small", uninstall.getDataString());
		row.findViewById(R.id.menu_Detail).performClick();
		assertEquals("package:com.example.small", shadowOf(activity).getNextStartedActivity().getDataString());
		row.findViewById(R.id.menu_addwhitelist).performClick();
		assertEquals("已加入白名单", ShadowToast.getTextOfLatestToast());
		assertEquals(2, com.g365.accelerate.util.SystemInfo.loadAppsFromTable(activity, "setting_white").size());

		activity.adapter.getView(0, null, null).findViewById(R.id.menu_kill).performClick();
		assertEquals("com.example.big", shadowOf((android.app.ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
		assertEquals("已清理", ShadowToast.getTextOfLatestToast());
		assertEquals(1, activity.processes.size());
	}

	@Test
	public void uncheckingAsksToWhitelistUntilDontRemind() throws Exception {
		AccelerateActivity activity = open();
		((CheckBox) activity.adapter.getView(0, null, null).findViewById(R.id.checkitem)).setChecked(false);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.check_txv)).getText().toString().contains("是否将大应用加入白名单"));
		assertFalse(activity.processes.get(0).getCheckedBox());
		// 加入白名单 takes the row off the list, and the list view is told.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已加入白名单", ShadowToast.getTextOfLatestToast());
		assertEquals("小应用", activity.processes.get(0).getAppName());
		assertEquals(1, ((ListView) activity.findViewById(R.id.process_list)).getCount());

		((CheckBox) activity.adapter.getView(0, null, null).findViewById(R.id.checkitem)).setChecked(false);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		CheckBox box = (CheckBox) activity.adapter.getView(0, null, null).findViewById(R.id.checkitem);
		box.setChecked(true);
		box.setChecked(false);
		assertTrue(dialog == ShadowDialog.getLatestDialog());
	}

	@Test
	public void menuOpensSettingsAndShowsNoUpdateDialog() throws Exception {
		final AccelerateActivity activity = open();
		File update = new File(StubServerProcess.start().dataDir(), "data/update.json");
		String published = new String(Files.readAllBytes(update.toPath()), "UTF-8");
		Files.write(update.toPath(), "{}".getBytes("UTF-8"));
		try {
			activity.findViewById(R.id.menu_button).performClick();
			assertTrue(activity.menuWindow.isShowing());
			activity.menuWindow.getContentView().findViewById(R.id.menu_setting).performClick();
			assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

			activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			activity.menuWindow.getContentView().findViewById(R.id.menu_update).performClick();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return activity.noUpdateDialog != null && activity.noUpdateDialog.isShowing();
				}
			});
			activity.noUpdateDialog.findViewById(R.id.no_dialog_close).performClick();
			assertFalse(activity.noUpdateDialog.isShowing());
		} finally {
			Files.write(update.toPath(), published.getBytes("UTF-8"));
		}
	}

	@Test
	public void backClosesTheScreenWhenNoExitRecommendationIsDue() throws Exception {
		File list = new File(StubServerProcess.start().dataDir(), "data/recommend.json");
		String published = new String(Files.readAllBytes(list.toPath()), "UTF-8");
		Files.write(list.toPath(), "[]".getBytes("UTF-8"));
		try {
			AccelerateActivity activity = open();
			activity.onBackPressed();
			assertTrue(activity.isFinishing());
		} finally {
			Files.write(list.toPath(), published.getBytes("UTF-8"));
		}
	}

	@Test
	public void startChecksRootRegistersUserStartsServicesAndMakesShortcutOnce() throws Exception {
		app.getSharedPreferences("abc", 0).edit().putBoolean("notifi", true).commit();
		final AccelerateActivity activity = open();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return app.getSharedPreferences("com.manager_preferences", 0).getInt("userId", 0) > 0;
			}
		});
		// The device is a phone without root, so cleaning goes through killBackgroundProcesses.
		assertFalse(app.getSharedPreferences("abc", 0).getBoolean("isroot", true));
		assertEquals(ScreenOC.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(UserService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(ServiceProvider.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(broadcastSent("com.android.launcher.action.INSTALL_SHORTCUT"));

		shadowOf(app).clearBroadcastIntents();
		Robolectric.buildActivity(AccelerateActivity.class).setup();
		assertFalse(broadcastSent("com.android.launcher.action.INSTALL_SHORTCUT"));
	}

	@Test
	public void screenOnOffAndTheAlarmStopTheAppsOnTheDeviceThroughBReceiver() throws Exception {
		open();
		BReceiver receiver = new BReceiver();
		receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
		receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		Thread.sleep(500);
		assertFalse(broadcastSent("killIt"));

		String[][] cases = { { "op", Intent.ACTION_SCREEN_ON }, { "cp", Intent.ACTION_SCREEN_OFF }, { null, "AUTOKILLLIST" } };
		for (String[] c : cases) {
			shadowOf(app).clearBroadcastIntents();
			if (c[0] != null) {
				app.getSharedPreferences("abc", 0).edit().putBoolean(c[0], true).commit();
			}
			if (c[0] != null) {
				receiver.onReceive(app, new Intent(c[1]));
			} else {
				// The alarm's broadcast reaches the receiver the manifest declares.
				app.sendBroadcast(new Intent(c[1]));
			}
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return broadcastSent("killIt");
				}
			});
			assertEquals(Arrays.asList(app.getPackageName(), "com.example.kept"), running());
			ShadowProcessMemory.runApp(app, "com.example.small", "小应用", 301, 1000);
			ShadowProcessMemory.runApp(app, "com.example.big", "大应用", 302, 9000);
		}
	}
}
