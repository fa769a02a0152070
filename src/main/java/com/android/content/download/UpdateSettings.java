/*
 * Reads update and recommendation settings, stored as strings in the shared prefs, and converts
 * them. The check flag defaults to "true" and the three delays to "0".
 */
package com.android.content.download;

import android.content.Context;

import com.android.content.RecommendHelper;

public final class UpdateSettings {
    private static int getInt(Context context, String name) {
        // Integer.parseInt throws NumberFormatException on a stored non-numeric string; only a
        // missing key yields 0.
        return Integer.parseInt(RecommendHelper.getPrefs(context).getString(name, "0"));
    }

    public static boolean isCheckUpdateEnabled(Context context) {
        // Boolean.parseBoolean returns true only for "true" in any case; any other stored value
        // reads as false.
        return Boolean.parseBoolean(RecommendHelper.getPrefs(context).getString("pref_key_check_update", "true"));
    }

    public static int checkDelay(Context context) {
        return getInt(context, "pref_key_check_delay");
    }

    public static int recommendDelay(Context context) {
        return getInt(context, "pref_key_recommend_delay");
    }

    public static int exitRecommendDelay(Context context) {
        return getInt(context, "pref_key_exit_recommend_delay");
    }
}
