package com.android.content.download;

import android.content.Context;
import android.os.Bundle;

import com.android.content.RecommendHelper;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Loads the service's settings (config.php), each stored as a string under "pref_key_" + name,
 * and the advertised app list (applist.php), which RecommendResponseHandler stores.
 */
public final class ConfigLoader implements ResultCallback {
    private final Context context;

    public ConfigLoader(Context context) {
        this.context = context;
    }

    public void loadConfig() {
        Bundle params = new Bundle();
        params.putString("product", UpdateHelper.readInitProperties(context)[0]);
        new HttpRequest(context, params, UpdateHelper.baseUrl + "config.php", false).execute(this);
        new HttpRequest(context, params, UpdateHelper.baseUrl + "applist.php", false)
                .execute(new RecommendResponseHandler(context));
    }

    /** The answer of config.php. */
    @Override
    public void onResult(String rs) {
        if ("error".equals(rs)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(rs);
            PrefsStore prefs = RecommendHelper.getPrefs(context);
            Iterator<String> names = json.keys();
            while (names.hasNext()) {
                String name = names.next();
                prefs.put("pref_key_" + name, json.getString(name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
