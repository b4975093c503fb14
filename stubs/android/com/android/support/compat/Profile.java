// Stand-in for the in-house com.android.support library's Profile: a named key-value store kept in the current
// application's SharedPreferences.
package com.android.support.compat;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class Profile {

    private final SharedPreferences preferences;

    private Profile(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The store called name, in the application that this process runs.
     */
    public static Profile get(String name) {
        return new Profile(ActivityThread.currentApplication().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, Set<String> value) {
        preferences.edit().putStringSet(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return preferences.getStringSet(key, defValue);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
