/*
 * Serves live wallpaper previews through an ARouter-registered preview-page service. Each adapter
 * request builds a new FullPreviewPagerAdapter for the given item with a null first argument and
 * false third argument, passing only the download-edit flag through. The init method does nothing.
 */
package com.evmerel.theme.livewallpaper;

import android.content.Context;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.view.FullPreviewPagerAdapter;
import com.evmerel.theme.service.ResPreviewPageService;

@Route(path = "/liveWallpaper/PreviewService")
public class ResPreviewPageServiceImpl implements ResPreviewPageService {

    @Override
    public PagerAdapter getResPreviewPageAdapter(ThemeItem themeItem, boolean disAllowDownloadEdit) {
        return new FullPreviewPagerAdapter(null, themeItem, false, disAllowDownloadEdit);
    }

    @Override
    public void init(Context context) {

    }
}
