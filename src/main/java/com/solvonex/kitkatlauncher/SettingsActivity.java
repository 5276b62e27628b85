/*
 * Settings screen of the launcher: it inflates a preference hierarchy from XML, sends clicks to
 * dialogs and value changes to handlers, and records each accepted change by setting a restart
 * flag through PrefUtils. Grid, icon-size and hotseat-count settings live in one DeviceProfile
 * that onCreate loads, that the dialogs' OK buttons edit, and that PrefUtils.saveDeviceProfile
 * writes back. The preference framework stores the other settings itself. Several options are
 * disabled in onCreate unless a companion package signed with this app's certificate is installed,
 * and the same check picks between the buy dialog and the thank-you dialog.
 */
package com.solvonex.kitkatlauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.LauncherAppState;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

import java.util.List;

/**
 * Acts as its own click and change listener for every preference it looks up, so both callbacks
 * tell preferences apart by comparing them with the fields below.
 */
public class SettingsActivity extends PreferenceActivity
	implements OnPreferenceClickListener, OnPreferenceChangeListener, AdListener {

	@SuppressWarnings("unused")
	private static final String TAG = "SettingsActivity";
	
	/**
	 * Package name checked by isPackageExisted; if it is installed with a matching signature, the
	 * options disabled at the end of onCreate stay enabled and the buy row shows the thank-you
	 * dialog instead of the buy dialog.
	 */
	private static final String key = "com.solvonex.kitkatlauncherkey";
	
    /**
     * Preference handles filled once in onCreate by resource key; the listener callbacks identify
     * the sender with equals against these, so a key missing from the XML leaves a field null and
     * fails when its listener is set.
     */
    Preference mDesktopGrid, mDesktopIconSize, mDesktopIconTextSize;
    Preference mDesktopSeachbarEnable, mDefaultHomescreen;
    Preference mDesktopMarginWidth, mDesktopMarginHeight, mWallpaperScrolling;
    Preference mSearchBarAnimation, mSearchBarThickness;
    Preference mScrollableFolder;
    Preference mDrawerGrid, mDrawerIconSize;
    Preference mHotseatNumber, mHotseatIconSize, mHotseatAllIconPosition;
    Preference mFolder, mFolderGrid, mFolderIconSize;
    Preference mRestoreDefault;
    Preference mAboutVersion, mRateMe, mBuyPreference, mHelp, mIconPack;

	/**
	 * Working copy of grid and icon settings shared by all dialogs: each OK button changes it and
	 * saves the whole object, so a later dialog also saves edits made by an earlier one.
	 */
	DeviceProfile myProfile;

	/**
	 * Set to this activity in onCreate; it is the Context and Activity handed to dialogs and
	 * PrefUtils, including from inner listener classes.
	 */
	private Activity mContext;

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Load Preference
        addPreferencesFromResource(R.xml.preference);
        // The XML hierarchy must be added before the findPreference calls below, or they find
        // nothing.
        setContentView(R.layout.settings);
		mContext = this;
		
        // Load my preferences
        mDesktopGrid = findPreference(getString(R.string.pref_desktop_grid_key));
		mDesktopIconSize = findPreference(getString(R.string.pref_desktop_icon_size_key));
		mDesktopIconTextSize = findPreference(getString(R.string.pref_desktop_icon_text_size_key));
		mDrawerGrid = findPreference(getString(R.string.pref_drawer_grid_key));
		mHotseatNumber = findPreference(getString(R.string.pref_hotseat_number_key));
		mHotseatIconSize = findPreference(getString(R.string.pref_hotseat_icon_size_key));
		mHotseatAllIconPosition = findPreference(getString(R.string.pref_hotseat_allapp_icon_key));
		mRestoreDefault = findPreference(getString(R.string.pref_restore_default_key));
        mDesktopSeachbarEnable = findPreference(getString(R.string.pref_desktop_show_search_bar_key));
        mDesktopMarginWidth = findPreference(getString(R.string.pref_desktop_margin_width_key));
        mDesktopMarginHeight = findPreference(getString(R.string.pref_desktop_margin_height_key));
        mSearchBarAnimation = findPreference(getString(R.string.pref_desktop_search_bar_ani_key));
        mSearchBarThickness = findPreference(getString(R.string.pref_desktop_search_bar_thick_key));
        mAboutVersion = findPreference(getString(R.string.pref_about_version_key));
        mRateMe = findPreference(getString(R.string.pref_about_rate_key));
        mBuyPreference = findPreference(getString(R.string.pref_buy_prime_version_key));
        mDefaultHomescreen = findPreference(getString(R.string.pref_desktop_default_homescreen_key));
        mWallpaperScrolling = findPreference(getString(R.string.pref_desktop_wallpaper_scolling_key));
        mIconPack = findPreference(getString(R.string.pref_theme_icon_pack_key));
        mHelp = findPreference(getString(R.string.pref_about_help_key));
        mScrollableFolder = findPreference(getString(R.string.pref_folder_unlimited_key));
        mFolderIconSize = findPreference(getString(R.string.pref_folder_icon_size_key));
        mFolderGrid = findPreference(getString(R.string.pref_folder_grid_key));
        mDrawerIconSize = findPreference(getString(R.string.pref_drawer_icon_size_key));

		// Listeners are attached only after every lookup. The hotseat count gets both kinds, but
		// its click branch does nothing, so its change callback does the work.
		mDesktopGrid.setOnPreferenceClickListener(this);
		mDesktopIconSize.setOnPreferenceClickListener(this);
		mDesktopIconTextSize.setOnPreferenceClickListener(this);
		mDesktopSeachbarEnable.setOnPreferenceChangeListener(this);
		mDefaultHomescreen.setOnPreferenceChangeListener(this);
		mWallpaperScrolling.setOnPreferenceChangeListener(this);
		mDrawerGrid.setOnPreferenceClickListener(this);
		mHotseatNumber.setOnPreferenceClickListener(this);
		mHotseatNumber.setOnPreferenceChangeListener(this);
		mHotseatIconSize.setOnPreferenceClickListener(this);
		mHotseatAllIconPosition.setOnPreferenceChangeListener(this);
		mRestoreDefault.setOnPreferenceClickListener(this);
		mDesktopMarginWidth.setOnPreferenceChangeListener(this);
		mDesktopMarginHeight.setOnPreferenceChangeListener(this);
		mSearchBarAnimation.setOnPreferenceChangeListener(this);
		mSearchBarThickness.setOnPreferenceChangeListener(this);
		mFolderGrid.setOnPreferenceClickListener(this);
		mRateMe.setOnPreferenceClickListener(this);
		mBuyPreference.setOnPreferenceClickListener(this);
		mHelp.setOnPreferenceClickListener(this);
		mScrollableFolder.setOnPreferenceChangeListener(this);
		mFolderIconSize.setOnPreferenceClickListener(this);
		mDrawerIconSize.setOnPreferenceClickListener(this);
		mIconPack.setOnPreferenceClickListener(this);
		
		// Title becomes the application name followed by the installed versionName.
		mAboutVersion.setTitle(getAboutVersion());
		mAboutVersion.setSummary(R.string.pref_about_version_summary);
		
		// Load device profile; on a fresh install nothing is stored yet, so the live one is used
		myProfile = PrefUtils.loadDeviceProfile(mContext);
		if (myProfile == null) {
			myProfile = getDeviceProfile();
		}
		
		// Without the unlock package, the icon size, text size and search-bar options are disabled
		// with a summary saying they need the paid version, and the unlimited folder switch is
		// disabled as well.
		if (isPackageExisted(key) == false){
	        mDesktopIconSize.setSummary(R.string.pref_available_on_prime_version);
	        mDesktopIconSize.setEnabled(false);
	        
	        mDesktopIconTextSize.setSummary(R.string.pref_available_on_prime_version);
	        mDesktopIconTextSize.setEnabled(false);
	        
	        mDesktopSeachbarEnable.setSummary(R.string.pref_available_on_prime_version);
	        mDesktopSeachbarEnable.setEnabled(false);
	        	        
	        mScrollableFolder.setEnabled(false);

	        // Keeps the summary from the XML and puts the notice in front, giving "<notice> -
	        // <original summary>"; getSummary must not be null here, or toString throws.
	        String summary = mScrollableFolder.getSummary().toString();
	        summary = getString(R.string.pref_available_on_prime_version) + " - " + summary;
	        mScrollableFolder.setSummary(summary);
		}
    }

	@SuppressWarnings("deprecation")
	@Override
    public void onPause() {
        super.onPause();
    }
	

	/**
	 * Builds "<application_name> <versionName>" from PackageManager data for this app's own
	 * package, requested with no flags.
	 */
	private String getAboutVersion(){
        PackageInfo pinfo = null;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
		}
        String versionName = pinfo.versionName;
        String application_name = getString(R.string.application_name);
        String version = application_name + " " + versionName;
        return version;
	}
    
	/**
	 * Returns the builder rather than a dialog; callers call show() on it, which creates and
	 * displays a new dialog. The other builder methods below work the same way.
	 */
	public Builder createHelpDialog(Activity act){
        AlertDialog.Builder build = new AlertDialog.Builder(act);
        build.setTitle(R.string.pref_about_help_summary)
        .setMessage(R.string.dialog_quick_start_guide_msg)
        .create();

    	return build;
	}
	
	/**
	 * Shown from the buy row when the unlock package is already present.
	 */
	public Builder createThankyouDialog(Activity act){
        AlertDialog.Builder build = new AlertDialog.Builder(act);
        build.setTitle(R.string.pref_buy_prime_version)
        .setMessage(R.string.pref_but_prime_unlock_msg)
        .create();

    	return build;
	}
	
	/**
	 * Offers the paid version; only the positive button acts, by opening the market_link URI,
	 * while cancel just dismisses.
	 */
	public Builder createBuyDialog(Activity act){
        AlertDialog.Builder build = new AlertDialog.Builder(act);
        build.setTitle(R.string.pref_buy_prime_version)
        .setMessage(R.string.pref_buy_prime_version_summary)
        .setPositiveButton(R.string.btn_pay_store, new DialogInterface.OnClickListener() {
        	
        	public void onClick(DialogInterface dialog, int which) {
        		startMarketlink();
        	}
        })
        .setNegativeButton(android.R.string.cancel, null)
        .create();

    	return build;
	}
	
	/**
	 * Both market helpers build an Intent carrying only a data URI from a string resource and
	 * start it; market_link serves the buy dialog and market_link2 the rate row.
	 */
	private void startMarketlink(){
		Intent intent = new Intent();
		intent.setData(Uri.parse(getString(R.string.market_link)));
		startActivity(intent);
	}
	
	private void startMyMarketlink(){
		Intent intent = new Intent();
		intent.setData(Uri.parse(getString(R.string.market_link2)));
		startActivity(intent);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }
	
	/**
	 * Returns true for each branch that opened a dialog or started something; the hotseat-count
	 * branch leaves handled false, because that preference is handled in onPreferenceChange.
	 */
	public boolean onPreferenceClick(Preference preference) {
		boolean handled = false;

        if( preference.equals(mDesktopGrid)) {

        	createDesktopGridNumberPickerDialog(mContext).show();
			handled = true;

        } else if (preference.equals(mDesktopIconSize)) {
        	
        	// All size pickers share one dialog; the preference key passed in decides which
        	// DeviceProfile level it reads and writes.
        	createSizePickerDialog(mContext, R.string.pref_desktop_icon_size, preference.getKey()).show();
			handled = true;
        	
        } else if (preference.equals(mDesktopIconTextSize)) {
        	
        	createSizePickerDialog(mContext, R.string.pref_desktop_icon_text_size, preference.getKey()).show();
			handled = true;
        	
		} else if (preference.equals(mDrawerGrid)) {
			createDrawerGridNumberPickerDialog(mContext).show();
			handled = true;
		} else if (preference.equals(mHotseatNumber)) {
			
		} else if (preference.equals(mHotseatIconSize)) {
			createSizePickerDialog(mContext, R.string.pref_hotseat_icon_size, preference.getKey()).show();
			handled = true;
		} else if (preference.equals(mRestoreDefault)) {
			createRestoreDefaultDialog(mContext).show();
			handled = true;
		} else if (preference.equals(mRateMe)){
			startMyMarketlink();
			handled = true;
		} else if (preference.equals(mBuyPreference)){
			// The check runs again on each click rather than reusing the result from onCreate, so
			// installing the unlock package while this screen is open changes which dialog
			// appears.
			if (isPackageExisted(key) == true){
				createThankyouDialog(mContext).show();
			} else {
				createBuyDialog(mContext).show();
			}
			handled = true;
		} else if (preference.equals(mHelp)){
			createHelpDialog(mContext).show();
			handled = true;
		} else if (preference.equals(mFolderIconSize)){
			createSizePickerDialog(mContext, R.string.pref_folder_icon_size, preference.getKey()).show();
			handled = true;
		} else if (preference.equals(mFolderGrid)){
			createFolderGridNumberPickerDialog(mContext).show();
			handled = true;
		} else if (preference.equals(mDrawerIconSize)){
			createSizePickerDialog(mContext, R.string.pref_drawer_icon_size, preference.getKey()).show();
			handled = true;
		} else if (preference.equals(mIconPack)){
			// Placeholder icon pack entries
	        ThemeItem[] items = 
	            {
	               new ThemeItem("Email", android.R.drawable.ic_menu_add),
	               new ThemeItem("Facebook", android.R.drawable.ic_menu_delete)
	            };

	    	// Each row shows the item's text, taken from toString, with its icon drawn to the left
	    	// of text1.
	    	ListAdapter adapter
	        	= new ArrayAdapter<ThemeItem>(
	                this,
	                android.R.layout.select_dialog_item,
	                android.R.id.text1,
	                items){
	            public View getView(int position, View convertView, ViewGroup parent) {
	                //User super class to create the View
	                View v = super.getView(position, convertView, parent);
	                TextView tv = (TextView)v.findViewById(android.R.id.text1);

	                //Put the image on the TextView
	                tv.setCompoundDrawablesWithIntrinsicBounds(items[position].icon, 0, 0, 0);

	                //Add margin between image and text (support various screen densities)
	                int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
	                // dp5 converts 5 dp to pixels, rounded to the nearest whole number: at density
	                // 2.0 it is (int)(10 + 0.5) = 10 px, and at 1.5 it is (int)(7.5 + 0.5) = 8 px.
	                tv.setCompoundDrawablePadding(dp5);

	                return v;
	            }
	        };

	    	// Item index 1 starts checked and the item listener body is empty, so picking a row
	    	// only moves the check mark.
	    	AlertDialog.Builder build = new AlertDialog.Builder(this);
	    	build.setTitle(R.string.pref_theme_icon_pack)
		    .setSingleChoiceItems( adapter, 1, new DialogInterface.OnClickListener()
			    { 
		           public void onClick( DialogInterface dialog, int item ) {
		           } 
		    }).show();
	    	
		    // show() does not wait for a choice, so the code below runs as soon as the list
		    // appears: it logs each installed package with its launch intent and then sets the
		    // restart flag, whether or not a row is picked.
		    LauncherAppState.getInstance().getModel();
		    PackageManager pm = getPackageManager();
		    List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo packageInfo : packages) {
			    android.util.Log.d(TAG, "Installed package :" + packageInfo.packageName);
			    android.util.Log.d(TAG, "Launch Activity :" + pm.getLaunchIntentForPackage(packageInfo.packageName));
			    
			    pm.getLaunchIntentForPackage(packageInfo.packageName);
			}

			applyChanges(mContext);
			handled = true;
		}

		return handled;
	}
    
	/**
	 * Builds a dialog with the restore-default title and message whose OK resets all settings
	 * through PrefUtils and sets the restart flag, the same as createRestoreDefaultDialog.
	 */
	public Builder createSelectIconPackDialog(Activity act) {
        AlertDialog.Builder build = new AlertDialog.Builder(act);
        build.setTitle(R.string.pref_restore_default)
        .setMessage(R.string.dialog_restore_default_msg)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

        	public void onClick(DialogInterface dialog, int which) {
            	PrefUtils.restoreDefaultSettings(mContext);
            	applyChanges(mContext);
        	}
        })
        .setNegativeButton(android.R.string.cancel, null)
        .create();

    	return build;
	}
	
	/**
	 * Returning true lets the framework store newValue in the preference. Every preference that
	 * registers a change listener in onCreate has a branch here, so the else case only rejects
	 * changes from other preferences.
	 */
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean handled = true;
		

		if (preference.equals(mHotseatNumber)) {

			try {
				// Save number of hotseat icons
				myProfile.numHotseatIcons = Integer.parseInt((String)newValue);
				PrefUtils.saveDeviceProfile(mContext, myProfile);
				applyChanges(mContext);
			} catch (Exception e){
				android.util.Log.e(TAG, "Save numHotseatIcons error");
			}

		} else if (preference.equals(mHotseatAllIconPosition)) {
			
			// This branch and the ones below change no profile field; they only set the restart
			// flag, and the framework writes the new value once true is returned.
			applyChanges(mContext);
			
		} else if (preference.equals(mDesktopSeachbarEnable)) {
			
			applyChanges(mContext);
			
		} else if (preference.equals(mDesktopMarginWidth)) {
			
			applyChanges(mContext);
			
		} else if (preference.equals(mDesktopMarginHeight)) {
			
			applyChanges(mContext);
			
		} else if (preference.equals(mSearchBarAnimation)) {
			
			applyChanges(mContext);
			
		} else if (preference.equals(mSearchBarThickness)) {
			
			applyChanges(mContext);
			
		} else if (preference.equals(mDefaultHomescreen)){
			
			applyChanges(mContext);
			
		} else if (preference.equals(mWallpaperScrolling)){
			
			applyChanges(mContext);
			
		} else if (preference.equals(mScrollableFolder)){
			
			applyChanges(mContext);
		} else {
			handled = false;
		}

		return handled;
	}
	
	/**
	 * OK resets settings through PrefUtils.restoreDefaultSettings and then sets the restart flag;
	 * cancel only dismisses.
	 */
	public Builder createRestoreDefaultDialog(Activity act) {
        AlertDialog.Builder build = new AlertDialog.Builder(act);
        build.setTitle(R.string.pref_restore_default)
        .setMessage(R.string.dialog_restore_default_msg)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

        	public void onClick(DialogInterface dialog, int which) {
            	PrefUtils.restoreDefaultSettings(mContext);
            	applyChanges(mContext);
        	}
        })
        .setNegativeButton(android.R.string.cancel, null)
        .create();

    	return build;	
	}
	
	/**
	 * Starts from DEFAULT_ICON_SIZE_LEVEL and replaces it with the profile level that matches
	 * pref_key; a key that matches none keeps the default, and the OK handler then writes no field
	 * but still saves and sets the restart flag.
	 */
	public Builder createSizePickerDialog(Activity act, int titleResId, String pref_key) {

		int level = Constants.DEFAULT_ICON_SIZE_LEVEL;
		if (pref_key.equals(act.getString(R.string.pref_desktop_icon_size_key))) {
			level = myProfile.iconSizeLevel;
		} else if (pref_key.equals(act.getString(R.string.pref_desktop_icon_text_size_key))){
			level = myProfile.iconTextSizeLevel;
		} else if (pref_key.equals(act.getString(R.string.pref_hotseat_icon_size_key))){
			level = myProfile.hotseatIconSizeLevel;
		} else if (pref_key.equals(act.getString(R.string.pref_folder_icon_size_key))){
			level = myProfile.folderIconSizeLevel;
		} else if (pref_key.equals(act.getString(R.string.pref_drawer_icon_size_key))){
			level = myProfile.drawerIconSizeLevel;
		}

		AlertDialog.Builder build = new AlertDialog.Builder(act);
        LayoutInflater inflater = act.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_size_picker, null);
        final SeekBar sizeBar = (SeekBar) view.findViewById(R.id.seekBar_size);
        final TextView textLevel = (TextView) view.findViewById(R.id.seekBar_level);
        
        // Levels map to percent as level * 5 + 50 over the 0 to 20 range, so 0 shows 50%, 10 shows
        // 100% and 20 shows 150%. The label is set by hand because the progress below is set
        // before the listener exists.
        textLevel.setText(String.valueOf(level * 5 + 50) + "%");
        sizeBar.setMax(20);
        sizeBar.setProgress(level);
        sizeBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
		    @Override
		    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		    	// Keeps the label in step while dragging; only the OK handler stores anything.
		    	int k = progress * 5 + 50;
		    	textLevel.setText(String.valueOf(k) + "%");
		    }
		    @Override
		    public void onStartTrackingTouch(SeekBar seekBar) {
		    }
		    @Override
		    public void onStopTrackingTouch(SeekBar seekBar) {
		    }
        });
        
        

        build.setTitle(titleResId)
        .setView(view)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

        	public void onClick(DialogInterface dialog, int which) {
        		// Reads the final seekbar position and stores it in the field chosen by the same
        		// key tests as above, then saves the whole profile.
        		int level = sizeBar.getProgress();
        		if (pref_key.equals(act.getString(R.string.pref_desktop_icon_size_key))) {
        			myProfile.iconSizeLevel = level;
        		} else if (pref_key.equals(act.getString(R.string.pref_desktop_icon_text_size_key))){
        			myProfile.iconTextSizeLevel = level;
        		} else if (pref_key.equals(act.getString(R.string.pref_hotseat_icon_size_key))){
        			myProfile.hotseatIconSizeLevel = level;
        		} else if (pref_key.equals(act.getString(R.string.pref_folder_icon_size_key))){
        			myProfile.folderIconSizeLevel = level;
        		} else if (pref_key.equals(act.getString(R.string.pref_drawer_icon_size_key))){
        			myProfile.drawerIconSizeLevel = level;
        		}
        		PrefUtils.saveDeviceProfile(act, myProfile);
            	applyChanges(act);
        	}
        })
        .setNegativeButton(android.R.string.cancel, null)
        .create();

    	return build;
	}
	
	/**
	 * Folder rows and columns are each limited to 2 through 10. The profile values are cast to int
	 * to set the pickers' starting values, and OK stores both values, logs the profile, saves it
	 * and sets the restart flag.
	 */
	public Builder createFolderGridNumberPickerDialog(Activity act){

		AlertDialog.Builder build = new AlertDialog.Builder(act);
        LayoutInflater inflater = act.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_grid_number_picker, null);
        final NumberPicker rowPicker = (NumberPicker)view.findViewById(R.id.numberPicker_row);
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue((int)myProfile.folderNumRows);
        final NumberPicker colPicker = (NumberPicker)view.findViewById(R.id.numberPicker_col);
        colPicker.setMaxValue(10);
        colPicker.setMinValue(2);
        colPicker.setValue((int)myProfile.folderNumCols);

        build.setTitle(R.string.pref_folder_grid)
        .setView(view)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        	
        	public void onClick(DialogInterface dialog, int which) {
        		myProfile.folderNumRows = rowPicker.getValue();
        		myProfile.folderNumCols = colPicker.getValue();
        		Log.d(TAG, myProfile.toString());
        		PrefUtils.saveDeviceProfile(act, myProfile);
        		applyChanges(act);
        	}
        })
        .setNegativeButton(android.R.string.cancel, null)
        .create();
        
    	return build;
	}

	/**
	 * Same flow as the folder grid, but bounded by the desktop row and column limits in Constants
	 * and writing numRows and numColumns.
	 */
	public Builder createDesktopGridNumberPickerDialog(Activity act){

		AlertDialog.Builder build = new AlertDialog.Builder(act);
        LayoutInflater inflater = act.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_grid_number_picker, null);
        final NumberPicker rowPicker = (NumberPicker)view.findViewById(R.id.numberPicker_row);
        rowPicker.setMaxValue(Constants.MAX_DESKTOP_ROW);
        rowPicker.setMinValue(Constants.MIN_DESKTOP_ROW);
        rowPicker.setValue((int)myProfile.numRows);
        final NumberPicker colPicker = (NumberPicker)view.findViewById(R.id.numberPicker_col);
        colPicker.setMaxValue(Constants.MAX_DESKTOP_COL);
        colPicker.setMinValue(Constants.MIN_DESKTOP_COL);
        colPicker.setValue((int)myProfile.numColumns);

        build.setTitle(R.string.pref_desktop_grid)
        .setView(view)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

        	public void onClick(DialogInterface dialog, int which) {
        		myProfile.numRows = rowPicker.getValue();
        		myProfile.numColumns = colPicker.getValue();
        		Log.d(TAG, myProfile.toString());
        		PrefUtils.saveDeviceProfile(act, myProfile);
        		applyChanges(act);
        	}
        })
        .setNegativeButton(android.R.string.cancel, null)
        .create();
        
    	return build;
	}
	
	/**
	 * Drawer grid picker with the same 2 to 10 bounds, writing allAppsNumRows and allAppsNumCols.
	 */
	public Builder createDrawerGridNumberPickerDialog(Activity act){

		AlertDialog.Builder build = new AlertDialog.Builder(act);
        LayoutInflater inflater = act.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_grid_number_picker, null);
        final NumberPicker rowPicker = (NumberPicker)view.findViewById(R.id.numberPicker_row);
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue((int)myProfile.allAppsNumRows);
        final NumberPicker colPicker = (NumberPicker)view.findViewById(R.id.numberPicker_col);
        colPicker.setMaxValue(10);
        colPicker.setMinValue(2);
        colPicker.setValue((int)myProfile.allAppsNumCols);

        build.setTitle(R.string.pref_drawer_grid)
        .setView(view)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

        	public void onClick(DialogInterface dialog, int which) {
        		myProfile.allAppsNumRows = rowPicker.getValue();
        		myProfile.allAppsNumCols = colPicker.getValue();
        		Log.d(TAG, myProfile.toString());
        		PrefUtils.saveDeviceProfile(act, myProfile);
        		applyChanges(act);
        	}
        })
        .setNegativeButton(android.R.string.cancel, null)
        .create();
        
    	return build;
	}
	
	
    /**
     * Row model for the icon pack list: toString supplies the text that ArrayAdapter shows, and
     * icon is a drawable resource id. The Integer parameter is unboxed, so a null icon throws.
     */
    public static class ThemeItem {
        public final String text;
        public final int icon;
        public ThemeItem(String text, Integer icon) {
            this.text = text;
            this.icon = icon;
        }
        @Override
        public String toString() {
            return text;
        }
    }

	/**
	 * Only records a restart request through PrefUtils.setRestart; nothing in this class applies
	 * settings directly.
	 */
	public static void applyChanges(Context context){
		PrefUtils.setRestart(context, true);
	}
	
	/**
	 * Returns the profile from the running launcher's dynamic grid; onCreate uses it when
	 * PrefUtils has no stored profile.
	 */
	public static DeviceProfile getDeviceProfile(){
		LauncherAppState app = LauncherAppState.getInstance();
		return app.getDynamicGrid().getDeviceProfile();
	}
	
	/**
	 * Scans installed applications for targetPackage and returns true only when it is found and
	 * PackageManager reports that its signatures match this app's; a missing package and a
	 * signature mismatch both give false.
	 */
	public boolean isPackageExisted(String targetPackage){
	    PackageManager pm = getPackageManager();
	    List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_ACTIVITIES);
		for (ApplicationInfo packageInfo : packages) {
		    if (packageInfo.packageName.equals(targetPackage)){
		    	return pm.checkSignatures(getPackageName(), targetPackage) == PackageManager.SIGNATURE_MATCH;
		    }
		}
        return false;
	}
	
	// Ad listener
	@Override
	public void onDismissScreen(Ad arg0) {
	}

	/**
	 * All five AdListener callbacks have empty bodies, so ad events change nothing in this
	 * activity.
	 */
	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
	}

	@Override
	public void onPresentScreen(Ad arg0) {
	}

	@Override
	public void onReceiveAd(Ad arg0) {
	}

}
