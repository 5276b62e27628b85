/*
 * Static helpers that store and read string and boolean values by key in one preference store, and
 * can wipe that store. Every write commits synchronously, so a read right after a set sees the new
 * value.
 */
package com.solvonex.kitkatlauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Utils {

    /**
     * Every value lives in the default shared preferences, the store the preference screens
     * write to, so deleteAllSharedPreferences resets the screens' settings as well.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setSharedPreferences(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getSharedPreferences(Context context, String key, String defValue) {
        // Returns defValue when the key is absent.
        return prefs(context).getString(key, defValue);
    }

    public static void setSharedPreferencesBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getSharedPreferencesBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void deleteAllSharedPreferences(Context context) {
        // Removes every key in that store, including the "deviceProfile" string that PrefUtilsTest
        // writes through setSharedPreferences.
        prefs(context).edit().clear().commit();
    }
}
