/*
 * Gathers the entrance screen's local combined-theme list, indexes the entrance for settings
 * search, launches the entrance and related settings screens, loads and composes wallpaper
 * previews, animates press feedback on entrance cards, and answers window-shape questions such as
 * split, freeform and single-column layout. The list path starts in getLocalGalleBex, which asks
 * the bound theme service for local items through a callback and puts an optional placeholder item
 * in front. It then hands one flat list to a DataLoadCallback, and failures or the ten-second
 * timeout arrive there as an empty list. Press animations keep one down and one up animator per
 * view in two weak maps, and each direction starts from the other's current values. Many platform
 * queries go through reflection and fall back to a default value when it fails.
 */
package com.evmerel.theme.entrance.util;

import app.task.SearchIndexProvider;
import android.animation.ArgbEvaluator;
import io.reactivex.Observable;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.SearchIndexableData;
import android.text.TextUtils;
import android.util.Size;
import android.view.DisplayInfo;
import android.view.View;
import android.view.Window;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import com.evmerel.individualize.search.Indexable;
import com.evmerel.individualize.service.EditeThemeAbilityService;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.entrance.R;
import com.evmerel.theme.entrance.bean.EntranceViewInfo;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vivo.common.blur.BlurRenderView;

import annotation.AutoRegisterModule;
import cachekey.ObjectSignature;
import video.player.DataLoadCallback;
import app.format.ColorUtils;
import app.fold.FoldScreenUtils;
import app.resource.ResourceReadyCallback;
import search.index.BaseSearchIndex;
import search.index.SearchIndexableRaw;
import search.index.SearchIndexableSite;
import app.service.RouteNavigator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, including the nested callback class, so callers use it without an
 * instance.
 */
@AutoRegisterModule
public class SettingEntranceUtil {
    private static final String TAG = "SettingEntranceUtil";

    /**
     * Target class shared by the search index entry and both site maps, so the search result and
     * the breadcrumb parent lead to the same screen.
     */
    private static final String SETTING_ENTRANCE_CLASS_NAME = "com.evmerel.theme.entrance.SettingEntranceActivity";
    /**
     * Action placed into the search entries together with the class name above.
     */
    private static final String SETTING_ENTRANCE_INTENT_ACTION = "com.vivo.action.theme.setting.entrance";
    
    /**
     * One cubic curve shared by the down and up press animators so both directions ease alike.
     */
    private static final Interpolator sDownAndUpInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
    /**
     * Down animators cached per view and reused across presses; clearAnimator removes and cancels
     * an entry.
     */
    private static final WeakHashMap<View, ValueAnimator> sDownAnimatorMap = new WeakHashMap<View, ValueAnimator>();
    /**
     * Up counterpart of the map above; animateDown reads it to continue from a running release
     * animation.
     */
    private static final WeakHashMap<View, ValueAnimator> sUpAnimatorMap = new WeakHashMap<View, ValueAnimator>();

    /**
     * Global setting key read by isBottomShadowEnabled, where a stored 1 means enabled.
     */
    private static final String KEY_BOTTOM_SHADOW = "realtime_blur_state";
    //皮肤材料类型
    private static final int MATERIAL_TYPE_M100 = 5;
    /**
     * Content type passed as the second argument of the reflective setMaterial call, after the
     * material type above.
     */
    private static final int MATERIAL_CONTENT_TYPE_DEFAULT = 1;
    /**
     * Landscape ratio of about 0.667, the inverse of the portrait ratio below.
     */
    private static final float PAD_WALLPAPER_VIEW_HORIZONTAL_RATIO = 1.0f / 1.5f;
    private static final float PAD_WALLPAPER_VIEW_PORTRAIT_RATIO = 1.5f;

    public static final String SETTING_ENTRANCE_KEYGUARD_WALLPAPER_CHANGED = "keyguard_wallpaper_changed";
    public static final String SETTING_ENTRANCE_SCREEN_OFF_REMIND_STYLE = "screen_off_remind_style";

