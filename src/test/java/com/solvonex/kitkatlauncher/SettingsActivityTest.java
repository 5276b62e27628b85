/*
 * Robolectric tests for SettingsActivity, started the way the launcher icon starts it. Shared
 * static helpers, also used by CopyOfSettingsActivityTest, click preference rows like a user,
 * press dialog buttons and set grid pickers. They drain the main looper afterwards, so dialogs,
 * saves and started activities exist before the asserts. Tests check the stored DeviceProfile,
 * other PrefUtils values and the restart flag.
 */
package com.solvonex.kitkatlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.launcher3.DeviceProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Starts the activity that the manifest names for the launcher's MAIN/LAUNCHER intent. */
    static SettingsActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity declared in the manifest.
        // The final cast throws ClassCastException unless that activity is a SettingsActivity, so
        // this also checks the entry point.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return (SettingsActivity) activity;
    }

    static void idle() {
        // Runs the tasks already queued on the main looper. Without it, posted clicks, dialog
        // shows and fragment commits may not have happened when the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the preference's row in the list, as a user does, and returns the dialog it opened. */
    static AlertDialog click(ListView list, Preference preference) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches the adapter item by identity, so the exact Preference object must be in this
            // list.
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
                idle();
                // getLatestAlertDialog gives the most recent dialog shown. For a click that opens
                // none, the result is an earlier dialog or null, and callers ignore it.
                return ShadowAlertDialog.getLatestAlertDialog();
            }
        }
        fail(preference.getKey() + " is not in the list");
        return null;
    }

    static AlertDialog click(SettingsActivity activity, int keyRes) {
        return click(activity.getListView(), activity.findPreference(activity.getString(keyRes)));
    }

    static void answer(AlertDialog dialog, int button) {
        // getButton takes a DialogInterface.BUTTON_* constant; idle lets the listener's saves and
        // the dismissal finish.
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Sets the row and column pickers, then presses OK. Tests pick values such as 2 by 10 and
     * expect them stored unchanged.
     */
    static void pickGrid(AlertDialog dialog, int rows, int cols) {
        ((NumberPicker) dialog.findViewById(R.id.numberPicker_row)).setValue(rows);
        ((NumberPicker) dialog.findViewById(R.id.numberPicker_col)).setValue(cols);
        answer(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void startsFromLauncherWithGatedEntriesDisabled() throws Exception {
        SettingsActivity activity = launch();
        Preference version = activity.findPreference(activity.getString(R.string.pref_about_version_key));
        assertEquals("Launcher Settings 1.0", version.getTitle().toString());
        assertTrue(activity.findPreference(activity.getString(R.string.pref_desktop_grid_key)).isEnabled());
        // These four keys must be disabled and carry a summary that starts with the
        // pref_available_on_prime_version string, while the desktop grid stays enabled.
        for (int key : new int[] {R.string.pref_desktop_icon_size_key, R.string.pref_desktop_icon_text_size_key,
                R.string.pref_desktop_show_search_bar_key, R.string.pref_folder_unlimited_key}) {
            Preference gated = activity.findPreference(activity.getString(key));
            assertFalse(gated.isEnabled());
            assertTrue(gated.getSummary().toString().startsWith(activity.getString(R.string.pref_available_on_prime_version)));
        }
    }

    @Test
    public void gridDialogsSaveTheirOwnFieldsOnOkAndNothingOnCancel() throws Exception {
        SettingsActivity activity = launch();
        AlertDialog dialog = click(activity, R.string.pref_desktop_grid_key);
        // The row picker opens at the numRows of the profile that SettingsActivity exposes
        // statically.
        assertEquals((int) SettingsActivity.getDeviceProfile().numRows,
                ((NumberPicker) dialog.findViewById(R.id.numberPicker_row)).getValue());
        // Cancel must store no profile and leave the restart flag unset.
        answer(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(PrefUtils.loadDeviceProfile(activity));
        assertFalse(PrefUtils.needRestart(activity));

        // Three grid dialogs are saved in turn, and each must write only its own pair, so desktop
        // 6 by 7 survives the later picks.
        pickGrid(click(activity, R.string.pref_desktop_grid_key), 6, 7);
        pickGrid(click(activity, R.string.pref_drawer_grid_key), 8, 9);
        pickGrid(click(activity, R.string.pref_folder_grid_key), 2, 10);
        DeviceProfile saved = PrefUtils.loadDeviceProfile(activity);
        assertEquals(6, (int) saved.numRows);
        assertEquals(7, (int) saved.numColumns);
        assertEquals(8, saved.allAppsNumRows);
        assertEquals(9, saved.allAppsNumCols);
        assertEquals(2, (int) saved.folderNumRows);
        assertEquals(10, (int) saved.folderNumCols);
        assertTrue(PrefUtils.needRestart(activity));
    }

    @Test
    public void sizePickerLabelFollowsTheBarAndOkSavesTheLevel() throws Exception {
        SettingsActivity activity = launch();
        // Captured before the change, to prove that saving the hotseat size leaves the folder
        // level alone.
        int folderLevel = SettingsActivity.getDeviceProfile().folderIconSizeLevel;
        AlertDialog dialog = click(activity, R.string.pref_hotseat_icon_size_key);
        ((SeekBar) dialog.findViewById(R.id.seekBar_size)).setProgress(14);
        // A bar progress of 14 shows the label 120%; the label updates as soon as the progress
        // changes, before any button is pressed.
        assertEquals("120%", ((TextView) dialog.findViewById(R.id.seekBar_level)).getText().toString());
        answer(dialog, DialogInterface.BUTTON_POSITIVE);
        DeviceProfile saved = PrefUtils.loadDeviceProfile(activity);
        assertEquals(14, saved.hotseatIconSizeLevel);
        assertEquals(folderLevel, saved.folderIconSizeLevel);
        assertTrue(PrefUtils.needRestart(activity));
    }

    @Test
    public void hotseatNumberChoiceIsSavedInTheProfile() throws Exception {
        SettingsActivity activity = launch();
        AlertDialog dialog = click(activity, R.string.pref_hotseat_number_key);
        // Clicking list position 3 of the choice dialog must store 6 hotseat icons; no OK press is
        // needed.
        dialog.getListView().performItemClick(null, 3, 3);
        idle();
        assertEquals(6, PrefUtils.loadDeviceProfile(activity).numHotseatIcons);
        assertTrue(PrefUtils.needRestart(activity));
    }

    @Test
    public void valuePreferencePersistsAndNonNumberFallsBackToDefault() throws Exception {
        SettingsActivity activity = launch();
        EditTextPreference width = (EditTextPreference) activity.findPreference(
                activity.getString(R.string.pref_desktop_margin_width_key));
        click(activity.getListView(), width);
        width.getEditText().setText("12");
        answer((AlertDialog) width.getDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(12, PrefUtils.getDesktopWidthMargin(activity));
        assertTrue(PrefUtils.needRestart(activity));

        click(activity.getListView(), width);
        // Text that is not a number makes the getter return its default, 6.
        width.getEditText().setText("wide");
        answer((AlertDialog) width.getDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(6, PrefUtils.getDesktopWidthMargin(activity));
    }

    @Test
    public void restoreDefaultsClearsProfileAndSettingsThenFlagsRestart() throws Exception {
        SettingsActivity activity = launch();
        pickGrid(click(activity, R.string.pref_desktop_grid_key), 5, 5);
        // Writes a non-default margin directly into the default preferences, so the restore can be
        // seen to reset it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(R.string.pref_desktop_margin_width_key), "12").commit();
        // Clears the flag that the grid pick raised, so the final true check proves the restore
        // itself sets it.
        PrefUtils.setRestart(activity, false);
        answer(click(activity, R.string.pref_restore_default_key), DialogInterface.BUTTON_POSITIVE);
        // After restore no profile is stored, and the margin getter returns its default 6.
        assertNull(PrefUtils.loadDeviceProfile(activity));
        assertEquals(6, PrefUtils.getDesktopWidthMargin(activity));
        assertTrue(PrefUtils.needRestart(activity));
    }

    @Test
    public void aboutEntriesOpenTheirLinksAndDialogs() throws Exception {
        SettingsActivity activity = launch();
        // The rate row starts an activity straight away, carrying the market_link2 string as its
        // data.
        click(activity, R.string.pref_about_rate_key);
        assertEquals(activity.getString(R.string.market_link2),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // The buy row opens a dialog, and OK starts an activity for market_link.
        answer(click(activity, R.string.pref_buy_prime_version_key), DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.market_link),
                shadowOf(activity).getNextStartedActivity().getDataString());

        AlertDialog help = click(activity, R.string.pref_about_help_key);
        assertEquals(activity.getString(R.string.dialog_quick_start_guide_msg),
                shadowOf(help).getMessage().toString());

        AlertDialog icons = click(activity, R.string.pref_theme_icon_pack_key);
        // The icon pack dialog lists two entries. The restart flag is checked once, after all four
        // rows have been clicked.
        assertEquals(2, icons.getListView().getAdapter().getCount());
        assertTrue(PrefUtils.needRestart(activity));
    }
}
