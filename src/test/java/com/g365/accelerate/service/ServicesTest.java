package com.g365.accelerate.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.g365.accelerate.ShadowProcessMemory;
import com.g365.accelerate.db.WhiteListDbHelper;
import com.g365.accelerateoxu.R;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import stubs.StubServerProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** BoostTask threads run until interrupted. */
	@After
	public void stopBoostTasks() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof BoostTask) {
				thread.interrupt();
			}
		}
	}

	/** The latest broadcast with that action, waiting for background threads to send it. */
	private Intent awaitBroadcast(String action) throws InterruptedException {
		for (int i = 0; i < 150; i++) {
			for (Intent intent : shadowOf(app).getBroadcastIntents()) {
				if (action.equals(intent.getAction())) {
					return intent;
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no " + action + " broadcast");
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void notificationShowsFreeMemoryFromBoostTaskAndTapBroadcastsTheClean() throws Exception {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 300L * 1024 * 1024;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		ServiceController<ServiceProvider> provider = Robolectric.buildService(ServiceProvider.class).create();
		ServiceController<ScreenOC> screen = Robolectric.buildService(ScreenOC.class).create();
		// Each opening of the main screen is another start command; one sender serves them all.
		for (int i = 1; i <= 4; i++) {
			screen.startCommand(0, i);
		}
		assertEquals(1, senders(screen.get()).size());
		awaitBroadcast("notify_change");

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(1978545);
		View content = notification.contentView.apply(app, null);
		// The broadcast is recorded before it reaches NotifyReceiver on the main looper.
		for (int i = 0; i < 50 && !"点击加速".equals(text(content, R.id.notifi_tips)); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			notification = shadowOf(manager).getNotification(1978545);
			content = notification.contentView.apply(app, null);
		}
		assertEquals("点击加速", text(content, R.id.notifi_tips));
		assertEquals("当前可用内存为" + Formatter.formatFileSize(app, memory.availMem), text(content, R.id.notifi_memory));
		assertTrue(shadowOf(notification.contentIntent).isBroadcast());
		assertEquals("NOTIAUTOKILL", shadowOf(notification.contentIntent).getSavedIntent().getAction());
		provider.destroy();
		assertNull(shadowOf(manager).getNotification(1978545));
		BoostTask sender = senders(screen.get()).get(0);
		screen.destroy();
		sender.join(1000);
		assertFalse(sender.isAlive());
	}

	/** The live BoostTasks sending for that service. */
	private static List<BoostTask> senders(ScreenOC service) {
		List<BoostTask> senders = new ArrayList<BoostTask>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof BoostTask && ((BoostTask) thread).screenOC == service && thread.isAlive()) {
				senders.add((BoostTask) thread);
			}
		}
		return senders;
	}

	@Test
	@Config(shadows = ShadowProcessMemory.class)
	public void widgetStartCleansAtOnce() throws Exception {
		// The main screen's root check has answered: this phone has no root.
		app.getSharedPreferences("abc", Context.MODE_PRIVATE).edit().putBoolean("isroot", false).commit();
		ShadowProcessMemory.runApp(app, "com.example.reader", "阅读", 2301, 20000);
		ShadowProcessMemory.addLauncher(app);

		Robolectric.buildService(ScreenOC.class, new Intent().putExtra("widget", 1)).create().startCommand(0, 1);
		assertEquals(20000L, awaitBroadcast("killIt").getLongExtra("sumMem", 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void userServiceUploadsSettingsWhenRegisteredAndAlwaysSchedulesTomorrowAfternoon() throws Exception {
		StubServerProcess server = StubServerProcess.start();
		ServiceController<UserService> service = Robolectric.buildService(UserService.class).create();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		String before = server.output();
		service.startCommand(0, 1);
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertFalse(server.output().substring(before.length()).contains("task.php"));

		app.getSharedPreferences("com.manager_preferences", 0).edit().putInt("userId", 7).commit();
		app.getSharedPreferences("abc", 0).edit().putBoolean("notifi", true).putBoolean("op", true)
				.putLong("timepoint", 300000).commit();
		SQLiteDatabase db = new WhiteListDbHelper(app, "Manager.db").getWritableDatabase();
		ContentValues white = new ContentValues();
		white.put("wl_pkName", "com.example.music");
		db.insert("setting_white", null, white);
		ContentValues process = new ContentValues();
		process.put("pkName", "com.example.music");
		db.insert("data_allprocess", null, process);
		service.startCommand(0, 2);

		for (int i = 0; i < 100 && (!server.output().contains("task.php?userid=7") || DatabaseUtils.queryNumEntries(db, "data_allprocess") > 0); i++) {
			Thread.sleep(20);
		}
		assertTrue(server.output().contains("POST /task.php?userid=7 | setting=1|0|1|300000|1|[com.example.music] -> 200"));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "data_allprocess"));
		db.close();
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(UserService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		Calendar from = Calendar.getInstance();
		from.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH) + 1, 12, 0, 0);
		Calendar to = (Calendar) from.clone();
		to.set(Calendar.HOUR_OF_DAY, 15);
		to.set(Calendar.MINUTE, 59);
		assertTrue(alarm.getTriggerAtMs() >= from.getTimeInMillis() - 1000 && alarm.getTriggerAtMs() <= to.getTimeInMillis());

		// A user service that takes 3 s to answer does not hold up the service's start.
		StubServerProcess.stop();
		ServerSocket silent = new ServerSocket(80, 5, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			try {
				Thread.sleep(3000);
				silent.close();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
		try {
			long start = System.currentTimeMillis();
			service.startCommand(0, 3);
			assertTrue(System.currentTimeMillis() - start < 2000);
		} finally {
			silent.close();
			StubServerProcess.start();
		}
	}
}
