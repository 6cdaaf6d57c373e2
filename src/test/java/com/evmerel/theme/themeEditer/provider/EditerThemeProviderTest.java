/*
 * Calls the method "set_will_apply_aod_data" on EditerThemeProvider through the resolver, with no
 * argument and no extras, and checks that the answer reports not saved.
 */
package com.evmerel.theme.themeEditer.provider;

import static org.junit.Assert.assertFalse;

import android.net.Uri;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditerThemeProviderTest {

    @Test
    public void aodDataCallWithoutExtrasAnswersNotSaved() {
        // The authority comes from the provider's companion, so this URI matches the provider as
        // the app registers it.
        Uri uri = Uri.parse("content://" + EditerThemeProvider.Companion.getAuthority());
        Bundle result = ApplicationProvider.getApplicationContext().getContentResolver()
                .call(uri, "set_will_apply_aod_data", null, null);
        // The default true makes a missing "result" key fail, so only an explicit false passes.
        assertFalse(result.getBoolean("result", true));
    }
}
