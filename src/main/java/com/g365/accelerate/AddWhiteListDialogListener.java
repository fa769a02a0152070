/*
 * Dialog button handler that whitelists one adapter row and then drops it from the visible list.
 * It reaches the AppListAdapter through the WhitelistCheckListener it was built with and opens a
 * new writable Manager.db database. It asks AppListAdapter.isInWhiteList whether the row at
 * position is already listed, and inserts a setting_white row only when it is not.
 */
package com.g365.accelerate;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.g365.accelerate.db.WhiteListDbHelper;

final class AddWhiteListDialogListener implements
		DialogInterface.OnClickListener {
	private final int position;
	private final Context context;
	final WhitelistCheckListener adapterHolder;

	AddWhiteListDialogListener(WhitelistCheckListener listener, Context context,
			int position) {
		adapterHolder = listener;
		this.context = context;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		adapterHolder.adapter.dbHelper = new WhiteListDbHelper(context,
				"Manager.db");
		adapterHolder.adapter.database = adapterHolder.adapter.dbHelper
				.getWritableDatabase();
		boolean equal = AppListAdapter.isInWhiteList(adapterHolder.adapter, position);
		if (!equal) {
			ContentValues values = new ContentValues();
			values.put(
					"wl_pkName",
					adapterHolder.adapter.items.get(position)
							.getPackageName());
			// This uses the same table and column as the click-based whitelist add, so both paths
			// write matching rows.
			adapterHolder.adapter.database.insert("setting_white", null, values);
			adapterHolder.adapter.notifyDataSetChanged();
			Toast.makeText(context, "已加入白名单", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "这个程序已经在白名单里面了哦~^^",
					Toast.LENGTH_SHORT).show();
		}
		adapterHolder.adapter.database.close();
		// The dialog is dismissed whichever branch ran, and before the row is removed.
		dialog.dismiss();
		// Runs after the close, so the row leaves items whether or not it was inserted. position
		// must still be within items; the list is told of the removal.
		adapterHolder.adapter.items.remove(position);
		adapterHolder.adapter.notifyDataSetChanged();

	}
}
