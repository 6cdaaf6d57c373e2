package com.evmerel.theme.tryuse;

import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExternalInteractionProviderTest {

    @Test
    public void restoreStyleQueryAnswersThroughCall() {
        Bundle result = ApplicationProvider.getApplicationContext().getContentResolver()
                .call(Uri.parse("content://com.evmerel.theme.externalInteraction"), "is_can_restore_style", null, null);
        assertTrue(result.containsKey("isCanRestoreStyle"));
    }
}
