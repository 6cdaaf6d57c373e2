package com.evmerel.theme.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.view.ResVideoFragment;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemePathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import livewallpaper.LiveWallpaperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Video ringtones (resource type 14) opened in the video detail page as the list opens them. */
@RunWith(RobolectricTestRunner.class)
public class VideoRingApplyTest {

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * A downloaded ring applied as the wallpaper (Apply, then "Set as wallpaper") is copied to the video-ringtone
     * folder from its own video (videocache/<resId>.mp4, which its pages play, unpacked from its package when
     * missing). The apply copied the one file every ring download unpacks into (.solbedor/video), so after another
     * ring's download the wallpaper played that other ring.
     */
    @Test
    public void ringAppliedAsWallpaperKeepsItsOwnVideo() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        PackageInfo live = new PackageInfo();
        live.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME;
        live.applicationInfo = new ApplicationInfo();
        live.applicationInfo.packageName = live.packageName;
        shadowOf(app.getPackageManager()).installPackage(live);
        File zip = File.createTempFile("ring7001", ".itz");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("video/ring.mp4"));
            out.write("video of ring A".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        ThemeItem ring = new ThemeItem();
        ring.setCategory(14);
        ring.setResId("7001");
        ring.setPackageId("7001");
        ring.setName("Sea");
        ring.setFlagDownload(true);
        ring.setPath(zip.getPath());
        // what the download of another ring left in the download's unpack file
        File downloadSlot = new File(StorageManagerWrapper.getInstance().getInternalVideoRingMp4Path());
        File unpacked = new File(ThemePathUtils.getVideoRingMp4Path(ring));
        File applied = new File(ThemeConstants.DATA_VIDEO_RINGTONE_PATH + "Sea_7001.mp4");
        downloadSlot.getParentFile().mkdirs();
        Files.write(downloadSlot.toPath(), "video of ring B".getBytes(StandardCharsets.UTF_8));
        try {
            ArrayList<ThemeItem> items = new ArrayList<>();
            items.add(ring);
            ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
            info.resType = 14;
            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            LiveWallpaperUtil.startResVideoPreview(list, info, null, new DataGatherUtils.DataGatherInfo(), 0, 0, items, null, 14);
            ResVideoDetailActivity page = Robolectric.buildActivity(ResVideoDetailActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ResVideoFragment fragment = page.getCurrentFragment();

            DeviceInfo2.lastClickTime = 0;
            fragment.footView.findViewById(R.id.tv_center_view).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView menu = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertEquals(app.getString(R.string.flag_as_wallpaper_text), menu.getAdapter().getItem(0));
            menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("video of ring A", new String(Files.readAllBytes(applied.toPath()), StandardCharsets.UTF_8));
        } finally {
            downloadSlot.delete();
            unpacked.delete();
            applied.delete();
            zip.delete();
        }
    }
}
