package com.evmerel.theme.preview;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.account.BusinessAbilityHelper;
import app.blur.RecyclerViewScrollBlur;
import app.customcall.ListPresenter;
import app.dispatch2.InstallResultCallback;
import app.dispatch2.ResPreviewCallbacks;
import app.dispatch2.ResPreviewImageAdapter;
import app.dispatch2.ScrollBottomListener;
import app.dispatch2.ScrollProgressListener;
import app.delete.EditDeleteCallback;
import app.fold.FoldScreenUtils;
import app.fold.FoldStateTracker;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import image.ImageClickListener;
import refresh.loadmore.LoadMoreListener;
import listener.CashRedeemListener;
import app.resources.ResourceProvider;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import text.BuilderUtils;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.PreviewRecommendExposeHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.LockEngineDowloadEventMessage;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.rich.AccountLoadState;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.FooterViewStateUpdater;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.PreviewFinishHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.UsbResParamUtil;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResPreviewRecoverLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.VThemeDivider;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.floatview.FloatViewHelper;
import com.google.gson.Gson;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Preview page base that serves as its own listener for network, dialog, download, scroll, footer
 * and payment callbacks, so one instance routes all of them to shared page state.
 */
public class ResLitePreviewBase extends Fragment implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback, ResPreviewEventListener, FooterNewView.FootViewTipChangeListener,
        LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, SpanClickListener, MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener,
        RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, GoldCallback, ResponsiveHost {
    /**
     * Assigned 0 in the static initializer below.
     */
    public static final int defaultState;
    public boolean bottomButtonShown;
    public boolean detailsBarShown;
    public TextView titleView;
    public View bottomView;
    public View rootView;
    public View loadingView;
    public DetailsPageBottomButtonView bottomButtonView;
    public boolean isFront;
    public BannerIndicator bannerIndicator;
    public VThemeDivider bottomDivider;
    public ProgressDialog progressDialog;
    public WeakReferenceHandler handler;
    public int orientation;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public long exposeStartTime;
    public boolean isScrollLocked;
    public int gridColumns;
    public IxtaVoInterface ixtaVoInterface;
    public Bundle pendingBundle;
    public ResPreviewCallbacks previewCallbacks;
    public Dialog dialog;
    public ShareService shareService;
    public RelativeLayout bottomContainer;
    public FoldStateTracker foldStateTracker;
    public int lastOrientation;
    public NavBarManager navBarManager;
    public UpLoader uploader;
    public ScrollProgressListener scrollProgressListener;
    public ListPresenter listPresenter;
    public VToolbar toolbar;
    public VDialogToolUtils vDialogToolUtils;
    public View contentView;
    public Context context = null;
    public FragmentActivity activity = null;
    public RelativeLayout rootLayout = null;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public RelativeLayout descContainer = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public View descriptionDivView = null;
    public ResPreviewLabelLayout labelLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;
    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter adapter = null;
    public ResRecyclerViewScrollListener scrollListener = null;
    public ThemeFooterController footerController = null;
    public boolean bannerShown = false;
    public RelativeLayout contentLayout = null;
    public ResPreviewImageAdapter imageAdapter = null;
    public Bundle arguments = null;
    public ThemeUriUtils uriUtils = null;
    /**
     * Several paths branch on type 12, which takes the input-skin reporting and button views, and
     * on type 4.
     */
    public int resType = 1;
    public int deleteMode = 1;
    public boolean isSubListMode = false;
    public int currentPosition = -1;
    public String fromPackage = "";
    public boolean fullScreen = false;
    public String resId = "";
    public String resId2 = "";
    public String oldRight = "";
    public String resSource = "";
    public final String defaultTag;
    public String editTag;
    public ThemeItem themeItem;
    public boolean fromSetting;
    public int pageIndex;
    public boolean detailUpdated;
    public boolean isBookingShown;
    public int downloadPosition;
    public int clickBtnFlag;
    public int exposeFrom;
    public int pendingCount;
    public DataGatherUtils.DataGatherInfo dataGatherInfo;
    public ResListUtils.ResListInfo resListInfo;
    public boolean hasScrolledBottom;
    public boolean hasUserLeft;
    public ThemeDialogManager dialogManager;
    public ConnectivityMonitor connectivityMonitor;
    public FooterStateController bottomButtons;
    public ResApplyManager applyManager;
    public AccountLoadState accountLoadState;
    public PreviewFinishHelper previewFinishHelper;
    public VcardService vcardService;
    public String redeemCode;
    /**
     * Set when authorization is started from initBtnState, so that method starts it at most once
     * while the flag stays true.
     */
    public boolean authorizeRequested;
    public FloatViewHelper floatViewHelper;
    public LoadLocalDataTask loadLocalDataTask;
    public String previousId;
    public final String cacheKeyPrefix;
    public DownloadResTask downloadTask;
    public InstallResultCallback lockEngineApk;
    public boolean downloadPaused;
    public boolean isBooking;
    public boolean downloadBlocked;
    public boolean isCancelRequested;
    public final Gson gson;
    public boolean isInitialized;
    public boolean isDetailExpanded;
    public int fromType;
    public CallbackClickableSpan userAgreementCallback;
    public int footerBtnState;
    public PreviewRecommendExposeHelper exposeHelper;
    public VDialogToolUtils dialogToolUtils;
    public ResPreviewRecoverLayout recoverLayout;
    public boolean isRecoverEnabled;
    public final ResponsiveManager responsiveManager;
    public boolean isTryUseShown;
    public final AtomicBoolean isHandlingFlag;
    public RelativeLayout contentLayout2;
    public boolean isDownloadDeferred;
    public ResourceProvider resourceProvider;
    public RecyclerViewScrollBlur scrollBlur;
    public boolean dividingLineVisible;
    public int authorizeType;
    public boolean hasExposed;
    public int scrollOffset;
    public final int adapterTypeId;
    public boolean isBlockedLoading;
    public boolean downloadCancelled;
    public View contentView2;
    public boolean isLockEnginePreview;
    public ArrayList applyTypes;
    public ScrollBottomListener scrollBottomListener;
    public ThemeWallpaperInfoInUse themeWallpaperInUse;

    static {
        defaultState = 0;
    }

    /**
     * Uses the current themeItem field; a null item makes this a no-op.
     */
    public void initBtnState() {
        initBtnState(themeItem);
    }

    /**
     * Unlike the no-argument overload, this leaves the item's booking-download flag unchanged.
     */
    public void onClickContinueDownloadEvents(boolean isBookingDownload) {
        if (!isPageAvailable()) {
            return;
        }
        // Clicks are reported and the download resumed only when mobile data use is allowed. Type
        // 12 reports through the input-skin event with code 7; other types report the continue
        // click with resId2.
        if (checkMobileDataAllowed(true)) {
            if (resType == 12) {
                DataGatherManager.getInstance().reportSyriBexPreviewButtonClick(themeItem, 7);
            } else {
                DataGatherManager.getInstance().reportPreviewContinueBtnClick(resType, resId2);
            }
            resumeDownload(true);
        }
    }

    /**
     * Delivered on the main thread. State 1 shows the progress dialog with the message's progress.
     * State 2 pins progress at 80 and starts installing the lock engine apk. State 3 dismisses the
     * dialog, and any other state is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(LockEngineDowloadEventMessage msg) {
        n_2.x(new StringBuilder("LockEngineDowloadEventMessage, msg.downloadState:"), msg.downloadState,
                "ResLitePreviewBase ");
        // With no download task, or a cancelled one, the message's state is ignored and a visible
        // progress dialog is only dismissed.
        if (downloadTask == null || downloadTask.isCancelled()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                return;
            }
            return;
        } else if (1 == msg.downloadState) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            showUpdateProgress(msg.mProgress);
        } else if (2 == msg.downloadState) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            showUpdateProgress(80);
            installLockEngineApk(ThemeApp.getInstance(), lockEngineApk);
        } else if (3 == msg.downloadState && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Left empty; only the overload that takes a type id reacts to loaded data.
     */
    @Override // com.evmerel.theme.task.LoadLocalDataTask.PreViewCallbacks
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> arrayList) {
    }

    /**
     * Picks the bottom button and footer state for an item. A null item or a null context leaves
     * every view untouched. The item's detail-update and redeem-code fields are overwritten from
     * this page before anything is read or logged.
     */
    public void initBtnState(ThemeItem item) {
        if (item == null || context == null) {
            return;
        }

        String price = item.getPrice();
        String prePrice = item.getPrePrice();
        int progress = item.getDownloadingProgress();
        item.setDetailUpdateEnd(detailUpdated);
        item.setRedeemCode(redeemCode);
        StringBuilder builder = new StringBuilder("initBtnState ");
        builder.append(item.getFlagDownload());
        builder.append(", ");
        builder.append(item.getFlagDownloading());
        builder.append(", progress:");
        builder.append(progress);
        builder.append(", mIsCancelDownLoad=");
        builder.append(isCancelRequested);
        builder.append(", downloadState=");
        builder.append(item.getDownloadState());
        builder.append(", price:");
        BuilderUtils.append(builder, price, ", prePrice:", prePrice, ", newRight:");
        ThemeLog.v("ResLitePreviewBase ",
                builder.append(resSource).append(", oldRight:").append(oldRight).append(", mRedeemCode:").append(redeemCode)
                .append(",name = ").append(item.getName()).append(", getHasUpdate: ").append(item.getHasUpdate())
                .append(", isInnerRes = ").append(item.getIsInnerRes()).toString());

        // On a fold device with downloading not allowed, the bottom button view replaces the
        // footer. The divider shows only while the list can still scroll further down.
        if (bottomButtonView != null && CommonUtils2.getInstance().isFold() && !isDownloadingAllowed()) {
            bottomButtonView.initData(item, true);
            bottomButtonView.setVisibility(View.VISIBLE);
            bottomButtonShown = true;
            if (bottomDivider != null) {
                bottomDivider.setVisibility(recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
            }
            footerView.setVisibility(View.GONE);
            detailsBarShown = false;
            if (basicInfoLayout != null) {
                basicInfoLayout.showTryUse(item, false);
                basicInfoLayout.showTryUseBubble(false);
                basicInfoLayout.showUpdateResource(item);
            }
        } else {
            // The footer is hidden while loading is blocked. The dividing line is recomputed only
            // when the footer is visible, and is on only when the basic info layout overlaps it.
            if (footerView != null && isDownloadingAllowed()) {
                footerView.setVisibility(isBlockedLoading ? View.GONE : View.VISIBLE);
                detailsBarShown = !isBlockedLoading;
                if (detailsBarShown) {
                    dividingLineVisible = basicInfoLayout != null && ThemeUtils.checkViewOverlap(basicInfoLayout, footerView);
                    footerView.updateDividingLine(dividingLineVisible);
                }
            }

            // Branch order matters: inner resources first, then undownloaded items (unless
            // deleteMode is 15), then downloaded items still downloading an update, then the
            // remaining downloaded states.
            if (item.getIsInnerRes()) {
                if (bottomButtons != null) {
                    // An input skin whose package id is the one currently in use gets the in-use
                    // view. Other inner items get the edit-theme view only when editing is
                    // supported and the page was opened from settings, page index 5 or a system
                    // local list. Types 12 and 4 still fall back to the plain inner view.
                    if (resType == 12 && TextUtils.equals(item.getPackageId(), ThemeUtils.getCurrentUseId(resType, true, false))) {
                        bottomButtons.setInnerUsingView();
                    } else if (ThemeUtils.supportEditTheme() && (fromSetting || (pageIndex == 5) || ThemeUtils.isFromSystemLocal(resListInfo))) {
                        if ((resType == 12) || (resType == 4)) {
                            ThemeLog.i("ResLitePreviewBase ", "initBtnState setInnerView");
                            bottomButtons.setInnerView();
                        } else {
                            bottomButtons.setInnerNewEditTheme();
                        }
                    } else {
                        ThemeLog.i("ResLitePreviewBase ", "initBtnState setInnerView");
                        bottomButtons.setInnerView();
                    }

                    View leftView = bottomButtons.getLeftButton();
                    View rightView = bottomButtons.getRightButton();
                    ThemeUtils.setNightMode(leftView, 0);
                    ThemeUtils.setNightMode(rightView, 0);
                    if (item.getIsInnerRes() && leftView != null) {
                        // Foldable devices get a rebuilt left background with an icon-manager
                        // corner radius and the system color, plus white text. Other devices use
                        // the plain drawable resource.
                        if (FoldScreenUtils.isFoldable) {
                            GradientDrawable footDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner);
                            footDrawable.setCornerRadius(ThemeAppIconManager.getInstance().getRadius(context.getResources().getDimensionPixelOffset(R.dimen.margin_23), 2));
                            int defaultColor = ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ?
                                    context.getColor(R.color.theme_color) : ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.theme_color));
                            footDrawable.setColor(defaultColor);
                            leftView.setBackground(footDrawable);
                            if (leftView instanceof RelativeFootItemView) {
                                int flodTextColor = context.getColor(R.color.white);
                                ((RelativeFootItemView) leftView).setTextColor(flodTextColor);
                            }
                            setFootViewBackgrounds(leftView, rightView);
                        } else {
                            leftView.setBackgroundResource(R.drawable.res_preview_center_footer_bg_inner);
                        }
                    }
                }
            } else if (!item.getFlagDownload() && deleteMode != 15) {
                if (item.getFlagDownloading()) {
                    initDownloadingBtnState(progress, price);
                } else {
                    boolean isSyriBex = resType == 12;
                    if (item.getHasUpdate()) {
                        refreshUpdateView(isSyriBex);
                    } else {
                        initUndownloadedBtnState();
                    }
                }
            } else if (item.getHasUpdate() && item.getFlagDownloading()) {
                initDownloadingBtnState(progress, price);
            } else if (bottomButtons != null) {
                // Each stored package id defaults to an empty string when the parameter is absent.
                String themePackageId = (String) UsbResParamUtil.getParam(context, "themePackageId", "");
                String clockPackageId = (String) UsbResParamUtil.getParam(context, "clockPackageId", "");
                String clockBigPackageId = (String) UsbResParamUtil.getParam(context, "clockBigPackageId", "");
                String currentUseId = ThemeUtils.getCurrentUseId(resType, true, true);
                boolean isInUse;
                // A big charge clock is matched by the stored big-clock package id
                if (themeItem.getListType() == 15 && themeItem.getCategory() == 7 && !(TextUtils.isEmpty(clockBigPackageId))) {
                    isInUse = TextUtils.equals(clockBigPackageId, currentUseId);
                } else {
                    isInUse = TextUtils.equals(themeItem.getPackageId(), currentUseId);
                }
                // The try-using flag is cleared before a view is chosen; only the views set below
                // reflect the current use state.
                themeItem.setIsTryUsing(false);
                // True only for an input skin that is currently in use; other types always pass
                // false.
                boolean tryuseDownload = resType == 12 && isInUse;
                if (themeItem.getHasUpdate()) {
                    refreshUpdateView(tryuseDownload);
                } else {
                    // For a try-use resource in deleteMode 1, authorization starts once and shows
                    // a loading view. authorizeRequested stops later calls from starting it again,
                    // so those calls fall through to the try-use views.
                    if (ThemeUtils.isTryuseRes(resSource)) {
                        if (deleteMode == 1 && !authorizeRequested) {
                            authorizeRequested = true;
                            bottomButtons.setLoadingView();
                            BusinessAbilityHelper.startAuthorize(authorizeType, resId, themeItem, "own", false);
                        } else {
                            if (isInUse) {
                                updateVipTip(View.GONE);
                                if (themeItem.getListType() == 15) {
                                    // For list type 15, the stop view appears when the item
                                    // matches the stored theme or clock package id. Any other item
                                    // gets the start view.
                                    if (themeItem.getPackageId().equals(themePackageId) || themeItem.getPackageId().equals(clockPackageId)
                                            || (currentUseId.equals(clockBigPackageId) && themeItem.getPackageId().equals(clockPackageId))) {
                                        bottomButtons.setChargeUsbStopTryUseView();
                                    } else {
                                        bottomButtons.setChargeUsbStartTryUseView();
                                    }
                                } else {
                                    bottomButtons.setChargeTryUsingView(themeItem);
                                }
                            } else {
                                updateVipTip(View.GONE);
                                if (deleteMode == 15) {
                                    bottomButtons.setChargeUsbStartTryUseView();
                                } else {
                                    bottomButtons.setChargeTryuseDownloadedView(themeItem);
                                }
                            }
                        }
                    } else {
                        // The input-skin downloaded view needs both the online switch and a footer
                        // that implements FooterViewStateUpdater; otherwise the generic downloaded
                        // views are used.
                        if (resType == 12 && SharedPrefUtils.getOnlineSwitchState() && bottomButtons instanceof FooterViewStateUpdater) {
                            ((FooterViewStateUpdater) bottomButtons).setSyriBexDownloadedView(tryuseDownload);
                        } else {
                            if (ThemeUtils.isOldOfficalTheme(themeItem) && ThemeUtils.supportEditTheme() && (fromSetting || ThemeUtils.isFromSystemLocal(resListInfo))) {
                                bottomButtons.setDownloadedNewEditThemeThree(3);
                            } else if (ThemeUtils.isEditThemeOnline(themeItem) && ThemeUtils.supportEditTheme()) {
                                bottomButtons.setDownloadedNewEditThemeTwo(3);
                            } else {
                                bottomButtons.setDownloadedView(3);
                            }
                        }
                    }
                }
                // Runs after every downloaded-state view choice so the footer buttons follow the
                // state that was just set.
                updateFootButtons();
            }
        }
    }

    /**
     * Refreshes the author list only for data loaded under this page's adapter type id, and only
     * while the author layout is visible.
     */
    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> list, int typeid) {
        if (typeid == adapterTypeId && authorLayout != null && authorLayout.getVisibility() == View.VISIBLE) {
            RecyclerView.Adapter adapter = authorLayout.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClickContinueDownloadEvents() {
        if (!isPageAvailable()) {
            return;
        }
        themeItem.setBookingDownload(false);
        if (checkMobileDataAllowed(true)) {
            if (resType == 12) {
                DataGatherManager.getInstance().reportSyriBexPreviewButtonClick(themeItem, 7);
            } else {
                DataGatherManager.getInstance().reportPreviewContinueBtnClick(resType, resId2);
            }
            resumeDownload(true);
        }
    }

}
