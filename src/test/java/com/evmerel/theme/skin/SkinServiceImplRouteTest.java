/*
 * Checks that SkinService, found through ARouter, writes each skin's download state to the default
 * shared preferences under a per-skin key.
 */
package com.evmerel.theme.skin;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.services.commercialize.SkinService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinServiceImplRouteTest {

    /** A holiday skin's download state (2 running, 3 done) is kept by skin id. */
    @Test
    public void skinDownloadStateIsKeptPerSkin() {
        Context app = ApplicationProvider.getApplicationContext();
        SkinService service = ARouter.getInstance().navigation(SkinService.class);
        // Two ids with different states show that one skin's write does not overwrite another's.
        service.updateSkinDatabase(app, "41", 2);
        service.updateSkinDatabase(app, "42", 3);
        // The key is "skin_" plus the id; the -1 default can only pass if a value was written.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("skin_41", -1));
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("skin_42", -1));
    }
}
