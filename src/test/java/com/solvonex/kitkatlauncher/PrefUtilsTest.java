/*
 * Round-trips a DeviceProfile through PrefUtils' save and load, with one float and one int field
 * changed from their defaults. It then shows that unparseable stored text loads as null rather
 * than throwing.
 */
package com.solvonex.kitkatlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.android.launcher3.DeviceProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {

    @Test
    public void storedProfileRoundTripsAndGarbageLoadsAsNull() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceProfile profile = new DeviceProfile();
        profile.folderNumCols = 7;
        profile.drawerIconSizeLevel = 3;
        PrefUtils.saveDeviceProfile(context, profile);
        DeviceProfile loaded = PrefUtils.loadDeviceProfile(context);
        assertEquals(7, (int) loaded.folderNumCols);
        assertEquals(3, loaded.drawerIconSizeLevel);

        // Overwrites the stored profile with malformed JSON under the same string key that
        // loadDeviceProfile reads.
        Utils.setSharedPreferences(context, "deviceProfile", "{\"numRows\": [broken");
        assertNull(PrefUtils.loadDeviceProfile(context));
    }
}
