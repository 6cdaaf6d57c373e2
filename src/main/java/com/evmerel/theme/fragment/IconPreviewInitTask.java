/*
 * Handler task posted by IconPreviewApplyTask that renames the fragment's theme item with the icon
 * title resolved from its resources, hands the item to resApplyManager and sets up its progress
 * dialog.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.utils.IconTitleUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class IconPreviewInitTask implements Runnable {
    public final CuteThemeIconPreviewFragment fragment;

    public IconPreviewInitTask(CuteThemeIconPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ThemeLog.nof("CuteThemeIconPreviewFragment", "doApply initProgressDialog");
        CuteThemeIconPreviewFragment fragment = this.fragment;
        ThemeItem themeItem = fragment.themeItem;
        String iconTitleFromRes = IconTitleUtils.INSTANCE.getIconTitleFromRes(ThemeResUtils.themeItemToResItem(themeItem));
        // The name is set before setInitData so the manager gets the item with the resolved title;
        // resApplyManager is created by IconPreviewApplyTask before this task is posted.
        themeItem.setName(iconTitleFromRes);
        fragment.resApplyManager.setInitData(fragment.themeItem);
        fragment.resApplyManager.initProgressDialog(false);
    }
}
