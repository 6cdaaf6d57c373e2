/*
 * Runs the preview page for an online resource. It requests the resource's details, fills the
 * preview, basic-info, author, label, recommend, cash-entrance and trend views from the answer,
 * and switches to an empty or error layout when loading fails. setupViews sizes the header
 * background and, unless the user-instructions dialog holds it back, calls loadOnlineInfo, which
 * hands a ResListVO to resQueryManager with this page as the ResDetailListener. The answer arrives
 * through loadResDetailsSuccess, loadResDetailsFailed or the two no-network callbacks, which
 * update the shared themeItem, the pay state (hasPayed, newRight, mLastRight) and the buttons.
 * Work that needs a visible page, such as saving browsing history and the CPD request report, is
 * held in pending flags until setUserVisibleHint runs. onLoadFinished sets isDownloadStarted,
 * which makes later upDateSituation calls do nothing, and onDestroy cancels the background tasks
 * and drops the handler messages that these callbacks queue.
 */
package com.evmerel.theme.preview.nonimmersive;

import io.reactivex.schedulers.Schedulers;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.account.BusinessAbilityHelper;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.builder.ThemeNotificationBuilder;
import app.preview.callbacks.CashEntryClickListener;
import app.preview.callbacks.EditionUpdateRunnable;
import app.preview.callbacks.HideLoadingRunnable;
import app.preview.callbacks.InitLayoutObserver;
import app.preview.callbacks.LoadFailJumpClickListener;
import app.preview.callbacks.NetworkRetryClickListener;
import app.preview.callbacks.NetworkSettingClickListener;
import app.preview.callbacks.OnlineItemClickListener;
import app.preview.callbacks.PreviewExposureRunnable;
import app.preview.callbacks.PreviewFreeFetchCallback;
import app.preview.callbacks.PreviewHandler;
import app.preview.callbacks.PreviewOnlineClickListener;
import app.preview.callbacks.OnlinePreviewClickListener;
import app.preview.callbacks.SaveDetailImgRunnable;
import app.preview.callbacks.ScrollBottomListener;
import app.preview.callbacks.TrendItemClickListener;
import app.cpd.CpdUtils;
import theme.detailload.ResDetailListener;
import app.download2.CommonResQueryMgr;
import ffpm.FFPMHelper;
import app.fold.FoldScreenUtils;
import app.task.FontSizeUtils;
import imageload.PadResAdapterHelper;
import imageload.PadUtils;
import app.layout.LoadFailInfo;
import app.price.MathUtils;
import io.reactivex.Observable;
import app.refresh.RefreshLayoutUtils;
import app.service.RouteNavigator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.AccountLoadState;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.task.GetFreeFetchAppListTask;
import com.evmerel.theme.task.GetPreviewTrendTask;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResPreviewRecommendLayout;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.evmerel.theme.widget.component.trend.TrendInfoVo;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The route annotation registers this page under the path string, so a router can open it by that
 * path.
 */
