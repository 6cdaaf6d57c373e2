package com.evmerel.theme.behavior;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BehaviorWallpaperServiceImplRouteTest {

    /** The routed behavior wallpaper service (/behaviorWallpaper/service) lists the papers still downloading (state 2). */
    @Test
    public void downloadingListHoldsOnlyRunningDownloads() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        ContentValues running = new ContentValues();
        running.put("uid", "paper-running");
        running.put("state", 2);
        resolver.insert(Themes.BEHAVIOR_URI, running);
        ContentValues done = new ContentValues();
        done.put("uid", "paper-done");
        done.put("state", 3);
        resolver.insert(Themes.BEHAVIOR_URI, done);

        List<ThemeItem> downloading = ARouter.getInstance().navigation(BehaviorWallpaperService.class).getDownloadingBehavioList();
        assertEquals(1, downloading.size());
        assertEquals("paper-running", downloading.get(0).getPackageId());
    }
}
