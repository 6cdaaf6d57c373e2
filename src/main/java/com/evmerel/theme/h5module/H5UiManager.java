/*
 * Drives the title bar and the empty/error screen of an activity that shows web content. The
 * constructor looks up all views by id from the activity's layout and configures the title bar.
 * Right away it shows a "not connected" or "network anomaly" message if the network is already
 * bad. Later calls switch between loading, error and empty states by toggling visibility on the
 * same views. Views missing from the layout stay null and are skipped by most methods. adapterFAQ,
 * changeTitle and initTitleView call the title view without a check, so they need it to exist.
 * addLoadingView creates the only loading view; setErrorVisibility and interruptLoadUrlView hide
 * it, and release frees it.
 */
package com.evmerel.theme.h5module;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResListEmptyLayout;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.evmerel.theme.widget.component.ListLoadingView;
import com.torviria.widget.button.VButton;

import wallpaper2.MiscHelpers;

public class H5UiManager {
    private static final String TAG = "H5UiManager";

    protected ImageView mLoadErrorIcon;
    protected TextView mLoadErrorView;
    protected VButton mLoadNetworkSetting;
    protected VButton mLoadRetry;
    protected ResListEmptyLayout mEmptyLayoutView;
    protected VTitleBarView mBbkTitleView;
    private ListLoadingView mListLoadingView;

    /**
     * The listener is attached to the title bar's navigation icon.
     */
    public H5UiManager(Activity activity,String title, View.OnClickListener listener){
        mBbkTitleView = (VTitleBarView) activity.findViewById(R.id.title_baraa);
        if(mBbkTitleView != null){
            mBbkTitleView.setTitleDividerVisibility(false);
            mBbkTitleView.setTitle(title).showInCenter(false).setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16).setNavigationIcon(3909).setNavigationContentDescription().setNavigationOnClickListener(listener);
        }

