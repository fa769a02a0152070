/*
 * Turns a server response into AppInfo records and replaces the stored app list with them. The
 * literal "error" is ignored. Otherwise each entry of the "advertisement" array is parsed on its
 * own and entries that fail are skipped. The database is cleared and refilled only when at least
 * one entry parsed, so an empty or unparseable reply keeps the old list.
 */
package com.android.content.download;

import android.content.Context;

import com.android.content.db.AppDatabase;
import com.android.content.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class RecommendResponseHandler implements ResultCallback {
    private final Context context;

    RecommendResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(String rs) {
        if ("error".equals(rs))
            return;

        try {
            JSONArray jsonArray = new JSONObject(rs).getJSONArray("advertisement");
            int length = jsonArray.length();

            List<AppInfo> appList = new ArrayList<AppInfo>();
            for (int i = 0; i < length; ++i) {
                try {
                    appList.add(new AppInfo(jsonArray.getJSONObject(i)));
                } catch (Exception e) {
                    // A malformed entry, such as one with a missing key or a non-numeric field,
                    // drops only that entry.
                    continue;
                }
            }

            if (appList.size() > 0) {
                AppDatabase.clearApps(context);
                AppDatabase.saveApps(context, appList);
            }
        } catch (Exception e) {
            // If the top level fails to parse, the failure is logged and the database is not
            // touched.
            e.printStackTrace();
        }
    }
}
