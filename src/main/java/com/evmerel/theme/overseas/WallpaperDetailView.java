/*
 * Shows a wallpaper's details, recommendations and action buttons in a full-width popup, taking
 * all state from the hosting WallpaperPreviewOverseas activity. The constructor inflates the
 * layout, copies the item, mode and related list from the activity, then builds the views and
 * fills them. That order matters because the view setup returns early without an item, and the
 * update methods skip null views. updateBtnState picks a footer button layout from the item's
 * download, update, price, payment and exchange flags through FooterManager. FooterManager calls
 * back into the click handlers, which route each numeric button state to an activity action such
 * as download, purchase, apply, delete or preview.
 */
package com.evmerel.theme.overseas;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.RecommendUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;

import java.util.ArrayList;

import account2.VivoAccountManager;

import app.price.MathUtils;
import tools.DownloadStateManager;
import app.util.LogUtils2;

public class WallpaperDetailView extends PopupWindow implements FooterManager.ButtonActionListener {
    private String mTag = "WallpaperDetailView";
    private ResPreviewBasicInfoLayout mBasicInfoLayout = null;
    private FooterViewForResPreview mFooterView = null;
    protected RecommendUtils mRecommendLayout = null;
    private View mContentView;
    private View mDividerView;
    private int mType = 0;
    private int mCfrom = -1;
    private String mPfrom;
    private ThemeItem mThemeItem;
    protected VivoAccountManager mAccountManager = null;
    public FooterManager mPresenter;
    public ArrayList<ThemeItem> mRelateList = new ArrayList<>();
    /**
     * Must be a WallpaperPreviewOverseas, because every state read and action in this class casts
     * it to that type.
     */
    private Context mContext;

