/*
 * Click handler that opens the system's details screen for the package of one adapter row. It does
 * nothing when the context is null or the package name is null or empty. From GINGERBREAD_MR1
 * onward it uses a settings action, and below that level it uses an explicit Settings component.
 */
package com.g365.accelerate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

final class AppDetailsClickListener implements
		View.OnClickListener {
	final AppListAdapter adapter;
	private final Context context;
	private final int position;
	
	AppDetailsClickListener(AppListAdapter appListAdapter, Context context,
			int position) {
		adapter = appListAdapter;
		this.context = context;
		this.position = position;
	}

	public final void onClick(View view) {
		int intSdkVersion = Build.VERSION.SDK_INT;
		if (context != null
				&& adapter.items.get(position).getPackageName() != null
				&& adapter.items.get(position).getPackageName().length() > 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW);

			if (intSdkVersion >= Build.VERSION_CODES.GINGERBREAD_MR1) {
				String action = "android.settings.APPLICATION_DETAILS_SETTINGS";
				try {
					// The action constant is read by reflection, and the static field ignores the
					// argument to get. If any step throws, action keeps the literal assigned
					// above.
					Class<?> clazz = Class.forName("android.provider.Settings");
					Field field = clazz.getDeclaredField("ACTION_APPLICATION_DETAILS_SETTINGS");
					field.setAccessible(true);
					action = field.get(clazz).toString();
				} catch (Exception e) {
					e.printStackTrace();
				}

				Intent intent2 = new Intent(action);
				// The data URI takes the form package:<name>, for example package:com.example.app.
				intent2.setData(Uri.fromParts(
						"package",
						adapter.items.get(position).getPackageName(), null));
				context.startActivity(intent2);
			} else {
				// On older releases the screen is addressed by its class name, and the package
				// name is passed under two extra keys.
				intent.setClassName("com.android.settings",
						"com.android.settings.InstalledAppDetails");
				intent.putExtra(
						"com.android.settings.ApplicationPkgName",
						adapter.items.get(position).getPackageName());
				intent.putExtra("pkg", adapter.items.get(position).getPackageName());
				context.startActivity(intent);
			}
		}
	}
}
