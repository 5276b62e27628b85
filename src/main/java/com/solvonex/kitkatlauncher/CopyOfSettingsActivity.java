/*
 * A preference screen whose headers come from an XML resource, with nested fragments for the
 * desktop, dock, folder and drawer pages. The desktop and drawer fragments open dialogs seeded
 * from the stored DeviceProfile, or from the live one held by LauncherAppState when nothing is
 * stored. On OK, a dialog writes the picked values into that profile, saves it through PrefUtils
 * and then calls applyChanges to raise the restart flag. Each fragment must inflate its XML before
 * looking up keys. It must also capture its activity in onCreate before any OK handler runs.
 */
package com.solvonex.kitkatlauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.LauncherAppState;

import java.util.List;

public class CopyOfSettingsActivity extends PreferenceActivity {

	private static final String TAG = "SettingsActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onBuildHeaders(List<Header> target) {
		loadHeadersFromResource(R.xml.preference_headers, target);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Only raises the restart flag through PrefUtils. Every caller shown saves the profile first,
	 * so the flag is set after the new values are stored.
	 */
	public static void applyChanges(Context context) {
		PrefUtils.setRestart(context, true);
	}

	public static class DesktopFragment extends PreferenceFragment {

		private static final String KEY_PREF_DESKTOP_GRID = "pref_desktop_grid";
		private static final String KEY_PREF_DESKTOP_ICON_SIZE = "pref_desktop_icon_size";
		private static final String KEY_PREF_DESKTOP_ICON_TEXT_SIZE = "pref_desktop_icon_text_size";

		/**
		 * Host activity, captured in onCreate. The OK handlers later use it to save the profile
		 * and raise the flag.
		 */
		Activity context;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			Log.i("args", "Arguments: " + getArguments());
			addPreferencesFromResource(R.xml.desktop_settings);

			context = getActivity();

			// Each of the three keys must exist in desktop_settings, since the result of
			// findPreference is used without a null check.
			Preference pref = findPreference(KEY_PREF_DESKTOP_GRID);
			pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					Log.d(TAG, "onPreferenceClick");

					AlertDialog.Builder dialog = createGridNumberPickerDialog(context);
					dialog.show();

