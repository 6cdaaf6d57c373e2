/*
 * Robolectric test that writes a PNG to the cache directory, asks WallpaperSettingService to
 * schedule a set-to-home job, and checks that the pending job targets that service. It then builds
 * the service, calls onStartJob with the job's own id and extras, and waits for it to finish. It
 * passes when the shadow WallpaperManager holds a system (home screen) bitmap.
 */
package com.evmerel.theme.wallpaper.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.PersistableBundle;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingServiceTest {

    @Test
    public void scheduledHomeWallpaperJobSetsTheHandedImage() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File png = new File(context.getCacheDir(), "home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Only a decodable image file is needed, so a blank 60 by 120 bitmap saved as PNG at
            // quality 100 is enough.
            Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_HOME");
        bundle.putString("resource_path", png.getPath());
        // The bundle becomes the job's extras. The action, the file path and a false crop flag are
        // what the service gets back in onStartJob.
        bundle.putBoolean("need_crop", false);
        WallpaperSettingService.startWallpaperSettingJobService(context, bundle);

        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // Scheduling may happen off the calling thread, so this waits up to about 5 s for a
        // pending job. If none appears, jobs.get(0) below throws and the test fails.
        for (int i = 0; i < 100 && scheduler.getAllPendingJobs().isEmpty(); i++) {
            Thread.sleep(50);
        }
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(WallpaperSettingService.class.getName(), jobs.get(0).getService().getClassName());

        WallpaperSettingService service = Robolectric.buildService(WallpaperSettingService.class).create().get();
        JobInfo job = jobs.get(0);
        // The test starts the job itself, with only the id and extras filled in. A true result
        // means the work goes on after onStartJob returns and ends with jobFinished.
        assertTrue(service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null)));
        // Waits up to about 5 s for jobFinished, idling the main looper so that work posted back
        // to it can complete.
        for (int i = 0; i < 100 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).getIsJobFinished());
        assertNotNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
