/*
 * Lays out a footer button so that its container sits above the navigation bar. onFinishInflate
 * finds the child views, styles the background view and calls initNavBar, which sets the initial
 * bottom margin and registers a nav bar listener. Change callbacks are posted to the view's
 * thread, compared with the cached state and applied only on a real change. Detaching from the
 * window destroys the NavBarManager.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NavBarManager;
import com.torviria.widget.button.VBaseButton;
import com.torviria.widget.telrirel.TelriRelView;

public class CustomFooterLayout extends RelativeLayout {
    public static final String TAG = "CustomFooterLayout";

    private VBaseButton mVButton;
    private TelriRelView mBgView;
    private RelativeLayout mBtnLayout;

    private boolean mIsNavBarOn;
    private NavBarManager mNavBarManager;

    public CustomFooterLayout(Context context) {
        super(context);
    }

    public CustomFooterLayout(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    public CustomFooterLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    private void initNavBar() {
        mNavBarManager = new NavBarManager(getContext());
        // Cached so that later callbacks can skip relayout when the nav bar state has not actually
        // changed.
        mIsNavBarOn = mNavBarManager.getNavBarOn();
        updateBtnMargin();
        mNavBarManager.addListener(new com.evmerel.theme.utils.Callback2() {
            @Override
            public void callback() {
                onNavBarChange();
            }
        });
    }

    private void onNavBarChange() {
        // post() runs the check on the view's UI thread, whatever thread the listener callback
        // came from.
        post(new Runnable() {
            @Override
            public void run() {
                if (mNavBarManager == null) {
                    return;
                }
                boolean navBarOn = mNavBarManager.getNavBarOn();
                // 检查是否真的变化了
                if (mIsNavBarOn != navBarOn) {
                    ThemeLog.d(TAG, "navBar change,real update layout");
                    updateBtnMargin();
                    mIsNavBarOn = navBarOn;
                }
            }
        });
    }

    private void updateBtnMargin() {
        if (mBtnLayout != null) {
            int bottomMargin = 0;
            // The bottom margin equals the nav bar height when the bar is on and 0 when it is off.
            // For example, a 126-pixel nav bar lifts the button layout by 126 pixels.
            if (mNavBarManager.getNavBarOn()) {
                bottomMargin = mNavBarManager.getNavbarHeight();
            }
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mBtnLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, bottomMargin);
            mBtnLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mBgView = findViewById(R.id.background_view);
        mBtnLayout = findViewById(R.id.btn_layout);
        mBgView.setItemLayoutUIMode(3);
        mBgView.refreshMenuItems();
        mBgView.setTalraLinType(1);
        mBgView.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.make_font_footer_bg_color));

        mVButton = findViewById(R.id.footer_view);

        // Runs last, after mBtnLayout has been found, because updateBtnMargin does nothing while
        // mBtnLayout is null.
        initNavBar();
    }

    public void setBtnOnClickListener(OnClickListener onClickListener) {
        // A null listener is ignored, leaving any previous listener in place. mVButton exists only
        // after inflation, so call this after onFinishInflate.
        if (onClickListener == null) {
            return;
        }
        mVButton.setOnClickListener(onClickListener);
    }

    public void setTelriRelViewBlureAlpha(float alpha) {
        if (mBgView != null) {
            mBgView.setTelriRelViewBlureAlpha(alpha);
        }
    }
}
