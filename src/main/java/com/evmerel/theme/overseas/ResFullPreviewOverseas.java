/*
 * Shows a resource's preview images full screen above a footer of action buttons, and runs the
 * download, purchase, try-out, exchange, apply and delete flows that those buttons start. initData
 * reads the ThemeItem and its options from the launching Intent and creates the managers.
 * setupViews binds the pager, indicator and footer, and initBtnState turns the item's download
 * flags, right string, payment state and exchange state into one footer view. Button clicks branch
 * on the footer's numeric state and remember which button was pressed, so a network dialog can
 * replay the click later. Results come back through the managers' callbacks and EventBus events;
 * many of them update fields such as mNewRight, mHasPayed and mIsExchange and then redraw the
 * footer through initBtnState.
 */
package com.evmerel.theme.overseas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.R;
import com.evmerel.theme.ResPreviewImageAdapter;
import com.evmerel.theme.RewardVideoListener;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.DiyOperateManager;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.utils.PaymentManager;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.task.GetTiconNumberTask;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResPreviewReceiverManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.ImmersionDialog;
import com.evmerel.theme.widget.PayLoadingView;
import com.evmerel.theme.widget.RechargeLayout;
import com.vivo.ad.overseas.rewardvideo.VivoRewardVideoAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;

import wallpaper.ApplyFlagUtils;

import app.resupdate.ResAutoUpdateUtils;

import pay.GoogleProductInfo;

import org.greenrobot.eventbus.ThreadMode;

import payment.AuthorizeUtils;
import payment.DialogContract;
import account2.ResBoughtNotifier;
import account2.VivoAccountManager;

import reporter.TaskCompleteReporter;

import com.evmerel.theme.utils.ResDownloadUtils;
import helper.FileUtils;
import com.evmerel.theme.utils.FinishThemePreviewManager;
import app.price.MathUtils;
import app.price.SecureUtils;
import app.util.LogUtils2;
import app.fold.FoldScreenUtils;
import helper.PreviewSizeUtils;
import helper.ResExchangeManager;
import helper.SettingsUtils;
import app.util.TaskExecutor;

import com.evmerel.theme.event.ResChangedEvent;
import event.ResDownloadEvent;

/**
 * Implements one callback interface per collaborator, so the footer, payment, delete, exchange,
 * dialog, recharge-layout and balance-task objects call straight back into this activity.
 * onDestroy asks the footer, delete, dialog, payment and balance-task objects, among others, to
 * reset or release their callbacks.
 */
