package com.evmerel.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.fragment.VideoPreviewFragment;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import com.torviria.core.utils.VRoundedCornerDrawable;

import app.service.RouteNavigator;

@RunWith(RobolectricTestRunner.class)
public class CuteResFullPreviewTest {

    private static CuteResFullPreview open() {
        return open(new ArrayList<>());
    }

    private static CuteResFullPreview open(ArrayList<String> previews) {
        return open(previews, false);
    }

    private static CuteResFullPreview open(ArrayList<String> previews, boolean downloaded) {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeItem item = new ThemeItem();
        item.setCategory(9);
        item.setResId("5001");
        item.setPackageId("5001");
        item.setPreviewList(previews);
        item.setFlagDownload(downloaded);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RouteNavigator.getRouteClass("/BizCuteUI/CuteResFullPreview"))
                .putExtra("themeItem", item).putExtra("pos", 1)
                .putExtra("imageUrlList", new ArrayList<>(List.of("/sdcard/a.jpg", "/sdcard/b.jpg")))
                .putExtra("imageCount", 2).putExtra("resType", 9).putExtra("listType", 2)
                .putExtra("resListInfo", new ResListUtils.ResListInfo());
        return Robolectric.buildActivity(CuteResFullPreview.class, intent).setup().get();
    }

    @Test
    public void fullPreviewPagesThePreviewImagesOfTheItem() throws Exception {
        CuteResFullPreview activity = open();
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.pager.getAdapter().getItemCount());
    }

    /**
     * On a phone the border round the preview image is a line, as the other preview page's image item draws
     * its border (margin_1): its stroke, board_stroke_width, was 48dp, a band 48 px wide inside the image's edge.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void previewImageBorderIsALine() {
        CuteResFullPreview activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView border = activity.pager.findViewById(com.evmerel.theme.cuteui.R.id.preview_img_stroke);
        int stroke = ((VRoundedCornerDrawable) border.getDrawable()).getStrokeWidth();
        assertTrue("border stroke " + stroke + " on a page " + activity.pager.getWidth() + " wide",
                stroke == 1 && activity.pager.getWidth() == 360);
    }

    /**
     * On a phone a video wallpaper's full preview shows its player filling the page: the page's layout held
     * copies of the empty layout's views beside its stub (a plain View took the page's whole height, so the
     * player lay below the window with no height).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void videoPreviewShowsThePlayerOnThePage() {
        View player = openVideo().playerView;
        int[] at = new int[2];
        player.getLocationInWindow(at);
        int window = player.getRootView().getHeight();
        assertTrue("player at " + at[1] + " height " + player.getHeight() + " in " + window,
                at[1] >= 0 && at[1] < window / 2 && player.getHeight() > window / 2);
    }

    private static VideoPreviewFragment openVideo() {
        CuteResFullPreview activity = open(new ArrayList<>(List.of("https://example.com/video/a.mp4")));
        shadowOf(Looper.getMainLooper()).idle();
        return (VideoPreviewFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoPreviewFragment).findFirst().get();
    }

    /**
     * Offline, the video preview's network page that shows draws the network icon beside its text (the icon went
     * to a copy at the layout's root, off the page).
     */
    @Test
    public void offlineVideoPreviewShowsTheNetworkPageItFills() {
        Context app = ApplicationProvider.getApplicationContext();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        try {
            VideoPreviewFragment page = openVideo();
            assertEquals(View.VISIBLE, page.emptyLayout.getVisibility());
            TextView text = page.emptyLayout.findViewById(com.evmerel.theme.R.id.empty_text);
            assertEquals(app.getString(com.evmerel.theme.R.string.new_empty_network_not_connected_text), text.getText().toString());
            assertNotNull(((ImageView) page.emptyLayout.findViewById(com.evmerel.theme.R.id.empty_icon)).getDrawable());
        } finally { // the app keeps the network state it was told of
            shadowOf(network).setActiveNetworkInfo(online);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** One tap on the apply button of a downloaded wallpaper's full preview reports one apply click, not two. */
    @Test
    public void applyTapReportsOneApplyClick() throws Exception {
        CuteResFullPreview activity = open(new ArrayList<>(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.footerView.getBtnState());
        ShadowLog.clear();
        assertTrue(activity.footerView.getRightNewButton().performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The reports run on the expose thread, in post order; a marker posted after them ends the wait.
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        com.evmerel.theme.DataGather.ExposeHandlerThread.getInstance().runThread(done::countDown);
        assertTrue(done.await(5, java.util.concurrent.TimeUnit.SECONDS));
        long reports = ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("reportCuteResPreviewApplyButClick params")).count();
        assertEquals(1, reports);
    }
}
