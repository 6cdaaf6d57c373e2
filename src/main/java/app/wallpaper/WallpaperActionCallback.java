/*
 * Bundles several unrelated callbacks in one class, with type choosing the role and four untyped
 * slots holding that role's objects. Each method casts the slots to what it needs: applyWallpaper
 * turns a screen-range choice into a behavior or static wallpaper apply, onStateChanged continues
 * a live wallpaper apply, and onMenuItemClick handles a feedback menu. loadImage loads a thumbnail
 * with Glide, and onSizeChanged lays out a loading light effect. The two constructors fill target
 * and view in opposite order, so the constructor must match the casts of the method that will be
 * called, or a ClassCastException follows.
 */
package app.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import cachekey.ObjectSignature;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.behavior.protocol.BehaviorWallpaperUtilsV20;
import com.evmerel.theme.entrance.R;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.utils.MarkerInterface;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.BannerCpdFeedBackCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vivo.systemlighteffect.image.ImageLoadingEffect;
import com.vivo.systemlighteffect.image.ImageLoadingEffect2;

import app.feedbackmenu.FeedbackMenuPopup;
import app.feedbackmenu.MenuItem2;
import app.feedbackmenu.MenuItemClickListener;

import org.json.JSONObject;

import app.render2.ArcScanParams;
import app.render2.ConfigurationChangeListener;

import app.service.RouteNavigator;


import app.cydalio.EntranceViewHolder;
import app.cydalio.ThumbnailTarget;

import wallpaper.StaticWallpaperApplyHelper;
import wallpaper.StaticWallpaperApplyTask;
import wallpaper.WallpaperSelectListener;

import app.wallpaper3.ApplyStateListener;
import app.wallpaper3.WallpaperApplyCallback;

public final class WallpaperActionCallback implements ApplyState, ApplyStateListener, MarkerInterface, WallpaperSelectListener, MenuItemClickListener, ConfigurationChangeListener, lighteffect.OnSizeChangedListener {
    // 按 type 区分本实例承担的回调用途
    public final int type;
    /**
     * First argument of both constructors: the manager, helper, view holder, popup or effect the
     * role acts on.
     */
    public final Object owner;
    /**
     * Second argument of the first constructor and third of the second: the Context, the file name
     * or the Paint.
     */
    public final Object target;
    /**
     * Third argument of the first constructor and second of the second: the wallpaper info,
     * feedback callback, ImageView or color array.
     */
    public final Object view;
    /**
     * Last object argument in both: the apply callback, sub name, Glide signature or
     * ArcScanParams.
     */
    public final Object extra;
    /**
     * Its slot order matches the casts in applyWallpaper, onStateChanged and onMenuItemClick,
     * which read a Context from target.
     */
    public WallpaperActionCallback(Object helper, Context context, Object param, Object info, int act) {
        this.type = act;
        this.owner = helper;
        this.target = context;
        this.view = param;
        this.extra = info;
    }

