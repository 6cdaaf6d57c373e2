package com.evmerel.theme.preview;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.customcall.ListPresenter;
import app.delete.EditDeleteCallback;
import app.dispatch2.DispatchRunnable;
import app.dispatch2.QueryOfficialThemeStatusTask;
import app.dispatch2.ResPreviewImageAdapter;
import app.fold.FoldScreenUtils;
import app.grid.DismissAnimationListener;
import app.grid.ResponsiveManager;
import app.log.ExceptionLogHelper;
import app.price.MathUtils;
import app.resmgr.ResMgrFactoryProvider;
import app.resources.ResourceProvider;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.PreviewRecommendExposeHelper;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.PreviewFinishHelper;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ResItemInfo;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.StorageCacheManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.VThemeDivider;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.google.gson.Gson;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import image.ImageClickListener;
import java.util.ArrayList;

import refresh.loadmore.LoadMoreListener;

import listener.CashRedeemListener;

import wallpaper2.MiscHelpers;

public class ResLitePreviewBase extends Fragment implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback, ResPreviewEventListener, FooterNewView.FootViewTipChangeListener, LoadLocalDataTask.PreViewCallbacks
        , CashRedeemListener, ContinueCallback, SpanClickListener, MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, RetryClickListener, IncidentCallback,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, GoldCallback, DismissAnimationListener {
    private static final String TAG = "ResLitePreviewBase ";

    public View rootView;
    public ResourceProvider downloadHolder;
    public ListPresenter eventHelper;

    public Context context = null;
    public FragmentActivity activity = null;

    public FooterStateController bottomButtons;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public View descriptionDivView = null;
    public ResPreviewAuthorLayout  authorLayout = null;
    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;
    public VRecyclerView recyclerView = null;
    public RelativeLayout contentLayout = null;
    public ResPreviewImageAdapter bottomView2 = null;
    public ConnectivityMonitor broadcastReceiverManager;
    public PreviewFinishHelper billingHelper;
    public VcardService vcardService;
    public Bundle arguments = null;
    public ThemeUriUtils previewDataHelper = null;
    public int resType = 1;
    public int deleteMode = 1;
    public boolean fromSetting, isBooking;
    public int pageIndex, downloadPosition;
    public boolean downloadBlocked, downloadPaused = false, downloadCancelled;
    public int fromType, exposeFrom;
    public int currentPosition = -1;
    public String fromPackage = "", redeemCode, resId = "", resId2 = "", oldRight = "", resSource = "";
    public ThemeItem themeItem;
    public DataGatherUtils.DataGatherInfo dataGatherInfo;
    public ResListInfo resListInfo;
    public BannerIndicator bannerIndicator;
    public ArrayList applyTypes;
    public VThemeDivider bottomDivider;
    public DetailsPageBottomButtonView bottomButtonView;
    public PreviewRecommendExposeHelper dataGatherHelper;
    public CallbackClickableSpan userAgreementCallback;
    public final Gson gson;
    public boolean isSubListMode;
    public boolean isDetailExpanded;
    public boolean detailsBarShown, bottomButtonShown;
    public boolean dividingLineVisible;
    public boolean isBlockedLoading;
    public boolean isInitialized;

    public VToolbar toolbar;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public final ResponsiveManager lifecycleHelper;

    public Bundle pendingBundle;
    public IxtaVoInterface applyController;

    public VDialogToolUtils dialogToolUtils;

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 101:
                initBtnState();
                break;
            case 102:
                if (themeItem != null) {
                    DataGatherManager.getInstance().reportPageToBottom(2, resType, themeItem.getResId());
                }
                break;
            case 103:
                initBtnState();
                DataGatherManager.getInstance().reportPreviewTryNowBtnClick(resType, themeItem, false, 2);
                // Widget type 16 passes false as the third apply flag, and every other type passes
                // true.
                if (resType == 16) {
                    startApplyRes(true, true, false, false);
                } else {
                    startApplyRes(true, true, true, false);
                }
                break;
            case 104:
                initBtnState();
                // Type 12 is not applied here on foldable devices.
                if (!(resType == 12 && FoldScreenUtils.foldAble)) {
                    applyRes();
                }
                break;
            case 105:
                // msg.obj must hold an Integer progress value for the cast to succeed.
                int curProgress = (int) msg.obj;
                showUpdateProgress(curProgress);
                break;
            case 107:
                updateDetailViews((ThemeItem) msg.obj, false, false);
                // This reads the field after updateDetailViews, so the category checked is the one
                // the page now shows.
                if (themeItem.getCategory() == 105) {
                    ThreadManager.getInstance().postRunnable(new QueryOfficialThemeStatusTask(this));
                }
                break;
            case 108:
                showLoadFail(7, false, false, null);
                break;
            case 109:
                bottomButtons.setDownloadingWlanPauseView();
                break;
            case 110:
                handlePendingBundle(pendingBundle);
                break;
            case 111:
                adjustRefreshLayoutMargin();
                break;
        }
    }

    public final void hideLoadingView() {
        // Nothing changes while the loading content is already hidden.
        if (refreshLayout != null && (contentLayout == null || contentLayout.getVisibility() != View.GONE)) {
            ThemeLog.i(TAG, "hideLoadingView");
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // A blocked load hides both bottom bars and the divider.
            if (isBlockedLoading) {
                footerView.setVisibility(View.GONE);
                detailsBarShown = false;
                bottomButtonView.setVisibility(View.GONE);
                bottomButtonShown = false;
                if (bottomDivider != null) {
                    bottomDivider.setVisibility(View.GONE);
                }
            } else {
                // On a fold device where downloading is not allowed, the button view replaces the
                // footer. Its divider shows only while the list can still scroll down.
                if (CommonUtils2.getInstance().isFold() && !isDownloadingAllowed()) {
                    bottomButtonView.setVisibility(View.VISIBLE);
                    bottomButtonShown = true;
                    if (bottomDivider != null) {
                        bottomDivider.setVisibility(recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
                    }
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    detailsBarShown = true;
                    // The footer's dividing line is drawn only when the footer overlaps the basic
                    // info block.
                    final boolean intersected = basicInfoLayout != null && ThemeUtils.checkViewOverlap(basicInfoLayout, footerView);
                    dividingLineVisible = intersected;
                    footerView.updateDividingLine(intersected);
                }
            }
            contentLayout.setVisibility(View.GONE);

            // The toolbar is bound once, and only while the network is connected.
            if (!NetworkUtilities.isNetworkDisConnect() && toolbar == null) {
                toolbar = rootView.findViewById(R.id.res_preview_title_view);
                initTitleView();
            }
        }
    }

    public void handleResDownloaded(boolean isDownLoaded, int failType, boolean isCancel) {
        String downloadResult = "";
        String packagename = themeItem.getPackageId();
        if (isDownLoaded) {
            downloadResult = "complete";
            // 下载完成后显示无障碍文案
            if (bottomButtonView != null && !themeItem.getPaperDownCaceled() && themeItem.getFlagDownload() && AccessibilityUtils2.isTalkBackOpened(ThemeApp.getInstance())) {
                bottomButtonView.announceForAccessibility(getString(R.string.barrier_download_complete));
            }

            // Category 2 needs the package name from the database. Categories 5 and 1 take lock
            // data, and type 7 takes its vertical offset.
            if (2 == themeItem.getCategory()) {
                String packageName  = LiveWallpaperHelper.getPackageNameFromDb(getContext(), packagename);
                themeItem.setPackageName(packageName);
            } else if (5 == themeItem.getCategory() || 1 == themeItem.getCategory()) {
                String lockCid = ResDbUtils.queryLockCId(getContext(), themeItem.getCategory(), themeItem.getPackageId());
                if (!TextUtils.isEmpty(lockCid)) {
                    MiscHelpers.logDebugConcat("update unlock cid with ", lockCid, TAG);
                    themeItem.setCId(lockCid);
                }

                String lockId = ResDbUtils.queryLockId(getContext(), themeItem.getCategory(), themeItem.getPackageId());
                // isDigitsOnly rejects signs, so only plain digit strings are parsed. A stored
                // lock id never overrides one the item already has.
                if (!TextUtils.isEmpty(lockId) && TextUtils.isDigitsOnly(lockId)) {
                    int lockIdForInt = Integer.valueOf(lockId);
                    if (lockIdForInt > -1 && TextUtils.isEmpty(themeItem.getLockId())) {
                        com.vivo.wallet.pay.plugin.model.a.t("update unlock id with ", lockIdForInt, TAG);
                        themeItem.setLockId(lockId);
                    }
                }
            } else if (7 == resType) {
                int offestY = ResDbUtils.queryOffsetY(getContext(), packagename);
                themeItem.setOffestY(offestY);
            }
            // The right is reset to the value taken when the preview opened.
            themeItem.setRight(resSource);
        } else {
            // Category 105 decides cancellation from the downloadCancelled field, and other
            // categories use the isCancel argument.
            if (themeItem.getCategory() == 105) {
                if (!downloadCancelled) {
                    downloadResult = "failed";
                    DataGatherManager.getInstance().reportDownloadResultStatus(resType, "failed", resId2, themeItem.getHasUpdate(), failType, themeItem.getName());

                    ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.download_failed));
                } else {
                    downloadResult = "cancel";
                }
            } else {
                if (!isCancel) {
                    downloadResult = "failed";
                    DataGatherManager.getInstance().reportDownloadResultStatus(resType, "failed", resId2, themeItem.getHasUpdate(), failType, themeItem.getName());

                    ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.download_failed));
                } else {
                    downloadResult = "cancel";
                }
            }
        }

        // The result is always reported, as complete, failed or cancel.
        DataGatherManager.getInstance().reportResPreviewDownloadResult(themeItem, downloadPosition, downloadResult);
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem res, boolean isDetail) {
    }

    public final void applyInWorkThread(ApplyParams params) {
        ThreadManager.getInstance().postRunnableToWorkThread(new DispatchRunnable(2, this, params));
    }

    public void initAuthorView() {
        // The author section is never shown on a pad.
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        ViewStub authorStub = rootView.findViewById(R.id.preview_author_layout);
        // Inflation happens only when the stub is found.
        if (authorStub != null) {
            authorLayout = (ResPreviewAuthorLayout) authorStub.inflate();
            authorLayout.setFragmentVisibility(getUserVisibleHint());
        }
    }

    public boolean initData(Bundle bundle) {
        arguments = getArguments();
        // Missing arguments is the only case that returns false, and nothing is initialised.
        if (arguments == null) {
            return false;
        }
        // The detail section starts expanded only on the lite build.
        isDetailExpanded = CommonUtils2.getInstance().isLite();
        StorageCacheManager.getInstance();
        previewDataHelper = ThemeUriUtils.getInstance();
        // One failing read skips the reads after it, and those fields keep their earlier values.
        try {
            resType = arguments.getInt("resType", 1);
            deleteMode = arguments.getInt("listType", 1);
            fromSetting = arguments.getBoolean("fromSetting", false);
            pageIndex = arguments.getInt("edit_list_from", -1);
            downloadBlocked = arguments.getBoolean("tryuse", false);
            downloadPosition = arguments.getInt("pos", -1);
            arguments.getInt("currentPosition", -1);
            exposeFrom = arguments.getInt("pfrom", 0);
            isBooking = arguments.getBoolean("isDownloadByOfficial");
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
        // Only type 105 needs the resource platform interface. The log lines show its state before
        // and after the lookup.
        if (resType == 105) {
            boolean hasObject = applyController != null;
            ThemeLog.d(TAG, "getIxtaVoInterface1, mController is " + (hasObject ? "not null" : "null"));

            applyController = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
            boolean hasObject2 = applyController != null;
            ThemeLog.d(TAG, "getIxtaVoInterface2, mController is " + (hasObject2 ? "not null" : "null"));
        }
        // Trial use adds private flags to the window.
        if (downloadBlocked) {
            HomeKeyUtils.addPrivateFlags(activity.getWindow());
        }

        // These helpers are created only once, so calling initData again reuses them.
        if (broadcastReceiverManager == null) {
            broadcastReceiverManager = new ConnectivityMonitor(this);
        }

        if (billingHelper == null) {
            billingHelper = new PreviewFinishHelper(activity);
        }


        // The card receiver is registered only the first time a VcardService is obtained.
        if(vcardService == null) {
            vcardService = RouteNavigator.getService(VcardService.class);
            if(vcardService != null) {
                vcardService.vcardStateReceiverManager(context, this);
                vcardService.registerReceiver(this);
            }
        }

        Object objectGatherInfo = ThemeUtils.getThemeSerializableExtra(arguments, "gatherInfo");
        if (objectGatherInfo != null && objectGatherInfo instanceof DataGatherUtils.DataGatherInfo) {
            dataGatherInfo = (DataGatherUtils.DataGatherInfo) objectGatherInfo;
            ThemeLog.d(TAG, "mGatherInfo=" + dataGatherInfo.toString());
        }
        Object listInfoObject = ThemeUtils.getThemeSerializableExtra(arguments, "listInfo");
        if (listInfoObject != null && listInfoObject instanceof ResListInfo) {
            resListInfo = (ResListInfo) listInfoObject;

            // Sub-list type 17 switches the page into sub-list mode.
            isSubListMode = resListInfo.subListType == 17;


            ThemeLog.d(TAG, "mListInfo=" + resListInfo.toString());
        }

        Object objectItem = ThemeUtils.getThemeSerializableExtra(arguments, "themeItem");
        redeemCode = arguments.getString("redeemCode");
        fromPackage = arguments.getString("frompkg");
        arguments.getBoolean("showTrank", true);
        // downloadPaused records whether the receiver is registered here. The old registration is
        // dropped before registering again, so a repeated initData never leaves two registrations.
        if (broadcastReceiverManager != null) {
            if (downloadPaused) {
                broadcastReceiverManager.unRegisterReceiver(activity);
                downloadPaused = false;
            }
            broadcastReceiverManager.registerReceiver(activity, resType);
            downloadPaused = true;
        }
        androidx.profileinstaller.c_2.s(new StringBuilder("mRedeemCode ====== "), redeemCode, TAG);
        if (objectItem != null && objectItem instanceof ThemeItem) {
            themeItem = (ThemeItem) objectItem;
            resId = themeItem.getPackageId();
            resId2 = themeItem.getResId();
            oldRight = themeItem.getRight();
            resSource = oldRight;
            // List type 15 always opens the item with the "try" right, and the recorded rights
            // follow it.
            if (deleteMode == 15) {
                themeItem.setRight("try");
                oldRight = "try";
                resSource = "try";
            }
            ThemeLog.d(TAG, "packagename : " + themeItem.getPackageName());

            // fromType is taken from the item only while it is -1. The mapping below leaves
            // currentPosition at -1 for any source other than 401, 5 and 608.
            if (fromType == -1) {
                fromType = themeItem.getResSourceType();
            }

            if (fromType == 401) {
                currentPosition = 8;
            } else if (fromType == 5) {
                currentPosition = 5;
            } else if (fromType == 608) {
                currentPosition = 16;
            }

            ThemeItem item;
            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                item = ThemeUtils.getThemeItem(context, themeItem.getPackageId(), themeItem.getCategory());
            } else if (!TextUtils.isEmpty(themeItem.getResId())) {
                item = ThemeUtils.getThemeItemByResId(context, themeItem.getResId(), themeItem.getCategory());
            } else {
                item = null;
            }


            if (item != null) {
                // A saved-state bundle takes precedence over the incoming item for the update
                // flag, so a restored page keeps what it showed before.
                if (bundle != null) {
                    item.setHasUpdate(bundle.getBoolean("has_Update"));
                } else {
                    item.setHasUpdate(themeItem.getHasUpdate());
                }

                // This runs only when the flags above say there is no update. The first entry with
                // the same resId decides the result, and the loop stops there even when its
                // edition is not newer. For category 17 the skin token is also compared, and a
                // token match counts as an update.
                if (!item.getHasUpdate()) {
                    for (ResItemInfo entry : ResEditionManager.getResEditionEntrys(themeItem.getCategory())) {
                        if (TextUtils.equals(item.getResId(), entry.getResId())) {
                            if (entry.getEdition() > item.getEdition()) {
                                item.setHasUpdate(true);
                                ThemeLog.d(TAG, "hasUpdate from editManager");
                            }
                            break;
                        } else if (item.getCategory() == 17 && TextUtils.equals(item.getBaiduSkinToken(), entry.getBaiduToken())) {
                            ThemeLog.d(TAG, "hasUpdate from bdToken");
                            item.setHasUpdate(true);
                            break;
                        }
                    }
                }

                // The larger of the two editions is kept. A stale local record never lowers the
                // edition the caller passed in.
                if (themeItem.getEdition() > item.getEdition()) {
                    item.setEdition(themeItem.getEdition());
                }

                item.setUsage(themeItem.getUsage());
                // Price fields are copied only when isFloatBiggerOrEqualsZero accepts the incoming
                // price. Otherwise the stored prices stay.
                if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
                    item.setPrice(themeItem.getPrice());
                    item.setPrePrice(themeItem.getPrePrice());
                    item.setBeforeTaxprice(themeItem.getBeforeTaxprice());
                    item.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
                }

                item.setEndLeftTime(themeItem.getEndLeftTime());
                String colorInterval = themeItem.getColorInterval();
                int backgroundHue = themeItem.getPreviewBackgroundHue();
                if (!TextUtils.isEmpty(colorInterval)) {
                    item.setColorInterval(colorInterval);
                }

                // The background hue applies only to type 16 and only when it is positive.
                if (resType == 16 && backgroundHue > 0) {
                    item.setBackgroundHue(String.valueOf(backgroundHue));
                }

                if (themeItem != null) {
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    long expireTime = themeItem.getExpireTime();
                    String privilegeToken = themeItem.getPrivilegeToken();

                    // The incoming item is swapped for the locally stored one. The request id,
                    // request time, expire time and privilege token exist only on the incoming
                    // item, so they are read first and copied onto the stored item.
                    themeItem = item;
                    themeItem.setRequestId(requestId);
                    themeItem.setRequestTime(requestTime);
                    themeItem.setExpireTime(expireTime);
                    themeItem.setPrivilegeToken(privilegeToken);

                    themeItem.setFlagDownload(item.getFlagDownload());
                    themeItem.setFlagDownloading(item.getFlagDownloading());
                } else {
                    themeItem = item;
                }
            } else {
                // No local record exists, so any download state carried in is cleared. The path is
                // also cleared, except for list type 15, which keeps its path and is tagged with
                // that list type.
                themeItem.setFlagDownload(false);
                themeItem.setFlagDownloading(false);

                themeItem.setBookingDownload(false);

                if (deleteMode == 15) {
                    themeItem.setListType(15);
                } else {
                    themeItem.setPath("");
                }
            }

            // Inner resources, custom input skins and category 105 items with local type "0" are
            // always treated as downloaded and never as downloading.
            if (themeItem.getIsInnerRes() || ThemeUtils.isCustomSyriBex(themeItem) ||
                    (themeItem.getCategory() == 105 && TextUtils.equals(themeItem.getLocalResType(), "0"))) {
                themeItem.setFlagDownload(true);
                themeItem.setFlagDownloading(false);
            }

            themeItem.setPfrom(exposeFrom);
            themeItem.setDownloadByOfficial(isBooking);
            // This runs after the downloaded check above. A default input skin marked inner here
            // is not forced to downloaded in this pass unless it was already inner.
            if (resType == 12
                    && (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)
                    || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)
                    || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)
                    || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID))) {
                themeItem.setIsInnerRes(true);
            }
            

            // themeItem may have been replaced above, so the ids and rights are read again from
            // the final item.
            ThemeLog.d(TAG, "packagename : " + themeItem.getPackageName());
            resId = themeItem.getPackageId();
            resId2 = themeItem.getResId();
            oldRight = themeItem.getRight();
            resSource = oldRight;

            ThemeUtils.setStartPath(currentPosition, fromPackage);
            // Position 16 is reported to data gathering as 14. Every other position is reported as
            // it is.
            if (currentPosition == 16) {
                DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), resType, 14, 0L, fromPackage);
            } else {
                DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), resType, currentPosition, 0L, fromPackage);
            }

            // The previous image adapter is released before a new one replaces it.
            if (bottomView2 != null) {
                bottomView2.releaseRes();
            }

            // Restoring from saved state is best effort. Any exception abandons the rest of the
            // restore, and initialisation goes on.
            if (bundle != null) {
    			try {
    				String strTemp = bundle.getString("savedInstanceStatePreviewUrlList");
                    String interactState = bundle.getString("savedSmartWindowViewState", "");

					if (!TextUtils.isEmpty(interactState)) {
						onClickGetEventsFree(false);
					}
					if(!TextUtils.isEmpty(strTemp)) {
                        ArrayList previewList = GsonUtil.json2List(strTemp, String.class);
	                	ThemeLog.d(TAG, "onSaveInstanceState: ");
                        // An empty or unparsable saved list leaves the item's own preview URLs in
                        // place.
                        if (previewList != null && previewList.size() > 0) {
                            themeItem.setPreviewUrl(previewList);
                        }
                    }

                    // The entrance follows the resource type: 4 is font, 16 is widget, 2 keeps the
                    // live wallpaper value, and any other type is wallpaper.
                    if (bundle.getBoolean("desktopShortcutPopShowing", false)) {
                        String entrance = "bbk_live_wallpaper";
                        if (resType == 4) {
                            entrance = "bbk_font";
                        } else if (resType == 16) {
                            entrance = "bbk_widget";
                        } else if (resType != 2) {
                            entrance = "bbk_wallpaper";
                        }
                        dialogToolUtils = ThemeDialogManager.showAddWallpaperShortcutsDialog(getContext(), null, entrance, resType, currentPosition, 2, true);
                    }
                } catch (Exception e) {
					ExceptionLogHelper.logWithPrefix(e, new StringBuilder("savedInstanceStatePreviewUrlList ex:"), TAG);
    			}
            }
            bottomView2 = new ResPreviewImageAdapter(getChildFragmentManager(), context, themeItem, resType, deleteMode, null, true, -1, 1);
            dataGatherHelper = new PreviewRecommendExposeHelper(resType, resId2);
            // This is applied again on the final item, because the stored item may lack the hue
            // that was copied earlier only when positive.
            if (resType == 16 && themeItem.getPreviewBackgroundHue() > 0) {
                themeItem.setBackgroundHue(String.valueOf(themeItem.getPreviewBackgroundHue()));
            }
            // The resource manager is chosen by the category of the final item.
            downloadHolder = ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory());
            eventHelper = downloadHolder.getResQueryMgr();
        } else {
            // Without a ThemeItem argument the activity is finished, yet initData still returns
            // true.
            finishActivity(activity);
        }
        if(themeItem != null){
            applyTypes = DisassembleApplyUtils.initApplyTypes(themeItem);
        }
        return true;
    }

    public final void initLoadingView() {
        // While the item or its data is missing, the loading content shows and the bars stay
        // hidden. INVISIBLE keeps the refresh layout's space reserved.
        if (themeItem == null || !isDataReady()) {
            footerView.setVisibility(View.GONE);
            bottomButtonView.setVisibility(View.GONE);
            bottomButtonShown = false;
            if (bottomDivider != null) {
                bottomDivider.setVisibility(View.GONE);
            }
            contentLayout.setVisibility(View.VISIBLE);
            hideFoldView();
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
