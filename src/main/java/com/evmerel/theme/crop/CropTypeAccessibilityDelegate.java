/*
 * Fills in the accessibility node for one of the video crop screen's crop-type options. The label
 * comes from the text view that matches the host view's id (wallpaper, lock screen or outside
 * wallpaper), and is an empty string for any other id. A selected option is announced as plain,
 * non-clickable text with no click action. An unselected one is clickable, and its description is
 * the "not selected" string, a separator, then the label.
 */
package com.evmerel.theme.crop;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.StringResUtils;

public final class CropTypeAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final VideoCropActivity activity;
    public final View view;

    public CropTypeAccessibilityDelegate(VideoCropActivity videoCropActivity, View view) {
        super();
        this.activity = videoCropActivity;
        this.view = view;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        String shapeStateDescription;
        // The super call runs first so the default node fields exist before they are overwritten
        // below.
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        // The view given at construction, not the view parameter, decides both the label and the
        // selection state.
        View view2 = this.view;
        int id = view2.getId();
        int i2 = R.id.tv_crop_type_wallpaper;
        VideoCropActivity videoCropActivity = this.activity;
        if (id == i2) {
            shapeStateDescription = videoCropActivity.tvCropTypeWallpaper.getText().toString();
        } else if (view2.getId() == R.id.tv_crop_type_wallpaper_lockscreen) {
            shapeStateDescription = videoCropActivity.tvCropTypeLockscreen.getText().toString();
        } else {
            shapeStateDescription = view2.getId() == R.id.fl_crop_type_outside_wallpaper ? videoCropActivity.tvCropTypeOutside.getText().toString() : "";
        }
        if (view2.isSelected()) {
            // Reporting the generic View class keeps the node from exposing the concrete widget
            // type.
            accessibilityNodeInfoCompat.setClassName(View.class.getName());
            accessibilityNodeInfoCompat.setClickable(false);
            // With an empty state description and no click action, only the label is left to
            // describe the chosen option.
            accessibilityNodeInfoCompat.setStateDescription("");
            accessibilityNodeInfoCompat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            accessibilityNodeInfoCompat.setContentDescription(shapeStateDescription);
            return;
        }
        accessibilityNodeInfoCompat.setClassName(View.class.getName());
        accessibilityNodeInfoCompat.setClickable(true);
        accessibilityNodeInfoCompat.setContentDescription(StringResUtils.getString(com.evmerel.theme.R.string.speech_text_no_selected) + AccessibilityUtils2.separator + shapeStateDescription);
    }
}
