package com.evmerel.theme.preview;

import com.evmerel.theme.DataGather.DataGatherUtils;

import app.format.DrawableLoader;
import app.format.TextHelper;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.grid.ResponsiveHost;
import app.grid.ResponsiveState;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.MarginBottomUpdateTask;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.ThemeCallbackDispatcher;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SymbolsType;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.ResImmersionPreviewViewPager;
import com.evmerel.theme.widget.VivoIndicatorLayout;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.torviria.core.utils.VViewUtils;

import events.EventSubscriber;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.dispatch2.DispatchRunnable;
import app.dispatch2.TryUseCountdownTimer;
import app.dispatch2.TryUseIdProvider;
import app.dispatch2.RingtonePageChangeListener;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import app.builder.DownloadVOBuilder;

import app.delete.EditDeleteCallback;

import app.resources.ResourceProvider;
import reactive.AsyncSource;
import app.schedulers.SchedulerConstants;
import mainthread.SchedulerProvider;
import app.fold.FoldScreenUtils;
import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;
import wallpaper2.MiscHelpers;
import fontsymbol.FontSymbolSupport;
import app.price.MathUtils;

/**
 * Base fragment for the lite immersive resource preview: it handles trial-use events, download and
 * pause, switching into the full-screen preview pager, and exposure reporting.
 */
public class ImmersionResLitePreviewBase extends Fragment implements ResPreviewEventListener, StoriesProgressView.StoriesListener, View.OnClickListener, MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, EditDeleteCallback, LoadLocalDataTask.Callbacks, ContinueCallback, SpanClickListener, GoldCallback, ResponsiveHost {
    public View contentView;
    public ResourceProvider downloadHelper;
    public LinearLayout bottomButtonLayout;
    public MarqueeTextView bottomButtonText;
    public LinearLayout accessibilityLayout;
    public TrialFunctionView trialFunctionView;
    public TextView hintTextView;
    public ViewStub hintStub;
    public View maskView;
    public int currentPreviewIndex;
    public TrialFunctionView downloadButtonView;
    public ProgressDialog progressDialog;
    public DetailsPageBottomButtonView bottomButtonView;
    public ConstraintLayout constraintLayout;
    public RelativeLayout bottomButtonLayout2;
    public ImageView previewImage;
    public static long defaultStoryDuration = 2000L;

    public ViewPager2 previewPager;


    public final AtomicBoolean isNotificationShown;

    public VTitleBarView titleBarView;

    public boolean isAutoDownload;

    public StoriesProgressView storiesProgressView;
    public boolean isPauseRequested;

    public boolean isBackEnabled = false;