public class ResFullPreviewOverseas extends FragmentActivity implements ResPreviewReceiverManager.PreviewCallback,
        FooterManager.ButtonActionListener, ResDeleteManager.ResDeleteListener,
        ResExchangeManager.ResExchangeListener, PaymentManager.PaymentCallback,
        ThemeDialogManager.DialogManagerListener, View.OnClickListener, GetTiconNumberTask.Callback, RechargeLayout.RechargeListener, DialogContract.ThemeApplyListener {

    private final String TAG = ResFullPreviewOverseas.class.getSimpleName();
    /**
     * Message code that the WeakHandler answers by calling initBtnState. onHandleResChangedEvent
     * sends it instead of redrawing directly, so the redraw runs as its own message on the main
     * looper after the event handler has returned.
     */
    private static final int MSG_INIT_BTN_STATE = 101;
    /**
     * Being static, this counter is shared by every instance of the activity in the process and
     * keeps its value after one instance closes. Only the limit branch of onPayOrderPriceError
     * sets it back to zero.
     */
    private static int PRICEERROR_NUM = 0; //onPayOrderPriceError回调时候，重复请求订单的次数
    private static int PRICEERROR_NUM_MAX = 3; //onPayOrderPriceError回调时候，重复请求订单的次数最大值
    /**
     * Created in onCreate on the main looper and emptied in onDestroy with
     * removeCallbacksAndMessages(null), so redraws still queued at that point are dropped.
     */
    private Handler mHandler;
    /**
     * Always the activity itself; several payment calls cast it back to Activity.
     */
    private Context mContext;

    private EasyDragViewPager mViewPager = null;
    private BannerIndicator mBannerIndicator = null;
    private FooterViewForFullPreview mFooterView;
    private ResPreviewImageAdapter mAdapter = null;
    private FooterManager mFooterManager;
    private Intent mIntent = null;
    private ThemeItem mThemeItem = null;
    private RequestAiItem mRequestItem;
    /**
     * Resource type from the Intent extra resType, 1 when missing. It is passed to the receivers,
     * the payment calls and the download-state lookups, and when it is 1 it enables the theme-only
     * wallpaper setting checks.
     */
    private int mResType = 1;
    /**
     * Intent extra listType, 1 by default. When it is 1, the downloaded-state logic makes one
     * extra authorization attempt, guarded by mLocalTryuse.
     */
    private int mListType = 1;
    /**
     * Index of the preview page to open first, from the Intent extra pos. It is also passed as the
     * position in the download and payment reports.
     */
    private int mPos = 0;
    /**
     * Intent extra screenshot, handed to limitScreenShot in onCreate.
     */
    private boolean mScreenShot = false;
    private ArrayList<String> mImageUrlList = null;
    private int diyShowType = -1;
    private boolean mLoadFailNeedFinishAffinity = false;

    /**
     * Copied from the ThemeItem in initData and passed to the payment, authorization and
     * download-state calls.
     */
    protected String mPkgId = "", mResId = "";
    /**
     * mNewRight is the right string in effect now, such as free, own or try, and it picks both the
     * footer variant and the right handed to downloads. mOldRight keeps the last confirmed right,
     * so startCancelDownloadRes can restore mNewRight after a cancelled download. Both start as
     * the item's right, and both take the buyType on authorization success.
     */
    protected String mOldRight = "", mNewRight = "";
    private String mNotifyUrl = "", mSign = "";
    /**
     * Copied from the item in initData and again on every initBtnState. While it is false, an
     * undownloaded item shows only the loading footer.
     */
    protected boolean mDetailUpdateEnd = false;
    /**
     * Whether the current account owns the resource. It is seeded from the item and set true by
     * the payment, exchange and paid-cancel paths. It is set false when authorization reports no
     * permission outside the one-shot local case.
     */
    protected boolean mHasPayed = false;
    /**
     * Set by onPayOrderPriceError and cleared by the order success, order failure and
     * onSkVerifyFail callbacks.
     */
    protected boolean mPriceError = false;
    protected int mJumpSource = -1;
    /**
     * Which footer button was pressed last: 1 left, 2 center, 3 right, and 0 before any press.
     * continueHandleClick uses it to replay that button after a dialog answer.
     */
    private int mClickBtnFlag = 0;
    protected DataGatherUtils.DataGatherInfo mGatherInfo = new DataGatherUtils.DataGatherInfo();
    protected ResListUtils.ResListInfo mListInfo = new ResListUtils.ResListInfo();

    protected GetPaymentQuitTask mGetPaymentQuitTask = null;
    protected ThemeDialogManager mDialogManager = null;
    protected VivoContextListDialog mTryUseDialog = null;

    private ResPreviewReceiverManager mResPreviewDownloadManager = null;
    private PaymentManager mPaymentManager = null;
    private ResDeleteManager mResDeleteManager = null;
    private ResApplyManager mResApplyManager = null;
    private ResExchangeManager mResExchangeManager = null;
    protected VivoAccountManager mVivoAccount = null;
    private String mCpOrderNumber = "", mOrderNumber = "", mAccessKey = "";
    /**
     * Records why the login screen was opened, so handleLoginResult, run from onResume, can
     * continue the try-out or purchase once the user is back and logged in. It is reset to INIT
     * after each such check.
     */
    protected AccountLoadState mAccountLoadState = AccountLoadState.INIT;
    private FinishThemePreviewManager mFinishThemePreviewManager = null;
    protected boolean mIsExchange = false;
    private String mRedeemCode = "";
    private boolean mIsRegister = false;
    /**
     * One-shot guard, set the first time the list-type-1 downloaded state sends an extra own
     * authorization. Later redraws then show the normal charge view instead of authorizing again.
     */
    private boolean mLocalTryuse = false;
    /**
     * One-shot guard for onGetAuthorizeNoPermission. The first no-permission answer after the
     * local authorization only redraws; a later answer drops the payment state.
     */
    private boolean mLocalInitBtn = false;

    /**
     * Page source sent with the reports, replaced in initData by the Intent extra pFrom.
     */
    private String pfrom = "99";
    /**
     * sceneID, sceneIdVideo and reqId are built once in onCreate from the current time and a
     * random UUID, and they tie the ad request and ad interface reports together. posId is the
     * reward video slot key, chosen by country code.
     */
    String sceneID;
    String sceneIdVideo;
    String reqId;
    String posId;
    /**
     * From the Intent extra isFromDiy. When it is true, the footer is hidden and no reward video
     * ad is loaded.
     */
    private boolean mIsFromDiy = false;
    protected RelativeLayout mRootLayout;

    //标配对固定字体预览部分
    private RelativeLayout mPreviewLayout = null;
    private TextView mFontType = null;
    private TextView mSystemFontFirstHalfOfCapital = null;//字母ABCDEFGHIJKLM
    private TextView mSystemFontSecondHalfOfCapital = null;//字母NOPQRSTUVWXYZ
    private TextView mSystemFontLowerCaseFirstHalf = null;//字母abcdefghijkl
    private TextView mSystemFontLowerCaseSecondHalf = null;//字母mnopqrstuvwxyz
    private TextView mSystemFontNumber = null;//数字

    /**
     * Order parameters from the newer overseas order response. onOverseasPayOrderSuccess70 stores
     * them and passes them on unchanged to the payment manager.
     */
    private String mVersion = "", mMethod = "", mTimestamp = "", mSigntype = "", mBizContent = "";
    protected boolean hasGetvBalance = false;
    private GetTiconNumberTask mGetTiconNumberTask = null;
    /**
     * Balance held as a string, -1 until queryTicon stores the fetched value. It is compared with
     * the price there and passed to the recharge layout.
     */
    protected String tBalance = "-1";
    private boolean mRebuy = false;
    private RewardVideoListener mRewardVideoListener = null;
    protected PayLoadingView payLoadingView;
    private VivoRewardVideoAd vivoRewardVideoAd;
    /**
     * Built once in showReChargeDialog around mRechargeLayout and then reused; hideRechargeDialog
     * and adjustCurrentDialogBottomHeight both act on it.
     */
    private ImmersionDialog mReChargeDialog;//Tcoin充值窗口
    private RechargeLayout mRechargeLayout;
    /**
     * Product info from the last successful search, kept so that onPayClick can create the order
     * for it.
     */
    private GoogleProductInfo mGoogleProductInfo = null;
    /**
     * Set when an order is reported pending. onResume passes it to ThemeUtils.isNeedCheckbought to
     * decide whether to query the purchase again, and the rebuy callback clears it.
     */
    protected boolean needCheckbought = false;
    /**
     * Time at which the loading view was removed; the reported loading duration is this value
     * minus ThemeConstants.startDuratio.
     */
    public long endDuratio = 0;// 记录loading停留时长
    public String loadStatus = "complete" ;// Loading View的展示完结状态
    /**
     * Chosen in queryTicon: false when the balance covers the price or is negative, true when it
     * falls short. onOverseasPayOrderSuccess70 then calls the one-argument payment overload
     * instead of the full one.
     */
    public boolean isMixPay = false;
    private boolean isShowDiscount = false;
    /**
     * Scene code for the loading report, set in queryTicon: 3 when the balance covers the price, 4
     * when the balance is zero or negative, 1 when it is short but above zero.
     */
    private String loadType; // 进入loading状态的场景

    /**
     * Reason for a pending login. handleLoginResult resumes a try-out download for TRYUSE_LOAD and
     * a purchase for PURCHASE_LOAD, while COLLECT_LOAD skips both.
     */
    public enum AccountLoadState {
        INIT,
        TRYUSE_LOAD,
        PURCHASE_LOAD,
        COLLECT_LOAD
    }

    /**
     * Holds the activity only through a WeakReference, so a queued MSG_INIT_BTN_STATE does not
     * keep a closed activity alive. Messages that arrive after the activity has been collected are
     * dropped.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<ResFullPreviewOverseas> overseasRef;

        public WeakHandler(Looper looper, ResFullPreviewOverseas activity) {
            super(looper);
            overseasRef = new WeakReference<ResFullPreviewOverseas>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == overseasRef) {
                return;
            }

            final ResFullPreviewOverseas activity = overseasRef.get();
            if (null != activity) {
                if (msg.what == MSG_INIT_BTN_STATE) {
                    activity.initBtnState();
                }
            }
        }
    }

    /**
     * True only on wifi. After a payment, an exchange or a bought check, this decides between
     * starting the download at once and only redrawing the footer.
     */
    private boolean autoDownload() {
        boolean autoDownload = NetworkUtilities.isWifiConnected();
        return autoDownload;
    }

    private boolean canDo() {
        return canDo(false);
    }

    /**
     * Returns true on wifi without any dialog. Otherwise it asks the dialog manager to show the
     * mobile-data dialog and returns false when that call returns true, leaving the action to
     * resume from onDialogResult. It returns true when the dialog manager declines to show the
     * dialog; fromUser is passed through to that decision.
     */
    private boolean canDo(boolean fromUser) {
        boolean autoDownload = autoDownload();
        if (!(autoDownload || !mDialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_MOBILE, mThemeItem, fromUser))) {
            return false;
        }
        return true;
    }

    /**
     * Shows the no-network snackbar and returns false when offline, true otherwise. Only the
     * center button's update and purchase states call it.
     */
    private boolean canPurcahse() {
        boolean res = true;
        if (NetworkUtilities.isNetworkDisConnect()) {
            LogUtils2.d(TAG, "SnackbarTag setRightButtonText: showNetworkErrorSnackbar");
            ToastUtils.showNetworkErrorSnackbar(findViewById(android.R.id.content));//没网络
            res = false;
        }
        return res;
    }

    /**
     * Shows the authorizing footer first, then starts the bought check. The result returns through
     * onCheckBoughtSuccess, onCheckBoughtFailed or onCheckBoughtError.
     */
    private void checkBought(boolean needConnectServer) {
        mFooterManager.setAuthorizeView();
        mPaymentManager.startCheckBought(mResId, mResType, needConnectServer, false);
    }

    /**
     * Redraws first so that getBtnState reflects the item after the dialog, then replays the
     * remembered button with fromUser false. With false, the handlers keep the booking flag the
     * dialog just set instead of clearing it. Example: a left tap in state 1 on mobile data gets
     * the answer DOWNLOAD_BOOKING, booking becomes true, and handleLeftBtnClick(false) starts the
     * free download in its booked form if canDo lets it through.
     */
    private void continueHandleClick() {
        initBtnState();
        if (mClickBtnFlag == 1) {
            handleLeftBtnClick(false);
        } else if (mClickBtnFlag == 2) {
            handleCenterBtnClick(false);
        } else if (mClickBtnFlag == 3) {
            handleRightBtnClick(false);
        }
    }

    /**
     * Cancels the quit task with interruption unless the task is missing or already cancelled;
     * onDestroy calls it.
     */
    private void existGetPaymentQuitTask() {
        if (mGetPaymentQuitTask != null && !mGetPaymentQuitTask.isCancelled()) {
            mGetPaymentQuitTask.cancel(true);
        }
    }

    /**
     * Reports the item click and the task, cancels any running try-out timer, then applies the
     * resource as a try-out. startApplyRes(true) reaches startApplyResAnyway with setTime false,
     * so the try-out length is set to 5 minutes. The apply can still stop early at the classic
     * desktop prompt or the global support prompt.
     */
    private void fiveMinTryUse() {
        VivoDataReporterOverseas.getInstance().reportShowVideoDialogItemClick(mThemeItem.getCategory(), "", mThemeItem.getResId(), "2");
        TaskCompleteReporter.getInstance().reportTaskCompleted("1004", mThemeItem.getResId(),
                String.valueOf(mThemeItem.getCategory()));
        TryUseUtils.cancelTryUseIfNeededTimer(mContext);
        startApplyRes(true);
        VivoDataReporterOverseas.getInstance().reportResPreviewDetailTryNowButtonClick(mThemeItem.getCategory(), pfrom,
                mThemeItem.getResId(), true);
    }

    /**
     * Anchors the popup at the left button; the popup's choice comes back through
     * onPopDialogResult.
     */
    private void handleBtnLongClick(boolean fromUser) {
        mDialogManager.showPopupWindow(mFooterView.getmLeftBtn());
    }

    /**
     * Records flag 2 before anything can show a dialog, so that continueHandleClick can replay
     * this button. States 34 and 45 purchase, 28 pauses, 29 resumes, 24 downloads the current
     * right as an update, and 30 and 43 start a try-out.
     */
    private void handleCenterBtnClick(boolean fromUser) {
        mClickBtnFlag = 2;
        LogUtils2.v(TAG, "handleCenterButtonClick start." + mFooterView.getBtnState() + ", " + mNewRight + ",fromUser=" + fromUser);
        switch (mFooterView.getBtnState()) {
            case 34:
            case 45:
                if (canPurcahse()) {
                    // Buys as a try-out when the current right is a try right, otherwise as a real
                    // purchase. fromUser becomes forceShowMobile, which clears booking on a user
                    // tap.
                    startPurchase(ThemeUtils.isTryuseRes(mNewRight), fromUser);
                }
                //显示提示更新dialog
                if (2 == NetworkUtilities.getConnectionType()
                        && !ResAutoUpdateUtils.haveAskEnableAutoUpdate()
                        && !ResAutoUpdateUtils.isAutoUpdateEnabled()) {
                    // The asked flag is saved right after the dialog is shown, so the
                    // haveAskEnableAutoUpdate check above can skip the dialog on later clicks.
                    mDialogManager.showEnableAutoUpdateDialog();
                    ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
                }
                VivoDataReporterOverseas.getInstance().reportResPreviewDetailUpdateButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), true);
                break;
            case 28:
                // Only a real tap clears booking; a replay from continueHandleClick keeps the
                // booking choice the dialog made.
                if (fromUser) {
                    mThemeItem.setBookingDownload(false);
                }
                startPauseDownloadRes();
                VivoDataReporterOverseas.getInstance().reportResPreviewDetailPauseButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), true,mRequestItem);
                break;
            case 29:
                if (fromUser) {
                    mThemeItem.setBookingDownload(false);
                }
                if (canDo(fromUser)) {
                    // needCheckNet is true only on replays, so a resume after a dialog answer
                    // first refreshes the stored booking state.
                    startResumeDownloadRes(!fromUser);
                }
                break;
            case 24:
                if (canDo(fromUser)) {
                    startDownloadRes(mNewRight, true);
                }
                VivoDataReporterOverseas.getInstance().reportResPreviewDetailUpdateButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), true);
                break;
            case 30:
            case 43:
                // The access-ads flag is saved per category before either branch runs. The reward
                // video choice is offered only when ads are needed and incentive ads are allowed;
                // otherwise the five-minute try-out starts at once.
                boolean hasReward = ThemeUtils.isNeedShowAd();
                boolean accessIncentiveAds = ThemeUtils.getResAdSupportFlag("isAccessIncentiveAds");
                ThemeUtils.saveResTryUseAccessVideoFlag(mThemeItem.getCategory(), accessIncentiveAds);
                if (hasReward && accessIncentiveAds) {
                    showRewardVideoDialog();
                } else {
                    fiveMinTryUse();
                }
                VivoDataReporterOverseas.getInstance().reportResPreviewDetailTryNowButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), true);
                break;
            default:
                break;
        }
    }

    /**
     * Runs in onResume and does nothing unless startPurchase started a login. If the account still
     * has no openid, the login was not completed and the state is dropped. Otherwise, for a
     * non-promotion item, startPurchase runs again with forceShowMobile true. Example: a
     * logged-out try-out tap sets TRYUSE_LOAD and opens login; back with an openid,
     * startPurchase(true, true) goes through canDo(true) and downloads with the try right.
     */
    private void handleLoginResult() {
        if (mAccountLoadState == AccountLoadState.INIT) {
            return;
        }
        String openId = mVivoAccount.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId)) { // 未登录
            mAccountLoadState = AccountLoadState.INIT;
            return;
        }
        if (mAccountLoadState != AccountLoadState.COLLECT_LOAD) {
            if (!ThemeUtils.isPromotionItem(mThemeItem)) {
                startPurchase(mAccountLoadState == AccountLoadState.TRYUSE_LOAD, true);
            }
        }
        mAccountLoadState = AccountLoadState.INIT;
    }

    /**
     * Records flag 3. States 2 and 20 cancel the download; 3, 6, 24, 25 and 46 apply; 27, 28, 29,
     * 30, 31, 34 and 35 purchase, with the buy-now report only for category 7; 40, 41, 42, 43, 45
     * and 47 open the exchange dialog.
     */
    private void handleRightBtnClick(boolean fromUser) {
        LogUtils2.v(TAG, "handleRightButtonClick start." + mFooterView.getBtnState() + ", " + mNewRight);
        mClickBtnFlag = 3;
        switch (mFooterView.getBtnState()) {
            case 2:
            case 20:
                startCancelDownloadRes();
                break;
            case 3:
            case 6:
            case 24:
            case 25:
            case 46:
                startApplyRes();
                VivoDataReporterOverseas.getInstance().reportResPreviewDetailApplyButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), true, mRequestItem);
                break;
            case 27:
                startPurchase(false);
                if (mThemeItem.getCategory() == 7) {
                    VivoDataReporterOverseas.getInstance().reportResPreviewDetailBuyNowButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), true, mRequestItem);
                }
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 34:
            case 35:
                startPurchase(false, fromUser);
                if (mThemeItem.getCategory() == 7) {
                    VivoDataReporterOverseas.getInstance().reportResPreviewDetailBuyNowButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), true, mRequestItem);
                }
                break;
            case 40:
            case 41:
            case 42:
            case 43:
            case 45:
            case 47:
                showExchangeDialog();
                break;
            default:
        }

    }

    /**
     * 处理资源下载完成
     *
     * @param btnSelectable
     */
    public void handleResDownloaded(boolean btnSelectable) {
        // Called from onHandleResChangedEvent for change type 8 with the item's downloaded flag.
        // When the flag is true, it refreshes fields that the database holds after the download:
        // the package name by package id for category 2, the lock cid and lock id for categories 5
        // and 1, and the offset Y when mResType is 7. It then stores mNewRight on the item.
        String packageId = mThemeItem.getPackageId();

        // The popup-dismiss broadcast goes out before the flag check, so it is sent even when
        // btnSelectable is false.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("dismiss_pop_window"));

        if (btnSelectable) { // 下载完成时
            if (2 == mThemeItem.getCategory()) {
                String pkgName = LiveWallpaperUtils.getPackageNameFromDb(this, packageId);
                mThemeItem.setPackageName(pkgName);
            } else if (5 == mThemeItem.getCategory()
                    || 1 == mThemeItem.getCategory()) {
                String cid = ResDbUtils.queryLockCId(this, mThemeItem.getCategory(), mThemeItem.getPackageId());
                if (!TextUtils.isEmpty(cid)) {
                    LogUtils2.d(TAG, "update unlock cid with " + cid);
                    mThemeItem.setCId(cid);
                }
                String lockId = ResDbUtils.queryLockId(this, mThemeItem.getCategory(), mThemeItem.getPackageId());
                // A lock id is taken only when it is all digits and the item has none yet. For
                // example "12" becomes the item's lock id, while "-1" fails isDigitsOnly and is
                // skipped.
                if (!TextUtils.isEmpty(lockId) && TextUtils.isDigitsOnly(lockId)) {
                    int ilockid = Integer.valueOf(lockId);
                    if (ilockid > -1) {
                        if (TextUtils.isEmpty(mThemeItem.getLockId())) {
                            LogUtils2.d(TAG, "update unlock id with " + ilockid);
                            mThemeItem.setLockId(lockId);
                        }
                    }
                }
            } else if (mResType == 7) {
                int offestY = ResDbUtils.queryOffsetY(this, packageId);
                mThemeItem.setOffestY(offestY);
            }
            mThemeItem.setRight(mNewRight);
        }
    }

    /**
     * Main footer redraw. A null item draws nothing, and a built-in resource gets the inner view
     * and stops there. An item that is downloaded and fetching an update, or fetching for the
     * first time, goes to initDownloadingBtnState. A downloaded item that is not fetching goes to
     * initDownloadedBtnState, and everything else goes to initUndownloadState. mDetailUpdateEnd is
     * refreshed from the item first, so the sub-methods see the current value.
     */
    public void initBtnState() {
        if (null == mThemeItem) {
            return;
        }
        // 将内置资源跳过
        if (mThemeItem.getIsInnerRes()) {
            mFooterManager.setInnerView();
            return;
        }

        String price = mThemeItem.getPrice();
        String prePrice = mThemeItem.getPrePrice();
        int progress = mThemeItem.getDownloadingProgress();
        mDetailUpdateEnd = mThemeItem.getDetailUpdateEnd();
        LogUtils2.v(TAG, "initBtnState " + mThemeItem.getFlagDownload() + ", "
                + mThemeItem.getFlagDownloading() + ", progress:" + progress + ", mHasPayed:" + mHasPayed + ", price:" + price + ", prePrice:" + prePrice + ", newRight:" + mNewRight + ", oldRight:" + mOldRight);
        if (mThemeItem.getFlagDownload()) {
            if (mThemeItem.getHasUpdate() && mThemeItem.getFlagDownloading()) { // 有更新且正在下载更新包
                initDownloadingBtnState(price, progress);
            } else {
                initDownloadedBtnState();
            }
        } else if (mThemeItem.getFlagDownloading()) { // 首次下载中
            initDownloadingBtnState(price, progress);
        } else {
            initUndownloadState(price);
        }

    }

    @Override
    public void btnLongClick() {
        handleBtnLongClick(true);
    }

    @Override
    public void centerBtnClick() {
        // Tells the dialog manager a pay button was pressed before handing over with fromUser
        // true; the left and right clicks do the same.
        initBtnClickStatus();
        handleCenterBtnClick(true);
    }

    /**
     * Posts change type 1 so other screens drop the item, notifies the receivers, then hands the
     * deletion to ResDeleteManager through mIntent with delete, usingId and the item. usingId is
     * the id currently applied for this resource type, looked up with the item's try-use flag. The
     * activity finishes its whole affinity when mLoadFailNeedFinishAffinity is set and mJumpSource
     * is not 6. Otherwise it stays open for type 4 when the deleted package is the one in use, and
     * finishes in every other case.
     */
    @Override
    public void deleteEnd() {
        ResChangedEvent event = new ResChangedEvent(1, mThemeItem);
        org.greenrobot.eventbus.EventBus.getDefault().post(event); // 清理其他地方的数据
        ResDelOrApplyReceiverManager.notifyResDel(mContext, mThemeItem.getCategory(), mThemeItem.getPackageId());

        String usingId = ThemeUtils.getCurrentUseId(mResType, true, ThemeUtils.isTryuseRes(mThemeItem.getRight()));
        LogUtils2.v(TAG, "deleteEnd usingId:" + usingId + ", id:" + mThemeItem.getPackageId() + ",right:" + mThemeItem.getRight());
        mIntent.putExtra("delete", true);
        mIntent.putExtra("usingId", usingId);
        mIntent.putExtra("themeItem", mThemeItem);
        ResDeleteManager.deleteResult(this, mIntent);
        if (mListInfo.subListType == 15) {
            DiyOperateManager.notifyDiyResourceChanged(mContext);
        }
        if (mLoadFailNeedFinishAffinity && mJumpSource != 6) {
            setResult(Activity.RESULT_CANCELED);
            LogUtils2.i(TAG, "-------finish-----------1");
            finishAffinity();
        } else {
            if (mResType == 4 && TextUtils.equals(usingId, mThemeItem.getPackageId())) {
                return;
            } else {
                LogUtils2.i(TAG, "-------finish-----------2");
                finish();
            }
        }
    }

    /**
     * Shows the failure dialog for the error code. Only codes that the exchange manager marks as
     * resetting clear mIsExchange, so other failures keep the item in exchange mode for the
     * redraw.
     */
    @Override
    public void exchangeFail(String errorCode) {
        if (mResExchangeManager != null && !isFinishing()) {
            mResExchangeManager.showExchangeFailDialog(this, errorCode);
            if (mResExchangeManager.isResetExchangeStatus(errorCode)) {
                mIsExchange = false;
            }
            initBtnState();
        }
    }

    /**
     * Marks the item paid, ends exchange mode, shows the can-download footer and posts change type
     * 13. This activity is registered for that event too, so the event may also reach
     * onHandleResChangedEvent here. The download with the own right starts only on wifi; otherwise
     * the exchange footer stays until the user acts.
     */
    @Override
    public void exchangeSuccess() {
        if (mResExchangeManager != null && !isFinishing()) {
            mResExchangeManager.showExchangeSuccessDialog(this, mThemeItem);
            mHasPayed = true;
            mIsExchange = false;// 兑换成功取消标识
            LogUtils2.d(TAG, "mThemeItem getPackageId:" + mThemeItem.getPackageId());
            mFooterManager.setExchangeCanDownloadView(mThemeItem);

            ResChangedEvent event = new ResChangedEvent(13, mThemeItem);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);

            boolean autoDownload = autoDownload();
            if (autoDownload) {
                startDownloadRes("own", mThemeItem.getHasUpdate());
            }
        }
    }

    /**
     * Each finish, including the early exits in initData and the tap on the font preview, sets
     * RESULT_OK with the current ThemeItem so the caller gets the latest state. The item may be
     * null when initData found none.
     */
    @Override
    public void finish() {
        LogUtils2.i(TAG, "finish");
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("themeItem", mThemeItem);
        intent.putExtras(mBundle);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    /**
     * Posts change type 14 for other screens before closing this one.
     */
    public void finishAll() {
        ResChangedEvent event = new ResChangedEvent(14, mThemeItem);
        org.greenrobot.eventbus.EventBus.getDefault().post(event); // 清理其他地方的数据
        finish();
    }

    /**
     * Called by the footer with the labels it now shows; each label is reported as an exposure.
     */
    @Override
    public void footButtonStatChange(ArrayList<String> buttonList) {
        reportMarkUpViewButtonExpose(buttonList);
    }

    /**
     * Records flag 1. States 1 and 44 download for free, 37 buys, 27 and 40 start a free try-out
     * purchase, 2, 28 and 41 pause, 23 applies, the long list of downloaded states deletes, and
     * 20, 29 and 42 resume.
     */
    public void handleLeftBtnClick(boolean fromUser) {
        LogUtils2.v(TAG, "handleLeftButtonClick start." + mFooterView.getBtnState() + ", " + mNewRight + ",fromUser=" + fromUser);
        mClickBtnFlag = 1;
        switch (mFooterView.getBtnState()) {
            case 1:
            case 44:
                if(fromUser){
                    mThemeItem.setBookingDownload(false);
                }
                if (canDo(fromUser)) {
                    startDownloadRes("free", false);
                }
                VivoDataReporterOverseas.getInstance().reportResPreviewDetailDownloadButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), true, mRequestItem);
                break;
            case 37: {
                startPurchase(false, fromUser);
                break;
            }
            case 27:
            case 40:
                startPurchase(true, fromUser);
                VivoDataReporterOverseas.getInstance().reportResPreviewDetailFreeTryButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), true, mRequestItem);
                break;
            case 2:
            case 28:
            case 41:
                if(fromUser){
                    mThemeItem.setBookingDownload(false);
                }
                startPauseDownloadRes();
                VivoDataReporterOverseas.getInstance().reportResPreviewDetailPauseButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), true, mRequestItem);
                break;
            case 23:
                startApplyRes();
                VivoDataReporterOverseas.getInstance().reportResPreviewDetailApplyButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), true, mRequestItem);
                break;
            case 3:
            case 6:
            case 24:
            case 25:
            case 30:
            case 31:
            case 34:
            case 35:
            case 43:
            case 45:
            case 46:
            case 47:
                startDeleteRes();
                VivoDataReporterOverseas.getInstance().reportResPreviewDetailDeleteButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), true, mRequestItem);
                break;
            case 20:
            case 29:
            case 42:
                if(fromUser){
                    mThemeItem.setBookingDownload(false);
                }
                if (canDo(fromUser)) {
                    startResumeDownloadRes(!fromUser);
                }
                // The left button's label decides which report fires: the wait-for-wifi text gives
                // the wait report, and any other label gives the continue report.
                if(TextUtils.equals(mFooterView.getLeftBtnText(), com.evmerel.theme.utils.CommonUtils2.checkWlanString(getString(R.string.download_wait)))){
                    VivoDataReporterOverseas.getInstance().reportResPreviewDetailWaitWIFIButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), true, mRequestItem);
                }else{
                    VivoDataReporterOverseas.getInstance().reportResPreviewDetailContinueButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), true, mRequestItem);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void leftBtnClick() {
        initBtnClickStatus();
        handleLeftBtnClick(true);
    }

    /**
     * Replaces the default exit transition with a fade.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Cancel on the recharge layout. Hiding the dialog redraws the footer once the dialog is
     * dismissed.
     */
    @Override
    public void onCancelClick() {
        LogUtils2.d(TAG, "cancel btn click, dialog dismiss!");
        hideRechargeDialog();
    }

    /**
     * When cannotPay is set, a payment error dialog offers a jump to the balance help page. The
     * footer is redrawn in every case that gets past the guard.
     */
    @Override
    public void onCheckBoughtError(boolean cannotPay) {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }
        if (cannotPay) {
            mDialogManager.showTcoinPayErrorDialog(mContext, () -> {
                LogUtils2.d(TAG, "onPayFailed jump Tcoin help!");
                ResListUtils.goToTCoinHelpHtml(mContext, "", true);
            });
        }
        initBtnState();
    }

    /**
     * Stores the rebuy flag. With pollingProgress, the manager simply polls again. Otherwise a
     * rebuy lets the manager handle the failed check and then redraws, while a first purchase
     * shows the prepare-order loading view and fetches the balance on a background task whose
     * answer arrives in queryTicon.
     */
    @Override
    public void onCheckBoughtFailed(boolean rebuy, boolean pollingProgress) {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }
        this.mRebuy = rebuy;
        if (!pollingProgress) {
            if (rebuy) {
                mPaymentManager.checkBoughtFailed(mContext, this.mThemeItem, rebuy);
                initBtnState();
            } else {
                payLoadingView = DialogContract.addPrepareOrderLoadingView(this, mRootLayout, payLoadingView);
                mGetTiconNumberTask = new GetTiconNumberTask(this);
                TaskExecutor.getInstance().postTask(mGetTiconNumberTask, new String[]{""});
            }
        } else {
            mPaymentManager.pollingCheckBought();
        }
    }

    /**
     * A price of zero or more marks the resource paid in storage; for example "0" is marked and
     * "-1" is not. The own-right download starts on wifi; otherwise the footer is only redrawn.
     */
    @Override
    public void onCheckBoughtSuccess() {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }
        if (MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice())) {
            PaymentManager.setThemeHasPayed(mContext, mResId, mResType);
        }
        boolean autoDownload = autoDownload();
        if (autoDownload) {
            startDownloadRes("own", mThemeItem.getHasUpdate());
        } else {
            initBtnState();
        }
    }

    public void onCheckPaymentFailed() {
        initBtnState();
    }

    /**
     * Authorizes with the own right once a payment check succeeds; the answer arrives in the
     * onGetAuthorize callbacks.
     */
    public void onCheckPaymentSuccess() {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }
        mPaymentManager.startAuthorize(mPkgId, mResType, mThemeItem.getPrice(), "own", mHasPayed);
    }

    /**
     * Redraws and then shows the order confirmation dialog with the deduction info.
     */
    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> deductInfo) {
        initBtnState();
        mPaymentManager.showConfirmOrderDialog(mContext, mThemeItem, false, deductInfo, mRequestItem);
    }

    /**
     * Registered only on the font preview layout in setupViews, so a tap on that preview closes
     * the screen with a fade.
     */
    @Override
    public void onClick(View view) {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Only the footer width is adapted, and only when FoldScreenUtils reports an orientation
     * change.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (FoldScreenUtils.isOrientationChange()) {
            mFooterView.adapterFootViewWidth();
        }
    }


    /**
     * Confirm from the theme apply dialog. Whichever path opened the dialog, the reward video one
     * included, confirming runs the plain startApplyRes().
     */
    @Override
    public void onConfirm(boolean hasLoadPermission) {
        startApplyRes();
    }

    /**
     * Order matters: initData must fill mThemeItem and mAdapter before setupViews binds them, and
     * setupViews creates mFooterManager before initBtnState draws on it. The ids must exist before
     * loadAd, which passes posId, reqId and sceneIdVideo to the ad listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.res_full_preview_overseas);

        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // FLAG_SECURE keeps the window out of screenshots and screen recordings; it is added
            // here whatever the value of mScreenShot.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);

            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.res_full_preview_background_color));
            if(ThemeUtils.isAndroidRorLater()) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }
        hideSystemUI();

        mHandler = new WeakHandler(Looper.myLooper(), this);
        initData();
        limitScreenShot(mScreenShot);
        setupViews();
        initBtnState();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // The resulting shape is R_, the millisecond time, an underscore, then the 32 hex digits
        // left after the four hyphens are removed from the 36-character UUID string.
        reqId = "R_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replaceAll("-", "");
        sceneID = System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replaceAll("-", "");
        sceneIdVideo = System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replaceAll("-", "");
        // The IN country code selects its own reward video slot key; every other country uses the
        // default key.
        posId = TextUtils.equals("IN", ThemeUtils.getCountryCode()) ? ThemeConstants.ADKEY_REWARDVIDEO_IN : ThemeConstants.ADKEY_REWARDVIDEO;

        // The reward video ad is loaded only for items priced above zero that were not opened from
        // DIY.
        if (mThemeItem != null && !mIsFromDiy && MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
            loadAd();
        }
        hasGetvBalance = false;
    }

    /**
     * Unregisters from EventBus first so no event handler runs during teardown, then drops queued
     * messages and releases the collaborators created in initData, setupViews and the click paths.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils2.v(TAG, "onDestroy start.");
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mResPreviewDownloadManager != null) {
            mResPreviewDownloadManager.unRegisterReceiver(this);
        }

        if (mFooterManager != null) {
            mFooterManager.resetCallback();
        }
        if (null != mResApplyManager) {
            mResApplyManager.releaseRes();
        }

        if (null != mResDeleteManager) {
            mResDeleteManager.resetCallback();
            mResDeleteManager.resetContext();
        }

        if (mDialogManager != null) {
            mDialogManager.releasePayDialog();
            mDialogManager.resetCallback();
            mDialogManager.unRegisterReceiver(this);
        }
        if (mPaymentManager != null) {
            mPaymentManager.releaseHandler();
            mPaymentManager.releaseCallback();
        }
        if (mFinishThemePreviewManager != null) {
            mFinishThemePreviewManager.unRegisterReceiver();
        }
        if (mRechargeLayout != null) {
            mRechargeLayout.releaseRes();
        }
        if (mGetTiconNumberTask != null) {
            mGetTiconNumberTask.resetCallback();
        }

        if (mRewardVideoListener != null){
            mRewardVideoListener.releaseListener();
            mRewardVideoListener = null;
        }

        if (vivoRewardVideoAd != null) {
            vivoRewardVideoAd = null;
        }
        if (mAdapter != null) {
            mAdapter.releaseRes();
        }
        existGetPaymentQuitTask();
        ThemeUtils.fixInputMethodManagerLeak(mContext);
    }

    /**
     * Ignored once the activity is finishing. MOBILE_CONTINUE and DOWNLOAD_BOOKING set the booking
     * flag to false or true and then replay the remembered click. CANCEL_FINISH closes the screen.
     * LONGCLICK_DELETE_DOWNLOAD cancels a running download or deletes a finished one.
     * APPLY_LIMITED applies with the limited flag, skipping the classic desktop and support checks
     * of startApplyRes.
     */
    @Override
    public void onDialogResult(DialogResult result) {
        if (this.isFinishing()) {
            return;
        }

        if (result == DialogResult.MOBILE_CONTINUE) {
            mThemeItem.setBookingDownload(false);
            continueHandleClick();
        } else if (result == DialogResult.CANCEL_FINISH) {
            finish();
        } else if (result == DialogResult.DOWNLOAD_BOOKING) {
            mThemeItem.setBookingDownload(true);
            continueHandleClick();
        } else if (result == DialogResult.LONGCLICK_DELETE_DOWNLOAD){
            LogUtils2.i(TAG, "onDialogResult" + mThemeItem.getFlagDownload() + " loading " + mThemeItem.getFlagDownloading());
            if (mThemeItem.getFlagDownloading()) {
                startCancelDownloadRes();
            } else {
                startDeleteResOfLongClick();
            }
        }else if(result == DialogResult.APPLY_LIMITED){
            startApplyResAnyway(false, true);
        }
    }

    /**
     * With an account logged in and a download running, the download is cancelled; otherwise the
     * footer is redrawn.
     */
    @Override
    public void onGetAuthorizeFailed() {
        LogUtils2.i(TAG, "onGetAuthorizeFailed");
        if (mPaymentManager == null || isFinishing()) {
            return;
        }
        // 已登录且正在下载时取消下载，否则刷新按钮状态
        if (!TextUtils.isEmpty(mVivoAccount.getAccountInfo("openid"))
                && mThemeItem.getFlagDownloading()) {
            startCancelDownloadRes();
        } else {
            initBtnState();
        }

    }

    /**
     * The first no-permission answer after the list-type-1 local authorization only redraws, and
     * because mLocalTryuse is already set, initDownloadedBtnState then shows the charge view. Any
     * later answer, or any answer outside that case, drops the payment and switches mNewRight to
     * try before redrawing.
     */
    @Override
    public void onGetAuthorizeNoPermission() {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }
        if (mListType == 1 && mLocalTryuse && !mLocalInitBtn) {
            mLocalInitBtn = true;
            initBtnState();
        } else {
            mHasPayed = false;
            mNewRight = "try";
            initBtnState();
        }
    }

    /**
     * Clears the stored account, opens the login screen again and tells the user to log in later.
     */
    @Override
    public void onGetAuthorizeOpenIdIsWrong() {
        VivoAccountManager.getInstance().resetAccountInfo();
        VivoAccountManager.getInstance().toVivoAccount(this);
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.login_later_Toast);
    }

    /**
     * buyType becomes both the new and the old right, and the item takes the current openid. A
     * finished download gets the key added in the background, is marked verified and written to
     * the database, and the purchase is broadcast. Otherwise only the database is updated, and the
     * download continues according to its live state.
     */
    @Override
    public void onGetAuthorizeSuccess(String buyType, int resultCode, String msg) {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }
        LogUtils2.v(TAG, "onGetAuthorizeSuccess buyType:" + buyType + ", " + mThemeItem.getFlagDownload()
                + ", " + mThemeItem.getFlagDownloading() + ", mNewRight:" + mNewRight);
        mNewRight = buyType;
        mOldRight = buyType;
        mThemeItem.setOpenId(mVivoAccount.getAccountInfo("openid"));

        if (mThemeItem.getFlagDownload() && !mThemeItem.getFlagDownloading()) {
            startAddKeyInThread(mThemeItem.getPath(), mResType, mThemeItem.getPackageId());
            mThemeItem.setRight(mNewRight);
            mThemeItem.setVerifFlag(1);
            initBtnState();
            mPaymentManager.updateDb(mContext, mResType, mPkgId, mThemeItem.getPrice(), mThemeItem.getGooglePrice(), mThemeItem.getLocalSymbol(), mThemeItem.getGooglePriceStr(), mThemeItem.getGooglePrePriceStr(), mNewRight, 1);
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            ResBoughtNotifier.notifyResBought(mContext, mResType, mPkgId);
        } else {
            mPaymentManager.updateDb(mContext, mResType, mPkgId, mThemeItem.getPrice(), mThemeItem.getGooglePrice(), mThemeItem.getLocalSymbol(), mThemeItem.getGooglePriceStr(), mThemeItem.getGooglePrePriceStr(), mNewRight, 1);
            // 1 is running and 0 is paused, as in initDownloadingBtnState. So a paused download
            // resumes, any value other than 0 or 1 restarts the download, a running one is left
            // alone, and a booked download without wifi waits.
            int downloadingState = ResDownloadUtils.getCurDownloadingState(mResType, mPkgId);
            if (mThemeItem.isBookingDownload() && !autoDownload()) {
                LogUtils2.d(TAG, "in booking status, wait for wifi.");
            } else if (downloadingState == 0) {
                startResumeDownloadRes(false);
            } else if (downloadingState != 1) {
                LogUtils2.v(TAG, "startDownloadRes again");
                ResDownloadUtils.download(this, mThemeItem, mThemeItem.getHasUpdate(), mNewRight);
            }
        }
    }

    /**
     * Acts only when ResChangedEvent.adjustItemWithResChangedEvent reports that the event was
     * applied to this item. Type 8 refreshes the post-download fields, 11 takes the paid state and
     * right, and 13 also takes the exchange flag. Every accepted event then queues a redraw.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEvent event) {
        LogUtils2.i(TAG, "onHandleResChangedEvent");
        if (ResChangedEvent.adjustItemWithResChangedEvent(mThemeItem, event)) {
            if (event.getChangedType() == 8) {
                handleResDownloaded(mThemeItem.getFlagDownload());
            } else if (event.getChangedType() == 11) {
                mNewRight = mThemeItem.getRight();
                mHasPayed = mThemeItem.getHasPayed();
            } else if (event.getChangedType() == 13) {
                mNewRight = mThemeItem.getRight();
                mHasPayed = mThemeItem.getHasPayed();
                mIsExchange = mThemeItem.ismIsExchange();
            }
            mHandler.sendEmptyMessage(MSG_INIT_BTN_STATE);
        }
    }

    /**
     * Shown only when the reported id matches this item, so downloads of other resources stay
     * silent here.
     */
    @Override
    public void onMobileConnectedToast(String resId) {
        LogUtils2.v(TAG, "onMobileConnectedToast resId:" + resId);
        // 当前资源ID与下载资源的ID一致，则进行提示
        if (mThemeItem != null && TextUtils.equals(resId, mThemeItem.getResId())) {
            LogUtils2.d(TAG, "SnackbarTag onMobileConnectedToast: showMobileConnectedSnackbar");
            ToastUtils.showMobileConnectedSnackbar(findViewById(android.R.id.content));
        }
    }

    /**
     * The branch that the code comments as wifi dismisses a pending network dialog and, if one was
     * open, replays the click as MOBILE_CONTINUE. Any other change whose state is not 2 marks a
     * running download paused and shows the matching pause footer; state 2 changes nothing.
     */
    @Override
    public void onNetworkChange(int networkType, int nwtworkState) {
        LogUtils2.v(TAG, "onNetworkChange " + networkType + ", " + nwtworkState);
        if (networkType == 1 && nwtworkState != 0) {
            // wifi接通后继续下载
            if (mDialogManager != null && mDialogManager.dismissNetworkDialog()) {
                onDialogResult(DialogResult.MOBILE_CONTINUE);
            }
        } else if (nwtworkState != 2) {
            if (mThemeItem == null) {
                return;
            }
            if (mThemeItem.getFlagDownloading()) {
                LogUtils2.d(TAG, "onNetworkChange, curTheme downloading");
                mThemeItem.setDownloadState(1);
                if (ThemeUtils.isTryuseRes(mNewRight)) {
                    mFooterManager.setChargeDownloadingPauseView(mThemeItem);
                } else {
                    mFooterManager.setDownloadingPauseView(mThemeItem);
                }
            }
        }
    }

    /**
     * Keeps the order fields and pays only when the price is above zero; a price of "0" skips
     * payment and downloads with the own right straight away.
     */
    public void onOverseasPayOrderSuccess(String cpOrderNumber, String accessKey, String notifyUrl, String sign) {
        if (mPaymentManager != null && !isFinishing()) {
            mPriceError = false;
            mCpOrderNumber = cpOrderNumber;
            mAccessKey = accessKey;
            mNotifyUrl = notifyUrl;
            mSign = sign;
            if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
                mPaymentManager.startPaymentOverseas((Activity) mContext, mCpOrderNumber, mAccessKey, mNotifyUrl, mSign, mThemeItem);
            } else {
                startDownloadRes("own", mThemeItem.getHasUpdate());
            }
        }
    }

    //海外支付
    @Override
    public void onOverseasPayOrderSuccess70(String version, String method, String timestamp, String signType, String bizContent, String sign) {
        // Same flow as onOverseasPayOrderSuccess for the newer order format. A priced item takes
        // the one-argument payment call when isMixPay is set, and the full call with the stored
        // fields otherwise.
        if (mPaymentManager != null && !isFinishing()) {
            mPriceError = false;
            mVersion = version;
            mMethod = method;
            mTimestamp = timestamp;
            mSigntype = signType;
            mBizContent = bizContent;
            mSign = sign;
            if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
                if (isMixPay) {
                    mPaymentManager.startPaymentOverseas70(mThemeItem);
                } else {
                    mPaymentManager.startPaymentOverseas70((Activity) mContext, mVersion, mMethod, mTimestamp, mSigntype, mBizContent, mSign, mThemeItem, pfrom, mRequestItem);
                }
            } else {
                startDownloadRes("own", mThemeItem.getHasUpdate());
            }
        }
    }

    /**
     * Closes the recharge dialog and creates an order in mode 2 for the product info stored by
     * onSearchSuccess.
     */
    @Override
    public void onPayClick() {
        hideRechargeDialog();
        LogUtils2.d(TAG, "pay btn click, start create google order~!");
        mPaymentManager.startLoadPayOrder(mThemeItem, this, 2, mGoogleProductInfo, this, mRequestItem);
    }

    @Override
    public void onPayFailed(String msg) {
    }

    /**
     * Order creation failed. The snackbar appears only for priced items, and the footer is redrawn
     * in any case.
     */
    @Override
    public void onPayOrderFailed() {
        if (mPaymentManager != null && !isFinishing()) {
            mPriceError = false;
            if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
                LogUtils2.d(TAG, "SnackbarTag onPayOrderFailed: showPayOrderFailedSnackbar");
                ToastUtils.showPayOrderFailedSnackbar(findViewById(android.R.id.content));
            }
            initBtnState();
        }
    }

    /**
     * Stores the pending time for this type and id and sets needCheckbought, so the next onResume
     * queries the purchase again. With showServiceDlg, the payment manager also runs its service
     * setup.
     */
    @Override
    public void onPayOrderPending(boolean showServiceDlg) {
        ThemeUtils.savePayOrderPendingTime(String.valueOf(mResType), mResId);//记录时间
        needCheckbought = true;
        if (showServiceDlg) {
            if (mPaymentManager != null) {
                mPaymentManager.initGoogleService(this, mThemeItem, true, this, mRequestItem);
            }
        }
    }

    /**
     * Counts repeated price errors. With the limit at 3, the first three calls raise the count to
     * 1, 2 and 3 and keep mPriceError true. The fourth call resets the count to 0, clears the
     * flag, dismisses the pay dialog and shows the order-failed snackbar.
     */
    @Override
    public void onPayOrderPriceError() {
        if (mPaymentManager != null && !isFinishing()) {
            mPriceError = true;

            if (PRICEERROR_NUM < PRICEERROR_NUM_MAX) { //次数少于最大值，自动重新请求订单
                PRICEERROR_NUM++;
            } else { //超过最大尝试次数，不再请求订单，置标志位false
                PRICEERROR_NUM = 0; //循环之后次数清零
                mPriceError = false;
                mPaymentManager.dismissPayDialog();

                LogUtils2.d(TAG, "SnackbarTag onPayOrderPriceError: showPayOrderFailedSnackbar");
                ToastUtils.showPayOrderFailedSnackbar(findViewById(android.R.id.content));
            }
        }
    }

    /**
     * Order success in the other format. It stores both order numbers, pays for priced items and
     * downloads with the own right for free ones; onPaySuccess later reports mOrderNumber.
     */
    public void onPayOrderSuccess(String cpOrderNumber, String orderNumber, String accessKey) {
        if (mPaymentManager != null && !isFinishing()) {
            mPriceError = false;
            mCpOrderNumber = cpOrderNumber;
            mOrderNumber = orderNumber;
            mAccessKey = accessKey;

            if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
                mPaymentManager.startPayment((Activity) mContext, mOrderNumber, mAccessKey, mThemeItem);
            } else {
                startDownloadRes("own", mThemeItem.getHasUpdate());
            }
        }
    }

    /**
     * Marks the item paid and posts change type 11, then downloads on wifi or redraws. The report
     * uses mOrderNumber, which stays empty unless onPayOrderSuccess has set it.
     */
    @Override
    public void onPaySuccess() {
        if (mPaymentManager != null && !isFinishing()) {
            mHasPayed = true;
            ResChangedEvent event = new ResChangedEvent(11, mThemeItem);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
            boolean autoDownload = autoDownload();
            if (autoDownload) {
                startDownloadRes("own", mThemeItem.getHasUpdate());
            } else {
                initBtnState();
            }
            VivoDataReporter.getInstance().reportPaySuccessEvent(mThemeItem, mOrderNumber, mGatherInfo.cfrom, mPos);
        }
    }

    /**
     * Popup answer. Only LONGCLICK_DELETE_DOWNLOAD acts, cancelling a running download or deleting
     * a finished one. The report's last argument is false when the tapped text contains the
     * wlan-checked form of that resource string, and true otherwise.
     */
    @Override
    public void onPopDialogResult(DialogResult result, TextView view) {
        if (this.isFinishing()) {
            return;
        }

        if (result == DialogResult.LONGCLICK_DELETE_DOWNLOAD){
            LogUtils2.i(TAG, "onPopDialogResult"
                    + mThemeItem.getFlagDownload() +
                    " loading " + mThemeItem.getFlagDownloading());
            if (mThemeItem.getFlagDownloading()) {
                startCancelDownloadRes();
            } else {
                startDeleteResOfLongClick();
            }
        }

        if(view != null){
            //上报
            if(view.getText().toString().contains(com.evmerel.theme.utils.CommonUtils2.checkWlanString(mContext.getString(2131689578)))){
                VivoDataReporterOverseas.getInstance().reportResFullPreviewLongButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), false);
            }else{
                VivoDataReporterOverseas.getInstance().reportResFullPreviewLongButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), true);
            }
        }
    }

    /**
     * Removes the loading view, which also reports how long it was shown, then redraws.
     */
    @Override
    public void onRemoveLoadingView() {
        removeLoadingView();
        initBtnState();
    }

    /**
     * Reports the outcome to both reporters, only for events whose package id and category match
     * this item.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownloadEvent event) {
        LogUtils2.i(TAG, "onResDownLoadEvent");
        if (TextUtils.equals(event.packageId, mThemeItem.getPackageId())
                && event.category == mThemeItem.getCategory()) {
            if (event.success) {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(mThemeItem.getResId(), mThemeItem.getCategory(), mPos, "complete");
                VivoDataReporterOverseas.getInstance().reportPreviewDownLoadResult(mThemeItem.getResId(), mThemeItem.getCategory(), mPos, "complete");
            } else {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(mThemeItem.getResId(), mThemeItem.getCategory(), mPos, "failed");
                VivoDataReporterOverseas.getInstance().reportPreviewDownLoadResult(mThemeItem.getResId(), mThemeItem.getCategory(), mPos, "failed");
            }
        }
    }

    /**
     * handleLoginResult runs first, so a login that just finished continues the purchase. A
     * pending order triggers a server bought check. If its callback says rebuy, the pending flag
     * is cleared, the result dialog is shown and the one-argument payment restarts; the footer is
     * redrawn either way. The recharge dialog's height is adjusted last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        handleLoginResult();

        if (ThemeUtils.isNeedCheckbought(needCheckbought,String.valueOf(mResType),mResId)) {
            checkBought(true);
            if (mPaymentManager != null) {
                mPaymentManager.setGoogleOrderCheckCallBack(reBuy -> {
                    if (reBuy) {
                        needCheckbought = false;
                        mDialogManager.checkBoughtResult(ResFullPreviewOverseas.this, reBuy, String.valueOf(mResType), mResId, mThemeItem.getName());
                        mPaymentManager.startPaymentOverseas70(mThemeItem);
                    }
                    initBtnState();
                });
            }
        }
        adjustCurrentDialogBottomHeight();
    }

    /**
     * The product lookup failed. The cannot-pay dialog is shown with these report fields, and
     * dismissing it also hides the recharge dialog.
     */
    @Override
    public void onSearchException() {
        HashMap<String, String> searchMap = new HashMap<>();
        searchMap.put("themetype", String.valueOf(mResType));
        searchMap.put("resid", mResId);
        searchMap.put("pop_name", "2");
        searchMap.put("efrom", "2");

        mDialogManager.showCanNotPayDialog(mContext, TAG, searchMap, new ThemeDialogManager.DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                hideRechargeDialog();
            }
        });
    }

    /**
     * On success, the loading view is removed, the recharge dialog is built or refreshed and
     * shown, and the product info is kept for onPayClick. An exception in these steps is only
     * logged, and a false success does nothing.
     */
    @Override
    public void onSearchSuccess(boolean success, GoogleProductInfo googleProductInfo) {
        if (success) {
            try {
                removeLoadingView();
                showReChargeDialog(googleProductInfo);
                mGoogleProductInfo = googleProductInfo;
                mReChargeDialog.show();
                VivoDataReporterOverseas.getInstance().reportPayDialogExpose("1", "2");
            } catch (Exception e) {
                LogUtils2.d(TAG, "Exception from showReChargeDialog: " + e);
            }
        }
    }

    /**
     * Clears the account, reopens login, redraws and asks the user to log in later.
     */
    @Override
    public void onSkVerifyFail() {
        if (mPaymentManager != null && !isFinishing()) {
            mPriceError = false;
            VivoAccountManager.getInstance().resetAccountInfo();
            VivoAccountManager.getInstance().toVivoAccount(this);
            initBtnState();
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.login_later_Toast);
        }
    }

    /**
     * Redraws and shows the matching verification toast.
     */
    @Override
    public void onTollCountryVerifyFail() {
        if (mPaymentManager != null && !isFinishing()) {
            initBtnState();
            ToastUtils.showToast(mContext, R.string.resource_pay_tollcountry_verify_fail);
        }
    }

    /**
     * Each time focus returns, for example after a dialog closes, the immersive flags are set
     * again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils2.i(TAG, "onWindowFocusChanged hasFocus = " + hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * Balance result for a first purchase. Examples with price "3": balance "5" covers it, so the
     * order loads in mode 3 with loadType 3; "-1" also takes that path, with loadType 4; "0" goes
     * to mixed payment with loadType 4; "1" goes to mixed payment with loadType 1.
     */
    @Override
    public void queryTicon(String totalTicon, boolean isShowDiscount) {
        this.isShowDiscount = isShowDiscount;
        // A balance that is not a number is replaced by "0" before the comparisons.
        try {
            Float.valueOf(totalTicon);
        } catch (NumberFormatException e) {
            totalTicon = "0";
        }
        LogUtils2.d(TAG, "queryTicon: account = " + totalTicon + " ;price = " + mThemeItem.getPrice());
        tBalance = totalTicon;
        int category = mThemeItem.getCategory();
        String category_page = "";
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("resid", mThemeItem.getResId());
        paramsMap.put("p_from", pfrom);

        // Only categories 1 and 4 have a report page. For any other category, both branches return
        // before the report and before the final redraw.
        if (category == 1) {
            category_page = "015|011|01|102";
        } else if (category == 4) {
            category_page = "017|011|01|102";
        }

        // Marks the item's payment with process type 1 before either path runs.
        mThemeItem.setPayProcessType(1);

        if (MathUtils.numAEqualsOrBiggerNumB(tBalance, mThemeItem.getPrice()) || MathUtils.isFloatLessThanZero(tBalance)) {//充足/延期使用(-1)
            if (MathUtils.numAEqualsOrBiggerNumB(tBalance, mThemeItem.getPrice())) {//tcoin充足
                loadType = "3";
            } else {
                loadType = "4";
            }
            mPaymentManager.startLoadPayOrder(mThemeItem, this, 3, null, null, mRequestItem);
            isMixPay = false;
            if (TextUtils.isEmpty(category_page)) {
                return;
            }
            paramsMap.put("tcoin_full", "1");
        } else {
            // T币余额不足，混合支付
            initBtnState();
            if (MathUtils.isFloatEqualsZero(tBalance)) {
                loadType = "4";
            } else {
                loadType = "1";//Tcoin余额不足时
            }
            mPaymentManager.onCallPureGooglePay(tBalance, this, this, mThemeItem, mRequestItem);
            isMixPay = true;
            if (TextUtils.isEmpty(category_page)) {
                return;
            }
            paramsMap.put("tcoin_full", "0");
        }
        initBtnState();
        VivoDataReporterOverseas.getInstance().reportResBuynowButtonClick(category_page, paramsMap);

    }

    /**
     * Does nothing when no loading view is shown. Otherwise it removes the view, clears the field
     * and reports how long the view was visible, along with loadStatus and loadType.
     */
    public void removeLoadingView() {
        if (payLoadingView != null) {
            DialogContract.removePrepareOrderLoadingView(mRootLayout, payLoadingView);
            payLoadingView = null;

            endDuratio = System.currentTimeMillis();
            VivoDataReporterOverseas.getInstance().reportLoadingStatusExpose(ThemeConstants.loadName, (endDuratio - ThemeConstants.startDuratio), loadStatus, loadType, "2", mResType, pfrom, mResId, mRequestItem);

        }
    }

    @Override
    public void rightBtnClick() {
        initBtnClickStatus();
        handleRightBtnClick(true);
    }

    /**
     * 隐藏Tcoin充值dialog
     */
    private void hideRechargeDialog() {
        // The footer is redrawn only once the dialog is dismissed, through the listener.
        mDialogManager.hideRechargeDialog(mReChargeDialog, TAG, new ThemeDialogManager.DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                initBtnState();
            }
        });
    }

    private void adjustCurrentDialogBottomHeight() {
        DialogContract.adjustRechargeDialogHeight(mContext, mReChargeDialog, mRechargeLayout);
    }

    public void onCancel() {}

    private void showExchangeDialog() {
        // The exchange manager is created on first use. When offline, it shows the failure dialog
        // with code "100" and sends no request.
        if (mResExchangeManager == null) {
            mResExchangeManager = new ResExchangeManager(this);
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            mResExchangeManager.showExchangeFailDialog(this, "100");
            return;
        }
        mResExchangeManager.showExchangeDialog(this, mResType, mThemeItem, mRedeemCode);
    }

    /**
     * 显示Tcoin充值dialog
     *
     * @param googleProductInfo
     */
    private void showReChargeDialog(GoogleProductInfo googleProductInfo) {
        // The layout is inflated and styled once, with the discount flag as it was at that moment,
        // and then reused. Its text is refreshed on every call with the current balance. The
        // dialog is also built only once, and the caller shows it.
        if (mRechargeLayout == null) {
            mRechargeLayout = (RechargeLayout) View.inflate(this, R.layout.large_res_recharge_dialog, null);
            ThemeUtils.updateRechargeDialogMaterial(this, mRechargeLayout, isShowDiscount);
            mRechargeLayout.setRechargeListener(this);
        }
        mRechargeLayout.setText(mThemeItem, tBalance, googleProductInfo);
        mRechargeLayout.setTypeAndFrom("1", "2");
        if (mReChargeDialog == null) {
            mReChargeDialog = mDialogManager.getReChargeDialog(this, mRechargeLayout);
        }
    }

    private void showRewardVideoDialog() {
        // For theme resources with global support, when either wallpaper setting is not 1 (a
        // missing setting counts as 1) and ApplyFlagUtils.isAllUseWallpaper is true, the theme
        // apply dialog opens instead. When offline, the ad is skipped and the try-out applies at
        // once. Otherwise a list offers the ad at position 0 and the five-minute try-out at
        // position 1.
        if(ThemeUtils.isGlobalThemeSupport(mThemeItem) && mResType == 1){
            int value1 = SettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
            int value2 = SettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
            if ((value1 != 1 || value2 != 1) && ApplyFlagUtils.isAllUseWallpaper(this)) {
                DialogContract.showThemeApplyDialog(value1, value2, true, this, this);
                return;
            }
        }

        if (NetworkUtilities.isNetworkDisConnect()){
            TaskCompleteReporter.getInstance().reportTaskCompleted("1004",
                    mThemeItem.getResId(), String.valueOf(mThemeItem.getCategory()));
            TryUseUtils.cancelTryUseIfNeededTimer(mContext);
            startApplyRes(true);
            VivoDataReporterOverseas.getInstance().reportResPreviewDetailTryNowButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), true);
            return;
        }

        ArrayList<String> listTitles = new ArrayList<>();
        listTitles.add(getString(R.string.ad_title_text));
        listTitles.add(getString(R.string.five_min_try));
        mTryUseDialog = new VivoContextListDialog(this, listTitles, getString(R.string.tryuse_text));
        mTryUseDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                mTryUseDialog.cancel();
                if (position == 0){
                    VivoDataReporterOverseas.getInstance().reportAdInterface(sceneIdVideo, 4, 3);
                    VivoDataReporterOverseas.getInstance().reportShowVideoDialogItemClick(mThemeItem.getCategory(), sceneIdVideo, mThemeItem.getResId(), String.valueOf(position + 1));
                    View view = findViewById(android.R.id.content);
                    LogUtils2.v(TAG, " reward video isAdReadyToShow = " + vivoRewardVideoAd.isAdReadyToShow());
                    VivoDataReporterOverseas.getInstance().reportAdRequest(sceneIdVideo, 4,
                            posId, reqId, "4", 3);
                    // The ad is shown only once it is loaded, and the reward then comes back
                    // through onAdClosedAfterEarnReward in loadAd. If the ad is not ready, a
                    // snackbar asks the user to wait and nothing else happens.
                    if (vivoRewardVideoAd.isAdReadyToShow()) {
                        vivoRewardVideoAd.showAd(ResFullPreviewOverseas.this);
                        VivoDataReporterOverseas.getInstance().reportAdRequest(sceneIdVideo, 4,
                                posId, reqId, "5", 3);
                        VivoDataReporterOverseas.getInstance().reportInsertAd(sceneIdVideo, 4, posId,
                                reqId, 3, "5");
                        if (NetworkUtilities.getConnectionType() == 1) {
                            ToastUtils.showSnackbarWithView(view, R.string.ad_play_prompt);
                        }
                    } else {
                        ToastUtils.showSnackbarWithView(view, R.string.ad_loading_prompt);
                    }
                }else{
                    fiveMinTryUse();
                }
            }
        });
        mTryUseDialog.show();
    }

    /**
     * Runs the key write as a task on TaskExecutor instead of the caller's thread. The arguments
     * are captured as finals, so the task does not read fields that may change later.
     */
    private void startAddKeyInThread(final String path, final int resType, final String packageId) {
        TaskExecutor.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                AuthorizeUtils.addKeyToZip(ThemeApp.getInstance(), path, resType, packageId, 2);
            }
        });
    }

    /**
     * Plain apply. Without global support, it only shows the no-support dialog. For theme type 1,
     * the resource applies directly when both settings read 1 or when
     * ApplyFlagUtils.isAllUseWallpaper is false; otherwise the apply dialog asks first, and
     * onConfirm comes back here.
     */
    private void startApplyRes() {
        //全局（静态、动态）主题支持
        if(ThemeUtils.isGlobalThemeSupport(mThemeItem)){
            if(mResType == 1){
                int value1 = SettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
                int value2 = SettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
                if ((value1 == 1 && value2 == 1) || !ApplyFlagUtils.isAllUseWallpaper(this)) {
                    startApplyRes(false);
                } else {
                    DialogContract.showThemeApplyDialog(value1, value2, false, this, this);
                }
            }else{
                startApplyRes(false);
            }
        }else{
            mDialogManager.showGlobalThemeNoSupportDialog(mContext);
        }
    }

    /**
     * @param fromTryUse 是否是 试用的情况
     */
    private void startApplyRes(boolean fromTryUse) {
        // Stops when the classic desktop prompt is shown; otherwise it continues with setTime
        // false.
        if (mDialogManager.promptUseClassicDesktopToApplyThemeDialog(mContext, mResType)) {
            return;
        }

        startApplyRes(fromTryUse,false);
    }

    /**
     * @param fromTryUse 是否是 试用的情况
     * @param setTime 是否是 设置试用的时间
     */
    private void startApplyRes(boolean fromTryUse, boolean setTime) {
        //全局动态主题支持
        if (!ThemeUtils.isGlobalThemeSupport(mThemeItem)){
            // Global support is checked again here because the reward-ad path enters this method
            // directly, without passing through the plain startApplyRes.
            mDialogManager.showGlobalThemeNoSupportDialog(mContext);
            return;
        }

        startApplyResAnyway(fromTryUse, false, setTime);
    }

    /**
     * Two-flag form used by the APPLY_LIMITED dialog answer. setTime stays false, so the try-out
     * length is 5 minutes.
     */
    private void startApplyResAnyway(boolean fromTryUse, boolean applyLimited){
        startApplyResAnyway(fromTryUse, applyLimited, false);
    }

    /**
     * The try-out length is set before anything else: 30 minutes for the ad reward and 5
     * otherwise, even when the apply is not a try-out or stops at the unlock-service dialog. The
     * apply manager is created once and reused.
     */
    private void startApplyResAnyway(boolean fromTryUse, boolean applyLimited, boolean setTime) {
        if (setTime){
            TryUseUtils.setTryUseMinuteTime(30);
        }else{
            TryUseUtils.setTryUseMinuteTime(5);
        }
        if (mResApplyManager == null) {
            mResApplyManager = new ResApplyManager(this, false);
        }
        if(FileUtils.isNeedInstallUnlockService(mThemeItem)){
            mDialogManager.showInstallUnlockServiceDialog();
            return;
        }

        if (fromTryUse) {
            // Apply state 1 is set only for try-out applies.
            mResApplyManager.setApplyState(1);
        }
        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        LogUtils2.d(TAG, "startApplyRes, packagename : " + mThemeItem.getPackageName() + ", " + mThemeItem.getOffestY());
        mResApplyManager.startApply(mThemeItem, 0, applyLimited);
    }

    /**
     * Reports the cancel and resets the item's download fields before asking the downloader to
     * cancel, so the redraw sees a non-downloading item. A priced item with a non-try right counts
     * as paid, and if a downloaded copy exists and the old right was try, its key is written
     * again. The redraw runs before mNewRight is restored from mOldRight, so it still uses the
     * right of the cancelled download.
     */
    private void startCancelDownloadRes() {
        LogUtils2.i(TAG, "startCancelDownloadRes mOldRight = " + mOldRight);
        VivoDataReporter.getInstance().reportPreviewDownLoadResult(mThemeItem.getResId(), mThemeItem.getCategory(), mPos, "cancel");
        VivoDataReporterOverseas.getInstance().reportPreviewDownLoadResult(mThemeItem.getResId(), mThemeItem.getCategory(), mPos, "cancel");
        mThemeItem.setDownloadState(1);
        mThemeItem.setDownloadNetChangedType(-1);
        mThemeItem.setFlagDownloading(false);
        mThemeItem.setDownloadingProgress(0);
        mThemeItem.setBookingDownload(false);
        ResDownloadUtils.cancelDownload(mContext, mThemeItem, mThemeItem.getHasUpdate());
        if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice()) && !ThemeUtils.isTryuseRes(mNewRight)) {
            mHasPayed = true;
            if (mThemeItem.getFlagDownload() && ThemeUtils.isTryuseRes(mOldRight)) {
                startAddKeyInThread(mThemeItem.getPath(), mResType, mThemeItem.getPackageId());
            }
        }
        initBtnState();
        mNewRight = mOldRight;
    }

    /**
     * Ignored while finishing. The delete manager is created on first use, with this activity as
     * both context and listener, and its result comes back through deleteEnd.
     */
    private void startDeleteRes() {
        if (isFinishing()) {
            return;
        }

        if (mResDeleteManager == null) {
            mResDeleteManager = new ResDeleteManager(this, this);
        }
        LogUtils2.d(TAG, "startDeleteRes, packagename : " + mThemeItem.getPackageName());
        mResDeleteManager.deleteRes(this, mThemeItem);
    }

    /**
     * Uses the same lazily created manager. The local CATEGORY_WALLPAPER value 9 selects the
     * wallpaper delete call; every other category uses the general one.
     */
    private void startDeleteResOfLongClick() {
        if (isFinishing()) {
            return;
        }

        if (mResDeleteManager == null) {
            mResDeleteManager = new ResDeleteManager(this, this);
        }

        final int CATEGORY_WALLPAPER = 9;
        if(CATEGORY_WALLPAPER == mThemeItem.getCategory()){
            mResDeleteManager.deleteWallpaper(mThemeItem);
        }else{
            mResDeleteManager.delete(mThemeItem);
        }
    }

    /**
     * Aborts at the classic desktop prompt. Otherwise the new right is stored on both the field
     * and the item before the network check, so it sticks even when the download does not start.
     */
    private void startDownloadRes(String newRight, boolean update) {
        if (mDialogManager.promptUseClassicDesktopToApplyThemeDialog(mContext, mResType)) {
            return;
        }

        LogUtils2.i(TAG, "startDownloadRes " + " buyType = " + newRight + " update = " + update + "getFlagDownloading()="
                + mThemeItem.getFlagDownloading() + " getDownload()=" + mThemeItem.getFlagDownload());
        mNewRight = newRight;
        mThemeItem.setRight(newRight);
        // A booked download may start while offline; an ordinary one shows the network snackbar
        // and stops.
        if (NetworkUtilities.isNetworkDisConnect() && !mThemeItem.isBookingDownload()) {
            LogUtils2.d(TAG, "SnackbarTag startDownloadRes: showNetworkErrorSnackbar");
            ToastUtils.showNetworkErrorSnackbar(findViewById(android.R.id.content));
            return;
        }

        // Nothing is downloaded in this branch; the authorization result in onGetAuthorizeSuccess
        // resumes or restarts the download.
        if ((!update && mThemeItem.getFlagDownload()) || mThemeItem.getFlagDownloading()) {
            // 已经下载、且非更新情况， 或者 正在下载（更新包或者首次下载）都需要进行授权
            mPaymentManager.startAuthorize(mPkgId, mResType, mThemeItem.getPrice(), newRight, mHasPayed);
        } else {
            // For a new download, the item is marked downloading at progress 0 before the footer
            // and the downloader are updated.
            mThemeItem.setFlagDownloading(true);
            mThemeItem.setDownloadingProgress(0);
            if(mThemeItem.isBookingDownload()){
                mThemeItem.setDownloadState(1);
                // A booked download records state 1 and a net-change type of 127 + 128 = 255,
                // shows a pause footer and is passed to the downloader in mode 1.
                mThemeItem.setDownloadNetChangedType(127 + 128);
                if (ThemeUtils.isTryuseRes(newRight)) {
                    if (mIsExchange) {
                        mFooterManager.setExchangeParseView(mThemeItem);
                    } else {
                        mFooterManager.setChargeDownloadingPauseView(mThemeItem);
                    }
                } else {
                    mFooterManager.setDownloadingPauseView(mThemeItem);
                }
                ResDownloadUtils.download(this, mThemeItem, update, mNewRight, 1);
            }else {
                // An ordinary download records state 0 and the current network type and uses mode
                // 0; charged resource types are authorized again once online.
                mThemeItem.setDownloadState(0);
                mThemeItem.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
                if (ThemeUtils.isTryuseRes(newRight)) {
                    if (mIsExchange) {
                        mFooterManager.setExchangeDownloadingView(mThemeItem);
                    } else {
                        mFooterManager.setChargeDownloadingView(mThemeItem);
                    }
                } else {
                    mFooterManager.setDownloadingView(mThemeItem.getDownloadingProgress());
                }

                ResDownloadUtils.download(this, mThemeItem, update, mNewRight, 0);
                if (ThemeUtils.isResCharge(mResType) && !NetworkUtilities.isNetworkDisConnect()) {
                    mPaymentManager.startAuthorize(mPkgId, mResType, mThemeItem.getPrice(), newRight, mHasPayed);//联网后重新进行授权
                }
            }

            if (update) { // 资源更新
                List<String> list = new ArrayList<String>();
                list.add(mThemeItem.getResId());
                VivoDataReporter.getInstance().reportResUpdate("1", list);
            }
            // The download time is stamped for both forms. An update also sends the update report
            // and may ask about enabling auto update.
            mThemeItem.setDownloadTime(System.currentTimeMillis());
            if (update && !ResAutoUpdateUtils.haveAskEnableAutoUpdate()
                    && !ResAutoUpdateUtils.isAutoUpdateEnabled()
                    && 2 == (NetworkUtilities.getConnectionType())) {
                mDialogManager.showEnableAutoUpdateDialog();
                ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
            }
        }
        // The online thumbnail is cached on every path past the early returns, the authorize-only
        // one included.
        ThumbCacheUtils.cacheOnlineThumb(mResType, mThemeItem);
    }

    /**
     * Marks the item paused with no network-change type, shows the pause footer variant for the
     * current right and exchange mode, then pauses the download.
     */
    private void startPauseDownloadRes() {
        LogUtils2.i(TAG, "startPauseDownloadRes");
        mThemeItem.setDownloadState(1);
        mThemeItem.setDownloadNetChangedType(-1);
        if (ThemeUtils.isTryuseRes(mNewRight)) {
            if (mIsExchange) {
                mFooterManager.setExchangeParseView(mThemeItem);
            } else {
                mFooterManager.setChargeDownloadingPauseView(mThemeItem);
            }
        } else {
            mFooterManager.setDownloadingPauseView(mThemeItem);
        }
        ResDownloadUtils.pauseDownload(mContext, mThemeItem,true);
    }

    /**
     * Shortcut used by the right button's state 27. forceShowMobile is false, so the booking flag
     * is kept.
     */
    private void startPurchase(boolean tryuse) {
        startPurchase(tryuse, false);
    }

    /**
     * forceShowMobile comes from fromUser, so a user tap clears booking. When logged in, a try-out
     * goes through canDo and downloads with the try right, and a purchase runs the bought check
     * when online. When logged out and online, the reason is stored in mAccountLoadState and login
     * opens, to be resumed by handleLoginResult. When offline, only a snackbar appears.
     */
    private void startPurchase(boolean tryuse, boolean forceShowMobile) {
        LogUtils2.i(TAG, "startPurchase   tryuse = " + tryuse + " forceShowDlg = " + forceShowMobile);
        if(forceShowMobile){
            mThemeItem.setBookingDownload(false);
        }
        if (mVivoAccount.isLogin()) {
            if (tryuse) {
                if (canDo(forceShowMobile)) {
                    startDownloadRes("try", mThemeItem.getHasUpdate());
                }
            } else {
                if (!NetworkUtilities.isNetworkDisConnect()) {//联网后进行购买
                    checkBought(false);
                } else {
                    LogUtils2.d(TAG, "SnackbarTag startPurchase00: showNetworkErrorSnackbar");
                    ToastUtils.newRuleShowNetworkErrorSnackbar(findViewById(android.R.id.content));
                }
            }
        } else {
            if (!NetworkUtilities.isNetworkDisConnect()) {//联网后进行V币服务的登录
                if (tryuse) {
                    mAccountLoadState = AccountLoadState.TRYUSE_LOAD;
                } else {
                    mAccountLoadState = AccountLoadState.PURCHASE_LOAD;
                }
                mVivoAccount.toVivoAccount(this);
            } else {
                LogUtils2.d(TAG, "SnackbarTag startPurchase01: showNetworkErrorSnackbar");
                ToastUtils.newRuleShowNetworkErrorSnackbar(findViewById(android.R.id.content));
            }
        }
    }

    /**
     * The item takes mNewRight first, and with needCheckNet the stored booking state is refreshed.
     * A booked download keeps a pause footer and is resumed in the downloader. An unbooked one
     * resumes only when online, with a re-authorization for charged types that need one; offline
     * it shows the snackbar and leaves the footer unchanged.
     */
    private void startResumeDownloadRes(boolean needCheckNet) {
        LogUtils2.i(TAG, "startResumeDownloadRes  " +  mThemeItem.isBookingDownload() + " needSync = " + needCheckNet);
        mThemeItem.setRight(mNewRight);
        if(needCheckNet){
            ResDownloadUtils.refreshBookingState(mContext, mThemeItem.getCategory(), mThemeItem.getPackageId(), mThemeItem.isBookingDownload());
        }
        if(mThemeItem.isBookingDownload()){
            mThemeItem.setDownloadState(1);
            mThemeItem.setDownloadNetChangedType(127 + 128);
            if (ThemeUtils.isTryuseRes(mNewRight)) {
                if (mIsExchange) {
                    mFooterManager.setExchangeParseView(mThemeItem);
                } else {
                    mFooterManager.setChargeDownloadingPauseView(mThemeItem);
                }
            } else {
                mFooterManager.setDownloadingPauseView(mThemeItem);
            }
            ResDownloadUtils.resumeDownload(mContext, mThemeItem);
        }else {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                mThemeItem.setDownloadState(0);
                mThemeItem.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
                if (ThemeUtils.isTryuseRes(mNewRight)) {
                    if (mIsExchange) {
                        mFooterManager.setExchangeDownloadingView(mThemeItem);
                    } else {
                        mFooterManager.setChargeDownloadingView(mThemeItem);
                    }
                } else {
                    mFooterManager.setDownloadingView(mThemeItem.getDownloadingProgress());
                }
                if (ThemeUtils.isResCharge(mResType) && !NetworkUtilities.isNetworkDisConnect()
                        && AuthorizeUtils.needReAuthorized(mContext, mPkgId, mResType)){
                    mPaymentManager.startAuthorize(mPkgId, mResType, mThemeItem.getPrice(), mNewRight, mHasPayed);//联网后进行授权
                }
                ResDownloadUtils.resumeDownload(mContext, mThemeItem);
            } else {
                LogUtils2.d(TAG, "SnackbarTag startResumeDownloadRes: showNetworkErrorSnackbar");
                ToastUtils.showNetworkErrorSnackbar(findViewById(android.R.id.content));//没网络
            }
        }

    }

    /**
     * 隐藏系统状态栏和底部导航栏
     */
    private void hideSystemUI() {
        // Hides the status and navigation bars. IMMERSIVE_STICKY lets a swipe reveal them briefly
        // without clearing the flags, and the layout flags keep the content laid out full screen.
        final Window window = getWindow();
        if (window==null) {
            return;
        }

        View decorView = window.getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(
                    //隐藏导航栏
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_VISIBLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Skipped when initData never created the dialog manager.
     */
    private void initBtnClickStatus() {
        if (mDialogManager != null) {
            mDialogManager.setPayClicked(true);
        }
    }

    /**
     * Each manager is created only while still null, so a second call reuses it. A missing Intent
     * finishes the activity before any manager exists; a missing or wrong-typed themeItem extra
     * finishes it after they exist. The download receiver is unregistered before it is registered
     * again, so repeated calls do not register it twice.
     */
    private void initData() {
        mIntent = getIntent();
        if (null == mIntent) {
            finish();
            return;
        }
        if (mResPreviewDownloadManager == null) {
            mResPreviewDownloadManager = new ResPreviewReceiverManager(this);
        }
        if (mPaymentManager == null) {
            mPaymentManager = new PaymentManager(this, false, true, "2", pfrom);
        }
        mVivoAccount = VivoAccountManager.getInstance();

        if (mFinishThemePreviewManager == null) {
            mFinishThemePreviewManager = new FinishThemePreviewManager(this);
        }
        if (mDialogManager == null) {
            mDialogManager = new ThemeDialogManager(this, this);
            mDialogManager.registerReceiver(this);
        }
        Object requestObj = ThemeUtils.getThemeSerializableExtra(mIntent, "requestAiItem");
        if (null != requestObj && requestObj instanceof RequestAiItem) {
            mRequestItem = (RequestAiItem) requestObj;
        }
        Object object = ThemeUtils.getThemeSerializableExtra(mIntent, "themeItem");
        if (null != object && object instanceof ThemeItem) {
            mThemeItem = (ThemeItem) object;
            mResType = SecureUtils.getIntExtra(mIntent, "resType", 1);
            mListType = SecureUtils.getIntExtra(mIntent, "listType", 1);
            mPos = SecureUtils.getIntExtra(mIntent, "pos", 0);
            mScreenShot = SecureUtils.getBooleanExtra(mIntent, "screenshot", false);
            diyShowType = SecureUtils.getIntExtra(mIntent, "diyShowType", -1);
            mImageUrlList = SecureUtils.getStringArrayListExtra(mIntent, "imageUrlList");
            pfrom = SecureUtils.getStringExtra(mIntent, "pFrom");
            mAdapter = new ResPreviewImageAdapter(getSupportFragmentManager(), this, mThemeItem, mResType, mListType, mImageUrlList, false, diyShowType, pfrom, mRequestItem);
            mIsFromDiy = SecureUtils.getBooleanExtra(mIntent, "isFromDiy", false);
            mHasPayed = mThemeItem.getHasPayed();
            mDetailUpdateEnd = mThemeItem.getDetailUpdateEnd();
            LogUtils2.i(TAG, "initData----mHasPayed = " + mHasPayed + " mThemeItem.getRight() " + mThemeItem.getRight());
            mOldRight = mNewRight = mThemeItem.getRight();
            mPkgId = mThemeItem.getPackageId();
            mResId = mThemeItem.getResId();

            mRedeemCode = mThemeItem.getmRedeemCode();
            mIsExchange = mThemeItem.ismIsExchange();
            if (mResPreviewDownloadManager != null) {
                if (mIsRegister) { //重复注册下载广播的处理
                    mResPreviewDownloadManager.unRegisterReceiver(this);
                    mIsRegister = false;
                }
                mResPreviewDownloadManager.registerReceiver(this, mResType);
                mIsRegister = true;
            }

        } else {
            finish();
        }
    }

    /**
     * Footer for an item already on disk. With an update and a try right, the choice waits for the
     * detail check unless offline; after that, paid items authorize with own, unpaid exchange
     * items get the exchange update view and the rest the charge update view. With a non-try
     * right, it shows update or update-loading. Without an update, paid try-outs authorize, and
     * unpaid ones get one list-type-1 authorization and then the try-out view.
     */
    private void initDownloadedBtnState() {
        LogUtils2.i(TAG, "initDownloadedBtnState mNewRight = " + mNewRight + "getHasUpdate() = " + mThemeItem.getHasUpdate() + " mIsExchange = " + mIsExchange + " tryUse = " + ThemeUtils.isTryuseRes(mNewRight) + " mHasPayed = " + mHasPayed + " mDetailUpdateEnd =" + mDetailUpdateEnd);

        // 本地有新资源
        if (mThemeItem.getHasUpdate()) {
            boolean isNoNet = NetworkUtilities.isNetworkDisConnect();
            if (ThemeUtils.isTryuseRes(mNewRight)) { //试用状态
                if (mDetailUpdateEnd || isNoNet) { //已经检测完畢或者当前无网络
                    if (mIsExchange) {
                        if (mHasPayed) {
                            mFooterManager.setLoadingView();
                            mPaymentManager.startAuthorize(mPkgId, mResType, mThemeItem.getPrice(), "own", mHasPayed);//联网后进行授权
                        } else {
                            mFooterManager.setExchangeChargeUpdateView(mThemeItem);
                        }
                    } else if (mHasPayed) {
                        if (isNoNet) {
                            mFooterManager.setUpdateView();
                        } else {
                            mFooterManager.setLoadingView();
                            mPaymentManager.startAuthorize(mPkgId, mResType, mThemeItem.getPrice(), "own", mHasPayed);//联网后进行授权
                        }
                    } else {
                            mFooterManager.setChargeUpdateView(mThemeItem);
                    }
                } else {  // 试用，并且需要更新,更新检测未完成
                    if (mIsExchange) {
                        mFooterManager.setExchangeChargeUpdateLoadingView(mThemeItem);
                    } else {
                        if (mHasPayed) {
                            mFooterManager.setUpdateLoadingView();
                        } else {
                            mFooterManager.setChargeUpdateLoadingView(mThemeItem);
                        }
                    }
                }
            } else {
                if (mDetailUpdateEnd || isNoNet) {
                    mFooterManager.setUpdateView();
                } else {
                    mFooterManager.setUpdateLoadingView();
                }
            }
        } else {
            if (ThemeUtils.isTryuseRes(mNewRight)) { //试用状态
                if (mIsExchange) {
                    if (mHasPayed) {
                        mFooterManager.setLoadingView();
                        mPaymentManager.startAuthorize(mPkgId, mResType, mThemeItem.getPrice(), "own", mHasPayed);//联网后进行授权
                    } else {
                        mFooterManager.setExchangeDownloadedView(mThemeItem);
                    }
                } else if (mHasPayed) {
                     mFooterManager.setLoadingView();
                     mPaymentManager.startAuthorize(mPkgId, mResType, mThemeItem.getPrice(), "own", mHasPayed);//联网后进行授权
                } else {
                     if ((mListType == 1) && !mLocalTryuse) {
                         mLocalTryuse = true;
                         mFooterManager.setLoadingView();
                         mPaymentManager.startAuthorize(mPkgId, mResType, mThemeItem.getPrice(), "own", mHasPayed);//联网后进行授权
                     } else {
                         mFooterManager.setChargeTryuseDownloadedView(mThemeItem);
                     }
                }
            } else {
                // Ownership is checked again when the price is zero or more and the item is
                // unverified or was verified for another openid. Example: price "-1" fails the
                // first test and shows downloaded view 3 directly, and so does price "2" verified
                // for the same openid.
                if (MathUtils
                        .isFloatBiggerOrEqualsZero(mThemeItem.getPrice())
                        && (mThemeItem.getVerifyFlag() == 0 || !TextUtils
                        .equals(mThemeItem.getOpenId(), mVivoAccount.getAccountInfo("openid")))) {
                    if (mHasPayed) {
                        if (TextUtils.isEmpty(mVivoAccount
                                .getAccountInfo("openid"))) {     // 无账号
                            mFooterManager.setChargeOwnDownloadedView(mThemeItem);
                        } else {
                            mFooterManager.setLoadingView();
                            mPaymentManager.startAuthorize(mPkgId, mResType,
                                    mThemeItem.getPrice(), "own",
                                    mHasPayed);// 联网后进行授权
                        }
                    } else {
                        if (mIsExchange) {
                            if (mDetailUpdateEnd) {
                                mFooterManager.setExchangeOwnDownloadedView(mThemeItem);
                            } else {
                                mFooterManager.setLoadingView();
                            }
                        } else if ((mListType == 1) && !mLocalTryuse) {
                            mLocalTryuse = true;
                            mFooterManager.setLoadingView();
                            mPaymentManager.startAuthorize(mPkgId, mResType, mThemeItem.getPrice(), "own", mHasPayed);//联网后进行授权
                        } else {
                            mFooterManager.setChargeOwnDownloadedView(mThemeItem);
                        }
                    }
                } else {
                    mFooterManager.setDownloadedView(3);
                }
            }
        }
    }

    /**
     * Asks the downloader for its live state. Running (1) and paused (0) set the item's own state
     * to the opposite code, 0 and 1, as startDownloadRes and startPauseDownloadRes do. Any other
     * value means nothing is active: an update falls back to the downloaded footer, and a first
     * download to the undownloaded one.
     */
    private void initDownloadingBtnState(String price, int progress) {
        int downloadState = ResDownloadUtils.getCurDownloadingState(mResType, mPkgId);
        LogUtils2.i(TAG, "initDownloadingBtnState "+ "downloadState = " + downloadState + "mResType = " + mResType +" mPkgId = " + mPkgId);
        if (downloadState == 1) { // 下载中
            mThemeItem.setDownloadState(0);
            if (ThemeUtils.isTryuseRes(mNewRight)) {
                if (mIsExchange) {
                    mFooterManager.setExchangeDownloadingView(mThemeItem);
                } else {
                    mFooterManager.setChargeDownloadingView(mThemeItem);
                }
            } else {
                mFooterManager.setDownloadingView(progress);
            }
        } else if (downloadState == 0) { // 暂停
            mThemeItem.setDownloadState(1);
            if (ThemeUtils.isTryuseRes(mNewRight)) {
                if (mIsExchange) {
                    mFooterManager.setExchangeParseView(mThemeItem);
                } else {
                    mFooterManager.setChargeDownloadingPauseView(mThemeItem);
                }
            } else {
                mFooterManager.setDownloadingPauseView(mThemeItem);
            }
        } else if (mThemeItem.getHasUpdate()) {  // 更新包下载
            initDownloadedBtnState();
        } else {                      // 首次下载
            // 按钮初始化
            initUndownloadState(price);
        }
    }

    /**
     * Clears the downloading flags, then checks in order. Detail not loaded shows loading; a
     * negative price or a paid item shows plain download; a positive price outside exchange shows
     * the charge view; zero shows the free-limit view; what remains, a positive price in exchange
     * mode, shows the exchange view. Example: price "0", unpaid, with the detail loaded, gives the
     * free-limit view.
     */
    private void initUndownloadState(String price) {
        mThemeItem.setFlagDownloading(false);
        mThemeItem.setDownloadingProgress(0);
        LogUtils2.i(TAG, "initUndownloadState mDetailUpdateEnd = " + mDetailUpdateEnd + " mIsExchange = " + mIsExchange + " price = " + price + " mHasPayed = " + mHasPayed);
        if (!mDetailUpdateEnd) {  //没有更新完毕
                mFooterManager.setLoadingView();
        } else if (MathUtils.isFloatLessThanZero(price) || mHasPayed) { // 随时看资源或者已经购买过
            mFooterManager.setUndownloadView();
        } else if (MathUtils.isFloatBiggerThanZero(price) && !mIsExchange) { // 收费资源
            mFooterManager.setChargeUndownloadView(mThemeItem);
        } else if (MathUtils.isFloatEqualsZero(price)) {
            mFooterManager.setChargeFreeLimitView(mThemeItem);
        } else { // 兑换资源
            mFooterManager.setExchangeTryDefualtView(mThemeItem);
        }
    }

    /**
     * Adds FLAG_SECURE only when isLimit is true; onCreate has already set the flag either way.
     */
    private void limitScreenShot(boolean isLimit) {
        if (isLimit) {
            Window win = getWindow();
            if (win == null) {
                return;
            }

            WindowManager.LayoutParams params = win.getAttributes();
            win.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Loads a reward video ad for the try-out choice. Closing the ad without the reward loads the
     * next ad, so one is ready for the next tap. Closing it after the reward applies a 30-minute
     * try-out through startApplyRes(true, true), which skips the classic desktop prompt, and
     * reports it.
     */
    public void loadAd() {
        mRewardVideoListener  = new RewardVideoListener(findViewById(android.R.id.content), posId, sceneIdVideo, reqId, new RewardVideoListener.RewardCallback() {
            @Override
            public void onAdClosed() {
                vivoRewardVideoAd.loadAd();
            }

            @Override
            public void onAdClosedAfterEarnReward() {
                TaskCompleteReporter.getInstance().reportTaskCompleted("1004",
                        mThemeItem.getResId(), String.valueOf(mThemeItem.getCategory()));
                TryUseUtils.cancelTryUseIfNeededTimer(mContext);
                startApplyRes(true, true);
                VivoDataReporterOverseas.getInstance().reportResPreviewDetailTryNowButtonClick(mThemeItem.getCategory(), pfrom, mThemeItem.getResId(), false);
                VivoDataReporterOverseas.getInstance().reportAdClosedAfterEarnReward(sceneIdVideo, 4,
                        posId, reqId, 3);
            }
        }, true);
        vivoRewardVideoAd = new VivoRewardVideoAd(ThemeApp.getInstance(), mRewardVideoListener, reqId, posId);
        vivoRewardVideoAd.loadAd();
        //上报Ad开始
        VivoDataReporterOverseas.getInstance().reportAdInterface(sceneID, 3, 3);
        VivoDataReporterOverseas.getInstance().reportAdRequest(sceneID, 3,
                posId, reqId, "6", 3);
    }

    /**
     * 上报底部按钮的曝光
     *
     * @param buttonList
     */
    private void reportMarkUpViewButtonExpose(ArrayList<String> buttonList) {
        // Maps each footer label to its exposure report, and the first matching label wins. Pause
        // matches by containment, so a progress label such as "45%" counts as pause.
        LogUtils2.v(TAG, "reportMarkUpViewButtonExpose");
        if (buttonList != null && buttonList.size() > 0) {
            for (int i = 0; i < buttonList.size(); i++) {
                if (TextUtils.equals(buttonList.get(i), getString(R.string.download))) {
                    VivoDataReporterOverseas.getInstance().reportResPreviewDetailDownloadButtonExpose(mResType, pfrom, mResId, true, mRequestItem);
                } else if (buttonList.get(i).contains(getString(R.string.resource_pause_text)) || buttonList.get(i).contains("%")) {
                    VivoDataReporterOverseas.getInstance().reportResPreviewDetailPauseButtonExpose(mResType, pfrom, mResId, true);
                } else if (TextUtils.equals(buttonList.get(i), getString(R.string.resource_btn_proceed_download))) {
                    VivoDataReporterOverseas.getInstance().reportResPreviewDetailContinueButtonExpose(mResType, pfrom, mResId, true);
                } else if (TextUtils.equals(buttonList.get(i), getString(R.string.apply))) {
                    VivoDataReporterOverseas.getInstance().reportResPreviewDetailApplyButtonExpose(mResType, pfrom, mResId, true);
                } else if (TextUtils.equals(buttonList.get(i), getString(R.string.del_text))) {
                    VivoDataReporterOverseas.getInstance().reportResPreviewDetailDeleteButtonExpose(mResType, pfrom, mResId, true);
                } else if (TextUtils.equals(buttonList.get(i), com.evmerel.theme.utils.CommonUtils2.checkWlanString(getString(R.string.download_wait)))) {
                    VivoDataReporterOverseas.getInstance().reportResPreviewDetailWaitWIFIButtonExpose(mResType, pfrom, mResId, true);
                } else if (TextUtils.equals(buttonList.get(i), getString(R.string.resource_btn_update))) {
                    VivoDataReporterOverseas.getInstance().reportResPreviewDetailUpdateButtonExpose(mResType, pfrom, mResId, true);
                } else if (TextUtils.equals(buttonList.get(i), getString(R.string.one_day_try))) {
                    VivoDataReporterOverseas.getInstance().reportResPreviewDetailFreeTryButtonExpose(mResType, pfrom, mResId, true);
                } else if (TextUtils.equals(buttonList.get(i), getString(R.string.try_now))) {
                    VivoDataReporterOverseas.getInstance().reportResPreviewDetailTryNowButtonExpose(mResType, pfrom, mResId, true);
                } else if(TextUtils.equals(buttonList.get(i), getString(R.string.buy_now))){
                    VivoDataReporterOverseas.getInstance().reportResPreviewDetailBuyNowButtonExpose(mResType, pfrom, mResId, true);
                }
            }
        }
    }

    /**
     * Binds the views and picks the preview. A built-in font in category 4 whose res id parses to
     * 1 or 2 gets a text sample in the matching system typeface, shown instead of the pager.
     * Anything else, including a non-numeric id that leaves systemId at 0, shows the image pager.
     * The indicator appears only for more than one page, the footer is hidden for DIY, and the
     * footer manager is created once.
     */
    public void setupViews() {
        mRootLayout = (RelativeLayout) findViewById(R.id.res_full_preview_parent);
        mViewPager = (EasyDragViewPager) findViewById(R.id.image_list_vp);
        mPreviewLayout = (RelativeLayout) findViewById(R.id.res_full_preview_system_font_layout);
        mFontType = (TextView) mPreviewLayout.findViewById(R.id.font_name);
        mSystemFontFirstHalfOfCapital = (TextView) mPreviewLayout.findViewById(R.id.system_font_first_half_of_capital);
        mSystemFontSecondHalfOfCapital = (TextView) mPreviewLayout.findViewById(R.id.system_font_second_half_of_capital);
        mSystemFontLowerCaseFirstHalf = (TextView) mPreviewLayout.findViewById(R.id.system_font_lower_case_first_half);
        mSystemFontLowerCaseSecondHalf = (TextView) mPreviewLayout.findViewById(R.id.system_font_lower_case_second_half);
        mSystemFontNumber = (TextView) mPreviewLayout.findViewById(R.id.system_font_number);

        PreviewSizeUtils.updatePreviewHeight(mViewPager, mThemeItem,
                false, PreviewSizeUtils.getScreenRatio(ThemeUtils.getFocusScreenId()), diyShowType);

        boolean useVirtualFont = false;
        // With no item, the category defaults to 1, which skips the font preview.
        int resType = mThemeItem != null ? mThemeItem.getCategory() : 1;
        if (resType == 4) {
            if (null != mThemeItem && mThemeItem.getIsInnerRes()) {
                Typeface typefaceEnglish = Typeface.createFromFile("/system/fonts/Roboto-Regular.ttf");
                Typeface typefaceNormal = Typeface.createFromFile("/system/fonts/DroidSansFallbackBBK.ttf");
                if (typefaceNormal != null && typefaceEnglish != null) {
                    int systemId = 0;
                    try {
                        systemId = Integer.parseInt(mThemeItem.getResId());
                    } catch (Exception e) {
                        LogUtils2.d(TAG, "setupViews: Integer.parseInt Exception = " + e.getMessage());
                    }

                    Typeface targetTypeface = null;
                    int targetFontRes = R.string.system_font_name;
                    switch (systemId) {
                        case 1:
                            targetTypeface = typefaceEnglish;
                            break;
                        case 2:
                            targetTypeface = typefaceNormal;
                            targetFontRes = R.string.system_font_normal_name;
                            break;
                        default:
                            break;
                    }

                    if (null != targetTypeface) {
                        useVirtualFont = true;
                        mPreviewLayout.setVisibility(View.VISIBLE);
                        mViewPager.setVisibility(View.GONE);
                        mFontType.setText(targetFontRes);
                        mFontType.setTypeface(targetTypeface);
                        mSystemFontFirstHalfOfCapital.setTypeface(targetTypeface);
                        mSystemFontSecondHalfOfCapital.setTypeface(targetTypeface);
                        mSystemFontLowerCaseFirstHalf.setTypeface(targetTypeface);
                        mSystemFontLowerCaseSecondHalf.setTypeface(targetTypeface);
                        mSystemFontNumber.setTypeface(targetTypeface);
                        mPreviewLayout.setOnClickListener(this);
                    }
                }
            }
        }
        if (!useVirtualFont) {
            mViewPager.setAdapter(mAdapter);
        }

        mViewPager.setCurrentItem(mPos);

        mBannerIndicator = (BannerIndicator) findViewById(R.id.image_indicator);
        mViewPager.setNewIndicator(mBannerIndicator);

        // mAdapter is null when initData found no item, so the indicator stays in its default
        // state.
        if (null != mAdapter && mAdapter.getCount() > 1) {
            mBannerIndicator.setVisibility(View.VISIBLE);
            mBannerIndicator.setUpBannerIndicatorView(mAdapter.getCount(), mPos);
        }

        mFooterView = (FooterViewForFullPreview) findViewById(R.id.footer);
        mFooterView.initStyle(1);
        ThemeUtils.setNightMode(mFooterView, 0);
        if (mIsFromDiy) {
            mFooterView.setVisibility(View.GONE);
        } else {
            mFooterView.setVisibility(View.VISIBLE);
        }

        if (mFooterManager == null) {
            mFooterManager = new FooterManager(mFooterView, null, this);
        }
    }

}
