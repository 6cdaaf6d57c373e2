package com.evmerel.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.torviria.core.utils.VRoundedCornerDrawable;

import app.service.RouteNavigator;

@RunWith(RobolectricTestRunner.class)
public class CuteResFullPreviewTest {

    private static CuteResFullPreview open() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeItem item = new ThemeItem();
        item.setCategory(9);
        item.setResId("5001");
        item.setPackageId("5001");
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
}
