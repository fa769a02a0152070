/*
 * Dialog button handler that turns off the whitelist tip by storing notips as false, which
 * AppListAdapter reads when it builds later rows.
 */
package com.g365.accelerate;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DontRemindListener implements DialogInterface.OnClickListener {
    final WhitelistCheckListener parent;
    private final SharedPreferences prefs;

    DontRemindListener(WhitelistCheckListener parent, SharedPreferences prefs) {
        this.parent = parent;
        this.prefs = prefs;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
        prefs.edit().putBoolean("notips", false).commit();
        dialog.dismiss();
    }

}
