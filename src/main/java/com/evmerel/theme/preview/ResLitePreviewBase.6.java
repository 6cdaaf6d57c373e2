package com.evmerel.theme.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.account.BusinessAbilityHelper;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.eventbus.UpdateTryUseButtonEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.CollectManager;
import com.evmerel.theme.utils.ColorUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;

import app.dispatch2.ResPreviewImageAdapter;
import app.dispatch2.ScrollProgressListener;

import app.fold.FoldScreenUtils;

import image.ImageClickListener;

import refresh.loadmore.LoadMoreListener;

import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.CashRedeemListener;

import point.report.ReportManager;

import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;

import app.delete.EditDeleteCallback;

public class ResLitePreviewBase extends Fragment implements NetworkChangeListener2, DialogButtonListener,
        EditDeleteCallback, ResPreviewEventListener, FooterNewView.FootViewTipChangeListener,
        LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, SpanClickListener, MessageHandler2,
        ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener,
        RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent,
        View.OnClickListener, GoldCallback, ResponsiveHost {
    public final String TAG;
    public String editTag;
    public Context context = null;
    public FragmentActivity activity = null;
    public ResPreviewImageAdapter bottomView2 = null;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public ScrollProgressListener apiClient;
    public final ResponsiveManager lifecycleHelper;
    public ThemeUriUtils previewDataHelper = null;
    public int resType = 1;
    public ThemeItem themeItem;
    public FooterNewView footerView = null;
    public String fromPackage = "";

    public DetailsPageBottomButtonView bottomButtonView;
    public String resId2 = "";
    public boolean isInitialized;
    public String oldRight = "";

    public FooterStateController bottomButtons;
    public View rootView;

    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public DataGatherUtils.DataGatherInfo dataGatherInfo;

    public boolean isDetailExpanded;

    /**
     * 底部跳转按钮样式处理
     */
    public final void updateFootButtons() {
        if ((context == null)) return;
        // With the detail expanded, only the right button is restyled to a solid theme color, and
        // the method returns early. Left, center, text colors and the progress color are left as
        // they were. If there is no right button, the method falls through to the full styling
        // below.
        if (isDetailExpanded) {
            RelativeFootItemView rLayout = (RelativeFootItemView) bottomButtons.getRightButton();
            if (rLayout != null) {
                int colors = ThemeApp.getInstance().getResources().getColor(R.color.theme_color);
                int radius = (int) ThemeAppIconManager.getInstance().getRadius(
                        getResources().getDimensionPixelOffset(R.dimen.margin_23), 2);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(colors);
                drawable.setCornerRadius(radius);
                rLayout.setBackground(drawable);
                return;
            }

        }
        ColorUtils colorUtils = ColorUtils.newInstance();
        // Items without their own color interval fall back to the default interval, so the color
        // calls below always get a non-empty value.
        String colorInterval = ColorUtils.DEFAULT_COLOR_INTERVAL;
        if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
            colorInterval = themeItem.getColorInterval();
        }

        RelativeFootItemView lLayout = (RelativeFootItemView)bottomButtons.getLeftButton();
        RelativeFootItemView rLayout = (RelativeFootItemView)bottomButtons.getRightButton();
        RelativeFootItemView cLayout = (RelativeFootItemView)bottomButtons.getCenterButton();

        Resources resources = ThemeApp.getInstance().getResources();
        int radius = (int) ThemeAppIconManager.getInstance().getRadius(
                getResources().getDimensionPixelOffset(R.dimen.margin_23), 2);
        // In night mode with a black-and-white system color, the fixed theme blue is used.
        // Otherwise the system color is requested, with theme blue as its fallback argument.
        int sysColor = ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? context.getColor(R.color.theme_blue_color) :
                ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.theme_blue_color));
        boolean isSupportEdit = ThemeUtils.supportEditTheme() && CommonUtils2.getInstance().isFold();
        // For category 105 the inner `supportEditTheme() || category == 105` check is always true,
        // so it reduces to "fold or pad". Every other item needs both edit-theme support and a
        // fold device.
        boolean isVisible = themeItem != null && themeItem.getCategory() == 105
                ? (ThemeUtils.supportEditTheme() || themeItem.getCategory() == 105)
                        && (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad())
                : isSupportEdit;
        int leftTextColor = 0;
        int rightTextColor = 0;
        int centerTextColor = 0;
        boolean isDownloadingOrPause = false;

        // The branch order matters: the three-button layout is checked first, then a two-button
        // layout whose left view is left_layout, then any two buttons, then a left button alone.
        // Any text color a branch does not assign stays 0, and setButtonTextColor treats 0 as a
        // fallback case.
        if (lLayout != null && rLayout != null && cLayout != null) {
            if (footerView != null && footerView.isDownloadingOrPause()) {
                if (isVisible) {
                    setGradientBackground(cLayout, radius, sysColor, 0.1F);
                } else {
                    // Fold devices get a lighter wash while downloading: alpha 0.1 instead of 0.3.
                    colorUtils.getOneColorGradientColor(cLayout, colorInterval,
                            0, FoldScreenUtils.foldAble ? 0.1F : 0.3F, radius);
                }
            } else if (isVisible) {
                setGradientBackground(cLayout, radius, sysColor, 0.15F);
            } else {
                colorUtils.getOneColorGradientColor(cLayout, colorInterval, 0, 0.2F, radius);
            }

            if (isVisible) {
                centerTextColor = colorUtils.getColorWithAlpha(0.2F, sysColor);
                setGradientBackground(rLayout, radius, sysColor, 1.0F);
                rightTextColor = colorUtils.getColorWithAlpha(1.0F, sysColor);
            } else {
                centerTextColor = colorUtils.getTextColor(colorInterval, 0, 0.2F);
                colorUtils.getOneColorGradientColor(rLayout, colorInterval, 0, 1.0F, radius);
                rightTextColor = colorUtils.getTextColor(colorInterval, 0, 1.0F);
            }
        } else if (lLayout != null && rLayout != null && lLayout.getId() == R.id.left_layout) {
            if (footerView != null && footerView.isDownloadingOrPause()) {
                if (isVisible) {
                    setGradientBackground(rLayout, radius, sysColor, 0.1F);
                } else {
                    colorUtils.getOneColorGradientColor(rLayout, colorInterval,
                            0, FoldScreenUtils.foldAble ? 0.1F : 0.3F, radius);
                }
                // Only this branch can set isDownloadingOrPause. setButtonTextColor uses it to
                // decide whether the computed text color is kept or replaced by the fixed
                // right-button color.
                isDownloadingOrPause = true;
            } else {
                if (isVisible) {
                    setGradientBackground(rLayout, radius, sysColor, 1.0F);
                } else {
                    colorUtils.getOneColorGradientColor(rLayout, colorInterval, 0, 1.0F, radius);
                }
                isDownloadingOrPause = false;
            }
            rightTextColor = isVisible ? colorUtils.getColorWithAlpha(1.0F, sysColor) : colorUtils.getTextColor(colorInterval, 0, 1.0F);
        } else if (lLayout != null && rLayout != null) {
            if (isVisible) {
                setGradientBackground(lLayout, radius, sysColor, 0.2F);
                leftTextColor = colorUtils.getColorWithAlpha(0.2F, sysColor);
                setGradientBackground(rLayout, radius, sysColor, 1.0F);
                rightTextColor = colorUtils.getColorWithAlpha(1.0F, sysColor);
            } else {
                colorUtils.getOneColorGradientColor(lLayout, colorInterval, 0, 0.2F, radius);
                leftTextColor = colorUtils.getTextColor(colorInterval, 0, 0.2F);
                colorUtils.getOneColorGradientColor(rLayout, colorInterval, 0, 1.0F, radius);
                rightTextColor = colorUtils.getTextColor(colorInterval, 0, 1.0F);
            }
        } else if (lLayout != null) {
            if (isVisible) {
                setGradientBackground(lLayout, radius, sysColor, 1.0F);
                leftTextColor = colorUtils.getColorWithAlpha(1.0F, sysColor);
            } else {
                colorUtils.getOneColorGradientColor(lLayout, colorInterval, 0, 1.0F, radius);
                leftTextColor = colorUtils.getTextColor(colorInterval, 0, 1.0F);
            }
        }


        // A resType 105 item that is in use always gets the delete icon with fixed white or black
        // text, overriding any color computed above. This condition reads themeItem, so themeItem
        // must be non-null whenever resType is 105 and a left button exists.
        if(lLayout != null && resType == 105 && themeItem.getUsage()){
            if (ThemeUtils.isNightMode()) {
                lLayout.setTextColor(resources.getColor(R.color.use_white));
                lLayout.setImageResource(R.drawable.res_use_preview_delete_white);
            } else {
                lLayout.setTextColor(resources.getColor(R.color.use_black));
                lLayout.setImageResource(R.drawable.res_use_preview_delete);
            }
        }else{
            if(isVisible){
                setButtonTextColor(lLayout, leftTextColor, colorInterval, isDownloadingOrPause);
                // A left text color equal to sysColor at alpha 0.2 (assigned in the two-button
                // branch) is replaced by the opaque sysColor after the generic styling. Only the
                // background keeps the 0.2 tint.
                if(leftTextColor == colorUtils.getColorWithAlpha(0.2F,sysColor) && lLayout !=null){
                    lLayout.setTextColor(sysColor);
                }
            }else{
                setButtonTextColor(lLayout, leftTextColor, colorInterval, isDownloadingOrPause);
            }

        }

        if(isVisible){
            setButtonTextColor(rLayout, rightTextColor, colorInterval, isDownloadingOrPause);
            setButtonTextColor(cLayout, centerTextColor, colorInterval, isDownloadingOrPause);

            if(rightTextColor == colorUtils.getColorWithAlpha(0.2F,sysColor) && rLayout != null ){
                rLayout.setTextColor(sysColor);
            }
            // In the three-button branch the center text is sysColor at alpha 0.2, so here it is
            // reset to the opaque sysColor.
            if(centerTextColor == colorUtils.getColorWithAlpha(0.2F,sysColor) && cLayout != null ){
                cLayout.setTextColor(sysColor);
            }

        }else{
            setButtonTextColor(rLayout, rightTextColor, colorInterval, isDownloadingOrPause);
            setButtonTextColor(cLayout, centerTextColor, colorInterval, isDownloadingOrPause);
        }


        if (footerView != null){
            int progressBgColor ;
            // The progress track uses alpha 0.15, the same value as the center background when
            // nothing is downloading.
            if(isVisible){
                progressBgColor = colorUtils.getColorWithAlpha(0.15F,sysColor);
            }else{
                progressBgColor = colorUtils.getTextColor(colorInterval, 0, 0.15F);
            }
            footerView.setProgressColor(progressBgColor);
        }
    }

    /**
     * There are three cases. A color equal to the interval's 0.2 text color maps to HSB color A on
     * phones or C on pads. A color of 0 means no branch assigned one: left_layout gets the
     * cancel-download color, every other view gets black. Any other color is applied only while
     * downloading or paused; otherwise the fixed right-button color is used. A null layout is
     * ignored.
     */
    public final void setButtonTextColor(RelativeFootItemView layout, int textColor, String colorInterval, boolean isDownloadingOrPause) {
        ColorUtils colorUtils = ColorUtils.newInstance();
        if (layout != null) {
            if (textColor == colorUtils.getTextColor(colorInterval, 0, 0.2F)) {
                if(!CommonUtils2.getInstance().isPad()){
                    layout.setTextColor(colorUtils.getHSBColourA(colorInterval));
                }else{
                    layout.setTextColor(colorUtils.getHSBColourC(colorInterval));
                }
            } else if (textColor == 0) {
                if (layout.getId() == R.id.left_layout) {
                    layout.setTextColor(getResources().getColor(R.color.foot_layout_cancel_download_text_color));
                } else {
                    layout.setTextColor(Color.BLACK);
                }
            } else {
                if (isDownloadingOrPause) {
                    layout.setTextColor(textColor);
                } else {
                    layout.setTextColor(ThemeApp.getInstance().getColor(R.color.res_preview_right_btn_color));
                }
            }
        }
    }

    /**
     * This only runs on fold devices. The refresh layout is looked up from rootView if it has not
     * been bound yet. The start margin is applied only when the params support margins.
     * setLayoutParams is called again so the change is laid out.
     */
    public final void adjustRefreshLayoutMargin() {
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        if (refreshLayout == null && rootView != null) {
            refreshLayout = (NestedScrollRefreshLoadMoreLayout) rootView.findViewById(R.id.refreshLayout);
        }
        if (refreshLayout == null) {
            return;
        }
        int resPreviewMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.res_preview_margin);
        if (refreshLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
            params.setMarginStart(resPreviewMargin);
            refreshLayout.setLayoutParams(params);
        }
    }

    @Override
    public void cashRedeemCashShortageDialog() {
        DialogUtils.showGoldShortageDialog(getContext(),themeItem);
    }

    @Override
    public void cashRedeemSuccess() {
        if (basicInfoLayout != null) {
            basicInfoLayout.setExchangeLayout(0,false);
        }
        // 3 marks the item as already downloaded. Otherwise the button switches to the
        // exchanged-but-downloadable state.
        if (themeItem.getFlagDownload()) {
            bottomButtons.setDownloadedView(3);
        }else {
            bottomButtons.setExchangeCanDownloadView(themeItem);
        }
        if (themeItem != null) {
            ThemeLog.d("ResLitePreviewBase ", "cashRedeemSuccess save resType:" + themeItem.getCategory());
            ThemeUtils.savePaidRes(themeItem,themeItem.getCategory());
        }

        // A download starts automatically only on Wi-Fi or when data traffic is free. Otherwise
        // the user starts it from the download button.
        if (NetworkUtilities.isWifiConnected() || BusinessAbilityHelper.freeDataTraffic() ) {
            startDownloadRes("own", themeItem.getHasUpdate());
        }
        // Posted after the paid state is saved, so listeners refreshing the try-use button see the
        // redeemed item.
        cq.e_2.b().f(new UpdateTryUseButtonEventMessage(themeItem));

        if(bottomButtonView != null){
            bottomButtonView.setFootViewVipTipType();
        }
    }

    @Override
    public void centerBtnClick() {
        // Rapid repeat taps are dropped before any center-button handling.
        if (CommonUtils2.isFastClick()) return;
        handleCenterButtonClick(true);

    }

    public void collectSetResult() {
        if (basicInfoLayout == null){
            return;
        }
        if (basicInfoLayout.neddReportResult() && activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                intent.putExtra("themeItem", themeItem);
                intent.putExtra("collectState", false);
                // The launch intent is reused as the result. The URI grant flags are removed so
                // returning it does not pass read or write URI permission on to the receiver.
                intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.setResult(Activity.RESULT_OK, intent);
            }
        }
        // The collect state is saved even when no result is reported to the caller.
        boolean collectState = basicInfoLayout.getCollectState();
        CollectManager.saveCollectState(themeItem.getCategory(), themeItem.getResId(), collectState);
    }

    /**
     * Delivered on the main thread because it changes view corner radii.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage message) {
        if (message.isFilletChanged()) {
            // 刷新圆角弧度
            int iconRadiusLevel = ThemeAppIconManager.getInstance().getIconRadiusLevel();
            if(bottomButtonView != null){
                // Icon radius level 1 gives a corner value of 7; every other level gives 23.
                bottomButtonView.updateButtonRoundedCorners(iconRadiusLevel == 1 ? 7 : 23);
            }

        }
    }

    @Override
    public void continueEvent(int state, boolean isContinue) {
        switch (state) {
            case 3:
                checkResUseBeforeApply();
                break;
            case 34:
                reportBuyNowClick(isContinue);
                break;
            case 30:
                // The task completion is reported before the apply step it unlocks runs.
                ReportManager.getInstance().reportTaskCompleted("1004", themeItem.getResId(), String.valueOf(themeItem.getCategory()));
                applyAfterTaskCompleted();
                break;
        }
    }

    @Override
    public void continueIncident(int eventType, boolean isContinue) {
        switch (eventType) {
            case 1:
                handleTryOrBuyClick(true, isContinue);
                VivoDataReporter.getInstance().report56DialogClick(1,
                        ThemeUtils.is56Layout() ? 1 : 0, 1);

                // Falls back to an empty keyword when no data-gather info was passed in.
                String keyword = dataGatherInfo != null ? dataGatherInfo.keyword : "";
                VivoDataReporter.getInstance().reportPreviewTryBtnClick(
                        resType, resId2, keyword,
                        themeItem, 1,
                        footerView.getButtonText(2)
                );
                break;
            case 2:
                VivoDataReporter.getInstance().report56DialogClick(1,
                        ThemeUtils.is56Layout() ? 1 : 0, 1);

                ReportManager.getInstance().reportTaskCompleted("1004", themeItem.getResId(), String.valueOf(themeItem.getCategory()));
                VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, themeItem, false, 1);
                // This dialog choice applies the resource directly, with no pre-apply check,
                // unlike case 3.
                startApplyRes(true, true, false, false);
                break;
            case 3:
                VivoDataReporter.getInstance().report56DialogClick(2,
                        ThemeUtils.is56Layout() ? 1 : 0, 1);
                checkResUseBeforeApply();
                break;
            case 4:
                VivoDataReporter.getInstance().report56DialogClick(3,
                        ThemeUtils.is56Layout() ? 1 : 0, 6);

                reportBuyNowClick(isContinue);
                break;
            case 5:
                VivoDataReporter.getInstance().report56DialogClick(7,
                        ThemeUtils.is56Layout() ? 1 : 0, 1);

                // The left button's label is reported only when it is a RelativeFootItemView;
                // otherwise an empty string is sent.
                VivoDataReporter.getInstance().reportPreviewBuyNowBtnClick(
                        resType, themeItem, 1, false,
                        (bottomButtons != null && bottomButtons.getLeftButton() instanceof RelativeFootItemView)
                                ? ((RelativeFootItemView) bottomButtons.getLeftButton()).getText() : ""
                );
                handleTryOrBuyClick(false, isContinue);
                break;
            case 6:
                // This choice is only reported; no further action follows.
                VivoDataReporter.getInstance().report56DialogClick(8,
                        ThemeUtils.is56Layout() ? 1 : 0, 6);

                break;
            default:
                break;
        }
    }

}
