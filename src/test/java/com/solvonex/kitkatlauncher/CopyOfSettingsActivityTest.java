/*
 * Robolectric tests of CopyOfSettingsActivity's four header entries and their fragments, and of
 * the standalone DesktopSettingsActivity screen. They drive the UI through SettingsActivityTest's
 * helpers: click a preference row, fill the dialog it opens, press a button, then drain the main
 * looper. PrefUtils reads back both the stored DeviceProfile fields and the restart flag.
 */
package com.solvonex.kitkatlauncher;

import static com.solvonex.kitkatlauncher.SettingsActivityTest.answer;
import static com.solvonex.kitkatlauncher.SettingsActivityTest.click;
import static com.solvonex.kitkatlauncher.SettingsActivityTest.idle;
import static com.solvonex.kitkatlauncher.SettingsActivityTest.pickGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.SeekBar;

import com.android.launcher3.DeviceProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CopyOfSettingsActivityTest {

    /**
     * setup() takes the activity through create, start, resume and visible. idle() then runs work
     * posted during startup, such as fragment transactions, before the caller inspects it. A null
     * intent is allowed.
     */
    static <T extends PreferenceActivity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the header screen, clicks header i and returns the fragment that it shows. */
    static PreferenceFragment openHeader(int i) {
        CopyOfSettingsActivity headers = open(CopyOfSettingsActivity.class, null);
        assertEquals(4, headers.getListView().getAdapter().getCount());
        // Position and id are both i. The idle call lets the fragment switch run, so getFragments
        // sees the new fragment, and the first entry is taken as the only one attached.
        headers.getListView().performItemClick(null, i, i);
        idle();
        return (PreferenceFragment) headers.getFragmentManager().getFragments().get(0);
    }

    @Test
    public void headersOpenTheirFragmentsAndDesktopIconSizeIsSavedWithTheStoredGrid() {
        String[] fragments = {"DesktopFragment", "DockFragment", "FoldersFragment", "DrawerFragment"};
        // Each header gets a fresh activity, and the expected names fix the header order.
        for (int i = 0; i < fragments.length; i++) {
            PreferenceFragment fragment = openHeader(i);
            assertEquals(fragments[i], fragment.getClass().getSimpleName());
            assertTrue(fragment.getPreferenceScreen().getPreferenceCount() > 0);
        }

        PreferenceFragment desktop = openHeader(0);
        // A default profile is stored first, so the later grid and size writes start from a saved
        // profile rather than from nothing.
        PrefUtils.saveDeviceProfile(desktop.getActivity(), new DeviceProfile());
        pickGrid(click(desktop.getListView(), desktop.findPreference("pref_desktop_grid")), 9, 10);
        AlertDialog dialog = click(desktop.getListView(), desktop.findPreference("pref_desktop_icon_size"));
        ((SeekBar) dialog.findViewById(R.id.seekBar_size)).setProgress(15);
        answer(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(15, PrefUtils.loadDeviceProfile(desktop.getActivity()).iconSizeLevel);
        // The grid stored before the icon size changed stays.
        assertEquals(9, (int) PrefUtils.loadDeviceProfile(desktop.getActivity()).numRows);
        assertTrue(PrefUtils.needRestart(desktop.getActivity()));
    }

    @Test
    public void gridDialogsOpenOnFreshInstallAndOkSavesThePickedGrid() {
        for (Class<?> type : new Class<?>[] {CopyOfSettingsActivity.DesktopFragment.class,
                CopyOfSettingsActivity.DrawerFragment.class}) {
            boolean desktop = type == CopyOfSettingsActivity.DesktopFragment.class;
            // EXTRA_SHOW_FRAGMENT makes the PreferenceActivity open straight on the named fragment
            // instead of the header list.
            Intent intent = new Intent().putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, type.getName());
            PreferenceFragment fragment = (PreferenceFragment) open(CopyOfSettingsActivity.class, intent)
                    .getFragmentManager().getFragments().get(0);
            // Clearing the default preferences removes any stored profile, which is how this test
            // stands for a fresh install.
            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().clear().commit();
            // The first pick starts from nothing stored, the second from the stored profile.
            for (int rows : new int[] {4, 9}) {
                pickGrid(click(fragment.getListView(), fragment.findPreference(desktop ? "pref_desktop_grid" : "pref_drawer_grid")), rows, rows + 1);
                DeviceProfile saved = PrefUtils.loadDeviceProfile(fragment.getActivity());
                // Desktop rows and columns are float fields and need a cast, while the drawer ones
                // are ints. With rows 9 the expected columns are 10.
                assertEquals(rows, desktop ? (int) saved.numRows : saved.allAppsNumRows);
                assertEquals(rows + 1, desktop ? (int) saved.numColumns : saved.allAppsNumCols);
            }
            assertTrue(PrefUtils.needRestart(fragment.getActivity()));
        }
    }

    @Test
    public void standaloneScreenShowsItsPreferencesOnItsBackgroundAndPersistsValues() {
        DesktopSettingsActivity activity = open(DesktopSettingsActivity.class, null);
        // The root view's background must be a ColorDrawable whose color equals the
        // preference_background resource; any other drawable type fails on the cast.
        assertEquals(activity.getResources().getColor(R.color.preference_background),
                ((ColorDrawable) activity.getListView().getRootView().getBackground()).getColor());
        ListView list = activity.getListView();
        // Wallpaper scrolling starts enabled. One click on its row toggles it, and the stored
        // value read back turns false.
        assertTrue(PrefUtils.getWallpaperScrollingEnabled(activity));
        click(list, activity.findPreference(activity.getString(R.string.pref_desktop_wallpaper_scolling_key)));
        assertFalse(PrefUtils.getWallpaperScrollingEnabled(activity));
    }
}