    /**
     * Its slot order matches the casts in loadImage and onSizeChanged, which read the view or
     * colors from the second argument.
     */
    public WallpaperActionCallback(Object helper, Object image, Object image2, Object image3,int action) {
        this.type = action;
        this.owner = helper;
        this.view = image;
        this.target = image2;
        this.extra = image3;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        int[] colors;
        float halfWidth;
        float halfHeight;
        float radiusX;
        float radiusY;
        Paint paint;
        ArcScanParams arcScanParams;
        // Role 5 drives an ImageLoadingEffect and every other role an ImageLoadingEffect2; both
        // branches compute the same layout.
        switch (type) {
            case 5:
                ImageLoadingEffect imageLoadingEffect = (ImageLoadingEffect) owner;
                colors = (int[]) view;
                paint = (Paint) target;
                arcScanParams = (ArcScanParams) extra;
                // Worked example: for w 1080 the half width is 540 and sweepProgress is 340; for h
                // 2400 the half height is 1200 and fadeProgress is 1060.
                halfWidth = (float) w / 2.0F;
                imageLoadingEffect.sweepProgress = halfWidth - 200.0F;
                halfHeight = (float) h / 2.0F;
                imageLoadingEffect.fadeProgress = halfHeight - 140.0F;
                // The sweep center is half size minus progress, which always comes to (200, 140).
                // The four stops require colors to hold exactly four entries, or SweepGradient
                // throws IllegalArgumentException.
                paint.setShader(new SweepGradient(halfWidth - imageLoadingEffect.sweepProgress, halfHeight - imageLoadingEffect.fadeProgress, colors, new float[]{0.0F, 0.33F, 0.66F, 1.0F}));
                radiusX = imageLoadingEffect.sweepProgress;
                radiusY = imageLoadingEffect.fadeProgress;
                // With 1080 by 2400, the scan area starts at (200, 140), is 680 wide and 2120
                // tall, and has corner radii of 340 and 1060. Below 400 wide or 280 tall, the
                // radii, width and height turn negative.
                arcScanParams.offsetX = halfWidth - radiusX;
                arcScanParams.offsetY = halfHeight - radiusY;
                arcScanParams.width = radiusX * 2.0F;
                arcScanParams.height = 2.0F * radiusY;
                arcScanParams.cornerRadiusX = radiusX;
                arcScanParams.cornerRadiusY = radiusY;
                break;
            default:
                // Same computation as role 5, storing the progress values on the
                // ImageLoadingEffect2.
                ImageLoadingEffect2 imageLoadingEffect2 = (ImageLoadingEffect2) owner;
                colors = (int[]) view;
                paint = (Paint) target;
                arcScanParams = (ArcScanParams) extra;
                halfWidth = (float) w / 2.0F;
                imageLoadingEffect2.sweepProgress = halfWidth - 200.0F;
                halfHeight = (float) h / 2.0F;
                imageLoadingEffect2.fadeProgress = halfHeight - 140.0F;
                paint.setShader(new SweepGradient(halfWidth - imageLoadingEffect2.sweepProgress, halfHeight - imageLoadingEffect2.fadeProgress, colors, new float[]{0.0F, 0.33F, 0.66F, 1.0F}));
                radiusX = imageLoadingEffect2.sweepProgress;
                radiusY = imageLoadingEffect2.fadeProgress;
                arcScanParams.offsetX = halfWidth - radiusX;
                arcScanParams.offsetY = halfHeight - radiusY;
                arcScanParams.width = radiusX * 2.0F;
                arcScanParams.height = 2.0F * radiusY;
                arcScanParams.cornerRadiusX = radiusX;
                arcScanParams.cornerRadiusY = radiusY;
                break;
        }
    }

    /**
     * Loads the file named in target into the ImageView as a bitmap and delivers it through a
     * ThumbnailTarget built with the holder, the view and the file name.
     */
    public void loadImage(boolean needTransition) {
        EntranceViewHolder entranceViewHolder = (EntranceViewHolder) owner;
        ImageView imageView = (ImageView) view;
        String fileName = (String) target;
        ObjectSignature signature = (ObjectSignature) extra;
        // Without a transition, the old picture and any pending Glide request for this view are
        // dropped first, so the placeholder added below shows while loading; with one, the current
        // picture stays until the cross-fade replaces it.
        if (!needTransition) {
            imageView.setImageDrawable(null);
            Glide.with(imageView).clear(imageView);
        }
        // A 100 ms cross-fade, with cross-fading turned on.
        DrawableCrossFadeFactory.Builder crossFade = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true);
        // RESOURCE keeps only the decoded result on disk, and the signature from extra is part of
        // the cache key, so a new signature reloads a file whose name has not changed. Failures
        // show the default clock card background.
        RequestBuilder<Bitmap> request =
                Glide.with(imageView.getContext())
                        .asBitmap()

