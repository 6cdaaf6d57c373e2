package com.evmerel.theme.widget;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Index 0 (CustomTabLayout) and any other index (MyTabLayout) size the tab to its label through
 * CustomTabLayout.adjustTabWidth. The tab and view are passed on unchanged.
 */
public final class TabSelectRunnable implements Runnable {
    public final int index;
    public final TabLayout.Tab tab;
    public final View view;

    public TabSelectRunnable(TabLayout.Tab tab, View view, int index) {
        super();
        this.index = index;
        this.tab = tab;
        this.view = view;
    }

    @Override
    public final void run() {
        int index = this.index;
        View view = this.view;
        TabLayout.Tab tab = this.tab;
        switch (index) {
            case 0: {
                CustomTabLayout.adjustTabWidth(tab, view);
                return;
            }
            default: {
                CustomTabLayout.adjustTabWidth(tab, view);
            }
        }
    }
}
