package com.android.content;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.content.db.AppDatabase;
import com.android.content.download.PrefsStore;
import com.android.content.download.UpdateHelper;
import com.android.content.model.AppInfo;
import com.android.content.model.RecommendInfo;
import com.android.content.notification.NotificationBuilder;
import com.android.content.ui.ShareActivity;
import com.android.content.view.InstallPromptView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServerProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The part's entry points against the stand-in server (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class RecommendHelperTest {
	private static final String WEATHER = "{\"id\": \"1\", \"name\": \"示例天气\", \"image_tan\": \"http://api.appstore.example/files/weather.png\", \"url\": \"http://api.appstore.example/files/example.apk\", \"intro\": \"每天看看天气\", \"packname\": \"com.example.weather\", \"sdkcode\": \"8\"}";
	private static final String GAME = "{\"id\": \"2\", \"name\": \"示例小游戏\", \"image_tan\": \"http://api.appstore.example/files/game.png\", \"url\": \"http://www.example.com/game/\", \"intro\": \"打开网页就能玩\", \"packname\": \"\", \"sdkcode\": \"8\"}";

	private StubServerProcess server;
	private Application app;
	private Activity activity;
	private byte[] recommendJson;
	private byte[] updateJson;

	@Before
	public void setUp() throws Exception {
		server = StubServerProcess.start();
		recommendJson = Files.readAllBytes(data("recommend.json").toPath());
		updateJson = Files.readAllBytes(data("update.json").toPath());
		app = RuntimeEnvironment.getApplication();
		// The device's clock starts in 1970, where the never-shown time 0 counts as today.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void restoreServerData() throws Exception {
		Files.write(data("recommend.json").toPath(), recommendJson);
		Files.write(data("update.json").toPath(), updateJson);
	}

	private File data(String name) {
		return new File(server.dataDir(), "data/" + name);
	}

	private void serve(String name, String json) throws Exception {
		Files.write(data(name).toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static TextView findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View content(Dialog dialog) {
		return dialog.getWindow().getDecorView();
	}

	private Dialog waitForDialog() throws Exception {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** The next activity started from anywhere in the app, waiting for it. */
	private Intent nextStarted() throws Exception {
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	private Notification updateNotification() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification(UpdateHelper.UPDATE_NOTIFICATION_ID);
	}

	private void installWithLauncher(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	/** case_table's rows, the advertised apps. */
	private List<AppInfo> storedApps() {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("data_db").getPath(), null, 0);
		try (Cursor c = db.query("case_table", null, null, null, null, null, null)) {
			while (c.moveToNext()) {
				apps.add(new AppInfo(c));
			}
		} finally {
			db.close();
		}
		return apps;
	}

	/** Serves only item as the recommendation list and opens the recommendation dialog for it. */
	private Dialog recommendationDialogFor(String item) throws Exception {
		serve("recommend.json", "[" + item + "]");
		ShadowDialog.reset();
		RecommendHelper.showRecommend(activity);
		return waitForDialog();
	}

	@Test
	public void appStartStoresSettingsAppsAndIdAndShowsTheRecommendationWithItsImage() throws Exception {
		RecommendHelper.onAppStart(activity);
		PrefsStore prefs = RecommendHelper.getPrefs(app);
		Dialog dialog = waitForDialog();
		waitFor(() -> prefs.getString("pref_key_exit_recommend_delay", null) != null
				&& updateNotification() != null);

		assertEquals("true", prefs.getString("pref_key_check_update", null));
		assertEquals("1", prefs.getString("pref_key_check_delay", null));
		assertEquals("0", prefs.getString("pref_key_recommend_delay", null));
		assertTrue(prefs.getLong("key_id", -1) > 0);
		assertTrue(server.output().contains("POST /config.php | product=accelerate"));

		waitFor(() -> storedApps().size() == 1);
		AppInfo stored = storedApps().get(0);
		assertEquals("1", stored.itemId);
		assertEquals("com.example.weather", stored.packageName);
		assertEquals("示例天气", stored.name);
		assertEquals("http://api.appstore.example/files/example.apk", stored.url);
		assertEquals("http://api.appstore.example/files/weather.png", stored.icon);
		assertEquals(1, stored.type);

		InstallPromptView view = find(content(dialog), InstallPromptView.class);
		assertNotNull(view);
		ImageView banner = find(view, ImageView.class);
		// The downloaded weather.png (160 px wide) or game.png (96 px).
		int width = ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth();
		assertTrue(width == 160 || width == 96);
		assertTrue(prefs.getLong("key_last_show_start_recommend", 0) > 0);
	}

	@Test
	public void recommendationClickLaunchesTheAppOrInstallsItOrOpensTheUrl() throws Exception {
		Dialog dialog = recommendationDialogFor(WEATHER);
		find(content(dialog), ImageView.class).performClick();
		assertFalse(dialog.isShowing());
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("example.apk", apk.getName());
		assertTrue(apk.length() > 0);

		installWithLauncher("com.example.weather");
		dialog = recommendationDialogFor(WEATHER);
		findText(content(dialog), "告诉你一个最近很流行的应用!").performClick();
		assertEquals("com.example.weather", nextStarted().getComponent().getPackageName());

		dialog = recommendationDialogFor(GAME);
		find(content(dialog), ImageView.class).performClick();
		Intent browse = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://www.example.com/game/", browse.getDataString());
	}

	@Test
	public void exitRecommendationIsGatedWaitsForItsImageAndFinishesOnLater() throws Exception {
		serve("recommend.json", "[" + WEATHER + "]");
		// Nothing stored yet: only the list is fetched.
		assertFalse(RecommendHelper.showExitRecommend(activity));
		PrefsStore prefs = RecommendHelper.getPrefs(app);
		waitFor(() -> AppDatabase.getRecommendations(app).size() == 1);

		prefs.put("pref_key_recommend_delay", "5");
		assertFalse(RecommendHelper.showExitRecommend(activity));
		prefs.put("pref_key_recommend_delay", "0");
		prefs.put("pref_key_exit_recommend_delay", "10");
		prefs.put("key_last_show_exit_recommend", System.currentTimeMillis());
		assertFalse(RecommendHelper.showExitRecommend(activity));
		prefs.put("pref_key_exit_recommend_delay", "0");

		// The image is missing: its download starts and a later call shows the dialog.
		File thumb = UpdateHelper.getThumbFile(app, "http://api.appstore.example/files/weather.png");
		assertFalse(thumb.exists());
		assertFalse(RecommendHelper.showExitRecommend(activity));
		assertNull(ShadowDialog.getLatestDialog());
		waitFor(() -> thumb.exists());

		long before = System.currentTimeMillis();
		assertTrue(RecommendHelper.showExitRecommend(activity));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(prefs.getLong("key_last_show_exit_recommend", 0) >= before);
		findText(content(dialog), "不了,谢谢").performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void updateCheckNotifiesAndTheUpdateButtonDownloadsAndInstalls() throws Exception {
		AppDatabase.saveRecommendations(app,
				Collections.singletonList(new RecommendInfo(new JSONObject(WEATHER))));
		AtomicBoolean noUpdate = new AtomicBoolean();
		RecommendHelper.showRecommendWithCallbacks(activity, () -> noUpdate.set(true), null);
		waitFor(() -> updateNotification() != null);
		assertFalse(noUpdate.get());
		// The check goes over TLS.
		assertTrue(server.output().contains("https POST /update_one_bylan.php | pa=com.g365.accelerateoxu"));

		// The next automatic check is an alarm for the part's service, a day on.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
		Intent check = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(app.getPackageName() + ".Action.LocalShareService", check.getAction());
		assertEquals(UpdateHelper.CMD_CHECK_UPDATE, check.getIntExtra("cmd", 0));
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 23 * 3600 * 1000L);
		assertEquals(LocalShareService.class.getName(), app.getPackageManager().resolveService(check, 0).serviceInfo.name);
		int checks = server.output().split("update_one_bylan").length;
		Robolectric.buildService(LocalShareService.class, check).startCommand(0, 1);
		waitFor(() -> server.output().split("update_one_bylan").length > checks);

		Intent tap = shadowOf(updateNotification().contentIntent).getSavedIntent();
		assertEquals(ShareActivity.class.getName(),
				app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
		assertEquals("示例天气", ((RecommendInfo) tap.getSerializableExtra("data")).name);

		ShadowDialog.reset();
		Robolectric.buildActivity(ShareActivity.class, tap).setup();
		Dialog dialog = waitForDialog();
		assertNotNull(findText(content(dialog), "软件版本: 1.1\n\n文件大小: 1.2M"));
		findText(content(dialog), "立即更新").performClick();
		assertNull(updateNotification());
		// The new version and the checked recommendation are both downloaded and installed.
		Set<String> installed = new HashSet<String>();
		installed.add(new File(nextStarted().getData().getPath()).getName());
		installed.add(new File(nextStarted().getData().getPath()).getName());
		assertEquals(Set.of("accelerate.apk", "example.apk"), installed);

		// A published version that is not newer runs the no-update callback.
		serve("update.json", "{\"com.g365.accelerateoxu\": {\"packname\": \"com.g365.accelerateoxu\", \"versioncode\": \"1\", \"versionname\": \"1.0\", \"size\": \"1M\", \"url\": \"x\"}}");
		RecommendHelper.showRecommendWithCallbacks(activity, () -> noUpdate.set(true), null);
		waitFor(() -> noUpdate.get());
		assertNull(updateNotification());
	}

	@Test
	public void aNotificationWhoseTextChangesBeforeItIsShownShowsThatText() {
		NotificationBuilder builder = new NotificationBuilder(app, 77);
		builder.setTitle("下载中");
		builder.updateText("50%");
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(77);
		assertNotNull(findText(shown.contentView.apply(app, null), "50%"));
	}

	@Test
	public void theAutomaticCheckGoesOnAfterACheckOnNewYearsEve() throws Exception {
		// The last check was late on 31 December of last year; today's alarm finds the newer version.
		Calendar eve = Calendar.getInstance();
		eve.set(eve.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 31, 23, 0, 0);
		RecommendHelper.getPrefs(app).put("key_last_check_update", eve.getTimeInMillis());
		int checks = server.output().split("update_one_bylan").length;
		Intent check = RecommendHelper.createServiceIntent(app, UpdateHelper.CMD_CHECK_UPDATE);
		Robolectric.buildService(LocalShareService.class, check).startCommand(0, 1);
		waitFor(() -> server.output().split("update_one_bylan").length > checks && updateNotification() != null);
	}
}
