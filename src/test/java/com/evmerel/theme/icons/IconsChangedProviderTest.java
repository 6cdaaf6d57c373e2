/*
 * Calls the icons-changed provider's change_style method through the app's content resolver, with
 * no argument and no extras, and checks the reply bundle.
 */
package com.evmerel.theme.icons;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.Themes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconsChangedProviderTest {

    @Test
    public void changeStyleCallFromTheLauncherAnswersTheRenameResult() {
        Application app = ApplicationProvider.getApplicationContext();
        Bundle reply = app.getContentResolver().call(
                Uri.parse("content://" + Themes.ICONS_CHANGED_AUTHORITY), "change_style", null, null);
        // The result is a map in its string form, holding the single key rename_result set to
        // true.
        assertEquals("{rename_result=true}", reply.getString("result"));
    }
}
