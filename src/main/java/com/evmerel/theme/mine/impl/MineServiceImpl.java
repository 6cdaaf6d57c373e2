/*
 * Phone-side MineService, registered with ARouter, that routes "mine" module calls to the right
 * fragment, activity or presenter. init must run first. It creates the map of exchange presenters
 * keyed by biz, and on tablets it also fetches a pad implementation. That pad service handles any
 * fragment that matches neither the phone nor the fold local-fragment route. Exchange presenters
 * follow a fixed order: constructExchangeManager creates one per biz, askExchangeResRequest
 * forwards requests to it, and release tears it down and frees the key. handleMsgUpdate dispatches
 * message-box and connectivity broadcasts, and shares the last connection type with
 * MsgUpdateManager.
 */
package com.evmerel.theme.mine.impl;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.mine.coupon.CouponsActivity;
import com.evmerel.theme.mine.msgbox.MsgBoxActivity;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.mine.MineService;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.vivo.wallet.pay.plugin.util.ContextUtils;

import app.payment.ExchangeManager;
import app.payment.ExchangeListener;

import app.exchange.ExchangeResPresenter;

import ui.localdownload.LocalDownloadView;

import app.service.RouteNavigator;

import msgbox.MsgUpdateManager;

/**
 * 手机端
 */
@Route(path = "/MineModule/MineServiceImpl")
public class MineServiceImpl implements MineService {
    private static final String TAG = "MineServiceImpl";

    /**
     * Maps each biz type to its ExchangeResPresenter. The SparseArray is raw, so lookups are cast
     * back. It stays null until init or constructExchangeManager runs.
     */
    public SparseArray exchangeManagers;

    /**
     * Set only when init runs on a pad. It stays null on phones, so every branch that falls back
     * to it does nothing there.
     */
    public MineService padMineService;

    @Override
    public void init(Context context) {
        ThemeLog.i(TAG, "init");
        // The pad service is looked up by route path; ARouter's navigation() returns the provider
        // instance, which is cast to MineService.
        if (CommonUtils2.getInstance().isPad()) {
            padMineService = (MineService) ARouter.getInstance().build("/MineModule/PadMineServiceImpl").navigation();
        }
        // Running init again replaces the map and discards any presenters registered before.
        exchangeManagers = new SparseArray();
    }


    /**
     * 构造兑换管理类
     * @param biz 业务类型
     * @param manager manager
     * @param listener listener
     */
    @Override
    public void constructExchangeManager(int biz, ExchangeManager manager, ExchangeListener listener) {
        // Creates the map lazily, so a call made before init still works.
        if(exchangeManagers == null) {
            exchangeManagers = new SparseArray();
        }
        // The first registration wins. Two calls with biz 3 keep the presenter built from the
        // first listener. The manager argument is not stored; the presenter is built from the
        // listener alone.
        if (exchangeManagers.get(biz) != null) {
            return;
        }
        exchangeManagers.put(biz, new ExchangeResPresenter(listener));
    }

    /**
     * 发起请求兑换列表数据网络请求
     *
     * @param biz 业务类型
     * @param resListInfo resListInfo
     * @param source 列表source
     */
    @Override
    public void askExchangeResRequest(int biz, ResListUtils.ResListInfo resListInfo, String source) {
        // A biz with no presenter is ignored. The map itself must exist, so init or
        // constructExchangeManager has to have run first.
        if (exchangeManagers.get(biz) != null) {
            ((ExchangeResPresenter) exchangeManagers.get(biz)).netWorkRequest(resListInfo, source);
        }
    }

    @Override
    public void release(int biz) {
        // The presenter is released before its key is removed. A later constructExchangeManager
        // for the same biz then builds a fresh presenter instead of hitting the early return.
        if (exchangeManagers.get(biz) != null) {
            ((ExchangeResPresenter) exchangeManagers.get(biz)).release();
            exchangeManagers.remove(biz);
        }
    }

    /**
     * Does nothing on the phone side; both arguments are ignored.
     */
    @Override
    public void setJumHistoryStatus(int biz, boolean checkVip) {

    }

    @Override
    public void onMenuItemClick(int biz, Activity themeActivity, int exchangeCount) {
        // Opens the exchange history screen, then reports the click through two separate
        // reporters. exchangeCount and biz are not used.
        ResListUtils.startResExchangeHistory(themeActivity);
        VivoDataReporter.getInstance().reportMoreExchangeButtonClick();
        DataGatherUtils.reportExchangeHistoryClick();
    }

    @Override
    public boolean instanceofLocalFragment(Fragment fragment) {
        ThemeLog.i(TAG, "instanceofLocalFragment");
        // The pad answer is only ORed into the result. A phone or fold route match still returns
        // true when the pad says false, and on phones only the two route checks count.
        boolean instanceofLocalFragment = false;
        if (padMineService != null) {
            instanceofLocalFragment = padMineService.instanceofLocalFragment(fragment);
        }
        return RouteNavigator.isInstance(fragment, "/MineModule/LocalFragment") || RouteNavigator.isInstance(fragment, "/MineModule/LocalFragmentForFold") || instanceofLocalFragment;
    }