@Route(path = "/BaseRich/main/ResPreviewOnline")
public class ResPreviewOnline extends ResBasePreview implements ResPreviewBasicInfoLayout.Listener, ResPreviewLabelLayout.Listener, ResPreviewAuthorLayout.OnAuthorClickListener,  GetPreviewTrendTask.Callbacks, DialogResultCallback, ScrollBottomListener, ResDetailListener {
    private static final String TAG = "ResPreviewOnline";
    /**
     * Zero written into cpdParams by onViewCreated, both as fill_pos_num (as the string "0") and
     * as an argument of the request_list setup call.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Loading layout, inflated from load_layout_stub on the first setLoadLayoutVisible(true);
     * loadLayoutHelper stays null until that inflate and then animates the layout.
     */
    public RelativeLayout loadLayout = null;
    public ThemeViewHelper loadLayoutHelper;
    /**
     * Set when onPreviewStateChanged first inflates the empty layout; the failure handlers check
     * emptyText and emptyIcon for null before writing texts and pictures into them.
     */
    public TextView emptyText = null;
    public ImageView emptyIcon = null;
    public ThemeViewHelper emptyLayoutHelper;
    /**
     * Looked up inside the empty layout, so it stays null until onPreviewStateChanged(true, ...)
     * has inflated that layout once.
     */
    public RelativeLayout loadFailBottomLayout = null;
    /**
     * When true, setUserVisibleHint calls reportCpdRequest as soon as the page becomes visible.
     */
    public boolean pendingFenlaVio = false;
    /**
     * Read from the notificationBuy argument. After fresh details, it queues message 104 on
     * handler and is cleared when the online switch is on; with the switch off, the online-content
     * dialog opens and the flag stays set until onDialogResult gets ONLINE_OPEN.
     */
    public boolean notificationBuyPending = false;
    /**
     * Set by both failure paths and not cleared in this class. While it is true, reportCpdRequest
     * sends nothing and browsing-history saves skip the BusinessAbilityHelper step.
     */
    public boolean loadFailed = false;
    public final int bannerHideDistance = -1;
    /**
     * The latest free-CPD app list task; getFreeCpdAppList and onDestroy stop it and detach its
     * callback before replacing or dropping it.
     */
    public GetFreeFetchAppListTask freeCpdAppListTask;
    /** Package of the promoted free-CPD app shown in the card. */
    public String freeCpdPackageName;
    /**
     * Guards unregisterReceiver in onDestroy, since Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered; it is cleared before the
     * call so the unregister happens once.
     */
    public boolean packageReceiverRegistered;
    /** Package add and remove broadcasts switch the promoted free-CPD app's button between open and install. */
    public final android.content.BroadcastReceiver packageReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            // Package broadcasts carry a package: URI whose text ends in the package name; a null
            // intent or a URI with no data is ignored.
            android.net.Uri data = intent != null ? intent.getData() : null;
            // The match is a plain substring test on the URI text, so any package name that
            // contains freeCpdPackageName also passes.
            if (data == null || !data.toString().contains(":") || !data.toString().contains(freeCpdPackageName)) {
                return;
            }
            // Added flips the button to the installed state, removed flips it back; other actions
            // such as a replace leave the button alone.
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                updateInstallTextView(true);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                updateInstallTextView(false);
            }
        }
    };
    /**
     * PreviewHandler bound to this page; messages 104 and 105 and the delayed pad button setup go
     * through it, and onDestroy removes all of them.
     */
    public final PreviewHandler handler = new PreviewHandler(this);
    /**
     * Set when details or a failure arrive while the page is hidden; setUserVisibleHint and
     * onLoadFinished read it to decide when browsing history is saved.
     */
    public boolean pendingBrowsingHistory = false;
    /**
     * The trend task in flight; loadPreviewTrend and onDestroy detach its callbacks before
     * cancelling it, so an old task no longer has this page as its callback target.
     */
    public GetPreviewTrendTask previewTrendTask;
    /**
     * The last trend answer, stored even when null; initRecommendReasonLayout reads it, either at
     * once or later from hideLoadingView.
     */
    public TrendInfoVo trendInfo;
    // The trend (recommend reason) bar, inflated from its stub once and reused.
    public RelativeLayout recommendReasonLayout = null;
    public TextView recommendReasonText = null;
    /**
     * Parameters of the CPD request report. onViewCreated seeds page, request_list and
     * fill_pos_num, updateDetailViews sets page again before a free-CPD fetch, and
     * reportCpdRequest adds themetype just before sending.
     */
    public final HashMap cpdParams = new HashMap<>(7);

    /**
     * Set in onViewCreated when JumpWorkHelper holds a non-empty desktop layout; on fold devices
     * it makes both detail callbacks call setCurrentItemStatus.
     */
    public boolean desktopLayoutEnabled = false;

    /**
     * Hands EditionUpdateRunnable to ThreadManager instead of running it inline; the detail
     * callbacks use it on fold devices with desktopLayoutEnabled.
     */
    public void setCurrentItemStatus() {
        ThreadManager.getInstance().postRunnable(new EditionUpdateRunnable(this));
    }

    /**
     * Opens the /BizCommonUI/Theme route with fromloadfail true and jumpsource set to
     * lastFoldState. NEW_TASK with CLEAR_TOP brings an existing instance of that screen forward
     * and clears what sits above it. The load-fail jump report is sent before the start attempt,
     * so it goes out even if the start fails.
     */
    public static void jumpToRecommend(ResPreviewOnline online) {
        Intent intent = new Intent(online.activity, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
        intent.putExtra("fromloadfail", true);
        intent.putExtra("jumpsource", online.lastFoldState);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        DataGatherUtils.reportLoadFailJumpRecommand(online.lastFoldState);
        // finish sits inside the try, so the current activity closes only when startActivity
        // returned normally; on an exception the error is logged and the page stays open.
        try {
            online.startActivity(intent);
            online.activity.finish();
        } catch (Exception e) {
            ThemeLog.e(TAG, "jumpRecommand e:" + e.getMessage());
        }
    }

    /**
     * Sends the CPD request report with the resource category added as themetype; the category
     * becomes text by string concatenation, so category 4 is sent as "4".
     */
    public final void reportCpdRequest() {
        if (loadFailed) {
            return;
        }
        // pendingFenlaVio is cleared only when a report really goes out. After a load failure
        // nothing is sent and the flag stays as it was.
        pendingFenlaVio = false;
        // themetype is written on each call, so the last call's category is the one in the shared
        // map.
        cpdParams.put("themetype", "" + themeItem.getCategory());
        VivoDataReporter.getInstance().reportCPDRequest(cpdParams);
    }

    /**
     * Inflates the recommend, label, author and cash-entrance views on demand. Each view has its
     * own null check, so repeated calls after further fresh loads do not inflate anything twice.
     */
    public void initOptionalViews(boolean initRecommend, boolean initLabel, boolean initCashEntrance) {
        // On pads and fold-able screens all three flags become false, so there only the author
        // view below can still be created.
        if (CommonUtils2.getInstance().isPad() || FoldScreenUtils.foldAble) {
            initRecommend = false;
            initLabel = false;
            initCashEntrance = false;
        }

        // resetFooterIfNeed runs on every call with initRecommend true, even when the recommend
        // layout already exists.
        if (initRecommend) {
            detailAdapter.resetFooterIfNeed();

            // After a ViewStub inflates, its id no longer resolves, so the layout is looked up by
            // its own id; updateLayoutInfo receives resType, resId and cfrom once, when the layout
            // is first found.
            if (recommendLayout == null) {
                ViewStub recommendStub = (ViewStub) rootView.findViewById(R.id.preview_recommend_stub);
                if (recommendStub != null) {
                    recommendStub.inflate();
                }
                recommendLayout = (ResPreviewRecommendLayout) rootView.findViewById(R.id.preview_recommend_layout);
                if (recommendLayout != null) {
                    recommendLayout.updateLayoutInfo(resType, themeItem.getResId(), dataGatherInfo.cfrom);
                }
            }
        }

        if (initLabel && labelLayout == null) {
            ArrayList<String> mTagList = new ArrayList<>();
            if (themeItem.getFeatureTagList() != null) {
                mTagList.addAll(themeItem.getFeatureTagList());
            }

            if (themeItem.getTagList() != null) {
                mTagList.addAll(themeItem.getTagList());
            }

            // The label view is built for any resType other than 2, and only when at least one tag
            // list is non-null; a non-null but empty list still counts.
            if (2 != resType && (themeItem.getFeatureTagList() != null || themeItem.getTagList() != null)) {
                ViewStub labelStub = (ViewStub) rootView.findViewById(R.id.preview_label_stub);
                if (labelStub != null) {
                    labelStub.inflate();
                }
                labelLayout = (ResPreviewLabelLayout) rootView.findViewById(R.id.preview_label_layout);
                // The label view is still filled but hidden on fold-able screens, on the 13.0 ROM
                // when tag display is off, and for resType 12 when the input method lacks standard
                // skin support.
                if (FoldScreenUtils.foldAble || (!ThemeUtils.getTagShowStatus() && OsVersionUtils.isSystemRom130Version()) || (resType == 12 && !InputImeUtils.getInstance().isSupportSkinStandardVersion())) {
                    labelLayout.setVisibility(View.GONE);
                }
                if (labelLayout != null) {
                    // subListType 13 is the value onLabelSelecet writes for label lists; with it,
                    // subListTypeValue names the label to mark as current.
                    if (resListInfo != null && resListInfo.subListType == 13) {
                        labelLayout.setCurrentLabel(resListInfo.subListTypeValue);
                    }

                    labelLayout.fillIn(themeItem);
                    labelLayout.setCallbacks(this);
                }
            }
        }

        // The author view is tried on every call whatever the three flags say, pads and fold-able
        // screens included.
        if (authorLayout == null) {
            initAuthorView();
        }

        // The cash entrance needs the item's flag "1", a shared config with both an entrance URL
        // and a picture URL, and no earlier inflate, which anchorView being null shows.
        if (initCashEntrance && anchorView == null && TextUtils.equals(themeItem.isShowCashEntrance(), "1")) {
            final ThemeConstants.CashConfigBean mCashConfigBean = ThemeConstants.mCashConfigBean;
            if (mCashConfigBean != null && !TextUtils.isEmpty(mCashConfigBean.getEntranceUrl()) && !TextUtils.isEmpty(mCashConfigBean.getPicUrl())) {
                ViewStub stub = (ViewStub) rootView.findViewById(R.id.preview_cash_layout);
                if (stub != null) {
                    anchorView = stub.inflate();
                }

                if (anchorView != null) {
                    ImageView cashImg = (ImageView) anchorView.findViewById(R.id.img_preview_cash);
                    if (cashImg != null) {
                        String picUrl = mCashConfigBean.getPicUrl();
                        ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
                        imageLoadInfo.imageView = cashImg;
                        imageLoadInfo.url = picUrl;
                        imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
                        imageLoadInfo.priority = Priority.HIGH;
                        // Random placeholder colour index in the range [0,
                        // BACKGROUD_COLOR.length): Math.random stays below 1, so with 6 colours
                        // the cast gives 0 to 5.
                        imageLoadInfo.bgColorIndex = (int)(Math.random() * ThemeConstants.BACKGROUD_COLOR.length);
                        ImageLoadUtils.loadImg(imageLoadInfo,1);
                        // The listener holds this page and the config bean; onDestroy removes it
                        // again from the image.
                        cashImg.setOnClickListener(new CashEntryClickListener(this,mCashConfigBean));
                    }
                }
            }
        }
    }

    /**
     * Puts the page into its failure state. Unlike loadResDetailsFailed it calls super first,
     * refreshes the pay status for items with the download flag, uses PreviewOnlineClickListener
     * for the unsupported button, shows the fold picture for errorNo 7 only on fold devices, and
     * never sets phoneNotSupported.
     */
    @Override
    public void showLoadFail(int errorNo, boolean isPayed, boolean isOffShelf, LoadFailInfo loadFailInfo) {
        super.showLoadFail(errorNo, isPayed, isOffShelf, loadFailInfo);
        ThemeLog.d(TAG, "showLoadFail!");

        // loadFailed is set before the finishing check, so later reportCpdRequest and history
        // calls see the failure even while the activity closes.
        loadFailed = true;
        detailsHidden = false;
        if (activity.isFinishing()) {
            return;
        }
        reportResPreviewExposure();

        // errorNo 20 on a pad leaves for the unsupported page and skips everything below, the
        // failure reports included.
        if (errorNo == 20) {
            if (CommonUtils2.getInstance().isPad()) {
                PadResAdapterHelper.startUnsupportedPage(activity);
                return;
            }
        }
        if(themeItem != null) {
            // When themeItem carries the download flag, the preview, info views, situation and
            // buttons are rebuilt from themeItem with isResInfoExist true, and the method returns
            // before the empty layout is shown.
            if (themeItem.getFlagDownload()) {
                if (viewPager != null) {
                    viewPager.setVisibility(View.VISIBLE);
                }
                updatePayStatus(isPayed);
                updateInfoViews(true);
                upDateSituation(true);
                initBtnState();
                return;
            } else if (getUserVisibleHint()) {
                // A visible page saves history at once; a hidden one defers it to
                // setUserVisibleHint through pendingBrowsingHistory.
                ThemeUtils.saveBrowsingHistory(themeItem, true);
            } else {
                pendingBrowsingHistory = true;
            }
        }

        // The header background, loading layout, list and footer are hidden before the empty
        // layout appears, so only the error state stays on screen.
        hideFoldHiddenView();
        setLoadLayoutVisible(false);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        if (footerView != null) {
            footerView.setVisibility(View.GONE);
            footViewVisible = false;
        }
        hideLoadingView();

        // From an outside entrance the toolbar's navigation view becomes INVISIBLE, which keeps
        // its space in the toolbar layout.
        fromExternal = ThemeUtils.fromOutEntrance(lastFoldState,false);
        ThemeLog.d(TAG, "from out entrance, jumpsource= " + lastFoldState + ",fromgloabsearch is false");
        if (fromExternal && toolbar != null) {
            toolbar.setNavigationViewVisiable(View.INVISIBLE);
        }

        // Shows the empty layout, disabled; emptyText, emptyIcon and loadFailBottomLayout used
        // below are only set once this call has inflated it.
        onPreviewStateChanged(true, false);

        if (loadFailBottomLayout != null)
            loadFailBottomLayout.setVisibility(View.VISIBLE);

        //判断错误码 如果是无此机型情况，更新提示语，并且显示跳转至推荐页方式
        if (errorNo == 7) {
            // The unsupported-model button gets its typeface from FontUtils, the footer is hidden
            // again and clicks go to PreviewOnlineClickListener.
            final TextView jumpBtn = (TextView) rootLayout.findViewById(R.id.empty_nonsupport);
            jumpBtn.setTypeface(FontUtils.getHanYiTypeface(60, 0, true, true));
            footerView.setVisibility(View.GONE);
            footViewVisible = false;
            jumpBtn.setVisibility(View.VISIBLE);
            jumpBtn.setOnClickListener(new PreviewOnlineClickListener(this));
        } else {
            if (loadFailBottomLayout != null)
                loadFailBottomLayout.setVisibility(View.VISIBLE);
        }

        // Text per errorNo: 7 gives phone_is_not_supported with an animated picture on fold
        // devices and the jump-to-recommend text elsewhere; 9 gives the no-discount text and
        // title; 12 gives the input-skin text and the load-fail title. Other codes keep whatever
        // text onPreviewStateChanged chose.
        if (errorNo == 7) {
            if (CommonUtils2.getInstance().isFold()) {
                if (emptyText != null && emptyIcon != null) {
                    emptyText.setText(R.string.phone_is_not_supported);

                    // On the 16 ROM the os_6_0 drawable is picked; if the loaded drawable is
                    // Animatable, as an animated vector is, it is started so the picture plays.
                    emptyIcon.setImageResource(OsVersionUtils.isSystemRom16Version() ?
                            R.drawable.empty_pic_no_resource_fold_os_6_0 : R.drawable.empty_pic_no_resource_fold);
                    Drawable imgIcon = emptyIcon.getDrawable();
                    if (imgIcon instanceof Animatable) {
                        ((Animatable) imgIcon).start();
                    }
                    emptyIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (emptyText != null && emptyIcon != null) {
                    emptyText.setText(R.string.loadfail_jump_recommand_str_os_6_0);
                    emptyIcon.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_page);
                    emptyIcon.setVisibility(View.VISIBLE);
                }
            }
        } else if (errorNo == 9) {
            if (emptyText != null && emptyIcon != null) {
                emptyText.setText(R.string.hint_str_no_discount);
                emptyIcon.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_discount);
                emptyIcon.setVisibility(View.VISIBLE);
            }

            if (toolbar != null) {
                toolbar.setTitle(getString(R.string.title_str_discount_end));
            }
        } else if (errorNo == 12) {
            if (emptyText != null && emptyIcon != null) {
                emptyText.setText(R.string.loadfail_input_skin_charge_not_support_os_6_0);
                emptyIcon.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_page);
                emptyIcon.setVisibility(View.VISIBLE);
            }

            if (toolbar != null) {
                toolbar.setTitle(getString(R.string.loadfail_title));
            }
        }

        // With a gesture navigation bar, the home indicator state is set to -1 through
        // TaskBarManager.
        if (NavBarManager.hasNaviGestureBar(context)) {
            TaskBarManager.setHomeIndicatorState(activity.getWindow(), -1);
        }

        DataGatherUtils.reportLoadFailCfrom(lastFoldState);

        // The 10003_11 report lists errorNo, the resource id and resType, in that order.
        if (themeItem != null && themeItem.getFlagDownload()) {
            ArrayList<String> infoList = new ArrayList<>();
            infoList.add(String.valueOf(errorNo));
            infoList.add(themeItem.getResId());
            infoList.add(String.valueOf(resType));
            FFPMHelper.getInstance().reportFFPMData("10003_11", 2, 1, infoList);
        }

        // Skipped when listPosition is -1; otherwise a 10003_25 report lists respreview, the
        // position, resId, resType, errorNo and, when present, the loadFailInfo text.
        if (listPosition != -1) {
            ArrayList<String> infoList = new ArrayList<>();
            infoList.add("respreview");
            infoList.add(String.valueOf(listPosition));
            infoList.add(resId);
            infoList.add(String.valueOf(resType));
            infoList.add(String.valueOf(errorNo));
            if (loadFailInfo != null) {
                infoList.add(loadFailInfo.toString());
            }
            FFPMHelper.getInstance().reportFFPMData("10003_25", 2, 0, infoList);
        }
    }

    /**
     * Set by loadResDetailsFailed for errorNo 7 on an item that is not off shelf; nothing in this
     * class clears it.
     */
    public boolean phoneNotSupported;

    /**
     * Listener callback for a failed detail request; it repeats the showLoadFail steps without
     * calling super and without updating the pay status.
     */
    @Override
    public void loadResDetailsFailed(ThemeItem item, boolean isPayed, int errorNo, boolean isOffShelf, LoadFailInfo loadFailInfo) {
        ThemeLog.d(TAG, "loadResDetailsFailed!");
        // An off-shelf failure with errorNo 7 leaves phoneNotSupported as it was.
        if (errorNo == 7 && !isOffShelf) {
            phoneNotSupported = true;
        }

        loadFailed = true;
        detailsHidden = false;
        if (activity.isFinishing()) {
            return;
        }
        reportResPreviewExposure();

        if (errorNo == 20) {
            if (CommonUtils2.getInstance().isPad()) {
                PadResAdapterHelper.startUnsupportedPage(activity);
                return;
            }
        }
        if(themeItem != null) {
            if (themeItem.getFlagDownload()) {
                if (viewPager != null) {
                    viewPager.setVisibility(View.VISIBLE);
                }
                updateInfoViews(true);
                upDateSituation(true);
                initBtnState();
                return;
            } else if (getUserVisibleHint()) {
                ThemeUtils.saveBrowsingHistory(themeItem, true);
            } else {
                pendingBrowsingHistory = true;
            }
        }

        hideFoldHiddenView();
        setLoadLayoutVisible(false);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        if (footerView != null) {
            footerView.setVisibility(View.GONE);
            footViewVisible = false;
        }
        hideLoadingView();

        fromExternal = ThemeUtils.fromOutEntrance(lastFoldState,false);
        ThemeLog.d(TAG, "from out entrance, jumpsource= " + lastFoldState + ",fromgloabsearch is false");
        if (fromExternal && toolbar != null) {
            toolbar.setNavigationViewVisiable(View.INVISIBLE);
        }

        onPreviewStateChanged(true, false);

        if (loadFailBottomLayout != null)
            loadFailBottomLayout.setVisibility(View.VISIBLE);

        //判断错误码 如果是无此机型情况，更新提示语，并且显示跳转至推荐页方式
        if (errorNo == 7) {
            final TextView jumpBtn = (TextView) rootLayout.findViewById(R.id.empty_nonsupport);
            jumpBtn.setTypeface(FontUtils.getHanYiTypeface(60, 0, true, true));
            footerView.setVisibility(View.GONE);
            footViewVisible = false;
            jumpBtn.setVisibility(View.VISIBLE);
            // This path routes the unsupported button to OnlinePreviewClickListener rather than
            // the listener showLoadFail uses.
            jumpBtn.setOnClickListener(new OnlinePreviewClickListener(this));
        } else {
            if (loadFailBottomLayout != null)
                loadFailBottomLayout.setVisibility(View.VISIBLE);
        }

        if (errorNo == 7) {
            // Pads share the animated fold picture here; the text is model_no_support_jump_page on
            // pads and phone_is_not_supported on fold devices.
            if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
                if (emptyText != null && emptyIcon != null) {
                    if (CommonUtils2.getInstance().isPad()) {
                        emptyText.setText(R.string.model_no_support_jump_page);
                    } else {
                        emptyText.setText(R.string.phone_is_not_supported);
                    }

                    emptyIcon.setImageResource(OsVersionUtils.isSystemRom16Version() ?
                            R.drawable.empty_pic_no_resource_fold_os_6_0 : R.drawable.empty_pic_no_resource_fold);
                    Drawable imgIcon = emptyIcon.getDrawable();
                    if (imgIcon instanceof Animatable) {
                        ((Animatable) imgIcon).start();
                    }
                    emptyIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (emptyText != null && emptyIcon != null) {
                    emptyText.setText(R.string.loadfail_jump_recommand_str_os_6_0);
                    emptyIcon.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_page);
                    emptyIcon.setVisibility(View.VISIBLE);
                }
            }
        } else if (errorNo == 9) {
            if (emptyText != null && emptyIcon != null) {
                emptyText.setText(R.string.hint_str_no_discount);
                emptyIcon.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_discount);
                emptyIcon.setVisibility(View.VISIBLE);
            }

            if (toolbar != null) {
                toolbar.setTitle(getString(R.string.title_str_discount_end));
            }
        } else if (errorNo == 12) {
            if (emptyText != null && emptyIcon != null) {
                emptyText.setText(R.string.loadfail_input_skin_charge_not_support_os_6_0);
                emptyIcon.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_page);
                emptyIcon.setVisibility(View.VISIBLE);
            }

            if (toolbar != null) {
                toolbar.setTitle(getString(R.string.loadfail_title));
            }
        }

        if (NavBarManager.hasNaviGestureBar(context)) {
            TaskBarManager.setHomeIndicatorState(activity.getWindow(), -1);
        }

        DataGatherUtils.reportLoadFailCfrom(lastFoldState);

        if (themeItem != null && themeItem.getFlagDownload()) {
            ArrayList<String> infoList = new ArrayList<>();
            infoList.add(String.valueOf(errorNo));
            infoList.add(themeItem.getResId());
            infoList.add(String.valueOf(resType));
            FFPMHelper.getInstance().reportFFPMData("10003_11", 2, 1, infoList);
        }

        if (listPosition != -1) {
            ArrayList<String> infoList = new ArrayList<>();
            infoList.add("respreview");
            infoList.add(String.valueOf(listPosition));
            infoList.add(resId);
            infoList.add(String.valueOf(resType));
            infoList.add(String.valueOf(errorNo));
            if (loadFailInfo != null) {
                infoList.add(loadFailInfo.toString());
            }
            FFPMHelper.getInstance().reportFFPMData("10003_25", 2, 0, infoList);
        }
    }

    /**
     * Builds the recover view once, only on lite builds and only for resType 105.
     */
    public final void tryInitRecoverView() {
        if(!CommonUtils2.getInstance().isLite() || resType == 105) {
            return;
        }
        if (recoverLayout == null) {
            initRecoverView();
        }
    }

    /**
     * Refreshes the page from a detail item. It follows the loadResDetailsSuccess path without the
     * exposure and price-error steps, and ends by checking free-CPD eligibility and calling
     * upDateSituation instead of onLoadFinished.
     */
    @Override
    public void updateDetailViews(final ThemeItem item, boolean cache, boolean hasPayed) {
        super.updateDetailViews(item,cache,hasPayed);
        // super runs first; the rest is skipped when the activity is gone or finishing, on a null
        // item or themeItem, or while priceError is set.
        if (activity == null || activity.isFinishing() || item == null || priceError || themeItem == null) {
            return;
        }
        detailsHidden = false;
        updateThemeItem(item, false);
        if (this.basicInfoLayout != null) {
            this.basicInfoLayout.initVipBuyResLayout(new OnlineItemClickListener(this, 2));
        }

        // A privilege shows the footer and marks the item with privilege type 1.
        if (hasPrivilege()) {
            isFooterShown = true;
            themeItem.setPrivilegeType(1);
        }

        // On fold devices the VIP mode is 1 for a VIP privilege, 2 when a non-VIP user may use a
        // VIP-free item, and 0 otherwise. Cached data or a price not above zero gives 0; for
        // example fresh data, price "3", a non-VIP user and VIP-free available give 2.
        if (CommonUtils2.getInstance().isFold()) {
            if (!cache && MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                if (isVipPrivilege()) {
                    updateVipFreeUse(1);
                } else if (!isVipUser && themeItem.isVipFreeUse() && isVipFreeAvailable()) {
                    updateVipFreeUse(2);
                } else {
                    updateVipFreeUse(0);
                }
            } else {
                updateVipFreeUse(0);
            }
        }
        updateDiscountViewIfNeeded(themeItem);
        ThemeUtils.setCurrencySymbol(item);
        if (toolbar != null && !TextUtils.isEmpty(themeItem.getName())) {
            toolbar.setTitle(themeItem.getName());
        }
        recyclerView.setVisibility(View.VISIBLE);
        setLoadLayoutVisible(false);
        onPreviewStateChanged(false, false);

        detailUpdateEnd = true;
        themeItem.setDetailUpdateEnd(true);

        // Pay state only moves forward: once this.hasPayed is true the block is skipped, and a
        // negative price skips it too. Price "0" unpaid gives own, price "6" unpaid gives try,
        // price "6" paid gives own.
        if (!this.hasPayed && MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
            this.hasPayed = hasPayed;
            themeItem.setHasPayed(hasPayed);

            if(this.hasPayed || !MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                newRight = "own";
                mLastRight = "own";
            } else {
                newRight = "try";
                mLastRight = "try";
            }

            themeItem.setRight(newRight);
        }

        sendThemeNotification(new ThemeNotificationBuilder()
                .setResChangeEvent(12, themeItem)
                .build());
        // Buttons are set up again on fresh data or in exchange mode; cached data on its own
        // leaves them as they are.
        if (!cache || isExchange) {
            initBtnState();
        }
        // Optional views need fresh data, a resType other than 105 and a list source that is not
        // local.
        if (!cache && resType != 105 && !resListInfo.fromLocal) {
            initOptionalViews(true, true, true);
        }

        updatePreviewData(cache);
        // With prePrice equal to price at exposePosition 13, a msgbox_msg_end toast is shown.
        if ((MathUtils.numAEqualsNumB(themeItem.getPrePrice(), themeItem.getPrice())) && ((exposePosition == 13))) {
            ToastUtils.showToast(context, R.string.msgbox_msg_end);
        }
        if (!cache) {
            if (NetworkUtilities.isNetworkDisConnect() && resType != 105 && !resListInfo.fromLocal) {
                ToastUtils.showNetworkErrorToast();
            }

            // A pending notification purchase waits for the online switch: off shows the
            // online-content dialog and keeps the flag, on queues message 104 and clears it.
            if (notificationBuyPending) {
                if(!SharedPrefUtils.getOnlineSwitchState()){
                    classicDesktopHelper.showOnlineContentDialog();
                } else {
                    handler.sendEmptyMessage(104);
                    notificationBuyPending = false;
                }
            }

            // Free-CPD needs a price above -1 as a number, an enabled config that supports this
            // category, a non-VIP user and the CPD switch on; page is reset to iTheme_detail_rec
            // before the fetch.
            if (!cache && MathUtils.numABiggerThanNumB(themeItem.getPrice(), "-1")) {
                if (ThemeConstants.mFreeCpdConfigBean != null &&
                    ThemeConstants.mFreeCpdConfigBean.isEnabled() &&
                    ThemeConstants.mFreeCpdConfigBean.isSupportFreeCpdLayout(themeItem.getCategory()) &&
                    !isVipUser && SharedPrefUtils.getCpdSwitchState()) {
                    cpdParams.put("page", "iTheme_detail_rec");
                    getFreeCpdAppList();
                }
            }
            if (!cache) {
                upDateSituation(true);
            }
            // The trend is loaded only for resType 1 while connected; loadPreviewTrend itself
            // returns early on fold devices.
            if (!NetworkUtilities.isNetworkDisConnect() && resType == 1) {
                loadPreviewTrend();
            }
        }

        if (!cache) {
            updateResBackground(false);
        }

        ThemeLog.d(TAG, "cache:" + cache + ";mIsAccountChanged:" + isFirstLoad2);

        // isFirstLoad2 makes the first fresh load hide the loading view, once.
        if (!cache && isFirstLoad2) {
            isFirstLoad2 = false;
            hideLoadingView();
        }

        // Fold devices also update the desktop item status and, for resType 105 on lite builds,
        // the recover view.
        if (CommonUtils2.getInstance().isFold()) {
            if (desktopLayoutEnabled) {
                setCurrentItemStatus();
            }

            if (resType == 105 && CommonUtils2.getInstance().isLite()) {
                tryInitRecoverView();
            }
        }
    }

    /**
     * Starts a new trend request whose answer arrives in updateTrendInfo; fold devices get no
     * trend bar.
     */
    public final void loadPreviewTrend() {
        if (CommonUtils2.getInstance().isFold()) {
            return;
        }
        // The old task's callbacks are detached before cancel, so its late result no longer
        // targets this page; cancel is skipped when it is already cancelled.
        if (previewTrendTask != null) {
            previewTrendTask.setCallbacks(null);
            if (!previewTrendTask.isCancelled()) {
                previewTrendTask.cancel(true);
            }
        }
        previewTrendTask = new GetPreviewTrendTask(resType, resId);
        previewTrendTask.setCallbacks(this);
        ThreadManager.getInstance().postTask(previewTrendTask, null);
    }

    /**
     * Paints foldHiddenView with a two-colour gradient from the item's colour key. With
     * isResInfoExist false it needs a non-empty first preview URL; category 105 and a missing view
     * skip it.
     */
    public final void updateResBackground(boolean isResInfoExist) {
        if (themeItem != null && foldHiddenView != null && themeItem.getCategory() != 105) {
            if ((!isResInfoExist && (themeItem.getPreviewUrlList() == null
                    || themeItem.getPreviewUrlList().isEmpty()
                    || TextUtils.isEmpty(themeItem.getPreviewUrlList().get(0))))) {
                return;
            }

            if (themeItem.getCategory() == 105) {
                ThemeLog.i(TAG, "upResBg: category is official");
                return;
            }

            if (foldHiddenView == null) {
                return;
            }

            // The colour key comes from CommonUtils2 for this item; the view alpha is 0.2 on fold
            // devices and 0.8 elsewhere.
            String position = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
            if (CommonUtils2.getInstance().isFold()) {
                foldHiddenView.setAlpha(0.2F);
            } else {
                foldHiddenView.setAlpha(0.8F);
            }
            // The gradient's colour alpha is 0 on pads and fold-able screens and 0.2 elsewhere.
            float colorAlpha = (CommonUtils2.getInstance().isPad() || FoldScreenUtils.foldAble) ? 0.0F : 0.2F;
            ThemeColorUtils.newInstance().getTowColorGradientColor(foldHiddenView, position, 2, 1.0F, colorAlpha, true, 0);
            // While loading is visible the background stays hidden; otherwise it fades in over 450
            // ms unless it is already visible, so repeat calls do not restart the fade.
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                foldHiddenView.setVisibility(View.GONE);
            } else if (foldHiddenView.getVisibility() != View.VISIBLE) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
                alphaAnimation.setDuration(450L);
                foldHiddenView.startAnimation(alphaAnimation);
                foldHiddenView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the basic-info block from themeItem. Callers pass true for cached data and for items
     * with the download flag; then the author is set without the author list, and the exchange and
     * collect parts are not set up for fresh use.
     */
    public final void updateInfoViews(boolean isResInfoExist) {

        basicInfoLayout.setResId(themeItem.getResId());

        // The author block is filled only outside lite builds and pads.
        if (!CommonUtils2.getInstance().isLite() && !CommonUtils2.getInstance().isPad()) {

            if (authorLayout == null) {
                initAuthorView();
            }

            if (isResInfoExist) {
                if (authorLayout != null) {
                    authorLayout.setAuthor(themeItem,false);
                }
            } else {
                // With fresh info, the author list is loaded into bottomListTag and the author
                // view also gets the resource id and cfrom for its own reports.
                if (authorLayout != null) {
                    authorLayout.setOnAuthorClickListener(this);
                    ArrayList<ThemeItem> oeritemArrayList = themeItem.getAuthorList();
                    loadLocalData(bottomListTag, oeritemArrayList);
                    authorLayout.setAuthor(themeItem, true,isResInfoExist);
                    authorLayout.updateSetAndCfrom(themeItem.getResId(),dataGatherInfo.cfrom);
                }
            }
        }

        basicInfoLayout.setPrice(themeItem, isResInfoExist,isVipUser);
        basicInfoLayout.updateFontTypeIfNeed(themeItem,false);
        basicInfoLayout.setDownloadCount(themeItem.getCount(), !isResInfoExist);
        basicInfoLayout.setCommentCount(themeItem.getCommentNum(), !isResInfoExist);

        // The exchange layout appears only for fresh data when nothing is paid and the page is not
        // in exchange mode; its second argument is true while the item is unpaid.
        if (!isResInfoExist && !hasPayed && !isExchange) {
            basicInfoLayout.setExchangeLayout(themeItem.getCashPrice(), !themeItem.getHasPayed());
        }

        // resType 105 shows the total size, other types the plain size; the same text feeds the
        // description block and the visibility check below.
        final String sizeText = resType == 105 ? themeItem.getTotalSize() : themeItem.getSize();
        basicInfoLayout.setSize(sizeText);
        basicInfoLayout.setVersion(themeItem.getVersion(), themeItem.getModifyTime(), !isResInfoExist);
        basicInfoLayout.setRatingBarScore(themeItem.getScore(), false);
        basicInfoLayout.setCollectionNum(themeItem.getCollectionNum());
        basicInfoLayout.setCollectionGuideState(!MathUtils.isFloatBiggerThanZero(themeItem.getPrice()), MathUtils.numABiggerThanNumB(themeItem.getPrePrice(),themeItem.getPrice()), hasPayed);
        basicInfoLayout.setCollectViewVisible(!isResInfoExist, themeItem.getCollectState(), isResInfoExist);
        basicInfoLayout.setCallbacks(this);

        if (descriptionLayout != null) {
            descriptionLayout.setDescription(themeItem.getName(), themeItem.getRecommend(), themeItem.getDescription(), resType, resId, sizeText, themeItem.getColorInterval(), false);
        }

        //线上版权资源无网时隐藏basicInfoLayout
        if ((resType == 105 || resListInfo.fromLocal) && NetworkUtilities.isNetworkDisConnect()) {
            basicInfoLayout.setBasicInfoLayoutVisible(false);
        } else if (TextUtils.isEmpty(sizeText) && TextUtils.isEmpty(themeItem.getCount())) {
            basicInfoLayout.setBasicInfoLayoutVisible(false);
        } else {
            basicInfoLayout.setBasicInfoLayoutVisible(true);
        }

        // The placeholder space under the info block is removed once the block has been filled.
        View basicInfoSpaceView = rootView.findViewById(R.id.preivew_init_space);
        if (basicInfoSpaceView != null) {
            basicInfoSpaceView.setVisibility(View.GONE);
        }

        basicInfoLayout.adaptTalkBack();
    }

    /**
     * Pushes themeItem into the info views and the preview pager, then posts the exposure and
     * image-save runnables; the argument is passed on as isResInfoExist.
     */
    public final void updatePreviewData(boolean isResInfoExist) {
        if (themeItem == null) {
            return;
        }

        updateInfoViews(isResInfoExist);

        // Preview URLs are skipped for an item with the download flag in mode 1. In pad landscape,
        // resType 1 and 105 use landscape URLs and other types the normal list.
        if (!(themeItem.getFlagDownload() && mode == 1)) {
            if (PadUtils.isPadLandMode(getContext())) {
                if (resType == 1 || resType == 105) {
                    mPaymentHelper.updateData(themeItem.getPreviewLandUrl());
                } else {
                    mPaymentHelper.updateData(themeItem.getPreviewUrlList());
                }
            } else {
                mPaymentHelper.updateData(themeItem.getPreviewUrlList());
            }
            // For resType 12 the indicator hides with fewer than two pages; one page gives GONE,
            // three give VISIBLE with three dots set up.
            if (bannerIndicator != null && resType == 12) {
                bannerIndicator.setVisibility(mPaymentHelper.getCount() < 2 ? View.GONE : View.VISIBLE);
                bannerIndicator.setUpBannerIndicatorView(themeItem.getPreviewUrlList().size());
            }
        }
        // The exposure runnable is posted only for a visible page; SaveDetailImgRunnable is posted
        // on every call that gets past the null check.
        if (getUserVisibleHint()) {
            ThreadManager.getInstance().postRunnable(new PreviewExposureRunnable(this));
        }
        ThreadManager.getInstance().postRunnable(new SaveDetailImgRunnable(this));
        //显示普通下载任务金币中心气泡
        if (!isResInfoExist) {
            // The gold-centre bubble shows for uncached data when objectiveType is 2 and
            // ShowTaskNoviceGuides is 1, and message 105 is queued on handler 4000 ms later.
            // onPause then moves the flag from 1 to 2, which turns this condition off.
            Map<String, Integer> goldCentreMap = ThemeUtils.getGoldCentreMap();
            TextView collect_bubbles_text = basicInfoLayout.findViewById(R.id.collecting_bubbles_text);
            collect_bubbles_text.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getCpdTaskCollectionGudiTipsStrId());
            int ShowTaskNoviceGuidesStatus = SharedPrefUtils.getIntSPValue("ShowTaskNoviceGuides", 0);
            // The null check comes first because comparing the Integer with 2 unboxes it, and a
            // missing key would throw a NullPointerException.
            if (goldCentreMap.get("objectiveType") != null && goldCentreMap.get("objectiveType") == 2 && ShowTaskNoviceGuidesStatus == 1) {
                collect_bubbles_text.setVisibility(View.VISIBLE);
                Message message = Message.obtain();
                message.what = 105;
                handler.sendMessageDelayed(message,4000);
            }
        }
    }

    /**
     * Same forward-only pay rule as in updateDetailViews: a recorded payment stays, and a negative
     * price leaves the state untouched.
     */
    public final void updatePayStatus(boolean hasPayed) {
        if (!this.hasPayed && MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
            this.hasPayed = hasPayed;
            themeItem.setHasPayed(hasPayed);

            if(this.hasPayed || !MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                newRight = "own";
                mLastRight = "own";
            } else {
                newRight = "try";
                mLastRight = "try";
            }

            themeItem.setRight(newRight);
        }
    }

    /**
     * Fetches the free-CPD app list for the promoted app card; its answer comes back through
     * PreviewFreeFetchCallback.
     */
    public void getFreeCpdAppList() {
        // Pads and fold devices get no card and go straight to upDateSituation(true).
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
            upDateSituation(true);
            return;
        }
        // A running task is stopped and its callback cleared first, so only the newest fetch can
        // report back.
        if (freeCpdAppListTask != null) {
            CpdUtils.exitAsyncTask(freeCpdAppListTask);
            freeCpdAppListTask.setCallback(null);
        }
        // The task is built with resType and themeItem and posted with a one-element argument
        // array holding an empty string.
        freeCpdAppListTask = new GetFreeFetchAppListTask(new PreviewFreeFetchCallback(this), resType, themeItem);
        ThreadManager.getInstance().postTask(freeCpdAppListTask, new String[]{""});
    }

    /**
     * With isVisible true the empty or error layout is shown, enabled per isEnabled; with false it
     * fades out, but only if it was built before.
     */
    @Override
    public final void onPreviewStateChanged(boolean isVisible, boolean isEnabled) {
        if (isVisible) {
            // The empty layout is built once. After a ViewStub inflates, it leaves the hierarchy
            // and findViewById returns null for it, so later calls reuse rootLayout and only
            // animate it.
            if (rootLayout == null) {
                // The first inflate wires texts, icons, retry and network buttons and the bottom
                // jump link; later calls reuse rootLayout.
                ViewStub emptyStub = (ViewStub) rootView.findViewById(R.id.empty_layout_stub);
                if (emptyStub != null) {
                    rootLayout = (RelativeLayout) emptyStub.inflate();
                    emptyLayoutHelper = new ThemeViewHelper(rootLayout);

                    if (rootLayout != null) {
                        emptyText = (TextView) rootLayout.findViewById(R.id.empty_text);
                        ListEmptyView.setEmptyTextWeight(emptyText);
                        emptyIcon = (ImageView) rootLayout.findViewById(R.id.empty_icon);
                        final View emptyRetry = rootLayout.findViewById(R.id.empty_retry);
                        final View emptyNetwork = rootLayout.findViewById(R.id.empty_set_network);
                        ThemeUtils.uptodateViewWidth(emptyRetry, emptyNetwork);
                        ThemeUtils.setNightMode(emptyIcon, 0);
                        // An abnormal connection is tested before a missing one; when neither
                        // holds, the layout's own text stays and the buttons below are hidden.
                        if (NetworkUtilities.isNetworkConnectAbnormal()) {
                            emptyText.setText(R.string.new_empty_network_anomaly_text);
                            emptyIcon.setImageResource(OsVersionUtils.isSystemRom16Version() ? com.evmerel.theme.richui.R.drawable.network_anomaly_icon_svg_os_6_0 : com.evmerel.theme.richui.R.drawable.network_anomaly_icon_svg);
                            Drawable imgIcon = emptyIcon.getDrawable();
                            if (imgIcon instanceof Animatable) {
                                ((Animatable) imgIcon).start();
                            }
                            emptyIcon.setVisibility(View.VISIBLE);
                        } else if (NetworkUtilities.isNetworkNotConnected()) {
                            emptyText.setText(R.string.new_empty_network_not_connected_text);
                            emptyIcon.setImageResource(OsVersionUtils.isSystemRom16Version() ? com.evmerel.theme.richui.R.drawable.network_not_connect_icon_svg_os_6_0 : com.evmerel.theme.richui.R.drawable.network_not_connected_icon_svg);
                            Drawable imgIcon = emptyIcon.getDrawable();
                            if (imgIcon instanceof Animatable) {
                                ((Animatable) imgIcon).start();
                            }
                            emptyIcon.setVisibility(View.VISIBLE);
                        }
                        // Retry and network-settings buttons appear only when the text is one of
                        // the two network strings, so button visibility follows the text chosen
                        // above.
                        CharSequence empty_text = emptyText.getText();
                        if (empty_text.equals(getString(R.string.new_empty_network_not_connected_text)) ||
                                empty_text.equals(getString(R.string.new_empty_network_anomaly_text))) {
                            emptyRetry.setVisibility(View.VISIBLE);
                            emptyNetwork.setVisibility(View.VISIBLE);
                        } else {
                            emptyRetry.setVisibility(View.GONE);
                            emptyNetwork.setVisibility(View.GONE);
                        }
                        // The content block gets pad spacing and vertical centring when its parent
                        // is a RelativeLayout.
                        final View emptyLayout = rootLayout.findViewById(R.id.empty_layout_content);
                        if (emptyLayout != null) {
                            ListEmptyView.adjustPad(emptyLayout, null, true);

                            if (emptyLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                                ((RelativeLayout.LayoutParams) (emptyLayout.getLayoutParams())).addRule(RelativeLayout.CENTER_VERTICAL);
                            }

                        }
                        // The bottom layout and its bottom_view are looked up here, so the failure
                        // handlers can only show them after this first inflate.
                        loadFailBottomLayout = (RelativeLayout) rootLayout.findViewById(R.id.loadfail_bottom_layout);
                        TextView bottomView = (TextView) loadFailBottomLayout.findViewById(R.id.bottom_view);
                        emptyRetry.setOnClickListener(new NetworkRetryClickListener(this));
                        emptyNetwork.setOnClickListener(new NetworkSettingClickListener());
                        bottomView.setOnClickListener(new LoadFailJumpClickListener(this));
                    }
                }
            }
            // Every visible call animates the layout in and sets its enabled state, whether or not
            // it was just inflated.
            if (rootLayout != null) {
                emptyLayoutHelper.animateShow();
                rootLayout.setEnabled(isEnabled);
            }
            hideFoldHiddenView();
            // On fold devices with bottom buttons on screen, HideLoadingRunnable is posted 50 ms
            // later on the button view.
            if (CommonUtils2.getInstance().isFold() && bottomButtonView != null && bottomButtonView.getVisibility() != View.GONE) {
                bottomButtonView.postDelayed(new HideLoadingRunnable(this), 50);
            }

        } else if (emptyLayoutHelper != null) {
            // animateHide runs only once the empty layout has been built.
            emptyLayoutHelper.animateHide();
        }
    }

    /**
     * Updates the snack bar when no account openid is present. When the user-instructions dialog
     * no longer needs showing and dismissUserInstructionsDialog reports it closed one, the load
     * that setupViews held back starts here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (accountService != null && TextUtils.isEmpty(accountService.getAccountInfo("openid")) && snackBarLayout != null) {
            updateSnackBar(false);
        }
        if (classicDesktopHelper != null) {
            if (!ThemeDialogManager.needShowUserInstructionDialog()) {
                if (classicDesktopHelper.dismissUserInstructionsDialog()) {
                    ThemeLog.i(TAG, "startLoadOnlineInfo in releaseUserInstructionsDialog");
                    loadOnlineInfo();
                }
            }
        }
    }

    /**
     * Main success callback of the detail request; cache tells cached data from a fresh answer and
     * decides which steps run.
     */
    @Override
    public void loadResDetailsSuccess(ThemeItem tItem, boolean cache) {
        if (viewPager != null) {
            viewPager.setVisibility(View.VISIBLE);
        }
        ThemeLog.i(TAG, "loadResDetailsSuccess mHasPayed:" + hasPayed + ", hasPayed:" + false + ", cache:" + cache + ", item:" + tItem + ", priceErr:" + priceError);

        // authorizeId and resId are filled from the answer only when they are still empty, so
        // values from the caller win.
        if (TextUtils.isEmpty(authorizeId)) {
            authorizeId = tItem.getPackageId();
        }
        if (TextUtils.isEmpty(resId)) {
            resId = tItem.getResId();
        }
        // isDetailLoaded is set by fresh answers only; onNetworkChange reads it.
        if (!cache) {
            isDetailLoaded = true;
        }
        // Exposure reports go out for fresh data on a visible page; reportResPreviewExposure runs
        // at most once per page through exposureDone.
        if (!cache && getUserVisibleHint()) {
            VivoDataReporter.getInstance().reportResPreviewExpose(resType, tItem, exposePosition);
           VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType,tItem.getResId(),exposePosition,themeItem);
            if (!exposureDone) {
                VivoDataReporter.getInstance().reportResPreviewExposure(themeItem, resListInfo.pfrom);
                exposureDone = true;
            }
        }

        updateDownloadButton();

        // Price-error path: needs the payment manager not released, a live activity, priceError
        // set and fresh data. It stores the new price in the database, refreshes the item, price
        // and buttons, restarts the pay-order load and notifies apply listeners. If priceError is
        // still set afterwards, the check below ends the method.
        if (!BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) && !(activity == null || activity.isFinishing()) && priceError && !cache) {
            ResDbUtils.updateDbWithPrice(context, resType, authorizeId, tItem.getPrice(), tItem.getBeforeTaxprice());
            updateThemeItem(tItem, cache);
            if (basicInfoLayout != null) {
                basicInfoLayout.setPrice(themeItem, cache, isVipUser);
                basicInfoLayout.initVipBuyResLayout(new OnlineItemClickListener(this, 0));
            }
            initBtnState();

            BusinessAbilityHelper.startLoadPayOrder(authorizeType, themeItem);
            ResDelOrApplyReceiverManager.notifyResApply(context);
            // The VIP-free flag is stored in MMKV under isVipFreeUse: category 105 uses the fixed
            // key "105", and categories 1, 7, 4 and 18 use a key from the helper call given the
            // item and a StringBuilder holding the category number.
            if (themeItem.getCategory() == 105) {
                ThemeLog.i(TAG, "ThemeConstants.OFFICIAL  :" + themeItem.getCategory());
                MmkvUtils.putBooleanValue("isVipFreeUse", "105", themeItem.isVipFreeUse());
            } else if (themeItem.getCategory() == 1) {
                ThemeLog.i(TAG, "ThemeConstants.THEME  :" + themeItem.getCategory());
                MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(themeItem, new StringBuilder("1")), themeItem.isVipFreeUse());
            } else if (themeItem.getCategory() == 7) {
                ThemeLog.i(TAG, "ThemeConstants.CLOCK  : " + themeItem.getCategory());
                MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(themeItem, new StringBuilder("7")), themeItem.isVipFreeUse());
            } else if (themeItem.getCategory() == 4) {
                ThemeLog.i(TAG, "ThemeConstants.FONT : " + themeItem.getCategory());
                MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(themeItem, new StringBuilder("4")), themeItem.isVipFreeUse());
            } else if (themeItem.getCategory() == 18) {
                ThemeLog.nofi(TAG, "ThemeConstants.ICONS : " + themeItem.getCategory());
                MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(themeItem, new StringBuilder("18")), themeItem.isVipFreeUse());
            }
        }

        // The normal path runs only with a live activity, a non-null answer and themeItem, and
        // priceError clear.
        if (activity == null || activity.isFinishing() || tItem == null || priceError || themeItem == null) {
            return;
        }

        detailsHidden = false;
        updateThemeItem(tItem, cache);
        if (basicInfoLayout != null) {
            basicInfoLayout.initVipBuyResLayout(new OnlineItemClickListener(this, 1));
        }
        // A privilege shows the footer and marks the item with privilege type 1.
        if (hasPrivilege()) {
            isFooterShown = true;
            themeItem.setPrivilegeType(1);
        }

        // Fold devices pick VIP mode 1, 2 or 0 as in updateDetailViews.
        if (CommonUtils2.getInstance().isFold()) {
            if (!cache && MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                if (isVipPrivilege()) {
                    updateVipFreeUse(1);
                } else if (!isVipUser && themeItem.isVipFreeUse() && isVipFreeAvailable()) {
                    updateVipFreeUse(2);
                } else {
                    updateVipFreeUse(0);
                }
            } else {
                updateVipFreeUse(0);
            }


        } else if (CommonUtils2.getInstance().isPad()) {
            // Pads update the limited-discount view instead.
            updateLimitDiscount(themeItem);
        }

        updateDiscountViewIfNeeded(themeItem);

        ThemeUtils.setCurrencySymbol(tItem);
        if (toolbar != null && !TextUtils.isEmpty(themeItem.getName())) {
            toolbar.setTitle(themeItem.getName());
        }
        recyclerView.setVisibility(View.VISIBLE);
        setLoadLayoutVisible(false);
        onPreviewStateChanged(false, false);

        detailUpdateEnd = true;
        themeItem.setDetailUpdateEnd(true);

        // 通过通知中心通知，线上资源详情获取完成
        sendThemeNotification(new ThemeNotificationBuilder()
                .setResChangeEvent(12, themeItem)
                .build());
        // On pad the button setup is delayed 500 ms. In both cases && binds tighter than ||, so
        // the buttons initialise when (fresh data and not a Baidu skin list) or in exchange mode.
        if (handler != null && CommonUtils2.getInstance().isPad()) {
            // The lambda captures cache and runs on handler's thread 500 ms later; onDestroy's
            // removeCallbacksAndMessages drops it if it is still pending.
            handler.postDelayed(() -> {
                if (!cache && !isBaiduSkinList || isExchange) {
                    initBtnState();
                }
            }, 500);
        } else if (!cache && !isBaiduSkinList || isExchange) {
            initBtnState();
        }

        // Optional views need fresh data, a resType other than 105 and a source that is not local.
        if (!cache && resType != 105 && !resListInfo.fromLocal) {
            initOptionalViews(true, true, true);
        }

        updatePreviewData(cache);

        if ((MathUtils.numAEqualsNumB(themeItem.getPrePrice(), themeItem.getPrice())) && ((exposePosition == 13))) {
            ToastUtils.showToast(context, R.string.msgbox_msg_end);
        }

        if (!cache) {
            if (NetworkUtilities.isNetworkDisConnect() && resType != 105 && !resListInfo.fromLocal) {
                ToastUtils.showNetworkErrorToast();
            }

            // A pending notification purchase is handled as in updateDetailViews.
            if (notificationBuyPending) {
                if(!SharedPrefUtils.getOnlineSwitchState()){
                    classicDesktopHelper.showOnlineContentDialog();
                } else {
                    handler.sendEmptyMessage(104);
                    notificationBuyPending = false;
                }
            }

            // onLoadFinished runs for fresh and cached answers alike, so the load-finish steps
            // happen once per callback.
            onLoadFinished();

            // The trend needs resType 1, a connection and a device that is not a fold.
            if (!CommonUtils2.getInstance().isFold() && !NetworkUtilities.isNetworkDisConnect() && resType == 1) {
                loadPreviewTrend();
            }
        } else {
            onLoadFinished();
        }

        // Pads skip the background gradient here.
        if (!CommonUtils2.getInstance().isPad() && !cache) {
            updateResBackground(false);
        }

        ThemeLog.d(TAG, "cache:" + cache + ";mIsAccountChanged:" + isFirstLoad2);
        // isFirstLoad2 hides the loading view on the first fresh load only.
        if (!cache && isFirstLoad2) {
            isFirstLoad2 = false;
            hideLoadingView();
        }

        // Fold devices also update the desktop item status and, for resType 105 on lite builds,
        // the recover view.
        if (CommonUtils2.getInstance().isFold()) {
            if (desktopLayoutEnabled) {
                setCurrentItemStatus();
            }
            if (resType == 105 && CommonUtils2.getInstance().isLite()) {
                tryInitRecoverView();
            }
        }

    }

    /**
     * Closes the load: hides loading, sets isDownloadStarted, resumes a paused VIP-free action,
     * handles the first-preview scroll lock, saves browsing history and then runs any pending
     * apply.
     */
    public final void onLoadFinished() {
        hideLoadingView();
        ThemeLog.d(TAG, "COCO-load finish " + (themeItem != null ? themeItem.getName() : "") + " at " + System.currentTimeMillis());

        // From here on upDateSituation does nothing.
        isDownloadStarted = true;
        // A page paused on a VIP-free item resumes the action once it is visible again; useVipRes
        // in the arguments is cleared so the resume happens once.
        if (isPaused && getUserVisibleHint() && themeItem != null) {
            boolean isVipFreeUser = themeItem.isVipFreeUse();
            if (isVipFreeUser) {
                initBtnState();
                isPaused = false;
                if (arguments != null) {
                    arguments.putBoolean("useVipRes", false);
                }
                themeItem.setIntendedForVipUse(true);
                ThemeLog.i(TAG, "FlagDownload == : " + themeItem.getFlagDownload());

                // A locked item or one with the download flag is applied; otherwise the account is
                // checked and the download starts.
                if (isLocked || themeItem.getFlagDownload()) {
                    startApplyRes(true, true, true, false);
                } else {
                    checkAccountAndDownload(true, false);
                }
            }
        }

        // On the first preview, scrolling of the host is turned off through BizCommonService. This
        // needs a phone (not a pad), Android O or later, an item that is not custom, not an AI
        // font and not built in, a connection, no exchange mode, a category other than 105,
        // exposePosition other than 15, a screen that is not fold-able, a visible page and a host
        // of the /BizCommon/ResPreview route.
        if (SharedPrefUtils.getResPreviewIsFirst() && themeItem != null) {
            if (!(CommonUtils2.getInstance().isPad()) && ThemeUtils.isAndroidOorLater() && !ThemeUtils.isCustomSyriBex(themeItem) && !themeItem.isAiFont() && !themeItem.getIsInnerRes() && !NetworkUtilities.isNetworkDisConnect()) {
                if (!isExchange && themeItem.getCategory() != 105 && exposePosition != 15 && !FoldScreenUtils.foldAble && getUserVisibleHint()) {
                    if (activity != null && RouteNavigator.isInstance(activity, "/BizCommon/ResPreview")) {
                        BizCommonService service = RouteNavigator.getService(BizCommonService.class);
                        if (service != null) {
                            service.setScrollable(activity,false);
                        }
                    }
                }
            }
        }

        // A visible page saves history unless it is still pending, and skips the business call for
        // AI fonts or after a failure.
        if (getUserVisibleHint() && themeItem != null) {
            if (!pendingBrowsingHistory) {
                ThemeUtils.saveBrowsingHistory(themeItem);
                if (!themeItem.isAiFont() && !loadFailed) {
                    BusinessAbilityHelper.browsingHistory(themeItem);
                }
            }
        } else {
            // A hidden page, or a null themeItem, sets pendingBrowsingHistory for
            // setUserVisibleHint to handle.
            pendingBrowsingHistory = true;
        }
        // Pending apply runs last, after buttons and pay state are settled.
        handlePendingApply();
    }

    /**
     * Hides the header background once the banner distance passes bannerHideDistance and shows it
     * again when the distance falls back; it acts only when both values are positive.
     */
    @Override
    public void onBannerDistanceChanged(int distance) {
        super.onBannerDistanceChanged(distance);
        if (foldHiddenView != null) {
            if (bannerHideDistance > 0 && distance > 0) {
                if (distance > bannerHideDistance) {
                    if (foldHiddenView.getVisibility() == View.VISIBLE) {
                        foldHiddenView.setVisibility(View.GONE);
                    }
                } else if (foldHiddenView.getVisibility() == View.GONE) {
                    foldHiddenView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Offline it shows a toast and stops. Signed in, the collect click goes to the info block;
     * signed out, accountLoadState is set to COLLECT_LOAD before account sign-in opens.
     */
    @Override
    public void onCollectSelect() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showToast(getActivity(),getString(R.string.make_font_network_not_toast));
            return;
        }
        if (accountService.isLogin()) {
            basicInfoLayout.handleCollectClick();
        } else {
            accountLoadState = AccountLoadState.COLLECT_LOAD;
            accountService.toVivoAccount(activity);
        }
    }

    /**
     * Only pads react: the header background is resized, and the pager data is reloaded for the
     * new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (CommonUtils2.getInstance().isPad()) {
            if (foldHiddenView != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.res_preview_height_bg));
                foldHiddenView.setLayoutParams(layoutParams);
            }
            if (mPaymentHelper != null && themeItem != null) {
                // In landscape, resType 1 and 105 switch to landscape URLs and return; every other
                // case reloads the normal list.
                if (PadPreviewUtils.isScreenLandscape(getContext())) {
                    if (resType == 1 || resType == 105) {
                        mPaymentHelper.updateData(themeItem.getPreviewLandUrl());
                        return;
                    }
                }
                mPaymentHelper.updateData(themeItem.getPreviewUrlList());
            }
        }
    }

    /**
     * Opens the author's resources. Offline it only shows a toast; otherwise both author reports
     * go out before navigation.
     */
    @Override
    public void onAuthorSelecet() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        VivoDataReporter.getInstance().reportPreviewAuthorMoreClickAndExpose(true, resType, resId, themeItem.getAuthor());
        VivoDataReporter.getInstance().reportPreviewAuthorClick(resType, themeItem.getResId(), themeItem.getAuthor(), themeItem.getName());

        String authorName = themeItem.getAuthor();
        ThemeLog.d(TAG, "jump to " + authorName + " resType--" + resType);
        // An empty author name falls back to default_author for the log-free parts below.
        if (TextUtils.isEmpty(authorName)) {
            authorName = ThemeApp.getInstance().getResources().getString(R.string.default_author);
        }

        // A real author id (non-empty and not "0") opens the author page; otherwise a list of
        // subListType 14 titled with the author name opens instead.
        if ((!TextUtils.isEmpty(themeItem.getAuthorId())) && (!TextUtils.equals(themeItem.getAuthorId(), "0"))) {
            ResListUtils.gotoAuthorPage(activity, themeItem, authorName);
        } else {
            ResListInfo mListInfo = new ResListInfo();
            mListInfo.resType = resType;
            mListInfo.title = authorName;
            mListInfo.listType = 2;
            mListInfo.subListType = 14;
            mListInfo.cfrom = dataGatherInfo.cfrom;
            mListInfo.showBack = true;
            mListInfo.fromPreviewResId = themeItem.getResId();
            ResListUtils.startLabelOrAuthorResListActivity(activity, mListInfo);
        }

        DataGatherUtils.reportAuthorClick(themeItem);
    }

    /**
     * Opens the resource list for a tapped label; offline it only shows a toast.
     */
    @Override
    public void onLabelSelecet(String tagName, int tagType) {
        ThemeLog.d(TAG, "jump to " + tagName + " resType--" + resType);
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        VivoDataReporter.getInstance().reportLabelClick(resType, themeItem.getResId(), tagName, themeItem.getName());
        ResListInfo mListInfo = new ResListInfo();
        mListInfo.resType = resType;
        mListInfo.title = tagName;
        mListInfo.listType = 2;
        // subListType 13 with the tag name as subListTypeValue is what initOptionalViews reads to
        // mark the current label.
        mListInfo.subListType = 13;
        mListInfo.cfrom = dataGatherInfo.cfrom;
        mListInfo.tagType = tagType;
        try {
            mListInfo.subListTypeValue = tagName;
        } catch (Exception e) {
            ThemeLog.e(TAG, "onLabelSelecet e:" + e.getMessage());
        }
        mListInfo.showBack = true;
        mListInfo.fromPreviewResId = themeItem.getResId();
        ResListUtils.startLabelOrAuthorResListActivity(activity, mListInfo);
    }

    /**
     * Updates hasMore and the footer after the base load-more step.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The condition reduces to: connected, and either no more pages or at least 48
        // recommendations already loaded. Offline, hasMore is kept so loading can go on later; for
        // example connected with 48 items clears it even if the server reported more.
        if ((NetworkUtilities.isNetworkNotConnected() || !resListInfo.hasMore || recommendLayout.getRecommendList().size() >= 48)&&!NetworkUtilities.isNetworkNotConnected()) {
            resListInfo.hasMore = false;
        }
        // The footer gets hasMore and whether the network is connected.
        if (detailAdapter != null)
            detailAdapter.updateFooterState(resListInfo.hasMore,!NetworkUtilities.isNetworkNotConnected());
    }

    /**
     * Forwards a change from network type 0 to another type to BizCommonService, but only when
     * details have not loaded yet, the network is up and the host is a /BizCommon/ResPreview
     * instance.
     */
    @Override
    public void onNetworkChange(int oldNetType, int newNetType) {
        super.onNetworkChange(oldNetType, newNetType);
        if(activity.isFinishing()){
            return;
        }
        if (oldNetType == 0 && newNetType != 0 && !isDetailLoaded && !NetworkUtilities.isNetworkDisConnect() && RouteNavigator.isInstance(activity, "/BizCommon/ResPreview")) {
            BizCommonService service = RouteNavigator.getService(BizCommonService.class);
            if(service != null) {
                service.onNetworkChange(activity, oldNetType,newNetType);
            }
        }
    }

    /**
     * After the base load, every resType but 105 requests details; the answer comes back through
     * this page's ResDetailListener methods.
     */
    @Override
    public final void loadOnlineInfo() {
        super.loadOnlineInfo();

        // The request value carries themeItem, dataGatherInfo, resListInfo, bizId as preview URL,
        // exchangeId as preview size URL and preview type 103.
        if (resType != 105) {
            ResListVO build = new ResListVOBuilder()
                    .setThemeItem(themeItem)
                    .setDataGatherInfo(dataGatherInfo)
                    .setResListInfo(resListInfo)
                    .setPreviewUrl(bizId)
                    .setPreviewSizeUrl(exchangeId)
                    .setPreviewType(103)
                    .build();
            // With no query manager the request is only logged, and no callback will arrive.
            if (resQueryManager != null) {
                resQueryManager.requestDetailData(build, this);
            } else {
                ThemeLog.d(TAG, "startLoadOnlineInfo mResQueryManager is null");
            }
        }
    }

    /**
     * The footer retry button asks refreshLayout for another load-more.
     */
    @Override
    public void retryClick() {
        RefreshLayoutUtils.requestLoadingMore(true, true, refreshLayout);
    }

    /**
     * Same hasMore rule as onLoadMore, without the base step: connected with no more pages or 48
     * items clears hasMore.
     */
    @Override
    public void scrollBottom() {
        if ((NetworkUtilities.isNetworkNotConnected() || !resListInfo.hasMore || recommendLayout.getRecommendList().size() >= 48)&&!NetworkUtilities.isNetworkNotConnected()) {
            resListInfo.hasMore = false;
        }
        if (detailAdapter != null)
            detailAdapter.updateFooterState(resListInfo.hasMore,!NetworkUtilities.isNetworkNotConnected());
    }

    /**
     * Hides loading through the base class, then draws the trend bar that was deferred while
     * loading was shown.
     */
    @Override
    public final void hideLoadingView() {
        super.hideLoadingView();
        // trend info that arrived while loading is shown now
        if (isReloadNeeded){
            initRecommendReasonLayout();
            isReloadNeeded = false;
        }
    }

    public void upDateSituation(boolean isNeedRequest) {
        // Once onLoadFinished sets isDownloadStarted, every later call does nothing. The value is
        // handed to detailLoadObserver on the main thread, where onLoadFinished touches the views.
        if(!isDownloadStarted) {
            Observable.just(isNeedRequest).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(detailLoadObserver);
        }
    }

    /**
     * One observer instance is reused for every upDateSituation emission and receives the
     * isNeedRequest value on the main thread.
     */
    public final InitLayoutObserver detailLoadObserver = new InitLayoutObserver(this);

    /**
     * Shows the trend bar under the page when trendInfo has a label, a nickname and a count from 1
     * to 30, and hides it otherwise; fold-able screens get no bar.
     */
    public void initRecommendReasonLayout() {
        if(FoldScreenUtils.foldAble)
            return;
        try {
            // The stub resolves only before its first inflate; later calls reuse the fields set
            // here.
            ViewStub recommendReasonStub = (ViewStub) rootView.findViewById(R.id.recommend_reason_layout);
            if (recommendReasonStub != null) {
                recommendReasonLayout = (RelativeLayout) recommendReasonStub.inflate();
                recommendReasonLayout.setOnClickListener(new TrendItemClickListener(this));
                recommendReasonText = (TextView) recommendReasonLayout.findViewById(R.id.recommend_reason_text);
                FontSizeUtils.resetFontsizeIfneeded(rootView.getContext(), recommendReasonText, 6);
            }
            String trendInfoString = trendInfo.getTrendInfo();
            // The count must lie in 1 to 30 inclusive; 0 or 31 hides the bar.
            if (!TextUtils.isEmpty(trendInfo.getLabelName())
                    && !TextUtils.isEmpty(trendInfo.getNickname())
                    && trendInfo.getTrendNum() > 0
                    && trendInfo.getTrendNum() <= 30) {
                // String.format fills the server format with label name, nickname and count in
                // that order; a format that does not match these arguments throws and ends up in
                // the catch.
                String reasonText = String.format(trendInfoString,
                        trendInfo.getLabelName(), trendInfo.getNickname(), trendInfo.getTrendNum());
                ThemeLog.d(TAG, "initRecommendReasonLayout: format=" + reasonText
                        + ",trendInfo=" + trendInfoString);

                // Html.fromHtml turns markup in the formatted text into styled spans.
                recommendReasonText.setText(Html.fromHtml(reasonText));
                recommendReasonLayout.setVisibility(View.VISIBLE);
                // snackSuppressed is set while the trend bar is shown.
                snackSuppressed = true;

                // The refresh layout's bottom margin becomes margin_92, so the list ends above the
                // trend bar.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
                float reasonHeight = getResources().getDimension(R.dimen.margin_92);
                params.bottomMargin = (int) reasonHeight;
                refreshLayout.setLayoutParams(params);

                VivoDataReporter.getInstance().reportPreviewTrendItemExpose(resType, resId, String.valueOf(recommendReasonText.getText()), 1);
            } else {
                recommendReasonLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "initRecommendReasonLayout e:" + e.getMessage());
        }
    }

    /**
     * Trend task callback: the value is stored first, even when null, and drawn at once or after
     * loading.
     */
    @Override
    public void updateTrendInfo(TrendInfoVo trendInfo) {
        this.trendInfo = trendInfo;
        if (trendInfo == null) {
            return;
        }
        // While loading is on screen, drawing is deferred through isReloadNeeded to
        // hideLoadingView.
        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
            isReloadNeeded = true;
            return;
        }

        initRecommendReasonLayout();
    }

    /**
     * Pay-status answer: unlike updatePayStatus, it overwrites the state in either direction.
     */
    @Override
    public void getPayedStatusSuccess(final ThemeItem item, boolean newHasPay) {
        themeItem.setHasPayed(newHasPay);

        // Unpaid with a price above zero gives try; paid, or free, gives own. Example: price "6"
        // unpaid is try, price "0" unpaid is own.
        if (!newHasPay && MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            newRight = "try";
            mLastRight = "try";
        } else {
            newRight = "own";
            mLastRight = "own";
        }

        themeItem.setRight(newRight);
        // The new state is applied before the buttons are rebuilt, and the footer VIP tip is
        // refreshed only after a payment.
        isPayed(newHasPay, true);
        initBtnState();

        if (newHasPay)
            refreshFootViewVipTip();
    }

    /**
     * A failed pay-status query leaves the current pay state as it is.
     */
    @Override
    public void getPayedStatusFailed(final ThemeItem item, boolean hasPayed) {

    }

    /**
     * Sizes the header background per device type, wires the retry callback and starts the detail
     * load unless the user-instructions dialog holds it back.
     */
    @Override
    public void setupViews() {
        super.setupViews();
        // Fold devices use fold_hsbb_height for the background.
        if (CommonUtils2.getInstance().isFold()) {
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.fold_hsbb_height)
            );
            foldHiddenView.setLayoutParams(layoutParams);

            // Fold preview images replace the preview URL list and are shown at once, without
            // waiting for the network answer.
            if (themeItem != null && themeItem.getFoldPreviewImageList() != null && !themeItem.getFoldPreviewImageList().isEmpty()) {
                themeItem.setPreviewUrl(themeItem.getFoldPreviewImageList());

                mPaymentHelper.updateData(themeItem.getPreviewUrlList());
                viewPager.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                setLoadLayoutVisible(false);
                onPreviewStateChanged(false, false);
                String position = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
                // The background is painted only for a real colour key: not empty, not the default
                // key and not "2".
                if (!TextUtils.isEmpty(position) && !ThemeColorUtils.COLOR_KEY_DEFAULT.equals(position) && !"2".equals(position)) {
                    updateResBackground(true);
                }
            } else {
                // Without preview data the loading view is shown instead.
                if(!hasPreviewData()) {
                    initLoadingView();
                }
            }
        } else if (CommonUtils2.getInstance().isPad()) {
            if (foldHiddenView != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.res_preview_height_bg));
                foldHiddenView.setLayoutParams(layoutParams);
            }
            if(!hasPreviewData()) {
                initLoadingView();
            }
        } else {
            // Phones size the background to the bottom edge of the preview, minus margin_8,
            // falling back to res_preview_height_bg.
            int defaultFoldHiddenViewHeight = getResources().getDimensionPixelOffset(R.dimen.res_preview_height_bg);
            int topPadding = 0;
            // The first page is measured unconstrained before its on-screen rectangle is read.
            SparseArray<Fragment> touchViewArray = mPaymentHelper.getItemArray();
            if (touchViewArray != null && touchViewArray.size() > 0) {
                if (touchViewArray.get(0) != null && touchViewArray.get(0) != null) {
                    View touchView = touchViewArray.get(0).getView();
                    if (touchView != null) {
                        touchView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        Rect touchRect = new Rect();
                        // A single page uses its own rectangle, several pages use the pager's.
                        if (touchViewArray.size() == 1) {
                            touchView.getGlobalVisibleRect(touchRect);
                        } else {
                            if (viewPager != null) {
                                viewPager.getGlobalVisibleRect(touchRect);
                            }
                        }
                        // Example: a bottom edge of 900 px with margin_8 at 24 px gives a height
                        // of 876 px; a bottom of 0 keeps the default height.
                        topPadding = touchRect.bottom;
                    }
                }
            }
            if (topPadding != 0) {
                defaultFoldHiddenViewHeight = topPadding - getResources()
                        .getDimensionPixelOffset(R.dimen.margin_8);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, defaultFoldHiddenViewHeight);
            foldHiddenView.setLayoutParams(layoutParams);
        }

        // Footer retry taps come back to retryClick; onDestroy clears the callback again.
        if (detailAdapter != null) {
            detailAdapter.setRetryCallback(this);
        }

        ThemeLog.d(TAG, "wolf-cpd setupViews: CPD_APP_INFO_KEY = " + mCpdKey);
        // Items with the download flag skip the dialog check and load at once; others load only
        // when the dialog was not shown, and onResume starts the load after it is dismissed.
        boolean showDialog = true;
        if (!this.themeItem.getFlagDownload()) {
            showDialog = classicDesktopHelper.showUserInstructionsDialog(0, 0);
        }
        ThemeLog.i(TAG, ": showDialog == " + showDialog + "  flagDownload == " + this.themeItem.getFlagDownload());
        if (!showDialog || showDialog && this.themeItem.getFlagDownload()) {
            loadOnlineInfo();
        }
        // The resource is recorded as the most recent for its resType.
        BusinessAbilityHelper.setRecentResId(resType, resId);

        // jumpSource 5 sends an extra click report for this resource.
        if (resListInfo.jumpSource == 5) {
            VivoDataReporter.getInstance().reportCyneLorClick(false, resId);
        }
    }

    /**
     * ONLINE_OPEN sends a pending notification purchase as message 104, ONLINE_CLOSE closes the
     * activity, DIRECT_APPLICATION applies the theme, and DIRECT_DWONLOAD clears both download
     * flags and starts a free download.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            if (notificationBuyPending) {
                handler.sendEmptyMessage(104);
                notificationBuyPending = false;
            }
        } else if (result == ThemeDialogManager.DialogResult.ONLINE_CLOSE) {
            activity.finish();
        } else if (result == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
            applyTheme();
        } else if (result == ThemeDialogManager.DialogResult.DIRECT_DWONLOAD) {
            themeItem.setFlagDownload(false);
            themeItem.setFlagDownloading(false);
            startDownloadRes("free",false);
        }
    }

    /**
     * Flushes the work held back while the page was hidden; a hidden page returns at once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(!getUserVisibleHint()) {
            return;
        }

        // Pending history is saved, and the business call is skipped for AI fonts or after a
        // failure.
        if (pendingBrowsingHistory && themeItem != null) {
            ThemeUtils.saveBrowsingHistory(themeItem);
            if (!themeItem.isAiFont() && !loadFailed) {
                BusinessAbilityHelper.browsingHistory(themeItem);
            }
        }

        // A pending CPD request report is sent now; reportCpdRequest itself clears the flag.
        if (pendingFenlaVio) {
            reportCpdRequest();
        }
    }

    /**
     * Sets mode 2, makes this page the pay helper, seeds cpdParams, reads the notification
     * arguments and decides desktopLayoutEnabled.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mode = 2;
        payHelper = this;

        androidx.profileinstaller.c_2.x(cpdParams, "page", "iTheme_detail_rec", DEFAULT_VALUE, "request_list");
        // fill_pos_num is stored as text, so DEFAULT_VALUE 0 becomes "0".
        cpdParams.put("fill_pos_num", String.valueOf(DEFAULT_VALUE));

        // notificationBuy records a pending purchase and sends click report 2; notificationTryuse
        // sends click report 3.
        BaseBundle bundle = arguments;
        if (bundle != null) {
            notificationBuyPending = bundle.getBoolean("notificationBuy", false);
            if (notificationBuyPending) {
                VivoDataReporter.getInstance().reportTryuseNotificationClick(2);
            }
            boolean notificationTryuse = bundle.getBoolean("notificationTryuse", false);
            if (notificationTryuse) {
                VivoDataReporter.getInstance().reportTryuseNotificationClick(3);
            }
        }

        desktopLayoutEnabled = !TextUtils.isEmpty(JumpWorkHelper.getInstance().getDesktopLayout());
    }

    /**
     * When the bubble condition from updatePreviewData holds, ShowTaskNoviceGuides moves from 1 to
     * 2, so that bubble is no longer shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        Map<String, Integer> goldCentreMap = ThemeUtils.getGoldCentreMap();
        int ShowTaskNoviceGuidesStatus = SharedPrefUtils.getIntSPValue("ShowTaskNoviceGuides", 0);
        //气泡消失后 更新 ShowTaskNoviceGuidesStatus 为2
        if (goldCentreMap.get("objectiveType") != null && goldCentreMap.get("objectiveType") == 2 && ShowTaskNoviceGuidesStatus == 1) {
            SharedPrefUtils.putIntSPValue("ShowTaskNoviceGuides", 2);
        }
    }

    /**
     * Releases what this page started after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Handler messages go first, so the delayed 104 and 105 messages and the pad button lambda
        // do not run on a destroyed page.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The trend task's callbacks are detached before it is cancelled, as in loadPreviewTrend.
        if (previewTrendTask != null) {
            previewTrendTask.setCallbacks(null);
            if (!previewTrendTask.isCancelled())
                previewTrendTask.cancel(true);
        }
        // The free-CPD task is stopped and its callback cleared so its answer does not reach this
        // page.
        if (freeCpdAppListTask != null) {
            CpdUtils.exitAsyncTask(freeCpdAppListTask);
            freeCpdAppListTask.setCallback(null);
        }
        // The receiver is unregistered only while it is flagged as registered and an activity is
        // still attached.
        if (packageReceiverRegistered && getActivity() != null) {
            packageReceiverRegistered = false;
            getActivity().unregisterReceiver(packageReceiver);
        }
        // Click listeners on the cash image and the trend bar are removed, and the fields are
        // cleared.
        if(anchorView != null) {
            final View cashView = anchorView.findViewById(R.id.img_preview_cash);
            if(cashView != null) {
                cashView.setOnClickListener(null);
            }
            anchorView = null;
        }
        if(recommendReasonLayout != null) {
            recommendReasonLayout.setOnClickListener(null);
            recommendReasonLayout = null;
        }
        // The adapter drops its retry callback and releases its resources.
        if(detailAdapter != null) {
            detailAdapter.setRetryCallback(null);
            detailAdapter.releaseRes();
        }
        // The query manager is cast to CommonResQueryMgr and destroyed.
        if(resQueryManager != null) {
            ((CommonResQueryMgr)resQueryManager).destroy();
        }
    }

    /**
     * A cached answer while offline is passed to hasCacheAndDisconnected with its pay state.
     */
    @Override
    public void loadResDetailsHasCacheNoNetwork(ThemeItem item, boolean hasPayed) {
        hasCacheAndDisconnected(item, hasPayed);
    }

    /**
     * With no cache while offline, hasPayed is not passed on; noCacheAndDisconnected always gets
     * false here.
     */
    @Override
    public void loadResDetailsNoCacheNoNetwork(ThemeItem item, boolean hasPayed) {
        noCacheAndDisconnected(false);
    }

    /**
     * Shows cached details while offline: copies id, name, prices, download URL, author, size,
     * preview images and description into themeItem, then rebuilds preview and buttons as cached
     * data.
     */
    @Override
    public void hasCacheAndDisconnected(ThemeItem item, boolean hasPayed) {
        // A null cached item changes nothing.
        if(item == null) {
            return;
        }
        detailsHidden = false;
        hideLoadingView();

        // detailUpdateEnd is set before the views are refreshed from the copied fields.
        detailUpdateEnd = true;
        resId = item.getResId();
        themeItem.setResId(item.getResId());
        themeItem.setName(item.getName());
        themeItem.setPrice(item.getPrice());
        themeItem.setPrePrice(item.getPrePrice());
        themeItem.setDownloadUrl(item.getDownloadUrl());
        themeItem.setAuthor(item.getAuthor());
        themeItem.setSize(item.getSize());
        themeItem.setPreviewUrl(item.getPreviewUrlList());
        themeItem.setNewPreviewImgs(item.getNewPreviewImgs());
        themeItem.setDescription(item.getDescription());
        viewPager.setVisibility(View.VISIBLE);

        // Pay status follows the forward-only rule, the preview is filled with isResInfoExist
        // true, and the recover view is tried.
        updatePayStatus(hasPayed);
        updatePreviewData(true);
        initBtnState();
        tryInitRecoverView();

        // Pending apply runs after the buttons reflect the cached state.
        handlePendingApply();
    }

    /**
     * Offline with no cache: an item without the download flag gets the enabled empty layout, and
     * one with the flag is shown from themeItem.
     */
    @Override
    public void noCacheAndDisconnected(boolean isPayed) {
        if (activity.isFinishing()) {
            return;
        }

        // A null themeItem leaves the page as it is, loading view included.
        if (themeItem != null) {
            detailsHidden = true;
            ThemeLog.d(TAG, "noCacheAndDisconnected: hasPayed=" + isPayed);
            // detailsHidden is true while the empty layout stands in for the details.
            if (!themeItem.getFlagDownload()) {
                setLoadLayoutVisible(false);
                recyclerView.setVisibility(View.GONE);
                onPreviewStateChanged(true, true);
            } else {
                // With the download flag, pay status, info views, buttons and the recover view are
                // rebuilt, and detailsHidden is cleared again.
                if (viewPager != null) {
                    viewPager.setVisibility(View.VISIBLE);
                }
                updatePayStatus(isPayed);
                updateInfoViews(true);
                initBtnState();
                tryInitRecoverView();
                detailsHidden = false;
            }

            // Loading hides and pending apply runs in both branches.
            hideLoadingView();

            handlePendingApply();
        }
    }


    /**
     * Showing inflates the loading layout on first use and animates it in.
     */
    @Override
    public void setLoadLayoutVisible(boolean isVisible) {
        if (isVisible) {
            if (loadLayout == null) {
                ViewStub stub = (ViewStub) rootView.findViewById(R.id.load_layout_stub);
                if (stub != null) {
                    loadLayout = (RelativeLayout) stub.inflate();
                    loadLayoutHelper = new ThemeViewHelper(loadLayout);
                }
            }
            if (loadLayoutHelper != null) {
                loadLayoutHelper.animateShow();
            }
        } else {
            // Hiding is immediate, using hide rather than animateHide, and does nothing before the
            // first inflate.
            if (loadLayoutHelper != null) {
                loadLayoutHelper.hide();
            }
        }
    }
}
