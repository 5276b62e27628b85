/*
 * Lazily creates one shared instance on the first getInstance call; it owns a single DynamicGrid
 * and LauncherModel, so all callers get the same objects.
 */
package com.android.launcher3;

public class LauncherAppState {
    private static LauncherAppState sInstance;

    private final DynamicGrid mDynamicGrid = new DynamicGrid();
    private final LauncherModel mModel = new LauncherModel();

    public static LauncherAppState getInstance() {
        if (sInstance == null) {
            sInstance = new LauncherAppState();
        }
        return sInstance;
    }

    public DynamicGrid getDynamicGrid() {
        return mDynamicGrid;
    }

    public LauncherModel getModel() {
        return mModel;
    }
}
