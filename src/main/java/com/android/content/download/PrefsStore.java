/*
 * Thin wrapper over one private SharedPreferences file named at construction. Each call fetches
 * the file again through the Context. Typed getters read with a default, and put writes one value
 * per call and commits it synchronously.
 */
package com.android.content.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public final class PrefsStore {
    private String name;
    private Context context;

    public PrefsStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The name parameter here is the key, which shadows the file-name field.
     */
    public long getLong(String name, long defaultValue) {
        return prefs().getLong(name, defaultValue);
    }

    public String getString(String name, String defaultValue) {
        return prefs().getString(name, defaultValue);
    }

    /**
     * The runtime type of value picks the typed setter. Any other type, including null, writes
     * nothing, but the empty edit is still committed. A Set is cast to Set<String> unchecked, so
     * its elements must be strings.
     */
    public void put(String name, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(name, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(name, (Long) value);
        } else if (value instanceof String) {
            editor.putString(name, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Set) {
            editor.putStringSet(name, (Set<String>) value);
        }

        // commit blocks the calling thread until the write finishes.
        editor.commit();
    }
}
