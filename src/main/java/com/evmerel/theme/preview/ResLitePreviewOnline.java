/*
 * Drives the online preview page for one resource item, on top of ResLitePreviewBase. setupViews
 * sizes the tinted background and may show a user-instructions dialog; otherwise it calls
 * loadOnlineInfo right away, which sends a detail request through eventHelper with this object as
 * the ResDetailListener. The loader's callbacks then move the page into one of three states: the
 * content state (loadResDetailsSuccess, updateDetailViews, hasCacheAndDisconnected), the
 * waiting-for-network state (noCacheAndDisconnected) or the load-fail state (loadResDetailsFailed,
 * showLoadFail). Those callbacks all update the shared themeItem and the flags held in the fields
 * below. Empty, loading, label and cash views are inflated from ViewStubs on first need. History
 * saving is put off until the page is visible, and onDestroy releases the handler, footer and
 * query manager.
 */
package com.evmerel.theme.preview;

import io.reactivex.schedulers.Schedulers;

import com.evmerel.theme.DataGather.VivoDataReporter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import imageload.PadUtils;
import imageload.PadResAdapterHelper;

import app.price.MathUtils;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ImageLoadUtils.DIO_TYPE;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.bumptech.glide.Priority;
import com.torviria.widget.toolbar.VToolbar;

import app.layout.LoadFailInfo;

import app.download2.CommonResQueryMgr;

import app.dispatch2.ScrollBottomListener;
import app.dispatch2.ResPreviewClickListener;
import app.dispatch2.PreviewActionClickListener;
import app.dispatch2.EditionUpdateChecker;
import app.dispatch2.PreviewMessageHandler;
import app.dispatch2.PreviewSubscriber;
import app.dispatch2.HidePreviewLoadingTask;
import app.dispatch2.NetworkRetryClickListener;
import app.dispatch2.NetworkSettingClickListener;
import app.dispatch2.LoadFailJumpListener;
import app.dispatch2.CashEntranceClickListener;
import app.dispatch2.SaveDetailImagesTask;
import app.dispatch2.PreviewClickListener2;
import app.dispatch2.PreviewExposureRunnable;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Observable;


import wallpaper2.MiscHelpers;

import theme.detailload.ResDetailListener;

import app.builder.ResListVOBuilder;
import app.builder.ResListVO;
import app.builder.ThemeNotificationBuilder;

import app.service.RouteNavigator;

import config.DeviceConfig;

import app.account.BusinessAbilityHelper;

import app.refresh2.RefreshLayoutUtils;

import logging.LogHelper;

import ffpm.FFPMHelper;

import app.customcall.ListPresenter;

/**
 * One object answers callbacks from the basic-info, label and author layouts, from the dialog
 * manager, from footer scrolling and from the detail loader. Every callback reads and writes the
 * same themeItem and the state fields below, so the order in which the loader calls them decides
 * what is shown.
 */
