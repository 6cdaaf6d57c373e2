package com.evmerel.theme.preview.nonimmersive;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.grid.ResponsiveHost;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.eventbus.UpdateTryUseButtonEventMessage;
import com.evmerel.theme.operation.AdvertiseMent.AdObject;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.rich.cpd.bean.AppDetailBriefBean;
import com.evmerel.theme.rich.cpd.bean.CpdAdBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppInfo;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.MembershipDialogHolder;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewRecommendLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.SmartWindowView;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import refresh.loadmore.LoadMoreListener;

import app.delete.EditDeleteCallback;

import listener.GoldPaymentCallback;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import logging.ExceptionLogger;
import point.report.ReportManager;

@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements
        NetworkChangeListener2, DialogButtonListener, EditDeleteCallback, GoldPaymentCallback,
        SaleCountdownLayout.SaleCountdownEndCallback, ResPreviewEventListener,
        ExchangeCallback, FooterNewView.FootViewTipChangeListener, SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks,
        listener.CashRedeemListener, ContinueCallback, com.evmerel.theme.service.VipPurchaseCallback,
        com.evmerel.theme.splash.SpanClickListener, MessageHandler2, image.ImageClickListener,
        ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, RetryClickListener, IncidentCallback,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent,
        View.OnClickListener, FreePickUpBottomWindow.GoldCoinExchangeCallback,
        ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {
    public Context context = null;
    public FragmentActivity activity = null;

    public EasyDragViewPager viewPager = null;

    public boolean isFirstShow, isVisibleToUser;


    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewRecommendLayout recommendLayout = null;
    public FooterNewView footerView = null;

    public int resType = 1;

    public String authorizeId = "";
    public String resId = "";
    public String newRight = "";

    public ThemeItem themeItem = null;
    public boolean hasPayed = false;

    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();

    public FooterStateController bottomBar = null;
    public boolean isExchange = false;

    public GetVipMemberLogin vipLoginTask = null;

    public LoadLocalDataTask loadLocalDataTask = null;

    public DetailsPageBottomButtonView bottomButtonView;
    public long lastActionTime;

    public PurchaseService purchaseService;

    public FreePickUpBottomWindow freePickUpWindow;
    public ExchangeUpBottomWindow exchangeUpWindow;

    public View firstClickView;

    public long lastClickTime;
    public CpdAdBean cpdAdInfo;
    public SmartWindowView smartWindowView;

    /**
     * Reports the exposure of the CPD ad block. It does nothing until both a first-clicked view
     * and ad data are present, so calling it early is harmless.
     */
    public final void reportCpdAdExpose() {
        if (firstClickView == null || cpdAdInfo == null) {
            return;
        }
        AppDetailBriefBean appInfo = cpdAdInfo.getAppDetailBriefVO();
        CpdAppInfo cpdApp = cpdAdInfo.getCpdAppInfo();
        String adxStParam = null;
        if (cpdApp != null && cpdApp.getTransData() != null) {
            try {
                adxStParam = (String) cpdApp.getTransData().get("adxStParam");
                if (themeItem != null && !TextUtils.isEmpty(themeItem.getSearchId())) {
                    try {
                        // A missing adxStParam starts a fresh JSON object, so search_id is still
                        // sent. If the existing value does not parse, the catch below keeps the
                        // unmodified string.
                        JSONObject jsonObject = TextUtils.isEmpty(adxStParam) ? new JSONObject() : new JSONObject(adxStParam);
                        jsonObject.put("search_id", themeItem.getSearchId());
                        adxStParam = jsonObject.toString();
                    } catch (Exception e) {
                        ThemeLog.e("ResBasePreview", "error parse adxStParam: " + e.getMessage());
                    }
                }
                // A bad cast or a bad element in this array lands in the outer catch, which skips
                // the monitor report. The exposure report after the try still runs.
                JSONArray dspMonitorObject = (JSONArray) cpdApp.getTransData().get("adxMonitorUrls");

                if (dspMonitorObject != null && dspMonitorObject.length() > 0) {
                    ArrayList<AdObject.MonitorUrl> urls = new ArrayList<>();
                    for (int i = 0; i < dspMonitorObject.length(); ++i) {
                        urls.add(new AdObject.MonitorUrl(dspMonitorObject.getJSONObject(i)));
                    }
                    // Monitor URLs are reported only when the array has at least one entry. Each
                    // element must be a JSON object, otherwise the whole batch is dropped.
                    AdObject.reportDSPMonitorEvent(getContext(), 2, urls);
                }
            } catch (Exception e) {
                ExceptionLogger.logError(e, new StringBuilder("error on :"), "ResBasePreview");
            }
        }

        // The exposure report needs the app brief info. Without it, only the monitor URLs above
        // are sent.
        if (appInfo != null) {
            // This clears isVisibleToUser each time the exposure is reported.
            isVisibleToUser = false;
            VivoDataReporter.getInstance().reportPreviewFreeCpdLayoutExpose(resType, resId,
                    appInfo.getAppId(), appInfo.getPackageName(), cpdAdInfo.getCp(), cpdAdInfo.getCpdps(), adxStParam, themeItem);
        }
    }

    @Override
    public void cashRedeemCashShortageDialog() {
        DialogUtils.showGoldShortageDialog(getContext(), themeItem);
    }

    /**
     * The paid and exchange flags are written to themeItem before the bottom bar is redrawn,
     * because the bar reads its state from the item.
     */
    @Override
    public void cashRedeemSuccess() {
        if (basicInfoLayout != null) {
            basicInfoLayout.setExchangeLayout(0, false);
        }
        hasPayed = true;
        isExchange = false;
        themeItem.setHasPayed(hasPayed);
        themeItem.setIsExchange(isExchange);

        if (themeItem.getFlagDownload()) {
            bottomBar.setDownloadedView(3);
        } else {
            bottomBar.setExchangeCanDownloadView(themeItem);
        }

        if(themeItem != null){
            ThemeLog.d("ResBasePreview", "cashRedeemSuccess save resType:" + themeItem.getCategory());
            ThemeUtils.savePaidRes(themeItem, themeItem.getCategory());
        }

        // Download starts automatically only on Wi-Fi or free traffic. The purchase layouts of
        // both bottom windows are hidden only in that case, so on metered data they stay visible.
        if (isWifiOrFreeTraffic()) {
            startDownloadRes("own", themeItem.getHasUpdate());
            if (exchangeUpWindow != null) {
                exchangeUpWindow.hidePurchaseLayout();
            }
            if (freePickUpWindow != null) {
                freePickUpWindow.hidePurchaseLayout();
            }
        }
        // Other listeners refresh their try-use buttons from this event. refreshFootViewVipTip
        // runs last so the footer sees the paid state.
        UpdateTryUseButtonEventMessage message = new UpdateTryUseButtonEventMessage(themeItem);
        EventBusHelper.getDefault().post(message);
        refreshFootViewVipTip();
    }
    @Override
    public void centerBtnClick() {
        // Repeated taps inside the fast-click window are ignored, so the center action runs at
        // most once per window.
        if (DeviceInfo.isFastClick()) {
            return;
        }
        handleCenterButtonClick(true);
    }

    public void collectSetResult() {
        if (basicInfoLayout == null) {
            return;
        }
        if (basicInfoLayout.neddReportResult()) {
            if (activity != null && activity.getIntent() != null) {
                Intent data = activity.getIntent();
                data.putExtra("themeItem", themeItem);
                data.putExtra("collectState", false);
                data.putExtra("exchangeStatus", isExchange);
                // The launching intent is sent back as the result. Dropping the read and write URI
                // grant flags keeps those permissions from being passed on with the result.
                data.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                data.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.setResult(Activity.RESULT_OK, data);
            }
        }

        // The collect state is saved even when no result was set above. themeItem must be non-null
        // here.
        boolean actualCollectState = basicInfoLayout.getCollectState();

        int category = themeItem.getCategory();
        String resCollectId = themeItem.getResId();
        MembershipDialogHolder.saveCollectState(category, resCollectId, actualCollectState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage message) {
        if (message.isFilletChanged()) {
            int level = ThemeAppIconManager.getInstance().getIconRadiusLevel();
            if (bottomButtonView != null) {
                // An icon radius level of 1 maps to a corner value of 7. Every other level maps to
                // 23.
                bottomButtonView.updateButtonRoundedCorners(level == 1 ? 7 : 23);
                // The free pick-up window and the purchase service are refit only when
                // bottomButtonView exists. Colour changes below do not depend on it.
                if (freePickUpWindow != null) {
                    freePickUpWindow.updateFreeFillet();
                }
                //适配更改按钮圆角
                if (purchaseService != null) {
                    purchaseService.updateFitRoundedCorners();
                }
            }
        }
        if (message.isColorChanged()) {
            if (purchaseService != null) {
                purchaseService.updateColorChangeRefresh();
            }
        }
    }


    /**
     * Type codes: 3 checks usability before download, 30 marks task 1004 done and runs the try
     * action, 34 buys, and 43 redeems icons. Unknown types are ignored.
     */
    @Override
    public void continueEvent(int type, boolean isWifiOrFreetraffic) {
        switch (type) {
            case 3:
                checkResUsableBeforeDownload();
                break;
            case 30:
                ReportManager.getInstance().reportTaskCompleted("1004", themeItem.getResId(), String.valueOf(themeItem.getCategory()));
                handleTryButtonClick();
                break;
            case 34:
                onBuyNowClick(isWifiOrFreetraffic);
                break;
            case 43:
                checkIconsRedeem();
                break;
            default:
                break;
        }
    }

    /**
     * Each branch reports the dialog click before acting. Cases 1 and 5 both go through the
     * account check, with true for the try path and false for the buy path.
     */
    @Override
    public void continueIncident(int type, boolean isWifiOrFreeTraffic) {
        switch (type) {
            case 1:
                checkAccountAndDownload(true, isWifiOrFreeTraffic);
                VivoDataReporter.getInstance().report56DialogClick(1, ThemeUtils.is56Layout()?1:0, 1);
                // footerView is dereferenced without a check, so it must be set before this dialog
                // can answer with case 1.
                VivoDataReporter.getInstance().reportPreviewTryBtnClick(resType, resId, dataGatherInfo != null ? dataGatherInfo.keyword : "", themeItem,1, footerView.getButtonText(2));
                break;
            case 2:
                VivoDataReporter.getInstance().report56DialogClick(1, ThemeUtils.is56Layout()?1:0,1);
                ReportManager.getInstance().reportTaskCompleted("1004", themeItem.getResId(), String.valueOf(themeItem.getCategory()));
                VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, themeItem,false,1);
                // Case 2 applies the resource directly without downloading, after marking task
                // 1004 complete.
                startApplyRes(true, true, false,false);
                break;
            case 3:
                VivoDataReporter.getInstance().report56DialogClick(2,ThemeUtils.is56Layout()?1:0,1);
                checkResUsableBeforeDownload();
                break;
            case 4:
                VivoDataReporter.getInstance().report56DialogClick(3,ThemeUtils.is56Layout()?1:0, 6);
                onBuyNowClick(isWifiOrFreeTraffic);
                break;
            case 5:
                VivoDataReporter.getInstance().report56DialogClick(7,ThemeUtils.is56Layout()?1:0, 1);
                // The button text is sent only when the left button is a RelativeFootItemView.
                // Otherwise an empty string is sent.
                VivoDataReporter.getInstance().reportPreviewBuyNowBtnClick(resType, this.themeItem,1,false,
                        bottomBar!=null && bottomBar.getLeftButton() instanceof RelativeFootItemView?((RelativeFootItemView) (bottomBar.getLeftButton())).getText():"");
                checkAccountAndDownload(false, isWifiOrFreeTraffic);
                break;
            case 6:
                VivoDataReporter.getInstance().report56DialogClick(8,ThemeUtils.is56Layout()?1:0, 6);
                checkIconsRedeem();
                break;
            default:
                break;
        }
    }


}
