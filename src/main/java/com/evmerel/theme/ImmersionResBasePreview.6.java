package com.evmerel.theme;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cachekey.ObjectSignature;
import app.delete.EditDeleteCallback;
import app.fold.FoldScreenUtils;
import app.grid.ResponsiveHost;
import gb.GoldCallback;
import preview.PreviewConfig;
import app.price.MathUtils;
import purchase.GoldPurchaseCallback;
import purchase.PurchaseCallback;
import purchase.RewardPurchaseCallback;
import transformation.PreviewImageTransformation;
import app.transition.ResourceStrategy;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.tryuse.TryUseUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.DefaultUpCache;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ButtonTimeListener;
import com.evmerel.theme.utils.ColorUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.DisassembleApplyManager;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StorageCacheManager;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base fragment for immersive resource previews. resType and the item's category choose the
 * preview layout, scaling and image-load path.
 */
public class ImmersionResBasePreview extends androidx.fragment.app.Fragment implements PreviewConfig, StoriesProgressView.StoriesListener, View.OnClickListener, PreviewLabAdapter.Listener, ResourceDetailsPopUpWindow.ResourceDetailsShouHide, MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, PurchaseCallback, VipPurchaseCallback, EditDeleteCallback, GoldPurchaseCallback, RewardPurchaseCallback, LoadLocalDataTask.Callbacks, ContinueCallback, SpanClickListener, GoldCallback, ButtonTimeListener, ResponsiveHost {
    public int sourceType = -1;
    public ImageView colorPreviewImage;
    public RelativeLayout advertisingModuleLayout;
    public TextView statusTextView;
    public UpLoader uploader;
    public boolean isDownloadNeeded;
    public boolean applying;
    public String lastPreviewKey = "";
    public int resType = 1;
    public LottieAnimationView lottieView;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public String detailsPageTimeKey;
    public ImageView backImageView;
    public MarqueeTextView downloadTextView;
    public boolean isVipUser = false;
    public boolean isPaused;
    public boolean fromSetting = false;
    public String emptyString = "";
    public int currentFrom = 0;
    public PreviewLabAdapter previewLabAdapter;
    public TextView detailsButtonText;
    public boolean hasPayed = false;
    public TaskBarManager downloadHelper;
    public ArrayList applyTypes;
    public int fromType = -1;
    public String mCurrentRight = "";
    public String newRight = "";
    public TextView advertisingSize;
    public ViewGroup container = null;
    public ThemeDialogManager dialogHelper = null;
    public io.reactivex.disposables.b_2 disposable;
    public boolean isCollected = false;
    public TextView titleView;
    public TextView advertisingDownload;
    public TextView advertisingInstall;
    public LinearLayout updateLayout;
    public RecyclerView recyclerView;
    public TextView advertisingData;
    public MarqueeTextView shareText;
    public boolean usePackageId;
    public TrialFunctionView trialFunctionView;
    public ThemeItem themeItem;