					return true;
				}
			});

			Preference sizepref = findPreference(KEY_PREF_DESKTOP_ICON_SIZE);
			sizepref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					// The slider starts from the live profile's level. The size dialog writes new
					// levels into the live profile too, which keeps this start value in step with
					// the saved one.
					int level = getDeviceProfile().iconSizeLevel;
					Log.d(TAG, "level=" + level);

					createSizePickerDialog(context, R.string.pref_desktop_icon_size, level, KEY_PREF_DESKTOP_ICON_SIZE).show();
					return true;
				}
			});

			
			Preference textpref = findPreference(KEY_PREF_DESKTOP_ICON_TEXT_SIZE);
			textpref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					int level = getDeviceProfile().iconTextSizeLevel;
					Log.d(TAG, "level=" + level);

					createSizePickerDialog(context, R.string.pref_desktop_icon_text_size, level, KEY_PREF_DESKTOP_ICON_TEXT_SIZE).show();
					return true;
				}
			});

		}

		public AlertDialog.Builder createGridNumberPickerDialog(final Activity act) {
			DeviceProfile stored = PrefUtils.loadDeviceProfile(act);
			// Nothing is stored on a fresh install, so the live profile seeds the pickers.
			final DeviceProfile profile = stored != null ? stored : getDeviceProfile();
			AlertDialog.Builder dialog = new AlertDialog.Builder(act);

			LayoutInflater inflater = act.getLayoutInflater();
			View v = inflater.inflate(R.layout.dialog_grid_number_picker, null);

			final NumberPicker rowpicker = (NumberPicker) v.findViewById(R.id.numberPicker_row);
			rowpicker.setMaxValue(Constants.MAX_DESKTOP_ROW);
			rowpicker.setMinValue(Constants.MIN_DESKTOP_ROW);
			// The cast drops any fractional part of the row count. The picker bounds come from
			// Constants.
			rowpicker.setValue((int) profile.numRows);

			final NumberPicker colpicker = (NumberPicker) v.findViewById(R.id.numberPicker_col);
			colpicker.setMaxValue(Constants.MAX_DESKTOP_COL);
			colpicker.setMinValue(Constants.MIN_DESKTOP_COL);
			colpicker.setValue((int) profile.numColumns);
			dialog.setTitle(R.string.pref_desktop_grid).setView(v).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Picked values overwrite the same object that seeded the pickers. A stored
					// profile therefore keeps its other fields, icon levels and drawer grid
					// included, when it is saved.
					profile.numRows = rowpicker.getValue();
					profile.numColumns = colpicker.getValue();

					Log.d(TAG, profile.toString());
					PrefUtils.saveDeviceProfile(context, profile);
					CopyOfSettingsActivity.applyChanges(context);

				}
			}).setNegativeButton(android.R.string.cancel, null).create();

			return dialog;

		}

		public AlertDialog.Builder createSizePickerDialog(final Activity act, int titleres, int defaultValue, final String pref_key) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(act);

			LayoutInflater inflater = act.getLayoutInflater();
			View v = inflater.inflate(R.layout.dialog_size_picker, null);

			final SeekBar seek = (SeekBar) v.findViewById(R.id.seekBar_size);
			// Progress runs from 0 to MAX_DESKTOP_ICON_SIZE_LEVEL, and SeekBar clamps a start
			// level outside that range.
			seek.setMax(Constants.MAX_DESKTOP_ICON_SIZE_LEVEL);
			
			seek.setProgress(defaultValue);
			dialog.setTitle(titleres)
					.setView(v)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The raw progress becomes the level: progress 7 saves level 7, and
							// the logged factor is 7 / 10f = 0.7.
							int level = seek.getProgress();
							Log.d(TAG, "level= " + level);
							float factor = level / 10f;
							Log.d(TAG, "factor= " + factor);

							act.getResources().getDisplayMetrics();
							// The level goes into the live profile and the stored one, so a grid
							// stored before stays.
							DeviceProfile stored = PrefUtils.loadDeviceProfile(context);
							DeviceProfile profile = stored != null ? stored : getDeviceProfile();
								// pref_key picks which level changes. A key matching neither
								// leaves both levels as they were, yet the profile is still saved
								// and the restart flag raised.
								if(pref_key.equals(KEY_PREF_DESKTOP_ICON_TEXT_SIZE)){
								getDeviceProfile().iconTextSizeLevel = profile.iconTextSizeLevel = level;
								
							} else if(pref_key.equals(KEY_PREF_DESKTOP_ICON_SIZE)){
								getDeviceProfile().iconSizeLevel = profile.iconSizeLevel = level;
							}
					
							
							PrefUtils.saveDeviceProfile(context, profile);
							CopyOfSettingsActivity.applyChanges(context);

						}
					}).setNegativeButton(android.R.string.cancel, null).create();

			return dialog;

		}
	}

	
	public static class DockFragment extends PreferenceFragment {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Only inflates dock_settings; its preferences get no click handlers here.
			Log.i("args", "Arguments: " + getArguments());
			addPreferencesFromResource(R.xml.dock_settings);
		}
	}
	
	public static class FoldersFragment extends PreferenceFragment {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Log.i("args", "Arguments: " + getArguments());
			addPreferencesFromResource(R.xml.folders_settings);
		}
	}
	
	public static class DrawerFragment extends PreferenceFragment {

		private static final String KEY_PREF_DRAWER_GRID = "pref_drawer_grid";

		/**
		 * Host activity, captured in onCreate and used by the OK handler to save and flag the
		 * change.
		 */
		Activity context;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Log.i("args", "Arguments: " + getArguments());
			addPreferencesFromResource(R.xml.drawer_settings);
	

			context = getActivity();

			// pref_drawer_grid must exist in drawer_settings, since the result is used without a
			// null check.
			Preference pref = findPreference(KEY_PREF_DRAWER_GRID);
			pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					Log.d(TAG, "onPreferenceClick");

					AlertDialog.Builder dialog = createGridNumberPickerDialog(context);
					dialog.show();

					return true;
				}
			});

		}

		public AlertDialog.Builder createGridNumberPickerDialog(final Activity act) {
			DeviceProfile stored = PrefUtils.loadDeviceProfile(act);
			// Nothing is stored on a fresh install, so the live profile seeds the pickers.
			final DeviceProfile profile = stored != null ? stored : getDeviceProfile();
			AlertDialog.Builder dialog = new AlertDialog.Builder(act);

			LayoutInflater inflater = act.getLayoutInflater();
			View v = inflater.inflate(R.layout.dialog_grid_number_picker, null);

			final NumberPicker rowpicker = (NumberPicker) v.findViewById(R.id.numberPicker_row);
			// Drawer bounds are fixed at 2 to 10 rather than taken from Constants. The stored
			// allAppsNumRows seeds the picker, and a value outside that range is clamped.
			rowpicker.setMaxValue(10);
			rowpicker.setMinValue(2);
			rowpicker.setValue(profile.allAppsNumRows);

			final NumberPicker colpicker = (NumberPicker) v.findViewById(R.id.numberPicker_col);
			colpicker.setMaxValue(10);
			colpicker.setMinValue(2);
			colpicker.setValue(profile.allAppsNumCols);

			dialog.setTitle(R.string.pref_drawer_grid).setView(v).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the drawer grid fields change. The desktop grid and icon levels are
					// saved as loaded.
					profile.allAppsNumRows = rowpicker.getValue();
					profile.allAppsNumCols = colpicker.getValue();

					PrefUtils.saveDeviceProfile(context, profile);
					CopyOfSettingsActivity.applyChanges(context);

				}
			}).setNegativeButton(android.R.string.cancel, null).create();

			return dialog;

		}

	}

	/**
	 * Fetches the live profile from the LauncherAppState singleton's dynamic grid on each call.
	 * The dialogs read it as a fallback and, for icon levels, write into it directly.
	 */
	public static DeviceProfile getDeviceProfile() {
		LauncherAppState app = LauncherAppState.getInstance();
		return app.getDynamicGrid().getDeviceProfile();
	}
}
