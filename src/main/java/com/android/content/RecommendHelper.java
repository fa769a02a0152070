/*
 * Public entry points for the recommendation popups. onAppStart records run time and starts
 * StartRecommendThread, which can lead to showRecommend. showExitRecommend shows an install prompt
 * when leaving an activity. Timestamps and run time live in the jober_prefs store, and run time is
 * a stored total plus the time since the last recorded start. Recommendations come from
 * AppDatabase.
 */
package com.android.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.android.content.db.AppDatabase;
import com.android.content.download.ConfigLoader;
import com.android.content.download.PrefsStore;
import com.android.content.download.TaskExecutor;
import com.android.content.download.UpdateHelper;
import com.android.content.download.UpdateManager;
import com.android.content.download.UpdateSettings;
import com.android.content.model.RecommendInfo;
import com.android.content.view.InstallPromptView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class RecommendHelper {

	static {
		// Runs once when the class loads, so UpdateHelper's URLs are set before any method here is
		// used.
		UpdateHelper.initUrls();
	}

	/**
	 * Each call builds a new PrefsStore over the jober_prefs name; nothing is cached.
	 */
	public static PrefsStore getPrefs(Context context) {
		return new PrefsStore(context, "jober_prefs");
	}

	/**
	 * Keys get the pref_key_ prefix, so getPref(ctx, "x", d) reads pref_key_x and returns d when
	 * it is absent.
	 */
	public static String getPref(Context context, String key, String defValue) {
		return getPrefs(context).getString("pref_key_" + key, defValue);
	}

	public static void showToast(Context context, final String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns {width, height} in pixels. At 1080x1920 and density 3, 1080*0.78 gives 842, which is
	 * under 580dp (1740). Subtracting a padding of 69 gives 773, and the height is 773/0.985, or
	 * 784. In landscape the width is first capped at 98% of the height. Above 580dp the width
	 * becomes a fixed 338dp.
	 */
	public static int[] getDialogSize(Context context, int padding) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		if (heightPixels < widthPixels) {
			widthPixels = (int) (heightPixels * 0.98f);
		}

		float dialogWidth = (int)(widthPixels * 0.78f);
		int dp = UpdateHelper.dpToPx(context, 580);
		if (dialogWidth > dp) {
			dialogWidth = UpdateHelper.dpToPx(context, 338);
		}
		
		dialogWidth -= padding;//减大图外层边框；
		float dialogHeight = dialogWidth / 0.985f;

		return new int[]{(int) dialogWidth, (int) dialogHeight};
	}
	
	public static Intent createShareIntent(Context ctx) {
		String action = ctx.getPackageName() + ".Action.shareData";
		Intent intent = new Intent(action);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * Builds an intent for this package's LocalShareService action and always adds cmd as an int
	 * extra.
	 */
	public static Intent createServiceIntent(Context context, int cmd) {
		String intentAction = context.getPackageName() + ".Action.LocalShareService";
		Intent actionIntent = new Intent(intentAction);

		// Since Android 5.0 services must be started with explicit intents. The action is
		// therefore resolved to a component when exactly one service matches; with none or
		// several, the implicit intent is kept.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			PackageManager pm = context.getPackageManager();
			Intent explicitIntent = null;
			List<ResolveInfo> services = pm.queryIntentServices(actionIntent, 0);
			if (services != null && services.size() == 1) {
				ResolveInfo resolveInfo = services.get(0);
				String packageName = resolveInfo.serviceInfo.packageName;
				String className = resolveInfo.serviceInfo.name;
				ComponentName component = new ComponentName(packageName, className);
				explicitIntent = new Intent(actionIntent);
				explicitIntent.setComponent(component);
			}
			if (explicitIntent == null) {
				explicitIntent = actionIntent;
			}
			actionIntent = explicitIntent;
		}
		actionIntent.putExtra("cmd", cmd);
		return actionIntent;
	}


	/**
	 * Shows UpdateManager's popup with a runnable that downloads and then shows a random
	 * recommendation.
	 */
	public static void showRecommend(Activity context) {
		UpdateManager.showPopup(context, new DownloadRecommendRunnable(context)
		);
	}

	public static void showRecommendWithCallbacks(Activity context, Runnable successAction, Runnable failedAction) {
		UpdateManager.checkUpdate(context, true, true, successAction, failedAction);
	}

	/**
	 * Returns true only when the dialog was shown. It returns false when there are no
	 * recommendations, when total run time is under recommendDelay minutes, or when the last exit
	 * prompt was under exitRecommendDelay minutes ago. It also returns false when the image is not
	 * cached yet or cannot be decoded.
	 */
	public static boolean showExitRecommend(final Activity context) {
		ArrayList<RecommendInfo> data = AppDatabase.getRecommendations(context);
		if (data.size() == 0) {
			// With nothing stored, UpdateManager's popup is shown with no follow-up action.
			UpdateManager.showPopup(context, null);
			return false;
		}

		long runTime = getRunTime(context);
		float minutes = runTime / 60000f;
		if (minutes < UpdateSettings.recommendDelay(context)) {
			return false;
		}

		PrefsStore prefs = getPrefs(context);
		long lastShow = prefs.getLong("key_last_show_exit_recommend", 0);
		// Minutes since the last exit prompt. When none is recorded, lastShow is 0, which gives a
		// very large value that passes the check.
		float fastShow = ((System.currentTimeMillis() - lastShow) / 60000f);
		if (fastShow < UpdateSettings.exitRecommendDelay(context)) {
			return false;
		}

		int index = UpdateHelper.randomInt(data.size() - 1);
		RecommendInfo ri = data.get(index);
		File thumbImage = UpdateHelper.getThumbFile(context, ri.imageUrl);
		if (!thumbImage.exists()) {
			// Starts fetching the image with no callback, so a later call can find it cached; this
			// call shows nothing.
			TaskExecutor.execute(ri.imageUrl, thumbImage.getAbsolutePath(), null);
			return false;
		}
		else {
			int maxWidth = getDialogSize(context, UpdateHelper.dpToPx(context, 23))[0];
			final Bitmap bmp = UpdateHelper.loadScaledBitmap(thumbImage, maxWidth);
			if (bmp == null || bmp.isRecycled()) {
				return false;
			}

			InstallPromptView view = new InstallPromptView(context);
			view.showLaterButton();
			view.bindInfo(ri, bmp);
			// The show time is saved before the dialog appears, which starts the
			// exitRecommendDelay interval.
			getPrefs(context).put("key_last_show_exit_recommend", System.currentTimeMillis());
			Dialog dialog = UpdateHelper.showDialog(context, view);
			dialog.setCancelable(true);
			DismissListener onDismiss = new DismissListener();
			dialog.setOnDismissListener(onDismiss);
			// Dismissing through the view also finishes the activity, while the install action
			// only closes the dialog.
			view.setDismissAction(new DismissAndFinishRunnable(dialog, context));
			view.setInstallAction(new DismissDialogRunnable(dialog));
			return true;
		}
	}

	/**
	 * Registers the device, then returns the stored key_id, or -1 when none is stored. The class
	 * lock keeps concurrent callers from registering at the same time.
	 */
	public static long getRecommendId(Context context) {
		synchronized (RecommendHelper.class) {
			UpdateManager.registerDevice(context, true);
			PrefsStore prefs = getPrefs(context);
			return prefs.getLong("key_id", -1L);
		}
	}

	/**
	 * Must run before StartRecommendThread reads run time. For example, with 10 min stored and the
	 * last run 5 min ago, it stores 15 min and then resets key_last_run to now.
	 */
	public static void onAppStart(final Context context) {
		new ConfigLoader(context).loadConfig();

		long runtime = getRunTime(context);
		getPrefs(context).put("key_run_time", runtime);
		getPrefs(context).put("key_last_run", System.currentTimeMillis());
		new StartRecommendThread(context).start();
	}

	/** Total run time in milliseconds, including the current session. */
	public static long getRunTime(Context context) {
		long runTime = getPrefs(context).getLong("key_run_time", 0);
		// Without a stored key_last_run the default is now, so the current session adds 0.
		long currentRunTime = System.currentTimeMillis() - getPrefs(context).getLong("key_last_run", System.currentTimeMillis());
		return runTime + currentRunTime;
	}
	
}
