/*
 * Tests theme share panels built through the ARouter share service. One test shows a panel and
 * hides it with its mask, tracking the visibility callback. Another paints a still wallpaper's
 * picture background gray, and another sizes an AI font's tall preview. The last lays out the
 * share picture with the preview inside its bounds and above the title bar. The picture tests
 * wait, sleeping and idling the main looper, until the panel's share bitmap exists. They then read
 * the panel's package-visible fields.
 */
package com.evmerel.theme.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.utils.ResListUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareServiceImplRouteTest {

    /** A theme's share panel shows itself shortly after it is asked to, and a tap on its mask hides it again. */
    @Test
    public void sharePanelShowsAndItsMaskHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeItem item = new ThemeItem();
        item.setName("Sea");
        item.setCategory(1);
        List<Boolean> shown = new ArrayList<>();
        ShareService service = ARouter.getInstance().navigation(ShareService.class);
        // shown::add records each visibility value the panel reports, so the last element is its
        // current state.
        RelativeLayout panel = service.exportShareViewLayout(activity, item, new ResListUtils.ResListInfo(), shown::add);
        activity.setContentView(panel);
        // Showing is asked after the panel is in the window; the show is delayed, hence the idle
        // that follows.
        service.showShareLayout(panel);
        // Runs 200 ms of virtual main-looper time, enough for the delayed show in this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.share_layout).getVisibility());
        assertEquals(true, shown.get(shown.size() - 1));
        // The mask click hides the panel synchronously: no idle is needed before the callback
        // reports false.
        panel.findViewById(R.id.mask_bg).performClick();
        assertEquals(false, shown.get(shown.size() - 1));
    }

    /**
     * A still wallpaper (category 9) with no colour of its own: once its blurred preview loads, the share
     * picture's background is painted gray (the helper read a fifth colour of a three-colour entry, which threw
     * on the main thread, and it took the orange default for "no colour"), and the picture is made.
     */
    @Test
    public void stillWallpaperSharePictureIsMadeOnAGrayBackground() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeItem item = new ThemeItem();
        item.setName("Dune");
        // Category 9 is the still wallpaper case named in the test's description.
        item.setCategory(9);
        item.setThumbnail(picture().getPath());
        ShareViewLayout panel = (ShareViewLayout) ARouter.getInstance().navigation(ShareService.class)
                .exportShareViewLayout(activity, item, new ResListUtils.ResListInfo());
        activity.setContentView(panel);
        // Reference taken once; the same ShareImageView is read after the wait.
        ShareImageView picture = panel.shareImageView;
        for (int i = 0; i < 50 && panel.shareListItemLayout.shareBitmap == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertNotNull(panel.shareListItemLayout.shareBitmap);
        GradientDrawable background = (GradientDrawable) picture.shareIconVagueBg.getBackground();
        // The colours must be Color.GRAY (0xFF888888) with alpha 0xCC, i.e. 0xCC888888 (about 80%
        // opaque), then opaque 0xFF888888. A different colour, or an orange default, fails here.
        assertArrayEquals(new int[]{0xCC000000 | (Color.GRAY & 0xFFFFFF), Color.GRAY}, background.getColors());
    }

    /** An AI font's share panel sizes its tall preview (the preview's frame gave it no RelativeLayout room). */
    @Test
    public void aiFontSharePanelSizesItsPreview() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeItem item = new ThemeItem();
        item.setName("Hand");
        item.setCategory(4);
        // AI font flag with category 4 selects the tall preview.
        item.setAiFont(true);
        ShareViewLayout panel = (ShareViewLayout) ARouter.getInstance().navigation(ShareService.class)
                .exportShareViewLayout(activity, item, new ResListUtils.ResListInfo());
        android.view.ViewGroup.LayoutParams preview = panel.shareDialogIcon.getLayoutParams();
        // Height must equal width × 1.7755102 cut to an int; e.g. width 100 gives 177.55 → 177.
        assertEquals((int) (preview.width * 1.7755102f), preview.height);
    }

    /**
     * The share picture of a theme holds its preview above the title bar, and an AI font's holds its made image
     * (the flat layout put both below the picture's bottom edge).
     */
    @Test
    public void sharePictureHoldsItsPreviewAboveTheTitleBar() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same checks run twice: a plain theme (category 1) and an AI font (category 4).
        for (boolean ai : new boolean[]{false, true}) {
            ThemeItem item = new ThemeItem();
            item.setName("Sea");
            item.setCategory(ai ? 4 : 1);
            item.setAiFont(ai);
            item.setThumbnail(picture().getPath());
            ShareViewLayout panel = (ShareViewLayout) ARouter.getInstance().navigation(ShareService.class)
                    .exportShareViewLayout(activity, item, new ResListUtils.ResListInfo());
            activity.setContentView(panel);
            // Same wait for the share bitmap as in the other tests, at most 50 passes.
            for (int i = 0; i < 50 && panel.shareListItemLayout.shareBitmap == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            }
            Bitmap bitmap = panel.shareListItemLayout.shareBitmap;
            View layout = panel.shareImageView.shareLayout;
            // The bitmap's bounds at the origin; the test treats the share picture as shareLayout
            // drawn at 1:1 from its top-left corner.
            Rect frame = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // An AI font's picture holds share_ai_img; a theme's holds share_icon.
            Rect preview = frameIn(layout, layout.findViewById(ai ? R.id.share_ai_img : R.id.share_icon));
            // The preview must have area and lie wholly inside the picture; the message shows both
            // rects.
            assertTrue(ai + " " + preview + " in " + frame, !preview.isEmpty() && frame.contains(preview));
            if (!ai) {
                Rect title = frameIn(layout, layout.findViewById(R.id.share_title_layout));
                // For a theme, the title bar must also lie inside and start at or below the
                // preview's bottom edge.
                assertTrue(title + " under " + preview, frame.contains(title) && title.top >= preview.bottom);
            }
        }
    }

    /**
     * Converts view's bounds to root's coordinates by adding the left/top of view and of each
     * ancestor below root. Scrolling and transforms are ignored. E.g. a 10×10 view at (5, 10)
     * inside a child of root at (0, 100) gives (5, 110, 15, 120). view must be a descendant of
     * root.
     */
    private static Rect frameIn(View root, View view) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        for (View v = view; v != root; v = (View) v.getParent()) {
            rect.offset(v.getLeft(), v.getTop());
        }
        return rect;
    }

    /**
     * Blank 40×60 PNG in a temp file removed at JVM exit, used as the item's thumbnail.
     */
    private static File picture() throws Exception {
        File file = File.createTempFile("share-preview", ".png");
        file.deleteOnExit();
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
