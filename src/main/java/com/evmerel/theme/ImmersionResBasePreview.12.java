package com.evmerel.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ButtonTimeListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.component.trend.TrendInfoVo;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.torviria.core.utils.VThemeIconUtils;
import app.fold.FoldScreenUtils;
import fontsymbol.FontSymbolSupport;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import logging.LogHelper;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import payment.PaymentCallback;
import app.grid.GridSpec;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;
import app.account.BusinessAbilityHelper;
import app.delete.EditDeleteCallback;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Preview fragment for a single resource. It receives payment, purchase, data loading, label and
 * responsive layout callbacks, and several of them are left empty.
 */
public class ImmersionResBasePreview extends Fragment
        implements ResPreviewEventListener,
        StoriesProgressView.StoriesListener,
        View.OnClickListener,
        PreviewLabAdapter.Listener,
        ResourceDetailsPopUpWindow.ResourceDetailsShouHide,
        MessageHandler2,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent,
        PaymentCallback,
        VipPurchaseCallback,
        EditDeleteCallback,
        GoldPaymentCallback,
        CashRedeemListener,
        LoadLocalDataTask.Callbacks,
        ContinueCallback,
        SpanClickListener,
        GoldCallback,
        ButtonTimeListener,
        ResponsiveHost {

    private static final String TAG = "ImmersionResBasePreview";
    private static final String S_NEW_MODEL_CUSTOM_RESOURCE = "s30NewModelCustomResource";
    /**
     * Static, so the map is shared by every preview instance and outlives each fragment until
     * onBackPressed clears it.
     */
    public static final HashMap collectStateMap = new HashMap();
    public final ResponsiveManager responsiveHelper;
    public Bundle arguments = null;
    public int resType = 1;
    public int callbackId;
    public ThemeItem themeItem;
    public ViewPager2 viewPager;
    public TextView titleView, detailsText, detailsButtonText, discountPriceText;
    public RelativeLayout advertisingModuleLayout;
    public LinearLayout detailsModuleLayout;
    public boolean isGalleBex = false;
    public boolean isDownloadPending = false;
    public int fromType = -1;
    public String newRight = "";

    public ArrayList dataList;
    public PurchaseService purchaseService;
    public ThemeDialogManager dialogHelper = null;
    public CallbackClickableSpan splashHelper;

    public final ArrayList labelList = new ArrayList();
    public Boolean mBooleanFlag = false;
    public boolean isResultPending;
    public int selectedIndex = -1;
    public LoadLocalDataTask localDataTask = null;
    public androidx.appcompat.app.r_2 alertDialog;
    public boolean applying;
    public boolean applyRequested;
    public boolean isApplyFinished;
    public RecyclerView labelRecyclerList;
    public PreviewLabAdapter previewLabAdapter;

    /**
     * Sizes the advertising block to a span of grid columns and starts it at the grid margin.
     * Column width is used as is, while gutter and margin go through dp2px. For example, 4 columns
     * of 150 px with a gutter of 24 px give 150*4 + 24*3 = 672 px.
     */
    public final void adjustAdvertisingGrid() {
        if (advertisingModuleLayout == null) {
            return;
        }
        ResponsiveState responsiveState = responsiveHelper.responsiveState;
        if (responsiveState == null) {
            ThemeLog.w(TAG, "adjustAdvertisingGrid: responsiveState is null");
            return;
        }
        GridSpec gridSystem = responsiveState.current;
        if (gridSystem == null) {
            ThemeLog.w(TAG, "adjustAdvertisingGrid: current is null");
            return;
        }
        int dp2px = DensityUtil.dp2px(gridSystem.getMargin());

        int dp2px2 = 0;
        // Only column counts 2, 4 and 8 set a width. Any other count leaves the width at 0, which
        // collapses the block.
        if (gridSystem.columnCount == 2) {
            dp2px2 = gridSystem.getColumnWidth() * 3;
            dp2px2 += DensityUtil.dp2px(gridSystem.gutter) * 2;
        }
        if (gridSystem.columnCount == 4) {
            dp2px2 = gridSystem.getColumnWidth() * 4;
            dp2px2 += DensityUtil.dp2px(gridSystem.gutter) * 3;
        }
        if (gridSystem.columnCount == 8) {
            dp2px2 = gridSystem.getColumnWidth() * 5;
            dp2px2 += DensityUtil.dp2px(gridSystem.gutter) * 4;
        }

        ViewGroup.LayoutParams lp = advertisingModuleLayout.getLayoutParams();
        // The layout params are changed only when the parent is a ConstraintLayout. Under any
        // other parent the block keeps its old size and margins.
        if (lp instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lp;
            layoutParams.width = dp2px2;
            layoutParams.setMarginStart(dp2px);
            layoutParams.setMarginEnd(0);
            layoutParams.r = -1;
            layoutParams.s = -1;
            advertisingModuleLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only day mode adds the light navigation bar flag. Night mode writes the current flags back
     * unchanged, so a flag set earlier stays.
     */
    public final void updateStatusBarStyle(com.torviria.widget.sheet.v bottomSheetDialog) {
        if (bottomSheetDialog == null
                || bottomSheetDialog.getWindow() == null
                || getActivity() == null) {
            return;
        }
        if (VThemeIconUtils.isNightMode(getActivity())) {
            int flag = bottomSheetDialog.getWindow().getDecorView().getSystemUiVisibility();
            bottomSheetDialog.getWindow().getDecorView().setSystemUiVisibility(flag);
        } else {
            int flag = bottomSheetDialog.getWindow().getDecorView().getSystemUiVisibility();
            bottomSheetDialog.getWindow().getDecorView().setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * Lets the group wrap its content but never shrink below the dimen_46 height.
     */
    public final void adjustGroupHeight(ViewGroup textView) {
        if (textView == null) {
            ThemeLog.w(TAG, "textView is null.");
            return;
        }
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        textView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dimen_46));
    }

    /**
     * Does nothing when show is false, the item is null or the app resources are unavailable. The
     * module is not hidden in those cases.
     */
    public final void updateDetailsModule(ThemeItem resource, boolean show, boolean isDetail) {
        boolean z;
        Resources resource2 = null;
        ThemeApp instance = ThemeApp.getInstance();
        if (instance != null) {
            resource2 = instance.getResources();
        }
        if (show && resource != null && resource2 != null) {
            detailsModuleLayout.setVisibility(View.VISIBLE);
            detailsText.setVisibility(View.VISIBLE);
            if (isDetail) {
                z = true;
            } else {
                z = false;
            }
            detailsButtonText.setVisibility(z ? View.VISIBLE : View.GONE);
            // For category 17 with the "default" skin token, this overwrites the name on the
            // passed item itself, using the night or day string.
            if (resource.getCategory() == 17 && TextUtils.equals(resource.getBaiduSkinToken(), "default")) {
                if (ThemeUtils.isNightMode()) {
                    resource.setName(ThemeApp.getInstance().getString(R.string.night_res_default_baidu_name));
                } else {
                    resource.setName(ThemeApp.getInstance().getString(R.string.res_default_baidu_name));
                }
            }
            detailsText.setText(resource.getName());
            if (ThemeUtils.isOS5SystemFont(resource)) {
                detailsText.getPaint().setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
                detailsText.setLetterSpacing(0.02f);
                detailsText.setTextSize(2,13f);
                TypefaceUtils.setTypeface(detailsText, 500);
                detailsText.setTextColor(getResources().getColor(R.color.title_font_size_textcolor));
            }
            detailsButtonText.setText(resource2.getString(R.string.wallpaper_preview_detail));
            if (resource.getCategory() == 7 || resource.getCategory() == 12 || resource.getCategory() == 17) {
                detailsButtonText.setBackgroundResource(R.drawable.label_special_background);
            } else {
                detailsButtonText.setBackgroundResource(R.drawable.ic_details_tab_background);
                ThemeIconUtils.setOutlineProvider(detailsButtonText, DensityUtil.dp2px(4.0f));
            }
            StringBuilder sb = new StringBuilder();
            // The spoken hints are added only for items that are not the OS5 system font. For
            // those, the button's description is left empty and the module's is just the name.
            if (!ThemeUtils.isOS5SystemFont(resource)) {
                sb.append(resource2.getString(R.string.wallpaper_preview_detail));
                sb.append(resource2.getString(R.string.speech_text_button));
                sb.append(resource2.getString(R.string.speech_click_twice_to_view_details));
            }
            AccessibilityUtils2.setPlainTextDesc(detailsButtonText, sb.toString());

            StringBuilder sb2 = new StringBuilder();
            sb2.append(resource.getName());
            if (!ThemeUtils.isOS5SystemFont(resource)) {
                sb2.append(resource2.getString(R.string.wallpaper_preview_detail));
                sb2.append(resource2.getString(R.string.speech_text_button));
                sb2.append(resource2.getString(R.string.speech_click_twice_to_view_details));
            }
            AccessibilityUtils2.setPlainTextDesc(detailsModuleLayout, sb2.toString());
        }
    }

    public void applyLittleWidget() {
        ThemeLog.d(TAG, "applyLittleWidget");
    }

    /**
     * Needs at least two entries, otherwise it returns an empty string. The default prize text is
     * returned unchanged. The span runs from the length of the second entry to the end of the
     * first. A second entry longer than the first makes setSpan throw.
     */
    public final String formatTitle(String[] strArr) {
        if (strArr.length < 2) {
            return "";
        }
        String string = ThemeApp.getInstance().getString(R.string.default_prize);
        if (strArr[0].equals(string)) {
            return strArr[0];
        }
        SpannableString titleString = new SpannableString(strArr[0]);
        // Before the fragment is attached, the span size falls back to 0.
        int titleSize = isAdded() ? ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.sp_14) : 0;
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        titleString.setSpan(new AbsoluteSizeSpan(titleSize, false), strArr[1].length(), strArr[0].length(), 33);
        return titleString.toString();
    }

    /**
     * Any earlier task has its callback reset and is cancelled before a new one is created, so
     * only the latest task is tracked. With no themeItem the task gets an empty list. A failure to
     * post is only logged.
     */
    public void loadWallpaperLocalData() {
        if (localDataTask != null) {
            localDataTask.resetCallback();
            if(!localDataTask.isCancelled()){
                localDataTask.cancel(true);
            }
        }
        ArrayList<ThemeItem> newList = new ArrayList();
        if (themeItem != null) {
            newList.add(themeItem);
        }
        localDataTask = new LoadLocalDataTask(resType, 2, newList, this);
        try {
            ThreadManager.getInstance().postTask(localDataTask, new String[]{""});
        } catch (Exception e) {
            ThemeLog.e(TAG, "loadWallpaperLocalData: e = " ,e);
        }
    }

    /**
     * Chooses the apply path from the live wallpaper package type. "apk" and "apk_res" apply
     * directly. An empty type, or "mp4" from the online live package, goes through the online live
     * service. "mp4" from any other package and all other types apply nothing.
     */
    public final void checkLiveWallpaperApply() {
        boolean isMusicOn = false;
        if (viewPager != null) {
            Fragment fragment = getChildFragmentManager().findFragmentById(2);
            if (fragment instanceof ImmersionResPreviewVideoPaperItem) {
                ImmersionResPreviewVideoPaperItem videoPaperItem = (ImmersionResPreviewVideoPaperItem) fragment;
                isMusicOn = videoPaperItem.getMusicOn();
            }
        }
        // Category 2 items are applied without music.
        if (themeItem != null && themeItem.getCategory() == 2) {
            isMusicOn = false;
        }
        if (TextUtils.equals(themeItem.getLWPackageType(), "apk") || TextUtils.equals(themeItem.getLWPackageType(), "apk_res")) {
            startLiveWallpaperApply();
        } else if (TextUtils.isEmpty(themeItem.getLWPackageType()) || TextUtils.equals(themeItem.getLWPackageType(), "mp4")) {
            if (!TextUtils.isEmpty(themeItem.getLWPackageType()) && !TextUtils.equals(themeItem.getPackageName(), ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                return;
            }
            themeItem.setServiceName(ThemeConstants.ONLINE_LIVE_SERVICE_NAME);
            // If the online live service app is missing, the install prompt is shown instead of
            // applying, and it carries the music choice.
            if (!ApplyThemeUtils.isAppInstalled(ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                showLiveOnlineInstallTipsDialog(getActivity(), isMusicOn);
            } else {
                startLiveWallpaperApply();
            }
        }
    }

    /**
     * Rebuilds the label row from scratch: the trend label first, then feature tags, then tags.
     * The color key comes from the themeItem field, not from the passed item.
     */
    public final void updateLabels(ThemeItem r11, TrendInfoVo trendInfoVo) {
        if (r11 == null) {
            return;
        }

        labelList.clear();
        String finallyColorKey = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
        if (trendInfoVo != null && !TextUtils.isEmpty(trendInfoVo.getLabelName())) {
            mBooleanFlag = true;
            labelList.add(0, trendInfoVo.getLabelName());
        }
        if (r11.getFeatureTagList() != null) {
            labelList.addAll(r11.getFeatureTagList());
        }
        if (r11.getTagList() != null) {
            labelList.addAll(r11.getTagList());
        }
        if (labelList.isEmpty() || getActivity() == null) {
            labelRecyclerList.setVisibility(View.GONE);
        } else {

            // Flags run parallel to labelList, one per label. Only index 0 can be true, and only
            // when a trend label was inserted there. The flag is then reset so the next call
            // starts false.
            dataList = new ArrayList(Collections.nCopies(labelList.size(), false));
            if (mBooleanFlag) {
                dataList.set(0, true);
                mBooleanFlag = false;
            }
            labelRecyclerList.setVisibility(View.VISIBLE);
            labelRecyclerList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            previewLabAdapter = new PreviewLabAdapter(false, finallyColorKey, r11.getCategory());
            labelRecyclerList.setAdapter(previewLabAdapter);
            labelRecyclerList.setHorizontalFadingEdgeEnabled(true);
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_LTR) {
                labelRecyclerList.setFadingEdgeLength(getResources().getDimensionPixelOffset(R.dimen.margin_36));
            } else {
                // In right-to-left layouts the fading edge length changes only when the adapter
                // reports at most one item. Otherwise the current length is kept.
                if (labelRecyclerList.getAdapter().getItemCount() <= 1) {
                    labelRecyclerList.setFadingEdgeLength(getResources().getDimensionPixelOffset(R.dimen.margin_6));
                }
            }
            previewLabAdapter.updateList(labelList, labelList.size(),dataList);
            // Exposure is reported only after an apply has finished, and only for categories 14,
            // 12 and 9.
            if (isApplyFinished) {
                if (r11.getCategory() == 14){
                    VivoDataReporter.getInstance().reportSolbeDorLableExpose(r11,labelList);
                }
                if (r11.getCategory() == 12){
                    VivoDataReporter.getInstance().reportSyriBexLableExpose(r11,labelList);
                }
                if (r11.getCategory() == 9){
                    VivoDataReporter.getInstance().reportWallpaperLableExpose(r11,labelList);
                }
            }
            previewLabAdapter.setCallbacks(new CheckBoughtFailListener(this));
        }
    }


    /**
     * The posted runnable is kept in the alertDialog field. Each call replaces the reference to
     * the previous one.
     */
    public final void postApplyRunnable(final ApplyParams applyParams) {
        alertDialog = new androidx.appcompat.app.r_2(10, this, applyParams);
        ThreadManager.getInstance().postRunnable(alertDialog);
    }

    /**
     * Falls back to the resource drawable i3 when font symbols are unsupported, no activity is
     * given, or the helper returns null.
     */
    public final Drawable getSymbolDrawable(int str, int i, int i2, int i3, FragmentActivity fragmentActivity, int new_login_symbol_size, int new_login_symbol_width) {
        Drawable drawable = null;
        if (FontSymbolSupport.isSupported() && fragmentActivity != null) {
            drawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(str, i, i2, i3, fragmentActivity, new_login_symbol_size, new_login_symbol_width);
        }
        return drawable == null ? getResources().getDrawable(i3) : drawable;
    }

    @Override
    public void noCacheAndDisconnected(boolean z) {
    }

    @Override
    public void noSupportCashRedeem(String str) {
        ToastUtils.showToast(getContext(), str);
    }

    @Override
    public void onCheckBoughtError() {
    }

    @Override
    public void onCheckBoughtFailed(boolean z) {
    }

    @Override
    public void onCheckBoughtSuccess() {
    }

    @Override
    public void onCheckPaymentFailed() {
    }

    @Override
    public void onCheckPaymentSuccess() {
    }

    /**
     * Network use is allowed on Wi-Fi, when the overseas flag is set, or when data traffic is
     * free.
     */
    public final boolean canUseNetwork() {
        return NetworkUtilities.isWifiConnected() || ThemeDialogManager.overseasFlag || BusinessAbilityHelper.freeDataTraffic();
    }

    /**
     * Runs only on inner models containing one of the two listed codes. The stored value is a
     * comma-separated list of resIds.
     */
    public final void setSystemPropertyForCameraAndGalley() {
        if (themeItem == null) {
            ThemeLog.d(TAG, "setSystemPropertyForCameraAndGalley mThemeItem is null");
            return;
        }
        String innerModel = ThemeUtils.getInnerModel();
        if (TextUtils.isEmpty(innerModel) || (!innerModel.contains("PD2464") && !innerModel.contains("PD2465"))) {
            LogHelper.logWithValue("setSystemPropertyForCameraAndGalley innerModel=", innerModel, TAG);
            return;
        }
        String stringValue = MmkvUtils.getStringValue(S_NEW_MODEL_CUSTOM_RESOURCE, "");
        if (TextUtils.isEmpty(stringValue)) {
            ThemeLog.d(TAG, "setSystemPropertyForCameraAndGalley s30NewModelCustomResource is empty");
            return;
        }
        String[] split = stringValue.split(",");
        // The loop does not stop at the first match. A resId listed twice, as in "a,b,a" with
        // resId "a", posts the runnable twice.
        for (int i = 0; i < split.length; i++) {
            if (!TextUtils.isEmpty(themeItem.getResId()) && TextUtils.equals(themeItem.getResId(), split[i])) {
                ThemeLog.d(TAG, "setSystemPropertyForCameraAndGalley has resId=" + themeItem.getResId());
                ThreadManager.getInstance().postRunnable(new CameraGalleryPropertyRunnable());
            }
        }
    }

    /**
     * resType must be read from the arguments before setupOnCreate, which is skipped entirely for
     * resType 105. Widget broadcasts are registered only for resType 16.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ThemeDialogManager.recreateResBoughtSuccessDialog(this, false);
        ARouter.getInstance().inject(this);
        if (getArguments() != null) {
            resType = getArguments().getInt("resType", 1);
        }
        // The hash code identifies this instance to callbacks. It is not guaranteed unique across
        // instances.
        callbackId = hashCode();
        if (resType != 105) {
            setupOnCreate(bundle);
        }
        if (arguments != null) {
            isDownloadPending = getArguments().getBoolean("notificationBuy", false);
            if (isDownloadPending) {
                VivoDataReporter.getInstance().reportTryuseNotificationClick(2);
            }
            if (getArguments().getBoolean("notificationTryuse", false)) {
                VivoDataReporter.getInstance().reportTryuseNotificationClick(3);
            }
        }
        if (resType == 16) {
            registerWidgetBroadcast();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dialogHelper = new ThemeDialogManager(getContext(), new ResDialogResultForwarder(this));
        splashHelper = new CallbackClickableSpan(this);
    }

    /**
     * Returns true when the back press is handled here and false to let the host continue. The
     * static collect state is cleared on every call.
     */
    public boolean onBackPressed() {
        collectStateMap.clear();
        if (isSupportEdgeToEdge()) {
            Context context = getContext();
            PreviewSetResultListener listener = new PreviewSetResultListener(this);
            int i = resType;
            // Maps resType to the shortcut collection type: 2 gives live wallpaper, 4 gives font,
            // 16 gives widget, and anything else gives wallpaper.
            String collectType = i != 2 ? i != 4 ? i != 16 ? "bbk_wallpaper" : "bbk_widget" : "bbk_font" : "bbk_live_wallpaper";
            ThemeDialogManager.showAddWallpaperShortcutsDialog(context, listener, collectType, i, selectedIndex, 2, false);
            // In the edge-to-edge path the dialog is shown first. The press counts as handled only
            // while a result is still pending.
            if (!isResultPending) {
                return false;
            }
        } else {
            // Without edge-to-edge, collect and exchange results are set right away and back
            // proceeds.
            isResultPending = false;
            collectSetResult();
            exchangeSetResult();
            return false;
        }
        return true;
    }

    /**
     * The advertising grid is recomputed on every responsive change. updateGridSystem runs only on
     * ROM 16 devices, and only on the inner screen or a pad.
     */
    @Override
    public void onBindResponsive(ResponsiveState responsiveState) {
        adjustAdvertisingGrid();
        if (OsVersionUtils.isSystemRom16Version()) {
            if (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad()) {
                updateGridSystem();
            }
        }
    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> map) {
    }
}
