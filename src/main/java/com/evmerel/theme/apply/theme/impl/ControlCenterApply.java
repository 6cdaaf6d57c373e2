/*
 * Updates control center state as one step of a theme apply. It first refreshes the control center
 * preview image, then writes the control center id, style flag and style version to global
 * settings, and finally passes control down the chain. Category 20 items are treated as control
 * center resources, while any other category clears the stored id and the preview path. On
 * success, notifySuccess publishes whatever ControlCenterUtils.currentPreviewPath holds at that
 * moment.
 */
package com.evmerel.theme.apply.theme.impl;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ControlCenterUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;

public class ControlCenterApply implements Apply {

    private static final String TAG = "ControlCenterApply";

    // 对应主题中的拆分应用数据
    private final DisassembleApplyItem mDisassembleApplyItem;

    // 原始主题数据
    private final ThemeItem mThemeItem;

    public ControlCenterApply(DisassembleApplyItem disassembleApplyItem, ThemeItem themeItem) {
        this.mDisassembleApplyItem = disassembleApplyItem;
        this.mThemeItem = themeItem;
    }

    // 设置当前控制中心id
    private void setCurrentControlCenterId() {
        ThemeItem tItem = mThemeItem;
        int category = tItem.getCategory();
        // For any category other than 20 the id is blanked. The style flag becomes "1" only when
        // the theme style is exactly "whole", and is empty otherwise; a null style takes the empty
        // branch.
        if (category != 20) {
            String themeStyle = tItem.getThemeStyle();
            ThemeLog.i(TAG, "setCurrentControlCenterId themeStyle=" + themeStyle);
            // 非控制中心类型，则清空控制中心id
            GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style_control_center_id", "");
            if ("whole".equals(themeStyle)) {
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style_control_center", "1");
            } else {
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style_control_center", "");
            }
        } else {
            // 控制中心类型就设置控制中心id和控制中心样式状态
            GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style_control_center_id", tItem.getPackageId());
            GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style_control_center", "1");
        }
        // Written after both branches, so the style version always follows the item being applied,
        // whatever its category.
        GlobalSettingsUtils.putString(ThemeApp.getInstance(), "control_center_style_version", tItem.getControlCenterStyleVersion());
    }

    /**
     * 更新控制中心预览图
     */
    private void updateControlCenterPreviewPath() {
        ThemeItem tItem = mThemeItem;
        int category = tItem.getCategory();
        String filePathPreview = "";

        // Items that are not category 20 clear the stored preview path and return before any
        // lookup or download.
        if (20 != category) {
            ThemeLog.i(TAG, "not control center type, don't update preview");
            ControlCenterUtils.clearControlCenterPreviewPath();
            return;
        }

        // 在线预览图已存在则无需更新
        if (ControlCenterUtils.onlinePreviewImageExists(tItem.getResId())) {
            // An online preview that already exists for this resId ends the update with no cache
            // or network work.
            return;
        }

        // Only the first preview entry is used. A null or empty list leaves filePathPreview empty,
        // which skips the cache lookup and goes to the download branch with an empty path when the
        // network is up.
        if (tItem.getPreviewList() != null && !tItem.getPreviewList().isEmpty()) {
            filePathPreview = (String) tItem.getPreviewList().get(0);
        }

        // 根据预览图查找控制中心预览图缓存
        String controlCenterPreviewCache = null;
        if (!TextUtils.isEmpty(filePathPreview)) {
            controlCenterPreviewCache = ControlCenterUtils.getControlCenterPreviewCache(tItem.getCategory(), tItem.getResId(),
                    filePathPreview);
        }
        if (TextUtils.isEmpty(controlCenterPreviewCache)) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                ControlCenterUtils.downControlCenterScreenPreview(tItem.getCategory(), tItem.getResId(), filePathPreview);
            } else {
                // 无网络则不处理
                ThemeLog.e(TAG, "updateControlCenterPreviewPath network error !");
            }
        } else {
            // A cached preview is copied for this resId. If the copy fails, the preview is
            // downloaded, but only while the network is connected; otherwise nothing more happens.
            if (!ControlCenterUtils.copyControlCenterPreviewFromCache(controlCenterPreviewCache, tItem.getResId())) {
                // 再次确认网络是否连接
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    ControlCenterUtils.downControlCenterScreenPreview(tItem.getCategory(), tItem.getResId(), filePathPreview);
                }
            }
        }
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        // Missing data is logged and control still passes on, so this step never stops the chain.
        if (mDisassembleApplyItem == null || mThemeItem == null) {
            ThemeLog.i(TAG, "apply data is invalid, mDisassembleApplyItem=" + mDisassembleApplyItem);
            return chain.proceed();
        }

        ThemeLog.d(TAG, "apply info=" + mThemeItem.getCategory() + ", " + mThemeItem.getName()
                + ", " + mThemeItem.getResId() + ", disassembleApplyItem=" + mDisassembleApplyItem);

        // 更新控制中心预览图
        updateControlCenterPreviewPath();

        // 设置控制中心对应主题id信息
        setCurrentControlCenterId();
        return chain.proceed();
    }

    @Override
    public void notifySuccess(Response response) {
        // Runs after a successful apply and reuses the static
        // ControlCenterUtils.currentPreviewPath field instead of any value computed in this class.
        ThemeLog.i(TAG, "notifySuccess ");
        // 设置新的控制中心预览图
        ControlCenterUtils.setCurrentPreviewPath(ControlCenterUtils.currentPreviewPath);
    }
}
