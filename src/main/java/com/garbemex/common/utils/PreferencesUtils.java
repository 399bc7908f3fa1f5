/*
 * Reads and writes single values in one private SharedPreferences file. Each call fetches the file
 * by name, and each write commits synchronously and returns whether the value was stored.
 */
package com.garbemex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one preferences file.
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "garbemex_common";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return preferences(context).contains(key);
    }

    /** @return null when the key is absent */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static int getInt(Context context, String key) {
        // An absent key reads as -1, the same as a stored -1, so use contains to tell the two
        // apart.
        return preferences(context).getInt(key, -1);
    }

    public static boolean getBoolean(Context context, String key) {
        // An absent key reads as false.
        return preferences(context).getBoolean(key, false);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes before it returns, so the returned boolean says whether the new value
        // reached storage.
        return preferences(context).edit().putString(key, value).commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        return preferences(context).edit().putInt(key, value).commit();
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return preferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean remove(Context context, String key) {
        return preferences(context).edit().remove(key).commit();
    }
}
