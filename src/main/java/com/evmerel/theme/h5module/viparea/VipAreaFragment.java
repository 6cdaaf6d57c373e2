/*
 * Fragment that shows a routed H5 page in the web view supplied by BaseH5Fragment, loading the URL
 * saved under the vipAreaTabLinkUrl preference. initView registers a network monitor, inserts the
 * web view, loads the page and listens for navigation-bar changes. Network, visibility, nav-bar
 * and EventBus events are passed to the page as JavaScript calls, or they trigger a reload or a
 * refresh. Error and loading views are created lazily on the root layout and reused, and onDestroy
 * removes the views and unregisters the receiver.
 */
package com.evmerel.theme.h5module.viparea;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import localres.LocalResState;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.eventbus.VipAreaCofigEventMessage;
import com.evmerel.theme.h5module.R;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.utils.Callback2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkStateMonitor;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeStateListener;
import com.evmerel.theme.widget.VBottomNavLayout;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.evmerel.theme.widget.component.ListLoadingView;
import com.evmerel.theme.LogHelper;

import org.greenrobot.eventbus.Subscribe;

import app.service.RouteNavigator;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/h5module/VipAreaFragment")
public class VipAreaFragment extends BaseH5Fragment implements ThemeStateListener {
    private static final String TAG = "VipAreaFragment";
    private ListEmptyView mErrorView = null;
    private NetworkStateMonitor mReceiverManager = null;
    private ListLoadingView mLoadingView;
    private VBottomNavLayout mBottomNavLayout;
    /**
     * True from onResume to onPause; onHiddenChanged updates the bottom bar only while it is true.
     */
    private boolean mIsResumed;
    /**
     * Set in onResume and cleared only in onDestroy; refresh events are acted on only while it is
     * true.
     */
    private boolean mWebViewResumed;
    private LinearLayout mWebViewLayout;
    private RelativeLayout mRootLayout;

    private NavBarManager mNavBarManager = null;
    /**
     * Last nav-bar state seen, so the page is told only when the state actually changes.
     */
    private boolean mIsNavBarOn = false;
    @Override
    public void onHomeKey() {

    }

    @Override
    public void onNetworkChange(int networkState) {
        ThemeLog.v(TAG, "onNetworkChange networkType:" + networkState);
        // Reloads only when the previous state was 0 and the new one is not; the page below is
        // told of every change either way.
        if (mReceiverManager.getOldNetworkState() == 0 && networkState != 0) {
            removeErrorView();
            loadUrl();
        }

        if (mWebView != null && isAdded()) {
            // The state is sent as a quoted string, e.g. 2 becomes onNetworkChange('2'); the
            // isAdded check keeps the call from running once the fragment is no longer attached.
            mWebView.evaluateJavascript("javascript:onNetworkChange('" + String.valueOf(networkState) + "')",null);
        }
    }

    @Override
    public void onRingPlayingStateChange(String jsonString) {

    }