    @Override
    public boolean instanceofCouponsActivity(Activity activity) {
        // The message-box screen also counts, so a caller treating true as "coupons screen" covers
        // MsgBoxActivity too.
        return activity instanceof CouponsActivity || activity instanceof MsgBoxActivity;
    }

    @Override
    public void updateLocalResCountInfo(Fragment fragment) {
        ThemeLog.i(TAG, "updateLocalResCountInfo");
        // Phone and fold local fragments get the same two refresh calls. A fragment that matches a
        // route but is not a LocalDownloadView is only logged. Anything else goes to the pad
        // service when one exists.
        if (RouteNavigator.isInstance(fragment, "/MineModule/LocalFragment")) {
            if (fragment instanceof LocalDownloadView) {
                ((LocalDownloadView) fragment).updateLocalResCountInfo();
                ((LocalDownloadView) fragment).updateListSettings();
            } else {
                ThemeLog.e(TAG, "Phone : fragment is not instanceof ILocalFragmentInteraction, updateLocalResCountInfo err");
            }
        } else if (RouteNavigator.isInstance(fragment, "/MineModule/LocalFragmentForFold")) {
            if (fragment instanceof LocalDownloadView) {
                ((LocalDownloadView) fragment).updateLocalResCountInfo();
                ((LocalDownloadView) fragment).updateListSettings();
            } else {
                ThemeLog.e(TAG, "FOLD : fragment is not instanceof ILocalFragmentInteraction, updateLocalResCountInfo err");
            }
        } else if (padMineService != null) {
            padMineService.updateLocalResCountInfo(fragment);
        }
    }


    /**
     * 处理消息更新
     *
     * @param context  context
     * @param fragment fragment
     * @param action   消息action
     */
    @Override
    public void handleMsgUpdate(Context context, Fragment fragment, String action) {
        ThemeLog.i(TAG, "handleMsgUpdate");
        // The first matching target wins. An open MsgBoxActivity reloads. Otherwise a phone or
        // fold local fragment refreshes its count, without the updateListSettings call made in
        // updateLocalResCountInfo. Otherwise any other valid activity goes through
        // CommonUiService.updateMsgSize, and only then the pad service. The pad service is
        // therefore reached only when the context is not a valid activity.
        if ("android.intent.action.msgbox.update".equals(action)) {
            if (ContextUtils.isContextValid(context) && context instanceof MsgBoxActivity) {
                ((MsgBoxActivity) context).startLoadData();
            } else if (fragment != null && RouteNavigator.isInstance(fragment, "/MineModule/LocalFragment")) {
                if (fragment instanceof LocalDownloadView) {
                    ((LocalDownloadView) fragment).updateLocalResCountInfo();
                } else {
                    ThemeLog.e(TAG, "Phone : fragment is not instanceof ILocalFragmentInteraction, updateLocalResCountInfo err");
                }
            } else if (fragment != null && RouteNavigator.isInstance(fragment, "/MineModule/LocalFragmentForFold")) {
                if (fragment instanceof LocalDownloadView) {
                    ((LocalDownloadView) fragment).updateLocalResCountInfo();
                } else {
                    ThemeLog.e(TAG, "FOLD : fragment is not instanceof ILocalFragmentInteraction, updateLocalResCountInfo err");
                }
            } else if (ContextUtils.isContextValid(context) && context instanceof Activity) {
                CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
                if (commonUiService != null) {
                    commonUiService.updateMsgSize((Activity) context);
                }
            } else if (padMineService != null) {
                padMineService.handleMsgUpdate(context, fragment, action);
            }

        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int curConnectedType = NetworkUtilities.getConnectionType();
            if (MsgUpdateManager.counter != curConnectedType) {
                if (ContextUtils.isContextValid(context) && context instanceof MsgBoxActivity) {
                    ((MsgBoxActivity) context).startLoadData();
                }
            }
            // The current type is stored whether or not a reload happened, so the next broadcast
            // compares against it. MsgUpdateManager.counter is static and shared.
            MsgUpdateManager.counter = curConnectedType;
        }
    }


    /**
     * 滚动到顶部
     * @param fragment fragment
     */
    @Override
    public void scrollToTop(Fragment fragment) {
        ThemeLog.i(TAG, "scrollToTop");
        // Uses the same routing as updateLocalResCountInfo: phone route, then fold route, then pad
        // fallback.
        if (RouteNavigator.isInstance(fragment, "/MineModule/LocalFragment")) {
            if (fragment instanceof LocalDownloadView) {
                ((LocalDownloadView) fragment).scrollToTop();
            } else {
                ThemeLog.e(TAG, "Phone : fragment is not instanceof ILocalFragmentInteraction, scrollToTop err");
            }
        } else if (RouteNavigator.isInstance(fragment, "/MineModule/LocalFragmentForFold")) {
            if (fragment instanceof LocalDownloadView) {
                ((LocalDownloadView) fragment).scrollToTop();
            } else {
                ThemeLog.e(TAG, "Fold :fragment is not instanceof ILocalFragmentInteraction, scrollToTop err");
            }
        } else if (padMineService != null) {
            padMineService.scrollToTop(fragment);
        }
    }

    @Override
    public int getResForRichAdapter(String biz) {
        // Always returns 0 on the phone side and logs at error level.
        ThemeLog.e(TAG, "only used for pad in PadMineServiceImpl");
        return 0;
    }
}
