/*
 * A standalone preference screen for the desktop settings: it tints the window root with the
 * preference background colour and inflates desktop_settings.
 */
package com.solvonex.kitkatlauncher;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

public class DesktopSettingsActivity extends PreferenceActivity{

	View root;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root view of the list's window is tinted, so the colour fills the whole screen, not
		// just the list.
		root = getListView().getRootView();
		root.setBackgroundColor(getResources().getColor(R.color.preference_background));
		addPreferencesFromResource(R.xml.desktop_settings);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
