package com.android.launcher3;

public class DynamicGrid {
    /**
     * Built once for each DynamicGrid, holding the DeviceProfile field defaults.
     */
    private final DeviceProfile mProfile = new DeviceProfile();

    /**
     * The live profile: edits made through it are seen by every caller.
     */
    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }
}