        mLoadErrorIcon = (ImageView) activity.findViewById(R.id.empty_icon);
        mEmptyLayoutView = (ResListEmptyLayout) activity.findViewById(com.evmerel.theme.R.id.empty_layout_content);
        ThemeUtils.setNightMode(mLoadErrorIcon, 0);
        mLoadErrorView = (TextView) activity.findViewById(R.id.error_view);
        mLoadRetry = (VButton) activity.findViewById(R.id.empty_retry);
        mLoadNetworkSetting = (VButton) activity.findViewById(R.id.empty_set_network);
        if (mLoadNetworkSetting != null) {
            // Posted so it runs once the button is attached and laid out. If its measured width
            // exceeds the empty_list_text_btn_width dimension, the retry button's minimum width is
            // raised to match, so the two buttons line up at the same width.
            mLoadNetworkSetting.post(new Runnable() {
                @Override
                public void run() {
                    int width = mLoadNetworkSetting.getLayoutParams().width;
                    int height = mLoadNetworkSetting.getLayoutParams().height;

                    mLoadNetworkSetting.measure(width, height);
                    int measuredWidth = mLoadNetworkSetting.getMeasuredWidth();

                    if (measuredWidth > ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.empty_list_text_btn_width)) {
                        mLoadRetry.setMinWidth(measuredWidth);
                    }
                }
            });
        }

        // 网络异常
        if (NetworkUtilities.isNetworkNotConnected()) {
            // Both checks run only once, here. The icon pair is picked by
            // OsVersionUtils.isSystemRom16Version(), and a connected, normal network leaves the
            // error view as the layout defines it.
            setErrorView(R.string.new_empty_network_not_connected_text, OsVersionUtils.isSystemRom16Version()?R.drawable.network_not_connect_icon_svg_os_6_0:R.drawable.network_not_connected_icon_svg);
        } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
            setErrorView(R.string.new_empty_network_anomaly_text, OsVersionUtils.isSystemRom16Version()?R.drawable.network_anomaly_icon_svg_os_6_0:R.drawable.network_anomaly_icon_svg);
        }
    }


    /**
     * FAQ页适配逻辑
     */
    public void adapterFAQ() {
        // Brings the title bar above the page content and makes its blurred background fully
        // transparent to start with.
        mBbkTitleView.bringToFront();
        mBbkTitleView.setUseVToolbarOSBackground(true);
        mBbkTitleView.setVToolbarBlureAlpha(0f);
    }

    public void showLoadingView(int type, Window window, LinearLayout ll_root, Context context) {

    }

    /**
     * Uses alpha for the blur layer when the toolbar blur worked; otherwise it falls back to
     * fading the title divider.
     */
    public void initBlur(float alpha) {
        if (mBbkTitleView != null) {
            if (mBbkTitleView.getVToolbarBlurSuccess()) {
                mBbkTitleView.setVToolbarBlureAlpha(alpha);
            } else {
                mBbkTitleView.setTitleDividerAlpha(alpha);
            }
        }
    }

    public void setBbkTitleViewVisibly(int visibility) {
        if (mBbkTitleView != null) {
            mBbkTitleView.setVisibility(visibility);
        }
    }

    public void adapterStatusBar(int simpleVFooterWidth3) {

    }

    public void setUseVToolbarOSBackground(boolean b, int i) {

    }

    public View getBbkTitleView() {
        return mBbkTitleView;
    }

    /**
     * The argument is inverted: passing true hides the divider and false shows it.
     */
    public void setTitleDividerVisibility(boolean divider) {
        if (mBbkTitleView != null) {
            mBbkTitleView.setTitleDividerVisibility(!divider);
        }
    }

    public void setOnTitleClickListener(View.OnClickListener listener) {
        if (mBbkTitleView != null) {
            mBbkTitleView.setOnTitleClickListener(listener);
        }
    }

    /**
     * Returns an empty string, never null, when there is no title view or its title is null or
     * empty.
     */
    public String getTitle() {
        if (mBbkTitleView != null && mBbkTitleView.getTitle() != null && !TextUtils.isEmpty(mBbkTitleView.getTitle().toString())) {
            return mBbkTitleView.getTitle().toString();
        }
        return "";
    }

    /**
     * Posted to the title view's queue, so the change happens on its UI thread later, not before
     * this method returns.
     */
    public void changeTitle(String title) {
        mBbkTitleView.post(new Runnable() {
            @Override
            public void run() {
                mBbkTitleView.setTitle(title);
            }
        });
    }

    public void hideEmptyView() {
        if (mEmptyLayoutView != null) {
            mEmptyLayoutView.hide();
        }
    }

    /**
     * After showing, the layout is repositioned: adjusted for tablets, or centred on screen
     * otherwise.
     */
    public void showEmptyView() {
        if (mEmptyLayoutView != null) {
            mEmptyLayoutView.show();
            adjustEmptyView(mLoadErrorView);
        }
    }

    public boolean isEmptyViewShowing() {

        return false;
    }

    public void setEmptyClickListener(View.OnClickListener retryListener, View.OnClickListener netListener) {
        if (mLoadRetry != null) {
            mLoadRetry.setOnClickListener(retryListener);
        }
        if (mLoadNetworkSetting != null) {
            mLoadNetworkSetting.setOnClickListener(netListener);
        }
    }


    /**
     * Shows the full "not connected" error state: icon, message, both buttons, the title bar and
     * the centred empty layout. The message is fixed here, not taken from setErrorView.
     */
    public void interruptLoadUrlView() {
        if (this.mLoadErrorIcon != null) {
            this.mLoadErrorIcon.setVisibility(View.VISIBLE);
        }

        if (mBbkTitleView != null) {
            mBbkTitleView.setVisibility(View.VISIBLE);
        }
        if (mLoadRetry != null) {
            mLoadRetry.setVisibility(View.VISIBLE);
            // The loading view is hidden only inside this branch, so it stays visible when the
            // layout has no retry button.
            if (mListLoadingView != null) {
                mListLoadingView.hide();
            }
        }
        if (mLoadNetworkSetting != null) {
            mLoadNetworkSetting.setVisibility(View.VISIBLE);
        }
        if (this.mLoadErrorView != null) {
            this.mLoadErrorView.setText(R.string.new_empty_network_not_connected_text);
            mLoadErrorIcon.setImageResource(OsVersionUtils.isSystemRom16Version()?R.drawable.network_not_connect_icon_svg_os_6_0:R.drawable.network_not_connected_icon_svg);
            Drawable drawable = mLoadErrorIcon.getDrawable();
            // Animated vector icons are started so their animation plays when the error appears.
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            this.mLoadErrorView.setVisibility(View.VISIBLE);
        }
        if (this.mEmptyLayoutView != null) {
            this.mEmptyLayoutView.show();

            if (CommonUtils2.getInstance().isPad()) {
                ListEmptyView.adjustPad(this.mEmptyLayoutView, this.mLoadErrorView, true);
            } else {
                ListEmptyView.setEmptyLayoutCenterInScreen(this.mEmptyLayoutView);
            }
        }
    }

    /**
     * Only the text view is null-checked, so the icon view must be present whenever the text view
     * is. resId is a string resource; ivId is a drawable resource.
     */
    public void setErrorView(int resId, int ivId) {
        if (this.mLoadErrorView != null) {
            mLoadErrorView.setText(resId);
            mLoadErrorIcon.setImageResource(ivId);
            Drawable drawable = mLoadErrorIcon.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            if (mLoadErrorView.getVisibility() != View.VISIBLE) {
                mLoadErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The title bar is forced visible when the error state is shown, but hiding the error leaves
     * the title bar as it was.
     */
    public void setErrorVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
           if( mBbkTitleView != null){
                mBbkTitleView.setVisibility(View.VISIBLE);
            }
        }

        if (this.mLoadErrorIcon != null) {
            this.mLoadErrorIcon.setVisibility(visibility);
        }
        if (this.mLoadErrorView != null) {
            this.mLoadErrorView.setVisibility(visibility);
        }
        if (mLoadRetry != null) {
            mLoadRetry.setVisibility(visibility);
            // A visible error replaces the spinner, so the loading view is hidden only when
            // showing.
            if (visibility == View.VISIBLE && mListLoadingView != null) {
                mListLoadingView.hide();
            }
        }
        if (mLoadNetworkSetting != null) {
            mLoadNetworkSetting.setVisibility(visibility);
        }
        if (mEmptyLayoutView != null) {
            mEmptyLayoutView.setVisibility(visibility);
        }
    }

    /**
     * The share item is added only when shareMenuStatus is true, and hideAppTitle removes the
     * title bar from layout entirely (GONE).
     */
    public void initTitleView(boolean shareMenuStatus, boolean hideAppTitle, OnMenuItemClickListener listener) {
        if (shareMenuStatus) {
            mBbkTitleView.addMenuItem(R.drawable.ic_share_icon_select);
            mBbkTitleView.setMenuItemClickListener(listener);
        }

        MiscHelpers.logBoolean("hideAppTitle:", hideAppTitle, TAG);
        if (hideAppTitle) {
            mBbkTitleView.setVisibility(View.GONE);
        }
    }

    public void addTitleMenuItem(int id, OnMenuItemClickListener listener) {
        if (mBbkTitleView != null) {
            mBbkTitleView.addMenuItem(id).setMenuItemClickListener(listener);
        }
    }
    
    public void setTitle(String title) {
        if (mBbkTitleView != null) {
            mBbkTitleView.setTitle(title);
        }
    }

    public void adjustEmptyView(TextView textView) {
        if (CommonUtils2.getInstance().isPad()) {
            ListEmptyView.adjustPad(this.mEmptyLayoutView, textView, true);
        } else {
            ListEmptyView.setEmptyLayoutCenterInScreen(this.mEmptyLayoutView);
        }
    }
    /**
     * Creates the loading view only on the first call and adds it centred in parentView. Later
     * calls reuse it and just call show, so parentView is ignored after the first call.
     */
    public void addLoadingView(Context context, RelativeLayout parentView) {
        if(null == mListLoadingView) {
            mListLoadingView = new ListLoadingView(context);
            mListLoadingView.setAlpha(0f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //居中
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            parentView.addView(mListLoadingView, params);

            mListLoadingView.show();
        } else {
            mListLoadingView.show();
        }
    }

    /**
     * The loading view is released but the field keeps the reference, so a later addLoadingView
     * calls show on the released view rather than creating a new one.
     */
    public void release() {
        if (mListLoadingView != null) {
            mListLoadingView.release();
        }
    }
}
