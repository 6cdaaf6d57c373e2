/*
 * Keeps the preview screen's page indicator in step with the ViewPager by selecting the entry for
 * each newly selected page; scroll events are ignored.
 */
package com.evmerel.theme.activity;

import androidx.viewpager.widget.ViewPager;

import com.torviria.widget.pageindicator.VPageIndicator;

public final class ResPreviewPageListener implements ViewPager.OnPageChangeListener {
    public final CuteResPreview activity;

    public ResPreviewPageListener(CuteResPreview bc5) {
        activity = bc5;
    }
    @Override
    public void onPageScrollStateChanged(int i) {
    }
    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }
    @Override
    public void onPageSelected(int i) {
        // With no indicator present, selection changes are dropped.
        VPageIndicator pin = activity.previewPageIndicator;
        if (pin != null) {
            pin.setSelection(i);
        }
    }
}
