/*
 * Prepares the immersion preview page before a theme is applied. It resets the stored apply status
 * to 0, gives the apply manager the current theme item, opens the progress dialog, and writes an
 * applicationType entry for that resource.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 沉浸式预览页面应用前初始化进度框的任务类
 */
public final class ImmersionApplyTask implements Runnable {
    public final CuteThemeImmersionPreviewFragment fragment;

    public ImmersionApplyTask(CuteThemeImmersionPreviewFragment immersionPreviewFragment) {
        fragment = immersionPreviewFragment;
    }

    @Override
    public void run() {
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "doApply initProgressDialog");
        ApplyThemeHelper.putApplyThemeStatus(0);
        // The item must be set before the dialog is created so the manager has the data when it
        // builds the dialog; themeItem must not be null here.
        fragment.applyManager.setInitData(fragment.themeItem);
        fragment.applyManager.initProgressDialog(false);
        // The key is "105" followed by the resource id, so for resId 42 the key is "10542" and its
        // value is "0".
        MmkvUtils.putStringValue("applicationType",
                "105" + fragment.themeItem.getResId(), "0");
    }
}