                        .load(fileName)
                        .transition(new BitmapTransitionOptions().crossFade(crossFade))
                        .error(R.drawable.setting_card_clock_default_bg)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .signature(signature)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false);

        if (!needTransition) {
            request = request.placeholder(R.drawable.setting_card_clock_default_bg);
        }

        request.into(new ThumbnailTarget(entranceViewHolder, imageView, fileName));
    }

    /**
     * Role 0 applies a behavior wallpaper through BehaviorWallpaperManager and every other role a
     * static one through StaticWallpaperApplyHelper. Both return without doing anything unless
     * view holds a ThemeWallpaperInfoInUse.
     */
    public void applyWallpaper(int applyType, int screenRange) {
        BehaviorWallpaperManager wallpaperManager;
        ThemeWallpaperInfo themeWallpaper;
        Context context;
        WallpaperApplyCallback wallpaperActionCallback;
        StaticWallpaperApplyHelper helper;
        switch (type) {
            case 0:
                wallpaperManager = (BehaviorWallpaperManager) owner;
                themeWallpaper = (ThemeWallpaperInfo) view;
                context = (Context) target;
                wallpaperActionCallback = (WallpaperApplyCallback) extra;
                if (!(themeWallpaper instanceof ThemeWallpaperInfoInUse)) {
                    break;
                }

                ThemeLog.debug("BehaviorWallpaperHelper", "real set static wallpaper applytype:" + screenRange + ", screenRange:" + applyType);
                String authorize = BehaviorWallpaperManager.getInstance().getAuthorite(themeWallpaper.subType);
                String applyParam = "";
                // Only ranges 3 and 4 yield parameters, differing in the last flag: the sheet
                // fallback's applyWallpaper(-1, 3) passes false, and the AOD entry's 4 passes
                // true. Any other range leaves applyParam empty.
                if (screenRange == 3) {
                    applyParam = BehaviorWallpaperUtilsV20.getInstance().prepareApplyParam(authorize, themeWallpaper.subType, themeWallpaper.id.innerId, themeWallpaper.id.resId, false);
                } else if (screenRange == 4) {
                    applyParam = BehaviorWallpaperUtilsV20.getInstance().prepareApplyParam(authorize, themeWallpaper.subType, themeWallpaper.id.innerId, themeWallpaper.id.resId, true);
                }

                ThemeWallpaperInfoInUse themeWallpaperInUse = (ThemeWallpaperInfoInUse) themeWallpaper;
                // An empty applyParam is only logged; the dialog and the apply below still run
                // with the info unchanged.
                if (TextUtils.isEmpty(applyParam)) {
                    ThemeLog.error("BehaviorWallpaperHelper", "no support behavior wallpaper type match");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(applyParam);
                        themeWallpaperInUse.applyScene = jsonObject.optInt("applyScene");
                        themeWallpaperInUse.id.resId = jsonObject.optString("resId");
                        themeWallpaperInUse.isOfficial = true;
                        // The stored screen range is fixed here, 1003 on a foldable and 1001
                        // otherwise; the screenRange argument only chose the parameters.
                        if (com.evmerel.theme.utils.CommonUtils2.getInstance().isFold()) {
                            themeWallpaperInUse.screenRange = 1003;
                        } else {
                            themeWallpaperInUse.screenRange = 1001;
                        }

                        // This is the default apply type, which is raised to 4 below only when the
                        // parameters ask for the AOD.
                        themeWallpaperInUse.applyType = 3;
                        if (jsonObject.optBoolean("isLiveWallpaper")) {
                            if (jsonObject.optBoolean("behaviorWallpaper")) {
                                themeWallpaperInUse.type = 13;
                            } else {
                                themeWallpaperInUse.type = 2;
                            }

                            themeWallpaperInUse.packageName = jsonObject.optString("wallpaperPkgName");
                            themeWallpaperInUse.serviceName = jsonObject.optString("wallpaperName");

                            // 只有系统应用提供的壁纸才读取行为壁纸的附加参数
                            if (TextUtils.isEmpty(themeWallpaperInUse.packageName) || ThemeUtils.isSystemApp(ThemeApp.getInstance().getPackageManager(), themeWallpaperInUse.packageName)) {
                                // An empty package name qualifies as well as a system app; the AOD
                                // flag switches the apply type to 4 and keeps the AOD style id.
                                if (jsonObject.optBoolean("behaviorWallpaperApplyAod")) {
                                    themeWallpaperInUse.applyType = 4;
                                    themeWallpaperInUse.aodInfo.mainAodId = jsonObject.optInt("behaviorWallpaperApplyAodStyleId");
                                }

                                // The has() checks keep the current values when a key is absent,
                                // since optInt would otherwise write 0.
                                if (jsonObject.has("behaviorType")) {
                                    themeWallpaperInUse.subType = jsonObject.optInt("behaviorType");
                                }

                                if (jsonObject.has("behaviorWallpaperId")) {
                                    themeWallpaperInUse.id.innerId = jsonObject.optInt("behaviorWallpaperId");
                                }
                                themeWallpaperInUse.restartEngine = jsonObject.optBoolean("behaviorWallpaperRestartEngine");
                            }
                        } else if (jsonObject.optBoolean("isLiveWallpaper") == false) {
                            // Non-live parameters describe a built-in static image with type 9;
                            // the int wallpaperResId replaces the resId set above and becomes "0"
                            // when the key is missing.
                            themeWallpaperInUse.type = 9;
                            themeWallpaperInUse.wallpaperName = jsonObject.optString("wallpaperName");
                            int resId = jsonObject.optInt("wallpaperResId");
                            themeWallpaperInUse.id.resId = String.valueOf(resId);
                            themeWallpaperInUse.isInnerRes = true;
                            ThemeLog.debug("BehaviorWallpaperHelper", "set StaticWallpaeper end");
                        }
                    } catch (Exception of) {
                        // Parsing stops at the first failure and the failure is only logged;
                        // fields already set keep their new values and the apply still proceeds.
                        ThemeLog.debug("BehaviorWallpaperHelper", of.toString());
                    }
                }

                // The apply progress dialog is shown only when the lookup returns a service.
                CommonUiService service = RouteNavigator.getService(CommonUiService.class);
                if (service != null) {
                    service.showWallpaperApplyDialog(context);
                }

                if (com.evmerel.theme.utils.CommonUtils2.getInstance().isFold()) {
                    ThemeUtils.resetWallpaperKind();
                }

                // On the main thread, the work is posted to a worker thread as an ApplyTask; on
                // any other thread it runs right here, and the caller waits until
                // setBehaviorWallpaperReal2 returns.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ThreadManager.getInstance().postRunnableToWorkThread(new ApplyTask(wallpaperManager, context, themeWallpaper, wallpaperActionCallback));
                } else {
                    wallpaperManager.setBehaviorWallpaperReal2(context, themeWallpaperInUse, wallpaperActionCallback);
                }
                break;
            default:
                helper = (StaticWallpaperApplyHelper) owner;
                themeWallpaper = (ThemeWallpaperInfo) view;
                context = (Context) target;
                wallpaperActionCallback = (WallpaperApplyCallback) extra;
                if (!(themeWallpaper instanceof ThemeWallpaperInfoInUse)) {
                    break;
                }
                ThemeLog.debug("StaticWallPaperApplyHelper", "real set static wallpaper applytype:" + applyType + ", screenRange:" + screenRange);
                service = RouteNavigator.getService(CommonUiService.class);
                if (service != null) {
                    service.showWallpaperApplyDialog(context);
                }

                if (com.evmerel.theme.utils.CommonUtils2.getInstance().isFold()) {
                    ThemeUtils.resetWallpaperKind();
                }

                themeWallpaperInUse = (ThemeWallpaperInfoInUse) themeWallpaper;
                // The static path stores both arguments as given, so the sheet fallback leaves
                // applyType -1 and screenRange 3.
                themeWallpaperInUse.applyType = applyType;
                themeWallpaperInUse.screenRange = screenRange;
                // Same thread rule as the behavior path, posting a StaticWallpaperApplyTask
                // instead.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ThreadManager.getInstance().postRunnableToWorkThread(new StaticWallpaperApplyTask(helper, context, themeWallpaper, wallpaperActionCallback));
                } else {
                    helper.setStaticWallpaper(context, themeWallpaperInUse, wallpaperActionCallback);
                }
                break;
        }
    }

    /**
     * Continues a live wallpaper apply once the save to the edited theme reports back; success is
     * only logged, and the apply runs with the manager's fromApplySheet either way.
     */
    @Override
    public void onStateChanged(boolean success) {
        BehaviorWallpaperManager wallpaperManager = (BehaviorWallpaperManager) owner;
        Context context = (Context) target;
        ThemeWallpaperInfoInUse themeWallpaperInUse = (ThemeWallpaperInfoInUse) view;
        WallpaperApplyCallback wallpaperActionCallback = (WallpaperApplyCallback) extra;
        ThemeLog.debug("BehaviorWallpaperHelper", "saveToEditTheme complete: " + success);
        WallpaperApplyManager.applyLiveWallpaper(context, wallpaperManager.fromApplySheet, themeWallpaperInUse, wallpaperActionCallback);

    }

    @Override
    public void onMenuItemClick(int position, MenuItem2 item) {
        FeedbackMenuPopup popup = (FeedbackMenuPopup) owner;
        Context context = (Context) target;
        BannerCpdFeedBackCallback callback = (BannerCpdFeedBackCallback) view;
        String subName = (String) extra;

        // The popup closes first; an empty title then does nothing more. Otherwise, the title is
        // shown as a toast, and the callback gets 0 when the title equals the sub name in extra
        // and 1 otherwise.
        popup.dismiss();
        String title = item.title;
        if (!TextUtils.isEmpty(title)) {
            ToastUtils.showToast(context, title);
            if (callback != null) {
                callback.onAdFeedBackClicked(TextUtils.equals(title, subName) ? 0 : 1);
            }
        }

    }
}
