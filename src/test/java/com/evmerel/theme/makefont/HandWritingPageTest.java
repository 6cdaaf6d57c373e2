package com.evmerel.theme.makefont;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import app.grid.GridSystemFactory;

import com.evmerel.theme.makefont.view.AiFontBrushToolbarLayout;
import com.evmerel.theme.utils.DensityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import talralin.ToolbarMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HandWritingPageTest {

    /**
     * The handwriting page (page type 101) opens and its brush toolbar's five items show their icons at the 32dp the
     * toolbar sets once they are bound (before, the menu bound its items before it knew its width, so they stayed
     * without views and the posted sizing threw).
     */
    @Test
    public void brushToolbarIconsTakeTheirSize() {
        int density = GridSystemFactory.defaultDensityDpi;
        GridSystemFactory.defaultDensityDpi = 160;
        try {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MakeFontMainActivity.class)
                    .putExtra("pageType", 101);
            MakeFontMainActivity page = Robolectric.buildActivity(MakeFontMainActivity.class, intent).setup().get();
            AiFontBrushToolbarLayout brushes = page.findViewById(R.id.effect_view);
            assertEquals(5, brushes.toolbar.getToolbarActionBar().getListMenu().size());
            for (ToolbarMenuItem item : brushes.toolbar.getToolbarActionBar().getListMenu()) {
                assertEquals(DensityUtil.dp2px(32.0f), item.iconView.getLayoutParams().width);
            }
        } finally {
            GridSystemFactory.defaultDensityDpi = density;
        }
    }
}