    public boolean isDetailLoaded;
    public MarqueeTextView marqueeTextView;
    public TryUseCountdownTimer countDownTimer;
    public boolean downloadRequested;
    public ThemeItem themeItem;
    public String extraValue;
    public NavBarManager navBarHelper;
    public Bundle extras = null;
    public String resId = "";
    public int previewType = 1;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public boolean isInitialized = false;
    public boolean hasPayed = false;
    public int displayMode = 1;
    public boolean isRefreshing = false;
    public boolean continueFlag = false;
    public int downloadState = -1;
    public String extraText = "";
    public Long delayMillis = 2000L;
    public ThemeDialogManager dialogHelper = null;
    public boolean hasLoadedRes = false;
    public boolean isPicturePreview = false;
    public boolean exposeReported = false;
    public boolean isPaused = false;
    public boolean isCancelDownload = false;
    public boolean hasSyncedLogin;
    public boolean autoPlay;
    public ResItem resItem;

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onResTryEndLoadingEventMessage(ResTryEndLoadingEventMessage msg) {
        n_2.B(new StringBuilder("msg.success\uff1a").append(msg.success).append(",  mTryUseBought:"), continueFlag,
                "ImmersionResLitePreviewBase");
        // Acts only when the trial ended successfully and continueFlag is set; any other result
        // leaves the page open.
        if (msg.success && continueFlag) {
            boolean hasContains = false;
            // 窗口带有 home 键标志时结束当前页面
            try {
                // The private flags field is not public API, so it is read by reflection:
                // "vivoPrivateFlags" first, then "privateFlags".
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                Field vPrivateFlags = ReflectionUnit.maybeGetField(layoutParams.getClass(), "vivoPrivateFlags");
                if (vPrivateFlags == null) {
                    ThemeLog.i("ImmersionResLitePreviewBase", "onResTryEndLoadingEventMessage : vivoPrivateFlags field not found");
                    // If this lookup also returns null, the get below throws inside the try and
                    // control moves to the catch, which repeats the lookup with "privateFlags"
                    // only.
                    vPrivateFlags = ReflectionUnit.maybeGetField(layoutParams.getClass(), "privateFlags");
                }
                int vivoPrivateFlags = (int) vPrivateFlags.get(layoutParams);
                int homeKeyFlag = HomeKeyUtils.getHomeKeyFlag();
                // Every bit of the home key flag must be set, not just one: flags 0b1010 with flag
                // 0b0010 match, but with flag 0b0110 they do not.
                hasContains = (vivoPrivateFlags & homeKeyFlag) == homeKeyFlag;
                ThemeLog.i("ImmersionResLitePreviewBase", "vivoPrivateFlags has contains : " + hasContains);
                if (hasContains && getActivity() != null) {
                    ThemeLog.i("ImmersionResLitePreviewBase", "finish cur activity");
                    getActivity().finish();
                }
            } catch (Exception e) {
                n_2.w("onResTryEndLoadingEventMessage  vivoPrivateFlags exception : ", e, "ImmersionResLitePreviewBase");
                try {
                    WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                    Field vPrivateFlags = ReflectionUnit.maybeGetField(layoutParams.getClass(), "privateFlags");
                    int vivoPrivateFlags = (int) vPrivateFlags.get(layoutParams);
                    int homeKeyFlag = HomeKeyUtils.getHomeKeyFlag();
                    hasContains = (vivoPrivateFlags & homeKeyFlag) == homeKeyFlag;
                    ThemeLog.i("ImmersionResLitePreviewBase", "privateFlags has contains : " + hasContains);
                    if (hasContains && getActivity() != null) {
                        ThemeLog.i("ImmersionResLitePreviewBase", "finish cur activity");
                        getActivity().finish();
                    }
                } catch (Exception ex) {
                    n_2.w("onResTryEndLoadingEventMessage  privateFlags exception : ", ex, "ImmersionResLitePreviewBase");
                }
            }
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onResTryuseEvent(ResTryuseEventMessage responseResultMessage) {
        // Events for other packages or categories are ignored; themeItem must be non-null before
        // this event arrives.
        if (TextUtils.equals(responseResultMessage.pkgId, themeItem.getPackageId())
                && responseResultMessage.resType == themeItem.getCategory()) {
            setUpResourceTrial();
            // The timer is nulled after cancel so later null checks treat the trial countdown as
            // stopped.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            themeItem.setIsTryUsing(false);
            isNotificationShown.set(false);
            marqueeTextView.setText(R.string.try_to_use);
        }
    }

    @Override
    public void onResponsiveLayout(Configuration newConfig, ResponsiveState responsiveState, boolean isLayoutChanged) {
        // The grid layout is recomputed only on ROM 16 or on the inner screen of a foldable; other
        // configuration changes do nothing here.
        if (OsVersionUtils.isSystemRom16Version() || FoldScreenUtils.isInnerScreen()) {
            updateGridSystem();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        autoPlay = true;
        updateResumeState();
        // Story progress runs only with two or more preview URLs; a single preview has nothing to
        // cycle through.
        if (storiesProgressView != null && themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() >= 2) {
            try {
                if (isGifPreview(currentPreviewIndex, themeItem)) {
                    // A GIF uses its own playback length, a video uses delayMillis, and anything
                    // else uses the 2000 ms default.
                    storiesProgressView.setStoryDuration(getPlaybackDuration(currentPreviewIndex), true);
                } else if (isVideoPreview(currentPreviewIndex, themeItem)) {
                    storiesProgressView.setStoryDuration(delayMillis, true);
                } else {
                    storiesProgressView.setStoryDuration(defaultStoryDuration);
                }

                // A negative index skips the reset so the bar is not restarted from the first
                // story.
                if (currentPreviewIndex >= 0) {
                    storiesProgressView.reset();
                    storiesProgressView.startStories();
                }
                if (previewPager != null) {
                    // The pager is moved back to its current page without animation before the bar
                    // resumes at currentPreviewIndex.
                    setViewPagerCurrentItem(previewPager.getCurrentItem(), false);
                }
                storiesProgressView.startStories(currentPreviewIndex);
            } catch (Exception e) {
                ThemeLog.e("ImmersionResLitePreviewBase", "onResume: error = ", e);
            }
        }
        if (themeItem != null && resListInfo != null && dataGatherInfo != null && (isPicturePreview || isBackEnabled)
                && (themeItem.getCategory() != 16 || this.themeItem.getCategory() == 16)) {
            // Marks the exposure as already reported for this page.
            exposeReported = true;
            VivoDataReporter.getInstance().reportImmersionResPreviewExpose(this.themeItem, resListInfo.pfrom, downloadState, dataGatherInfo);
            VivoDataReporter.getInstance().reportResPreviewExposure(this.themeItem, resListInfo.pfrom);
        }

        if (themeItem != null) {
            String packageId = this.themeItem.getPackageId();
            // The trial-use id is fetched on a background scheduler and the result is handled on
            // the main thread.
            AsyncSource.fromCallable(new TryUseIdProvider(this, 0)).subscribeOn(SchedulerConstants.background).observeOn(SchedulerProvider.main()).subscribe(new ThemeCallbackDispatcher(11, this, packageId), new androidx.compose.ui.graphics.colorspace.e_2(18));
            // Login state is synced only while hasSyncedLogin is false and the user is logged in.
            if (!hasSyncedLogin && BusinessAbilityHelper.isLogin()) {
                syncLoginState();
            }
        }
        // Resumes a download that was cancelled pending login. The flag is cleared before starting
        // so a later resume does not start it again.
        if (isCancelDownload && BusinessAbilityHelper.isLogin() && canStartDownload(true)) {
            isCancelDownload = false;
            startDownloadOrPurchase(false, true);
        }
    }

    @Override
    public void onSpanClick(View view) {
        dialogHelper.hideUserAgreementDialog();
        dialogHelper.showUserInstructionsNewDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStoryStart() {
    }

    /**
     * A null item is a no-op. A booked download resumes as "try" when the trial views are showing,
     * and as "free" otherwise; a download that is not booked always starts as "free".
     */
    public final void handleBookingDownload(ThemeItem item) {
        if (item == null) {
            return;
        }
        if (item.isBookingDownload()) {
            if (trialFunctionView.getVisibility() == View.VISIBLE && marqueeTextView.getVisibility() == View.VISIBLE) {
                trialFunctionView.downloadPaused();
                marqueeTextView.setText(R.string.downloading_continue);
                AccessibilityUtils2.setPlainTextDesc(accessibilityLayout, ThemeApp.getInstance().getResources().getString((R.string.speech_downloading_paused)));
                startDownloadWithRight(item, false, "try");
            } else {
                startDownloadWithRight(item, false, "free");
                if (bottomButtonView != null) {
                    if (!themeItem.getHasUpdate()) {
                        bottomButtonView.adjustDownloadButtonMargin();
                        // rightParameter is applied only when the second bottom layout exists and
                        // is not visible.
                        if (bottomButtonLayout2 != null && bottomButtonLayout2.getVisibility() != View.VISIBLE) {
                            bottomButtonView.rightParameter();
                        }
                    }
                }
                // Marks the download as automatic; pauseDownloadRes reports it as non-manual.
                isAutoDownload = true;
                bottomButtonView.scheduleDownload(themeItem, false);
            }
        } else {
            startDownloadWithRight(themeItem, false, "free");
        }
    }

    public final void pauseDownloadRes(boolean fromPostPreview) {
        // Set first, before any state changes, so code that checks it sees the pause request.
        isPauseRequested = true;
        ThemeLog.i("ImmersionResLitePreviewBase", "startPauseDownloadRes mThemeItem.isBooking == " + themeItem.isBookingDownload() + themeItem.getDownloadState());
        // For a download in state 0, the booking flag survives only if it was already set and the
        // pause comes from the post-preview; otherwise it is cleared.
        if (themeItem.getDownloadState() == 0) {
            if (themeItem.isBookingDownload()) {
                themeItem.setBookingDownload(fromPostPreview);
            } else {
                themeItem.setBookingDownload(false);
            }
        }
        if (dataGatherInfo != null && themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewPauseBtnClick(themeItem, downloadState, dataGatherInfo);
        }
        if(downloadHelper!=null && downloadHelper.getResDownloadMgr() != null) {
            // Category 105 is put into download state 1 before the pause call.
            if(themeItem.getCategory() == 105) {
                themeItem.setDownloadState(1);
            }
            // A pause is reported as manual only when the download was not started automatically.
            downloadHelper.getResDownloadMgr().pauseDownload(getContext(), themeItem, new DownloadVOBuilder().setIsManual(!isAutoDownload).build());
        }
        // Category 105 only reports a cancel and leaves the buttons unchanged. Other categories
        // update the bottom bar if it is visible, otherwise the trial view for "try" rights.
        if(themeItem != null && themeItem.getCategory() == 105) {
            VivoDataReporter.getInstance().reportDownloadResultStatus(previewType,"cancel",resId,themeItem.getHasUpdate(),themeItem.getName());
        }else if (bottomButtonLayout.getVisibility() == View.VISIBLE) {
            bottomButtonText.setText(R.string.downloading_continue);
            downloadButtonView.downloadPaused();
            AccessibilityUtils2.setButtonDesc(bottomButtonText);
            AccessibilityUtils2.setPlainTextDesc(accessibilityLayout, ThemeApp.getInstance().getResources().getString((R.string.speech_downloading_paused)));
        } else if (themeItem.getRight().equals("try")) {
            trialFunctionView.downloadPaused();
            marqueeTextView.setText(R.string.downloading_continue);
            AccessibilityUtils2.setPlainTextDesc(accessibilityLayout, ThemeApp.getInstance().getResources().getString((R.string.speech_downloading_paused)));
        }

        // After the pause, the bottom buttons are rebuilt for items without an update; items with
        // an update go through updateResource instead.
        if (themeItem != null && !themeItem.getHasUpdate()) {
            if (bottomButtonView != null) {
                bottomButtonView.initData(themeItem, false);
            }
        } else if (themeItem != null && themeItem.getHasUpdate()) {
            updateResource(themeItem);
        }
    }

    /**
     * Only category 105 has edit-theme data. Each related item of type 9 is handed to a worker
     * thread separately.
     */
    public final void loadEditThemeItems() {
        if (themeItem != null && themeItem.getCategory() == 105) {
            NovolandService service = (NovolandService) ARouter.getInstance().navigation(NovolandService.class);
            if (service != null) {
                ThemeItem novolandItem = service.getResInfoByResId(getContext(), themeItem.getResId());
                if (novolandItem != null) {
                    resItem = service.getEditThemeResItem(novolandItem.getFilePath());
                }
            }
            if (resItem != null) {
                MiscHelpers.logDebugConcat("editThemeStr : ", GsonUtil.bean2Json(resItem), "ImmersionResLitePreviewBase");
                List<ResItem> relatedResItems = resItem.getRelatedResItems();
                if (relatedResItems != null) {
                    for (ResItem relatedResItem : relatedResItems) {
                        if (relatedResItem.getResType() == 9) {
                            ThreadManager.getInstance().postRunnable(new DispatchRunnable(1, this, relatedResItem));
                        }
                    }
                }
            }
        }
    }

    public final void showPreviewLayout() {
        // Runs only while the detail layout is visible; hiding it below makes a second call do
        // nothing.
        if (this.constraintLayout.getVisibility() == View.VISIBLE) {
            this.constraintLayout.setVisibility(View.INVISIBLE);
            hasLoadedRes = true;
            titleBarView.getMenuItem(102, false);
            contentView.setVisibility(View.GONE);
            if (hintTextView != null) {
                hintTextView.setVisibility(View.GONE);
            }
            if (CommonUtils2.getInstance().isPhoneOrFlip() && RouteNavigator.isInstance(this, "/BaseRich/main/ImmersionResPreviewOnline") && themeItem.getCategory() == 2 && !isInteractionLiveWallpaper()) {
                Window window1 = getActivity().getWindow();
                if (window1 != null) {
                    View decorView1 = window1.getDecorView();
                    if (decorView1 != null) {
                        decorView1.setSystemUiVisibility(3846);
                    }
                }
            }
            if (hintStub != null) {
                if (themeItem != null && (themeItem.getCategory() == 2 || themeItem.getCategory() == 14 || themeItem.getCategory() == 9)) {
                    // The stub is inflated only once. After inflation it has no parent, so the
                    // existing maskView is reused.
                    if (maskView == null && hintStub != null && hintStub.getParent() != null) {
                        maskView = hintStub.inflate();
                    }
                    ThemeLog.d("ImmersionResLitePreviewBase", "showPreviewLayout");
                    ResImmersionPreviewViewPager previewPager = this.maskView.findViewById(R.id.video_preview);
                    VivoIndicatorLayout mVivoIndicatorLayout = this.maskView.findViewById(R.id.preview_indicator);
                    RelativeLayout indicatorLayout = maskView.findViewById(R.id.preview_indicator_layout);
                    previewPager.setIndicatorLayout(mVivoIndicatorLayout);
                    // Category 9 previews cannot be swiped and show no page indicator.
                    if (themeItem.getCategory() == 9) {
                        previewPager.setCanScroll(false);
                        indicatorLayout.setVisibility(View.GONE);
                    }
                    CommonUiService service = RouteNavigator.getService(CommonUiService.class);
                    if (service != null) {
                        boolean needCloseInCenter = false;
                        if (titleBarView != null) {
                            needCloseInCenter = titleBarView.getVisibility() == View.VISIBLE;
                        }
                        androidx.viewpager.widget.a adapter = service.getResPreviewPageAdapter(themeItem, needCloseInCenter);
                        if (adapter != null) {
                            VivoDataReporter.getInstance().reportImmersionResPreviewLookBtnClick(themeItem, downloadState);

                            previewPager.setAdapter(adapter);
                            previewPager.addOnPageChangeListener(new RingtonePageChangeListener(this));
                            previewPager.setVisibility(View.VISIBLE);
                            mVivoIndicatorLayout.setVisibility(View.VISIBLE);
                            // The navigation bar margin is added only when the indicator has no
                            // bottom margin yet, so repeated calls do not stack it.
                            if (CommonUtils2.getInstance().isPhoneOrFlip() && RouteNavigator.isInstance(this, "/BaseRich/main/ImmersionResPreviewOnline") && themeItem.getCategory() == 2 && !isInteractionLiveWallpaper() &&
                                    VViewUtils.getMarginBottom(indicatorLayout) <= 0) {
                                int navBarHeight = 0;
                                if (navBarHelper != null) {
                                    navBarHeight = navBarHelper.getNavbarHeight();
                                }
                                int navBarMargin = getNavBarHeight();
                                ThemeUtils.runOnUiThread(new MarginBottomUpdateTask(indicatorLayout, navBarMargin, navBarHeight, 1));
                            }
                            maskView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            reportPreviewClick(true);
            HashMap<String, String> params = new HashMap<>();
            // resid is put as null when there is no item.
            params.put("resid", themeItem != null ? themeItem.getResId() : null);
            TextHelper.fillMap(previewType, params, "themetype", "exposetype", "1");
            if (themeItem != null) {
                String requestId = themeItem.getRequestId();
                String ubFrom = themeItem.getRequestTime();
                // Request id and time are reported only as a pair, and only when both are
                // non-empty.
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(ubFrom)) {
                    params.put("request_id", requestId);
                    params.put("request_time", ubFrom);
                }
                params.put("page_from", String.valueOf(themeItem.getPageFrom()));
            }
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "021|001|02|064", 1);
            if (FontSymbolSupport.isSupported()) {
                // If the font symbol cannot be built, the plain drawable with the same resource is
                // used instead.
                Drawable normalDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(requireActivity(), 1061022, 4, SymbolsType.SYMBOL_WGHT_400_SIZE_30,
                        "palette/white#100%_black#100%_black#30%", true, R.drawable.titleview_close_back_with_bg);
                if (normalDrawable == null) {
                    normalDrawable = DrawableLoader.getDrawable(requireActivity(), R.drawable.titleview_close_back_with_bg);
                }
                titleBarView.addMenuItem(normalDrawable, 101).setMenuItemTint(101, getActivity());
            } else {
                titleBarView.addMenuItem(R.drawable.titleview_close_back_with_bg, 101).setMenuItemTint(101, getActivity());
            }

            // The old menu item is replaced by the close item 101, and the navigation button is
            // hidden while the preview is shown.
            titleBarView.removeMenuItem(102);
            VTitleBarView vTitleBarView = titleBarView;
            vTitleBarView.getNavButtonView().setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            showExitPreviewPopWindow();
        }
    }

    @Override
    public void queryOfficialThemeDetail(String resId) {

    }

    public final void applyOrDownloadRes() {
        // Runs only when the page is visible and detail data has loaded. isDetailLoaded is cleared
        // at the end, so a repeat call does nothing until the detail loads again.
        if (themeItem != null && getUserVisibleHint() && isDetailLoaded) {
            if (themeItem.getFlagDownload()) {
                // 普通应用
                ThemeLog.d("ImmersionResLitePreviewBase", "downloaded,apply");
                // Applies in trial mode when the item costs money and has not been paid for.
                applyRes(MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !hasPayed,
                        true, true);
            } else {
                ThemeLog.d("ImmersionResLitePreviewBase", "startDownloadRes price = " + themeItem.getPrice());
                // A price above zero starts the download as "own" if paid, or purchases first if
                // not. A price of exactly zero goes through the purchase path without requiring
                // payment. Any other price starts as "free".
                if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                    if (hasPayed) {
                        startDownloadWithRight(themeItem, false, "own");
                    } else {
                        startDownloadOrPurchase(true, false);
                    }
                } else if (MathUtils.isFloatEqualsZero(themeItem.getPrice())) {
                    startDownloadOrPurchase(false, true);
                } else {
                    startDownloadWithRight(themeItem, false, "free");
                }
                downloadRequested = true;
            }
            isDetailLoaded = false;
            // Resets the trial button flag in the extras so the next apply is not treated as a
            // trial-button click.
            if (extras != null) {
                extras.putBoolean("isTryUseButtonClick", false);
            }
        }
    }
}
