/*
 * Finds installed live-wallpaper services that are behavior wallpapers and caches them as a sorted
 * list of data beans. It also answers layout, title, preview and launch questions from that cache.
 * initBehaviorApkList asks the package manager for wallpaper services and builds one bean per
 * package through BehaviorApkDataBean.createModule. It fills in details by protocol version, sorts
 * by display order, and copies the result into availableBehaviorApks. The getters call that init
 * lazily when the cache is missing, and onRelease or resetBehaviorApsList drop the cache so the
 * next getter rebuilds it. The static behaviorTypes and beanByBehaviorType are refilled on each
 * rebuild, and the preview helpers build images on the io scheduler, then set them on the main
 * thread.
 */
package com.evmerel.theme.wallpaper.behavior;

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

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.evmerel.theme.wallpaper.behavior.BehaviorPaperItem;
import app.behavior.util.BehaviorWallpaperUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.common.VivoAnimationDrawable;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.wallpaper.bean.LocalBehaviorResData;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorWallpaperInfoBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.internal.operators.flowable.FlowableCreate;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.xmlpull.v1.XmlPullParserException;

import org.reactivestreams.Subscription;

/**
 * Description: 行为壁纸管理类
 */
public class BehaviorApksManager {
    private static final String TAG = "BehaviorApksManager";

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    public static volatile BehaviorApksManager instance;

    /**
     * Static and cleared at the start of each rebuild. The key is the bean's type at creation
     * time, which is before protocol-1 beans may overwrite it from local data. If two beans share
     * a type, the one scanned later replaces the earlier.
     */
    public static HashMap<Integer, BehaviorApkDataBean> beanByBehaviorType = new HashMap<>();
    /**
     * Gets one entry per bean processed in a rebuild, using the final type, so duplicate types
     * appear more than once.
     */
    public static ArrayList<Integer> behaviorTypes = new ArrayList<>();

    /**
     * Full list of discovered beans, sorted by displayOrderComparator. Null means it has not been
     * built or was released, and the getters treat null as a cue to rebuild.
     */
    public ArrayList<BehaviorApkDataBean> behaviorApkList = null;
    /**
     * Shallow copy of behaviorApkList, taken at the end of each rebuild. The two lists are
     * separate objects but share the same bean instances.
     */
    public ArrayList<BehaviorApkDataBean> availableBehaviorApks = null;

