/*
 * Handles clicks on the icon preview screen and picks the action by the id fixed at construction:
 * 0 applies the icons, 1 closes the screen, and any other id opens the full-screen preview. State
 * is read from and written to the owning fragment.
 */
package com.evmerel.theme.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.service.RouteNavigator;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

public final class IconPreviewClickListener implements View.OnClickListener {
    public final int buttonId;
    public final CuteThemeIconPreviewFragment fragment;

    public IconPreviewClickListener(CuteThemeIconPreviewFragment cuteThemeIconPreviewFragment, int i) {
        this.buttonId = i;
        this.fragment = cuteThemeIconPreviewFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.buttonId;
        CuteThemeIconPreviewFragment cuteThemeIconPreviewFragment = fragment;
        switch (i) {
            case 0:
                // The button's current label becomes the double-tap accessibility description; it
                // is read before updateApplyButtonText changes it, and an empty label is skipped.
                if (!TextUtils.isEmpty(cuteThemeIconPreviewFragment.applyButton.getButtonTextView().getText().toString())) {
                    AccessibilityUtils2.setDoubleTapInfoDesc(cuteThemeIconPreviewFragment.applyButton, cuteThemeIconPreviewFragment.applyButton.getButtonTextView().getText().toString());
                }
                cuteThemeIconPreviewFragment.updateApplyButtonText(1);
                if (ApplyThemeUtils.isDiyTheme()) {
                    cuteThemeIconPreviewFragment.themeItem.setUsingIconsAfterUsingDiy(true);
                }
                // The apply work runs through ThreadManager, and the task is also kept in the
                // fragment's applyTask field.
                cuteThemeIconPreviewFragment.applyTask = new IconPreviewApplyTask(cuteThemeIconPreviewFragment, 0);
                ThreadManager.getInstance().postRunnable(cuteThemeIconPreviewFragment.applyTask);
                VivoDataReporter.getInstance().reportCuteResPreviewApplyButClick(cuteThemeIconPreviewFragment.themeItem, "", cuteThemeIconPreviewFragment.listInfo);
                return;
            case 1:
                cuteThemeIconPreviewFragment.getActivity().finish();
                break;
            default:
                Bundle bundle = new Bundle();
                // The theme item goes along serialized under the key themeItem, and 10000 is the
                // request code the result comes back with.
                bundle.putSerializable("themeItem", cuteThemeIconPreviewFragment.themeItem);
                try {
                    RouteNavigator.jumpForResult(cuteThemeIconPreviewFragment.getActivity(), "/BizCuteUI/CuteResFullPreview", bundle, 10000);
                    return;
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("start activity error: ");
                    ThemeLog.e("CuteThemeIconPreviewFragment", sb.toString(), e);
                    return;
                }
        }
    }
}
