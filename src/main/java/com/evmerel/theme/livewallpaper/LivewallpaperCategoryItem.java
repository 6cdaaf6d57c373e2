/*
 * A LinearLayout row that groups three LivewallpaperThumbItem children, found by id once inflation
 * has finished.
 */
package com.evmerel.theme.livewallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evmerel.theme.R;

/**
 * <p/>
 * 图库GridView控件中包含的一组图片见
 *
 */
public class LivewallpaperCategoryItem extends LinearLayout {

    private LivewallpaperThumbItem thumbItem1 = null;
    private LivewallpaperThumbItem thumbItem2 = null;
    private LivewallpaperThumbItem thumbItem3 = null;

    public LivewallpaperCategoryItem(Context context) {
        super(context);
    }

    public LivewallpaperCategoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups wait until onFinishInflate because the children do not exist before then. A
        // missing id leaves the field null, and a view of another type makes the cast fail.
        thumbItem1 = (LivewallpaperThumbItem) findViewById(R.id.thumb_item_1);
        thumbItem2 = (LivewallpaperThumbItem) findViewById(R.id.thumb_item_2);
        thumbItem3 = (LivewallpaperThumbItem) findViewById(R.id.thumb_item_3);
    }

}