    /**
     * Search provider for the settings index. It always contributes one entry for the entrance
     * title, keyed "setting_entrance_title". A second entry for the dynamic-effect menu, keyed
     * "key_dynamic_effect", is added only when the device supports the setting entrance and the
     * overseas version check passes. Both entries point at the same class name and action.
     */
    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new BaseSearchIndex() {
        @Override
        public List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean enabled) {
            List list = new ArrayList<>();
            Resources res = context.getResources();
            StringBuilder Builder = new StringBuilder();
            SearchIndexableRaw data = ThemeUtils.getData(context, res.getString(R.string.setting_entrance_title),
                    SETTING_ENTRANCE_CLASS_NAME, SETTING_ENTRANCE_INTENT_ACTION,
                    res.getString(R.string.setting_entrance_title), R.string.setting_entrance_title);
            // The builder starts empty, so the keywords are exactly the title string.
            data.keywords = String.valueOf(Builder.append(res.getString(R.string.setting_entrance_title)));
            data.key = "setting_entrance_title";
            list.add(data);
            // Both conditions must hold; otherwise the returned list has a single entry.
            if (CommonUtils2.isSupportSettingEntrance(context) && OsVersionUtils.isOverseasSystemRom16Version()) {
                SearchIndexableData dataKey = CommonUtils2.getDataKey(context, res.getString(R.string.menu_dynamic_effect),
                        res.getString(com.evmerel.theme.R.string.setting_entrance_title),
                        SETTING_ENTRANCE_CLASS_NAME, SETTING_ENTRANCE_INTENT_ACTION, R.string.menu_dynamic_effect);
                dataKey.key = "key_dynamic_effect";
                list.add(dataKey);
            }
            return list;
        }
    };

    /**
     * 获取皮肤
     */
    @SuppressLint("CheckResult")
    public static void getLocalGalleBex(boolean refresh, DataLoadCallback callback) {
        // Source 1 selects the merged list key, so this overload is the same as asking for the
        // merged list.
        getLocalGalleBex(refresh, 1, callback);
    }

    /**
     * 获取皮肤
     */
    @SuppressLint("CheckResult")
    public static void getLocalGalleBex(boolean refresh, int source, DataLoadCallback callback) {
        String extra;
        // Source 1 asks the service for the merged list; any other value, including 0 or
        // negatives, asks for the plain list.
        if (source == 1) {
            extra = "local_edit_list_level_merge";
        } else {
            extra = "local_edit_list";
        }
        ThemeLog.i(TAG, "getLocalGalleBex source=" + source + ", extra=" + extra);
        // The fetch emits one list, and flatMap concatenates the placeholder list (zero or one
        // item) in front of it. The chain subscribes on the IO scheduler and errors if ten seconds
        // pass without the next item. flatMapIterable and toList then join both lists into one.
        // Example: a placeholder plus three fetched items reach the callback as four items, with
        // the placeholder at index 0. The refresh flag becomes the placeholder's showInLauncher
        // argument. No observeOn is applied, so the callback runs on whichever thread emits.
        getLocalGalleBex(extra).flatMap(list -> doConcatPlaceHolderList(refresh, (List) list))
                .timeout(10L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapIterable(list -> doToIterable((List) list)).toList()
                .subscribe(
                        list -> doNotifyListSuccess(callback, (List) list),
                        throwable -> doNotifyListError(callback, (Throwable) throwable)
                );
    }

    /**
     * Convenience form fixed to the merged list key.
     */
    private static synchronized Observable getLocalGalleBex() {
        return getLocalGalleBex("local_edit_list_level_merge");
    }

    /**
     * Each subscription starts a new fetch; nothing is emitted until the service answers or the
     * fetch fails.
     */
    private static synchronized Observable getLocalGalleBex(String extra) {
        return Observable.create(emitter -> doFetchLocalGalleBex(extra, emitter));
    }

    /**
     * When the service interface is not yet available, the request waits for the connection
     * callback; otherwise it is sent at once with request type 105. An exception while preparing
     * or sending completes the stream with an empty list, so the pipeline still reaches the
     * callback with a result.
     */
    private static void doFetchLocalGalleBex(String extra, ObservableEmitter emitter) {
        ThemeLog.d(TAG, "start getLocalGalleBex locallist start, extra=".concat(extra));
        try {
            IxtaVoServiceManager ixtaVoServiceManager = IxtaVoServiceManager.getInstance();
            IxtaVoInterface ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
            if (ixtaVoInterface == null) {
                // 服务未连接时先连接，连接后再请求本地列表
                ixtaVoServiceManager.connectNovolandService(
                        isRetry -> doRequestLocalList(extra, emitter, ixtaVoServiceManager, isRetry));
            } else {
                // The callback holds the emitter weakly and emits the converted list when the
                // service replies.
                ixtaVoInterface.getLocalList(105, extra, new LocalGalleBexResCallback(emitter, ixtaVoServiceManager));
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getLocalGalleBex: error:" + e.getMessage());
            emitter.onNext(new ArrayList<>());
            emitter.onComplete();
        }
    }

    /**
     * Connection callback path. A false flag returns without requesting or emitting, so the stream
     * then ends only through the pipeline timeout. A true flag re-reads the interface, and if it
     * is still missing an empty list is emitted and completed. Unlike the direct path, an
     * exception here is only logged.
     */
    private static void doRequestLocalList(String extra, ObservableEmitter emitter,
                                           IxtaVoServiceManager ixtaVoServiceManager, boolean isRetry) {
        if (!isRetry) {
            return;
        }
        try {
            IxtaVoInterface ixtaVoInterface =
                    IxtaVoServiceManager.getInstance().getIxtaVoInterface();
            if (ixtaVoInterface != null) {
                ixtaVoInterface.getLocalList(105,
                        extra, new LocalGalleBexResCallback(emitter, ixtaVoServiceManager));
            } else {
                emitter.onNext(new ArrayList<>());
                emitter.onComplete();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getLocalGalleBex: error:", e);
        }
    }

    /**
     * Service reply handler for the local list. It keeps the emitter and the service manager
     * weakly, so a reply that arrives after the emitter has been collected is dropped.
     */
    public static class LocalGalleBexResCallback extends ClientCallbackStub {
        private final WeakReference<ObservableEmitter> mObservableEmitterRef;
        private final WeakReference<IxtaVoServiceManager> serviceManagerWeakReference;
        public LocalGalleBexResCallback(ObservableEmitter observableEmitter, IxtaVoServiceManager ixtaVoServiceManager) {
            mObservableEmitterRef = new WeakReference<>(observableEmitter);
            serviceManagerWeakReference = new WeakReference<>(ixtaVoServiceManager);
        }

        @Override
        public void onResponse(String response) {
            // A missing emitter means nobody waits for the list, so the reply is ignored.
            if (mObservableEmitterRef.get() != null) {
                // A reply that does not parse as a list gives null and is treated as an empty
                // list, so the stream still completes.
                ArrayList<ResItem> galleBex = GsonUtil.json2List(response, ResItem.class);
                if (galleBex == null) {
                    galleBex = new ArrayList<>();
                }
                // Converts service items to theme items and fills in thumbnail modify times before
                // they are emitted.
                ArrayList<ThemeItem> themeList = ThemeResUtils.resItemToThemeItem(galleBex);
                initThumbLastModify(themeList);
                mObservableEmitterRef.get().onNext(themeList);
                mObservableEmitterRef.get().onComplete();
                ThemeLog.d(TAG, "getLocalGalleBex finish, galleBex size =" + galleBex.size());
            }
        }
    }

    /**
     * Records the thumbnail file's last modify time in each item's extra1 as {"lastModifyTime":
     * millis}. Items whose extra1 is already set, or whose file does not exist, are left
     * untouched. When the thumbnail path is empty, the path comes from the extra JSON along 113,
     * second, themeWallpaperInfo, wallpaperPath, wallpaperLockPath. The JSON catch surrounds the
     * whole loop, so a malformed extra in one item leaves the items after it unprocessed.
     */
    private static void initThumbLastModify(ArrayList<ThemeItem> list) {
        try {
            for (ThemeItem themeItem : list) {
                File file = new File(themeItem.getThumbnail());
                // Only items without a thumbnail but with extra JSON take the fallback path.
                if (TextUtils.isEmpty(themeItem.getThumbnail()) && !TextUtils.isEmpty(themeItem.getExtra())) {
                    JSONObject jsonObj = new JSONObject(themeItem.getExtra());
                    JSONObject second = jsonObj.optJSONObject("113");
                    if (second != null) {
                        JSONObject themeWallpaperInfo = second.optJSONObject("second")
                                .optJSONObject("themeWallpaperInfo");
                        if (themeWallpaperInfo != null) {
                            JSONObject fourObject = themeWallpaperInfo.optJSONObject("wallpaperPath");
                            file = new File(fourObject.optString("wallpaperLockPath"));
                        }
                    }
                }
                // The time is written once; a later call does not overwrite an existing extra1
                // value.
                if (file.exists() && TextUtils.isEmpty(themeItem.getExtra1())) {
                    JSONObject thumbnailInfo = new JSONObject();
                    thumbnailInfo.put("lastModifyTime", file.lastModified());
                    themeItem.setExtra1(thumbnailInfo.toString());
                }
            }
        } catch (JSONException e) {
            ThemeLog.e(TAG, "initThumbLastModify: error:", e);
        }
    }

    /**
     * Emits a list of zero or one placeholder items; doEmitPlaceHolder decides when the item is
     * made.
     */
    public static Observable getPlaceHolder(boolean showInLauncher, boolean isEmpty) {
        return Observable.create(emitter -> doEmitPlaceHolder(showInLauncher, isEmpty, emitter));
    }

    /**
     * isEmpty is true for a null or empty fetched list; concat emits the placeholder list first,
     * then the fetched list unchanged.
     */
    static ObservableSource doConcatPlaceHolderList(boolean showInLauncher, List list) {
        return Observable.concat(getPlaceHolder(showInLauncher, list == null || list.isEmpty()),
                Observable.just(list));
    }

    /**
     * Emits a placeholder item with category 136, usage true and the service's type map as its
     * JSON extra. This happens when the edit-theme service exists, showInLauncher is set, and
     * either the fetched list is empty or at least one map entry has a false first value.
     * Otherwise an empty list is emitted. Example: a non-empty fetched list with a map whose
     * entries all have a true first value gives an empty list.
     */
    static void doEmitPlaceHolder(boolean showInLauncher, boolean isEmpty, ObservableEmitter emitter) {
        ThemeLog.d(TAG, "start getLocalGalleBex placeholder start");
        EditeThemeAbilityService service = RouteNavigator.getService(EditeThemeAbilityService.class);
        ThemeItem preItem = null;
        // A missing service or a false showInLauncher skips straight to emitting an empty list.
        if (service != null && showInLauncher) {
            HashMap<?, ?> detail = service.showPlaceholderTypes();
            if (isEmpty) {
                ThemeLog.d(TAG, "showCreatedCombinationTheme: addPlaceHolder isListEmpty ");
                preItem = new ThemeItem();
                preItem.setCategory(136);
                preItem.setUsage(true);
                preItem.setExtra(GsonUtil.bean2Json(detail));
            } else {
                boolean isAllUs = true;
                boolean needRemoteView = false;
                // Keys are cast to Integer and values to a Pair with a Boolean first, so the
                // service's map must use those types. needRemoteView is set when the entry with
                // key 113 has a false first value, but it only feeds the log below.
                for (Map.Entry<?, ?> entry : detail.entrySet()) {
                    if (!(Boolean) ((Pair<?, ?>) entry.getValue()).getFirst()) {
                        ThemeLog.d(TAG, "showCreatedCombinationTheme: not set by us " + entry.getKey());
                        if ((Integer) entry.getKey() == 113) {
                            needRemoteView = true;
                        }
                        isAllUs = false;
                    }
                }
                if (!isAllUs) {
                    ThemeLog.d(TAG, "showCreatedCombinationTheme: addPlaceHolder needRemoteView:" + needRemoteView);
                    preItem = new ThemeItem();
                    preItem.setCategory(136);
                    preItem.setUsage(true);
                    preItem.setExtra(GsonUtil.bean2Json(detail));
                }
            }
        }
        ArrayList<ThemeItem> themeItemList = new ArrayList<>();
        if (preItem != null) {
            themeItemList.add(preItem);
        }
        initThumbLastModify(themeItemList);
        emitter.onNext(themeItemList);
        emitter.onComplete();
        ThemeLog.d(TAG, "getLocalGalleBex finish, controller is null");
    }

    /**
     * Lets flatMapIterable treat each emitted list as its elements.
     */
    private static Iterable doToIterable(List list) {
        return list;
    }

    /**
     * A null callback drops the result.
     */
    static void doNotifyListSuccess(DataLoadCallback callback, List list) {
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    /**
     * Errors, including the timeout, reach the callback as a successful empty list rather than a
     * failure, so callers see no items instead of an error.
     */
    static void doNotifyListError(DataLoadCallback callback, Throwable throwable) {
        ArrayList<ThemeItem> galleBex = new ArrayList<>();
        if (callback != null) {
            callback.onSuccess(galleBex);
        }
        ThemeLog.e(TAG, "dealCreatedCombinationTheme--error:", throwable);
    }

    /**
     * Site map with one entry that links the entrance as parent to the theme list fragment as
     * child.
     */
    public static List<SearchIndexableSite> getThemeSiteMapToIndex(Context context) {
        List<SearchIndexableSite> list = new ArrayList<>();
        SearchIndexableSite site = new SearchIndexableSite();
        site.parentTitle = context.getString(R.string.setting_entrance_title);
        site.parentClass = SETTING_ENTRANCE_CLASS_NAME;
        site.childTitle = context.getString(R.string.tab_theme);
        site.childClass = "com.evmerel.theme.fragment.CuteSettingsResListFragment";
        list.add(site);
        ThemeLog.d(TAG, "SEARCH_INDEX_DATA_PROVIDER list: " + list);
        return list;
    }

    public static List<SearchIndexableSite> getWallpeprSiteMapToIndex(Context context) {
        List<SearchIndexableSite> list = new ArrayList<>();
        SearchIndexableSite site = new SearchIndexableSite();
        // The child fragment depends on the version check: the edit wallpaper list when it passes,
        // the setting wallpaper list otherwise.
        String childClass = OsVersionUtils.isAllSystemRom15Version()
                ? "com.evmerel.theme.fragment.CuteEditWallpaperListFragment"
                : "com.evmerel.theme.fragment.CuteSettingWallpaperListFragment";
        site.parentTitle = context.getString(R.string.setting_entrance_title);
        site.parentClass = SETTING_ENTRANCE_CLASS_NAME;
        site.childTitle = context.getString(R.string.wallpaper);
        site.childClass = childClass;
        list.add(site);
        ThemeLog.d(TAG, "SEARCH_INDEX_DATA_PROVIDER list: " + list);
        return list;
    }

    /**
     * Looks up the icon redraw manager class by name, gets its instance for the given context, and
     * calls reInitExternalCall with the application object. A null argument returns early. A
     * missing class or method is logged and otherwise ignored.
     */
    public static void updateApplicationContext(Application applicationContext, Context context) {
        if (applicationContext == null || context == null) {
            ThemeLog.d(TAG, "updateApplicationContext applicationContext:" + applicationContext
                    + ";context:" + context);
            return;
        }
        try {
            ThemeLog.i(TAG, "updateApplicationContext start");
            Class iconRedrawManagerClass=Class.forName("com.vivo.content.IconRedrawManger");
            Method getInstanceMethod=iconRedrawManagerClass.getMethod("getInstance",Context.class);
            getInstanceMethod.setAccessible(true);
            Object iconRedrawManger=getInstanceMethod.invoke(null,context);
            Method reInitExternalCallMethod=iconRedrawManagerClass.getMethod("reInitExternalCall",Context.class);
            reInitExternalCallMethod.invoke(iconRedrawManger,applicationContext);
            ThemeLog.i(TAG, "updateApplicationContext end");
        } catch (Exception e) {
            ThemeLog.e(TAG, "updateApplicationContext exception:",e);
        }
    }

    /**
     * start setting entrance activity
     */
    public static void startEntranceActivity(Context context, String targetAction) {
        // No package is set, so any app handling the action may be resolved.
        startEntranceActivity(context, targetAction, null);
    }

    /**
     * Builds an intent for the action, limits it to the given package when one is passed, and
     * marks it with edit_list_from=1. Two settings actions get the platform open-enter and
     * open-exit animations. A third action gets an extra flag and, on fold devices, an explicit
     * component with the fold full-screen flag. Every other action starts plainly.
     */
    public static void startEntranceActivity(Context context, String targetAction, String targetPkgName) {
        if (context == null) {
            ThemeLog.e(TAG, "startEntranceActivity--context == null");
            return;
        }
        Intent intent = new Intent(targetAction);
        if (!TextUtils.isEmpty(targetPkgName)) {
            intent.setPackage(targetPkgName);
        }
        intent.putExtra("edit_list_from", 1);
        if (TextUtils.equals(targetAction, SettingEntranceConstants.SIMPLE_SETTINGS_ACTION)
                || TextUtils.equals(targetAction, "com.evmerel.launcher2.action.COLORSTYLE_SETTINGS_ACTIVITY")) {
            // Animation ids are resolved by name from the platform package; getIdentifier gives 0
            // when a name is missing.
            ActivityOptions optionsCompat = ActivityOptions.makeCustomAnimation(context,
                    context.getResources().getIdentifier("activity_open_enter", "anim", "android"),
                    context.getResources().getIdentifier("activity_open_exit", "anim", "android"));
            context.startActivity(intent, optionsCompat.toBundle());
        } else if (TextUtils.equals(targetAction, "vivo.intent.action.nightpearl.settings")) {
            intent.putExtra("jump_nightpearl_style_list_from", 1);
            // Only fold devices resolve the component before starting.
            if (CommonUtils2.getInstance().isFold()) {
                handleFullScreenShow(context, intent);
            }
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Resolves the intent to the first matching activity and, if that activity declares metadata,
     * makes the intent explicit before the fold helper adds its flag. With no match, a null first
     * entry or no metadata, the intent is left as it was.
     */
    private static void handleFullScreenShow(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infoList = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA);
        if (infoList == null || infoList.size() == 0 || infoList.get(0) == null) {
            ThemeLog.i(TAG, "empty info ");
            return;
        }
        ActivityInfo activityInfo = infoList.get(0).activityInfo;
        // queryIntentActivities was called with GET_META_DATA, so metaData is filled only for
        // activities that declare it.
        if (activityInfo == null || activityInfo.metaData == null) {
            return;
        }
        intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
        FoldScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(context, intent);
    }

    /**
     * img尺寸变化，有可能左右两边扩展或者上下两侧扩展，如果宽高大于原始尺寸，裁掉多出的尺寸
     */
    public static void loadEntranceWallpaperPageIcon(Context context, ImageView imageView,
                                                     EntranceViewInfo entranceViewInfo) {
        // Delegates with no ready callback, no original-size flag and no fixed size.
        loadEntranceWallpaperPageIcon(context, imageView, entranceViewInfo, null);
    }

    public static void loadEntranceWallpaperPageIcon(Context context, ImageView imageView,
                                                     EntranceViewInfo entranceViewInfo, ResourceReadyCallback onResourceReady) {
        loadEntranceWallpaperPageIcon(context, imageView, entranceViewInfo, onResourceReady, false);
    }

    public static void loadEntranceWallpaperPageIcon(Context context, ImageView imageView,
                                                     EntranceViewInfo entranceViewInfo, ResourceReadyCallback onResourceReady, boolean isOriginal) {
        loadEntranceWallpaperPageIcon(context, imageView, entranceViewInfo, onResourceReady, isOriginal, null);
    }

    public static void loadEntranceWallpaperPageIcon(Context context, ImageView imageView,
                                                     EntranceViewInfo entranceViewInfo, ResourceReadyCallback onResourceReady, boolean isOriginal, Size size) {
        // Loads the entrance preview into the view with Glide as a bitmap. A recycled source
        // bitmap aborts the load. A file path adds its last modify time as the cache signature, so
        // a replaced file loads fresh instead of reusing the cached image. The placeholder is a
        // copy of the bitmap already shown, or the holder resource when none is usable. The ready
        // callback runs on success or failure, but only when isCurCache is set.
        if (context == null || imageView == null || entranceViewInfo == null) {
            ThemeLog.e(TAG, "loadEntranceWallpaperPageIcon  context == null ? " + (context == null)
                    + ";imageView == null ? " + (imageView == null) + ";entranceViewInfo == null ? " + (entranceViewInfo == null));
            return;
        }
        // Stays empty for bitmaps, other sources and missing files, which leaves Glide's default
        // cache key in place.
        String fileSignature = "";
        if (entranceViewInfo.sourceTarget instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) entranceViewInfo.sourceTarget;
            if (bitmap.isRecycled()) {
                ThemeLog.i(TAG, "loadEntranceWallpaperPageIcon bitmap.isRecycled");
                return;
            }
        } else if (entranceViewInfo.sourceTarget instanceof String) {
            String filePath = (String) entranceViewInfo.sourceTarget;
            File file = new File(filePath);
            if (file.exists()) {
                fileSignature = String.valueOf(file.lastModified());
            }
        }
        Drawable holder = null;
        Drawable currentDrawable = imageView.getDrawable();
        // The placeholder is a copy, so it stays drawable even if the shown bitmap is recycled
        // while loading; this keeps the old image visible until the new one arrives.
        if (currentDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) currentDrawable).getBitmap();
            if (bitmap != null) {
                if (bitmap.isRecycled()) {
                    ThemeLog.i(TAG, "loadEntranceWallpaperPageIcon bitmap.isRecycled() = true");
                    // A recycled bitmap cannot be drawn, so the holder resource is used instead.
                    holder = context.getDrawable(entranceViewInfo.holderImageId);
                } else {
                    ThemeLog.i(TAG, "loadEntranceWallpaperPageIcon bitmap.isRecycled() = false");
                    holder = new BitmapDrawable(ThemeApp.getInstance().getResources(), bitmap.copy(bitmap.getConfig(), true));
                }
            } else {
                holder = context.getDrawable(entranceViewInfo.holderImageId);
            }
        } else {
            holder = context.getDrawable(entranceViewInfo.holderImageId);
        }
        try {
            ThemeLog.i(TAG, "loadEntranceWallpaperPageIcon entranceViewInfo.moduleName:"
                    + entranceViewInfo.moduleName + ";entranceViewInfo.sourceTarget:"
                    + entranceViewInfo.sourceTarget + ";imageView.getDrawable():"
                    + imageView.getDrawable() + ";fileModify=" + fileSignature);
            final long startRequestTime = System.currentTimeMillis();
            RequestBuilder<Bitmap> glideRequest = Glide.with(context).asBitmap();
            // isOriginal wins over size; a size is applied only when both sides are positive, so a
            // null or 0-by-0 size leaves Glide's default sizing.
            if (isOriginal) {
                glideRequest = glideRequest.override(Target.SIZE_ORIGINAL);
            } else if (size != null && size.getWidth() > 0 && size.getHeight() > 0) {
                glideRequest = glideRequest.override(size.getWidth(), size.getHeight()).centerCrop().dontTransform();
            }
            if (!fileSignature.isEmpty()) {
                glideRequest = glideRequest.signature(new ObjectSignature(fileSignature));
            }
            glideRequest.load(entranceViewInfo.sourceTarget).placeholder(holder)
                    .error(entranceViewInfo.defaultImageId).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
                    ThemeLog.i(TAG, "onLoadFailed moduleName:" + entranceViewInfo.moduleName);
                    ThemeLog.i(TAG, "onLoadFailed:" + e.getMessage());
                    ThemeLog.i(TAG, "onLoadFailed-time:" + (System.currentTimeMillis() - startRequestTime));
                    if (entranceViewInfo.isCurCache && onResourceReady != null) {
                        onResourceReady.onResourceReady();
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                    ThemeLog.i(TAG, "onResourceReady moduleName:" + entranceViewInfo.moduleName);
                    ThemeLog.i(TAG, "onResourceReady-time:" + (System.currentTimeMillis() - startRequestTime));
                    if (entranceViewInfo.isCurCache && onResourceReady != null) {
                        onResourceReady.onResourceReady();
                    }
                    return false;
                }
            }).into(imageView);
        } catch (Exception e) {
            // Exceptions while building the request are only logged.
            ThemeLog.e(TAG, "loadEntranceWallpaperPageIcon exception:" + e);
        }
    }

    /**
     * Draws the front bitmap and then the middle bitmap at the origin of a new ARGB_8888 bitmap of
     * the target size, so the middle one lies on top and anything beyond the target size is cut
     * off. Example: a 1080×2400 front in a 540×1200 target keeps only its top-left quarter. After
     * the checks pass, both inputs are recycled in the finally block, so callers must not use them
     * afterwards. The early null returns recycle nothing.
     */
    public static Bitmap combinePreview(Bitmap frontBitmap, Bitmap middleBitmap, int targetWidth, int targetHeight) {
        Bitmap bitmap = null;
        if (frontBitmap == null || frontBitmap.isRecycled()) {
            return null;
        }
        if (frontBitmap.getWidth() <= 0) {
            return null;
        }
        if (frontBitmap.getHeight() <= 0) {
            return null;
        }
        try {
            // If creation fails, for example with a zero target size, bitmap stays null and null
            // is returned.
            bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (!BitmapUtils.isBitmapRecycled(frontBitmap)) {
                canvas.drawBitmap(frontBitmap, 0, 0, null);
            }
            if (!BitmapUtils.isBitmapRecycled(middleBitmap)) {
                canvas.drawBitmap(middleBitmap, 0, 0, null);
            }
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            ThemeLog.e(TAG, "combinePreview error is : " + e.getMessage());
        } finally {
            BitmapUtils.recycleBitmap(frontBitmap);
            BitmapUtils.recycleBitmap(middleBitmap);
        }
        return bitmap;
    }

    /**
     * Copies the bitmap into a new ARGB_8888 bitmap of the same size and covers it fully with the
     * blur background color, so that color's alpha decides how much of the image shows through.
     * The input is not recycled. Drawing errors are logged and the partly drawn result is still
     * returned.
     */
    public static Bitmap addWhiteTransparencyMask(Bitmap processedBitmap) {
        Bitmap resultBitmap = Bitmap.createBitmap(processedBitmap.getWidth(), processedBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        // 创建Canvas对象
        try {
            Canvas canvas = new Canvas(resultBitmap);
            ThemeUtils.setNightMode(canvas, 0);
            // 绘制原图到Canvas上
            if (!BitmapUtils.isBitmapRecycled(processedBitmap)) {
                canvas.drawBitmap(processedBitmap, 0, 0, null);
            }
            // 创建白色蒙层
            Paint paint = new Paint();
            paint.setColor(ColorUtils.getColor(ThemeApp.getInstance(), R.color.blur_bg_color));
            // 在Canvas上绘制白色蒙层
            canvas.drawRect(0, 0, processedBitmap.getWidth(), processedBitmap.getHeight(), paint);
        } catch (Exception e) {
            ThemeLog.e(TAG, "addWhiteTransparencyMask error is : " + e.getMessage());
        }
        return resultBitmap;
    }

    /**
     * Passes the source to the render-view call, makes a masked copy with
     * addWhiteTransparencyMask, and passes the copy to the same call before returning it. A null
     * source gives null.
     */
    public static Bitmap dealBlur(Bitmap sourceBitmap) {
        if (sourceBitmap == null) {
            ThemeLog.i(TAG, "dealBlur--sourceBitmap return null");
            return null;
        }
        BlurRenderView.e(sourceBitmap, sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), 254);
        ThemeLog.i(TAG, "dealBlur--sourceBitmap == null ? " + (sourceBitmap == null));
        Bitmap sourceBitmap3 = addWhiteTransparencyMask(sourceBitmap);
        if (sourceBitmap3 != null) {
            BlurRenderView.e(sourceBitmap3, sourceBitmap3.getWidth(),
                    sourceBitmap3.getHeight(), 254);
            ThemeLog.i(TAG, "dealBlur--sourceBitmap3 == null ? " + (sourceBitmap3 == null));
        }
        return sourceBitmap3;
    }

    /**
     * Reads the global setting "isThirdThemeIcon", with 0 when unset.
     */
    public static int getThemeIconState() {
        return GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "isThirdThemeIcon",
                0);
    }

    /**
     * Starts the 200 ms press animation, moving alpha to 0.6 and the stroke width to margin_1. The
     * animator is created once per view and reused. If the release animation is still running, its
     * current stroke, alpha and shadow become the start values and it is cancelled, so the card
     * does not jump. Example: a release caught at alpha 0.8 makes the press run from 0.8 to 0.6
     * instead of from 1.0.
     */
    public static void animateDown(View target, Resources resources) {
        if (target == null || resources == null) {
            return;
        }
        ValueAnimator down = sDownAnimatorMap.get(target);
        if (down == null) {
            down = new ValueAnimator();
            down.setDuration(200L);
            down.setInterpolator(sDownAndUpInterpolator);
            // Only alpha is applied to the view; the other animated values are read by the
            // opposite direction for continuity.
            down.addUpdateListener(animation -> doApplyAnimateDownAlpha(target, animation));
            sDownAnimatorMap.put(target, down);
        }
        float startLineSize = (float) resources.getDimensionPixelOffset(R.dimen.margin_1_5);
        int startShadowColor = resources.getColor(R.color.entrance_root_view_press_background_color);
        float startAlpha = 1F;
        ValueAnimator up = sUpAnimatorMap.get(target);
        if (up != null && up.isRunning()) {
            startLineSize = (float) up.getAnimatedValue("strokeWidth");
            startAlpha = (float) up.getAnimatedValue("alpha");
            startShadowColor = (int) up.getAnimatedValue("shadow");
            up.cancel();
        }
        // Scale holders run from 1.0 to 1.0, so the view's size does not change.
        PropertyValuesHolder scaleXPropertyHolder = PropertyValuesHolder.ofFloat("scaleX",
                1.0F, 1.0F);
        PropertyValuesHolder scaleYPropertyHolder = PropertyValuesHolder.ofFloat("scaleY",
                1.0F, 1.0F);
        PropertyValuesHolder strokePropertyHolder = PropertyValuesHolder.ofFloat("strokeWidth",
                startLineSize, (float) resources.getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_1));
        PropertyValuesHolder alphaPropertyHolder = PropertyValuesHolder.ofFloat("alpha", startAlpha,
                0.6F);
        PropertyValuesHolder shadowPropertyHolder = PropertyValuesHolder.ofInt("shadow",
                startShadowColor, resources.getColor(R.color.entrance_root_view_press_background_color));
        // ArgbEvaluator blends the two colors channel by channel instead of interpolating the
        // packed int.
        shadowPropertyHolder.setEvaluator(new ArgbEvaluator());
        down.setValues(scaleXPropertyHolder, scaleYPropertyHolder, strokePropertyHolder, alphaPropertyHolder,
                shadowPropertyHolder);
        down.start();
    }

    /**
     * Applies the current alpha; a missing or non-Float value is skipped.
     */
    private static void doApplyAnimateDownAlpha(View target, ValueAnimator animation) {
        if (animation.getAnimatedValue("alpha") instanceof Float) {
            float alpha = (Float) animation.getAnimatedValue("alpha");
            target.setAlpha(alpha);
            target.invalidate();
        }
    }

    private static void doApplyAnimateUpAlpha(View target, ValueAnimator animation) {
        if (animation.getAnimatedValue("alpha") instanceof Float) {
            float alpha = (Float) animation.getAnimatedValue("alpha");
            target.setAlpha(alpha);
            target.invalidate();
        }
    }

    /**
     * up动画
     */
    public static void animateUp(View target, Resources resources) {
        // Starts the 250 ms release animation, bringing alpha to 1.0 and the stroke width to
        // margin_1. A running press animator gives its current stroke and alpha as start values
        // and is cancelled first, so a quick tap releases from wherever the press reached. Without
        // a running press, alpha starts at 0.6.
        if (target == null || resources == null) {
            return;
        }
        ValueAnimator up = sUpAnimatorMap.get(target);
        if (up == null) {
            up = new ValueAnimator();
            up.setDuration(250L);
            up.setInterpolator(sDownAndUpInterpolator);
            up.addUpdateListener(animation -> doApplyAnimateUpAlpha(target, animation));
            sUpAnimatorMap.put(target, up);
        }
        float startLineSize = (float) resources.getDimensionPixelOffset(R.dimen.margin_1_5);
        float startAlpha = 0.6F;
        ValueAnimator down = sDownAnimatorMap.get(target);
        if (down != null && down.isRunning()) {
            startLineSize = (float) down.getAnimatedValue("strokeWidth");
            startAlpha = (float) down.getAnimatedValue("alpha");
            down.cancel();
        }
        PropertyValuesHolder scaleXPropertyHolder = PropertyValuesHolder.ofFloat("scaleX",
                1.0F, 1.0F);
        PropertyValuesHolder scaleYPropertyHolder = PropertyValuesHolder.ofFloat("scaleY",
                1.0F, 1.0F);
        PropertyValuesHolder strokePropertyHolder = PropertyValuesHolder.ofFloat("strokeWidth",
                startLineSize, (float) resources.getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_1));
        PropertyValuesHolder alphaPropertyHolder = PropertyValuesHolder.ofFloat("alpha", startAlpha,
                1.0F);
        PropertyValuesHolder shadowPropertyHolder = PropertyValuesHolder.ofInt("shadow",
                resources.getColor(R.color.entrance_root_view_press_background_color));
        shadowPropertyHolder.setEvaluator(new ArgbEvaluator());
        up.setValues(scaleXPropertyHolder, scaleYPropertyHolder, strokePropertyHolder, alphaPropertyHolder,
                shadowPropertyHolder);
        up.start();
    }

    /**
     * Cancels and forgets both animators of a view; call it when the view is discarded so the maps
     * drop their entries.
     */
    public static void clearAnimator(View target) {
        if (target == null) {
            return;
        }
        ValueAnimator down = sDownAnimatorMap.remove(target);
        if (down != null) {
            down.cancel();
        }

        ValueAnimator up = sUpAnimatorMap.remove(target);
        if (up != null) {
            up.cancel();
        }
    }

    /**
     * Compares the task bounds with the full display to find the nearer edge: 1 left, 3 right, 2
     * top, 4 bottom, and -1 when centred both ways or before R. The horizontal gaps are checked
     * first. Example: on a 1080×2400 display a task of 0,1224,1080,2400 has equal side gaps, a top
     * gap of 1224 and a bottom gap of 0, so it returns 4.
     */
    private static int getDockSide(Context context) {
        Rect task = new Rect();
        task.set(context.getResources().getConfiguration().windowConfiguration.getBounds());
        DisplayInfo displayInfo = new DisplayInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.getDisplay().getDisplayInfo(displayInfo);
            Rect display = new Rect(0, 0, displayInfo.logicalWidth, displayInfo.logicalHeight);
            int distLeft = task.left - display.left;
            int distRight = display.right - task.right;
            int distTop = task.top - display.top;
            int distBottom = display.bottom - task.bottom;
            if (distLeft < distRight) {
                return 1;
            } else if (distLeft > distRight) {
                return 3;
            } else if (distTop < distBottom) {
                return 2;
            } else if (distTop > distBottom) {
                return 4;
            }
        }
        return -1;
    }

    /**
     * True only on fold devices on the inner screen when the window sits nearer the top or bottom
     * edge, that is, in a top-bottom split.
     */
    public static boolean isFoldInnerTopBottomSplit(Context context) {
        if (!CommonUtils2.getInstance().isFold()) {
            return false;
        }
        if (!FoldScreenUtils.isInnerScreen()) {
            return false;
        }
        int dockSide = getDockSide(context);
        return dockSide == 2 || dockSide == 4;
    }

    /**
     * Chooses a base radius, then maps it through the icon manager's fillet-by-style call with 102
     * and 2. The scaled half of dimen_32 is used when the icon radius level is not 1 and either
     * the Rom15 check passes or the device is not overseas; otherwise 8 dp. Example: a dimen_32 of
     * 96 px with a density factor of 1.0 gives 48.
     */
    public static int getBtnCornerSize(Context context) {
        int materialRadius;
        if (ThemeAppIconManager.getInstance().getIconRadiusLevel() != 1
                && (OsVersionUtils.isSystemRom15Version() || !DeviceTypeUtils.isOverseas())) {
            materialRadius = (int) (DensityUtil.getMatchDensityValue(context.getResources()) *
                    context.getResources().getDimensionPixelSize(
                            com.evmerel.theme.R.dimen.dimen_32) / 2F);
        } else {
            materialRadius = DensityUtil.dp2px(8F);
        }
        return ThemeAppIconManager.getInstance().getFilletByStyle(context,
                materialRadius, true, 102,
                2);
    }

    /**
     * 卡片按钮按照皮肤材料
     */
    public static void setMaterial(View btn, Context context) {
        // Calls four methods on the button by reflection, in this order: material type and content
        // type, corner radius, clip when blending, and draw on hardware underlay. If one call
        // throws, the calls after it are skipped and the error is logged.
        try {
            //卡片按钮强制设置皮肤材料
            ReflectionUnit.invokeMethod(btn, "setMaterial",
                    new Class[] {int.class, int.class},
                    new Object[] {MATERIAL_TYPE_M100, MATERIAL_CONTENT_TYPE_DEFAULT});
            // The int radius is passed for a float parameter; reflection widens it.
            int radius = getBtnCornerSize(context);
            ReflectionUnit.invokeMethod(btn, "setMaterialCornerRadius",
                    new Class[] {float.class}, new Object[] {radius});
            ReflectionUnit.invokeMethod(btn, "enableMaterialClipWhenBlend",
                    new Class[] {boolean.class}, new Object[] {true});
            ReflectionUnit.invokeMethod(btn, "setMaterialDrawOnHwUnderlay",
                    new Class[] {boolean.class}, new Object[] {true});
        } catch (Exception e) {
            ThemeLog.e(TAG, "setMaterial error: ", e);
        }
    }

    /**
     * 纯色背景的控件设置描边
     */
    public static void setNoMaterialBtnBackgroundStroke(View bt, int radius) {
        // Builds a fresh rounded background with the no-material fill and stroke colors and
        // replaces the view's background on each call. A null view is ignored.
        if (bt == null) {
            return;
        }
        // 重设背景圆角及描边
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radius);
        background.setColor(ThemeApp.getInstance().getResources().getColor(
                R.color.entrance_created_combination_manage_bt_no_material_bg_color));
        background.setStroke(ThemeApp.getInstance().getResources().getDimensionPixelSize(
                com.evmerel.theme.R.dimen.margin_0_7_5),
                ThemeApp.getInstance().getResources().getColor(
                R.color.entrance_created_combination_manage_bt_no_material_bg_stroke_color));
        bt.setBackground(background);
    }

    public static boolean currentScreenIsShowSingle() {
        // Decides single-column layout by comparing the device width in pixels with the margin_280
        // dimension in pixels; the dp value is only logged. Example: 720 px against a threshold of
        // 840 px gives true.
        int currentDeviceScreenWidth = CuteResLayoutUtils.getCurrentDeviceScreenWidth();
        int screenWidth = (int) DensityUtil.px2dp(currentDeviceScreenWidth);
        int singleValue = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_280);
        ThemeLog.i(TAG, "currentScreenIsShowSingle currentDeviceScreenWidth :"
                + currentDeviceScreenWidth + ";screenWidth:" + screenWidth + ";singleValue:" + singleValue);
        return currentDeviceScreenWidth < singleValue;
    }

    public static boolean currentScreenIsShowSingle(Activity activity, Configuration newConfig) {
        // In freeform, the window's app bounds width from the new configuration replaces the
        // device width. A failed reflective read gives -1, which is below any positive threshold
        // and so reports single-column.
        int singleValue = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_280);
        int currentDeviceScreenWidth;
        if (isInVivoFreeform(activity)) {
            currentDeviceScreenWidth = getWindowBoundsWidth(newConfig);
        } else {
            currentDeviceScreenWidth = CuteResLayoutUtils.getCurrentDeviceScreenWidth();
        }
        ThemeLog.i(TAG, "currentScreenIsShowSingle2 currentDeviceScreenWidth :"
                + currentDeviceScreenWidth + ";singleValue:" + singleValue);
        return currentDeviceScreenWidth < singleValue;
    }

    public static boolean isInVivoFreeform(Activity activity) {
        // Finds getWindowControllerCallback among the declared methods of the window class's
        // superclass, calls it, and asks the returned callback whether freeform mode is on. A null
        // activity, a missing method, a null callback or any reflection error gives false.
        boolean isInVivoFreeform = false;
        if (activity != null) {
            Window window = activity.getWindow();
            Method targetMethod = null;
            try {
                Class<?> classType = window.getClass();
                Class<?> superclass = classType.getSuperclass();
                if (superclass != null) {
                    Method[] methods = classType.getSuperclass().getDeclaredMethods();
                    for (Method method : methods) {
                        // The loop keeps the last match if several methods share the name.
                        if ("getWindowControllerCallback".equals(method.getName())) {
                            targetMethod = method;
                        }

                    }
                }
                Object windowControllerCallback = null;
                if (targetMethod != null) {
                    targetMethod.setAccessible(true);
                    windowControllerCallback = targetMethod.invoke(window);
                } else {
                    ThemeLog.w(TAG, "isInVivoFreeform targetMethod = null");
                }
                boolean booleanValue;
                if (windowControllerCallback != null) {
                    Method callbackClassMethod = Class.forName("android.view.Window$WindowControllerCallback").getMethod("isInVivoFreeformMode");
                    booleanValue = (boolean) callbackClassMethod.invoke(windowControllerCallback);
                    isInVivoFreeform = booleanValue;
                    ThemeLog.i(TAG, "isInVivoFreeform: " + booleanValue);
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "isInVivoFreeform exception:" + e);
            }
        }
        return isInVivoFreeform;
    }

    public static List<Bundle> getVivoFreeList() {
        // Obtains the window manager service through WindowManagerGlobal by reflection and returns
        // its freeform task bundles; any failure gives null.
        try {
            Class windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerServiceMethod = windowManagerGlobalClass.getDeclaredMethod("getWindowManagerService");
            getWindowManagerServiceMethod.setAccessible(true);
            Object windowManagerService = getWindowManagerServiceMethod.invoke(windowManagerGlobalClass);
            Method getVivoFreeformTasksMethod = windowManagerService.getClass().getDeclaredMethod("getVivoFreeformTasks");
            getVivoFreeformTasksMethod.setAccessible(true);
            return (List) getVivoFreeformTasksMethod.invoke(windowManagerService);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getVivoFreeformTasks error: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Uses the first freeform task's "current_task_bound" rectangle and reports single-column when
     * its width is under the margin_280 threshold. Example: bounds from 100 to 900 give a width of
     * 800. No tasks or a failed query gives false.
     */
    public static boolean normalIntoVivoFreeisShowSingle() {
        ThemeLog.d(TAG, "normalIntoVivoFreeisShowSingle ");
        boolean isShowSingle = false;
        List<Bundle> bundleList = getVivoFreeList();
        ThemeLog.d(TAG, "normalIntoVivoFreeisShowSingle bundleList:" + bundleList);
        if (bundleList != null && bundleList.size() > 0) {
            Bundle bundle = bundleList.get(0);
            Rect Rect = (Rect) bundle.getParcelable("current_task_bound");
            int width = Rect.right - Rect.left;
            int singleValue = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_280);
            ThemeLog.i(TAG, "getWindowBoundsWidth width:" + width + ";singleValue:"
                    + singleValue);
            isShowSingle = width < singleValue;
        }
        return isShowSingle;
    }

    public static int getWindowBoundsWidth(Configuration newConfig) {
        // Reads the configuration's public windowConfiguration field and its getAppBounds by
        // reflection and returns the width in pixels, or -1 when the bounds are null or reflection
        // fails.
        try {
            Field windowConfigurationField = newConfig.getClass().getField("windowConfiguration");
            windowConfigurationField.setAccessible(true);
            Object windowConfiguration = windowConfigurationField.get(newConfig);
            if (windowConfiguration != null) {
                Method getBoundsMethod = windowConfiguration.getClass().getMethod("getAppBounds");
                if (getBoundsMethod != null) {
                    Rect rect = (Rect) getBoundsMethod.invoke(windowConfiguration);
                    if (rect != null) {
                        ThemeLog.i(TAG, "getWindowBoundsWidth, rect.width(): " + rect.width());
                        return rect.width();
                    } else {
                        ThemeLog.i(TAG, "getWindowBoundsWidth, rect == null");
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getWindowBoundsWidth Reflect failed : " + e.getMessage());
        }
        return -1;
    }

    public static boolean isSpilt(Context context) {
        // Reads inSplitScreenMode from the configuration's window configuration; a null context or
        // a reflection failure gives false.
        if (context == null) {
            return false;
        }
        boolean inSplitScreen = false;
        try {
            Field windowConfigurationField = context.getResources().getConfiguration().getClass()
                    .getField("windowConfiguration");
            windowConfigurationField.setAccessible(true);
            Object windowConfiguration = windowConfigurationField.get(context.getResources().getConfiguration());
            Method inSplitScreenModeMethod = windowConfiguration.getClass().getDeclaredMethod("inSplitScreenMode");
            inSplitScreen = (boolean) inSplitScreenModeMethod.invoke(windowConfiguration);
        } catch (Exception e) {
            ThemeLog.e(TAG, "Reflect failed, " + e);
        }
        ThemeLog.i(TAG, "onConfigurationChanged inSplitScreenMode:" + inSplitScreen);
        return inSplitScreen;
    }

    public static float padGetWallpaperViewRatio(boolean isHorizontal) {
        // Landscape gives about 0.667 (1 / 1.5), portrait gives 1.5.
        return isHorizontal ?
                PAD_WALLPAPER_VIEW_HORIZONTAL_RATIO : PAD_WALLPAPER_VIEW_PORTRAIT_RATIO;
    }

    public static boolean isBottomShadowEnabled(Context context) {
        // True only when the stored value is exactly 1; an unset value reads as 0.
        return GlobalSettingsUtils.getInt(context, KEY_BOTTOM_SHADOW,
                0) == 1;
    }

    public static int padGetContentViewMaxWidth(Context context, boolean isLandscape) {
        // Limits pad content width to 66 percent of the real display width in landscape and 64
        // percent in portrait, with integer division that truncates. Example: 2560 px in landscape
        // gives 2560 × 66 / 100 = 1689. Before R the result is 0.
        int maxContentWidth = 0;
        if (ThemeUtils.isAndroidRorLater()) {
            Point displayRealSize = new Point();
            context.getDisplay().getRealSize(displayRealSize);
            maxContentWidth = (isLandscape ? displayRealSize.x * 66 : displayRealSize.x * 64) / 100;
        }
        return maxContentWidth;
    }
}