    @Override
    public void onLocalResStateChange(LocalResState localResState) {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(View rootView) {
        mReceiverManager = new NetworkStateMonitor(this);
        // The receiver registered here is unregistered and dropped in onDestroy.
        mReceiverManager.registerReceiver(getContext(), 0);

        mRootLayout = rootView.findViewById(R.id.vip_area_tab_layout);
        mWebViewLayout = rootView.findViewById(R.id.webview_layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // mWebView comes from the base class and must already exist here; onDestroy detaches it
        // again through removeAllViews.
        mWebViewLayout.addView(mWebView,params);
        initBottomNav();
        loadUrl();

        if (mNavBarManager == null) {
            mNavBarManager = new NavBarManager(getActivity());
        }
        // Baseline taken before the listener is added, so the first callback compares against the
        // setting at start-up.
        mIsNavBarOn = mNavBarManager.getNavBarOn();
        mNavBarManager.addListener(new Callback2() {
            @Override
            public void callback() {
                // Posted to the app handler: the manager calls back on a worker thread, and the web
                // view takes calls only on its own thread.
                ThemeApp.getInstance().getHandler().post(() -> {
                    if (mNavBarManager == null) {
                        return;
                    }
                    // The posted task runs later, so the state is read again at that point rather
                    // than when the callback fired.
                    boolean isOn = mNavBarManager.getNavBarOn();
                    if (mIsNavBarOn != isOn) {
                        if (mWebView != null && isAdded()) {
                            // The guard on window.updateBottomNavigationHeight makes the call do
                            // nothing on pages that lack the function.
                            mWebView.evaluateJavascript("window.updateBottomNavigationHeight&&window.updateBottomNavigationHeight()", null);
                        }
                        mIsNavBarOn = isOn;
                    }
                });
            }
        });
    }

    /**
     * If the router has no CommonUiService, mBottomNavLayout stays null and updateBottomNavView
     * does nothing.
     */
    private void initBottomNav() {
        FragmentActivity activity = getActivity();
        CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
        if (commonUiService != null) {
            mBottomNavLayout = (VBottomNavLayout) commonUiService.getBottomLayout(activity);
        }
    }

    @Override
    public void showErrorView(int errorResId) {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        hideLoading();
        // Built and added to the root layout once; later calls only update the text and show it
        // again.
        if (mErrorView == null) {
            mErrorView = new ListEmptyView(mContext);
            mErrorView.setResType(101);
            mErrorView.setEmptyText(false, false, errorResId, null);
            mErrorView.setEmptyClickListener(new ListEmptyView.EmptyClickListener() {
                @Override
                public void emptyClick() {
                    if (mErrorView != null) {
                        mErrorView.hide();
                    }
                    // A tap hides the error view and loads the preference URL again.
                    loadUrl();
                }
            });
            mRootLayout.addView(mErrorView);
        } else {
            mErrorView.setEmptyText(false, false, errorResId, null);
            mErrorView.show();
        }
    }

    @Override
    public void removeErrorView() {
        if (mErrorView != null) {
            mErrorView.hide();
        }
    }

    @Override
    public void showLoading() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        // The loading view starts fully transparent and is added only if the root layout exists.
        // Both branches restart the 30-second timer by removing any pending message 113 before
        // sending a new one, so repeated calls never leave more than one timeout pending.
        if (mLoadingView == null) {
            mLoadingView = new ListLoadingView(mContext);
            mLoadingView.setAlpha(0.0f);
            mLoadingView.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.white_color));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            if (mRootLayout != null) {
                mRootLayout.addView(mLoadingView, params);
            }
            mLoadingView.show();

            mHandler.removeMessages(113);
            Message msg = Message.obtain();
            msg.what = 113;
            mHandler.sendMessageDelayed(msg, 30000);
        } else {
            mLoadingView.show();

            mHandler.removeMessages(113);
            Message msg = Message.obtain();
            msg.what = 113;
            mHandler.sendMessageDelayed(msg, 30000);
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.hide();
        }
    }

    @Override
    public String getLoadUrl() {
        // An empty string is returned when no URL has been saved.
        return LogHelper.getPreferenceString("vipAreaTabLinkUrl", "");
    }

    @Override
    public View onSubCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ThemeLog.i(TAG, "onSubCreateView");
        return inflater.inflate(R.layout.vip_area_main_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeLog.d(TAG, "onResume");
        if (mWebView != null) {
            mWebViewResumed = true;
            mWebView.onResume();
        }
        mIsResumed = true;
        // Only a visible fragment updates the bottom bar; a hidden one waits for onHiddenChanged.
        if (!isHidden()) {
            updateBottomNavView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        ThemeLog.d(TAG, "onHiddenChanged hidden=" + hidden);
        super.onHiddenChanged(hidden);
        if (!hidden && mIsResumed) {
            updateBottomNavView();
        }
        // The page hears of every visibility change, whether or not the fragment is resumed; e.g.
        // hidden true sends onActivityActivated with "false".
        callJsMethod("onActivityActivated", String.valueOf(!hidden));
    }

    @Override
    public void onPause() {
        super.onPause();
        ThemeLog.d(TAG, "onPause");
        mIsResumed = false;
    }

    private void updateBottomNavView() {
        // The bottom bar is touched only when isSystemRom15Version is true and a layout was found
        // in initBottomNav.
        if (OsVersionUtils.isSystemRom15Version()) {
            if (mBottomNavLayout != null) {
                mBottomNavLayout.updateBottomNavView(true, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The error and loading views are removed from the root layout and set to null, so a later
        // showErrorView or showLoading would build new ones. The network receiver is unregistered
        // last.
        mWebViewResumed = false;
        if (mErrorView != null) {
            if (mRootLayout != null) {
                mRootLayout.removeView(mErrorView);
            }
            mErrorView = null;
        }
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }
        if (mLoadingView != null) {
            mLoadingView.release();
            if (mRootLayout != null) {
                mRootLayout.removeView(mLoadingView);
            }
            mLoadingView = null;
        }
        // removeAllViews detaches the web view added in initView.
        if (mWebViewLayout != null) {
            mWebViewLayout.removeAllViews();
        }
        if (mReceiverManager != null) {
            mReceiverManager.unRegisterReceiver(getContext());
            mReceiverManager = null;
        }
    }

    public void scrollToTop() {
        ThemeLog.d(TAG, "scrollToTop");
        if (mWebView != null && isAdded()) {
            // The guard makes the call do nothing on pages that lack vipIconClick.
            mWebView.evaluateJavascript("javascript:vipIconClick&&vipIconClick()", null);
        }
    }

    public String getCurUrl() {
        if (mWebView != null) {
            return mWebView.getUrl();
        } else {
            return "";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(VipAreaCofigEventMessage vipAreaCofigEventMessage) {
        // A refresh event is ignored until the first onResume has run with a web view present.
        if (mWebView != null && mWebViewResumed) {
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage eventMessage) {
        // Only colour changes act here, and only on the error view's icon when
        // isSystemRom16Version is true.
        if (eventMessage.isColorChanged()) {
            if (mErrorView != null) {
                if (OsVersionUtils.isSystemRom16Version()) {
                    mErrorView.updateEmptyIconColor();
                }
            }
        }
        eventMessage.isFilletChanged();
    }
}
