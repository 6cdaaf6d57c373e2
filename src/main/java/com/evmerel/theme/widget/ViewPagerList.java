package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the local list fragments (fonts, themes, lock screens): one list page per tab,
 * added and removed by their PagerAdapters. It pages like a plain ViewPager.
 */
public class ViewPagerList extends ViewPager {
    public ViewPagerList(Context context) {
        super(context);
    }

    public ViewPagerList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