    /**
     * 获取 BehaviorApksManager 的单例对象
     * @return BehaviorApksManager 实例对象
     */
    public static BehaviorApksManager getInstance() {
        // The unsynchronized check keeps the common path lock-free. The second check inside the
        // lock stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (BehaviorApksManager.class) {
                if (instance == null) {
                    instance = new BehaviorApksManager();
                }
            }
        }
        return instance;
    }

    /**
     * Layout choices returned by getBehaviorLayoutType. Which one is picked depends on the bean
     * count, the protocol version and online support of the first bean.
     */
    public enum BEHAVIOR_LAYOUT_TYPE {DEFALUT, ONE_ALL_DISPLAY,
        ONE_LEFT_ONLINE_RIGHT, ONE_LEFT_ONE_RIGHT, ONE_LEFT_TWO_RIGHT, ONE_JUST_DISPLAY}

    /**
     * 排序比较器，按显示优先级降序排序；显示优先级未设置时默认行为壁纸包排在后面
     */
    public final static Comparator<BehaviorApkDataBean> displayOrderComparator = new Comparator<BehaviorApkDataBean>() {
        @Override
        public int compare(BehaviorApkDataBean beanA, BehaviorApkDataBean beanB) {
            // Null beans compare as equal, which leaves their relative order unchanged in the
            // sort.
            int result = 0;
            if (beanA != null && beanB != null) {
                // When either display order is unset (-1), the bean of the fixed default package
                // sorts after the other one whatever the numbers are. With orders 3 and -1, the
                // default package bean still goes last. If neither bean is that package, the
                // numeric comparison below decides.
                if (beanA.getDisplayOrder() == -1 || beanB.getDisplayOrder() == -1) {
                    if (TextUtils.equals("com.vivo.livewallpaper.behavior", beanA.getPkgName())) {
                        return 1;
                    } else if (TextUtils.equals("com.vivo.livewallpaper.behavior", beanB.getPkgName())) {
                        return -1;
                    }
                }

                // Sorts in descending order: with A=5 and B=3 this returns -1, so A comes first.
                // Equal orders return 0.
                if (beanA.getDisplayOrder() > beanB.getDisplayOrder()) {
                    result = -1;
                } else if (beanA.getDisplayOrder() < beanB.getDisplayOrder()) {
                    result = 1;
                }
            }
            return result;
        }
    };

    /**
     * 获取行为壁纸
     * @return 可用的行为壁纸列表
     */
    public ArrayList<BehaviorApkDataBean> getBehaviorApsList() {
        return availableBehaviorApks;
    }

    /**
     * 获取行为壁纸的布局类型
     * @return 布局类型
     */
    public BEHAVIOR_LAYOUT_TYPE getBehaviorLayoutType() {
        ThemeLog.d(TAG, "getBehaviorLayoutType start.");
        BEHAVIOR_LAYOUT_TYPE result = BEHAVIOR_LAYOUT_TYPE.DEFALUT;
        // Builds the cache on first use. A null context makes the init fall back to the
        // application context.
        if (behaviorApkList == null) {
            initBehaviorApkList(null);
        }

        if (behaviorApkList == null || behaviorApkList.size() == 0) {
            ThemeLog.d(TAG, "getBehaviorLayoutType return, no apk.");
            return result;
        }
        int protocolVersion = 1;
        boolean isSupportOnline = false;

        // The protocol version and online flag come only from the first bean, which after sorting
        // is the highest-priority one.
        if (behaviorApkList.get(0) != null) {
            protocolVersion = behaviorApkList.get(0).getProtocolVersion();
            isSupportOnline = behaviorApkList.get(0).isSupportOnline();
        }
        int size = behaviorApkList.size();
        ThemeLog.d(TAG, "getBehaviorLayoutType:size =" + size + " ;protocolVersion = " + protocolVersion + ",supportOnline=" + isSupportOnline);
        // For one bean, protocol 2 gives ONE_JUST_DISPLAY and any other version gives
        // ONE_ALL_DISPLAY. Either result is replaced by ONE_LEFT_ONLINE_RIGHT when the bean
        // supports online and its package name contains the default package string.
        if (size == 1) {
            if (protocolVersion == 2) {
                result = BEHAVIOR_LAYOUT_TYPE.ONE_JUST_DISPLAY;
            } else {
                result = BEHAVIOR_LAYOUT_TYPE.ONE_ALL_DISPLAY;
            }
            String pkgName = behaviorApkList.get(0).getPkgName();
            if (isSupportOnline && !TextUtils.isEmpty(pkgName) && pkgName.contains("com.vivo.livewallpaper.behavior")) {
                result = BEHAVIOR_LAYOUT_TYPE.ONE_LEFT_ONLINE_RIGHT;
            }
        } else if (size == 2) {
            if (behaviorApkList.get(0).isSupportOnline() || behaviorApkList.get(1).isSupportOnline()) {
                result = BEHAVIOR_LAYOUT_TYPE.ONE_LEFT_TWO_RIGHT;
            } else {
                result = BEHAVIOR_LAYOUT_TYPE.ONE_LEFT_ONE_RIGHT;
            }
        } else if (size > 2) {
            if (protocolVersion == 2) {
                result = BEHAVIOR_LAYOUT_TYPE.ONE_JUST_DISPLAY;
            }
        }
        ThemeLog.d(TAG, "getBehaviorLayoutType result is " + result);
        return result;
    }

    /**
     * 根据行为类型，获取行为标题
     * @param pOTaTypeId pOTaTypeId
     * @return 行为类型标题
     */
    public String getBehaviorTypeTitle(int pOTaTypeId) {

        // The list is rebuilt when it is null or empty. The first bean whose behavior type matches
        // supplies the name, and "" is returned when nothing matches.
        ArrayList<BehaviorApkDataBean> list = getBehaviorApsList();
        if (list == null || list.size() == 0) {
            initBehaviorApkList(null);
            list = getBehaviorApsList();
        }

        if (list != null && list.size() > 0) {
            for (BehaviorApkDataBean item : list) {
                if (item.getBehaviorType() == pOTaTypeId) {
                    return item.behaviortypeName;
                }
            }
        }

        return "";
    }

    /**
     * 初始化行为壁纸列表
     * @param context Context
     */
    public synchronized void initBehaviorApkList(Context context) {
        ThemeLog.d(TAG, "initBehaviorApkList");
        // A rebuild is skipped only when both lists already hold items. A scan that found nothing
        // leaves them empty, so every later call scans again.
        if (behaviorApkList != null && behaviorApkList.size() > 0
                && !CommonUtils2.getInstance().isListEmpty(availableBehaviorApks)) {
            ThemeLog.d(TAG, "initBehaviorApkList areadly init, return;");
            return;
        }

        // Both static collections are cleared before the scan, so no entries from an earlier scan
        // survive.
        behaviorApkList = new ArrayList<>();
        behaviorTypes.clear();
        beanByBehaviorType.clear();

        Context curContext = context;
        if (curContext == null) {
            curContext = ThemeApp.getInstance();
        }
        PackageManager packageManager = curContext.getPackageManager();

        // GET_META_DATA is requested because WallpaperInfo reads each service's wallpaper metadata
        // XML. That constructor throws XmlPullParserException when the metadata is bad.
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE);
        int flag = PackageManager.GET_META_DATA;
        List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(intent, flag);
        ThemeLog.d(TAG, "initBehaviorApkList resolveInfos.size = " + resolveInfos.size());

        for (ResolveInfo resolveInfo : resolveInfos) {
            // Each service is handled inside its own try block, so one bad entry is logged and
            // skipped without stopping the scan.
            try {
                WallpaperInfo wallpaperInfo = new WallpaperInfo(ThemeApp.getInstance(), resolveInfo);
                String pkgName = wallpaperInfo.getPackageName();
                String serviceName = wallpaperInfo.getServiceName();
                ThemeLog.d(TAG, "initBehaviorApkList pkgName = " + pkgName);
                BehaviorApkDataBean apkDataBean = BehaviorApkDataBean.createModule(ThemeApp.getInstance(), pkgName);
                // When createModule returns null, the service adds nothing to any list or map.
                if (apkDataBean != null) {
                    apkDataBean.setServiceName(serviceName);
                    if (isApkSupportMonster(pkgName)) {
                        apkDataBean.setIsSupportMonster(true);
                    }
                    beanByBehaviorType.put(apkDataBean.getBehaviorType(), apkDataBean);

                    int protocolVersion = apkDataBean.getProtocolVersion();
                    ThemeLog.d(TAG, "initBehaviorApkList protocolVersion = " + protocolVersion);
                    // Protocol 1 beans take extra fields from package metadata. Their behavior
                    // type comes from the first locally parsed wallpaper of the selected and
                    // applied set, if there is one.
                    if (protocolVersion < 2) {
                        // init more information of behavior wallpaper with information in metaData
                        BehaviorWallpaperUtils.initBehaviorWallpaperInfo(apkDataBean);

                        // 第一版适配方案，根据本地图层信息获取行为类型
                        // 获取该行为壁纸下所有图层信息
                        String resultString = BehaviorWallpaperUtils.getWallpaperMetadata(ThemeApp.getInstance(), apkDataBean.getAuthorite());
                        // 获取所有已apply的图层体系
                        int behaviorIds = BehaviorWallpaperUtils.getSelectedWallpaperAndApplied(ThemeApp.getInstance(), resultString);
                        ArrayList<LocalBehaviorResData> localWallpapers = JsonParserUtils.parseLocalBehaviorPapers(resultString, behaviorIds);
                        if (localWallpapers.size() > 0 && localWallpapers.get(0) != null) {
                            apkDataBean.setBehaviorType(localWallpapers.get(0).getBehaviorType());
                        }
                    } else {
                        // Beans of protocol 2 and above describe their preview animation in the
                        // config's previewAnim. With filePath "anim" and id 3, the map gets {3:
                        // "anim" + separator + DEFULT_FILE_NAME}, and one matching paper item is
                        // added.
                        BehaviorWallpaperInfoBean configInfo = apkDataBean.getWallpaperInfo();
                        ArrayList<BehaviorPaperItem> paperItemlist = new ArrayList<BehaviorPaperItem>();
                        if (configInfo != null) {
                            BehaviorWallpaperInfoBean.Images images = configInfo.previewAnim;
                            if (images != null) {
                                HashMap<Integer, String> previewImgsMap = new HashMap<Integer, String>();
                                // file path
                                String mFilePath = images.filePath + File.separator + ThemeConstants.DEFULT_FILE_NAME;
                                previewImgsMap.put(images.id, mFilePath);
                                // 图片图层信息
                                paperItemlist.add(new BehaviorPaperItem(images.id, mFilePath));

                                apkDataBean.setPreviewImgsMap(previewImgsMap);
                                apkDataBean.setBehaviorPaperItems(paperItemlist);
                                apkDataBean.setAnimCount(images.count);
                                apkDataBean.setAnimPath(images.filePath);
                                // The package the animation frames are read from depends on
                                // images.type. "assets" means the wallpaper's own package,
                                // "res_assets" means configInfo.resPkgName, and any other type
                                // leaves it unset.
                                if (TextUtils.equals(images.type, "assets")) {
                                    apkDataBean.setAnimsPkgName(pkgName);
                                } else if (TextUtils.equals(images.type, "res_assets")) {
                                    apkDataBean.setAnimsPkgName(configInfo.resPkgName);
                                }
                            }
                        }
                        // The preview package and info are set even when configInfo is null, so
                        // callers can see a null info.
                        apkDataBean.setPreviewImgsPkgName(pkgName);
                        apkDataBean.setInfo(configInfo);
                    }

                    behaviorTypes.add(apkDataBean.getBehaviorType());
                    // The contains check uses the bean's equals, so a duplicate is not added to
                    // the list. Its type is still appended to behaviorTypes above.
                    if (!behaviorApkList.contains(apkDataBean)) {
                        behaviorApkList.add(apkDataBean);
                    }
                }
            } catch (XmlPullParserException e) {
                ThemeLog.v(TAG, "getBehaviorPaperAuthorities XmlPullParserException on " + e.getMessage());
            } catch (Exception e) {
                ThemeLog.v(TAG, "getBehaviorPaperAuthorities Exception on " + e.getMessage());
            }
        }
        // Sorting here is what puts the highest-priority bean at index 0, which
        // getBehaviorLayoutType relies on.
        if (!CommonUtils2.getInstance().isListEmpty(behaviorApkList)) {
            Collections.sort(behaviorApkList, displayOrderComparator);
        }
        // ArrayList.clone copies only the list structure. Reordering one list leaves the other
        // alone, but changes to a bean are seen through both.
        availableBehaviorApks = (ArrayList<BehaviorApkDataBean>) behaviorApkList.clone();
    }

    /**
     * init wallpaper meta data and save to list
     */
    public void initData() {
        // Passes null so that the init falls back to the application context.
        this.initBehaviorApkList(null);
    }

    /**
     * Checks whether the package is the behavior wallpaper apk that supports monster wallpapers.
     *
     *  @param pkgName is package name.
     *  @return true if the package supports monster wallpapers.
     */
    public boolean isApkSupportMonster(String pkgName) {
        // True only for an exact match of one fixed package name. Any other name, including null,
        // returns false.
        if (TextUtils.equals("com.vivo.livewallpaper.behavioriqoo", pkgName)) {
            ThemeLog.d(TAG, "isApkSupportMonster true");
            return true;
        } else {
            ThemeLog.d(TAG, "isApkSupportMonster false");
            return false;
        }
    }

    /**
     * 检测是否存在行为壁纸
     * @return 存在返回true
     */
    public boolean isBehaviorApkExist() {
        // The list is rebuilt only when it is null. An empty list counts as "no behavior apk"
        // without scanning again.
        if (availableBehaviorApks == null) {
            initBehaviorApkList(null);
        }

        boolean exist = availableBehaviorApks != null && 0 != availableBehaviorApks.size();
        ThemeLog.d(TAG, "isBehaviorApkExist " + exist);

        return exist;
    }

    /**
     * 检测是否为lite版本并且无数据
     * @param data 数据体
     * @return true 表示lite版本并且无数据
     */
    public boolean isLiteAndEmptyRes(BehaviorApkDataBean data) {
        // A null bean counts as having no local resources. The hasLocalRes flag is only current
        // after checkBehaviorWallpaperHasLocalRes has run.
        return CommonUtils2.getInstance().isLite() && (data == null || !data.isHasLocalRes());
    }

    public static void setBitmapDrawableToView(ImageView imageView, Resources resources, Resources of, int previewImg) {
        ThemeLog.d(TAG, "setBitmapDrawableToView.");
        // "of" is the Resources that previewImg is decoded from, while "resources" sets the
        // density of the rounded drawable. Both must be non-null.
        if (imageView == null || resources == null || of == null) {
            ThemeLog.d(TAG, "setBitmapDrawableToView params is null");
            return;
        }
        // Emits a single rounded drawable and then completes. The decode and corner radius work
        // run off the main thread because of subscribeOn(io) below.
        FlowableOnSubscribe<RoundedBitmapDrawable> source = new FlowableOnSubscribe<RoundedBitmapDrawable>() {
            @Override
            public void subscribe(FlowableEmitter<RoundedBitmapDrawable> f2) throws Exception {
                Bitmap bitmap = BitmapFactory.decodeResource(of, previewImg);
                RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(resources, bitmap);
                rbd.setCornerRadius(DensityUtil.dp2px(ImageLoadUtils.BEHAVIOR_RADIUS));
                f2.onNext(rbd);
                f2.onComplete();
            }
        };
        // BUFFER keeps the emitted drawable until downstream asks for it. With only one item, this
        // just hands it over.
        BackpressureStrategy strategy = BackpressureStrategy.BUFFER;
        Objects.requireNonNull(strategy, "mode is null");
        new FlowableCreate<>(source, strategy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<RoundedBitmapDrawable>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests everything up front, since the source emits at most one item.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(RoundedBitmapDrawable drawable) {
                        ThemeLog.d(TAG, "setBitmapDrawableToView, onNext.");
                        // Runs on the main thread because of observeOn, which is needed to touch
                        // the ImageView.
                        imageView.setImageDrawable(drawable);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Decode or drawable failures end up here. The view keeps whatever image
                        // it had before.
                        ThemeLog.d(TAG, "setBitmapDrawableToView, onError "+throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        ThemeLog.d(TAG, "setBitmapDrawableToView, onComplete. ");
                    }
                });
    }

    /**
     * 检测并更新行为壁纸的资源是否本地已存储
     */
    public void checkBehaviorWallpaperHasLocalRes() {
        // When the list is missing or empty it is rebuilt once before the beans are checked.
        ArrayList<BehaviorApkDataBean> behaviorApsList = getBehaviorApsList();
        if (behaviorApsList == null || behaviorApsList.isEmpty()) {
           initData();
           behaviorApsList = getBehaviorApsList();
        }

        for (BehaviorApkDataBean apkBean : behaviorApsList) {
            int protocolVersion = apkBean.getProtocolVersion();
            // Protocol 1 beans count as having local resources when parsing the selected and
            // applied wallpaper metadata gives a non-empty list.
            if (protocolVersion < 2) {
                String metaData = BehaviorWallpaperUtils.getWallpaperMetadata(ThemeApp.getInstance(), apkBean.getAuthorite());
                int selectedWallpaperId = BehaviorWallpaperUtils.getSelectedWallpaperAndApplied(
                        ThemeApp.getInstance(), metaData);
                ArrayList<LocalBehaviorResData> localBehaviorPapers = JsonParserUtils.parseLocalBehaviorPapers(metaData, selectedWallpaperId);
                boolean hasLocalRes = localBehaviorPapers != null && !localBehaviorPapers.isEmpty();
                apkBean.setHasLocalRes(hasLocalRes);
            } else {
                // Newer protocols instead count rows in the local resource table for category 13
                // with this bean's behavior type, and one row or more means local resources exist.
                int downloadCount = ResDbUtils.queryCountInDB(ThemeApp.getInstance(), 13,
                        "behaviortype=?", new String[] {String.valueOf(apkBean.getBehaviorType())});
                boolean hasLocalRes = downloadCount > 0;
                apkBean.setHasLocalRes(hasLocalRes);
            }
        }
    }

    /**
     * 释放资源
     */
    public void onRelease() {
        ThemeLog.d(TAG, "onRelease");
        // Nothing happens unless behaviorApkList is non-null. clear() empties the main list
        // object, and the copy is only dropped, so its beans stay intact for anyone still holding
        // it.
        if (behaviorApkList != null) {
            behaviorApkList.clear();
            behaviorApkList = null;
            availableBehaviorApks = null;
        }
    }

    /**
     * 重置行为壁纸列表
     */
    public void resetBehaviorApsList() {
        // Drops both references without clearing anything. The static type collections keep their
        // contents until the next rebuild clears them.
        behaviorApkList = null;
        availableBehaviorApks = null;
    }

    /**
     * 设置行为壁纸预览图
     * @param previewImg 预览ImageView控件
     * @param behaviorApkDataBean 行为壁纸数据体
     */
    public void setAnimPreview(ImageView previewImg, BehaviorApkDataBean behaviorApkDataBean) {
        ThemeLog.d(TAG, "setAnimPreview.");
        if (previewImg == null || behaviorApkDataBean == null) {
            ThemeLog.d(TAG, "setAnimPreview params is null");
            return;
        }
        // Builds the animation drawable on the io scheduler. RxJava 2 emitters turn a null onNext
        // into an onError with a NullPointerException, so a null drawable shows up in onError and
        // the view keeps its image.
        FlowableOnSubscribe<VivoAnimationDrawable> source = new FlowableOnSubscribe<VivoAnimationDrawable>() {
            @Override
            public void subscribe(FlowableEmitter<VivoAnimationDrawable> emitter) throws Exception {
                VivoAnimationDrawable drawable = BehaviorWallpaperUtils.getBehaviorApkAnima(ThemeApp.getInstance(), behaviorApkDataBean);
                if (drawable == null) {
                    ThemeLog.d(TAG, "setAnimPreview drawable is null");
                }
                emitter.onNext(drawable);
                emitter.onComplete();
            }
        };
        BackpressureStrategy strategy = BackpressureStrategy.BUFFER;
        Objects.requireNonNull(strategy, "mode is null");
        new FlowableCreate<>(source, strategy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<VivoAnimationDrawable>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(VivoAnimationDrawable drawable) {
                        ThemeLog.v(TAG, "setAnimPreview onNext ! ");
                        if (drawable != null) {
                            previewImg.setImageDrawable(drawable);
                            // The animation is started after it is attached, so it plays inside
                            // the ImageView.
                            drawable.start();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ThemeLog.v(TAG, "setAnimPreview error on : " + throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        ThemeLog.v(TAG, "setAnimPreview onComplete ! ");
                    }
                });
    }

    /**
     * 设置标题
     * @param title 标题控件
     * @param dataBean 数据体
     */
    public void setTextStyle(TextView title, BehaviorApkDataBean dataBean) {
        ThemeLog.d(TAG, "setTextStyle.");
        if (title == null || dataBean == null || TextUtils.isEmpty(dataBean.getPkgName())) {
            ThemeLog.d(TAG, "view or dateBean null, return.");
            return;
        }
        // The fixed default package always gets a built-in string-resource title. Every other
        // package shows its behaviortypeName.
        if ("com.vivo.livewallpaper.behavior".equals(dataBean.getPkgName())) {
            title.setText(ThemeApp.getInstance().getResources().getString(R.string.behavior_flower_wallpaper));
        } else {
            title.setText(dataBean.behaviortypeName);
        }
    }

    /**
     * 点击预览
     * @param context 上下文
     * @param apkDataBean 数据体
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
            // For protocol 1, settingActivity is a class name inside pkg and the intent is
            // explicit. For later protocols it is an action string and the system resolves the
            // activity.
            if (apkDataBean.getProtocolVersion() < 2) {
                intent.setClassName(pkg, settingActivity);
            } else {
                intent.setAction(settingActivity);
            }
            intent.putExtra("requester", ThemeUtils.getBehaviorWallpaperFrom());
            // This overload always asks for preview item 1.
            intent.putExtra("preview_id", 1);
            intent.putExtra("innerId", 1);
            context.startActivity(intent);
        } catch (Exception e) {
            ThemeLog.e(TAG, "onClickBehaviorPreview error on :" + e.getMessage());
        }
    }

    /**
     * 点击预览
     * @param context 上下文
     * @param themeItem 数据体
     */
    public static void onClickBehaviorPreview(Context context, ThemeItem themeItem) {
        try {
            ThemeLog.d(TAG, "onClickBehaviorPreview");
            if (context == null || themeItem == null) {
                ThemeLog.d(TAG, "onClickBehaviorPreview, context or themeItem is null, return. context null is " + (context == null));
                return;
            }

            // Only category 13 items are handled, the same category value used in the local
            // resource count above.
            if (themeItem.getCategory() != 13) {
                ThemeLog.d(TAG, "onClickBehaviorPreview click item is not Behavior!");
                return;
            }

            // When the item has no setting action, one is looked up by behavior type and stored
            // back on the item, so later clicks reuse it. With no action found, nothing is
            // launched.
            if (TextUtils.isEmpty(themeItem.getSettingAction())) {
                String action = BehaviorWallpaperHelper.getInstance().getSettingAction(themeItem.getBehaviortype());
                if (TextUtils.isEmpty(action)) {
                    ThemeLog.d(TAG, "onClickBehaviorPreview getSettingAction is empty, return.  settingActivity is " +
                            themeItem.getName() + " -- " + themeItem.getInnerId());
                    return;
                }
                themeItem.settingAction(action);
            }

            Intent intent = new Intent(themeItem.getSettingAction());
            // Looks for an activity that handles the action. If none does and the item has both a
            // package and a service name, the intent becomes explicit, using the package and the
            // action string as the class name.
            List<ResolveInfo> result = context.getPackageManager().queryIntentActivities(intent, 0);
            if (result == null || result.size() == 0) {
                if (!TextUtils.isEmpty(themeItem.getPackageName())
                        && !TextUtils.isEmpty(themeItem.getServiceName())) {
                    intent.setComponent(new ComponentName(themeItem.getPackageName(), themeItem.getSettingAction()));
                }
            } else {
                intent.setAction(themeItem.getSettingAction());
            }

            intent.putExtra("requester", ThemeUtils.getBehaviorWallpaperFrom());
            // The item's innerId is sent as both preview_id and innerId.
            intent.putExtra("preview_id", themeItem.getInnerId());
            intent.putExtra("innerId", themeItem.getInnerId());
            context.startActivity(intent);
        } catch (Exception e) {
            ThemeLog.e(TAG, "onClickBehaviorPreview error on :" + e.getMessage());
        }
    }
}
