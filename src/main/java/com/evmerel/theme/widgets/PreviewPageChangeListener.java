/*
 * Follows page changes in the widget preview pager and keeps the owning window in step. For each
 * selected page it derives the window's widgetId from that page's preview URL and moves the page
 * indicator; the scroll callbacks only call the base class.
 */
package com.evmerel.theme.widgets;

import android.text.TextUtils;

import androidx.profileinstaller.c_2;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.common.ThemeItem;
import com.torviria.widget.pageindicator.VPageIndicator;

public final class PreviewPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final LittleWidgetApplyBottomWindow widgetWindow;

    public PreviewPageChangeListener(LittleWidgetApplyBottomWindow widgetWindow) {
        this.widgetWindow = widgetWindow;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The preview-empty check comes first, so the list size is read only when previews exist;
        // a position outside the list skips the id update but still moves the indicator.
        if(!widgetWindow.isPreviewEmpty() && position >= 0 && position < widgetWindow.themeItem.getPreviewUrlList().size()) {
            ThemeItem themeItem = widgetWindow.themeItem;
            String previewUrl = themeItem.getPreviewUrlList().get(position);
            if(!TextUtils.isEmpty(previewUrl)) {
                // the widget id is the file name of the preview url without extension
                int lastIndexOf = previewUrl.lastIndexOf("/");
                int lastIndexOf2 = previewUrl.lastIndexOf(".");
                // Needs a slash, a dot and at least one character between them: "x/w12.png" gives
                // "w12", while "x/.png" or "x.y/w" leave the previous widgetId in place.
                if (lastIndexOf != -1 && lastIndexOf2 != -1 && lastIndexOf2 > (lastIndexOf + 1)) {
                    widgetWindow.widgetId = previewUrl.substring(lastIndexOf + 1, lastIndexOf2);
                }
            }
            c_2.s(new StringBuilder("widgetId="), widgetWindow.widgetId, "LittleWidgetApplyBottomWindow");
        }
        VPageIndicator pageIndicator = widgetWindow.pageIndicator;
        if(pageIndicator != null){
            pageIndicator.setSelection(position);
        }
    }
}
