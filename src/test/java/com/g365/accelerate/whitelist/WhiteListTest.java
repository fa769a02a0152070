package com.g365.accelerate.whitelist;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;

import com.g365.accelerate.AppInfo;
import com.g365.accelerate.ProcessManager;
import com.g365.accelerate.ShadowProcessMemory;
import com.g365.accelerate.db.WhiteListDbHelper;
import com.g365.accelerate.util.SystemInfo;
import com.g365.accelerateoxu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProcessMemory.class)
public class WhiteListTest {

	private static List<String> names(List apps) {
		List<String> names = new ArrayList<String>();
		for (Object app : apps) {
			names.add(((AppInfo) app).getAppName());
		}
		return names;
	}

	@Test
	public void tappedAppMovesToTheWhitelistIsSavedOnLeavingAndSkippedByCleaning() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String[][] apps = { { "com.example.music", "音乐" }, { "com.example.weather", "天气" }, { "com.example.browser", "浏览器" } };
		for (int i = 0; i < apps.length; i++) {
			ShadowProcessMemory.runApp(context, apps[i][0], apps[i][1], 2201 + i, 9000);
		}
		ShadowProcessMemory.runApp(context, context.getPackageName(), null, 2200, 4000);
		PackageInfo system = new PackageInfo();
		system.packageName = "com.example.system";
		system.applicationInfo = new ApplicationInfo();
		system.applicationInfo.packageName = system.packageName;
		system.applicationInfo.nonLocalizedLabel = "系统服务";
		system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
		shadowOf(context.getPackageManager()).installPackage(system);
		SQLiteDatabase db = new WhiteListDbHelper(context, "Manager.db").getWritableDatabase();
		ContentValues weather = new ContentValues();
		weather.put("wl_pkName", "com.example.weather");
		db.insert("setting_white", null, weather);
		db.close();

		ActivityController<WhiteList> controller = Robolectric.buildActivity(WhiteList.class).setup();
		WhiteList activity = controller.get();
		for (int i = 0; i < 100 && !(activity.loadingDialog == null && names(activity.candidates).contains("浏览器")); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(names(activity.candidates).containsAll(Arrays.asList("音乐", "浏览器")));
		assertFalse(names(activity.candidates).contains("天气") || names(activity.candidates).contains("系统服务"));
		assertFalse(names(activity.candidates).contains(context.getString(R.string.app_name)));
		assertEquals(Arrays.asList("天气"), names(activity.allowedApps));

		ListView candidateList = (ListView) activity.findViewById(R.id.allprocess_list);
		candidateList.getAdapter().getView(names(activity.candidates).indexOf("音乐"), null, candidateList).performClick();
		assertEquals(Arrays.asList("天气", "音乐"), names(activity.allowedApps));
		assertFalse(names(activity.candidates).contains("音乐"));
		controller.pause();

		assertEquals(Arrays.asList("浏览器"), names(new SystemInfo(context).getNonWhitelistedApps(new ProcessManager(context))));
	}
}
