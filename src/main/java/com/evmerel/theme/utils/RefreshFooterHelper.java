/*
 * Sets the title text and progress image of a SmartRefreshLayout footer to match a FOOTER_STATE,
 * and sends taps on that text to a registered listener. One click listener is built in the
 * constructor and shared by every update. It reads the callback field only at click time, so
 * setCallback may be called before or after updateFooterState. The two network-error states make
 * the text tappable, and LOADING removes the tap handler.
 */
package com.evmerel.theme.utils;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class RefreshFooterHelper {

    public interface NetworkErrorFooterListener {
        void onNetworkErrorFooterClick();
    }

    /**
     * Built once and reused for every attach, so repeated error updates do not allocate new
     * listeners.
     */
    public View.OnClickListener clickListener = null;

    public NetworkErrorFooterListener callback = null;

    public RefreshFooterHelper() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setCallback, or after setCallback(null), does nothing.
                if (callback != null) {
                    callback.onNetworkErrorFooterClick();
                }
            }
        };
    }

    public void setCallback(NetworkErrorFooterListener cb) {
        callback = cb;
    }

    /**
     * 辅助外部设置RefreshFooter 上拉刷新时的或 网络状态更新时 UI
     */
    @SuppressLint("RestrictedApi")
    public void updateFooterState(SmartRefreshLayout mRefreshLayout, FOOTER_STATE footerState) {

        // With no footer installed on the layout, the method returns and changes nothing.
        RefreshFooter footer = mRefreshLayout.getRefreshFooter();
        if (footer == null) {
            return;
        }
        TextView refreshText = footer.getView().findViewById(InternalClassics.ID_TEXT_TITLE);
        // The hint color is reset on every call, whatever the state.
        refreshText.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.foot_hint_text));
        ImageView progressView = footer.getView().findViewById(InternalClassics.ID_IMAGE_PROGRESS);
        switch (footerState) {
            case LOADING: //设置"正在加载"
                // The same margin_68 pixel size is passed for both size arguments of the start
                // animation.
                footer.onStartAnimator(mRefreshLayout, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_68), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_68));  //显示刷新 Loading动画
                progressView.setVisibility(View.VISIBLE);
                refreshText.setVisibility(View.VISIBLE);
                //不需要具体文案
                refreshText.setText("");
                // Clears any retry listener left by an earlier error state, so a loading footer
                // ignores taps.
                refreshText.setOnClickListener(null);
                break;
            // Hides both views but keeps whatever click listener was set before.
            case NET_NORMAL:
                progressView.setVisibility(View.GONE);
                refreshText.setVisibility(View.GONE);
                break;
            case NET_ABNORMAL:
                progressView.setVisibility(View.GONE);
                refreshText.setVisibility(View.VISIBLE);
                refreshText.setText(R.string.footer_network_abnormal_hint_text);
                refreshText.setOnClickListener(clickListener);
                break;
            case NET_DISCONNECT:
                //界面表现：隐藏Loading控件，显示网络断开提示文案
                footer.onFinish(mRefreshLayout, true);//结束刷新
                progressView.setVisibility(View.GONE);
                refreshText.setVisibility(View.VISIBLE);
                refreshText.setText(R.string.footer_network_disconnect_hint_text);
                refreshText.setOnClickListener(clickListener);
                break;
        }
    }

    public enum FOOTER_STATE {
        LOADING,
        NET_DISCONNECT,
        NET_ABNORMAL,
        NET_NORMAL,
    }

}
