/*
 * A standalone preference screen for the dock settings: it tints the window root with the
 * preference background colour and inflates dock_settings.
 */
package com.solvonex.kitkatlauncher;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

public class DockSettingsActivity extends PreferenceActivity{
	View root;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root view of the list's window is tinted, so the colour fills the whole screen, not
		// just the list.
		root = getListView().getRootView();
		root.setBackgroundColor(getResources().getColor(R.color.preference_background));
		addPreferencesFromResource(R.xml.dock_settings);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
