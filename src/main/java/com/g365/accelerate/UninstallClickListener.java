/*
 * Click handler that asks the system to uninstall one row's app by starting ACTION_DELETE with a
 * package:<name> URI. The position captured at construction must still be valid within the
 * adapter's items.
 */
package com.g365.accelerate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UninstallClickListener implements
		View.OnClickListener {
	private final int position;
	private final Context context;
	final AppListAdapter adapter;
	
	UninstallClickListener(AppListAdapter appListAdapter, int position,
			Context context) {
		adapter = appListAdapter;
		this.position = position;
		this.context = context;
	}


	public final void onClick(View v) {
		Uri packageURI = Uri.parse("package:"
				+ adapter.items.get(position).getPackageName());
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		context.startActivity(uninstallIntent);
	}

}
