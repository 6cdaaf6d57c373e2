package com.evmerel.theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AccessibilityHelper;
import com.evmerel.theme.utils.ButtonTimeListener;
import com.evmerel.theme.utils.CountFormatUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeHelper;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PreviewUiHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import app.delete.EditDeleteCallback;
import wallpaper2.WallpaperHelper;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import payment.PaymentCallback;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.price.MathUtils;
import app.grid.ResponsiveHost;
import router.RouterHelper;
import fontsymbol.FontSymbolSupport;
import app.wallpaper.video.LiveWallpaperHelper;
import widget.WidgetHelper;
import java.util.HashMap;

/**
 * Immersive preview screen for a single resource. It keeps per-screen state (pay result, loaded
 * details, popups) that is read by the message handler, the download callback and the
 * action-button setup, so these methods depend on fields being set in the right order.
 */
public class ImmersionResBasePreview extends androidx.fragment.app.Fragment implements ResPreviewEventListener,
        StoriesProgressView.StoriesListener, View.OnClickListener, PreviewLabAdapter.Listener,
        ResourceDetailsPopUpWindow.ResourceDetailsShouHide, MessageHandler2,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent, PaymentCallback, VipPurchaseCallback,
        EditDeleteCallback, GoldPaymentCallback, CashRedeemListener, LoadLocalDataTask.Callbacks,
        ContinueCallback, SpanClickListener, GoldCallback, ButtonTimeListener, ResponsiveHost {

    // Collect states cached by resource id
    public static final HashMap<String, Boolean> collectStateMap = new HashMap<>();
    public MarqueeTextView tryButtonText;
    public DetailsPageBottomButtonView bottomButtonView;
    public ConstraintLayout contentLayout;
    public ResourceDetailsPopUpWindow detailsPopUpWindow;
    public LinearLayout editFontLayout;
    public ImageView editFontIcon;
    public StoriesProgressView storiesProgressView;
    public TextView editFontText;
    public View bottomBarView;
    public TextView discountPriceText;
    public PurchaseService purchaseService;
    public com.torviria.widget.sheet.v bottomSheet;
    public TextView buyTextView;
    public NavBarManager navBarHelper;
    public VTitleBarView titleBarView;
    public LinearLayout actionButtonLayout;
    public LinearLayout shareLayout;
    public LinearLayout collectLayout;
    public LinearLayout extraActionLayout;
    public LinearLayout trialLayout;
    public ThemeItem themeItem;
    public TrialFunctionView secondTrialFunctionView;
    public ImageView extraActionIcon;
    public TextView extraActionText;
    public LottieAnimationView collectLottieView;
    public MarqueeTextView collectNumText;
    public ImageView shareIcon;
    public MarqueeTextView shareText;
    public ReviewImageViewPaperAdapter immersionAdapter;
    public TrialFunctionView trialFunctionView;
    public String packageId = "";
    public String resId = "";
    public int resType = 1;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public boolean isActivatable_also_talkback = false;
    public boolean hasPayed = false;
    public boolean freeEventsPending = false;
    public boolean fromSetting = false;
    public int sourceType = -1;
    public String newRight = "";
    public PreviewUiHelper previewUiHelper = null;
    /**
     * When true, showPreviewContent stops after refreshing the bottom button and popup, and
     * initActionButtons does not show title menu item 102.
     */
    public boolean isPreviewHidden = false;
    /**
     * Set by message 112. That message shows the preview content only when hasDetailsLoaded is
     * already true, so both results must arrive before the content appears.
     */
    public boolean hasPayResult = false;
    public boolean hasDetailsLoaded = false;
    public boolean usePackageId;
    public int adBackgroundColor;
    /**
     * Together with isCollectLoaded this drives hasHalfPage(). hidePurchasePopup clears only this
     * flag.
     */
    public boolean isNoticeShown;
    public boolean isCollectLoaded;
    public boolean isAutoPlay;
    /**
     * updateScreenshotSecure does nothing until this is true.
     */
    public boolean isApplyFinished;

    /**
     * Does nothing when item is null or no Resources can be found. collectLottieView,
     * collectNumText, shareIcon, shareText, editFontIcon, editFontText, editFontLayout,
     * trialFunctionView and tryButtonText are used without null checks, and the themeItem field is
     * read alongside item, so all of these must be set before calling.
     */
    public final void initActionButtons(boolean adjustLayout, boolean showCollect, boolean showShare,
            boolean showTrial, ThemeItem item) {
        Context context = getContext();
        // Falls back to application resources when the fragment has no context, so text still
        // resolves while detached.
        Resources resources = context != null ? context.getResources() : ThemeApp.getInstance().getResources();
        // Layout adjustment only applies to phones, not to fold or pad devices
        boolean needAdjust = !DeviceTypeHelper.getInstance().isFold() && !DeviceTypeHelper.getInstance().isPad()
                ? adjustLayout : false;
        if (item != null && resources != null) {
            // Category 105 never gets the phone layout adjustment.
            if (needAdjust && item.getCategory() != 105) {
                adjustPhoneLayout();
            }
            // A cached collect state wins over the item's own value. It is written to both item
            // and themeItem so the two agree.
            if (!LiveWallpaperHelper.isEditWallpaper(themeItem) && showCollect) {
                if (collectStateMap.containsKey(item.getResId())) {
                    Boolean collected = collectStateMap.get(item.getResId());
                    item.setCollectState(collected);
                    themeItem.setCollectState(collected);
                }
                collectLottieView.setVisibility(View.VISIBLE);
                collectNumText.setVisibility(View.VISIBLE);
                item.getCollectState();
                if (item.getCollectState()) {
                    int openColor = R.color.symbol_collection_icon_color_open;
                    Drawable drawable = createSymbolDrawable(917908, openColor, openColor);
                    // The symbol-font drawable is preferred. The Lottie animation is used only
                    // when that drawable is unavailable, and it is told whether a cached state
                    // existed.
                    if (FontSymbolSupport.getInstance().isDrawableAvailable(drawable)) {
                        collectLottieView.setImageDrawable(drawable);
                    } else {
                        Color.parseColor("#F6CF40");
                        showCollectAnimation(collectStateMap.containsKey(item.getResId()), true);
                    }
                } else {
                    int closeColor = R.color.symbol_collection_icon_color_close;
                    Drawable drawable = createSymbolDrawable(917655, closeColor, closeColor);
                    if (FontSymbolSupport.getInstance().isDrawableAvailable(drawable)) {
                        collectLottieView.setImageDrawable(drawable);
                    } else {
                        Color.parseColor("#FFFFFF");
                        showCollectAnimation(collectStateMap.containsKey(item.getResId()), false);
                    }
                }
                // Negative counts are clamped, so -3 is shown as 0.
                long collectNum = item.getCollectionNum() > 0L ? item.getCollectionNum() : 0L;
                collectNumText.setText(CountFormatUtils.getCollectNum(collectNum, ThemeUtils.sLocale));
            }
            // Share stays hidden on fold devices even when showShare is true.
            if (showShare && !DeviceTypeHelper.getInstance().isFold()) {
                shareIcon.setVisibility(View.VISIBLE);
                shareText.setVisibility(View.VISIBLE);
                Drawable shareDrawable = createSymbolIcon(1073222, 600, DensityUtil.sp2pxInt(16.0F),
                        R.drawable.ic_details_sharing, getActivity(), R.color.white, 4);
                shareIcon.setImageDrawable(shareDrawable);
                shareText.setText(R.string.share);
            }
            // For AI fonts, title menu item 2 replaces item 102. Otherwise item 2 is hidden and
            // item 102 returns only while the preview is visible.
            if (item.isAiFont()) {
                if (titleBarView != null) {
                    titleBarView.getMenuItem(102, false);
                    titleBarView.getMenuItem(2, true);
                }
                editFontIcon.setImageResource(R.drawable.ic_edit_icon_open);
                editFontText.setText(resources.getString(R.string.edit));
                editFontLayout.setVisibility(View.VISIBLE);
            } else {
                editFontLayout.setVisibility(View.GONE);
                if (titleBarView != null) {
                    titleBarView.getMenuItem(2, false);
                    if (!isPreviewHidden) {
                        titleBarView.getMenuItem(102, true);
                    }
                }
            }
            // resType 16 never shows the trial button, whatever showTrial says.
            if (showTrial && resType != 16) {
                trialFunctionView.setVisibility(View.VISIBLE);
                tryButtonText.setVisibility(View.VISIBLE);
                trialFunctionView.setImageDrawable(themeItem, fromSetting);
                if (item.getFlagDownload()) {
                    if (item.getIsTryUsing()) {
                        showTryUsingState();
                    } else {
                        tryButtonText.setText(R.string.try_to_use);
                    }
                    trialFunctionView.getDownloadPercentView().setStatus(5);
                    String tryToUse = resources.getString(R.string.try_to_use);
                    String downloaded = resources.getString(R.string.downloaded);
                    String name = item.getName();
                    String doubleClick = resources.getString(R.string.barrier_free_audio_double_click);
                    AccessibilityHelper.setPlainTextDesc(trialLayout, tryToUse + downloaded + name + doubleClick);
                } else if (item.getFlagDownloading()) {
                    // The state comes from themeItem but the progress comes from item. Download
                    // states other than 1 (paused) and 0 (running) leave the text and status
                    // unchanged.
                    if (themeItem.getDownloadState() == 1) {
                        tryButtonText.setText(R.string.downloading_continue);
                        trialFunctionView.downloadPaused();
                        trialFunctionView.getDownloadPercentView().setProgress(item.getDownloadingProgress());
                        AccessibilityHelper.setPlainTextDesc(trialLayout,
                                resources.getString(R.string.speech_downloading_continue));
                    } else if (themeItem.getDownloadState() == 0) {
                        tryButtonText.setText(R.string.description_text_downloading);
                        trialFunctionView.getDownloadPercentView().setStatus(3);
                        trialFunctionView.getDownloadPercentView().setProgress(item.getDownloadingProgress());
                    }
                } else {
                    tryButtonText.setText(R.string.try_to_use);
                    trialFunctionView.getDownloadPercentView().setStatus(1);
                    // Built from the text set just above, so setText must run before this.
                    StringBuilder builder = new StringBuilder();
                    if (tryButtonText.getText() != null) {
                        builder.append(tryButtonText.getText().toString());
                    }
                    builder.append(resources.getString(R.string.description_text_not_downloaded))
                            .append(resources.getString(R.string.speech_text_button))
                            .append(resources.getString(R.string.barrier_free_audio_double_click));
                    AccessibilityHelper.setPlainTextDesc(trialLayout, builder.toString());
                }
            } else {
                trialFunctionView.setVisibility(View.GONE);
                tryButtonText.setVisibility(View.GONE);
            }
            // When collected, the description includes the count. When not collected, the count is
            // added only if it is positive. This count is themeItem's raw value, not the clamped
            // one shown on screen.
            if (collectLayout != null) {
                if (item.getCollectState()) {
                    String removeCollect = resources.getString(R.string.str_remove_collect);
                    String collectNumLabel = resources.getString(R.string.collect_num);
                    long collectionNum = themeItem.getCollectionNum();
                    String buttonLabel = resources.getString(R.string.speech_text_button);
                    String cancelHint = resources.getString(R.string.speech_click_twice_to_view_cancel);
                    AccessibilityHelper.setPlainTextDesc(collectLayout,
                            removeCollect + collectNumLabel + collectionNum + buttonLabel + cancelHint);
                } else if (themeItem.getCollectionNum() > 0L) {
                    String collect = resources.getString(R.string.str_collect);
                    String collectNumLabel = resources.getString(R.string.collect_num);
                    long collectionNum = themeItem.getCollectionNum();
                    String buttonLabel = resources.getString(R.string.speech_text_button);
                    AccessibilityHelper.setDoubleTapDesc(collectLayout,
                            collect + collectNumLabel + collectionNum + buttonLabel);
                } else {
                    String collect = resources.getString(R.string.str_collect);
                    AccessibilityHelper.setDoubleTapDesc(collectLayout, "" + collect);
                }
                if (collectLottieView != null) {
                    // Hides the icon from accessibility so the layout description is read once,
                    // not twice.
                    AccessibilityHelper.ignoreChildAccessibility(collectLayout, collectLottieView);
                }
            }
            if (shareLayout != null) {
                if (shareText.getText() != null) {
                    AccessibilityHelper.setDoubleTapDesc(shareLayout, shareText.getText().toString());
                }
                if (shareIcon != null) {
                    AccessibilityHelper.ignoreChildAccessibility(shareLayout, shareIcon);
                }
            }
            // Both children are hidden so only the description set earlier on trialLayout is
            // announced.
            if (trialLayout != null && trialFunctionView != null) {
                AccessibilityHelper.ignoreChildAccessibility(trialLayout, trialFunctionView);
                AccessibilityHelper.ignoreChildAccessibility(trialLayout, tryButtonText);
            }
            if (extraActionLayout != null) {
                if (extraActionText.getText() != null) {
                    AccessibilityHelper.setDoubleTapDesc(extraActionLayout, extraActionText.getText().toString());
                }
                if (extraActionIcon != null) {
                    AccessibilityHelper.ignoreChildAccessibility(extraActionLayout, extraActionIcon);
                }
            }
        }
    }

    @Override
    public Activity getResponsiveSubject() {
        // Returns null while detached or when hosted by a context that is not an Activity.
        if (getContext() instanceof Activity) {
            return (Activity) getContext();
        }
        return null;
    }

    @Override
    public void goldOnClick() {

    }

    public final void updateScreenshotSecure() {
        // Acts only while attached and after apply has finished, and only for non-inner resources
        // of category 9 or 2. Other cases leave the window's secure state as it was.
        if (isAdded() && getActivity() != null && isApplyFinished) {
            if (themeItem != null && !themeItem.getIsInnerRes()
                    && (themeItem.getCategory() == 9 || themeItem.getCategory() == 2)) {
                ThemeLog.d("ImmersionResBasePreview", " setDisableScreenshots  name : " + themeItem.getName()
                        + " , type : " + themeItem.getCategory()
                        + " , Price \uff1a " + themeItem.getPrice() + " , IsInnerRes : " + themeItem.getIsInnerRes());

                // A price of zero or less clears the secure flag, and any positive price sets it.
                if (!MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                    ThemeUtils.setWindowSecure(false, getActivity());
                } else {
                    // Paid resources are protected from screenshots
                    ThemeUtils.setWindowSecure(true, getActivity());
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes: 101 preview loaded, 112 pay right result, 113 and 114 bottom button
        // refresh, 115 stories progress, 210 became visible. Any other code is ignored.
        if (101 == msg.what) {
            if (immersionAdapter != null) {
                onPreviewLoaded();
            }
        } else if (112 == msg.what) {
            // newRight must already hold the latest right when 112 is handled. Only the exact
            // value "own" counts as paid.
            hasPayed = TextUtils.equals(newRight, "own");
            if (themeItem != null) {
                themeItem.setHasPayed(hasPayed);
            }
            hasPayResult = true;
            if (hasDetailsLoaded && themeItem != null) {
                showPreviewContent(themeItem);
            }
        } else if (113 == msg.what) {
            ApplyThemeHelper.putApplyThemeStatus(1);
            if (bottomButtonView != null) {
                bottomButtonView.initData(themeItem, false);
            }
        } else if (114 == msg.what) {
            if (bottomButtonView != null) {
                bottomButtonView.initData(themeItem, false, true);
            }
        } else if (115 == msg.what) {
            initStoriesProgress();
        } else if (210 == msg.what) {
            onBecomeVisible();
        }
    }

    /**
     * themeItem must be non-null because it is read before any check. Reports "complete", "failed"
     * or "cancel" once per call, except for a repeated cancel, which returns without reporting.
     */
    public void handleResDownloaded(boolean isSuccess, ResChangedEventMessage event) {
        String state = "complete";
        String PkgId = themeItem.getPackageId();
        if (isSuccess) {
            // The talkback announcement is made only when the download was not cancelled and the
            // item is marked downloaded.
            if (bottomButtonView != null && !themeItem.getPaperDownCaceled()
                    && themeItem.getFlagDownload()) {
                if (AccessibilityHelper.isTalkBackOpened(ThemeApp.getInstance())) {
                    bottomButtonView.announceForAccessibility(getString(R.string.barrier_download_complete));
                }
            }

            if (2 == themeItem.getCategory()) {
                String packageName = LiveWallpaperHelper.getPackageNameFromDb(getContext(), PkgId);
                themeItem.setPackageName(packageName);
                // The inner id is taken from the event only when missing. event.getItem() is used
                // here without the null check done further down.
                if (themeItem.getInnerId() <= 0) {
                    themeItem.setInnerId(event.getItem().getInnerId());
                }

                // The edition is read from the database only for "apk" packages. -1 from the
                // lookup keeps the current edition.
                boolean isEditLw = TextUtils.equals(themeItem.getLWPackageType(), "apk");
                if (isEditLw) {
                    int edition = LiveWallpaperHelper.getEditionFromDb(getContext(), themeItem.getPackageId());
                    if (edition != -1) {
                        themeItem.setEdition(edition);
                    }
                }
            } else if (5 == themeItem.getCategory() || 1 == themeItem.getCategory()) {
                String cid = ResDbUtils.queryLockCId(getContext(), themeItem.getCategory(), themeItem.getPackageId());
                if (!TextUtils.isEmpty(cid)) {
                    ThemeLog.d("ImmersionResBasePreview", "update unlock cid with " + cid);
                    themeItem.setCId(cid);
                }

                String idStr = ResDbUtils.queryLockId(getContext(), themeItem.getCategory(), themeItem.getPackageId());
                // The digits-only check keeps Integer.valueOf from throwing on text. An existing
                // lock id is never overwritten.
                if (!TextUtils.isEmpty(idStr) && TextUtils.isDigitsOnly(idStr)) {
                    int id = Integer.valueOf(idStr);
                    if (id > -1 && TextUtils.isEmpty(themeItem.getLockId())) {
                        ThemeLog.d("ImmersionResBasePreview", "update unlock id with " + id);
                        themeItem.setLockId(idStr);
                    }
                }
            } else if (7 == resType) {
                int offsetY = ResDbUtils.queryOffsetY(getContext(), PkgId);
                themeItem.setOffestY(offsetY);
            } else if (16 == resType) {
                int edition = WidgetHelper.getWidegtEditionFromDb(getContext(), themeItem.getPackageId());
                if (edition != -1) {
                    themeItem.setEdition(edition);
                }

                int engineVersion = WidgetHelper.getWidegtEngineVersionFromDb(getContext(), themeItem.getPackageId());
                if (engineVersion != -1) {
                    themeItem.setEngineVersion(String.valueOf(engineVersion));
                }
                ThemeLog.d("ImmersionResBasePreview", "handleResDownloaded : Widget updated , edition = "
                        + themeItem.getEdition() + " ,engineVersion = " + themeItem.getEngineVersion());
            }
            // Runs independently of the branches above, so a resType 1 or 20 item always gets the
            // event's style version.
            if ((1 == resType || 20 == resType) && event.getItem() != null) {
                String ctStyleVersion = event.getItem().getControlCenterStyleVersion();
                ThemeLog.d("ImmersionResBasePreview", "download complete, controlStyleVersion=" + ctStyleVersion);
                themeItem.setControlCenterStyleVersion(ctStyleVersion);
            }
            ThemeLog.d("ImmersionResBasePreview", "mNewRight:" + newRight);
            // On success the item's right is replaced by newRight, whatever it held before.
            themeItem.setRight(newRight);
        } else {
            if (event.isRepeatCanCel()) {
                return;
            }
            // For category 105 a failure is counted unless auto-play is on. For other categories
            // it is counted unless the user cancelled.
            if (themeItem.getCategory() == 105 ? !isAutoPlay : !event.isCancelDownload()) {
                state = "failed";
                VivoDataReporter.getInstance().reportDownloadResultStatus(resType, "failed", resId,
                        themeItem.getHasUpdate(), event.getDownState(), themeItem.getName());
                // resType 17 fails silently, with no toast, but the failure is still reported.
                if (resType != 17) {
                    ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.download_failed));
                }
                if (bottomButtonView != null) {
                    bottomButtonView.cancelDownloadSuccessful();
                }
            } else {
                state = "cancel";
            }
        }
        VivoDataReporter.getInstance().reportResPreviewDownloadResult(themeItem, sourceType, state);
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem item, boolean payResType) {

    }

    public boolean hasHalfPage() {
        return isNoticeShown || isCollectLoaded;
    }

    @Override
    public void hidePurchasePopup() {
        // Cleared first so hasHalfPage() is false from here on.
        isNoticeShown = false;
        if (themeItem != null) {
            refreshPreviewState(themeItem);
        }
        // Scrolling is restored only when the host is that routed activity.
        if (RouterHelper.isInstance(getActivity(), "/BizCommon/ImmersionResPreviewActivity")) {
            RouterHelper.getService(BaseRichUiService.class).setScrollable(getActivity(), true);
        }
        // Nulled after release so a second call skips the release. The same applies to the sheet
        // below.
        if (purchaseService != null) {
            purchaseService.onDestroy();
            purchaseService = null;
        }
        if (bottomSheet != null) {
            bottomSheet.cancel();
            bottomSheet = null;
        }
        if (trialFunctionView != null && trialFunctionView.getDownloadPercentView() != null) {
            trialFunctionView.getDownloadPercentView().onDestroy();
        }
        if (secondTrialFunctionView != null && secondTrialFunctionView.getDownloadPercentView() != null) {
            secondTrialFunctionView.getDownloadPercentView().onDestroy();
        }
    }

    /**
     * Creates the helper lazily on first use. Returns 0 when no bar is shown.
     */
    public final int getNavigationBarHeight() {
        if (navBarHelper == null) {
            navBarHelper = new NavBarManager(ThemeApp.getInstance());
        }
        boolean isFold = DeviceTypeHelper.getInstance().isFold();
        int nowNavbarHeight = 0;
        boolean taskbarOn;
        int taskHeight;
        if (isFold) {
            taskbarOn = navBarHelper.getLauncherTaskBarShow();
            taskHeight = taskbarOn ? NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance()) : 0;
        } else {
            taskbarOn = false;
            taskHeight = 0;
        }
        // On folds a visible launcher taskbar wins over the gesture bar, which wins over the nav
        // bar. taskbarOn is always false elsewhere, so other devices check only the gesture bar
        // and then the nav bar.
        if (DeviceTypeHelper.getInstance().isFold()) {
            if (taskbarOn) {
                nowNavbarHeight = taskHeight;
            } else if (navBarHelper.getGestureBarOn()) {
                nowNavbarHeight = navBarHelper.getGestureBarHeight();
            } else if (navBarHelper.getNavBarOn()) {
                nowNavbarHeight = navBarHelper.getNavbarHeight();
            }
        } else if (navBarHelper.getGestureBarOn()) {
            nowNavbarHeight = navBarHelper.getGestureBarHeight();
        } else if (navBarHelper.getNavBarOn()) {
            nowNavbarHeight = navBarHelper.getNavbarHeight();
        }
        return nowNavbarHeight;
    }

    public void showPreviewContent(ThemeItem initItem) {
        // Only categories 1, 7 and 12 set the color. Others keep the previous value, 0 on first
        // use.
        if (initItem.getCategory() == 1) {
            adBackgroundColor = ThemeApp.getInstance().getResources().getColor(R.color.preview_ad_bg_theme);
        }
        if (initItem.getCategory() == 7 || initItem.getCategory() == 12) {
            adBackgroundColor = ThemeApp.getInstance().getResources().getColor(R.color.preview_ad_bg_clock);
        }
        // On folds, downloaded non-inner category 9 wallpapers are prepared before the content is
        // shown.
        if (DeviceTypeHelper.getInstance().isFold()) {
            if (themeItem != null && themeItem.getCategory() == 9 && !themeItem.getIsInnerRes() &&
                    themeItem.getFlagDownload()) {
                WallpaperHelper.prepareFoldWallpaper(themeItem);
            }
        }
        updateModuleRoundedCorners(adBackgroundColor);
        if (bottomButtonView != null) {
            bottomButtonView.initData(themeItem, false);
        }
        if (detailsPopUpWindow != null){
            detailsPopUpWindow.setUpdateBottomButton(themeItem);
        }
        // The bottom button and popup are refreshed above, so they stay current while the content
        // stays hidden.
        if (isPreviewHidden) {
            ThemeLog.d("ImmersionResBasePreview", "setInitDataSuccess mIsPreview true");
            return;
        }
        // One 500 ms fade-in is shared by the content and the bottom bar.
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        if (contentLayout != null && contentLayout.getVisibility() != View.VISIBLE) {

            // The fade is skipped on ROM 15 for sub type 1, but the content is still made visible.
            // themeItem must be non-null here.
            if (!OsVersionUtils.isSystemRom15Version() || themeItem.getSubType() != 1) {
                contentLayout.startAnimation(animation);
            }
            contentLayout.setVisibility(View.VISIBLE);
            isPreviewHidden = false;
        }

        if (bottomBarView != null && bottomBarView.getVisibility() != View.VISIBLE) {
            bottomBarView.startAnimation(animation);
            bottomBarView.setVisibility(View.VISIBLE);
        }
    }
}
