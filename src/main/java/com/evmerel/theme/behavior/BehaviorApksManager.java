/*
 * Finds the installed live-wallpaper services and builds a descriptor bean for each one the bean
 * factory accepts. The beans are cached in a sorted instance list and in two static lookups keyed
 * by behavior type. Most query methods run that scan lazily when the list is null or empty, so
 * callers need not call initData first; onRelease or resetBehaviorApsList makes the next query
 * scan again. The cached beans drive the choice of layout, the existence checks against the
 * resource database, title lookup and the local-resource flags. The static helpers build preview
 * drawables off the main thread, hand them to views on the main thread, and launch a wallpaper's
 * settings screen either by class name or by action, depending on its protocol version.
 */
package com.evmerel.theme.behavior;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import behaviorconfig.BehaviorConfig;
import theme.behavior.BehaviorWallpaperUtils;
import theme.behavior.PreviewPaperItem;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import app.wallpaper.BehaviorWallpaperManager;
import com.evmerel.theme.behavior.protocol.BehaviorWallpaperInfoBean;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.common.VivoAnimationDrawable;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.wallpaper.bean.LocalBehaviorResData;
import com.vivo.datashare.sport.query.StepQueryManager;
import com.vivo.datashare.sport.query.stepImpl.IStepProvider;

import app.fold.FoldScreenUtils;

import io.reactivex.BackpressureStrategy;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;


public class BehaviorApksManager {
    public static final String TAG = "BehaviorApksManager";
    /**
     * Created on first use by getInstance; the instance methods keep their state on this object.
     */
    public static BehaviorApksManager instance = null;
    /**
     * Keyed by the behavior type read just after the bean is created, before older-protocol beans
     * may have that type replaced from their metadata. A later bean with the same type replaces
     * the earlier entry.
     */
    public static HashMap<Integer, BehaviorApkDataBean> apkDataBeans = new HashMap();
    /**
     * Null means not scanned yet. Most callers also rescan when the list is empty, not only when
     * it is null.
     */
    public ArrayList<BehaviorApkDataBean> behaviorApks = null;
    /**
     * One entry is appended per accepted bean, so duplicates are possible. It holds the final
     * behavior type of each bean and is cleared at the start of every full scan.
     */
    public static ArrayList<Integer> behaviorTypes = new ArrayList();
    /**
     * Built lazily by queryTodayStep from the first context it receives.
     */
    public IStepProvider stepProvider;

    /**
     * The value is chosen by getBehaviorLayoutType from the number of cached beans, the first
     * bean's protocol version and online support.
     */
    public enum BEHAVIOR_LAYOUT_TYPE {
        DEFALUT,// 一个都没有
        ONE_ALL_DISPLAY,// 只有一个，全显示
        ONE_LEFT_ONLINE_RIGHT,// 只有一个且支持在线，显示在线相关信息
        ONE_LEFT_ONE_RIGHT,// 第一个，第二个均为本地壁纸
        ONE_LEFT_TWO_RIGHT,
        ONE_JUST_DISPLAY// 只显示第一个的图片文字，作为入口
    }

    /**
     * Sorts a higher display order first. When either order is -1, a bean with the package name
     * compared below is placed after the other bean, whatever the numbers. Example: orders 3 and 5
     * give +1, so the bean with 5 comes first. A bean with order -1 that is not that package falls
     * through to the numeric test and sorts after any non-negative order.
     */
    public final static Comparator<BehaviorApkDataBean> displayOrderComparator = new Comparator<BehaviorApkDataBean>() {
        @Override
        public int compare(BehaviorApkDataBean b1, BehaviorApkDataBean b2) {
            // Null beans compare as equal instead of throwing.
            if (b1 == null || b2 == null) {
                return 0;
            }
            if (b1.getDisplayOrder() == -1 || b2.getDisplayOrder() == -1) {
                if (TextUtils.equals("com.vivo.livewallpaper.behavior", b1.getPkgName())) {
                    return +1;
                } else if (TextUtils.equals("com.vivo.livewallpaper.behavior", b2.getPkgName())) {
                    return -1;
                }
            }
            if (b1.getDisplayOrder() > b2.getDisplayOrder()) {
                return -1;
            } else if (b1.getDisplayOrder() < b2.getDisplayOrder()) {
                return +1;
            }

            return 0;
        }
    };