public class ResLitePreviewOnline extends ResLitePreviewBase implements ResPreviewBasicInfoLayout.Listener,
        ResPreviewLabelLayout.Listener, ResPreviewAuthorLayout.OnAuthorClickListener, DialogResultCallback,
        ScrollBottomListener, ResDetailListener {

    private static final String TAG = "ResLitePreviewOnline";

    public static final int STATE_NONE;
    /**
     * Created only when the loading stub is first inflated in setLoadLayoutVisible; null until
     * then, so every use is null-checked.
     */
    public ThemeViewHelper mLoadViewHelper;
    /**
     * Created only when the empty-layout stub is first inflated; the hide path of
     * setEmptyLayoutVisible skips it while it is still null.
     */
    public ThemeViewHelper mEmptyViewHelper;
    public RelativeLayout mLoadLayout = null;
    public TextView mEmptyText = null;
    public ImageView mEmptyIcon = null;
    public RelativeLayout mEmptyLayout = null;
    /**
     * Found in onViewCreated, sized in setupViews and onConfigurationChanged, then tinted and
     * faded in by updateResBg.
     */
    public View mBgView;
    /**
     * Holds the inflated cash-entrance view; it stays null until initExtraLayouts inflates it, and
     * onDestroy sets it back to null after removing the click listener.
     */
    public View mCashLayout = null;
    /**
     * Set true when there is neither a cache nor a network; cleared when details arrive, when
     * loading fails or when a cached item is shown.
     */
    public boolean mWaitingNetwork;
    /**
     * Holds "try" for a priced item the user has not paid for and "own" otherwise. The same value
     * goes into mRight and is pushed into themeItem.setRight.
     */
    public String mResRight;
    public String mRight;
    public boolean mFromOutEntrance;
    /**
     * Set to 2 in onViewCreated; updatePreviewContent skips refreshing the preview images only for
     * a downloaded item when this equals 1.
     */
    public int mPreviewMode;
    public String mPackageId;
    /**
     * Becomes true in onLoadFinish; once set, upDateSituation no longer emits anything.
     */
    public boolean mLoadFinished;
    public boolean mIsPrivilege;
    public boolean mNotSupported;
    /**
     * Found inside the inflated empty layout; the load-fail paths make it visible. Its bottom_view
     * child opens the recommendation page through LoadFailJumpListener.
     */
    public RelativeLayout mLoadFailBottomLayout = null;
    /**
     * Set by both load-fail paths; while true, browsing history is still saved locally but not
     * passed to BusinessAbilityHelper.browsingHistory.
     */
    public boolean mLoadFailed = false;
    /**
     * onBannerDistanceChanged only toggles the background when this value and the scroll distance
     * are both positive.
     */
    public final int mBgHideDistance;
    /**
     * Receives the delayed message 105 that updatePreviewContent posts for the bubble guide;
     * onDestroy clears its queue.
     */
    public final PreviewMessageHandler mGuideHandler;
    /**
     * Set when history should be saved while the page is not visible to the user;
     * setUserVisibleHint saves the history once the page becomes visible.
     */
    public boolean mPendingSaveHistory;
    /**
     * Computed in onViewCreated from JumpWorkHelper; on foldables it decides whether
     * setCurrentItemStatus runs after details load.
     */
    public boolean mHasDesktopLayout;
    /**
     * Receives the value that upDateSituation emits on the io scheduler.
     */
    public final PreviewSubscriber mSituationSubscriber;

    static {
        STATE_NONE = 0;
    }

    public ResLitePreviewOnline() {
        mBgHideDistance = -1;
        mGuideHandler = new PreviewMessageHandler(this);
        mPendingSaveHistory = false;
        mHasDesktopLayout = false;
        mSituationSubscriber = new PreviewSubscriber(this);
    }

    /**
     * Opens the routed theme page with the load-fail flag and the jump source, reports the jump,
     * then closes the current activity.
     */
    public static void jumpRecommend(ResLitePreviewOnline online) {
        Intent intent = new Intent(online.activity, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
        intent.putExtra("fromloadfail", true);
        intent.putExtra("jumpsource", online.resListInfo.jumpSource);
        intent.setFlags(335544320);
        DataGatherUtils.reportLoadFailJumpRecommand(online.resListInfo.jumpSource);
        // finish is only reached after startActivity returns, so if starting fails the current
        // page stays open and the error is only logged.
        try {
            online.startActivity(intent);
            online.activity.finish();
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("jumpRecommand e:"), TAG);
        }
    }

    /**
     * Shows or hides the empty/error view. On the first call with visible true, the stub is
     * inflated and its text, icon and buttons are wired. Later calls only animate, because the
     * stub is gone from the tree once inflated and findViewById returns null. The enabled flag
     * goes to the layout, so callers can make it tappable for retry (noCacheAndDisconnected) or
     * not (load-fail paths).
     */
    public final void setEmptyLayoutVisible(boolean visible, boolean enabled) {
        if (visible) {
            if (this.mEmptyLayout == null) {
                ViewStub stub = (ViewStub) rootView.findViewById(R.id.empty_layout_stub);
                if (stub != null) {
                    this.mEmptyLayout = (RelativeLayout) stub.inflate();
                    this.mEmptyViewHelper = new ThemeViewHelper(this.mEmptyLayout);
                    View emptyLayout = this.mEmptyLayout;
                    if (emptyLayout != null) {
                        mEmptyText = (TextView) emptyLayout.findViewById(R.id.empty_text);
                        ListEmptyView.setEmptyTextWeight(mEmptyText);
                        mEmptyIcon = (ImageView) this.mEmptyLayout.findViewById(R.id.empty_icon);
                        View retryView = this.mEmptyLayout.findViewById(R.id.empty_retry);
                        View setNetworkView = this.mEmptyLayout.findViewById(R.id.empty_set_network);
                        ThemeUtils.uptodateViewWidth(retryView, setNetworkView);
                        ThemeUtils.setNightMode(mEmptyIcon, 0);
                        // The network message is chosen only at first inflation: an abnormal
                        // connection wins over no connection, and if neither holds the layout
                        // keeps its default text with the icon left untouched.
                        if (NetworkUtilities.isNetworkConnectAbnormal()) {
                            mEmptyText.setText(R.string.new_empty_network_anomaly_text);
                            mEmptyIcon.setImageResource(OsVersionUtils.isSystemRom16Version()
                                    ? R.drawable.network_anomaly_icon_svg_os_6_0
                                    : R.drawable.network_anomaly_icon_svg);
                            Drawable drawable = mEmptyIcon.getDrawable();
                            if (drawable instanceof Animatable) {
                                ((Animatable) drawable).start();
                            }
                            mEmptyIcon.setVisibility(0);
                        } else if (NetworkUtilities.isNetworkNotConnected()) {
                            mEmptyText.setText(R.string.new_empty_network_not_connected_text);
                            mEmptyIcon.setImageResource(OsVersionUtils.isSystemRom16Version()
                                    ? R.drawable.network_not_connect_icon_svg_os_6_0
                                    : R.drawable.network_not_connected_icon_svg);
                            Drawable drawable = mEmptyIcon.getDrawable();
                            if (drawable instanceof Animatable) {
                                ((Animatable) drawable).start();
                            }
                            mEmptyIcon.setVisibility(0);
                        }
                        // Retry and network-settings buttons are shown only when the text equals
                        // one of the two network strings. The load-fail paths later swap the text,
                        // but the buttons keep the visibility chosen here.
                        if (!mEmptyText.getText().equals(getString(R.string.new_empty_network_not_connected_text))
                                && !mEmptyText.getText().equals(getString(R.string.new_empty_network_anomaly_text))) {
                            retryView.setVisibility(8);
                            setNetworkView.setVisibility(8);
                        } else {
                            retryView.setVisibility(0);
                            setNetworkView.setVisibility(0);
                        }
                        View contentView = this.mEmptyLayout.findViewById(R.id.empty_layout_content);
                        if (contentView != null) {
                            ListEmptyView.adjustPad(contentView, null, true);
                            if (contentView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                                ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).addRule(15);
                            }
                        }
                        // The code expects loadfail_bottom_layout and its bottom_view inside the
                        // empty layout; without them the calls below throw.
                        mLoadFailBottomLayout = (RelativeLayout) this.mEmptyLayout
                                .findViewById(R.id.loadfail_bottom_layout);
                        TextView bottomView = (TextView) mLoadFailBottomLayout.findViewById(R.id.bottom_view);
                        retryView.setOnClickListener(new NetworkRetryClickListener(this));
                        setNetworkView.setOnClickListener(new NetworkSettingClickListener());
                        bottomView.setOnClickListener(new LoadFailJumpListener(this));
                    }
                }
            }
            // mEmptyLayout can still be null if the stub was missing, so showing is skipped in
            // that case, but the footer buttons are still updated.
            if (this.mEmptyLayout != null) {
                this.mEmptyViewHelper.animateShow();
                this.mEmptyLayout.setEnabled(enabled);
            }
            updateFootButtons();
            // On foldables, if the bottom button bar is not GONE, HidePreviewLoadingTask is posted
            // 50 ms later so it runs after this layout pass.
            if (CommonUtils2.getInstance().isFold()) {
                View buttonView = bottomButtonView;
                if (buttonView != null && buttonView.getVisibility() != 8) {
                    bottomButtonView.postDelayed(new HidePreviewLoadingTask(this), 50L);
                }
            }
        } else {
            // Hiding never inflates anything; before the first show there is nothing to hide.
            ThemeViewHelper emptyViewHelper = this.mEmptyViewHelper;
            if (emptyViewHelper != null) {
                emptyViewHelper.animateHide();
            }
        }
    }

    /**
     * After the base class loads, sends the detail request for every resType except 105.
     * previewType is set to 103, and the defaultTag and editTag values go in as the preview and
     * preview-size URLs. Results come back through the ResDetailListener methods of this class.
     */
    @Override
    public final void loadOnlineInfo() {
        super.loadOnlineInfo();
        if (resType != 105) {
            ResListVO resListVO = new ResListVOBuilder().setThemeItem(ResLitePreviewOnline.this.themeItem).setDataGatherInfo(dataGatherInfo)
                    .setResListInfo(resListInfo).setPreviewUrl(defaultTag)
                    .setPreviewSizeUrl(editTag).setPreviewType(103).build();
            ListPresenter resQueryManager = eventHelper;
            // Without eventHelper no request is sent and the page gets no detail callback from
            // this call; only a debug line is logged.
            if (resQueryManager != null) {
                resQueryManager.requestDetailData(resListVO, this);
            } else {
                ThemeLog.d(TAG, "startLoadOnlineInfo mResQueryManager is null");
            }
        }
    }

    @Override
    public void getPayedStatusFailed(ThemeItem item, boolean hasPayed) {}

    /**
     * Sets the item's right from the payment result, then rebuilds the buttons. For example,
     * hasPayed false with price "3" gives "try"; hasPayed true, or a price of "0", gives "own".
     */
    @Override
    public void getPayedStatusSuccess(ThemeItem item, boolean hasPayed) {
        ResLitePreviewOnline.this.themeItem.setHasPayed(hasPayed);
        if (!hasPayed && MathUtils.isFloatBiggerThanZero(ResLitePreviewOnline.this.themeItem.getPrice())) {
            mResRight = "try";
            mRight = "try";
        } else {
            mResRight = "own";
            mRight = "own";
        }
        ResLitePreviewOnline.this.themeItem.setRight(mResRight);
        initBtnState();
        // Only a paid item switches the footer to the VIP tip style; an unpaid one keeps what
        // initBtnState set.
        if (hasPayed) {
            DetailsPageBottomButtonView buttonView = bottomButtonView;
            if (buttonView != null) {
                buttonView.setFootViewVipTipType();
            }
        }
    }

    /**
     * Adds the optional sections under the details: footer reset, tag labels and the cash
     * entrance. Each section is added at most once, because it checks whether its view already
     * exists. The author view is created whenever it is missing, whatever the flags say.
     */
    public void initExtraLayouts(boolean resetFooter, boolean showLabel, boolean showCash) {
        // On pads and in simple mode all three flags are forced false, so only the author view can
        // be added.
        if (CommonUtils2.getInstance().isPad() || DeviceConfig.sSimpleMode) {
            resetFooter = false;
            showLabel = false;
            showCash = false;
        }
        if (resetFooter) {
            ResLitePreviewOnline.this.footerController.resetFooterIfNeed();
        }
        if (showLabel && ResLitePreviewOnline.this.labelLayout == null) {
            ArrayList tags = new ArrayList<>();
            if (ResLitePreviewOnline.this.themeItem.getFeatureTagList() != null) {
                tags.addAll(ResLitePreviewOnline.this.themeItem.getFeatureTagList());
            }
            if (ResLitePreviewOnline.this.themeItem.getTagList() != null) {
                tags.addAll(ResLitePreviewOnline.this.themeItem.getTagList());
            }
            // The label stub is inflated only when resType is not 2 and at least one of the two
            // tag lists is non-null; an item with both lists null gets no label layout.
            if (2 != resType && (ResLitePreviewOnline.this.themeItem.getFeatureTagList() != null || ResLitePreviewOnline.this.themeItem.getTagList() != null)) {
                ViewStub stub = (ViewStub) rootView.findViewById(R.id.preview_label_stub);
                if (stub != null) {
                    stub.inflate();
                }
                ResLitePreviewOnline.this.labelLayout = (ResPreviewLabelLayout) rootView.findViewById(R.id.preview_label_layout);
                // The layout is inflated but hidden in simple mode, when tags are switched off on
                // ROM 13.0 or later, or for resType 12 when the input method lacks standard skin
                // support.
                if (DeviceConfig.sSimpleMode || !ThemeUtils.getTagShowStatus() && OsVersionUtils.isSystemRom130Version()
                        || resType == 12 && !InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
                    ResLitePreviewOnline.this.labelLayout.setVisibility(8);
                }
                ResPreviewLabelLayout labelLayout = ResLitePreviewOnline.this.labelLayout;
                if (labelLayout != null) {
                    ResListUtils.ResListInfo info = resListInfo;
                    // When the page was opened from a label list (subListType 13, the value
                    // onLabelSelecet sets), that label is marked as current.
                    if (info != null && info.subListType == 13) {
                        labelLayout.setCurrentLabel(info.subListTypeValue);
                    }
                    ResLitePreviewOnline.this.labelLayout.fillIn(ResLitePreviewOnline.this.themeItem);
                    ResLitePreviewOnline.this.labelLayout.setCallbacks(this);
                }
            }
        }
        if (ResLitePreviewOnline.this.authorLayout == null) {
            initAuthorView();
        }
        // The cash entrance appears only when the item's flag is exactly "1" and the global cash
        // config has both an entrance URL and a picture URL.
        if (showCash && mCashLayout == null && TextUtils.equals(ResLitePreviewOnline.this.themeItem.isShowCashEntrance(), "1")) {
            ThemeConstants.CashConfigBean mCashConfigBean = ThemeConstants.mCashConfigBean;
            if (mCashConfigBean != null && !TextUtils.isEmpty(mCashConfigBean.getEntranceUrl())
                    && !TextUtils.isEmpty(mCashConfigBean.getPicUrl())) {
                ViewStub stub = (ViewStub) rootView.findViewById(R.id.preview_cash_layout);
                if (stub != null) {
                    mCashLayout = stub.inflate();
                }
                View cashLayout = mCashLayout;
                if (cashLayout != null) {
                    ImageView cashImage = (ImageView) cashLayout.findViewById(R.id.img_preview_cash);
                    if (cashImage != null) {
                        String picUrl = mCashConfigBean.getPicUrl();
                        ImageLoadInfo info = new ImageLoadInfo();
                        info.imageView = cashImage;
                        info.url = picUrl;
                        info.dio_type = DIO_TYPE.ROUND;
                        info.priority = Priority.HIGH;
                        // Math.random() is below 1, so the cast picks an index from 0 to
                        // BACKGROUD_COLOR.length - 1; for a length of 5 it lies in 0–4.
                        info.bgColorIndex = (int) (Math.random() * ThemeConstants.BACKGROUD_COLOR.length);
                        ImageLoadUtils.loadImg(info, 1);
                        cashImage.setOnClickListener(new CashEntranceClickListener(this, mCashConfigBean));
                    }
                }
            }
        }
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem item, boolean hasPayed) {
        if (item == null) {
            return;
        }
        // The cached item's fields are copied into ResLitePreviewOnline.this.themeItem, and the page is drawn as a cached
        // preview with no network.
        mWaitingNetwork = false;
        hideLoadingView();
        detailUpdated = true;
        resId = item.getResId();
        ResLitePreviewOnline.this.themeItem.setResId(item.getResId());
        ResLitePreviewOnline.this.themeItem.setName(item.getName());
        ResLitePreviewOnline.this.themeItem.setPrice(item.getPrice());
        ResLitePreviewOnline.this.themeItem.setPrePrice(item.getPrePrice());
        ResLitePreviewOnline.this.themeItem.setDownloadUrl(item.getDownloadUrl());
        ResLitePreviewOnline.this.themeItem.setAuthor(item.getAuthor());
        ResLitePreviewOnline.this.themeItem.setSize(item.getSize());
        ResLitePreviewOnline.this.themeItem.setPreviewUrl(item.getPreviewUrlList());
        ResLitePreviewOnline.this.themeItem.setNewPreviewImgs(item.getNewPreviewImgs());
        ResLitePreviewOnline.this.themeItem.setDescription(item.getDescription());
        ResLitePreviewOnline.this.contentLayout.setVisibility(0);
        // Passing true renders in cache mode: the author shows without a click listener, counts
        // and version show their offline state, and the bubble guide is skipped.
        updatePreviewContent(true);
        initBtnState();
        initRecoverViewIfNeed();
    }

    /**
     * Marks loading as done, may lock paging in the host for the first-preview guide, and saves
     * browsing history now or later. Both success paths call it for cached and online data alike.
     */
    public final void onLoadFinish() {
        hideLoadingView();
        StringBuilder builder = new StringBuilder("BIRCH-load finish ");
        ThemeItem themeItem = this.themeItem;
        ThemeLog.d(TAG,
                builder.append(themeItem != null ? themeItem.getName() : "").append(" at ")
                .append(System.currentTimeMillis()).toString());
        mLoadFinished = true;
        // Paging is locked only on first preview, on non-pad devices running Android O or later,
        // for a normal online item (not the custom type, not AI font, not inner, category not
        // 105), while isNetworkDisConnect is false, deleteMode is not 15, simple mode is off and
        // the page is visible.
        if (SharedPrefUtils.getResPreviewIsFirst() && this.themeItem != null && !CommonUtils2.getInstance().isPad()
                && ThemeUtils.isAndroidOorLater() && !ThemeUtils.isCustomSyriBex(this.themeItem)
                && !this.themeItem.isAiFont() && !this.themeItem.getIsInnerRes()
                && !NetworkUtilities.isNetworkDisConnect() && this.themeItem.getCategory() != 105
                && deleteMode != 15 && !DeviceConfig.sSimpleMode && getUserVisibleHint()) {
            FragmentActivity activity = this.activity;
            if (activity instanceof ResPreview) {
                ((ResPreview) activity).setScrollable(false);
            }
        }
        // History is saved here only when the page is visible, an item exists and no save is
        // pending; in every other case the flag is set so that setUserVisibleHint saves it later.
        if (getUserVisibleHint()) {
            ThemeItem item = this.themeItem;
            if (item != null && !mPendingSaveHistory) {
                ThemeUtils.saveBrowsingHistory(item);
                if (!this.themeItem.isAiFont() && !mLoadFailed) {
                    BusinessAbilityHelper.browsingHistory(this.themeItem);
                }
                return;
            }
        }
        mPendingSaveHistory = true;
    }

    /**
     * Paints the gradient background behind the preview from the item's colour key. It needs an
     * item that is not category 105 and a background view. Unless force is true, it also needs a
     * first preview URL that is not empty.
     */
    public final void updateResBg(boolean force) {
        ThemeItem themeItem = this.themeItem;
        if (themeItem != null && mBgView != null && themeItem.getCategory() != 105) {
            if (!force && (this.themeItem.getPreviewUrlList() == null || this.themeItem.getPreviewUrlList().isEmpty()
                    || TextUtils.isEmpty((CharSequence) this.themeItem.getPreviewUrlList().get(0)))) {
                return;
            }
            if (this.themeItem.getCategory() == 105) {
                ThemeLog.i(TAG, "upResBg: category is official");
                return;
            }
            if (mBgView == null) {
                return;
            }
            // Start alpha is 0.2 on foldables and 0.8 elsewhere. The gradient's end alpha is 0.2
            // on phones outside simple mode and 0 on pads or in simple mode.
            String finallyColorKey = CommonUtils2.getInstance().getFinallyColorKey(this.themeItem);
            if (CommonUtils2.getInstance().isFold()) {
                mBgView.setAlpha(0.2F);
            } else {
                mBgView.setAlpha(0.8F);
            }
            float endAlpha = !CommonUtils2.getInstance().isPad() && !DeviceConfig.sSimpleMode ? 0.2F : 0.0F;
            ThemeColorUtils.newInstance().getTowColorGradientColor(mBgView, finallyColorKey, 2, 1.0F, endAlpha, true, 0);
            // If the content is already showing, the background is hidden at once. Otherwise it
            // fades in from 0 to 1 over 450 ms, but only if it was not already visible.
            if (contentLayout.getVisibility() == 0) {
                mBgView.setVisibility(8);
            } else if (mBgView.getVisibility() != 0) {
                Animation animation = new AlphaAnimation(0.0F, 1.0F);
                animation.setDuration(450L);
                mBgView.startAnimation(animation);
                mBgView.setVisibility(0);
            }
        }
    }

    /**
     * Fills the basic-info, author and description sections from themeItem. isCache picks the
     * offline rendering: when true, counts, version and the collect view are shown as not online,
     * and the exchange layout is skipped.
     */
    public final void updateBasicInfo(boolean isCache) {
        this.basicInfoLayout.setResId(ResLitePreviewOnline.this.themeItem.getResId());
        // The author section exists only on full phone builds, not in lite mode and not on pads.
        if (!CommonUtils2.getInstance().isLite() && !CommonUtils2.getInstance().isPad()) {
            if (ResLitePreviewOnline.this.authorLayout == null) {
                initAuthorView();
            }
            // The cached author is shown without a click listener. The online author gets this
            // object as its listener, reloads the author's other items and receives the set and
            // cfrom used for reporting.
            if (isCache) {
                ResPreviewAuthorLayout authorLayout = ResLitePreviewOnline.this.authorLayout;
                if (authorLayout != null) {
                    authorLayout.setAuthor(ResLitePreviewOnline.this.themeItem, false);
                }
            } else {
                ResPreviewAuthorLayout authorLayout = ResLitePreviewOnline.this.authorLayout;
                if (authorLayout != null) {
                    authorLayout.setOnAuthorClickListener(this);
                    ArrayList<ThemeItem> authorList = ResLitePreviewOnline.this.themeItem.getAuthorList();
                    reloadLocalData(adapterTypeId, authorList);
                    ResLitePreviewOnline.this.authorLayout.setAuthor(ResLitePreviewOnline.this.themeItem, true, isCache);
                    ResLitePreviewOnline.this.authorLayout.updateSetAndCfrom(ResLitePreviewOnline.this.themeItem.getResId(), dataGatherInfo.cfrom);
                }
            }
        }
        this.basicInfoLayout.setPrice(ResLitePreviewOnline.this.themeItem, isCache, false);
        this.basicInfoLayout.updateFontTypeIfNeed(ResLitePreviewOnline.this.themeItem, false);
        ResPreviewBasicInfoLayout basicInfoLayout = this.basicInfoLayout;
        String count = ResLitePreviewOnline.this.themeItem.getCount();
        boolean showOnline = !isCache;
        basicInfoLayout.setDownloadCount(count, showOnline);
        this.basicInfoLayout.setCommentCount(ResLitePreviewOnline.this.themeItem.getCommentNum(), showOnline);
        if (!isCache) {
            this.basicInfoLayout.setExchangeLayout(ResLitePreviewOnline.this.themeItem.getCashPrice(), isExchangeEnabled());
        }
        String totalSize;
        // For resType 105 the total size is shown; every other type shows the plain size. The same
        // value also goes to the description.
        if (resType == 105) {
            totalSize = ResLitePreviewOnline.this.themeItem.getTotalSize();
        } else {
            totalSize = ResLitePreviewOnline.this.themeItem.getSize();
        }
        this.basicInfoLayout.setSize(totalSize);
        this.basicInfoLayout.setVersion(ResLitePreviewOnline.this.themeItem.getVersion(), ResLitePreviewOnline.this.themeItem.getModifyTime(), showOnline);
        this.basicInfoLayout.setRatingBarScore(ResLitePreviewOnline.this.themeItem.getScore(), false);
        this.basicInfoLayout.setCollectionNum(ResLitePreviewOnline.this.themeItem.getCollectionNum());
        this.basicInfoLayout.setCollectionGuideState(!MathUtils.isFloatBiggerThanZero(ResLitePreviewOnline.this.themeItem.getPrice()),
                MathUtils.numABiggerThanNumB(ResLitePreviewOnline.this.themeItem.getPrePrice(), ResLitePreviewOnline.this.themeItem.getPrice()), false);
        this.basicInfoLayout.setCollectViewVisible(showOnline, ResLitePreviewOnline.this.themeItem.getCollectState(), isCache);
        this.basicInfoLayout.setCallbacks(this);
        ResPreviewDescriptionLayout descriptionLayout = this.descriptionLayout;
        if (descriptionLayout != null) {
            descriptionLayout.setDescription(ResLitePreviewOnline.this.themeItem.getName(), ResLitePreviewOnline.this.themeItem.getRecommend(),
                    ResLitePreviewOnline.this.themeItem.getDescription(), resType, resId, totalSize, ResLitePreviewOnline.this.themeItem.getColorInterval(), false);
        }
        // The info block is shown when (resType is not 105 and the page was not opened from local)
        // or isNetworkDisConnect is false, and either size or count is non-empty. For example, a
        // local item with no network and a size is hidden.
        if ((resType != 105 && !resListInfo.fromLocal || !NetworkUtilities.isNetworkDisConnect())
                && (!TextUtils.isEmpty(totalSize) || !TextUtils.isEmpty(ResLitePreviewOnline.this.themeItem.getCount()))) {
            this.basicInfoLayout.setBasicInfoLayoutVisible(true);
        } else {
            this.basicInfoLayout.setBasicInfoLayoutVisible(false);
        }
        // The initial placeholder space is removed once real info has been filled in.
        View initSpace = rootView.findViewById(com.evmerel.theme.bizcommon.R.id.preivew_init_space);
        if (initSpace != null) {
            initSpace.setVisibility(8);
        }
        this.basicInfoLayout.adaptTalkBack();
    }

    /**
     * Fills details and preview pages from themeItem and does nothing when there is no item.
     * Exposure is reported only when visible; saving detail images is always queued on
     * ThreadManager.
     */
    public final void updatePreviewContent(boolean isCache) {
        if (ResLitePreviewOnline.this.themeItem == null) {
            return;
        }
        updateBasicInfo(isCache);
        // Preview pages are refreshed unless the item is downloaded and mPreviewMode is 1.
        if (!ResLitePreviewOnline.this.themeItem.getFlagDownload() || mPreviewMode != 1) {
            // In pad landscape mode, resType 1 and 105 use the landscape URL list; every other
            // case uses the portrait list.
            if (PadUtils.isPadLandMode(getContext())) {
                int resType = ResLitePreviewOnline.this.resType;
                if (resType == 1 || resType == 105) {
                    bottomView2.updateData(ResLitePreviewOnline.this.themeItem.getPreviewLandUrl());
                } else {
                    bottomView2.updateData(ResLitePreviewOnline.this.themeItem.getPreviewUrlList());
                }
            } else {
                bottomView2.updateData(ResLitePreviewOnline.this.themeItem.getPreviewUrlList());
            }
            // For resType 12 the banner indicator is hidden when there are fewer than 2 pages and
            // is sized to the number of preview URLs.
            if (bannerIndicator != null && resType == 12) {
                bannerIndicator.setVisibility(bottomView2.getCount() < 2 ? 8 : 0);
                bannerIndicator.setUpBannerIndicatorView(ResLitePreviewOnline.this.themeItem.getPreviewUrlList().size());
            }
        }
        if (getUserVisibleHint()) {
            ThreadManager.getInstance().postRunnable(new PreviewExposureRunnable(this));
        }
        ThreadManager.getInstance().postRunnable(new SaveDetailImagesTask(this));
        // The collect bubble guide is shown only for fresh data, when the gold-centre
        // objectiveType is 2 and the stored guide state is 1. Message 105 is then sent to
        // mGuideHandler after 4000 ms.
        if (!isCache) {
            Map<String, Integer> goldCentreMap = ThemeUtils.getGoldCentreMap();
            TextView bubblesText = (TextView) ResLitePreviewOnline.this.basicInfoLayout.findViewById(R.id.collecting_bubbles_text);
            bubblesText.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance())
                    .getCpdTaskCollectionGudiTipsStrId());
            int intSPValue = SharedPrefUtils.getIntSPValue("ShowTaskNoviceGuides", 0);
            if (goldCentreMap.get("objectiveType") != null && goldCentreMap.get("objectiveType").intValue() == 2
                    && intSPValue == 1) {
                bubblesText.setVisibility(0);
                Message message = Message.obtain();
                message.what = 105;
                mGuideHandler.sendMessageDelayed(message, 4000L);
            }
        }
    }

    /**
     * Loader failure callback. An item that is already downloaded falls back to its cached
     * details. Otherwise the load-fail view is shown, its text chosen by errorCode, and failure
     * reports are sent.
     */
    @Override
    public void loadResDetailsFailed(ThemeItem item, boolean isCache, int errorCode, boolean isRetry,
            LoadFailInfo failInfo) {
        ThemeLog.d(TAG, "loadResDetailsFailed!");
        // Only the first, non-retry failure with code 7 marks the item as not supported.
        if (errorCode == 7 && !isRetry) {
            mNotSupported = true;
        }
        mLoadFailed = true;
        mWaitingNetwork = false;
        // Flags are set before the finishing check, so a closing activity still records the
        // failure but gets no UI changes.
        if (ResLitePreviewOnline.this.activity.isFinishing()) {
            return;
        }
        reportResPreviewExposure();
        // On a pad, code 20 opens a separate page and nothing else here runs.
        if (errorCode == 20 && CommonUtils2.getInstance().isPad()) {
            PadResAdapterHelper.startUnsupportedPage(ResLitePreviewOnline.this.activity);
            return;
        }
        ThemeItem themeItem = this.themeItem;
        // A downloaded item still has usable local data, so the page shows cached info and buttons
        // and stops here without the error view.
        if (themeItem != null) {
            if (themeItem.getFlagDownload()) {
                View contentLayout = this.contentLayout;
                if (contentLayout != null) {
                    contentLayout.setVisibility(0);
                }
                updateBasicInfo(true);
                upDateSituation(true);
                initBtnState();
                return;
            }
            // A failed load still counts toward browsing history with the extra true argument; if
            // the page is hidden, the save is put off until setUserVisibleHint.
            if (getUserVisibleHint()) {
                ThemeUtils.saveBrowsingHistory(this.themeItem, true);
            } else {
                mPendingSaveHistory = true;
            }
        }
        // Hides the loading view, the detail list and the footer bar, clearing detailsBarShown, so
        // that only the empty view remains.
        updateFootButtons();
        setLoadLayoutVisible(false);
        View detailLayout = refreshLayout;
        if (detailLayout != null) {
            detailLayout.setVisibility(8);
        }
        View footLayout = footerView;
        if (footLayout != null) {
            footLayout.setVisibility(8);
            detailsBarShown = false;
        }
        hideLoadingView();
        // For entries from outside the app, the toolbar's navigation view is set to INVISIBLE.
        mFromOutEntrance = ThemeUtils.fromOutEntrance(resListInfo.jumpSource, false);
        ThemeLog.d(TAG, "from out entrance, jumpsource= " + resListInfo.jumpSource + ",fromgloabsearch is false");
        if (mFromOutEntrance) {
            VToolbar toolbar = this.toolbar;
            if (toolbar != null) {
                toolbar.setNavigationViewVisiable(4);
            }
        }
        // The empty layout is shown disabled, unlike in noCacheAndDisconnected where it is
        // enabled.
        setEmptyLayoutVisible(true, false);
        View bottomLayout = this.mLoadFailBottomLayout;
        if (bottomLayout != null) {
            bottomLayout.setVisibility(0);
        }
        // For code 7, the not-supported text gets its typeface and click listener, and the footer
        // is hidden again. For any other code, only the bottom layout is shown.
        if (errorCode == 7) {
            TextView nonsupportView = (TextView) mEmptyLayout.findViewById(R.id.empty_nonsupport);
            nonsupportView.setTypeface(FontUtils.getHanYiTypeface(60, 0, true, true));
            footerView.setVisibility(8);
            detailsBarShown = false;
            nonsupportView.setVisibility(0);
            nonsupportView.setOnClickListener(new PreviewClickListener2(this));
        } else {
            View failBottomLayout = this.mLoadFailBottomLayout;
            if (failBottomLayout != null) {
                failBottomLayout.setVisibility(0);
            }
        }
        // Code 9 and code 12 each set their own text, background icon and toolbar title. Other
        // codes besides 7 keep the text chosen when the empty layout was inflated.
        if (errorCode != 7) {
            if (errorCode != 9) {
                if (errorCode == 12) {
                    TextView emptyText = this.mEmptyText;
                    if (emptyText != null && mEmptyIcon != null) {
                        emptyText.setText(R.string.loadfail_input_skin_charge_not_support_os_6_0);
                        mEmptyIcon.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_page);
                        mEmptyIcon.setVisibility(0);
                    }
                    VToolbar toolbar = this.toolbar;
                    if (toolbar != null) {
                        toolbar.setTitle(getString(R.string.loadfail_title));
                    }
                }
            } else {
                TextView emptyText = this.mEmptyText;
                if (emptyText != null && mEmptyIcon != null) {
                    emptyText.setText(R.string.hint_str_no_discount);
                    mEmptyIcon.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_discount);
                    mEmptyIcon.setVisibility(0);
                }
                VToolbar toolbar = this.toolbar;
                if (toolbar != null) {
                    toolbar.setTitle(getString(R.string.title_str_discount_end));
                }
            }
        } else if (CommonUtils2.getInstance().isFold()) {
            TextView emptyText = this.mEmptyText;
            if (emptyText != null && mEmptyIcon != null) {
                emptyText.setText(R.string.phone_is_not_supported);
                mEmptyIcon.setImageResource(OsVersionUtils.isSystemRom16Version()
                        ? com.evmerel.theme.R.drawable.empty_pic_no_resource_fold_os_6_0
                        : com.evmerel.theme.R.drawable.empty_pic_no_resource_fold);
                Drawable drawable = mEmptyIcon.getDrawable();
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
                mEmptyIcon.setVisibility(0);
            }
        } else {
            TextView emptyText = this.mEmptyText;
            if (emptyText != null && mEmptyIcon != null) {
                emptyText.setText(R.string.loadfail_jump_recommand_str_os_6_0);
                mEmptyIcon.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_page);
                mEmptyIcon.setVisibility(0);
            }
        }
        // With a gesture navigation bar, the home indicator state is set to -1 for the error page.
        if (NavBarManager.hasNaviGestureBar(context)) {
            TaskBarManager.setHomeIndicatorState(ResLitePreviewOnline.this.activity.getWindow(), -1);
        }
        DataGatherUtils.reportLoadFailCfrom(resListInfo.jumpSource);
        ThemeItem downloadedItem = this.themeItem;
        if (downloadedItem != null && downloadedItem.getFlagDownload()) {
            ArrayList<String> list = new ArrayList<>();
            list.add(String.valueOf(errorCode));
            list.add(this.themeItem.getResId());
            list.add(String.valueOf(resType));
            FFPMHelper.getInstance().reportFFPMData("10003_11", 2, 1, list);
        }
        // When downloadPosition is not -1, an FFPM record is sent with the position, resId, type,
        // error code and failInfo text if present. It goes into the list returned by n_2.o.
        if (downloadPosition != -1) {
            ArrayList list = androidx.compose.material.ripple.n_2.o("respreview");
            list.add(String.valueOf(downloadPosition));
            list.add(resId);
            list.add(String.valueOf(resType));
            list.add(String.valueOf(errorCode));
            if (failInfo != null) {
                list.add(failInfo.toString());
            }
            FFPMHelper.getInstance().reportFFPMData("10003_25", 2, 0, list);
        }
    }

    /**
     * Cache present but offline: handled the same as hasCacheAndDisconnected.
     */
    @Override
    public void loadResDetailsHasCacheNoNetwork(ThemeItem item, boolean hasPayed) {
        hasCacheAndDisconnected(item, hasPayed);
    }

    /**
     * No cache and offline: the item and payment flag are not used, and
     * noCacheAndDisconnected(false) decides the UI.
     */
    @Override
    public void loadResDetailsNoCacheNoNetwork(ThemeItem item, boolean hasPayed) {
        noCacheAndDisconnected(false);
    }

    /**
     * Success callback, called for cached data and again for fresh data. It stores the ids,
     * reports exposure, merges the item into themeItem and moves the page into the content state.
     */
    @Override
    public void loadResDetailsSuccess(ThemeItem item, boolean isCache) {
        View contentLayout = this.contentLayout;
        if (contentLayout != null) {
            contentLayout.setVisibility(0);
        }
        // packageId and resId are filled only when still empty, so the first value received is
        // kept.
        if (TextUtils.isEmpty(mPackageId)) {
            mPackageId = item.getPackageId();
        }
        if (TextUtils.isEmpty(resId)) {
            resId = item.getResId();
        }
        // Only fresh data sets dataLoaded; onNetworkChange uses it to decide whether to pass a
        // reconnect to the host.
        if (!isCache) {
            dataLoaded = true;
        }
        if (!isCache && getUserVisibleHint()) {
            VivoDataReporter.getInstance().reportResPreviewExpose(resType, item, deleteMode);
            VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType, item.getResId(), deleteMode,
                    this.themeItem);
            // hasExposed limits this exposure report to the first fresh, visible load.
            if (!hasExposed) {
                VivoDataReporter.getInstance().reportResPreviewExposure(this.themeItem, resListInfo.pfrom);
                hasExposed = true;
            }
        }
        updateDownloadButton();
        if (!BusinessAbilityHelper.isPaymentManagerReleased(authorizeType)) {
            Activity activity = this.activity;
            if (activity != null) {
                activity.isFinishing();
            }
        }
        Activity activity = this.activity;
        // Nothing below runs while the activity is closing, when the loader returned no item, or
        // when there is no current item.
        if (activity != null && !activity.isFinishing() && item != null && this.themeItem != null) {
            mWaitingNetwork = false;
            updateThemeItem(item, isCache);
            ResPreviewBasicInfoLayout basicInfoLayout = this.basicInfoLayout;
            if (basicInfoLayout != null) {
                basicInfoLayout.initVipBuyResLayout(new ResPreviewClickListener(this, 2));
            }
            if (isPrivilegeRes()) {
                mIsPrivilege = true;
                this.themeItem.setPrivilegeType(1);
            }
            // On non-fold pads, a time-limited discount label appears only when the pre-price is
            // above zero, the limited price is above 0 and one operate tag has tagtype 2.
            if (!CommonUtils2.getInstance().isFold() && CommonUtils2.getInstance().isPad()) {
                ThemeItem themeItem = this.themeItem;
                if (themeItem != null && contentView != null && titleView != null) {
                    ArrayList<ThemeItem.OperateTag> operateTags = themeItem.getOperateTags();
                    boolean hasLimitTag = false;
                    if (operateTags != null && operateTags.size() > 0) {
                        for (int index = 0; index < operateTags.size(); index++) {
                            ThemeItem.OperateTag tag = operateTags.get(index);
                            if (tag != null && tag.tagtype == 2) {
                                hasLimitTag = true;
                                break;
                            }
                        }
                    }
                    if (MathUtils.isFloatBiggerThanZero(themeItem.getPrePrice()) && themeItem.getTimeLimitPrice() > 0
                            && hasLimitTag) {
                        int prePrice = NumberUtils.parseInt(themeItem.getPrePrice());
                        // Example: limited price 6 and pre-price 10 give 6*100/10/10.0 = 6.0,
                        // whose text "6.0" becomes "6"; 75 and 100 give 7.5, which stays "7.5".
                        double discount = themeItem.getTimeLimitPrice() * 100 / prePrice / 10.0;
                        if (themeItem.getType() == 16) {
                            View discountText = titleView;
                            if (discountText != null) {
                                discountText.setVisibility(8);
                            }
                        } else if (discount > 0.0 && discount < 10.0) {
                            String discountStr = String.valueOf(discount);
                            // A one-digit value with a zero after the point drops the ".0" part;
                            // text shorter than 3 characters becomes empty.
                            if (!TextUtils.isEmpty(discountStr) && discountStr.length() >= 3) {
                                if ("0".equals(discountStr.substring(2))) {
                                    discountStr = String.valueOf(discountStr.charAt(0));
                                }
                            } else {
                                discountStr = "";
                            }
                            androidx.profileinstaller.c_2.q("upDateItem: ", discountStr, "ResLitePreviewBase ");
                            if (titleView != null) {
                                contentView.setVisibility(0);
                                titleView.setVisibility(0);
                                titleView.setText(String.format(ThemeApp.getInstance()
                                        .getString(com.evmerel.theme.bizcommon.R.string.res_limit_discounts), discountStr));
                            }
                        } else {
                            View discountText = titleView;
                            if (discountText != null) {
                                discountText.setVisibility(8);
                            }
                        }
                    }
                }
            }
            ThemeUtils.setCurrencySymbol(item);
            if (ResLitePreviewOnline.this.toolbar != null && !TextUtils.isEmpty(this.themeItem.getName())) {
                ResLitePreviewOnline.this.toolbar.setTitle(this.themeItem.getName());
            }
            refreshLayout.setVisibility(0);
            setLoadLayoutVisible(false);
            setEmptyLayoutVisible(false, false);
            detailUpdated = true;
            this.themeItem.setDetailUpdateEnd(true);
            sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(12, this.themeItem).build());
            // Buttons are rebuilt only from fresh data and not in sub-list mode; the extra
            // sections only for fresh online items that are neither resType 105 nor opened from
            // local.
            if (!isCache && !isSubListMode) {
                initBtnState();
            }
            if (!isCache && resType != 105 && !resListInfo.fromLocal) {
                initExtraLayouts(true, true, true);
            }
            updatePreviewContent(isCache);
            if (MathUtils.numAEqualsNumB(this.themeItem.getPrePrice(), this.themeItem.getPrice())
                    && deleteMode == 13) {
                ToastUtils.showToast(this.context, R.string.msgbox_msg_end);
            }
            // Both branches end in onLoadFinish; fresh data also warns with a network toast if the
            // connection dropped during loading.
            if (!isCache) {
                if (NetworkUtilities.isNetworkDisConnect() && resType != 105 && !resListInfo.fromLocal) {
                    ToastUtils.showNetworkErrorToast();
                }
                onLoadFinish();
            } else {
                onLoadFinish();
            }
            // On phones, the tinted background is applied only once fresh data has arrived.
            if (!CommonUtils2.getInstance().isPad() && !isCache) {
                updateResBg(false);
            }
            // On foldables, the edition check runs when a desktop layout is present, and lite
            // builds of resType 105 may add the recover view.
            if (CommonUtils2.getInstance().isFold()) {
                if (mHasDesktopLayout) {
                    setCurrentItemStatus();
                }
                if (resType == 105 && CommonUtils2.getInstance().isLite()) {
                    initRecoverViewIfNeed();
                }
            }
        }
    }

    /**
     * Adds the recover view at most once, only in lite builds and never for resType 105.
     */
    public final void initRecoverViewIfNeed() {
        if (CommonUtils2.getInstance().isLite() && resType != 105 && recoverLayout == null) {
            initRecoverView();
        }
    }

    /**
     * Offline without cache. A downloaded item shows its local info and stops waiting. Any other
     * item shows the empty view enabled for retry and keeps mWaitingNetwork true until a later
     * callback clears it.
     */
    @Override
    public void noCacheAndDisconnected(boolean hasPayed) {
        if (!ResLitePreviewOnline.this.activity.isFinishing() && ResLitePreviewOnline.this.themeItem != null) {
            mWaitingNetwork = true;
            MiscHelpers.logBoolean("noCacheAndDisconnected: hasPayed=", hasPayed, TAG);
            if (ResLitePreviewOnline.this.themeItem.getFlagDownload()) {
                View contentLayout = this.contentLayout;
                if (contentLayout != null) {
                    contentLayout.setVisibility(0);
                }
                updateBasicInfo(true);
                initBtnState();
                initRecoverViewIfNeed();
                mWaitingNetwork = false;
            } else {
                // The detail list is hidden so that only the network empty view remains.
                setLoadLayoutVisible(false);
                refreshLayout.setVisibility(8);
                setEmptyLayoutVisible(true, true);
            }
            hideLoadingView();
        }
    }

    /**
     * Opens the author's items after a network check. A real author id (not empty and not "0")
     * goes to the author page; otherwise a list is opened with listType 2 and subListType 14,
     * titled by name.
     */
    @Override
    public void onAuthorSelecet() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        VivoDataReporter.getInstance().reportPreviewAuthorMoreClickAndExpose(true, resType, resId,
                ResLitePreviewOnline.this.themeItem.getAuthor());
        VivoDataReporter.getInstance().reportPreviewAuthorClick(resType, ResLitePreviewOnline.this.themeItem.getResId(),
                ResLitePreviewOnline.this.themeItem.getAuthor(), ResLitePreviewOnline.this.themeItem.getName());
        String author = ResLitePreviewOnline.this.themeItem.getAuthor();
        ThemeLog.d(TAG, LogHelper.joinString("jump to ", author, " resType--").append(resType).toString());
        // An empty author name falls back to the default author string for the title; both reports
        // above still received the raw name.
        if (TextUtils.isEmpty(author)) {
            author = ThemeApp.getInstance().getResources().getString(R.string.default_author);
        }
        if (!TextUtils.isEmpty(ResLitePreviewOnline.this.themeItem.getAuthorId()) && !TextUtils.equals(ResLitePreviewOnline.this.themeItem.getAuthorId(), "0")) {
            ResListUtils.gotoAuthorPage(ResLitePreviewOnline.this.activity, ResLitePreviewOnline.this.themeItem, author);
        } else {
            ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
            info.resType = resType;
            info.title = author;
            info.listType = 2;
            info.subListType = 14;
            info.cfrom = dataGatherInfo.cfrom;
            info.showBack = true;
            info.fromPreviewResId = ResLitePreviewOnline.this.themeItem.getResId();
            ResListUtils.startLabelOrAuthorResListActivity(ResLitePreviewOnline.this.activity, info);
        }
        DataGatherUtils.reportAuthorClick(ResLitePreviewOnline.this.themeItem);
    }

    /**
     * Hides the background once the banner has scrolled past mBgHideDistance and shows it again
     * within that distance; it only switches between VISIBLE and GONE.
     */
    @Override
    public void onBannerDistanceChanged(int distance) {
        super.onBannerDistanceChanged(distance);
        View bgView = this.mBgView;
        if (bgView != null) {
            int hideDistance = this.mBgHideDistance;
            if (hideDistance > 0 && distance > 0) {
                if (distance > hideDistance) {
                    if (bgView.getVisibility() == 0) {
                        this.mBgView.setVisibility(8);
                    }
                } else if (bgView.getVisibility() == 8) {
                    this.mBgView.setVisibility(0);
                }
            }
        }
    }

    /**
     * Only warns with a toast when there is no network; this method does nothing else.
     */
    @Override
    public void onCollectSelect() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showToast(getActivity(), getString(R.string.make_font_network_not_toast));
        }
    }

    /**
     * Pad only: resets the background height and reloads the preview pages for the new
     * orientation. Landscape resType 1 and 105 use landscape URLs; every other case uses the
     * portrait list.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (CommonUtils2.getInstance().isPad()) {
            if (mBgView != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1,
                        getResources().getDimensionPixelSize(R.dimen.res_preview_height_bg));
                mBgView.setLayoutParams(params);
            }
            if (bottomView2 != null && ResLitePreviewOnline.this.themeItem != null) {
                if (PadPreviewUtils.isScreenLandscape(getContext())) {
                    int resType = ResLitePreviewOnline.this.resType;
                    if (resType == 1 || resType == 105) {
                        bottomView2.updateData(ResLitePreviewOnline.this.themeItem.getPreviewLandUrl());
                        return;
                    }
                }
                bottomView2.updateData(ResLitePreviewOnline.this.themeItem.getPreviewUrlList());
            }
        }
    }

    /**
     * Clears pending guide messages so none arrive after destroy, removes the cash click listener
     * and releases footer resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler = this.mGuideHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        View cashLayout = mCashLayout;
        if (cashLayout != null) {
            ImageView cashImage = (ImageView) cashLayout.findViewById(R.id.img_preview_cash);
            if (cashImage != null) {
                cashImage.setOnClickListener(null);
            }
            mCashLayout = null;
        }
        ThemeFooterController footerController = ResLitePreviewOnline.this.footerController;
        if (footerController != null) {
            footerController.setRetryCallback(null);
            ResLitePreviewOnline.this.footerController.releaseRes();
        }
        // eventHelper is cast to CommonResQueryMgr, so any other ListPresenter would throw here.
        ListPresenter resQueryManager = eventHelper;
        if (resQueryManager != null) {
            ((CommonResQueryMgr) resQueryManager).destroy();
        }
    }

    /**
     * ONLINE_CLOSE closes the activity; DIRECT_APPLICATION applies the item; DIRECT_DWONLOAD
     * clears both download flags first so that the free download starts from a clean state.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.ONLINE_CLOSE) {
            ResLitePreviewOnline.this.activity.finish();
        } else if (result == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
            applyRes();
        } else if (result == ThemeDialogManager.DialogResult.DIRECT_DWONLOAD) {
            ResLitePreviewOnline.this.themeItem.setFlagDownload(false);
            ResLitePreviewOnline.this.themeItem.setFlagDownloading(false);
            startDownloadRes("free", false);
        }
    }

    /**
     * Opens the list of items carrying the tapped label, or shows a network toast when offline.
     * subListType 13 with the title as value lets initExtraLayouts on the next page mark that
     * label.
     */
    @Override
    public void onLabelSelecet(String title, int tagType) {
        ThemeLog.d(TAG, LogHelper.joinString("jump to ", title, " resType--").append(resType).toString());
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        VivoDataReporter.getInstance().reportLabelClick(resType, ResLitePreviewOnline.this.themeItem.getResId(), title, ResLitePreviewOnline.this.themeItem.getName());
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = resType;
        info.title = title;
        info.listType = 2;
        info.subListType = 13;
        info.cfrom = dataGatherInfo.cfrom;
        info.tagType = tagType;
        try {
            info.subListTypeValue = title;
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("onLabelSelecet e:"), TAG);
        }
        info.showBack = true;
        info.fromPreviewResId = ResLitePreviewOnline.this.themeItem.getResId();
        ResListUtils.startLabelOrAuthorResListActivity(ResLitePreviewOnline.this.activity, info);
    }

    /**
     * After the base load-more step, the footer is told whether more data exists and whether the
     * network is connected.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if ((NetworkUtilities.isNetworkNotConnected() || !resListInfo.hasMore)
                && !NetworkUtilities.isNetworkNotConnected()) {
            resListInfo.hasMore = false;
        }
        ThemeFooterController footerController = ResLitePreviewOnline.this.footerController;
        if (footerController != null) {
            footerController.updateFooterState(resListInfo.hasMore, !NetworkUtilities.isNetworkNotConnected());
        }
    }

    /**
     * Passes a change from state 0 to any other state on to a ResPreview host, but only while no
     * fresh data has loaded and isNetworkDisConnect is false.
     */
    @Override
    public void onNetworkChange(int oldState, int newState) {
        super.onNetworkChange(oldState, newState);
        if (this.activity.isFinishing()) {
            return;
        }
        if (oldState == 0 && newState != 0 && !dataLoaded && !NetworkUtilities.isNetworkDisConnect()) {
            FragmentActivity activity = this.activity;
            if (activity instanceof ResPreview) {
                ((ResPreview) activity).onNetworkChange(oldState, newState);
            }
        }
    }

    /**
     * Moves the stored guide state from 1 to 2 when the objective type is 2. updatePreviewContent
     * checks for 1, so after this the bubble guide no longer appears.
     */
    @Override
    public void onPause() {
        super.onPause();
        Map<String, Integer> goldCentreMap = ThemeUtils.getGoldCentreMap();
        int intSPValue = SharedPrefUtils.getIntSPValue("ShowTaskNoviceGuides", 0);
        if (goldCentreMap.get("objectiveType") != null && goldCentreMap.get("objectiveType").intValue() == 2
                && intSPValue == 1) {
            SharedPrefUtils.putIntSPValue("ShowTaskNoviceGuides", 2);
        }
    }

    /**
     * setupViews skips loading while the instructions dialog is shown; this call starts the load
     * once the dialog is no longer needed and has been dismissed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ResLitePreviewOnline.this.dialogManager != null && !ThemeDialogManager.needShowUserInstructionDialog()
                && ResLitePreviewOnline.this.dialogManager.dismissUserInstructionsDialog()) {
            ThemeLog.i(TAG, "startLoadOnlineInfo in releaseUserInstructionsDialog");
            loadOnlineInfo();
        }
    }

    /**
     * mPreviewMode, mBgView and mHasDesktopLayout are set here, before setupViews and the load
     * callbacks read them.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        mPreviewMode = 2;
        mBgView = view.findViewById(R.id.previewHSBBg);
        resourceCard = this;
        BaseBundle arguments = getArguments();
        // Opening from a try-use notification reports the click with type 3.
        if (arguments != null && arguments.getBoolean("notificationTryuse", false)) {
            VivoDataReporter.getInstance().reportTryuseNotificationClick(3);
        }
        mHasDesktopLayout = !TextUtils.isEmpty(JumpWorkHelper.getInstance().getDesktopLayout());
    }

    /**
     * Footer retry callback, registered in setupViews: asks the refresh layout to load more again.
     */
    @Override
    public void retryClick() {
        RefreshLayoutUtils.requestLoadingMore(true, true, refreshLayout);
    }

    /**
     * Same footer update as onLoadMore, but without calling the base load-more step.
     */
    @Override
    public void scrollBottom() {
        if ((NetworkUtilities.isNetworkNotConnected() || !resListInfo.hasMore)
                && !NetworkUtilities.isNetworkNotConnected()) {
            resListInfo.hasMore = false;
        }
        ThemeFooterController footerController = ResLitePreviewOnline.this.footerController;
        if (footerController != null) {
            footerController.updateFooterState(resListInfo.hasMore, !NetworkUtilities.isNetworkNotConnected());
        }
    }

    /**
     * Runs EditionUpdateChecker on ThreadManager rather than on the calling thread.
     */
    public void setCurrentItemStatus() {
        ThreadManager.getInstance().postRunnable(new EditionUpdateChecker(this));
    }

    /**
     * Shows the loading layout, inflating its stub on first use, or hides it. Hiding uses an
     * instant hide() rather than an animation.
     */
    public void setLoadLayoutVisible(boolean visible) {
        if (visible) {
            if (mLoadLayout == null) {
                ViewStub stub = (ViewStub) rootView.findViewById(R.id.load_layout_stub);
                if (stub != null) {
                    mLoadLayout = (RelativeLayout) stub.inflate();
                    this.mLoadViewHelper = new ThemeViewHelper(mLoadLayout);
                }
            }
            ThemeViewHelper loadViewHelper = this.mLoadViewHelper;
            if (loadViewHelper != null) {
                loadViewHelper.animateShow();
            }
        } else {
            ThemeViewHelper loadViewHelper = this.mLoadViewHelper;
            if (loadViewHelper != null) {
                loadViewHelper.hide();
            }
        }
    }

    /**
     * Once the page becomes visible with a history save pending, history is saved; the business
     * record is skipped for AI fonts and after a failed load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && mPendingSaveHistory) {
            ThemeItem themeItem = this.themeItem;
            if (themeItem != null) {
                ThemeUtils.saveBrowsingHistory(themeItem);
                if (!this.themeItem.isAiFont() && !mLoadFailed) {
                    BusinessAbilityHelper.browsingHistory(this.themeItem);
                }
            }
        }
    }

    /**
     * Sets the background size for each device type, wires the footer retry and starts the detail
     * load unless the instructions dialog takes over. themeItem must be non-null here, because it
     * is read without a check.
     */
    @Override
    public void setupViews() {
        super.setupViews();
        boolean fold = CommonUtils2.getInstance().isFold();
        boolean showDialog = true;
        // On foldables with fold preview images, those images replace the preview URLs and the
        // content is shown right away without a loading view; otherwise the loading view is
        // started.
        if (fold) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1,
                    getResources().getDimensionPixelSize(R.dimen.fold_hsbb_height));
            mBgView.setLayoutParams(params);
            ThemeItem themeItem = this.themeItem;
            if (themeItem != null && themeItem.getFoldPreviewImageList() != null
                    && !this.themeItem.getFoldPreviewImageList().isEmpty()) {
                ThemeItem foldItem = this.themeItem;
                foldItem.setPreviewUrl(foldItem.getFoldPreviewImageList());
                bottomView2.updateData(this.themeItem.getPreviewUrlList());
                this.contentLayout.setVisibility(0);
                refreshLayout.setVisibility(0);
                setLoadLayoutVisible(false);
                setEmptyLayoutVisible(false, false);
                String finallyColorKey = CommonUtils2.getInstance().getFinallyColorKey(this.themeItem);
                // The background is forced only for a colour key that is not empty, not the
                // default key and not "2".
                if (!TextUtils.isEmpty(finallyColorKey) && !ThemeColorUtils.COLOR_KEY_DEFAULT.equals(finallyColorKey)
                        && !"2".equals(finallyColorKey)) {
                    updateResBg(true);
                }
            } else if (!isLoadingViewShown()) {
                initLoadingView();
            }
        } else if (CommonUtils2.getInstance().isPad()) {
            if (mBgView != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1,
                        getResources().getDimensionPixelSize(R.dimen.res_preview_height_bg));
                mBgView.setLayoutParams(params);
            }
            if (!isLoadingViewShown()) {
                initLoadingView();
            }
        } else {
            // Phone case: the default height comes from res_preview_height_bg; it is replaced by
            // the measured bottom of the first page, or of the content layout when there are
            // several pages.
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.res_preview_height_bg);
            SparseArray<Fragment> itemArray = bottomView2.getItemArray();
            int bottom;
            View itemView;
            if (itemArray != null && itemArray.size() > 0 && itemArray.get(0) != null && itemArray.get(0) != null
                    && (itemView = itemArray.get(0).getView()) != null) {
                // Measured with unspecified width and height specs before its visible rectangle is
                // read.
                itemView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                Rect rect = new Rect();
                if (itemArray.size() == 1) {
                    itemView.getGlobalVisibleRect(rect);
                } else {
                    View contentLayout = this.contentLayout;
                    if (contentLayout != null) {
                        contentLayout.getGlobalVisibleRect(rect);
                    }
                }
                bottom = rect.bottom;
            } else {
                bottom = 0;
            }
            // Example: a measured bottom of 1200 px with margin_8 of 24 px gives a background 1176
            // px tall; a bottom of 0 uses the default dimension.
            int height = bottom != 0 ? bottom - getResources().getDimensionPixelOffset(R.dimen.margin_8)
                    : dimensionPixelOffset;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, height);
            mBgView.setLayoutParams(params);
        }
        ThemeFooterController footerController = ResLitePreviewOnline.this.footerController;
        if (footerController != null) {
            footerController.setRetryCallback(this);
        }
        androidx.profileinstaller.c_2.s(new StringBuilder("rowan-cpd setupViews: CPD_APP_INFO_KEY = "), previousId,
                TAG);
        // Only items not yet downloaded may show the instructions dialog; for downloaded items
        // showDialog stays true.
        if (!this.themeItem.getFlagDownload()) {
            ThemeDialogManager dialogManager = ResLitePreviewOnline.this.dialogManager;
            showDialog = dialogManager.showUserInstructionsDialog(0, 0);
        }
        ThemeLog.i(TAG, LogHelper.joinBoolean(": showDialog == ", showDialog, "  flagDownload == ")
                .append(this.themeItem.getFlagDownload()).toString());
        // Loads when no dialog was shown, or when the item is downloaded. A non-downloaded item
        // with the dialog shown waits for onResume.
        if (!showDialog || showDialog && this.themeItem.getFlagDownload()) {
            loadOnlineInfo();
        }
        BusinessAbilityHelper.setRecentResId(resType, resId);
        // jumpSource 5 sends one extra click report.
        if (resListInfo.jumpSource == 5) {
            VivoDataReporter.getInstance().reportCyneLorClick(false, resId);
        }
    }

    /**
     * Load-fail hook from the base class; it runs the base handling first, then builds the same
     * load-fail page as loadResDetailsFailed. Unlike that method, it never sets mNotSupported, and
     * the code 7 text gets PreviewActionClickListener.
     */
    @Override
    public void showLoadFail(int errorCode, boolean isCache, boolean isRetry, LoadFailInfo failInfo) {
        super.showLoadFail(errorCode, isCache, isRetry, failInfo);
        ThemeLog.d(TAG, "showLoadFail!");
        mLoadFailed = true;
        mWaitingNetwork = false;
        if (ResLitePreviewOnline.this.activity.isFinishing()) {
            return;
        }
        reportResPreviewExposure();
        if (errorCode == 20 && CommonUtils2.getInstance().isPad()) {
            PadResAdapterHelper.startUnsupportedPage(ResLitePreviewOnline.this.activity);
            return;
        }
        ThemeItem themeItem = this.themeItem;
        if (themeItem != null) {
            // A downloaded item shows its cached details and buttons instead of the error page and
            // returns early.
            if (themeItem.getFlagDownload()) {
                View contentLayout = this.contentLayout;
                if (contentLayout != null) {
                    contentLayout.setVisibility(0);
                }
                updateBasicInfo(true);
                upDateSituation(true);
                initBtnState();
                return;
            }
            if (getUserVisibleHint()) {
                ThemeUtils.saveBrowsingHistory(this.themeItem, true);
            } else {
                mPendingSaveHistory = true;
            }
        }
        updateFootButtons();
        setLoadLayoutVisible(false);
        View detailLayout = refreshLayout;
        if (detailLayout != null) {
            detailLayout.setVisibility(8);
        }
        View footLayout = footerView;
        if (footLayout != null) {
            footLayout.setVisibility(8);
            detailsBarShown = false;
        }
        hideLoadingView();
        mFromOutEntrance = ThemeUtils.fromOutEntrance(resListInfo.jumpSource, false);
        ThemeLog.d(TAG, "from out entrance, jumpsource= " + resListInfo.jumpSource + ",fromgloabsearch is false");
        if (mFromOutEntrance) {
            VToolbar toolbar = this.toolbar;
            if (toolbar != null) {
                toolbar.setNavigationViewVisiable(4);
            }
        }
        setEmptyLayoutVisible(true, false);
        View bottomLayout = this.mLoadFailBottomLayout;
        if (bottomLayout != null) {
            bottomLayout.setVisibility(0);
        }
        // Code 7 hides the footer, clears detailsBarShown and shows the tappable not-supported
        // text; other codes show the bottom layout.
        if (errorCode == 7) {
            TextView nonsupportView = (TextView) mEmptyLayout.findViewById(R.id.empty_nonsupport);
            nonsupportView.setTypeface(FontUtils.getHanYiTypeface(60, 0, true, true));
            footerView.setVisibility(8);
            detailsBarShown = false;
            nonsupportView.setVisibility(0);
            nonsupportView.setOnClickListener(new PreviewActionClickListener(this));
        } else {
            View failBottomLayout = this.mLoadFailBottomLayout;
            if (failBottomLayout != null) {
                failBottomLayout.setVisibility(0);
            }
        }
        if (errorCode != 7) {
            if (errorCode != 9) {
                if (errorCode == 12) {
                    TextView emptyText = this.mEmptyText;
                    if (emptyText != null && mEmptyIcon != null) {
                        emptyText.setText(R.string.loadfail_input_skin_charge_not_support_os_6_0);
                        mEmptyIcon.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_page);
                        mEmptyIcon.setVisibility(0);
                    }
                    VToolbar toolbar = this.toolbar;
                    if (toolbar != null) {
                        toolbar.setTitle(getString(R.string.loadfail_title));
                    }
                }
            } else {
                TextView emptyText = this.mEmptyText;
                if (emptyText != null && mEmptyIcon != null) {
                    emptyText.setText(R.string.hint_str_no_discount);
                    mEmptyIcon.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_discount);
                    mEmptyIcon.setVisibility(0);
                }
                VToolbar toolbar = this.toolbar;
                if (toolbar != null) {
                    toolbar.setTitle(getString(R.string.title_str_discount_end));
                }
            }
        } else if (CommonUtils2.getInstance().isFold()) {
            TextView emptyText = this.mEmptyText;
            if (emptyText != null && mEmptyIcon != null) {
                emptyText.setText(R.string.phone_is_not_supported);
                mEmptyIcon.setImageResource(OsVersionUtils.isSystemRom16Version()
                        ? com.evmerel.theme.R.drawable.empty_pic_no_resource_fold_os_6_0
                        : com.evmerel.theme.R.drawable.empty_pic_no_resource_fold);
                Drawable drawable = mEmptyIcon.getDrawable();
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
                mEmptyIcon.setVisibility(0);
            }
        } else {
            TextView emptyText = this.mEmptyText;
            if (emptyText != null && mEmptyIcon != null) {
                emptyText.setText(R.string.loadfail_jump_recommand_str_os_6_0);
                mEmptyIcon.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_page);
                mEmptyIcon.setVisibility(0);
            }
        }
        if (NavBarManager.hasNaviGestureBar(context)) {
            TaskBarManager.setHomeIndicatorState(ResLitePreviewOnline.this.activity.getWindow(), -1);
        }
        DataGatherUtils.reportLoadFailCfrom(resListInfo.jumpSource);
        ThemeItem downloadedItem = this.themeItem;
        if (downloadedItem != null && downloadedItem.getFlagDownload()) {
            ArrayList<String> list = new ArrayList<>();
            list.add(String.valueOf(errorCode));
            list.add(this.themeItem.getResId());
            list.add(String.valueOf(resType));
            FFPMHelper.getInstance().reportFFPMData("10003_11", 2, 1, list);
        }
        if (downloadPosition != -1) {
            ArrayList list = androidx.compose.material.ripple.n_2.o("respreview");
            list.add(String.valueOf(downloadPosition));
            list.add(resId);
            list.add(String.valueOf(resType));
            list.add(String.valueOf(errorCode));
            if (failInfo != null) {
                list.add(failInfo.toString());
            }
            FFPMHelper.getInstance().reportFFPMData("10003_25", 2, 0, list);
        }
    }

    /**
     * Emits the flag once on the io scheduler to mSituationSubscriber; after onLoadFinish has run
     * it does nothing.
     */
    public void upDateSituation(boolean situation) {
        if (!mLoadFinished) {
            Observable.just(situation).subscribeOn(Schedulers.io()).subscribe(mSituationSubscriber);
        }
    }

    /**
     * Detail refresh after the base class update. Unlike loadResDetailsSuccess, it always merges
     * the item as fresh, sets the right from the price, updates the situation and tints the
     * background on every device type.
     */
    @Override
    public void updateDetailViews(ThemeItem item, boolean isCache, boolean refresh) {
        super.updateDetailViews(item, isCache, refresh);
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing() && item != null && ResLitePreviewOnline.this.themeItem != null) {
            mWaitingNetwork = false;
            updateThemeItem(item, false);
            ResPreviewBasicInfoLayout basicInfoLayout = this.basicInfoLayout;
            if (basicInfoLayout != null) {
                // The VIP buy layout gets a listener built with 0 here, while
                // loadResDetailsSuccess passes 2.
                basicInfoLayout.initVipBuyResLayout(new ResPreviewClickListener(this, 0));
            }
            if (isPrivilegeRes()) {
                mIsPrivilege = true;
                ResLitePreviewOnline.this.themeItem.setPrivilegeType(1);
            }
            ThemeUtils.setCurrencySymbol(item);
            if (ResLitePreviewOnline.this.toolbar != null && !TextUtils.isEmpty(ResLitePreviewOnline.this.themeItem.getName())) {
                ResLitePreviewOnline.this.toolbar.setTitle(ResLitePreviewOnline.this.themeItem.getName());
            }
            refreshLayout.setVisibility(0);
            setLoadLayoutVisible(false);
            setEmptyLayoutVisible(false, false);
            detailUpdated = true;
            ResLitePreviewOnline.this.themeItem.setDetailUpdateEnd(true);
            // The right is set only for a price of zero or more. Example: "5" gives "try", "0"
            // gives "own", and "-1" leaves the existing right unchanged.
            if (MathUtils.isFloatBiggerOrEqualsZero(ResLitePreviewOnline.this.themeItem.getPrice())) {
                if (MathUtils.isFloatBiggerThanZero(ResLitePreviewOnline.this.themeItem.getPrice())) {
                    mResRight = "try";
                    mRight = "try";
                } else {
                    mResRight = "own";
                    mRight = "own";
                }
                ResLitePreviewOnline.this.themeItem.setRight(mResRight);
            }
            sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(12, ResLitePreviewOnline.this.themeItem).build());
            // Buttons and extra sections are rebuilt only for fresh data; the extra sections also
            // need a non-105 item not opened from local.
            if (!isCache) {
                initBtnState();
            }
            if (!isCache && resType != 105 && !resListInfo.fromLocal) {
                initExtraLayouts(true, true, true);
            }
            updatePreviewContent(isCache);
            if (MathUtils.numAEqualsNumB(ResLitePreviewOnline.this.themeItem.getPrePrice(), ResLitePreviewOnline.this.themeItem.getPrice()) && deleteMode == 13) {
                ToastUtils.showToast(context, R.string.msgbox_msg_end);
            }
            if (!isCache) {
                if (NetworkUtilities.isNetworkDisConnect() && resType != 105 && !resListInfo.fromLocal) {
                    ToastUtils.showNetworkErrorToast();
                }
                if (!isCache && MathUtils.numABiggerThanNumB(ResLitePreviewOnline.this.themeItem.getPrice(), "-1")) {
                    ThemeConstants.FreeCpdConfigBean mFreeCpdConfigBean = ThemeConstants.mFreeCpdConfigBean;
                    if (mFreeCpdConfigBean != null && mFreeCpdConfigBean.isEnabled()
                            && ThemeConstants.mFreeCpdConfigBean.isSupportFreeCpdLayout(ResLitePreviewOnline.this.themeItem.getCategory())) {
                        SharedPrefUtils.getCpdSwitchState();
                    }
                }
                if (!isCache) {
                    // Fresh data emits a situation update; after onLoadFinish has run,
                    // upDateSituation does nothing.
                    upDateSituation(true);
                }
            }
            // The background is applied for fresh data even on pads, unlike in
            // loadResDetailsSuccess.
            if (!isCache) {
                updateResBg(false);
            }
            // Foldables run the edition check when a desktop layout exists and may add the recover
            // view in lite builds.
            if (CommonUtils2.getInstance().isFold()) {
                if (mHasDesktopLayout) {
                    setCurrentItemStatus();
                }
                if (resType == 105 && CommonUtils2.getInstance().isLite()) {
                    initRecoverViewIfNeed();
                }
            }
        }
    }
}