    public WallpaperDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The steps must run in this order: initData supplies mThemeItem, which initDetailViews
        // needs before it creates the layouts and presenter that the update calls use.
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mInflater.inflate(2131493298, null);
        mContext = context;
        initData();
        initDetailViews();
        initPopWindow();
        updateBasicInfoLayout(mThemeItem);
        updateRecommendLayout(mRelateList);
        updateBtnState();
    }

    /**
     * 初始化PopWindow的参数
     */
    public void initPopWindow() {
        this.setContentView(mContentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting it focusable and outside-touchable lets a touch outside the popup dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, 2131100506)));
    }

    private void initDetailViews() {
        if (mThemeItem == null) {
            return;
        }

        // If there is no item the method has already returned, so mBasicInfoLayout,
        // mRecommendLayout, mFooterView and mPresenter all stay null.
        mBasicInfoLayout = mContentView.findViewById(R.id.resc_basic_info_layout);
        mBasicInfoLayout.initData(mThemeItem.getResId(), 9, false, "-1".equals(mThemeItem.getPrice()), mThemeItem.getPackageId());
        mBasicInfoLayout.updateFontTypeIfNeed(mThemeItem, true);
        mDividerView = mBasicInfoLayout.findViewById(R.id.second_divider);
        mDividerView.setVisibility(View.GONE);

        mRecommendLayout = new RecommendUtils(mContext, mContentView);
        mRecommendLayout.initView();
        mRecommendLayout.updateLayoutInfo(9, mThemeItem.getResId(), mCfrom, mPfrom, null);

        mFooterView = mContentView.findViewById(R.id.footview);
        // The presenter is created only once, so repeated calls keep the same FooterManager and
        // its callback to this view.
        if (mPresenter == null) {
            mPresenter = new FooterManager(mFooterView, null, this);
        }

        // The network error snackbar is shown only in non-local mode and only when the context is
        // an Activity, because it needs the activity's content view as its parent.
        if (NetworkUtilities.isNetworkDisConnect() && mType != 0 && mContext instanceof Activity)
        {
            LogUtils2.d(mTag, "SnackbarTag initView: showNetworkErrorSnackbar");
            View parentView = ((Activity) mContext).findViewById(android.R.id.content);
            ToastUtils.showNetworkErrorSnackbar(parentView);
        }
    }

    public void initData() {
        mRelateList = ((WallpaperPreviewOverseas)mContext).getmListForDetailRelate();
        mType = ((WallpaperPreviewOverseas)mContext).getmType();
        mThemeItem = ((WallpaperPreviewOverseas)mContext).getmThemeItem();
        mCfrom = ((WallpaperPreviewOverseas)mContext).getCfrom();
        mPfrom = ((WallpaperPreviewOverseas)mContext).getPfrom();
        mAccountManager = VivoAccountManager.getInstance();
    }

    public void updateBasicInfoLayout(ThemeItem mThemeItem) {
        if (mThemeItem == null || mBasicInfoLayout == null) {
            return;
        }

        LogUtils2.i(mTag,"updateBasicInfoLayout getSize = "+mThemeItem.getSize() + " getVersion = "+mThemeItem.getVersion()+
                        " getModifyTime = "+mThemeItem.getModifyTime() + " getScore = "+mThemeItem.getScore() +
                        " name= "+mThemeItem.getName());

        // Several setters receive mType != 0, so local items (type 0) and online items can be
        // shown differently.
        mBasicInfoLayout.setAuthor(mThemeItem, mType != 0);

        mBasicInfoLayout.setPrice(mThemeItem);

        mBasicInfoLayout.updateFontTypeIfNeed(mThemeItem, false);

        mBasicInfoLayout.setDownloadCount(mThemeItem.getCount(), mType != 0);
        // 大小
        mBasicInfoLayout.setSizeForWallpaper(mThemeItem.getSize(), mThemeItem);

        mBasicInfoLayout.setVersion(mThemeItem.getVersion(), mThemeItem.getModifyTime(), mType != 0);
        mBasicInfoLayout.setRatingBarScore(mThemeItem.getScore(), mType != 0);


    }

    public void updateRecommendLayout(ArrayList<ThemeItem> mThemeItemList)
    {
        // Recommendations are shown only when the layout exists, the list is non-empty and an item
        // is set; otherwise the section is hidden and the passed list is emptied.
        if (mRecommendLayout != null && mThemeItemList != null && mThemeItemList.size() != 0 && mThemeItem != null) {
            mRecommendLayout.setViewGoneorVisibale(View.VISIBLE);
            mRecommendLayout.updateData(9, 2, mThemeItem.getResId(), mThemeItemList);
        } else {
            if (mRecommendLayout != null) {
                mRecommendLayout.setViewGoneorVisibale(View.GONE);
            }
            if(mThemeItemList != null) {
                mThemeItemList.clear();
            }
        }
    }

    public void updateBtnState()
    {
        if(mThemeItem!=null){  
            LogUtils2.i(mTag,"updateBtnState mType:"+mType+" update:"+mThemeItem.getHasUpdate()+" flagDownload:"+mThemeItem.getFlagDownload()+" flagDownloading"+mThemeItem.getFlagDownloading()+" downloadState:"+mThemeItem.getDownloadState());
        }
        // In local mode, a current pager page inside the activity's list gets the downloading
        // layout only when the item has an update, is downloaded and is downloading; any other
        // item gets the downloaded layout. Pages past the list get the system wallpaper layout.
        if (mType == 0) {
            if (((WallpaperPreviewOverseas)mContext).mViewPager.getCurrentItem() < ((WallpaperPreviewOverseas)mContext).mList.size()) {
                if (mThemeItem != null && mThemeItem.getHasUpdate() && mThemeItem.getFlagDownload() && mThemeItem.getFlagDownloading()) {
                    initDownloadingBtnState();
                } else {
                    initDownloadedBtnState();
                }
            } else {
                mPresenter.setWallpaperSystemView(mThemeItem);
            }
            return;
        }

        if (mThemeItem == null) {
            return;
        }

        // Online mode: a downloaded item shows downloading only while an update is in progress. A
        // not-downloaded item shows downloading if a download is running, and the undownloaded
        // layout otherwise.
        if (mThemeItem.getFlagDownload()) {
            if (mThemeItem.getHasUpdate() && mThemeItem.getFlagDownloading()) {
                initDownloadingBtnState();
            } else {
                initDownloadedBtnState();
            }
        } else if (mThemeItem.getFlagDownloading()) {
            initDownloadingBtnState();
        } else {
            initUndownloadBtnState();
        }
    }

    public void initUndownloadBtnState() {
        LogUtils2.i(mTag,"initUndownloadBtnState");
        if (mThemeItem == null) {
            return;
        }
        // Until the activity reports that the detail update has ended, only a loading footer is
        // shown, and the flags below are left untouched.
        if (!((WallpaperPreviewOverseas)mContext).getmDetailUpdateEnd()) {
            mPresenter.setLoadingView();
            return;
        }
        // Resetting the downloading flag and progress keeps a stale progress value from carrying
        // into the undownloaded layout.
        mThemeItem.setFlagDownloading(false);
        mThemeItem.setDownloadingProgress(0);
        // Price checks in order. A negative price or a payment already made gives the plain
        // undownloaded view. A positive price that is neither paid nor exchanged gives the buy
        // view. Anything left falls below; for example, price 0 unpaid gives the free-limit view,
        // and price 5 unpaid but exchanged gives the unexchanged view.
        if (MathUtils.isFloatLessThanZero(mThemeItem.getPrice()) || ((WallpaperPreviewOverseas)mContext).getHasPayed()) {
            mPresenter.setWallpaperUndownloadView(mThemeItem);
        } else if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice()) && !((WallpaperPreviewOverseas)mContext).getHasPayed() && !((WallpaperPreviewOverseas)mContext).getmIsExchange()) {
            mPresenter.setWallpaperChargeUnBuyView(mThemeItem);
        } else {
            if (MathUtils.isFloatEqualsZero(mThemeItem.getPrice())) {
                mPresenter.setWallpaerChargeFreeLimitView(mThemeItem);
            } else {
                mPresenter.setWallpaperUnExchangeView(mThemeItem);
            }
        }
    }

    public void initDownloadingBtnState() {
        if (mThemeItem == null) {
            return;
        }
        // The live state from DownloadStateManager takes priority over the item's stored
        // downloadState, which is overwritten below.
        int downloadState = DownloadStateManager.getCurDownloadingState(9, mThemeItem.getPackageId());

        LogUtils2.i(mTag,"initDownloadingBtnState downloadState = "+downloadState);
        // State 1 stores 0 on the item and shows the running-download view. State 0 stores 1 and
        // shows the paused view. A negative price picks the free variant and any other price the
        // charge variant.
        if (downloadState == 1) {
            mThemeItem.setDownloadState(0);
            if (MathUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                mPresenter.setWallpaperDownloadingView(mThemeItem);
            } else {
                mPresenter.setWallpaperChargeDownloadingView(mThemeItem);
            }

        } else if (downloadState == 0) {
            mThemeItem.setDownloadState(1);
            if (MathUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                mPresenter.setWallpaperDownloadingPauseView(mThemeItem);
            } else {
                mPresenter.setWallpaperChargeDownloadingPauseView(mThemeItem);
            }
        } else {
            // Any other state means nothing is downloading, so the layout falls back by update
            // flag. Neither fallback calls this method again.
            if (mThemeItem.getHasUpdate()) {
                initDownloadedBtnState();
            }else{
                initUndownloadBtnState();
            }

        }
    }

    public void initDownloadedBtnState() {
        if (mThemeItem == null) {
            return;
        }
        boolean isNetWorkError = NetworkUtilities.isNetworkDisConnect();
        // An update-available item shows the update button once the detail update has ended, or
        // right away when offline, so the footer does not wait on a request that cannot finish.
        if (mThemeItem.getHasUpdate()) {
            if (((WallpaperPreviewOverseas)mContext).getmDetailUpdateEnd() || isNetWorkError) {
                mPresenter.setWallpaperUpdateView(mThemeItem);
            } else {
                mPresenter.setWallpaperUpdateLoadingView();
            }
        } else {
            // The ownership branch applies when the price is zero or more and either the item's
            // verify flag is 0 or its open id differs from the signed-in account's open id.
            if (MathUtils.isFloatBiggerOrEqualsZero(mThemeItem.getPrice()) &&
                (mThemeItem.getVerifyFlag() == 0 ||
                (mAccountManager != null && !TextUtils.equals(mThemeItem.getOpenId(), mAccountManager.getAccountInfo("openid"))))) {
                // Paid items with no signed-in open id show the wrong-account view. Otherwise a
                // loading view is shown while the payment manager is asked to authorize the
                // package as owned.
                if (((WallpaperPreviewOverseas)mContext).getHasPayed()) {
                    if (TextUtils.isEmpty(mAccountManager.getAccountInfo("openid"))) {
                        mPresenter.setWallpaperChargeDownloadedWrongAccountView(mThemeItem);
                    } else {
                        mPresenter.setLoadingView();
                        if (((WallpaperPreviewOverseas)mContext).getmPaymentManager() != null) {
                            ((WallpaperPreviewOverseas)mContext).getmPaymentManager().startAuthorize(mThemeItem.getPackageId(), 9,
                                    mThemeItem.getPrice(), "own", ((WallpaperPreviewOverseas)mContext).getHasPayed());
                        }

                    }
                } else if(((WallpaperPreviewOverseas)mContext).getmIsExchange()){
                    if (((WallpaperPreviewOverseas)mContext).getmDetailUpdateEnd()) {
                        mPresenter.setWallpaperExchangeOwnDownloadedView(mThemeItem);
                    } else {
                        mPresenter.setLoadingView();
                    }
                } else {
                    mPresenter.setWallpaperChargeDownloadedWrongAccountView(mThemeItem);
                }
            } else {
                // Items that fail the ownership test, such as negative-price items or ones
                // verified for the current account, show the normal downloaded view.
                mPresenter.setWallpaperDownloadedView(mThemeItem);
            }
        }
    }

    @Override
    public void leftBtnClick() {
        handleLeftBtnClick();
    }

    public void handleLeftBtnClick() {
        // States 48-50, 52-55, 57, 60 and 62 open the full-screen preview, and states 51, 56, 58,
        // 59, 61 and 63 start deletion. Other states do nothing.
        switch (mFooterView.getBtnState()) {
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
                ((WallpaperPreviewOverseas)mContext).startFullScreenPreview();
                break;
            case 51:
            case 56:
            case 58:
            case 59:
            case 61:
            case 63:
                ((WallpaperPreviewOverseas)mContext).startDelete();
                break;
            default:
                break;
        }
    }

    @Override
    public void centerBtnClick() {
        handleCenterBtnClick();
    }

    public void handleCenterBtnClick() {
        switch (mFooterView.getBtnState()) {
            case 51:
            case 56:
                ((WallpaperPreviewOverseas)mContext).startFullScreenPreview();
                break;
            // State 58 downloads again with a redownload flag of true, using the free type for
            // negative prices and the owned type otherwise, but only when canDo(true) allows it.
            case 58:
                if (mThemeItem != null && MathUtils.isFloatLessThanZero(mThemeItem.getPrice())) {
                    if(((WallpaperPreviewOverseas)mContext).canDo(true)) {
                        ((WallpaperPreviewOverseas)mContext).startDownloadRes("free", true);
                    }
                } else {
                    if(((WallpaperPreviewOverseas)mContext).canDo(true)) {
                        ((WallpaperPreviewOverseas)mContext).startDownloadRes("own", true);
                    }
                }
                break;
            case 61:
            case 63:
                ((WallpaperPreviewOverseas)mContext).startFullScreenPreview();
                break;
            default:
                break;
        }

    }

    @Override
    public void rightBtnClick() {
        handleRightBtnClick();
    }

    public void handleRightBtnClick() {
        LogUtils2.i(mTag,"handleRightBtnClick " + mFooterView.getBtnState());
        switch (mFooterView.getBtnState()) {
            // Download and resume actions are gated by canDo(true). Pause, purchase, apply and
            // exchange run without that check.
            case 48:
                if (((WallpaperPreviewOverseas)mContext).canDo(true)) {
                    ((WallpaperPreviewOverseas)mContext).startDownloadRes("free", false);
                }
                break;
            case 49:
            case 54:
                ((WallpaperPreviewOverseas)mContext).startPauseDownload();
                break;
            case 50:
            case 55:
                if (((WallpaperPreviewOverseas)mContext).canDo(true)) {
                    ((WallpaperPreviewOverseas)mContext).startResumeDownload();
                }
                break;
            case 52:
            case 60:
            case 61:
                ((WallpaperPreviewOverseas)mContext).startPurchase(true);
                break;
            case 51:
            case 56:
            case 57:
            case 58:
                ((WallpaperPreviewOverseas)mContext).startApply();
                break;

            case 53:
                if(((WallpaperPreviewOverseas)mContext).canDo(true)) {
                    ((WallpaperPreviewOverseas)mContext).startDownloadRes("own", false);
                }
                break;
            case 62:
            case 63:
                ((WallpaperPreviewOverseas)mContext).showExchangeDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void footButtonStatChange(ArrayList<String> content) {
    }

    @Override
    public void dismiss() {
        // After the window closes, the presenter callback and the child layouts' resources are
        // released; each step is null-checked because initDetailViews may not have created them.
        super.dismiss();
        if (mPresenter != null) {
            mPresenter.resetCallback();
        }
        if (mRecommendLayout!=null) {
            mRecommendLayout.releaseRes();
        }
        if (mBasicInfoLayout!=null) {
            mBasicInfoLayout.releaseRes();
        }
    }

    @Override
    public void btnLongClick() {
        handleBtnLongClick();
    }

    public void handleBtnLongClick() {
        // Without the activity's dialog manager there is nothing to show, so the long press is
        // ignored.
        if(((WallpaperPreviewOverseas)mContext).mDialogManager == null) {
            return;
        }
        int btnState = mFooterView.getBtnState();
        // Only the four download-in-progress states that the right button pauses or resumes (49,
        // 50, 54, 55) open the popup. It anchors on the right button when the ThemeUtils phone
        // check passes and on the left button otherwise.
        if (btnState == 49 ||
                btnState == 50
                || btnState == 54 || btnState == 55) {
            if (ThemeUtils.isVivoPhone()){
                ((WallpaperPreviewOverseas)mContext).mDialogManager.showPopupWindow(mFooterView.getmRightBtn());
            } else {
                ((WallpaperPreviewOverseas)mContext).mDialogManager.showPopupWindow(mFooterView.getmLeftBtn());
            }

        }
    }
}