    public static BehaviorApksManager getInstance() {
        if (null == instance) {
            // Locking on the class makes threads that both saw null create only one instance.
            synchronized (BehaviorApksManager.class) {
                if (null == instance) {
                    instance = new BehaviorApksManager();
                }
            }
        }

        return instance;
    }

    /**
     * Empties and drops the list so the next lazy query scans again. The static map and type list
     * keep their contents until that scan clears them.
     */
    public void onRelease() {
        ThemeLog.d(TAG, "onRelease");

        if (behaviorApks != null) {
            behaviorApks.clear();
            behaviorApks = null;
        }
    }

    public ArrayList<BehaviorApkDataBean> getBehaviorApsList() {
        return behaviorApks;
    }

    /**
     * Unlike onRelease, this only drops the reference, so a list already returned by
     * getBehaviorApsList keeps its beans.
     */
    public void resetBehaviorApsList() {
        behaviorApks = null;
    }

    public void initData() {
        // A null context makes the scan use the application instance.
        initBehaviorApkList(null);
    }

    /**
     * Synchronized so that lazy callers on several threads cannot scan at the same time. The early
     * return applies only to a non-empty list, so a device with no matching services rescans on
     * every call.
     */
    public synchronized void initBehaviorApkList(Context context) {
        ThemeLog.d(TAG, "initBehaviorApkList");
        if (behaviorApks != null && behaviorApks.size() > 0) {
            ThemeLog.d(TAG, "initBehaviorApkList areadly init, return;");
            return;
        }

        // A fresh list and cleared statics keep entries from an earlier scan from surviving into
        // this one.
        behaviorApks = new ArrayList<BehaviorApkDataBean>();
        behaviorTypes.clear();
        apkDataBeans.clear();
        // The context only supplies the PackageManager; WallpaperInfo parsing and bean creation
        // below always use the application instance.
        Context temp = context == null ? ThemeApp.getInstance() : context;
        Intent it = new Intent(WallpaperService.SERVICE_INTERFACE);
        // GET_META_DATA is required because the WallpaperInfo constructor reads the service's
        // wallpaper metadata.
        List<ResolveInfo> resolveInfos = temp.getPackageManager().queryIntentServices(it, PackageManager.GET_META_DATA);
        ThemeLog.d(TAG, "initBehaviorApkList resolveInfos.size = " + resolveInfos.size());

        Iterator<ResolveInfo> iterator = resolveInfos.iterator();
        while (iterator.hasNext()) {
            // The try sits inside the loop, so a package that fails to parse skips only its own
            // entry and the scan goes on.
            try {
                ResolveInfo info = iterator.next();
                // The platform constructor parses the service's wallpaper XML and throws
                // XmlPullParserException when it is malformed.
                WallpaperInfo wpservice = new WallpaperInfo(ThemeApp.getInstance(), info);
                String pkgName = wpservice.getPackageName();
                String serviceName = wpservice.getServiceName();
                ThemeLog.d(TAG, "initBehaviorApkList pkgName = " + pkgName);

                // A null result means the package is not handled as a behavior wallpaper, and it
                // is left out of every collection.
                BehaviorApkDataBean apkDataBean = BehaviorApkDataBean.createModule(ThemeApp.getInstance(), pkgName);
                if (apkDataBean != null) {
                    apkDataBean.setServiceName(serviceName);
                    if (isApkSupportMonster(pkgName)) {
                        apkDataBean.setIsSupportMonster(true);
                    }

                    apkDataBeans.put(apkDataBean.getBehaviorType(), apkDataBean);
                    int protocolVersion = apkDataBean.getProtocolVersion();
                    ThemeLog.d(TAG, "initBehaviorApkList protocolVersion = " + protocolVersion);
                    // Older protocol: the metadata JSON is read through the bean's content
                    // authority. The first parsed local paper, when present, supplies the behavior
                    // type that replaces the bean's own.
                    if (protocolVersion < BehaviorConfig.ACTION_PROTOCOL_VERSION) {
                        BehaviorWallpaperUtils.initBehaviorWallpaperInfo(apkDataBean);
                        String metaJson = BehaviorWallpaperUtils.getWallpaperMetadata(ThemeApp.getInstance(), apkDataBean.getAuthorite());
                        int selectItem = BehaviorWallpaperUtils.getSelectedWallpaperAndApplied(ThemeApp.getInstance(), metaJson);
                        ArrayList<LocalBehaviorResData> localBehaviorResDatas = JsonParserUtils.parseLocalBehaviorPapers(metaJson, selectItem);
                        // An empty parse result leaves the type from the bean factory in place.
                        if (localBehaviorResDatas.size() > 0 && localBehaviorResDatas.get(0) != null) {
                            apkDataBean.setBehaviorType(localBehaviorResDatas.get(0).getBehaviorType());
                        }
                    } else {
                        // Newer protocol: the preview comes from a single animation entry in the
                        // wallpaper info. For example, filePath "anim" and id 2 give the map {2:
                        // "anim" + separator + default file name} and one preview item built from
                        // the same pair.
                        BehaviorWallpaperInfoBean infoBean = apkDataBean.getWallpaperInfo();
                        ArrayList<PreviewPaperItem> behaviorPaperItems = new ArrayList<PreviewPaperItem>();
                        if (infoBean != null) {
                            BehaviorWallpaperInfoBean.Images animInfo = infoBean.previewAnim;
                            if (animInfo != null) {
                                Map<Integer, String> previewItemImgUriMap = new HashMap<Integer, String>();
                                String previewImgUrl = animInfo.filePath + File.separator + ThemeConstants.DEFULT_FILE_NAME;
                                previewItemImgUriMap.put(animInfo.id, previewImgUrl);
                                behaviorPaperItems.add(new PreviewPaperItem(animInfo.id, previewImgUrl));

                                apkDataBean.setPreviewImgsMap(previewItemImgUriMap);
                                apkDataBean.setBehaviorPaperItems(behaviorPaperItems);
                                apkDataBean.setAnimCount(animInfo.count);
                                apkDataBean.setAnimPath(animInfo.filePath);
                                // "assets" means the animation frames live in the wallpaper's own
                                // package and "res_assets" in the info's resource package. Any
                                // other type leaves the animation package unset.
                                if (TextUtils.equals(animInfo.type, "assets")) {
                                    apkDataBean.setAnimsPkgName(pkgName);
                                } else if (TextUtils.equals(animInfo.type, "res_assets")) {
                                    apkDataBean.setAnimsPkgName(infoBean.resPkgName);
                                }
                            }
                        }

                        // This is set even when the info bean is null, so the preview package
                        // always names the wallpaper package.
                        apkDataBean.setPreviewImgsPkgName(pkgName);
                        apkDataBean.setInfo(infoBean);
                    }

                    // The type is added after any reassignment, so this list can differ from the
                    // keys of apkDataBeans.
                    behaviorTypes.add(apkDataBean.getBehaviorType());
                    // contains uses the bean's equals, so a bean equal to one already listed is
                    // not added twice.
                    if (!behaviorApks.contains(apkDataBean)) {
                        behaviorApks.add(apkDataBean);
                    }
                }
            } catch (XmlPullParserException e) {
                ThemeLog.v(TAG, "getBehaviorPaperAuthorities XmlPullParserException on " + e.getMessage());
            } catch (Exception e) {
                ThemeLog.v(TAG, "getBehaviorPaperAuthorities Exception on " + e.getMessage());
            }
        }

        // Disp by order
        Collections.sort(behaviorApks, displayOrderComparator);
    }

