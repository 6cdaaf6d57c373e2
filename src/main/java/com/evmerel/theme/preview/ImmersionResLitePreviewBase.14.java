package com.evmerel.theme.preview;

import app.format.TextHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;
import androidx.fragment.app.Fragment;
import androidx.profileinstaller.c_2;

import app.grid.ResponsiveHost;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.splash.SplashCallback;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.ResListEmptyLayout;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;

import org.greenrobot.eventbus.Subscribe;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.dispatch2.TryUseCountdownTimer;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.delete.EditDeleteCallback;
import app.price.MathUtils;

public class ImmersionResLitePreviewBase extends Fragment implements ResPreviewEventListener, StoriesProgressView.StoriesListener, View.OnClickListener, MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, EditDeleteCallback, LoadLocalDataTask.Callbacks, ContinueCallback, SplashCallback, GoldCallback, ResponsiveHost {

    public View shadowView;

    public TextView collectText;

    public boolean isDownloadByOfficial = false;
    public ThemeItem currentItem = null;

    public String packageId = "";
    public String resId = "";

    public int previewType = 1;
    public MarqueeTextView marqueeTextView;
    public ResListEmptyLayout emptyLayout;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public LinearLayout bottomButtonLayout;
    public TrialFunctionView downloadButtonView;
    public LottieAnimationView collectAnimView;
    public boolean isAutoDownload;
    public MarqueeTextView bottomButtonText;
    public TrialFunctionView trialFunctionView;

    public String mNewRight = "";
    public boolean hasUpdatedDetails = false;
    public ThemeItem mThemeItem;
    public TryUseCountdownTimer countDownTimer;

    public boolean isFromSetting = false;

    public boolean continueFlag = false;
    public int downloadState = -1;
    public boolean mHasPayed = false;
    public int currentStep = -1;

    public boolean hasLoadedRes = false;

    public void onRefreshPreview(){}

    public final void onDownloadButtonClick() {
        // Without a network connection, nothing is reported or started.
        if (!checkNetworkConnected()) {
            return;
        }
        if (mThemeItem != null) {
            if (dataGatherInfo != null) {
                VivoDataReporter.getInstance().reportImmersionResPreviewUpDataBtnClick(mThemeItem, currentStep, dataGatherInfo);
            }
            // A paused download resumes here even when the bottom button bar is hidden. Every
            // other action below needs the bar to be visible.
            if (mThemeItem.getDownloadState() == 1 && mThemeItem.getFlagDownloading()) {
                continueDownload(true);
                return;
            }
            if (bottomButtonLayout.getVisibility() == View.VISIBLE) {
                if (!mThemeItem.getFlagDownloading()) {
                    downloadRes(mThemeItem, true, mNewRight);
                } else if (mThemeItem.getCategory() != 17) {
                    isAutoDownload = false;
                    startPauseDownloadRes();
                }
            }
        }
    }

    public enum AccountLoadState{
        INIT,
        TRYUSE_LOAD,
        PURCHASE_LOAD,
        COLLECT_LOAD,
        CPD_RECEIVE,
        LOAD_CASH,
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage event) {
        // Events whose VIP membership has not been queried are ignored.
        if( event.isVipMemberQueried){
            com.vivo.wallet.pay.plugin.model.a.C(new StringBuilder("vipRefreshEvent: refreshType == "),
                    event.refreshType, "ImmersionResLitePreviewBase");
            // The two branches do the same work. Any other refresh type is ignored.
            if(event.refreshType == event.REFRESH_TYPE_BUY_VIP_SUCCESS_USER ||
                event.refreshType == event.REFRESH_TYPE_MEMBERSHIP_STATUS){
                boolean isFromNetWork = event.isFromNetWork;
                updatePriceViews();
                // While the empty layout is showing, the preview is reloaded as well.
                if(emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE){
                    onRefreshPreview();
                }
                // Details are fetched again unless the event came from the network and details
                // were already updated.
                if (!isFromNetWork || !hasUpdatedDetails) {
                    refreshDetails();
                }
            }else if(event.refreshType == event.REFRESH_TYPE_BUY_VIP_SUCCESS_USE){
                boolean isFromNetWork = event.isFromNetWork;
                updatePriceViews();
                if(emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE){
                    onRefreshPreview();
                }
                if (!isFromNetWork || !hasUpdatedDetails) {
                    refreshDetails();
                }
            }
        }
    }

