package com.evmerel.theme.preview;

import com.evmerel.theme.DataGather.DataGatherUtils;

import app.format.TextHelper;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.grid.ResponsiveHost;
import com.evmerel.individualize.common.OneShotExtra;
import com.evmerel.theme.DataGather.DataGatherHelper;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.ColorUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.ProxyLayoutManger;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.torviria.widget.button.VButton;

import app.price.MathUtils;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.dispatch2.InstallErrorConsumer;
import app.dispatch2.InstallResultConsumer;
import app.dispatch2.CachedPreviewLoadListener;
import app.dispatch2.ApplyCallbacks;
import io.reactivex.disposables.Disposable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.delete.EditDeleteCallback;
import app.tasks.TaskFactory;
import app.schedulers.SchedulerConstants;
import uischeduling.SchedulerProvider;
import app.eventbus.EventBusHelper;
import app.transition.ResourceStrategy;
import transform.PreviewTransformation;
import cachekey.ObjectSignature;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import app.fold.FoldScreenUtils;
import com.evmerel.theme.splash.SpanClickListener;

/**
 * 沉浸式主题资源预览页面基类 (精简版)
 */
public class ImmersionResLitePreviewBase extends Fragment implements ResPreviewEventListener , StoriesProgressView.StoriesListener, View.OnClickListener, MessageHandler2
        , DetailsPageBottomButtonView.ButtonClickNotificationEvent, EditDeleteCallback, LoadLocalDataTask.Callbacks, ContinueCallback, SpanClickListener, GoldCallback, ResponsiveHost {

    public ThemeUriUtils themeUriUtils = null;
    public String resId = "";
    public int previewType = 1;
    public ThemeItem themeItem;
    // 上报数据的构造对象
    public DataGatherInfo dataGatherInfo = new DataGatherInfo();
    public ResListInfo resListInfo = new ResListInfo();

    public String cacheKey = "";
    public String previewKey = "";
    public boolean isVipUser = false;
    public boolean isAttached = false;
    public boolean hasPayed = false;
    public boolean isPackageMode;
    public boolean isFromCpdNotification = false;
    public int previewMode = 1;
    public boolean isFromSetting = false;
    public boolean isGalleBex = false;
    public int downloadState =  -1;
    public VTitleBarView titleBarView;
    public ConstraintLayout constraintLayout;
    public VButton actionButton;
    public RelativeLayout bottomButtonLayout2;
    public ViewGroup rootContainer = null;


    public Bundle extras = null;
    public ApplyCallbacks immersionHelper;


    /**
     * The pay dialog check fires when this count reaches exactly 15.
     */
    public int applyCount = 0;
    public ProgressDialog progressDialog;
    public Long delayMillis =2000L;
    /**
     * This is static, so every preview instance shares this still-image story duration.
     */
    public static long defaultStoryDuration = 2000L;
    public String detailsPageTimeKey;
    public boolean autoPlay;
    /**当前预览位置*/
    public int currentPreviewIndex;
    public StoriesProgressView storiesProgressView;
    public ImageView previewImage;
    public ImageView backgroundImage;
    public ViewPager2 previewPager;

    public TrialFunctionView trialFunctionView;
    /**
     * This holds 102, 103 or 104 while an action waits, and is reset to -1 once handled.
     */
    public int pendingAction;
    public boolean exposeReported = false;
    public boolean collectState = false;



    public static void handlePendingAction(ImmersionResLitePreviewBase base) {

        // 102 and 103 share one path; any other value only resets and posts.
        switch (base.pendingAction) {
            case 102:
            case 103:
                base.performPendingAction();
                break;
            case 104 /* ACTION_DOWNLOAD */:
                base.onDownloadButtonClick();
                break;
            default:
                break;
        }
        // The action is reset to -1 after dispatch so it never runs twice. The content-opened
        // message is posted even when no action matched.
        base.pendingAction = -1;
        OnlineContentChangeMessage message = new OnlineContentChangeMessage();
        message.setOnlineContentOpened(true);
        EventBusHelper.getInstance().post(message);

    }
    /**
     * 检查弹窗是否显示
     */
    public final boolean isAdaptDialogShowing() {
        // The dialog counts only for type 1 and only while the network is connected.
        if(previewType == 1 && themeItem != null ) {
            return themeItem.isAdaptDialogShow() && !NetworkUtilities.isNetworkDisConnect();
        }
        return false;
    }
    /**
     * 是否需要显示购买弹窗
     *
     * @return true 显示，反之不显示
     */
    public final boolean shouldShowPayDialog() {
        // This is true only when applyCount is exactly 15, not at or above it. themeItem is read
        // only after the previewType check passes.
        return applyCount == 15
                && !TryUseUtils.hasSpecialTryout
                && previewType == 1
                && !themeItem.getHasPayed()
                && MathUtils.isFloatBiggerThanZero(themeItem.getPrice());
    }


    public final boolean isInteractionLiveWallpaper() {
        if(themeItem == null) {
            return false;
        }
        OneShotExtra oneShotExtra = themeItem.getOneShotExtra();
        if (oneShotExtra == null) {
            return false;
        }
        return oneShotExtra.isInteractionLiveWallpaper();
    }


    /**
     * 检测皮肤支持状态
     * @return [pkgIsInstall:boolean, skinSupport:boolean]
     */
    public final Pair getSkinSupportState() {
        // For types 12 and 17, an input method that is not installed gives (true, false),
        // installed and supported gives (false, false), and installed but unsupported gives (true,
        // true). Every other type gives (false, false).
        boolean pkgIsInstall = true;
        boolean skinSupport = false;
        if (previewType == 12) {
            boolean isInstalled = InputImeUtils.getInstance().isInstalledJovi();
            if (isInstalled) {
                boolean isSupport = InputImeUtils.getInstance().isSupportSkin(ThemeApp.getInstance());
                if (isSupport) {
                    pkgIsInstall = false;
                } else {
                    skinSupport = true;
                }
            }
        } else if (previewType == 17) {
            boolean isInstalled = InputImeUtils.getInstance().isInstalledBaidu();
            if (isInstalled) {
                boolean isSupport = InputImeUtils.getInstance().isSupportBaiduSkin(ThemeApp.getInstance());
                if (isSupport) {
                    pkgIsInstall = false;
                } else {
                    skinSupport = true;
                }
            }
        } else {
            pkgIsInstall = false;
        }
        return new Pair(pkgIsInstall, skinSupport);
    }
    /**
     * 判断是否有可以播放的视频背景
     */
    public final boolean isVideoPreview(int position, ThemeItem item){
        boolean r = false;
        // The size check keeps position within the list. A URL ending in .mp4 or .gif counts as a
        // video.
        if ( item != null && item.getPreviewUrlList() != null && !item.getPreviewUrlList().isEmpty() && item.getPreviewUrlList().size() >= (position + 1) ) {
            ArrayList<String> previewUrlList = item.getPreviewUrlList();
            if (previewUrlList.get(position).endsWith(".mp4") || previewUrlList.get(position).endsWith(".gif")) {
                r = true;
            }
        }
        return r;
    }
    public final boolean isGifPreview(int position, ThemeItem item){
        // This applies only to category 16. Unlike isVideoPreview, ".gif" may appear anywhere in
        // the URL.
        if ( item != null && item.getPreviewUrlList() != null && item.getPreviewUrlList().size() >= (position + 1)
                && item.getCategory() == 16 ) {
            ArrayList<String> previewUrlList = item.getPreviewUrlList();
            if (previewUrlList.get(position).contains(".gif")) {
                return true;
            }
        }
        return false;
    }
    /**
     * 开始加载预览
     */
    public final void loadCachedPreview() {
        // The cache key joins the package id in package mode, or the res id otherwise, with the
        // category. The same key must be used wherever the preview is stored.
        String keyResId = isPackageMode ? themeItem.getPackageId() : themeItem.getResId();
        String onLoadCacheKey = TextHelper.concatWithInt(keyResId, "_", themeItem.getCategory());
        String stringSPValue = SharedPrefUtils.getPreviewImg(onLoadCacheKey, "");
        boolean isVideo = SharedPrefUtils.getPreviewVideo(onLoadCacheKey, false);
        FragmentActivity activity = getActivity();
        // This returns before any view is touched when the fragment is detached.
        if (activity == null) {
            return;
        }
        if (rootContainer != null) {
            View previewLayout = rootContainer.findViewById(R.id.cached_preview_layout);
            if (previewLayout != null) {
                previewLayout.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.vivo_black));
            }
            previewImage.setVisibility(View.VISIBLE);
        }
        Bitmap bitmap = null;
        // The layout changes below run before the empty-URL check, so they apply even when nothing
        // is loaded.
        if (previewType == 17 || previewType == 12) {
            Resources resources = ThemeApp.getInstance().getResources();
            if (previewImage.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                float height_changerate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
                ViewGroup.MarginLayoutParams dp = (ViewGroup.MarginLayoutParams) previewImage.getLayoutParams();
                if (previewType == 17) {
                    // Sizes are scaled by the width change rate. For example, a 300 px dimension
                    // at rate 1.2 gives 360 px.
                    dp.height = (int) (resources.getDimensionPixelSize(R.dimen.baidu_input_preview_height) * height_changerate);
                } else {
                    dp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                dp.bottomMargin = (int) (resources.getDimensionPixelSize(R.dimen.margin_100) * height_changerate);
                previewImage.setLayoutParams(dp);

            }
        }
        if (TextUtils.isEmpty(stringSPValue)) {
            ThemeLog.nof("ImmersionResLitePreviewBase", "loadCachedPreview url is null");
            return;
        }
        try {
            // SharedPreference预览图可能带有额外的颜色参数，需要拆分
            String colorKey = "";
            if (previewType == 16) {
                // The stored value has the form "url?color". split takes a regex, so "?" must be
                // escaped.
                String[] split = stringSPValue.split("\\?");
                if (split.length > 1) {
                    stringSPValue = split[0];
                    colorKey = split[1];
                    ThemeLog.i("ImmersionResLitePreviewBase", "colorKey ： " + colorKey);
                }

                // A visible background or the color key "-2" ends loading here, so no image
                // request is made.
                if (backgroundImage.getVisibility() == View.VISIBLE || TextUtils.equals(colorKey, "-2")) {
                    return;
                }

                previewImage.setAdjustViewBounds(true);
                previewImage.setScaleType(ScaleType.CENTER_CROP);

                int colorInt;
                int def = ThemeApp.getInstance().getColor(R.color.reveal_all_the_details_light_grey);
                // An empty color key or "-1" falls back to the default light grey.
                if (TextUtils.isEmpty(colorKey) || TextUtils.equals(colorKey, "-1")) {
                    colorInt = def;
                } else {
                    ColorUtils cu = ColorUtils.newInstance();
                    colorInt = cu.getHSBColourD(colorKey);
                }

                bitmap = createGradientBitmap(ScreenUtils.realScreenWidth(ThemeApp.getInstance()), ScreenUtils.realScreenHeight(ThemeApp.getInstance()), colorInt);
                backgroundImage.setImageBitmap(bitmap);
            } else if (previewType == 9) {
                if (CommonUtils2.getInstance().isFold()) {
                    // The stored value is a comma pair. The first entry is used on the inner
                    // screen and the second elsewhere, but only when the second is a network URL.
                    // Otherwise a multi-part value is left whole.
                    String[] split = stringSPValue.split(",");
                    if (split.length > 1 && URLUtil.isNetworkUrl(split[1])) {
                        String unfoldPreviewPath = split[1];
                        if (!FoldScreenUtils.isInnerScreen()) {
                            stringSPValue = unfoldPreviewPath;
                        } else {
                            String foldPreviewPath = split[0];
                            stringSPValue = foldPreviewPath;
                        }
                        ThemeLog.i("ImmersionResLitePreviewBase", "wallpaper unfoldPreview=" + unfoldPreviewPath + ", stringSPValue=" + stringSPValue);
                    } else if (split.length == 1) {
                        stringSPValue = split[0];
                    }
                } else if (CommonUtils2.getInstance().isPad()) {
                    String[] parts = stringSPValue.split(",");
                    // Landscape needs a valid second entry and portrait a valid first entry;
                    // without one nothing is loaded.
                    if (PadPreviewUtils.isScreenLandscape(getActivity())) {
                        if (parts.length < 2 || !URLUtil.isNetworkUrl(parts[1])) {
                            ThemeLog.nof("ImmersionResLitePreviewBase", "loadCachedPreview wallpaper land preview is invalid");
                            return;
                        }
                        stringSPValue = parts[1];
                    } else {
                        stringSPValue = parts[0];
                        if (!URLUtil.isNetworkUrl(stringSPValue)) {
                            ThemeLog.nof("ImmersionResLitePreviewBase", "loadCachedPreview wallpaper normal preview is invalid, stringSPValue=" + stringSPValue);
                            return;
                        }
                    }
                    ThemeLog.i("ImmersionResLitePreviewBase", "wallpaper parts=" + parts + ", stringSPValue=" + stringSPValue);
                }
                previewImage.setScaleType(ScaleType.CENTER_CROP);
            } else if (previewType == 5) {
                previewImage.setScaleType(ScaleType.CENTER_CROP);
            } else if (themeItem.isAiFont()) {
                float height_changerate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
                int paddingH = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_55) * height_changerate);
                // The negative top padding pulls the image up by the navigation bar height.
                previewImage.setPadding(paddingH, -getNavBarHeight(), paddingH, 0);
                previewImage.setScaleType(ScaleType.FIT_CENTER);
            } else if (previewType == 105) {
                previewImage.setScaleType(ScaleType.FIT_XY);
            } else if (ResListHelper.isVideoRes(previewType)) {
                previewImage.setScaleType(ScaleType.CENTER_CROP);
            } else if (isVideo) {
                previewImage.setScaleType(ScaleType.CENTER_CROP);
            } else {
                if (themeItem.getCategory() == 17) {
                    previewImage.setScaleType(ScaleType.FIT_XY);
                } else {
                    previewImage.setScaleType(ScaleType.FIT_CENTER);
                }
            }

            boolean isGif = themeItem.getCategory() == 4;
            DiskCacheStrategy strategy = com.bumptech.glide.load.engine.p_2.a;
            RequestBuilder<Drawable> rb;
            // Category 4 loads through the application context, so its request is not tied to the
            // activity lifecycle. Other categories are bound to the activity.
            if (isGif) {
                rb = Glide.g(ThemeApp.getInstance()).load(stringSPValue).diskCacheStrategy(strategy).skipMemoryCache(false);
            } else {
                rb = Glide.d(activity).g(activity).load(stringSPValue).diskCacheStrategy(strategy).skipMemoryCache(false);
            }
            rb.transition(com.bumptech.glide.b_2.c(new ResourceStrategy(100 , true)));
            if (ResListHelper.isVideoRes(previewType)) {
                rb.centerCrop();
            }
            // The orientation key is part of the cache signature, so portrait and landscape images
            // never share a cached entry.
            rb.signature(new ObjectSignature(ThemeAppIconManager.getInstance().getOrientationSignatureKey(activity)));
            // The image is loaded at full source resolution, not at the view size.
            rb.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            if (previewType == 16) {
                rb.apply(RequestOptions.bitmapTransform(new PreviewTransformation(12)));
            }
            CachedPreviewLoadListener cachedPreviewLoadListener = new CachedPreviewLoadListener(this, stringSPValue);
            rb.listener(cachedPreviewLoadListener).into(previewImage);
        } catch (Exception e) {
            ThemeLog.e("ImmersionResLitePreviewBase", "loadImg error == ", e);
        }
    }
    /**
     * 开始故事
     */
    public final void startStories() {
        // The progress bar appears only with at least two previews.
        if (themeItem == null || themeItem.getPreviewUrlList() == null || themeItem.getPreviewUrlList().size() < 2) {
            return;
        }
        storiesProgressView.setVisibility(View.VISIBLE);
        storiesProgressView.setStoriesCount(themeItem.getPreviewUrlList().size(), (themeItem.getCategory() == 16 ? isGifPreview(currentPreviewIndex, themeItem) : isVideoPreview(currentPreviewIndex, themeItem)), themeItem.getCategory());
        // Without autoPlay the bar is shown but never started.
        if (!autoPlay) {
            return;
        }

        if (isGifPreview(currentPreviewIndex, themeItem)) {
            // GIF previews use their own playback duration, videos use delayMillis, and still
            // images use the shared default. Playback always restarts at story 0.
            storiesProgressView.setStoryDuration(getPlaybackDuration(currentPreviewIndex), true);
        } else if (isVideoPreview(0, themeItem)) {
            storiesProgressView.setStoryDuration(this.delayMillis, true);
        }else {
            storiesProgressView.setStoryDuration(defaultStoryDuration);
        }
        storiesProgressView.startStories(0);
    }

    /**
     * 确保ViewPager2内部RecyclerView的LayoutManager可正确保存和恢复状态
     * <p>
     * 注意：此hack方式存在风险，当ViewPager2/RecyclerView的内部字段名或结构变化时可能失效。
     * 反射失败时仅记录日志。
     * </p>
     */
    public final void fixViewPagerLayoutManager() {
        try {
            RecyclerView recyclerView = (RecyclerView) previewPager.getChildAt(0);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager originLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            ProxyLayoutManger fixedLayoutManager = new ProxyLayoutManger(getContext(), originLayoutManager);
            recyclerView.setLayoutManager(fixedLayoutManager);

            // Setting the proxy detaches the original manager from the RecyclerView, and the proxy
            // delegates to it, so the original's mRecyclerView is pointed back at the view.
            Field mRecyclerViewField = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            mRecyclerViewField.setAccessible(true);
            mRecyclerViewField.set(originLayoutManager, recyclerView);

            // ViewPager2 and its page-transformer and scroll-event adapters each keep their own
            // reference to the layout manager. Each one is rewired so none keeps driving the
            // detached original.
            Field mLayoutManagerField = ViewPager2.class.getDeclaredField("mLayoutManager");
            mLayoutManagerField.setAccessible(true);
            mLayoutManagerField.set(previewPager, fixedLayoutManager);

            Field mPageTransformerAdapterField = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            mPageTransformerAdapterField.setAccessible(true);
            Object mPageTransformerAdapter = mPageTransformerAdapterField.get(previewPager);
            if (mPageTransformerAdapter != null) {
                Class<?> mPageTransformerAdapterClass = mPageTransformerAdapter.getClass();
                Field mLayoutManager = mPageTransformerAdapterClass.getDeclaredField("mLayoutManager");
                mLayoutManager.setAccessible(true);
                mLayoutManager.set(mPageTransformerAdapter, fixedLayoutManager);
            }

            Field mScrollEventAdapterField = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            mScrollEventAdapterField.setAccessible(true);
            Object mScrollEventAdapter = mScrollEventAdapterField.get(previewPager);
            if (mScrollEventAdapter != null) {
                Class<?> mScrollEventAdapterClass = mScrollEventAdapter.getClass();
                Field mLayoutManager = mScrollEventAdapterClass.getDeclaredField("mLayoutManager");
                mLayoutManager.setAccessible(true);
                mLayoutManager.set(mScrollEventAdapter, fixedLayoutManager);
            }

        } catch (NoSuchFieldException e) {
            ThemeLog.e("ImmersionResLitePreviewBase", e.getMessage());
        } catch (IllegalAccessException e) {
            ThemeLog.e("ImmersionResLitePreviewBase", e.getMessage());
        }
    }

    public static void reportWallpaperApply(ImmersionResLitePreviewBase activity, ThemeWallpaperInfoInUse wallpaperInfo, int type) {
        // A downloaded wallpaper reports its res id with an empty name and state -2. A built-in
        // one reports "-1", its name and the current downloadState.
        if (!activity.themeItem.getIsInnerRes()) {
            String resId = activity.themeItem.getResId();
            DataGatherHelper.reportWallPaperApplyCfrom(ThemeApp.getInstance(), type, resId, "", -2);
        } else {
            String wallpaperName = wallpaperInfo.wallpaperName;
            DataGatherHelper.reportWallPaperApplyCfrom(ThemeApp.getInstance(), type, "-1", wallpaperName, activity.downloadState);
        }
        // 壁纸预览的通用上报逻辑
        if (activity.themeItem != null && activity.dataGatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(activity.themeItem, activity.downloadState, activity.dataGatherInfo);
            // 添加type参数，表示本次的应用类型
            params.put("type", String.valueOf(type));
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|003|88|064", 1);
        }
    }

    public static String[] formatPriceText(String themePrice) {
        String discountRateStr = "";
        String text;
        // A zero price shows the free text; a negative or unparsable price shows the default text.
        // In both cases the second array element stays empty.
        if (!MathUtils.isFloatBiggerThanZero(themePrice)) {
            if (MathUtils.isFloatEqualsZero(themePrice)) {
                text = ThemeApp.getInstance().getString(R.string.payment_free_limit);
            } else {
                text = ThemeApp.getInstance().getString(R.string.default_prize);
            }
        } else {
            // The price is divided by 100, or by 1000 overseas. For example, "1990" becomes 19.9
            // at home and 1.99 overseas, where the currency symbol is prefixed.
            int num = 100;
            // 国际化
            if (ThemeUtils.isOverseas()) {
                num = 1000;
            }
            discountRateStr = ThemeUtils.getLanguageNumStr(MathUtils.bigDecimalDivide(themePrice, num));
            text = discountRateStr;
            if (ThemeUtils.isOverseas()) {
                text = ThemeUtils.getCurrencySymbol() + discountRateStr;
            }
            Locale locale = ThemeUtils.sLocale;
            if (!ThemeUtils.isOverseas() && locale != null && !locale.getLanguage().contains("zh")) {
                text = discountRateStr;
            }
        }
        return new String[]{text, discountRateStr};
    }

    public static Disposable installLockEngineApk(Context context, ApplyThemeUtils.InstallCallback installCallback) {
        ThemeLog.d("ImmersionResLitePreviewBase", "installLockEngineApk start.");
        // A null context reports FAILED synchronously and returns null, so callers must accept a
        // null Disposable.
        if (context == null) {
            if (installCallback != null) {
                installCallback.installResult(ThemeConstants.InstallApkResult.FAILED);
            }
            return null;
        }
        // The install runs on the worker scheduler and its result or error is delivered on the UI
        // thread.
        return TaskFactory.getInstance().installLockEngineApk()
                .i(SchedulerConstants.worker)
                .d(SchedulerProvider.uiScheduler())
                .f(new InstallResultConsumer(installCallback), new InstallErrorConsumer(installCallback));
    }
    public static Bitmap createGradientBitmap(int width, int height, int color) {
        // A full-screen ARGB_8888 bitmap costs 4 bytes per pixel, so 1080x2400 takes about 10.4
        // MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height , Bitmap.Config.ARGB_8888);
        int[] kgColors = new int[4];
        kgColors[0] = ThemeIconUtils.getColorWithAlpha(0.8f, color);
        kgColors[1] = ThemeIconUtils.getColorWithAlpha(0.8f, color);
        kgColors[2] = ThemeIconUtils.getColorWithAlpha(0.8f, color);
        kgColors[3] = ThemeIconUtils.getColorWithAlpha(1.0f, color);
        // The top three quarters stay at 80% alpha, and the last quarter ramps to fully opaque at
        // the bottom edge.
        float[] kgColorsPos = {0.0f, 0.5f, 0.75f, 1.0f};
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, height, kgColors, kgColorsPos, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(linearGradient);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, width, height, paint);
        return bitmap;
    }


    public final void reportPreviewClick(boolean isClickPreview) {
        HashMap<String, String> reportMap = new HashMap<String, String>();
        reportMap.put("is_enlarge", isClickPreview ? "1" : "0");
        // Built-in category-9 items report their name in place of a res id. The value is null when
        // there is no item.
        reportMap.put("resid", themeItem != null ? (themeItem.getCategory() == 9 && themeItem.getIsInnerRes() ? themeItem.getName() : themeItem.getResId()) : null);
        TextHelper.fillMap(downloadState, reportMap,
                "res_pos", "type", "1"
        );
        reportMap.put("themetype", String.valueOf(previewType));
        VivoDataReporter.getInstance().reportClick("019|010|01|064", 1, reportMap, null, false);
    }
}
