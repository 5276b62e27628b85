package com.solvonex.kitkatlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Starts the activity that the manifest names for the launcher's MAIN/LAUNCHER intent. */
    static SettingsActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsActivity) activity;
    }

    @Test
    public void startsFromLauncherWithGatedEntriesDisabled() throws Exception {
        SettingsActivity activity = launch();
        Preference version = activity.findPreference(activity.getString(R.string.pref_about_version_key));
        assertEquals("Launcher Settings 1.0", version.getTitle().toString());
        assertTrue(activity.findPreference(activity.getString(R.string.pref_desktop_grid_key)).isEnabled());
        for (int key : new int[] {R.string.pref_desktop_icon_size_key, R.string.pref_desktop_icon_text_size_key,
                R.string.pref_desktop_show_search_bar_key, R.string.pref_folder_unlimited_key}) {
            Preference gated = activity.findPreference(activity.getString(key));
            assertFalse(gated.isEnabled());
            assertTrue(gated.getSummary().toString().startsWith(activity.getString(R.string.pref_available_on_prime_version)));
        }
    }
}