    public final ThemeItem getRelatedThemeItem() {
        // The cached item is reused only while its res id matches mThemeItem. A null cache always
        // triggers a new lookup.
        if (currentItem != null && mThemeItem != null && TextUtils.equals(currentItem.getResId(), mThemeItem.getResId())) {
            return currentItem;
        }
        if (mThemeItem == null) {
            return null;
        }
        ThemeLog.d("ImmersionResLitePreviewBase", "getThemeItemWithRelatedRes start");
        ThemeItem res = null;
        if (mThemeItem.getIsInnerRes()) {
            NovolandService mService = ARouter.getInstance().navigation(NovolandService.class);
            ThemeItem relatedRes = mService != null ? mService.getResInfoByResId(getActivity(), mThemeItem.getResId()) : null;
            if (relatedRes != null) {
                // The file path is joined without a separator, so it must already end with one.
                String descPath = relatedRes.getFilePath() + "description.xml";
                ResItem resItem = ThemeXmlParser.parse(descPath);
                if (resItem != null) {
                    resItem.setFilePath(relatedRes.getFilePath());
                    res = ThemeResUtils.resItemToThemeItem(resItem);
                } else {
                    ThemeLog.i("ImmersionResLitePreviewBase", "getThemeItemWithRelatedRes, resItem is null!");
                }
            }
        } else {
            res = mThemeItem;
        }
        // A failed service lookup or XML parse stores null here, so the next call looks the item
        // up again.
        currentItem = res;
        ThemeLog.i("ImmersionResLitePreviewBase", "getThemeItemWithRelatedRes finished");
        return currentItem;
    }

    public final void setAnimationFrame(boolean showAnim, boolean needCollect) {
        if(collectAnimView == null){
            return;
        }
        // A hidden view skips the animation and rests on frame 41, whatever needCollect is.
        if (!collectAnimView.isShown()) {
            collectAnimView.setFrame(41);
            return;
        }
        if (showAnim) {
            // needCollect plays frames 0 to 49, otherwise frame 50 to the last frame. Without
            // animation, needCollect rests on frame 41 and the other case on frame 0.
            if (needCollect) {
                collectAnimView.setMinAndMaxFrame(0, 49);
            } else {
                collectAnimView.setMinAndMaxFrame(50, Integer.MAX_VALUE);
            }
            collectAnimView.playAnimation();
            return;
        }
        if (needCollect) {
            collectAnimView.setFrame(41);
        } else {
            collectAnimView.setFrame(0);
        }
    }

    /**
     * 获取指定索引的预览时长
     */
    public final Long getPlaybackDuration(int currentIndex) {
        if (mThemeItem == null) {
            return Long.valueOf(2000);
        }

        try {
            if (null != mThemeItem.getWidgetPreviewPlaybackDuration()) {
                ArrayList<String> durations = mThemeItem.getWidgetPreviewPlaybackDuration();
                // A negative index passes this size check and then throws in get. The catch below
                // turns that into the 2000 ms default.
                if (durations.size() >= currentIndex + 1 && !TextUtils.isEmpty(durations.get(currentIndex))) {
                    // Durations have a floor of 2000 ms, so "1500" gives 2000 and "3500" gives
                    // 3500. An entry that is not a number throws and also falls back to 2000.
                    if (Long.valueOf(durations.get(currentIndex)) < 2000) {
                        return Long.valueOf(2000);
                    }
                    return Long.valueOf(durations.get(currentIndex)) > 2000 ? Long.valueOf(durations.get(currentIndex)) : 2000;
                }
            }
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("getWidgetPreviewPlaybackDuration : "), "ImmersionResLitePreviewBase");
        }

