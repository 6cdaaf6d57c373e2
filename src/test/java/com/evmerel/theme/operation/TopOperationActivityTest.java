package com.evmerel.theme.operation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.theme.ThemeOperationPage;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.StorageVolumeBuilder;

@RunWith(RobolectricTestRunner.class)
public class TopOperationActivityTest {

    @Test
    public void themeTopicOpensTheThemeOperationPage() {
        Application app = ApplicationProvider.getApplicationContext();
        File internal = new File(StorageManagerWrapper.getInstance().getInternalVolumePath());
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("internal", internal, "Internal", UserHandle.SYSTEM, Environment.MEDIA_MOUNTED).build());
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
