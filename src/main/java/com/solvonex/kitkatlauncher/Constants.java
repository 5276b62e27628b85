/*
 * Fixed integer limits and defaults for icon size levels, label text size levels and the desktop
 * grid, gathered as public static constants with no behaviour of their own.
 */
package com.solvonex.kitkatlauncher;

public class Constants {
    public static final int DESKTOP_ICON_SIZE_LEVEL_DP = 5;
    public static final int DEFAULT_ICON_SIZE_LEVEL = 10;
    public static final int MAX_DESKTOP_ICON_SIZE_LEVEL = 20;
    public static final int MAX_ALLAPP_ICON_SIZE_LEVEL = 20;
    public static final int DESKTOP_ICON_TEXT_SIZE_LEVEL_DP = 5;
    public static final int DEFAULT_TEXT_SIZE_LEVEL = 10;

    /**
     * Columns and rows share the same bounds, 2 to 10 inclusive.
     */
    public static final int MAX_DESKTOP_COL = 10;
    public static final int MAX_DESKTOP_ROW = 10;
    public static final int MIN_DESKTOP_COL = 2;
    public static final int MIN_DESKTOP_ROW = 2;
}
