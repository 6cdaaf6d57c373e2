/*
 * ARouter provider interface whose implementation builds a PagerAdapter showing previews of a
 * ThemeItem, optionally including fold previews.
 */
package com.evmerel.theme.service;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;

public interface ResPreviewPageService extends IProvider {
    PagerAdapter getResPreviewPageAdapter(ThemeItem item, boolean showFoldPreview);
}
