/*
 * Reports full-preview exposure for each page the user selects in the preview pager, but only for
 * theme items in category 14. Scroll state and offset events do nothing.
 */
package com.evmerel.theme;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.DataGather.VivoDataReporter;

public class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ImmersionResBasePreview preview;

    public PreviewPageChangeListener(ImmersionResBasePreview immersionResBasePreview) {
        this.preview = immersionResBasePreview;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (preview.themeItem.getCategory() == 14) {
            // The position is reported from 1, so selecting the first page (position 0) reports 1.
            VivoDataReporter.getInstance().reportSolbeDorFullPreviewExpose(preview.themeItem, position + 1);
        }
    }
}
