package com.android.content.download;

import android.content.Context;

import com.android.content.db.AppDatabase;
import com.android.content.model.RecommendInfo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * hengfu.php answers a JSON array of recommendations. A non-empty list replaces the stored ones;
 * an error or an empty list keeps them. onDone runs afterwards in every case, when non-null.
 */
final class JsonListCallback implements ResultCallback {
    private final Context context;
    private final Runnable onDone;

    JsonListCallback(Context context, Runnable onDone) {
        this.context = context;
        this.onDone = onDone;
    }

    @Override
    public void onResult(String rs) {
        if (!"error".equals(rs)) {
            try {
                JSONArray array = new JSONArray(rs);
                List<RecommendInfo> list = new ArrayList<RecommendInfo>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(new RecommendInfo(array.getJSONObject(i)));
                }
                if (list.size() > 0) {
                    AppDatabase.saveRecommendations(context, list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (onDone != null) {
            onDone.run();
        }
    }
}
