package com.evmerel.theme.livewallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;

import livewallpaper.LiveWallpaperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ResVideoDetailPageOnPhoneTest {

    /**
     * On a phone a live wallpaper's detail page shows its video player over the whole window, its title bar at
     * the top and its footer's button at the bottom, both over the player and the details (the page was a flat
     * column whose load-fail View took the whole height, so the player, footer and title bar lay below the
     * window). The device's initial density is given, as the footer sizes its buttons by it (the host's is 0).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void playerFillsThePageUnderItsTitleBarAndFooter() {
        ArrayList<ThemeItem> items = new ArrayList<>();
        ThemeItem item = new ThemeItem();
        item.setCategory(2);
        item.setResId("301");
        item.setPackageId("301");
        items.add(item);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 2;
        int density = ReflectionHelpers.getStaticField(DensityUtil.class, "originDisplayDensity");
        ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", 160);
        ResVideoDetailActivity activity;
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            LiveWallpaperUtil.startResVideoPreview(host, info, null, new DataGatherUtils.DataGatherInfo(), 0, 0, items, null, 2);
            Intent intent = shadowOf(host).getNextStartedActivity();
            activity = Robolectric.buildActivity(ResVideoDetailActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", density);
        }
        int window = activity.getWindow().getDecorView().getHeight();
        View page = activity.getCurrentFragment().getView();
        View player = page.findViewById(R.id.exoplayView);
        View title = page.findViewById(R.id.livewallpaper_preview_title_bar_view);
        View foot = page.findViewById(R.id.foot_view_layout);
        View button = foot.findViewById(R.id.tv_center_view);
        ViewGroup root = (ViewGroup) player.getParent();
        int[] titleAt = new int[2];
        title.getLocationInWindow(titleAt);
        int[] buttonAt = new int[2];
        button.getLocationInWindow(buttonAt);
        String where = "window " + window + ", player " + player.getHeight() + ", title at " + titleAt[1] + " height "
                + title.getHeight() + ", button at " + buttonAt[1] + " height " + button.getHeight() + ", drawn: player "
                + root.indexOfChild(player) + ", details " + root.indexOfChild(page.findViewById(R.id.video_info_layout))
                + ", footer " + root.indexOfChild(foot) + ", title " + root.indexOfChild(title);
        assertTrue(where, player.getHeight() == window);
        assertTrue(where, titleAt[1] >= 0 && titleAt[1] < window / 2 && title.getHeight() > 0);
        assertTrue(where, buttonAt[1] > window / 2 && buttonAt[1] + button.getHeight() <= window && button.getHeight() >= 40);
        int details = root.indexOfChild(page.findViewById(R.id.video_info_layout));
        assertTrue(where, root.indexOfChild(foot) > details && root.indexOfChild(title) > details
                && details > root.indexOfChild(player));
    }
}
