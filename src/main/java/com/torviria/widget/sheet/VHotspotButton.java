/*
 * A RelativeLayout that inflates a one-icon button layout and sizes the icon to 30 dp square. It
 * adds a click animation on touch and keeps the icon out of night-mode and forced-dark tinting.
 * Background setters are redirected to the icon, and accessibility reports the view as a Button.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmerel.theme.apply.tryuse.DisplayCompatUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VViewUtils;

public class VHotspotButton extends RelativeLayout {
    public final Context context;
    public ImageView buttonIcon;

    public VHotspotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public VHotspotButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this as the root, the inflated layout is attached and the call returns this view,
        // so findViewById searches the newly inflated children.
        View view = inflater.inflate(R.layout.torviria_sheet_hotspot_button_rom14_0, this);
        buttonIcon = view.findViewById(R.id.button_icon);
        // 30 dp is converted to pixels and truncated by the int cast; for example, a density of
        // 3.0 gives 90 px for each side.
        int width = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                30,
                getResources().getDisplayMetrics()
        );
        int height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                30,
                getResources().getDisplayMetrics()
        );
        // Relies on the inflated icon already having layout params to modify.
        ViewGroup.LayoutParams layoutParams = buttonIcon.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        buttonIcon.setLayoutParams(layoutParams);
        VViewUtils.setClickAnimByTouchListener(view);
        VReflectionUtils.setNightMode(buttonIcon, 0);
        // Force dark exists from API 29 on, so the call is limited to those versions.
        if (Build.VERSION.SDK_INT >= 29) {
            DisplayCompatUtils.disableForceDarkImageView(buttonIcon);
        }
    }

    public ImageView getButtonIcon() {
        return buttonIcon;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(Button.class.getName());
    }

    @Override
    public void setBackground(Drawable background) {
        // Backgrounds style the icon rather than this layout. Calls that arrive before initView,
        // such as from the superclass constructor, find buttonIcon null and are dropped.
        if (buttonIcon != null) {
            buttonIcon.setBackground(background);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (buttonIcon != null) {
            buttonIcon.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        if (buttonIcon != null) {
            buttonIcon.setBackgroundResource(resid);
        }
    }
}
