/*
 * Reads and writes launcher settings through two routes: the default shared preferences, read here
 * with a fallback for each key, and the key-value helpers on Utils, used for a JSON-serialised
 * DeviceProfile and a restart flag. Several numeric and boolean settings are kept as strings, so
 * their getters parse them and return the same default used for a missing key when parsing fails.
 * Keys for the default store come from string resources, so the writer of each setting must use
 * the same resource id.
 */
package com.solvonex.kitkatlauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.launcher3.DeviceProfile;
import com.google.gson.Gson;

public class PrefUtils {
    public final static String TAG = "PrefUtils";

    /**
     * Gson serialises the non-transient, non-static fields of the profile to JSON, which is stored
     * under the deviceProfile key and replaces any earlier value.
     */
    public static void saveDeviceProfile(Context context, DeviceProfile dp) {
        Gson gson = new Gson();
        String json = gson.toJson(dp);
        Utils.setSharedPreferences(context, "deviceProfile", json);
    }

    /**
     * Returns null when nothing usable was saved: a missing or empty value gives null from Gson,
     * and malformed JSON lands in the catch. Callers must check for null.
     */
    public static DeviceProfile loadDeviceProfile(Context context) {
        Gson gson = new Gson();
        String json = Utils.getSharedPreferences(context, "deviceProfile", "");
        DeviceProfile dp;
        try {
            dp = gson.fromJson(json, DeviceProfile.class);
        } catch (Exception e) {
            dp = null;
        }
        return dp;
    }

    /**
     * Persists the flag that needRestart reads back; it stays set until this is called again with
     * false.
     */
    public static void setRestart(Context context, boolean should_restart) {
        Utils.setSharedPreferencesBoolean(context, "restart", should_restart);
    }

    /**
     * Defaults to false when the flag was never written.
     */
    public static boolean needRestart(Context context) {
        return Utils.getSharedPreferencesBoolean(context, "restart", false);
    }


    public static boolean getSearchBarEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean value = prefs.getBoolean(context.getString(R.string.pref_desktop_show_search_bar_key), true);
        return value;
    }

    /**
     * The margin is stored as a string and parsed here. A missing key gives "6", and a non-numeric
     * value such as "abc" also falls back to 6.
     */
    public static int getDesktopWidthMargin(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int value;
        try {
            String s = prefs.getString(context.getString(R.string.pref_desktop_margin_width_key), "6");
            value = Integer.parseInt(s);
        } catch (Exception e) {
            value = 6;
        }
        return value;
    }

    /**
     * Uses the same parsing and fallback of 6 as the width margin, under its own key.
     */
    public static int getDesktopHeightMargin(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int value;
        try {
            String s = prefs.getString(context.getString(R.string.pref_desktop_margin_height_key), "6");
            value = Integer.parseInt(s);
        } catch (Exception e) {
            value = 6;
        }
        return value;
    }

    /**
     * A stored "2" gives 2, while a missing or non-numeric value gives 0.
     */
    public static int getDefaultHomescreen(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int value;
        try {
            String s = prefs.getString(context.getString(R.string.pref_desktop_default_homescreen_key), "0");
            value = Integer.parseInt(s);
        } catch (Exception e) {
            value = 0;
        }
        return value;
    }

    public static boolean getWallpaperScrollingEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean value = prefs.getBoolean(context.getString(R.string.pref_desktop_wallpaper_scolling_key), true);
        return value;
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case. Anything else,
     * including "yes" or "1", yields false.
     */
    public static boolean getDesktopSearchBarAnimation(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean value;
        try {
            String s = prefs.getString(context.getString(R.string.pref_desktop_search_bar_ani_key), "false");
            value = Boolean.parseBoolean(s);
        } catch (Exception e) {
            value = false;
        }
        return value;
    }

    /**
     * A missing or unparsable value gives 48. The result is not range-checked, so a stored "-5"
     * comes back as -5.
     */
    public static int getDesktopSearchBarThickness(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int value;
        try {
            String s = prefs.getString(context.getString(R.string.pref_desktop_search_bar_thick_key), "48");
            value = Integer.parseInt(s);
        } catch (Exception e) {
            value = 48;
        }
        return value;
    }

    /**
     * Returns the raw stored string without validation, defaulting to "middle", so callers must
     * cope with values they do not recognise.
     */
    public static String getHotSeatAllAppPosition(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String value = prefs.getString(context.getString(R.string.pref_hotseat_allapp_icon_key), "middle");
        return value;
    }

    /**
     * Off by default when the key is absent.
     */
    public static boolean getScrollableFolderEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean value = prefs.getBoolean(context.getString(R.string.pref_folder_unlimited_key), false);
        return value;
    }

    /**
     * Clears stored preferences through Utils. Afterwards each getter above returns its fallback
     * default for any key that was removed.
     */
    public static void restoreDefaultSettings(Context context) {
        Utils.deleteAllSharedPreferences(context);
    }

    private static void initDefaultSettings(Context context, DeviceProfile dp) {
    }
}