    /**
     * Only this one exact package name counts as supporting the feature.
     */
    public boolean isApkSupportMonster(String pkgName) {
        if (TextUtils.equals("com.vivo.livewallpaper.behavioriqoo", pkgName)) {
            ThemeLog.d(TAG, "isApkSupportMonster true");
            return true;
        }

        ThemeLog.d(TAG, "isApkSupportMonster false");
        return false;
    }

    /**
     * One bean gives ONE_JUST_DISPLAY for the action protocol and ONE_ALL_DISPLAY otherwise, and
     * ONE_LEFT_ONLINE_RIGHT overrides either when it supports online and its package contains the
     * online keyword. Two beans give ONE_LEFT_ONE_RIGHT when neither supports online, else
     * ONE_LEFT_TWO_RIGHT. Three or more give ONE_JUST_DISPLAY only for the action protocol.
     */
    public BEHAVIOR_LAYOUT_TYPE getBehaviorLayoutType() {
        ThemeLog.d(TAG, "getBehaviorLayoutType start.");

        BEHAVIOR_LAYOUT_TYPE result = BEHAVIOR_LAYOUT_TYPE.DEFALUT;
        // Only a null list triggers the scan here; an empty list returns DEFALUT without
        // rescanning.
        if (behaviorApks == null) {
            initBehaviorApkList(null);
        }

        if (behaviorApks == null || behaviorApks.size() == 0) {
            ThemeLog.d(TAG, "getBehaviorLayoutType return, no apk.");
            return result;
        }

        BehaviorApkDataBean bDataBean = behaviorApks.get(0);
        // A null first bean is treated as protocol 1 and not online.
        int protocolVersion = bDataBean == null ? 1 : bDataBean.getProtocolVersion();
        boolean isSupportOnline = bDataBean == null ? false : bDataBean.isSupportOnline();
        int size = behaviorApks.size();
        ThemeLog.d(TAG, "getBehaviorLayoutType:size =" + size + " ;protocolVersion = "+protocolVersion + ",supportOnline="+isSupportOnline);

        if (size == 1) {
            if (protocolVersion == BehaviorConfig.ACTION_PROTOCOL_VERSION) {
                result = BEHAVIOR_LAYOUT_TYPE.ONE_JUST_DISPLAY;
            } else {
                result = BEHAVIOR_LAYOUT_TYPE.ONE_ALL_DISPLAY;
            }

            String pkg = behaviorApks.get(0).getPkgName();
            if (isSupportOnline && !TextUtils.isEmpty(pkg) && pkg.contains(BehaviorConfig.ONLINE_PKG_KEYWORD)) {
                result = BEHAVIOR_LAYOUT_TYPE.ONE_LEFT_ONLINE_RIGHT;
            }
        } else if (size == 2) {
            if (!behaviorApks.get(0).isSupportOnline() && !behaviorApks.get(1).isSupportOnline()) {
                result = BEHAVIOR_LAYOUT_TYPE.ONE_LEFT_ONE_RIGHT;
            } else {
                result = BEHAVIOR_LAYOUT_TYPE.ONE_LEFT_TWO_RIGHT;
            }
        } else if (size > 2) {
            if (protocolVersion == BehaviorConfig.ACTION_PROTOCOL_VERSION) {
                result = BEHAVIOR_LAYOUT_TYPE.ONE_JUST_DISPLAY;
            }
        }
        ThemeLog.d(TAG, "getBehaviorLayoutType result is " + result);
        return result;
    }