    public final void loadCachedPreview() {
        // Cache key is id plus category, e.g. package id "abc" in category 9 gives "abc_9"; it
        // must match the key the preview URL and video flag were saved under.
        String resItemKey = usePackageId
                ? themeItem.getPackageId() + "_" + themeItem.getCategory()
                : themeItem.getResId() + "_" + themeItem.getCategory();
        String stringSPValue = SharedPrefUtils.getPreviewImg(resItemKey, "");
        boolean videoSPValue = SharedPrefUtils.getPreviewVideo(resItemKey, false);
        FragmentActivity activity = getActivity();
        // Returning here skips the layout changes too; the empty-URL return further down only
        // happens after they are applied.
        if (activity == null) {
            return;
        }
        if (container != null) {
            View cachedPreviewLayout = container.findViewById(R.id.cached_preview_layout);
            if (cachedPreviewLayout != null) {
                cachedPreviewLayout.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.vivo_black));
            }
            backImageView.setVisibility(View.VISIBLE);
        }
        if (resType == 17 || resType == 12) {
            Resources resources = ThemeApp.getInstance().getResources();
            if (backImageView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                // Dimensions are scaled by the width change rate so the preview keeps its
                // proportions on screens of other widths.
                float changeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
                if (resType == 17) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) backImageView.getLayoutParams();
                    layoutParams.height = (int) (resources.getDimensionPixelSize(R.dimen.baidu_input_preview_height) * changeRate);
                    layoutParams.bottomMargin = (int) (resources.getDimensionPixelSize(R.dimen.margin_100) * changeRate);
                    backImageView.setLayoutParams(layoutParams);
                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) backImageView.getLayoutParams();
                    // Both sizes are zeroed so the view is sized by its constraints and the
                    // 152:101 value rather than by fixed pixels.
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    layoutParams.B = "152:101";
                    layoutParams.bottomMargin = (int) (resources.getDimensionPixelSize(R.dimen.margin_100) * changeRate);
                    backImageView.setLayoutParams(layoutParams);
                }
            }
        }
        if (TextUtils.isEmpty(stringSPValue)) {
            ThemeLog.nof("ImmersionResBasePreview", "loadCachedPreview url is null");
            return;
        }
        try {
            if (resType == 16) {
                String[] paramsFromUrlString = stringSPValue.split("\\?");
                String colorUrl = "";
                if (paramsFromUrlString.length > 1) {
                    stringSPValue = paramsFromUrlString[0];
                    colorUrl = paramsFromUrlString[1];
                    ThemeLog.i("ImmersionResBasePreview", "colorKey \uFF1A " + colorUrl);
                }
                // An already visible color preview is left as is, and the return inside the try
                // also skips the Glide load below.
                if (colorPreviewImage.getVisibility() == View.VISIBLE) {
                    return;
                }
                // "-2" stops here with no color bitmap and no image load at all.
                if (TextUtils.equals(colorUrl, "-2")) {
                    return;
                }
                backImageView.setAdjustViewBounds(true);
                backImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int defaultColor = ThemeApp.getInstance().getColor(R.color.reveal_all_the_details_light_grey);
                // An empty colorUrl or "-1" falls back to the light grey; any other value is
                // handed to getHSBColourD as a color key.
                int bgColor = TextUtils.isEmpty(colorUrl) || TextUtils.equals(colorUrl, "-1")
                        ? defaultColor : ColorUtils.newInstance().getHSBColourD(colorUrl);
                Bitmap previewBitmap = ImmersionResBasePreview.createPreviewBitmap(
                        ScreenUtils.realScreenWidth(ThemeApp.getInstance()),
                        ScreenUtils.realScreenHeight(ThemeApp.getInstance()),
                        bgColor);
                colorPreviewImage.setImageBitmap(previewBitmap);
            } else if (resType == 9) {
                if (CommonUtils2.getInstance().isFold()) {
                    // The stored value may hold two URLs, "first,second". The second is used only
                    // if it is a network URL and the outer screen is showing; the inner screen
                    // takes the first.
                    String[] paramsFromUrlString = stringSPValue.split(",");
                    if (paramsFromUrlString.length > 1 && URLUtil.isNetworkUrl(paramsFromUrlString[1])) {
                        String unfoldPreview = paramsFromUrlString[1];
                        if (FoldScreenUtils.isInnerScreen()) {
                            stringSPValue = paramsFromUrlString[0];
                        } else {
                            stringSPValue = unfoldPreview;
                        }
                        ThemeLog.i("ImmersionResBasePreview", "wallpaper unfoldPreview=" + unfoldPreview + ", stringSPValue=" + stringSPValue);
                    } else if (paramsFromUrlString.length == 1) {
                        stringSPValue = paramsFromUrlString[0];
                    }
                } else if (CommonUtils2.getInstance().isPad()) {
                    String[] paramsFromUrlString = stringSPValue.split(",");
                    // In landscape a valid second URL is required and its absence ends the load;
                    // in portrait the first part must itself be a network URL.
                    if (PadPreviewUtils.isScreenLandscape(getActivity())) {
                        if (paramsFromUrlString.length < 2 || !URLUtil.isNetworkUrl(paramsFromUrlString[1])) {
                            ThemeLog.nof("ImmersionResBasePreview", "loadCachedPreview wallpaper land preview is invalid");
                            return;
                        }
                        stringSPValue = paramsFromUrlString[1];
                    } else {
                        stringSPValue = paramsFromUrlString[0];
                        if (!URLUtil.isNetworkUrl(stringSPValue)) {
                            ThemeLog.nof("ImmersionResBasePreview", "loadCachedPreview wallpaper normal preview is invalid, stringSPValue=" + stringSPValue);
                            return;
                        }
                    }
                    ThemeLog.i("ImmersionResBasePreview", "wallpaper parts=" + paramsFromUrlString + ", stringSPValue=" + stringSPValue);
                }
                backImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (resType == 5) {
                backImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (themeItem.isAiFont()) {
                int paddingRate = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_55) * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance()));
                // The negative top padding, equal to the navigation bar height, shifts the image
                // up by that amount.
                backImageView.setPadding(paddingRate, -getNavigationBarHeight(), paddingRate, 0);
                backImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (resType == 105) {
                backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (ResListUtils.isVideoRes(resType)) {
                backImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (videoSPValue) {
                backImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (themeItem.getCategory() == 17) {
                backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                backImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            int category = themeItem.getCategory();
            com.bumptech.glide.load.engine.o_2 diskCacheStrategyForResType = com.bumptech.glide.load.engine.p_2.a;
            if (category == 4) {
                // Category 4 loads through the application instance rather than the activity; the
                // rest of this chain matches the else branch step for step, so a change to one
                // must be made in both.
                com.bumptech.glide.j diskCache = com.bumptech.glide.d_2.g(ThemeApp.getInstance()).load(stringSPValue).diskCacheStrategy(diskCacheStrategyForResType);
                diskCache.skipMemoryCache(false);
                diskCache.transition(com.bumptech.glide.b_2.c(new ResourceStrategy(100, true)));
                if (ResListUtils.isVideoRes(resType)) {
                    diskCache.centerCrop();
                }
                // The signature adds the activity's orientation key to the cache key, so a
                // different key forces a fresh decode instead of reusing a bitmap cached under the
                // old one.
                diskCache.signature(new ObjectSignature(ThemeAppIconManager.getInstance().getOrientationSignatureKey(activity)));
                // Integer.MIN_VALUE in both dimensions asks Glide for the image at its original
                // size rather than one scaled to the view's current size.
                diskCache.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
                if (resType == 16) {
                    diskCache.apply(com.bumptech.glide.request.h_2.bitmapTransform(new PreviewImageTransformation(12)));
                }
                diskCache.listener(new PreviewImageRequestListener(this, stringSPValue)).into(backImageView);
            } else {
                com.bumptech.glide.j diskCache = com.bumptech.glide.d_2.d(activity).g(activity).load(stringSPValue).diskCacheStrategy(diskCacheStrategyForResType);
                diskCache.skipMemoryCache(false);
                diskCache.transition(com.bumptech.glide.b_2.c(new ResourceStrategy(100, true)));
                if (ResListUtils.isVideoRes(resType)) {
                    diskCache.centerCrop();
                }
                diskCache.signature(new ObjectSignature(ThemeAppIconManager.getInstance().getOrientationSignatureKey(activity)));
                diskCache.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
                if (resType == 16) {
                    diskCache.apply(com.bumptech.glide.request.h_2.bitmapTransform(new PreviewImageTransformation(12)));
                }
                diskCache.listener(new PreviewImageRequestListener(this, stringSPValue)).into(backImageView);
            }
        } catch (Exception e) {
            ThemeLog.e("ImmersionResBasePreview", "loadImg error == ", e);
        }
    }

    public final void onDownloadButtonClick() {
        if (!checkNetworkConnected()) {
            return;
        }
        if (themeItem != null) {
            if (dataGatherInfo != null) {
                VivoDataReporter.getInstance().reportImmersionResPreviewUpDataBtnClick(themeItem, sourceType, dataGatherInfo);
            }
            // A paused download (state 1 while still flagged downloading) is resumed before any
            // update-layout check.
            if (themeItem.getDownloadState() == 1 && themeItem.getFlagDownloading()) {
                continueDownload(true);
            } else if (updateLayout.getVisibility() == 0) {
                if (!themeItem.getFlagDownloading()) {
                    startDownloadAfterCheck(themeItem, true, newRight);
                } else if (themeItem.getCategory() != 17) {
                    // Cleared before pausing so the pause is not followed by an automatic restart.
                    isDownloadNeeded = false;
                    startPauseDownloadRes();
                }
            }
        }
    }

    public final boolean needShowRetainDialog() {
        // VIP users never get the retain dialog.
        if (isVipUser) {
            return false;
        }

        if (resType != 105) {
            Map<Integer, DisassembleApplyItem> applyModuleMap = DisassembleApplyManager.getDisassembleApplyItemMap();
            ArrayList<Integer> allApplyArray;
            // An empty applyTypes means every disassembled apply type is checked. applyTypes must
            // not be null, since both this test and the log call use it.
            if (applyTypes.isEmpty()) {
                allApplyArray = DisassembleApplyManager.getAllDisassembleApplyTypes();
            } else {
                allApplyArray = applyTypes;
            }
            ThemeLog.i("ImmersionResBasePreview", "needShowRetainResSwitchTipDialog: ApplyTypes data is " + applyTypes.toString());
            // Types other than 1 and 18, or missing apply data, defer to the single retain check
            // for the current type.
            if ((resType != 1 && resType != 18)
                    || allApplyArray.isEmpty() || applyModuleMap == null) {
                return TryUseUtils.isCurVipRetain(getActivity(), resType);
            }
            if (resType == 1) {
                // Any disassembled apply type still in VIP retain state
                for (int i = 0; i < allApplyArray.size(); i++) {
                    DisassembleApplyItem applyItem = applyModuleMap.get(allApplyArray.get(i));
                    if (applyItem != null && applyItem.isVipRetain) {
                        return true;
                    }
                }
            } else if (resType == 18) {
                DisassembleApplyItem applyItem = applyModuleMap.get(111);
                if (applyItem != null && applyItem.isVipRetain) {
                    return true;
                }
            }
            return false;
        }

        // For resType 105 the retain state of type 1 is checked first, then that of any related
        // child in category 7 or 4; other child categories are ignored.
        if (TryUseUtils.isCurVipRetain(getActivity(), 1)) {
            return true;
        }

        ThemeItem ringItem = getThemeItem();
        if (ringItem == null) {
            return false;
        }

        List<ThemeItem> childItems = ringItem.getRelatedResItems();
        if (childItems != null && childItems.size() > 0) {
            for (ThemeItem childItem : childItems) {
                if (childItem.getCategory() == 7) {
                    if (TryUseUtils.isCurVipRetain(getActivity(), 7)) {
                        return true;
                    }
                } else if (childItem.getCategory() == 4) {
                    if (TryUseUtils.isCurVipRetain(getActivity(), 4)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void updateAnimationFrame(boolean isPause, boolean isPlaying) {
        if (lottieView == null) {
            return;
        }

        // A hidden view only jumps to frame 41; no animation plays.
        if (!lottieView.isShown()) {
            lottieView.setFrame(41);
        } else if (isPause) {
            if (isPlaying) {
                lottieView.setMinAndMaxFrame(0, 49);
            } else {
                lottieView.setMinAndMaxFrame(50, Integer.MAX_VALUE);
            }
            lottieView.playAnimation();
        } else {
            if (isPlaying) {
                lottieView.setFrame(41);
            } else {
                lottieView.setFrame(0);
            }
        }
    }

    public final boolean checkNetworkConnected() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            // Lite builds fail silently with no dialog or toast.
            if (CommonUtils2.getInstance().isLite()) {
                return false;
            }
            // dialogHelper must be set whenever the online switch can be off.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
            } else {
                ToastUtils.showToast(getActivity(), this.getString(R.string.new_empty_network_not_connected_text));
            }
            return false;
        }
        return true;
    }

    public final void updateResourceButton(ThemeItem themeItem) {
        ThemeLog.e("ImmersionResBasePreview", "updateResource : ");

        if (themeItem == null) {
            return;
        }

        // With no update, or with online content switched off, the whole update row, its text and
        // the trial view are hidden together.
        if (!themeItem.getHasUpdate() || !SharedPrefUtils.getOnlineSwitchState()) {
            updateLayout.setVisibility(View.GONE);
            downloadTextView.setVisibility(View.GONE);
            trialFunctionView.setVisibility(View.GONE);
            return;
        }

        trialFunctionView.setUpdateIconDrawable(themeItem, fromSetting);
        // Download states other than 0 and 1 leave the text unchanged, but the row is still made
        // visible below.
        if (themeItem.getFlagDownloading()) {
            if (themeItem.getDownloadState() == 1) {
                downloadTextView.setText(R.string.downloading_continue);
                trialFunctionView.downloadPaused();
                trialFunctionView.getDownloadPercentView().setProgress(themeItem.getDownloadingProgress());
            } else if (themeItem.getDownloadState() == 0) {
                downloadTextView.setText(R.string.description_text_downloading);
                trialFunctionView.getDownloadPercentView().setStatus(3);
                trialFunctionView.getDownloadPercentView().setProgress(themeItem.getDownloadingProgress());
            }
        } else {
            int trialFunctionTextRes = themeItem.getCategory() == 17
                    ? R.string.update_and_apply
                    : R.string.update_now;
            downloadTextView.setText(ThemeApp.getInstance().getResources().getString(trialFunctionTextRes));
            trialFunctionView.getDownloadPercentView().setStatus(1);
        }

        updateLayout.setVisibility(View.VISIBLE);
        downloadTextView.setVisibility(View.VISIBLE);
        trialFunctionView.setVisibility(View.VISIBLE);
        AccessibilityUtils2.setButtonDesc(downloadTextView);
    }

    public final void setupOnCreate(Bundle savedInstanceState) {
        ThemeLog.v("ImmersionResBasePreview", "onCreate start.");
        // With too little space, initData and initView are skipped, yet the VIP update, uploader
        // start and load-time record below still run, so they must cope with uninitialised data
        // and views.
        if (!StorageCacheManager.getInstance().isEnoughSpace()) {
            // The clear-space dialog is shown only when the manage-space dialog reports it was not
            // shown.
            if (dialogHelper != null && getActivity() != null && !dialogHelper.showManageSpaceDialog(getActivity())) {
                dialogHelper.showClearSpaceDialog();
            }
        } else {
            initData(savedInstanceState);
            if (CommonUtils2.getInstance().isFold()) {
                // The fold-only task bar helper is created before initView.
                downloadHelper = new TaskBarManager(getActivity());
                downloadHelper.setCallback(new TaskBarStateListener(this));
            }
            initView();
        }
        updateVipStatus();
        if (ThemeUtils.isOS5SystemFont(themeItem)) {
            ThemeUtils.adaptStatusBar(getActivity());
        }

        uploader = UpLoader.getInstance();
        uploader.setCache(new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH)));
        uploader.start(getContext());

        // The click time is stored as a decimal string under a key built from the current item.
        long clickTime = System.currentTimeMillis();
        detailsPageTimeKey = CoreDataPackageUtils.generateDetailsPageTimeKey(themeItem);
        CoreDataPackageUtils.onlineContentDetailsPageStartLoadTime(detailsPageTimeKey, clickTime + "");
    }

    public final void updateSystemUiVisibility() {
        // Only a preview opened from settings changes the navigation bar flag.
        if (!fromSetting) {
            return;
        }
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            Window window = getActivity().getWindow();
            if (window == null) {
                return;
            }
            View decorView = window.getDecorView();
            if (decorView == null) {
                return;
            }
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // The light-navigation-bar flag is ORed into the existing flags so the others are
            // kept.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            ThemeLog.d("ImmersionResBasePreview", "updateSystemUiInSettings");
        } catch (Exception e) {
            ThemeLog.d("ImmersionResBasePreview", "updateSystemUiInSettings err :", e);
        }
    }

    public final void applyPayedState(boolean isPayed) {
        hasPayed = isPayed;
        themeItem.setHasPayed(hasPayed);
        // Only an unpaid item with a price above zero gets "try"; paid and free items both get
        // "own". Both right fields are always set to the same value.
        if (!hasPayed && MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            newRight = "try";
            mCurrentRight = "try";
        } else {
            newRight = "own";
            mCurrentRight = "own";
        }
        themeItem.setRight(newRight);
    }
}
