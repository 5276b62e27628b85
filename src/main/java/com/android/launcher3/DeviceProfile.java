package com.android.launcher3;

import com.solvonex.kitkatlauncher.Constants;

/**
 * Grid and icon settings of the launcher; plain fields, so Gson stores and restores it whole.
 */
public class DeviceProfile {
    /**
     * Desktop and folder grid sizes are floats, while the drawer's are ints; the tests cast the
     * floats to int before comparing.
     */
    public float numRows = 4;
    public float numColumns = 4;
    public float folderNumRows = 3;
    public float folderNumCols = 3;
    public int allAppsNumRows = 5;
    public int allAppsNumCols = 4;
    public int numHotseatIcons = 5;
    public int iconSizeLevel = Constants.DEFAULT_ICON_SIZE_LEVEL;
    public int iconTextSizeLevel = Constants.DEFAULT_TEXT_SIZE_LEVEL;
    public int hotseatIconSizeLevel = Constants.DEFAULT_ICON_SIZE_LEVEL;
    public int folderIconSizeLevel = Constants.DEFAULT_ICON_SIZE_LEVEL;
    public int drawerIconSizeLevel = Constants.DEFAULT_ICON_SIZE_LEVEL;
}
