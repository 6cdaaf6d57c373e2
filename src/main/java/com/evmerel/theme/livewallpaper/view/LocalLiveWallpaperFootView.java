/*
 * Builds a footer bar of two buttons inflated from a layout and switches it between a one-button
 * and a two-button arrangement. The constructor finds both buttons, turns off the extra
 * backgrounds that AnimRoundRectButton draws, and works out a button size from dimension resources
 * scaled by ThemeUtils' width rate. initOneViewLayout and initTwoViewLayout store the mode in
 * layoutStyle, change button visibility only when the mode changes, and then reapply backgrounds
 * and rounded strokes through setViewStyle. The getters attach a shared touch listener that dims a
 * button while it is pressed. updateButtonCorner reapplies the rounded stroke to visible buttons
 * only.
 */
package com.evmerel.theme.livewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.vivowidget.AnimRoundRectButton;

public class LocalLiveWallpaperFootView extends LinearLayout {
    public Button leftView;
    public Button rightView;
    /**
     * Holds 0 until an init method runs, then 1 or 2; it lets the init methods skip visibility
     * changes when the mode is already set.
     */
    public int layoutStyle;
    /**
     * The size is applied only in one-button mode, as the left button's layout params.
     */
    public int buttonWidth;
    public int buttonHeight;

    public LocalLiveWallpaperFootView(Context context) {
        this(context, null);
    }

    public LocalLiveWallpaperFootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalLiveWallpaperFootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated with attachToRoot false and then added by hand, so it becomes
        // this view's child and the findViewById calls below can search inside it.
        View footerView = LayoutInflater.from(context).inflate(R.layout.local_live_wallpaper_foot_layout, this, false);
        addView(footerView);

        leftView = (Button) findViewById(R.id.tv_left_view);
        rightView = (Button) findViewById(R.id.tv_right_view);
        // Plain Buttons from the layout are left alone; only the AnimRoundRectButton subclass has
        // its line and round-rect backgrounds turned off.
        if (leftView instanceof AnimRoundRectButton) {
            ((AnimRoundRectButton) leftView).setShowLineBg(false);
            ((AnimRoundRectButton) leftView).setShowRoundRectBg(false);
        }
        if (rightView instanceof AnimRoundRectButton) {
            ((AnimRoundRectButton) rightView).setShowLineBg(false);
            ((AnimRoundRectButton) rightView).setShowRoundRectBg(false);
        }

        buttonWidth = getResources().getDimensionPixelSize(R.dimen.margin_248);
        buttonHeight = getResources().getDimensionPixelSize(R.dimen.margin_46);
        float widthDpChangeRate = ThemeUtils.getWidthDpChangeRate();
        // Example: a rate of 1.25 and a height of 46 px gives 57 px, because the int cast
        // truncates 57.5.
        if (widthDpChangeRate != 1) {
            buttonHeight = (int) (buttonHeight * widthDpChangeRate);
            buttonWidth = (int) (buttonWidth * widthDpChangeRate);
        }
    }

    /**
     * The listener is set again on every call, which just replaces the same listener. The result
     * is null if the layout has no such id.
     */
    public Button getLeftView() {
        if (leftView != null) {
            leftView.setOnTouchListener(touchListener);
        }
        return leftView;
    }

    public Button getRightView() {
        if (rightView != null) {
            rightView.setOnTouchListener(touchListener);
        }
        return rightView;
    }

    /**
     * Alpha drops to 0.3 on press and returns to 1 on up, outside or cancel, so moves leave it
     * unchanged. Returning false does not consume the event, so the button's click handling still
     * runs.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.3F);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1F);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * setViewStyle runs even when the mode is unchanged, so backgrounds and strokes are reapplied
     * on every call.
     */
    public void initOneViewLayout() {
        if (this.layoutStyle != 1) {
            this.layoutStyle = 1;
            setViewVisible(View.VISIBLE, View.GONE);
        }
        setViewStyle(1);
    }

    public void initTwoViewLayout() {
        if (this.layoutStyle != 2) {
            this.layoutStyle = 2;
            setViewVisible(View.VISIBLE, View.VISIBLE);
        }
        setViewStyle(2);
    }

    /**
     * 1 gives the left button a fixed centred size. Any other value is treated as two-button mode,
     * which changes only backgrounds and leaves layout params as they are.
     */
    public void setViewStyle(int layoutStyle) {
        if (layoutStyle == 1) {
            if (leftView != null) {
                LinearLayout.LayoutParams params = new LayoutParams(buttonWidth, buttonHeight);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                leftView.setLayoutParams(params);
                leftView.setBackgroundResource(R.drawable.wallpaper_foot_view_bg);
                ThemeIconUtils.setViewRoundCornerStrokeBackground(leftView, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.radius_footer_btn),2);
            }
        } else {
            if (leftView != null) {
                leftView.setBackgroundResource(R.drawable.wallpaper_foot_view_left_bg);
                ThemeIconUtils.setViewRoundCornerStrokeBackground(leftView, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.radius_footer_btn),2);
            }
            if (rightView != null) {
                rightView.setBackgroundResource(R.drawable.wallpaper_foot_view_right_bg);
                ThemeIconUtils.setViewRoundCornerStrokeBackground(rightView, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.radius_footer_btn),2);
            }
        }
    }


    public void setViewVisible(int leftViewVisible, int rightViewVisible) {
        if (leftView != null) {
            leftView.setVisibility(leftViewVisible);
        }
        if (rightView != null) {
            rightView.setVisibility(rightViewVisible);
        }
    }

    /**
     * Hidden or missing buttons are skipped, so a call in one-button mode touches only the left
     * button.
     */
    public void updateButtonCorner() {
        if (leftView != null && leftView.getVisibility() == View.VISIBLE) {
            ThemeIconUtils.setViewRoundCornerStrokeBackground(leftView, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.radius_footer_btn),2);
        }
        if (rightView != null && rightView.getVisibility() == View.VISIBLE) {
            ThemeIconUtils.setViewRoundCornerStrokeBackground(rightView, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.radius_footer_btn),2);
        }
    }
}
