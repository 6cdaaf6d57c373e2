package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.ResPreviewImageItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.makefont.ResMakeFontFullPreview;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BizMakeFontRouteTest {

    /** A tap on a handwritten (AI) font's preview image opens the make-font full preview by its route. */
    @Test
    public void aiFontPreviewImageOpensTheMakeFontFullPreview() {
        ThemeItem font = new ThemeItem();
        font.setCategory(4);
        font.setResId("font1");
        font.setAiFont(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as the routed previews' image adapter makes its pages
        ResPreviewImageItem image = new ResPreviewImageItem(4, 0, true, false);
        image.setData(font, new ArrayList<>(List.of("https://example.com/font.png")), 0, 0, 1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, image).commitNow();

        image.onClick(image.getView());

        Intent started = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        assertEquals(ResMakeFontFullPreview.class.getName(), started.getComponent().getClassName());
    }
}
