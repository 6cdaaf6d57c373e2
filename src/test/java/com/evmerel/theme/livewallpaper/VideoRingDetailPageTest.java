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
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.view.ResVideoFragment;
import com.evmerel.theme.livewallpaper.view.ResVideoFragmentOnline;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemePathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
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
public class VideoRingDetailPageTest {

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

    /** Opens the video detail page on the ring, the first of a list of two, as the list opens it. */
    private static ResVideoFragment open(ThemeItem ring) {
        ArrayList<ThemeItem> items = new ArrayList<>();
        items.add(ring);
        ThemeItem next = ring();
        next.setResId("7002");
        next.setPackageId("7002");
        items.add(next);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 14;
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        LiveWallpaperUtil.startResVideoPreview(list, info, null, new DataGatherUtils.DataGatherInfo(), 0, 0, items, null, 14);
        ResVideoDetailActivity page = Robolectric.buildActivity(ResVideoDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page.getCurrentFragment();
    }

    private static ThemeItem ring() {
        ThemeItem ring = new ThemeItem();
        ring.setCategory(14);
        ring.setResId("7001");
        ring.setPackageId("7001");
        ring.setName("Sea");
        return ring;
    }

    /**
     * On the first visit to a ring's page, the first-use tips close (their button) to the bubble that points at the
     * title's full-preview button. The page's layout had no bubble (video_preview_Bubble_text) in its tips layout, so
     * the bubble's setup threw and nothing showed.
     */
    @Test
    public void firstVisitShowsTheBubbleAfterTheTips() {
        ResVideoFragmentOnline page = (ResVideoFragmentOnline) open(ring());
        assertEquals(View.GONE, page.previewTipsLayout.getVisibility());
        assertEquals(View.VISIBLE, page.wallpaperTipsLayout.getVisibility());
        page.wallpaperTipsLayout.findViewById(R.id.btn_live_wallpaper_splash).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, page.previewTipsLayout.getVisibility());
        TextView bubble = page.previewTipsLayout.findViewById(R.id.video_preview_Bubble_text);
        assertEquals(app().getString(R.string.video_ring_bubble_tips), bubble.getText().toString());
        assertEquals(1f, bubble.getAlpha(), 0.01f);
    }

    private static Application app() {
        return ApplicationProvider.getApplicationContext();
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
        ThemeItem ring = ring();
        ring.setFlagDownload(true);
        ring.setPath(zip.getPath());
        // what the download of another ring left in the download's unpack file
        File downloadSlot = new File(StorageManagerWrapper.getInstance().getInternalVideoRingMp4Path());
        File unpacked = new File(ThemePathUtils.getVideoRingMp4Path(ring));
        File applied = new File(ThemeConstants.DATA_VIDEO_RINGTONE_PATH + "Sea_7001.mp4");
        downloadSlot.getParentFile().mkdirs();
        Files.write(downloadSlot.toPath(), "video of ring B".getBytes(StandardCharsets.UTF_8));
        try {
            ResVideoFragment fragment = open(ring);
            // the footer shows its apply button once the page's detail load ends (here failing: no server); that load
            // runs on the app's worker threads, which earlier tests' work may hold, and a tap before it does nothing
            for (int i = 0; i < 500 && !fragment.isDetailLoaded; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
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
