/*
 * A dialog button divider view whose background is either a color from the system dynamic palette
 * or a fixed color resource. The constructor turns off night-mode handling through reflection and,
 * from API 29 on, force-dark. onConfigurationChanged records the new uiMode and, when system-color
 * following is on, passes this view as the color listener to VThemeIconUtils.setSystemColorOS4.
 * Each color setter copies currentUiMode into appliedUiMode, so the two fields show whether the
 * current background was chosen for the uiMode now in effect.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.evmerel.theme.apply.tryuse.DisplayCompatUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;

public class VDialogButtonDivider extends View implements VThemeIconUtils.ISystemColorRom14 {
    private static final String TAG = "VDialogButtonDivider";
    public int currentUiMode;
    public int appliedUiMode;

    public VDialogButtonDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDialogButtonDivider(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        VReflectionUtils.setNightMode(this, 0);
        if(Build.VERSION.SDK_INT >= 29){
            DisplayCompatUtils.disableForceDarkButtonDivider(this);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VLogUtils.d(TAG, "onConfigurationChanged newConfig = " + newConfig);
        currentUiMode = newConfig.uiMode;
        if (VThemeIconUtils.getFollowSystemColor()) {
            VThemeIconUtils.setSystemColorOS4(getContext(), VThemeIconUtils.getFollowSystemColor(), this);
        }
    }

    @Override
    public final void setMyDynamicColor() {
        // Records which uiMode this background was chosen for, so setViewDefaultColor can tell
        // later whether the mode has changed since.
        appliedUiMode = currentUiMode;
        setBackgroundColor(VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95));
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        appliedUiMode = currentUiMode;
        // `&` binds tighter than `|`, so the palette color keeps its RGB and gets a fixed alpha of
        // 0x33, about 20% opacity; for example 0xFFE0E0E0 becomes 0x33E0E0E0.
        setBackgroundColor(VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90) & 0x00FFFFFF | 0x33000000);
    }

    @Override
    public final void setViewDefaultColor() {
        VLogUtils.d(TAG, "setViewDefaultColor uiMode = " + appliedUiMode+ ", newUiMode = " + currentUiMode );
        // The fallback color resource is loaded only when the global flag allows it and the uiMode
        // differs from the one last applied, so repeated calls in the same mode leave the
        // background unchanged.
        if(ColorClickListener.updateOnUiModeChange && appliedUiMode != currentUiMode){
            appliedUiMode = currentUiMode;
            setBackgroundColor(getResources().getColor(R.color.torviria_dialog_button_divider));
        }
    }
}
