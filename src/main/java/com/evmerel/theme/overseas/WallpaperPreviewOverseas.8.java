package com.evmerel.theme.overseas;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.label.LabelListener;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetTiconNumberTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResPreviewReceiverManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.RecommendUtils;
import com.evmerel.theme.utils.SnackbarUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.local.ItzPaperUtils;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.RechargeLayout;
import com.evmerel.theme.widget.ResPreviewAdFootLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.WallpaperAppBarLayoutBehavior;

import account2.VivoAccountManager;

import apply.ApplyFlagUtils;

import io.github.iamyours.flingappbarlayout.AppBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import util.DownloadStateManager;
import util.FileUtils;
import app.price.MathUtils;
import app.util.LogUtils2;
import util.ResExchangeManager;
import app.util.TaskExecutor;

/**
 * 壁纸类详情页逻辑全集
 */
public class WallpaperPreviewOverseas extends FragmentActivity implements ResPreviewReceiverManager.PreviewCallback,
        ThemeDialogManager.DialogManagerListener, com.evmerel.theme.payment.utils.PaymentManager.PaymentCallback,
        ResExchangeManager.ResExchangeListener, ResDeleteManager.ResDeleteListener, LoadLocalDataTask.Callbacks,
        FooterManager.ButtonActionListener, AppBarLayout.b_2, WallpaperAppBarLayoutBehavior.Callback,
        View.OnClickListener, ResPreviewBasicInfoLayout.Listener,
        GetTiconNumberTask.Callback, LabelListener, RechargeLayout.RechargeListener
{
    private static final String TAG = WallpaperPreviewOverseas.class.getSimpleName();
    /**
     * Static, so the count is shared by every instance of this activity.
     */
    private static int PRICEERROR_NUM = 0;

    private Context mContext;
    private AppBarLayout mAppBarLayout;
    private FooterManager mFooterManager;
    private FooterViewForFullPreview mFooterViewFullPreview = null;
    public EasyDragViewPager mViewPager = null;
    private ResPreviewBasicInfoLayout mBasicInfoLayout = null;
    private RecommendUtils mRecommendUtils = null;
    private Handler mHandler;

    public ArrayList<ThemeItem> mList = new ArrayList<ThemeItem>();
    private ArrayList<String> mCancelIdList = new ArrayList<String>();
    private ArrayList<ThemeItem> mWallpapers = null;
    public ArrayList<ThemeItem> mListForDetailRelate = new ArrayList<ThemeItem>();
    public ThemeItem mThemeItem;

    private int mInnerSize = -1;
    private boolean mIsOffShelves = false;
    private boolean mIsOverseas = false;
    private boolean mHasPayed = false;
    protected boolean mDetailUpdateEnd = false;
    private boolean mPriceError = false;

    public ThemeDialogManager mDialogManager = null;
    public com.evmerel.theme.payment.utils.PaymentManager mPaymentManager = null;
    private LoadLocalDataTask mLoadLocalDataTask = null;
    private ResListUtils.ResListInfo mResListInfo = null;
    private VivoAccountManager mVivoAccount = null;
    private AccountLoadState mAccountLoadState = AccountLoadState.INIT;

    public enum AccountLoadState {
        INIT,
        TRYUSE_LOAD,
        PURCHASE_LOAD,
        COLLECT_LOAD,
    }

    private String mOldRight = "";
    private String mNewRight = "";
    private String mPkgId = "";
    private String mResId = "";
    private String mCpOrderNumber = "";
    private String mOrderNumber = "";
    private String mAccessKey = "";
    private String mNotifyUrl = "";
    private String mSign = "";

    private int mResType = 9;

    protected boolean mIsExchange = false;
    ResPreviewAdFootLayout resPreviewAdFootLayout = null;

    private boolean mRebuy = false;

    //进入裁剪界面
    void goToCropActivity() {
        try {
            Intent cropIntent = new Intent("com.vivo.gallery.SET_WALLPAPER");
            boolean isitz = false;
            File curFile = null;
            String curPaperPath = getCurPaperPath();
            // An .itz path is not handed over as is: the gallery gets the file from
            // ItzPaperUtils.getItzPaperPath, and the resource id is added as an extra below.
            if (curPaperPath.endsWith(".itz")) {
                String itzThumbPath = ItzPaperUtils.getItzPaperPath(curPaperPath);
                isitz = true;
                curFile = new File(itzThumbPath);
            } else {
                curFile = new File(getCurPaperPath());
            }

            if (ThemeUtils.isNOrLater()) {
                cropIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //适配android N
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", curFile);
                cropIntent.setDataAndType(contentUri, "image/*");
                grantUriPermission("com.vivo.gallery", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Before N a plain file Uri is used, so the theme data directory's permissions are
                // changed first for the gallery to read it; a failure there is only logged and the
                // intent is still sent.
                Uri originUri = Uri.fromFile(curFile);
                cropIntent.setDataAndType(originUri, "image/*");
                try {
                    FileUtils.chmodFile(new File(ThemeConstants.DATA_THEME_PATH));
                    Runtime.getRuntime().exec("chmod -R 755 /data/bbkcore/theme/.dwd/c/o/m/b/b/k/t/h/e/m/e/W/");
                } catch (Exception e1) {
                    LogUtils2.v(TAG, "==goToCropActivity==failed!! e1 +" + e1.getMessage());
                }
            }
            cropIntent.putExtra("set-as-wallpaper", true);
            cropIntent.putExtra("bg_path", "111");
            if(isitz && mThemeItem != null){
               cropIntent.putExtra("itz_paper_id", mThemeItem.getResId());
            }
            // Request code 111 must match the check in onActivityResult, or the apply flags are
            // never rewritten.
            startActivityForResult(cropIntent, 111);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.v(TAG, "==goToCropActivity==failed!! e +" + e.getMessage());
        }
    }

    //长按按钮弹窗
    public void handleBtnLongClick() {
        LogUtils2.i(TAG, "handleBtnLongClick");
        // mFooterViewFullPreview must be non-null here, as its state is read without a check.
        if (mDialogManager == null) {
            return;
        }
        int btnState = mFooterViewFullPreview.getBtnState();
        if (btnState == 49
                || btnState == 50
                || btnState == 54
                || btnState == 55) {
            // 满足条件才弹出弹窗
            if (ThemeUtils.isVivoPhone()) {
                mDialogManager.showPopupWindow(mFooterViewFullPreview.getmRightBtn());
            } else {
                mDialogManager.showPopupWindow(mFooterViewFullPreview.getmLeftBtn());
            }
        }
    }

    public void handleCenterBtnClick() {
        if (mIsOverseas && mFooterViewFullPreview.getmCenterBtn() != null) {
            reportBtnClickOversea(mFooterViewFullPreview.getmCenterBtn().getText(), ThemeApp.startPath);
        }

        // 按底部按钮状态分发
        int btnState = mFooterViewFullPreview.getBtnState();
        switch (btnState) {
            case 51:
            case 56:
            case 61:
            case 63:
                startFullScreenPreview();
                break;
            case 58:
                // A negative price downloads as "free", anything else as "own"; this path passes
                // true, while the right-button downloads pass false.
                if (mThemeItem != null && MathUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                    if (canDo(true)) {
                        startDownloadRes("free", true);
                    }
                } else {
                    if (canDo(true)) {
                        startDownloadRes("own", true);
                    }
                }
                break;
            default:
                break;
        }
    }

    // 滑到最后一页时请求更多壁纸
    public void handleGetMorePapers() {
        if (mViewPager == null) {
            return;
        }
        int pos = mViewPager.getCurrentItem();
        int size = mList.size();
        // Also covers an empty list: position 0 with size 0 returns here.
        if (pos>=size) {
            return;
        }
        if (pos == size-1) { // 最后一个
            if (mHandler != null) {
                // Pending messages are dropped first, so repeated swipes on the last page queue a
                // single 100 message.
                mHandler.removeCallbacksAndMessages(null);
                Message msg = new Message();
                msg.what = 100;
                mHandler.sendMessage(msg);
            }
        }
    }

    public void handleLeftBtnClick() {
        if (mIsOverseas && mFooterViewFullPreview.getmLeftBtn() != null) {
            reportBtnClickOversea(mFooterViewFullPreview.getmLeftBtn().getText(), ThemeApp.startPath);
        }
        int btnState = mFooterViewFullPreview.getBtnState();
        switch (btnState) {
            case 48:
            case 49:
            case 50:
            case 52:
            case 53:
            case 54:
            case 55:
            case 57:
            case 60:
            case 62:
                startFullScreenPreview();
                break;
            case 51:
            case 56:
            case 58:
            case 59:
            case 61:
            case 63:
                startDelete();
                break;
        }
    }

    public void handleRightBtnClick() {
        if (mIsOverseas && mFooterViewFullPreview.getmRightBtn() != null) {
            reportBtnClickOversea(mFooterViewFullPreview.getmRightBtn().getText(), ThemeApp.startPath);
        }

        int btnState = mFooterViewFullPreview.getBtnState();
        switch (btnState) {
            case 48:
                if (canDo(true)) {
                    startDownloadRes("free", false);
                }
                break;
            case 49:
            case 54:
                startPauseDownload();
                break;
            case 50:
            case 55:
                if (canDo(true)) {
                    startResumeDownload();
                }
                break;
            case 52:
            case 60:
            case 61:
                startPurchase(true);
                break;
            case 53:
                if (canDo(true)) {
                    startDownloadRes("own", false);
                }
                break;
            case 51:
            case 56:
            case 57:
            case 58:
                startApply();
                break;
            case 62:
            case 63:
                showExchangeDialog();
                break;

        }
    }

    public void initCurrentThemeItem() {
        if (mList == null) {
            return;
        }
        int pageNow = 0;
        int viewPagerSize = 0;
        if (mViewPager != null && mAppBarLayout != null) {
            pageNow = mViewPager.getCurrentItem();
            viewPagerSize = mList.size();
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
            LogUtils2.d(TAG, "initCurrentThemeItem: position = " + pageNow + " ;mInnerSize = " + mInnerSize);
            // With mInnerSize still -1 no page qualifies (0 <= -1 is false), so every page gets
            // flag 3; once it is set, pages up to and including mInnerSize get 0.
            if (pageNow <= mInnerSize) {
                params.d(0);
            } else {
                params.d(3);
            }

        }
        mThemeItem = getCurPaper();
        ThemeItem tempThemeItem = null;

        if (mThemeItem == null) {
            return;
        }

        if (!TextUtils.isEmpty(mThemeItem.getPackageId())) {
            //根据packageId找到本地同一类型的资源
            tempThemeItem = ThemeUtils.getThemeItem(this, mThemeItem.getPackageId(), mThemeItem.getCategory());
        } else if (!TextUtils.isEmpty(mThemeItem.getResId())) {
            tempThemeItem = ThemeUtils.getThemeItemByResId(this, mThemeItem.getResId(), mThemeItem.getCategory());
        }
        // The local copy wins, but it takes the update flag, category, usage and end time from the
        // list item, and keeps the higher edition (list 3, local 2 gives 3).
        if (tempThemeItem != null) {
            tempThemeItem.setHasUpdate(mThemeItem.getHasUpdate());
            tempThemeItem.setCategory(mThemeItem.getCategory());
            if (mThemeItem.getEdition() > tempThemeItem.getEdition()) {
                tempThemeItem.setEdition(mThemeItem.getEdition());
            }

            tempThemeItem.setUsage(mThemeItem.getUsage());

            // Prices are copied only when the list price is zero or more, so a negative list price
            // never overwrites the local one.
            if (MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice())) {
                tempThemeItem.setPrice(mThemeItem.getPrice());
                tempThemeItem.setPrePrice(mThemeItem.getPrePrice());
                tempThemeItem.setBeforeTaxprice(mThemeItem.getBeforeTaxprice());
                tempThemeItem.setBeforeTaxPreprice(mThemeItem.getBeforeTaxPreprice());
            }
            tempThemeItem.setEndLeftTime(mThemeItem.getEndLeftTime());

            mThemeItem = tempThemeItem;
        }

        if (mThemeItem != null) {
            mPkgId = mThemeItem.getPackageId();
            mResId = mThemeItem.getResId();
            mNewRight = mThemeItem.getRight();
            // Both rights start equal for each newly selected item.
            mOldRight = mNewRight;
            mHasPayed = mThemeItem.getHasPayed();
            LogUtils2.i(TAG, "initData----mHasPayed = " + mThemeItem.getHasPayed()
                    + " getRight = " + mThemeItem.getRight() + " category = " + mThemeItem.getCategory() + " mResId = "
                    + mResId + " name = = " + mThemeItem.getName());
        }
    }

    public void initDownloadedBtnState() {
        if (mThemeItem == null) {
            return;
        }
        LogUtils2.i(TAG, "initDownloadedBtnState update = " + mThemeItem.getHasUpdate() + " mThemeItem.getPrice() = "
                + mThemeItem.getPrice() + " mThemeItem.getVerifyFlag() =" + mThemeItem.getVerifyFlag() + ",mDetailUpdateEnd = " + mDetailUpdateEnd);
        // netState is true when the network is disconnected.
        boolean netState = NetworkUtilities.isNetworkDisConnect() ? true : false;
        if (mThemeItem.getHasUpdate()) {
            // 本地等待更新
            if (!mDetailUpdateEnd && !netState) {
                mFooterManager.setWallpaperUpdateLoadingView();//详情数据还没查询到
            } else {
                // 本地可更新
                mFooterManager.setWallpaperUpdateView(mThemeItem);
            }
        } else {
            // Paid or free-limited items count as a wrong account when the item is unverified or
            // its openid differs from the logged-in one.
            if (MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice()) && (mThemeItem.getVerifyFlag() == 0 || !TextUtils.equals(mThemeItem.getOpenId(), mVivoAccount.getAccountInfo("openid")))) {
                LogUtils2.i(TAG, "account wrong!");
                if (mHasPayed) {
                    if (TextUtils.isEmpty(mVivoAccount.getAccountInfo("openid"))) {
                        mFooterManager.setWallpaperChargeDownloadedWrongAccountView(mThemeItem);
                    } else {
                        mFooterManager.setLoadingView();
                        // A paid item with a logged-in account is authorized again; the footer
                        // shows loading until the payment callback arrives.
                        mPaymentManager.startAuthorize(mThemeItem.getPackageId(), 9, mThemeItem.getPrice(), "own", mHasPayed);
                    }
                } else if (mIsExchange) {
                    if (mDetailUpdateEnd) {
                        mFooterManager.setWallpaperExchangeOwnDownloadedView(mThemeItem);
                    } else {
                        mFooterManager.setLoadingView();
                    }
                } else {
                    mFooterManager.setWallpaperChargeDownloadedWrongAccountView(mThemeItem);
                }
            } else {
                // This is a string compare, so only the exact text "-1" passes here.
                if (mHasPayed || "-1".equals(mThemeItem.getPrice())) {
                    mFooterManager.setWallpaperDownloadedView(mThemeItem);
                } else {
                    mFooterManager.setWallpaperChargeDownloadedWrongAccountView(mThemeItem);
                }
            }
        }

    }

    public void initDownloadingBtnState() {
        if (mThemeItem == null) {
            return;
        }
        int downloadState = DownloadStateManager.getCurDownloadingState(mResType, mPkgId);
        LogUtils2.i(TAG, "initDownloadingBtnState downloadState = " + downloadState + " mIsExchange:" + mIsExchange);
        // The manager's state 1 maps to item state 0 and 0 to 1; any other value falls back to the
        // downloaded or undownloaded footer.
        if (downloadState == 1) { //下载中
            mThemeItem.setDownloadState(0);
            if (MathUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                mFooterManager.setWallpaperDownloadingView(mThemeItem);
            } else {
                mFooterManager.setWallpaperChargeDownloadingView(mThemeItem);
            }

        } else if (downloadState == 0) {
            mThemeItem.setDownloadState(1);
            if (MathUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                mFooterManager.setWallpaperDownloadingPauseView(mThemeItem);
            } else {
                mFooterManager.setWallpaperChargeDownloadingPauseView(mThemeItem);
            }
        } else {
            if (mThemeItem.getHasUpdate()) {
                initDownloadedBtnState();
            } else {
                initUndownloadBtnState();
            }
        }
    }

    /**
     * Clears per-item payment and order state before the current page's item is reloaded.
     * PRICEERROR_NUM is static, so this resets it for every instance.
     */
    public void initGlobalVariable() {
        mIsOffShelves = false;
        mHasPayed = false;
        mCpOrderNumber = "";
        mOrderNumber = "";
        mAccessKey = "";
        mNotifyUrl = "";
        mSign = "";
        mPriceError = false;
        mAccountLoadState = AccountLoadState.INIT;
        PRICEERROR_NUM = 0;
        mDetailUpdateEnd = false;
        mListForDetailRelate.clear();
        // Must stay last: it fills mHasPayed, ids and rights again from the item on the current
        // page.
        initCurrentThemeItem();
    }

    public void initUndownloadBtnState() {
        LogUtils2.i(TAG, "initUndownloadBtnState");
        if (mThemeItem == null) {
            return;
        }
        // Until detail data arrives only a loading footer is shown.
        if (!mDetailUpdateEnd) {
            mFooterManager.setLoadingView();
        } else {
            mThemeItem.setFlagDownloading(false);
            mThemeItem.setDownloadingProgress(0);
            // Order matters: negative price or already paid comes first, then positive and neither
            // paid nor exchanged, then zero price whatever the exchange flag, then the rest,
            // positive exchange items.
            if (MathUtils.isFloatLessThanZero(mThemeItem.getPrice()) || mHasPayed) {
                mFooterManager.setWallpaperUndownloadView(mThemeItem);
            } else if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice()) && !mHasPayed && !mIsExchange) {
                mFooterManager.setWallpaperChargeUnBuyView(mThemeItem);
            } else if (MathUtils.isFloatEqualsZero(mThemeItem.getPrice())) {
                mFooterManager.setWallpaerChargeFreeLimitView(mThemeItem);
            } else {
                mFooterManager.setWallpaperUnExchangeView(mThemeItem);
            }
        }
    }

    @Override
    public void leftBtnClick() {
        // Click status is reset before dispatching on the button state.
        initBtnClickStatus();
        handleLeftBtnClick();
    }


    public void loadLocalData() {
        // Any existing load task is handled before a new one is created for the wallpaper list.
        existLoadLocalDataTask();
        mLoadLocalDataTask = new LoadLocalDataTask(9, 2,
                mWallpapers, this);
        try {
            TaskExecutor.getInstance().postTask(mLoadLocalDataTask, new String[]{""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 111) {
            String deskTopFlag = ApplyFlagUtils.getWallApplyFlag(this);
            String lockFlag = ApplyFlagUtils.getLockApplyFlag(this);
            LogUtils2.i(TAG, "deskTopFlag = " + deskTopFlag + " lockFlag = " + lockFlag);
            // Desktop and lock flags are checked separately; only a flag containing "/wallpaper/"
            // is replaced with the "diy_apply_itz_" form plus the resource id. Results other than
            // RESULT_OK change nothing.
            if (mThemeItem != null && deskTopFlag != null && deskTopFlag.contains("/wallpaper/")) {
                ApplyFlagUtils.setWallApplyFlag(this, "diy_apply_itz_deskTop_" + mThemeItem.getResId());
            }
            if (mThemeItem != null && lockFlag != null && lockFlag.contains("/wallpaper/")) {
                ApplyFlagUtils.setLockApplyFlag(this, "diy_apply_itz_lock_" + mThemeItem.getResId());
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Results are set before super.onBackPressed, which finishes the activity; a result set
        // after finishing is not delivered.
        collectSetResult();
        exchangeSetResult();
        super.onBackPressed();
        if (mThemeItem != null) {
            mThemeItem.setTagList(null);
        }
    }

    @Override
    public void onCancelClick() {
        LogUtils2.d(TAG, "cancel btn click, dialog dismiss!");
        hideRechargeDialog();
    }

    @Override
    public void onCheckBoughtError(boolean isConfirmUser) {
        // Payment callbacks are ignored once the activity is finishing or has no payment manager.
        if (mPaymentManager == null || isFinishing()) {
            return;
        }
        if (isConfirmUser) {
            mDialogManager.showTcoinPayErrorDialog(mContext, ()->onTcoinPayErrorConfirmed());
        }
        updateBtnState();
    }

    @Override
    public void onCheckBoughtFailed(boolean isThemeOffShelves, boolean isPolling) {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }

        // The off-shelves flag is kept before branching. Polling retries the check; off-shelves
        // reports the failure; otherwise the bought flow starts.
        mRebuy = isThemeOffShelves;
        if (isPolling) {
            mPaymentManager.pollingCheckBought();
        } else if (isThemeOffShelves) {
            mPaymentManager.checkBoughtFailed(mContext, mThemeItem, isThemeOffShelves);
            updateBtnState();
        } else {
            startBoughtRes();
        }
    }

    @Override
    public void onCheckBoughtSuccess() {
        if (mPaymentManager == null || isFinishing()) {
            return;
        }

        if (mThemeItem != null) {
            // The purchase is saved locally only for a price of zero or more.
            if (MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice())) {
                //保存购买信息
                com.evmerel.theme.payment.utils.PaymentManager.setThemeHasPayed(this, mThemeItem.getResId(), 9);
                mHasPayed = true;
            }

            // A finished purchase downloads at once when autoDownload allows, passing the update
            // flag; otherwise only the buttons are refreshed.
            if (autoDownload()) {
                startDownloadRes("own", mThemeItem.getHasUpdate());
            } else {
                //在购买结束后刷界面
                updateBtnState();
            }
        }
    }

    public void onCheckPaymentFailed() {
        //在购买结束后刷界面
        updateBtnState();
    }

    public void onCheckPaymentSuccess() {
        if (mPaymentManager == null || isFinishing() || mThemeItem == null) {
            return;
        }

        LogUtils2.i(TAG, "onCheckPaymentSuccess");
        // Type 9 is the same value mResType starts with and the one passed in the other
        // startAuthorize call.
        mPaymentManager.startAuthorize(mThemeItem.getPackageId(), 9, mThemeItem.getPrice(), "own", mHasPayed);
    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> checkPointInfo) {
        //在购买结束后刷界面
        updateBtnState();
        // mPaymentManager, mThemeItem and mResListInfo must already be set when this callback
        // arrives.
        mPaymentManager.showConfirmOrderDialog(WallpaperPreviewOverseas.this, mThemeItem, false, checkPointInfo, mResListInfo.requestItem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_close_button:
                // The resource id of the current item is recorded in the app-wide map with "1";
                // mThemeItem must be non-null.
                ThemeApp.getInstance().hashMap.put(mThemeItem.getResId(), "1");
                break;
            case R.id.cancel_two_ad:
                ThemeApp.getInstance().hashMapForTwoAd.put(mThemeItem.getResId(), "1");
                // The second ad is also hidden and its footer removed from the recommend list.
                resPreviewAdFootLayout.setVisibility(View.GONE);
                mRecommendUtils.removeFootView();
                break;
        }
    }

    @Override
    public void onCollectSelect() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            LogUtils2.d(TAG, "SnackbarTag onCollectSelect: showNetworkErrorSnackbar");
            SnackbarUtils.showNetworkErrorSnackbar(findViewById(android.R.id.content));
            return;
        }
        if (mVivoAccount.isLogin()) {
            mBasicInfoLayout.setmCancelIdList(mCancelIdList);
            mBasicInfoLayout.handleCollectClick(getPfrom());
        } else {
            // Without login the state records that collecting started the login, and the click is
            // not handled now.
            mAccountLoadState = AccountLoadState.COLLECT_LOAD;
            mVivoAccount.toVivoAccount(this);
        }
    }
}