        return Long.valueOf(2000);
    }

    public final void updateResource(ThemeItem themeItem) {
        ThemeLog.e("ImmersionResLitePreviewBase", "updateResource : ");
        if(themeItem == null ){
            return;
        }
        //有更新的在线切换状态  显示下载更新按钮
        if (themeItem.getHasUpdate() && SharedPrefUtils.getOnlineSwitchState()) {
            downloadButtonView.setUpdateIconDrawable(themeItem , isFromSetting);
            if (themeItem.getFlagDownloading()) {
                // State 1 shows as paused with a continue label, and state 0 as in progress. Any
                // other state while downloading leaves the text and progress unchanged.
                if(themeItem.getDownloadState() == 1) {
                    bottomButtonText.setText(R.string.downloading_continue);
                    downloadButtonView.downloadPaused();
                    downloadButtonView.getDownloadPercentView().setProgress(themeItem.getDownloadingProgress());
                }else if(themeItem.getDownloadState() == 0){
                    bottomButtonText.setText(R.string.description_text_downloading);
                    downloadButtonView.getDownloadPercentView().setStatus(3);
                    downloadButtonView.getDownloadPercentView().setProgress(themeItem.getDownloadingProgress());
                }
            } else {
                String btName = themeItem.getCategory() == 17 ? ThemeApp.getInstance().getResources().getString(R.string.update_and_apply) : ThemeApp.getInstance().getResources().getString(R.string.update_now);
                bottomButtonText.setText(btName);
                downloadButtonView.getDownloadPercentView().setStatus(1);
            }
            bottomButtonLayout.setVisibility(View.VISIBLE);
            bottomButtonText.setVisibility(View.VISIBLE);
            downloadButtonView.setVisibility(View.VISIBLE);
            AccessibilityUtils2.setButtonDesc(bottomButtonText);
        } else {
            bottomButtonLayout.setVisibility(View.GONE);
            bottomButtonText.setVisibility(View.GONE);
            downloadButtonView.setVisibility(View.GONE);
        }
    }

    /**
     * 检测当前预览项是否需要支付
     */
    public void checkNeedPay(boolean isForcePayStateChecked) {
        // mThemeItem must be non-null, because this log line dereferences it before any check.
        ThemeLog.d("ImmersionResLitePreviewBase", "mHasPayed:" + mHasPayed + ",price:" + mThemeItem.getPrice() + ",mNewRight:" + mNewRight + ",mThemeItem.getRight:" + mThemeItem.getRight() + ",packageId:" + mThemeItem.getPackageId());
        // updatePayState runs in two cases: the item is unpaid with a price of zero or more, or it
        // is paid with such a price while mNewRight and the item right are not both "own". Every
        // other case returns here.
        if (mHasPayed || !MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice())) {
            if (mHasPayed && MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice())) {
                if ("own".equals(mNewRight) && "own".equals(mThemeItem.getRight())) {
                    return;
                }
            } else {
                return;
            }
        }
        updatePayState(isForcePayStateChecked);
    }

    //初始化倒计时
    public final void initCountTimer() {
        if (mThemeItem == null) {
            return;
        }
        long targetTime = TryUseUtils.getTryUseTime(mThemeItem.getCategory());
        long timeDiff = targetTime - System.currentTimeMillis();
        ThemeLog.d("ImmersionResLitePreviewBase",
                n_2.m("initCountTimer,   targetTime = ", targetTime, " , diff = ").append(timeDiff).toString());
        // The end text shows only for a positive target that has already passed. A target of zero
        // or less leaves the text unchanged.
        if (timeDiff <= 0) {
            if (targetTime > 0 && marqueeTextView != null) {
                marqueeTextView.setText(R.string.tryuse_end);
            }
            return;
        }
        // Cancelling the previous timer keeps only one countdown running after repeated calls.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new TryUseCountdownTimer(this, timeDiff);
        countDownTimer.start();
    }

    /**
     * 判断是否限时优惠
     */
    public final void updateItemDiscount(ThemeItem item) {

        if (item == null) {
            return;
        }

        // Only an operate tag of type 2 sets hasLimit, and null tags are skipped.
        ArrayList<ThemeItem.OperateTag> operateTags = mThemeItem.getOperateTags();
        boolean hasLimit = false;
        if (operateTags != null && operateTags.size() > 0) {
            for (int i = 0; i < operateTags.size(); i++) {
                ThemeItem.OperateTag operateTag = operateTags.get(i);
                if (operateTag != null && operateTag.tagtype == 2) {
                    hasLimit = true;
                    break;
                }
            }
        }

        // When any of these checks fails, collectText keeps whatever visibility it already had.
        // The tag scan above reads mThemeItem, not item.
        if (MathUtils.isFloatBiggerThanZero(item.getPrePrice()) && item.getTimeLimitPrice() > 0 && hasLimit) {
            int prePrice = NumberUtils.parseInt(item.getPrePrice());
            // The ratio is in tenths of the original price. A limit price of 85 against a
            // pre-price of 100 gives 85, then 8.5 after the division by ten. prePrice is the
            // integer parse of the pre-price string.
            double discounts = item.getTimeLimitPrice() * 100 / prePrice;

            discounts = discounts / 10;
            // Type 16 hides the label before the range check, whatever the discount is.
            if (item.getType() == 16) {
                if (collectText != null) {
                    collectText.setVisibility(View.GONE);
                }
                return;
            }

            // A value of ten or more, or of zero or less, hides the label.
            if (discounts > 0 && discounts < 10) {
                String disCountString = String.valueOf(discounts);
                // Only a trailing ".0" is dropped, so "8.0" becomes "8" while "8.5" and "8.25"
                // stay as they are. A string shorter than three characters is shown as empty.
                if(!TextUtils.isEmpty(disCountString) && disCountString.length() >= 3){
                    String suffix = disCountString.substring(2);
                    if("0".equals(suffix)){
                        disCountString = String.valueOf(disCountString.charAt(0));
                    }
                }else{
                    disCountString = "";
                }

                c_2.q("upDateItem: ", disCountString, "ImmersionResLitePreviewBase");
                if (collectText != null) {
                    collectText.setVisibility(View.VISIBLE);
                    collectText.setText(String.format(ThemeApp.getInstance().getString(R.string.res_limit_discounts), disCountString));
                }
            } else {
                if (collectText != null) {
                    collectText.setVisibility(View.GONE);
                }
            }
        }
    }

}