    /**
     * Returns true only when the resource database has a behavior row for the product and inner
     * id, and the cached list holds a bean whose behavior type equals productId.
     */
    public boolean isBehaviorWallPaperExists(int productId, int innerId) {
        // Inner id 0 for product 1 is replaced by the sub-wallpaper currently selected through
        // that bean's authority. This happens only when the static map is already filled, because
        // this check runs before any lazy scan.
        if (innerId == 0 && productId == 1 && !apkDataBeans.isEmpty()) {
            BehaviorApkDataBean dataBean = apkDataBeans.get(productId);
            if (dataBean != null) {
                String authority = dataBean.getAuthorite();
                innerId = BehaviorWallpaperUtils.getSelectedSubWallpaper(ThemeApp.getInstance(), authority);
            }
        }

        // 13: behavior wallpaper category
        boolean isBehaviorWallPaperExistsInDb = ResDbUtils.queryResExistByBehavior(ThemeApp.getInstance(),
                13, productId, innerId);

        ThemeLog.d(TAG, "isBehaviorWallPaperExists() isBehaviorWallPaperExistsInDb: " + isBehaviorWallPaperExistsInDb);

        if (isBehaviorWallPaperExistsInDb == false) {
            ThemeLog.d(TAG, "isBehaviorWallPaperExists() isBehaviorWallPaperExistsInDb is false");
            return false;
        }

        // The scan runs only after the database check has passed, and again when the cached list
        // is empty.
        ArrayList<BehaviorApkDataBean> beanlist = getBehaviorApsList();
        if (beanlist == null || beanlist.isEmpty()) {
            initBehaviorApkList(null);
            beanlist = getBehaviorApsList();
        }

        if (beanlist != null && !beanlist.isEmpty()) {
            // The product id is matched against each bean's behavior type.
            for (int i = 0; i < beanlist.size(); i++) {
                if (beanlist.get(i).getBehaviorType() == productId) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setAnimPreview(ImageView view, BehaviorApkDataBean bean) {
        // Uses the shared behavior corner radius from ImageLoadUtils.
        setAnimPreview(view, bean, ImageLoadUtils.BEHAVIOR_RADIUS);
    }

    /**
     * 循环动作设置 动画drawable
     */
    public void setAnimPreview(final ImageView view, final BehaviorApkDataBean bean, final int cornerRadius) {
        ThemeLog.d(TAG, "setAnimPreview.");
        if (view == null || bean == null) {
            ThemeLog.d(TAG, "setAnimPreview params is null");
            return;
        }
        // The drawable is built on an io thread and delivered on the main thread. In RxJava 2, a
        // null passed to onNext is turned into an error, so a missing drawable ends in the onError
        // log rather than in onNext.
        Flowable.create(new FlowableOnSubscribe<VivoAnimationDrawable>() {
            @Override
            public void subscribe(FlowableEmitter<VivoAnimationDrawable> e) throws Exception {
                VivoAnimationDrawable drawable = BehaviorWallpaperUtils.getBehaviorApkAnima(ThemeApp.getInstance(), bean);
                if (null == drawable) {
                    ThemeLog.d(TAG, "setAnimPreview drawable is null");
                } else {
                    drawable.setCornerRadius(cornerRadius);
                }
                e.onNext(drawable);
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<VivoAnimationDrawable>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requesting without bound lets the single item flow at once; the backpressure
                // strategy has nothing to buffer.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(VivoAnimationDrawable drawable) {
                ThemeLog.v(TAG, "setAnimPreview onNext ! ");
                if (drawable != null) {
                    // Posting runs after the view's pending work. The attachment check keeps a
                    // view that has left the window from getting and starting the animation.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view.isAttachedToWindow()) {
                                view.setImageDrawable(drawable);
                                drawable.start();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable t) {
                ThemeLog.v(TAG, "setAnimPreview error on : " + t.getMessage());
            }

            @Override
            public void onComplete() {
                ThemeLog.v(TAG, "setAnimPreview onComplete ! ");
            }
        });
    }

    /**
     * 取消动画
     */
    public void cancelAnimPreview(final ImageView imgView) {
        ThemeLog.d(TAG, "cancelAnimPreview.");
        if (imgView == null) {
            ThemeLog.d(TAG, "cancelAnimPreview imgview is null");
            return;
        }
        // Clears any view Animation set on the image view.
        imgView.clearAnimation();
    }

    public void setTextStyle(TextView text, BehaviorApkDataBean dataBean) {
        ThemeLog.d(TAG, "setTextStyle.");
        if (text == null || dataBean == null || TextUtils.isEmpty(dataBean.getPkgName())) {
            ThemeLog.d(TAG, "view or dateBean null, return.");
            return;
        }
        // This one package gets a fixed localized title; every other package shows its bean's type
        // name.
        if ("com.vivo.livewallpaper.behavior".equals(dataBean.getPkgName())) {
            text.setText(ThemeApp.getInstance().getResources().getString(R.string.behavior_flower_wallpaper));
        } else {
            text.setText(dataBean.behaviortypeName);
        }
    }

    /**
     * Uses the shared behavior corner radius.
     */
    public static void setBitmapDrawableToView(final ImageView view, Resources viewResources, Resources bitmapResources, int pictureId) {
        setBitmapDrawableToView(view, viewResources, bitmapResources, pictureId, ImageLoadUtils.BEHAVIOR_RADIUS);
    }

    public static void setBitmapDrawableToView(final ImageView view, Resources viewResources, Resources bitmapResources, int pictureId, final int dpRadius) {
        // Decoding runs on the calling thread, and only the drawable wrapping is moved to a
        // background thread. A resource that cannot be decoded yields null and stops at the
        // parameter check.
        Bitmap bitmap = BitmapFactory.decodeResource(bitmapResources, pictureId);
        setBitmapDrawableToView(view, viewResources, bitmap, dpRadius);
    }

    /**
     * The radius is given in dp and converted to pixels before it is applied.
     */
    public static void setBitmapDrawableToView(final ImageView view, final Resources resources, final Bitmap bitmap, final int dpRadius) {
        ThemeLog.d(TAG, "setBitmapDrawableToView.");
        if (view == null || resources == null || bitmap == null) {
            ThemeLog.d(TAG, "setBitmapDrawableToView params is null");
            return;
        }
        Flowable.create(new FlowableOnSubscribe<RoundedBitmapDrawable>() {
            @Override
            public void subscribe(FlowableEmitter<RoundedBitmapDrawable> e) throws Exception {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
                // DensityUtil converts dp to pixels; RoundedBitmapDrawable takes the radius in
                // pixels.
                drawable.setCornerRadius(DensityUtil.dp2px(dpRadius));
                e.onNext(drawable);
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<RoundedBitmapDrawable>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(RoundedBitmapDrawable drawable) {
                        if (drawable != null) {
                            view.setImageDrawable(drawable);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ThemeLog.d(TAG, "setBitmapDrawableToView, onError " + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        ThemeLog.d(TAG, "setBitmapDrawableToView, onComplete. ");
                    }
                });
    }

    /**
     * All failures, including a missing target activity, are only logged, so a click that cannot
     * be handled does nothing.
     */
    public static void onClickBehaviorPreview(Context context, BehaviorApkDataBean apkDataBean) {
        try {
            ThemeLog.d(TAG, "onClickBehaviorPreview");
            if (context == null || apkDataBean == null) {
                ThemeLog.d(TAG, "onClickBehaviorPreview, context or apkDataBean is null, return. context null is " + (context == null));
                return;
            }
            String pkg = apkDataBean.getPkgName();
            String settingActivity = apkDataBean.getSettingActivity();
            if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(settingActivity)) {
                ThemeLog.d(TAG, "onClickBehaviorPreview pkg or settingActivity is empty, return. pkg is "
                        + pkg + " , settingActivity is " + settingActivity);
                return;
            }

            Intent intent = new Intent();
            // Older protocols name an explicit activity class in the wallpaper package. Newer ones
            // treat the same string as an intent action.
            if (apkDataBean.getProtocolVersion() < BehaviorConfig.ACTION_PROTOCOL_VERSION) {
                intent.setClassName(pkg, settingActivity);
            } else {
                intent.setAction(settingActivity);
            }
            intent.putExtra("requester", ThemeUtils.getBehaviorWallpaperFrom());
            // This path always opens preview and inner id 1.
            intent.putExtra("preview_id", 1);
            intent.putExtra("innerId", 1);

            // The intent goes through FoldScreenUtils before the activity starts.
            FoldScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(context, intent);

            context.startActivity(intent);
        } catch (Exception e) {
            ThemeLog.v(TAG, "onClickBehaviorPreview error on :" + e.getMessage());
        }
    }

    /**
     * 新的协议，直接点击直接跳转到设置界面
     */
    public static void onClickBehaviorPreview(Context context, ThemeItem themeItem) {
        onClickBehaviorPreview(context, themeItem, null);
    }

    /**
     * Used for category 13 items. The settings action is filled in lazily, the activity is
     * resolved by action with a package fallback, and the screen is started for a result with
     * request code 102.
     */
    public static void onClickBehaviorPreview(Context context, ThemeItem themeItem, ResListUtils.ResListInfo resInfo) {
        try {
            ThemeLog.d(TAG, "onClickBehaviorPreview OS40");
            if (context == null || themeItem == null) {
                ThemeLog.d(TAG, "onClickBehaviorPreview OS40, context or themeItem is null, return. context null is " + (context == null));
                return;
            }

            //容错  进行判断点击的是否是行为科学资源
            if(themeItem.getCategory() != 13){
                ThemeLog.d(TAG, "onClickBehaviorPreview OS40 click item is not Behavior!");
                return;
            }

            if(TextUtils.isEmpty(themeItem.getSettingAction())){
                // The action is looked up by behavior type and written back to the item, so later
                // clicks on the same item skip the lookup.
                String settingActivity = BehaviorWallpaperManager.getInstance().getSettingAction(themeItem.getBehaviortype());
                if(TextUtils.isEmpty(settingActivity)){
                    ThemeLog.d(TAG, "onClickBehaviorPreview OS40 getSettingAction is empty, return.  settingActivity is " +themeItem.getName() + " -- " + themeItem.getInnerId());
                    return;
                }
                themeItem.settingAction(settingActivity);
            }

            Intent intent = new Intent(themeItem.getSettingAction());
            List<ResolveInfo> result = context.getPackageManager().queryIntentActivities(intent, 0);
            //容错处理，查询不到时按目标服务包名设置
            if(result == null || result.size() == 0){
                if(!TextUtils.isEmpty(themeItem.getPackageName()) && !TextUtils.isEmpty(themeItem.getServiceName())){
                    intent.setComponent(new ComponentName(themeItem.getPackageName(), themeItem.getSettingAction()));
                }
            }else{
                intent.setAction(themeItem.getSettingAction());
            }

            intent.putExtra("requester", ThemeUtils.getBehaviorWallpaperFrom());
            intent.putExtra("preview_id", themeItem.getInnerId());
            intent.putExtra("innerId", themeItem.getInnerId());
            // editFrom is 1 for items from the system's local source and the resource info's own
            // value otherwise. It is sent only when theme editing is supported and resource info
            // was given.
            if (resInfo != null && ThemeUtils.supportEditTheme()) {
                int editFrom;
                if (ThemeUtils.isFromSystemLocal(resInfo)) {
                    editFrom = 1;
                } else {
                    editFrom = resInfo.galleBexForm;
                }
                intent.putExtra("editFrom", editFrom);
                ThemeLog.d(TAG, "onClickBehaviorPreview click editFrom =" + resInfo.galleBexForm);
            }
            // This binds the first resolved activity to the intent, whichever branch above built
            // it.
            resolveAndBindComponent(context, intent);

            // The context must be an Activity; any other context makes the cast throw, and the
            // catch below only logs it.
            AndroidFeatureAdapterUtils.safelyStartActivityForResult((Activity) context, intent, 102);
        } catch (Exception e) {
            ThemeLog.v(TAG, "onClickBehaviorPreview OS40 error on :" + e.getMessage());
        }
    }

    /**
     * Makes the intent explicit with the first activity that resolves it. When nothing resolves,
     * the intent is left unchanged and the fold-screen step is skipped.
     */
    public static void resolveAndBindComponent(Context mContext, Intent intent) {
        List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
        if (resolveInfos == null || resolveInfos.size() == 0 || resolveInfos.get(0) == null) {
            ThemeLog.i(TAG, "empty info ");
            return;
        }
        android.content.pm.ActivityInfo activityInfo = resolveInfos.get(0).activityInfo;
        if (activityInfo != null) {
            intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));

            FoldScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(mContext, intent);
        }
    }

    /**
     * Returns the type name of the first cached bean with that behavior type, or an empty string
     * when none matches.
     */
    public String getBehaviorTypeTitle(int behaviorType) {
        ArrayList<BehaviorApkDataBean> beanlist = getBehaviorApsList();
        if (beanlist == null || beanlist.size() == 0) {
            initBehaviorApkList(null);
            beanlist = getBehaviorApsList();
        }

        if (null != beanlist && beanlist.size() > 0) {
            for (BehaviorApkDataBean beans : beanlist) {
                if (beans.getBehaviorType() == behaviorType) {
                    return beans.behaviortypeName;
                }
            }
        }
        return "";
    }

    /**
     * The provider is created once, so contexts passed on later calls are ignored.
     */
    public int queryTodayStep(Context context) {
        if (stepProvider == null) {
            stepProvider = new StepQueryManager(context);
        }
        return stepProvider.queryTodayStep();
    }

    /**
     * Triggers a lazy scan when the list is null or empty, then reports whether any bean was
     * found.
     */
    public boolean isBehaviorApkExist() {
        if ((behaviorApks == null) || (behaviorApks.size() == 0)) {
            initBehaviorApkList(null);
        }

        boolean isExist = (behaviorApks != null && behaviorApks.size() != 0);
        ThemeLog.d(TAG, "isBehaviorApkExist " + isExist);

        return isExist;
    }

    /**
     * Lite 机型且无本地壁纸
     */
    public boolean isLiteAndEmptyRes(BehaviorApkDataBean dataBean) {
        // True on lite devices when there is no bean or the bean has no local resources. The flag
        // comes from checkBehaviorWallpaperHasLocalRes, so that should run first for a current
        // answer.
        return CommonUtils2.getInstance().isLite() && (dataBean == null || !dataBean.isHasLocalRes());
    }

    /**
     * Refreshes each cached bean's local-resource flag, scanning first when the list is null or
     * empty.
     */
    public void checkBehaviorWallpaperHasLocalRes() {
        ArrayList<BehaviorApkDataBean> beanlist = getBehaviorApsList();
        if (beanlist == null || beanlist.isEmpty()) {
            initData();
            beanlist = getBehaviorApsList();
        }

        for (BehaviorApkDataBean apkDataBean : beanlist) {
            // Older protocols are checked through the wallpaper's own metadata; newer ones by
            // counting category 13 rows in the resource database with the bean's behavior type.
            if (apkDataBean.getProtocolVersion() < BehaviorConfig.ACTION_PROTOCOL_VERSION) {
                String metaJson = BehaviorWallpaperUtils.getWallpaperMetadata(ThemeApp.getInstance(), apkDataBean.getAuthorite());
                int selectItem = BehaviorWallpaperUtils.getSelectedWallpaperAndApplied(ThemeApp.getInstance(), metaJson);
                ArrayList<LocalBehaviorResData> localBehaviorResDatas = JsonParserUtils.parseLocalBehaviorPapers(metaJson, selectItem);
                // True only when the parse result is non-null and non-empty and its first paper
                // holds at least one theme item.
                boolean isHasLocal = !(localBehaviorResDatas == null || localBehaviorResDatas.isEmpty()
                || localBehaviorResDatas.get(0).getThemeItems().isEmpty());
                apkDataBean.setHasLocalRes(isHasLocal);
            } else {
                int queryCount = ResDbUtils.queryCountInDB(ThemeApp.getInstance(), 13,
                        "behaviortype=?", new String[]{String.valueOf(apkDataBean.getBehaviorType())});
                // For example, a count of 0 rows sets the flag to false and 3 rows set it to true.
                boolean isHasLocal = queryCount > 0;
                apkDataBean.setHasLocalRes(isHasLocal);
            }
        }
    }
}
