/*
 * Launches TopOperationActivity with the extras used for a theme topic, with type 1. It checks
 * that the activity does not finish and that its online_operation view is a ThemeOperationPage.
 */
package com.evmerel.theme.operation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.ShadowInternalStorage;
import com.evmerel.theme.theme.ThemeOperationPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopOperationActivityTest {

    @Test
    public void themeTopicOpensTheThemeOperationPage() {
        Application app = ApplicationProvider.getApplicationContext();
        // The internal volume is mounted before launch, so the page starts with internal storage
        // present.
        ShadowInternalStorage.mountInternalVolume();
        // As TopOperationLayout.goToList() opens a theme topic.
        Intent intent = new Intent(app, TopOperationActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("title", "Summer");
        intent.putExtra("layoutId", "12");
        intent.putExtra("cfrom", 211);
        intent.putExtra("bannerId", "3");
        TopOperationActivity activity = Robolectric.buildActivity(TopOperationActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.online_operation) instanceof ThemeOperationPage);
    }
}
