package com.evmerel.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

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

import app.service.RouteNavigator;

@RunWith(RobolectricTestRunner.class)
public class CuteResFullPreviewTest {

    @Test
    public void fullPreviewPagesThePreviewImagesOfTheItem() throws Exception {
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
        CuteResFullPreview activity = Robolectric.buildActivity(CuteResFullPreview.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.pager.getAdapter().getItemCount());
    }
}
