/*
 * A drag handle that mirrors the bottom sheet's state for accessibility. It presents itself as a
 * scrollable SeekBar, turns the scroll forward and backward actions into behavior.setState calls,
 * and announces state changes. The state is fed in through setState. setBehavior should be called
 * before scroll actions arrive, because those actions drive the sheet through the behavior.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.evmerel.theme.apply.tryuse.DisplayCompatUtils;
import com.torviria.core.utils.VReflectionUtils;

public class VSheetHandleBar extends RelativeLayout {
    public final Context context;
    public ImageView handleBarIcon;
    public VBottomSheetBehavior behavior;
    // 5: hidden
    public int state = 5;

    public VSheetHandleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public VSheetHandleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.torviria_sheet_handle_bar_rom14_0, this);
        handleBarIcon = view.findViewById(R.id.sheet_bar_icon);
        // Like VHotspotButton, the icon is kept out of night-mode and forced-dark tinting.
        VReflectionUtils.setNightMode(handleBarIcon, 0);
        if (Build.VERSION.SDK_INT >= 29) {
            DisplayCompatUtils.disableForceDarkImageView(handleBarIcon);
        }
    }

    public ImageView getHandleBarIcon() {
        return handleBarIcon;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // The role description is placed in the node extras under the roleDescription key, so it
        // is spoken in place of the generic seek bar role.
        info.getExtras().putCharSequence(
                "AccessibilityNodeInfo.roleDescription", getResources().
                        getString(R.string.torviria_sheet_drag_view_roledescription_rom14_0));
        // Being scrollable with both scroll actions lets accessibility services offer forward and
        // backward gestures, which performAccessibilityAction maps to expanding and collapsing.
        info.setScrollable(true);
        info.setClassName(SeekBar.class.getName());
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
        // State descriptions need API 30; hidden and any other states get none.
        if (Build.VERSION.SDK_INT >= 30) {
            switch (state) {
                case 6: // half expanded
                    info.setStateDescription(getResources().
                            getString(R.string.torviria_sheet_half_expand_state_rom14_0));
                    break;
                case 4: // collapsed
                    info.setStateDescription(getResources().
                            getString(R.string.torviria_sheet_collapse_state_rom14_0));
                    break;
                case 3: // expanded
                    info.setStateDescription(getResources().
                            getString(R.string.torviria_sheet_expand_state_rom14_0));
                    break;
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(int action, Bundle arguments) {
        Resources resources = getResources();
        // Forward moves toward expanded: collapsed goes to half expanded, half expanded goes to
        // expanded, and at expanded only an announcement is made. The action is reported as
        // handled in every state, including hidden.
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) { // 4096
            switch (state) {
                case 4:// 底部栏被折叠
                    if (behavior != null) {
                        if (behavior.fitToContents) {
                            behavior.setState(6);
                        } else {
                            behavior.setState(6);
                        }
                    }
                    break;
                case 6: // 底部栏丁完全展开
                    behavior.setState(3);
                    break;
                case 3: {// 底部栏全展开，提示已展开
                    String announceHalfExpansionText = resources
                            .getString(R.string.torviria_sheet_state_change_to_expan_rom14_0);
                    announceForAccessibility(announceHalfExpansionText);
                    break;
                }
            }
            return true;
        } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) { // 8192
            // Backward mirrors forward: half expanded goes to collapsed, and collapsed only
            // announces. Expanded goes to collapsed when the behavior fits its contents, and to
            // half expanded otherwise.
            switch (state) {
                case 6:
                    behavior.setState(4);
                    break;
                case 4: {// 底部栏被折叠，提示已折叠
                    String announceExpansionText = resources
                            .getString(R.string.torviria_sheet_state_change_to_collapse_rom14_0);
                    announceForAccessibility(announceExpansionText);
                    break;
                }
                case 3: {
                    if (behavior != null) {
                        if (behavior.fitToContents) {
                            behavior.setState(4);
                        } else {
                            behavior.setState(6);
                        }
                    }
                    break;
                }
            }
            return true;
        }
        // Any other action keeps the default handling.
        return super.performAccessibilityAction(action, arguments);
    }

    public void setBehavior(VBottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    public void setState(int newState) {
        // Ignored while the handle is not visible, so states from a hidden sheet are not tracked.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // dragging (1) and settling (2) are ignored
        if (newState == 1 || newState == 2) {
            return;
        }
        // The first state after hidden, or a repeat of the current state, is stored silently. Only
        // a real change among 3, 4 and 6 is announced. For example, 5 to 4 is stored quietly, then
        // 4 to 6 announces half expanded; a change to 5 is stored without any announcement.
        if (state == 5 || state == newState) {
            state = newState;
            return;
        }
        state = newState;
        Resources resources = getResources();
        switch (state) {
            case 6: {
                String announceExpansionText = resources
                        .getString(R.string.torviria_sheet_state_change_to_half_expan_rom14_0);
                announceForAccessibility(announceExpansionText);
                break;
            }
            case 3: {
                String announceExpansionText = resources
                        .getString(R.string.torviria_sheet_state_change_to_expan_rom14_0);
                announceForAccessibility(announceExpansionText);
                break;
            }
            case 4: {
                String announceExpansionText = resources
                        .getString(R.string.torviria_sheet_state_change_to_collapse_rom14_0);
                announceForAccessibility(announceExpansionText);
                break;
            }
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // Background setters style the handle icon, not this layout, and do nothing before
        // initView has set the icon.
        if (handleBarIcon != null) {
            handleBarIcon.setBackground(background);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (handleBarIcon != null) {
            handleBarIcon.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        if (handleBarIcon != null) {
            handleBarIcon.setBackgroundResource(resid);
        }
    }
}
