package com.g365.accelerate;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.g365.accelerate.menu.AboutActivity;
import com.g365.accelerate.menu.FeedbackActivity;
import com.g365.accelerate.service.ServiceProvider;
import com.g365.accelerateoxu.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServerProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private static boolean checked(SettingActivity activity, int id) {
		return ((CheckBox) activity.findViewById(id)).isChecked();
	}

	@Test
	public void switchesByRowAndBoxAreSavedAndShownOnReopening() {
		Application app = RuntimeEnvironment.getApplication();
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		activity.findViewById(R.id.notifi_item).performClick();
		activity.findViewById(R.id.op_item).performClick();
		activity.findViewById(R.id.cp_ckx).performClick();
		activity.findViewById(R.id.refresh_ckx).performClick();
		assertEquals(ServiceProvider.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		SharedPreferences abc = app.getSharedPreferences("abc", Context.MODE_PRIVATE);
		assertTrue(abc.getBoolean("notifi", false) && abc.getBoolean("op", false) && abc.getBoolean("cp", false));
		assertFalse(abc.getBoolean("refresh", true));

		SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(checked(reopened, R.id.notifi_ckx) && checked(reopened, R.id.op_ckx) && checked(reopened, R.id.cp_ckx));
		assertFalse(checked(reopened, R.id.refresh_ckx));
		reopened.findViewById(R.id.notifi_ckx).performClick();
		assertFalse(abc.getBoolean("notifi", true));
		assertEquals(ServiceProvider.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// After a tick on its box, one tap on a row switches it back.
		String[] keys = { "notifi", "op", "cp", "refresh" };
		int[][] ids = { { R.id.notifi_ckx, R.id.notifi_item }, { R.id.op_ckx, R.id.op_item }, { R.id.cp_ckx, R.id.cp_item }, { R.id.refresh_ckx, R.id.auto_refresh } };
		for (int i = 0; i < keys.length; i++) {
			boolean before = abc.getBoolean(keys[i], false);
			reopened.findViewById(ids[i][0]).performClick();
			reopened.findViewById(ids[i][1]).performClick();
			assertEquals(keys[i], before, abc.getBoolean(keys[i], !before));
		}
	}

	@Test
	public void intervalChoiceIsSavedShownAndArmsTheRepeatingAlarm() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		activity.findViewById(R.id.setautolist_item).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// a second choice replaces the first alarm
		activity.findViewById(R.id.setautolist_item).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);

		SharedPreferences abc = activity.getSharedPreferences("abc", Context.MODE_PRIVATE);
		assertEquals(1200000L, abc.getLong("timepoint", 0));
		assertEquals(3, abc.getInt("timepoint_index", 0));
		assertEquals("20分钟", ((TextView) activity.findViewById(R.id.setaktime)).getText().toString());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(1200000L, alarm.getIntervalMs());
		assertEquals("AUTOKILLLIST", shadowOf(alarm.operation).getSavedIntent().getAction());
	}

	@Test
	public void feedbackAndAboutRowsOpenTheirScreens() throws Exception {
		StubServerProcess server = StubServerProcess.start();
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

		activity.findViewById(R.id.setting_feedback).performClick();
		Intent feedbackIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), feedbackIntent.getComponent().getClassName());
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, feedbackIntent).setup().get();
		feedback.findViewById(R.id.fendBack).performClick();
		// The request runs off the UI thread: the tap returns at once, the reply closes the screen.
		assertFalse(feedback.isFinishing());
		AccelerateActivityTest.waitFor(feedback::isFinishing);
		assertTrue(waitFor(server, "compack.php").contains("content=很好"));
		FeedbackActivity cancelled = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) cancelled.findViewById(R.id.comment)).setText("没发出去");
		cancelled.findViewById(R.id.cancle).performClick();
		assertTrue(cancelled.isFinishing());
		assertFalse(server.output().contains("没发出去"));

		// With the feedback server out of reach, the screen says so and keeps the text.
		StubServerProcess.stop();
		try {
			FeedbackActivity failed = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
			((EditText) failed.findViewById(R.id.comment)).setText("稍后再发");
			failed.findViewById(R.id.fendBack).performClick();
			AccelerateActivityTest.waitFor(() -> "连接失败！".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(failed.isFinishing());
			assertEquals("稍后再发", ((EditText) failed.findViewById(R.id.comment)).getText().toString());
		} finally {
			StubServerProcess.start();
		}

		activity.findViewById(R.id.setting_about).performClick();
		Intent aboutIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), aboutIntent.getComponent().getClassName());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, aboutIntent).setup().get();
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.about_V)).getText().toString());
		assertNotNull(((ImageView) about.findViewById(R.id.about_icon)).getDrawable());
	}

	@Test
	public void updateRowShowsTheNoUpdateDialogWhenNothingNewerIsPublished() throws Exception {
		StubServerProcess server = StubServerProcess.start();
		File update = new File(server.dataDir(), "data/update.json");
		byte[] published = Files.readAllBytes(update.toPath());
		// publish this very version (the manifest's versionCode 1)
		Files.write(update.toPath(), new String(published, StandardCharsets.UTF_8)
				.replaceAll("\"versioncode\": \"\\d+\"", "\"versioncode\": \"1\"").getBytes(StandardCharsets.UTF_8));
		try {
			SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
			activity.findViewById(R.id.setting_update).performClick();
			for (int i = 0; i < 100 && activity.dialog == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(activity.dialog.isShowing());
			activity.dialog.findViewById(R.id.no_dialog_close).performClick();
			assertFalse(activity.dialog.isShowing());
		} finally {
			Files.write(update.toPath(), published);
		}
	}

	/** The server's line that contains the text, waiting a little for its output. */
	private static String waitFor(StubServerProcess server, String text) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (String line : server.output().split("\n")) {
				if (line.contains(text)) {
					return line;
				}
			}
			Thread.sleep(20);
		}
		return "";
	}
}
