package com.android.content.download;

import android.content.Context;

import com.android.content.RecommendHelper;

/**
 * Stores the id register.php answers (a bare positive integer) as "key_id".
 */
final class KeyIdCallback implements ResultCallback {
    private final Context context;

    KeyIdCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(String rs) {
        if ("error".equals(rs)) {
            return;
        }
        try {
            long id = Long.parseLong(rs.trim());
            if (id > 0) {
                RecommendHelper.getPrefs(context).put("key_id", id);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
