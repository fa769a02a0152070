package com.g365.accelerate;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host side (Robolectric is the device here): the device's per-process memory, which Robolectric
 * does not keep, and a way to put running user apps and a home screen into the device. Use with
 * {@code @Config(shadows = ShadowProcessMemory.class)}.
 */
@Implements(ActivityManager.class)
public class ShadowProcessMemory extends ShadowActivityManager {
	private static final Map<Integer, Integer> privateDirtyKb = new HashMap<Integer, Integer>();
	private static final List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<ActivityManager.RunningAppProcessInfo>();
	/** Each test has a new application, and a new device with it. */
	private static Context device;

	@Implementation
	protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
		Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
		for (int i = 0; i < pids.length; i++) {
			infos[i] = new Debug.MemoryInfo();
			Integer kb = privateDirtyKb.get(pids[i]);
			infos[i].otherPrivateDirty = kb == null ? 0 : kb;
		}
		return infos;
	}

	/** A stopped package's process leaves the running list, as on a device. */
	@Implementation
	protected void killBackgroundProcesses(String packageName) {
		super.killBackgroundProcesses(packageName);
		for (int i = running.size() - 1; i >= 0; i--) {
			if (running.get(i).processName.equals(packageName)) {
				running.remove(i);
			}
		}
		setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>(running));
	}

	/**
	 * Installs a user app, unless it is this app, and runs it in its own process (named after the
	 * package) using kb of private memory.
	 */
	public static void runApp(Context context, String packageName, String label, int pid, int kb) {
		if (device != context.getApplicationContext()) {
			device = context.getApplicationContext();
			privateDirtyKb.clear();
			running.clear();
		}
		if (!packageName.equals(context.getPackageName())) {
			PackageInfo info = new PackageInfo();
			info.packageName = packageName;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = packageName;
			info.applicationInfo.processName = packageName;
			info.applicationInfo.nonLocalizedLabel = label;
			shadowOf(context.getPackageManager()).installPackage(info);
		}
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[] { packageName });
		running.add(process);
		privateDirtyKb.put(pid, kb);
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>(running));
	}

	/** A home screen app, which every device has and KillTask never stops. */
	public static void addLauncher(Context context) {
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "com.example.launcher";
		home.activityInfo.name = "com.example.launcher.Home";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
	}

}
