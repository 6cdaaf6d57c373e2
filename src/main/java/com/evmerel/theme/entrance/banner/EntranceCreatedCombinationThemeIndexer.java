/*
 * Text view that shows a one-based page position such as 3/7 and gives accessibility services a
 * spoken count.
 */
package com.evmerel.theme.entrance.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import app.cydalio.PageIndicatorAccessibilityDelegate;

import com.evmerel.theme.entrance.R;

public class EntranceCreatedCombinationThemeIndexer extends AppCompatTextView {

    public EntranceCreatedCombinationThemeIndexer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EntranceCreatedCombinationThemeIndexer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * pageIndex is zero-based, so index 0 of 5 pages shows 1/5 and passes 1 and 5 to the
     * speech_pop_window_count string. Each call sets a new accessibility delegate, replacing the
     * previous one.
     */
    public void onPageSelected(int pageIndex, int pageSize) {
        int nowIndex = pageIndex + 1;
        setText(nowIndex + "/" + pageSize);
        setContentDescription(this.mContext.getString(R.string.speech_pop_window_count, new Object[]{Integer.valueOf(nowIndex), Integer.valueOf(pageSize)}));
        ViewCompat.setAccessibilityDelegate(this, new PageIndicatorAccessibilityDelegate(this));
    }
}
