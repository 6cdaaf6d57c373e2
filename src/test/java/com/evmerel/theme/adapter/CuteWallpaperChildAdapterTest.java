/*
 * A Robolectric test that feeds one wallpaper ThemeItem to the wallpaper child adapter, then
 * creates and binds a holder for position 0 and checks that its card layout holds that same item.
 */
package com.evmerel.theme.adapter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;

import app.list.holder.WallpaperItemHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CuteWallpaperChildAdapterTest {

    /** A group row of the wallpaper edit list shows each wallpaper as a card bound to its item. */
    @Test
    public void groupWallpaperIsABoundCard() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        // The adapter takes the host as its context; the second constructor argument is false
        // here.
        CuteWallpaperChildAdapter group = new CuteWallpaperChildAdapter(host, false);
        ThemeItem wallpaper = new ThemeItem();
        wallpaper.setCategory(9);
        wallpaper.setName("Sea");
        wallpaper.setPackageId("sea");
        List<ThemeItem> wallpapers = new ArrayList<>();
        wallpapers.add(wallpaper);
        // The list holds one wallpaper, so position 0 below binds it; the second argument is
        // passed as null.
        group.setData(wallpapers, null);

        // The FrameLayout serves only as the parent for inflation; view type 0 is requested.
        WallpaperItemHolder card = group.onCreateViewHolder(new FrameLayout(host), 0);
        group.onBindViewHolder(card, 0);
        assertNotNull(card.layout);
        // assertSame checks identity, so the card must hold the very item bound, not an equal
        // copy.
        assertSame(wallpaper, card.layout.getThemeItem());
    }
}
