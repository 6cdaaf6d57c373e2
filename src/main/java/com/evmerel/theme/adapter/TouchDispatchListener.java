package com.evmerel.theme.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.evmerel.theme.entrance.SettingEntranceActivity;
import com.evmerel.theme.recyclerview.ResItemHolder;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.themeEditer.view.preview.ThemePictureSurfaceView;
import com.evmerel.theme.themeEditer.view.preview.ThemePictureTextureView;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.AnimHelper;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;

import app.cpd.CpdExchangeAppViewHolder;
import editor.item.EditThemeManageViewHolder;

/**
 * One touch listener shared by several views. type picks the branch and what target must be cast
 * to, so a type and target mismatch throws ClassCastException on the first touch.
 */
public final class TouchDispatchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public TouchDispatchListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Every branch except 6, 7 and the default returns false. The event is left unconsumed, so
        // the view still does its own click and scroll handling.
        switch (this.type) {
            case 0:
                MultiIconStyleRecyclerViewAdapter.IconStyleViewHolder holder = (MultiIconStyleRecyclerViewAdapter.IconStyleViewHolder) this.target;
                int action = event.getAction();
                // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. A press animates
                // down, a release or cancel animates back up, and moves are ignored.
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        if (holder.imageView != null) {
                            AnimHelper animHelper = holder.imageView.getAnimHelper();
                            if (animHelper != null) {
                                animHelper.animateUp();
                            }
                        }
                    }
                } else if (holder.imageView != null) {
                    AnimHelper animHelper2 = holder.imageView.getAnimHelper();
                    if (animHelper2 != null) {
                        animHelper2.animateDown();
                    }
                }
                return false;
            case 1:
                SettingEntranceActivity settingEntranceActivity = (SettingEntranceActivity) this.target;
                // The flag is set on the first touch only. Removing the listener afterwards stops
                // later touches on themeRecyclerView from reaching this branch.
                settingEntranceActivity.touchedBeforeScroll = true;
                ThemeLog.d("SettingEntranceActivity", "isTouchedBeforeScroll");
                if (settingEntranceActivity.themeRecyclerView != null) {
                    settingEntranceActivity.themeRecyclerView.setOnTouchListener((View.OnTouchListener) null);
                }
                return false;
            case 2:
                ((EditThemeManageViewHolder) this.target).gestureDetector.onTouchEvent(event);
                return false;
            case 3:
                ResItemHolder.recordFingerPosition((ResItemHolder) this.target, event);
                return false;
            case 4:
                PayResCpdLayout payResCpdLayout = (PayResCpdLayout) this.target;
                int i = PayResCpdLayout.DEFAULT_CPD_FLAG;
                // getClass() throws NullPointerException when the target is null, before any
                // animation starts.
                payResCpdLayout.getClass();
                int action2 = event.getAction();
                if (action2 != 0) {
                    // Action 4 is ACTION_OUTSIDE. It restores full alpha like up and cancel do, so
                    // the button is not left at 0.3.
                    if (action2 == 1 || action2 == 3 || action2 == 4) {
                        payResCpdLayout.animateInstallButtonAlpha(0.3f, 1.0f);
                    }
                } else {
                    payResCpdLayout.animateInstallButtonAlpha(1.0f, 0.3f);
                }
                return false;
            case 5:
                CpdExchangeAppViewHolder cpdExchangeAppViewHolder = (CpdExchangeAppViewHolder) this.target;
                int i2 = CpdExchangeAppViewHolder.DEFAULT_VALUE;
                cpdExchangeAppViewHolder.getClass();
                if (view != null && view.getTag() != null) {
                    // -1 marks a view without a usable tag. Such views get no alpha animation in
                    // either direction.
                    int parseInt = view.getTag() != null ? NumberUtils.parseInt(view.getTag().toString()) : -1;
                    int action3 = event.getAction();
                    if (action3 != 0) {
                        if ((action3 == 1 || action3 == 3 || action3 == 4) && parseInt != -1) {
                            cpdExchangeAppViewHolder.animateProgressAlpha(0.3f, 1.0f);
                        }
                    } else if (parseInt != -1) {
                        cpdExchangeAppViewHolder.animateProgressAlpha(1.0f, 0.3f);
                    }
                } else {
                    ThemeLog.e("ResCpdExchangeAppItem", "setProgressText : mCpdProgress.setOnTouchListener v == null");
                }
                return false;
            case 6:
                return ThemePictureSurfaceView.onThemeTouch((ThemePictureSurfaceView) this.target, view, event);
            case 7:
                return ThemePictureTextureView.onThemeTouch((ThemePictureTextureView) this.target, view, event);
            // Any type outside 0..7 lands here.
            default:
                return ExchangeUpBottomWindow.lambdaOnExchangeBtnTouch((ExchangeUpBottomWindow) this.target, view, event);
        }
    }
}
