/*
 * Builds a screen-sized copy of the current wallpaper and reports which kind of wallpaper is set:
 * static, live, a live wallpaper whose service name contains DEFORM_PACKAGE, or one of several
 * behavior wallpapers recognised from a JSON state object. A lazily created singleton reads that
 * state from BehaviorWallpaperService when it is built and then queues initWallpaper on
 * ThreadManager. getWallpaperAfterScale builds the scaled bitmap once. To do so it goes through
 * getWallpaperBitmap, which picks between the reflected static bitmap, a PNG on disk and the live
 * wallpaper's thumbnail or packaged background, depending on the wallpaper type. As a
 * BroadcastReceiver it answers wallpaper-change actions by posting a delayed runnable that rereads
 * the behavior state.
 */
package com.evmerel.theme.apply.official.process;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;


import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import app.service.RouteNavigator;

import java.io.IOException;
import java.io.InputStream;

import wallpaper2.MiscHelpers;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class MoodCubeWallpaperManager extends BroadcastReceiver {
    public static final String BEHAVIOR_AUTHORITIES = ".settings.BehaviorProvider";
    public static final String BEHAVIOR_SETTINGS_NAME = ".settings.BehaviorSettingsActivity";
    public static final String DEFORM_PACKAGE = "com.vivo.deformer";
    public static final String LIGHT_CHANGED_ACTION = "com.vivo.action.deformer.livewallpaper.changed";
    public static final String LIVE_WALLPAPER_CHANGE_BROADCAST = "com.vivo.action.livewallpaper.changed";
    private static final String LIVE_WALLPAPER_PATH = "/data/bbkcore/background/livewallpaper.png";
    public static final String LIVE_WALLPAPER_PICTURE_CHANGE = "livewallpaper.time.action.PICTURE_CHANGE";
    public static final String SERVICE_CLASS_NAME_CITY = "com.vivo.livewallpaper.behaviorcity.LiveWallpaperService";
    public static final String SERVICE_CLASS_NAME_FLOWER = "com.vivo.livewallpaper.behavior.LiveWallpaperService";
    public static final String SERVICE_CLASS_NAME_IQOO = "com.vivo.livewallpaper.behavioriqoo.LiveWallpaperService";
    public static final String SERVICE_CLASS_NAME_LIGHT = "com.vivo.livewallpaper.behaviorskylight.LiveWallpaperService";
    public static final String SERVICE_CLASS_NAME_MOUNTAINEERING = "com.vivo.livewallpaper.behaviormountain.LiveWallpaperService";
    public static final String SERVICE_CLASS_NAME_STONE = "com.vivo.livewallpaper.behaviornex.LiveWallpaperService";
    public static final String SERVICE_PACKAGE_NAME_CITY = "com.vivo.livewallpaper.behaviorcity";
    public static final String SERVICE_PACKAGE_NAME_FLOWER = "com.vivo.livewallpaper.behavior";
    public static final String SERVICE_PACKAGE_NAME_IQOO = "com.vivo.livewallpaper.behavioriqoo";
    public static final String SERVICE_PACKAGE_NAME_LIGHT = "com.vivo.livewallpaper.behaviorskylight";
    public static final String SERVICE_PACKAGE_NAME_MOUNTAINEERING = "com.vivo.livewallpaper.behaviormountain";
    public static final String SERVICE_PACKAGE_NAME_STONE = "com.vivo.livewallpaper.behaviornex";
    public static final String TAG = "MoodCubeWallpaperManager";
    /**
     * Volatile, so the double-checked locking in getInstance only publishes a fully constructed
     * instance.
     */
    private static volatile MoodCubeWallpaperManager mMoodCubeWallpaperManager;
    /**
     * Filled by the first getWallpaperAfterScale call and then returned as is.
     */
    private Bitmap mWallpaperAfterScale;
    /**
     * Created lazily by initWallpaperManager, which every method here calls before using this
     * field; releaseWallpaperManagerCache checks it for null instead.
     */
    private WallpaperManager sWallpaperManager;
    /**
     * Its "common" object supplies pkgName and modeId for every behavior check; while it is null,
     * each of those checks returns false.
     */
    public JSONObject mCurrentBehaviorStateBean = null;
    private Context mContext = ThemeApp.getInstance();
    private Drawable mWallpaperDrawable = null;
    /**
     * Posted from onReceive; if the service cannot be found, the previous behavior state is kept
     * before refreshWallpaper runs.
     */
    private Runnable mRefreshWallpaperChangeRun = new Runnable() {
        @Override
        public void run() {
            BehaviorWallpaperService behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
            if (behaviorWallpaperService != null) {
                MoodCubeWallpaperManager.this.mCurrentBehaviorStateBean = behaviorWallpaperService.getCurrentBehaviorStateBean();
            }
            MoodCubeWallpaperManager.this.refreshWallpaper();
        }
    };

    /**
     * The int modes are compared with the modeId field of the state's "common" object: 1 music, 2
     * physical step, 3 virtual step, 4 screen.
     */
    public static final class BehaviorModeConstant {
        public static String MODE_CITY_NAME = "city";
        public static String MODE_MUSIC_NAME = "music";
        public static String MODE_PSTEP_NAME = "pstep";
        public static String MODE_SCREEN_NAME = "screen";
        public static String MODE_VSTEP_NAME = "vstep";
        public static int MODE_MUSIC = 1;
        public static int MODE_PSTEP = 2;
        public static int MODE_VSTEP = 3;
        public static int MODE_SCREEN = 4;
        public static int MODE_CITY = 5;
        public static final String TYPE_ASSETS = "assets";
        public static final String TYPE_DOWNLOAD = "download";
        public static final String TYPE_OTHER = "other";
        public static final String TYPE_RES_ASSETS = "res_assets";
    }

    /**
     * Private, so instances come only from getInstance; the state is read on the calling thread
     * and the remaining work is queued through initWallpaper.
     */
    private MoodCubeWallpaperManager() {
        BehaviorWallpaperService behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
        if (behaviorWallpaperService != null) {
            this.mCurrentBehaviorStateBean = behaviorWallpaperService.getCurrentBehaviorStateBean();
        }
        initWallpaper();
    }

    /**
     * Static bridge that the lambda in initWallpaper calls on the ThreadManager thread.
     */
    public static void runWallpaperRefresh(MoodCubeWallpaperManager moodCubeWallpaperManager) {
        moodCubeWallpaperManager.initWallpaperRefresh();
    }

    /**
     * Gives null both when no state has been loaded and when the state has no "common" object, so
     * callers need only one null check.
     */
    private JSONObject getCurrentBehaviorCommonPart() {
        if (this.mCurrentBehaviorStateBean == null || this.mCurrentBehaviorStateBean.optJSONObject("common") == null) {
            return null;
        }
        return this.mCurrentBehaviorStateBean.optJSONObject("common");
    }

    public static MoodCubeWallpaperManager getInstance() {
        if (mMoodCubeWallpaperManager == null) {
            synchronized (MoodCubeWallpaperManager.class) {
                if (mMoodCubeWallpaperManager == null) {
                    mMoodCubeWallpaperManager = new MoodCubeWallpaperManager();
                }
            }
        }
        return mMoodCubeWallpaperManager;
    }

    /**
     * Falls back to 0, the same value optInt gives for a missing key; 0 matches no MODE_ constant,
     * so the mode-based checks fail.
     */
    private int getJoCommonInt(String str) {
        JSONObject currentBehaviorCommonPart = getCurrentBehaviorCommonPart();
        if (currentBehaviorCommonPart != null) {
            return currentBehaviorCommonPart.optInt(str);
        }
        return 0;
    }

    /**
     * Falls back to "", the same value optString gives for a missing key, so every package
     * comparison fails.
     */
    private String getJoCommonString(String str) {
        JSONObject currentBehaviorCommonPart = getCurrentBehaviorCommonPart();
        return currentBehaviorCommonPart != null ? currentBehaviorCommonPart.optString(str) : "";
    }

    /**
     * Stretches the wallpaper to exactly the screen size without keeping its aspect ratio: for
     * example, 2160x1920 becomes 1080x2400 on a 1080x2400 screen. Utilities reports the width as
     * the shorter side, so the result is always portrait.
     */
    private Bitmap getToBlurBitmapAfterScale() {
        Bitmap bitmap;
        Bitmap wallpaperBitmap = getWallpaperBitmap();
        if (wallpaperBitmap != null) {
            ThemeLog.d(TAG, "getToBlurBitmapAfterScale width: " + wallpaperBitmap.getWidth() + ", height: " + wallpaperBitmap.getHeight());
        } else {
            ThemeLog.d(TAG, "getToBlurBitmapAfterScale wallpaperBitmap is null ");
        }
        // Built even when wallpaperBitmap is null.
        this.mWallpaperDrawable = new BitmapDrawable(this.mContext.getResources(), wallpaperBitmap);
        initWallpaperManager();
        int screenWidth = Utilities.getScreenWidth();
        int screenHeight = Utilities.getScreenHeight();
        if (wallpaperBitmap != null) {
            // Filtering is off, so scaling samples nearest pixels.
            bitmap = Bitmap.createScaledBitmap(wallpaperBitmap, screenWidth, screenHeight, false);
        } else {
            bitmap = null;
        }
        if (bitmap != null) {
            ThemeLog.d(TAG, "getToBlurBitmapAfterScale resultBitmap width: " + bitmap.getWidth() + ", height: " + bitmap.getHeight());
        }
        // Runs after scaling, so forgetLoadedWallpaper drops the manager's cached wallpaper only
        // once the source bitmap is no longer needed here.
        releaseWallpaperManagerCache();
        return bitmap;
    }

    /**
     * A static wallpaper comes straight from WallpaperManagerReflection.getBitmap. A behavior
     * wallpaper tries the PNG at LIVE_WALLPAPER_PATH first and then the package thumbnail or
     * background. Any other live wallpaper tries those two in the reverse order. If every source
     * yields null, the reflected bitmap is used as the last fallback.
     */
    private Bitmap getWallpaperBitmap() {
        Bitmap loadLiveWallpaperBitmapFromResource;
        initWallpaperManager();
        WallpaperInfo wallpaperInfo = this.sWallpaperManager.getWallpaperInfo();
        ThemeLog.v(TAG, "getWallpaperGreyValue getWallpaperInfo() = " + wallpaperInfo);
        if (!isLiveWallpaper()) {
            ThemeLog.d(TAG, "isWallpaperWhiteStyle==static wallpaper");
            loadLiveWallpaperBitmapFromResource = WallpaperManagerReflection.getBitmap(this.sWallpaperManager);
        } else {
            ThemeLog.d(TAG, "isWallpaperWhiteStyle==live wallpaper");
            if (isBehaviorWallpaper()) {
                ThemeLog.d(TAG, "getWallpaperBitmap: isSettingBehaviorWallpaper");
                loadLiveWallpaperBitmapFromResource = loadLiveWallpaperBitmapFromPath(null);
                if (loadLiveWallpaperBitmapFromResource == null) {
                    ThemeLog.i(TAG, "loadLiveWallpaperBitmapFromPath wallpaperBitmap is null");
                    // The argument is null at this point, so a null wallpaperInfo leaves the
                    // result null.
                    loadLiveWallpaperBitmapFromResource = loadLiveWallpaperBitmapFromResource(wallpaperInfo, loadLiveWallpaperBitmapFromResource);
                }
            } else {
                loadLiveWallpaperBitmapFromResource = loadLiveWallpaperBitmapFromResource(wallpaperInfo, null);
                if (loadLiveWallpaperBitmapFromResource == null) {
                    ThemeLog.i(TAG, "loadLiveWallpaperBitmapFromResource wallpaperBitmap is null");
                    loadLiveWallpaperBitmapFromResource = loadLiveWallpaperBitmapFromPath(loadLiveWallpaperBitmapFromResource);
                }
            }
        }
        if (loadLiveWallpaperBitmapFromResource == null) {
            ThemeLog.d(TAG, "getWallpaperBitmap: wallpaperBitmap == null");
            return WallpaperManagerReflection.getBitmap(this.sWallpaperManager);
        }
        return loadLiveWallpaperBitmapFromResource;
    }

    /**
     * Uses the application instance, so the manager does not hold a shorter-lived context.
     */
    private void initWallpaperManager() {
        if (this.sWallpaperManager == null) {
            this.sWallpaperManager = WallpaperManager.getInstance(ThemeApp.getInstance());
        }
    }

    private void initWallpaperRefresh() {
        refreshWallpaper();
    }

    /**
     * Reads background.jpg, or else background.png, from the assets of the named package. It
     * returns null when the package, its assets or both files are missing.
     */
    private Bitmap loadBackgroundThumb(Context context, String str) {
        Context context2 = null;
        try {
            context2 = context.createPackageContext(str, 2);
        } catch (PackageManager.NameNotFoundException e2) {
            ThemeLog.e(TAG, "loadBackgroundThumb e:" + e2);
        }
        if (context2 == null) {
            ThemeLog.d(TAG, "Fail to get wallpaper context");
            return null;
        }
        AssetManager assets2 = context2.getAssets();
        if (assets2 == null) {
            ThemeLog.d(TAG, "Failed to open asset manager");
            return null;
        }
        InputStream inputStream = null;
        Bitmap bitmap2 = null;
        try {
            try {
                inputStream = assets2.open("background.jpg");
            } catch (IOException e3) {
                ThemeLog.d(TAG, "loadBackgroundThumb, no  assets/background.jpg");
                inputStream = null;
            }
            // fall back to the png background when there is no jpg one
            if (inputStream == null) {
                try {
                    inputStream = assets2.open("background.png");
                } catch (IOException e4) {
                    ThemeLog.d(TAG, "loadBackgroundThumb, no  assets/background.png");
                }
            }
            if (inputStream != null) {
                bitmap2 = BitmapFactory.decodeStream(inputStream, null, null);
                int dimensionPixelSize = this.mContext.getResources().getDimensionPixelSize(R.dimen.cover_preview_width);
                int dimensionPixelSize2 = this.mContext.getResources().getDimensionPixelSize(R.dimen.cover_preview_height);
                // Scales down only when both sides exceed the preview size, and divides by the
                // smaller ratio so the result still covers the preview box. For example, 2000x1000
                // against a 400x300 preview gives ratios 5 and 3.33, so the result is 600x300. If
                // only one side is larger, the bitmap is left unscaled.
                if (bitmap2.getWidth() > dimensionPixelSize && bitmap2.getHeight() > dimensionPixelSize2) {
                    float min = Math.min(((float) bitmap2.getWidth()) / ((float) dimensionPixelSize), ((float) bitmap2.getHeight()) / ((float) dimensionPixelSize2));
                    bitmap2 = Bitmap.createScaledBitmap(bitmap2, (int) (((float) bitmap2.getWidth()) / min), (int) (((float) bitmap2.getHeight()) / min), false);
                }
            }
        } catch (Exception e6) {
            // Any exception while decoding or scaling is only logged; the method then returns
            // bitmap2 as it stands, which may be unscaled or null.
            ThemeLog.d(TAG, e6.toString());
        } finally {
            // Closed in finally so the asset stream is released whether decoding succeeded or not.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e5) {
                    ThemeLog.e(TAG, "loadBackgroundThumb io e:" + e5);
                }
            }
        }
        return bitmap2;
    }

    /**
     * Walks every installed WallpaperService and picks the first entry whose package equals str.
     * The service name must also equal str2 unless str2 is empty. That entry must have a
     * BitmapDrawable thumbnail. Entries whose metadata fails to parse are skipped.
     */
    private Bitmap loadDefaultThumbBitmap(Context context, String str, String str2) {
        Drawable loadThumbnail;
        Bitmap bitmap;
        PackageManager packageManager = context.getPackageManager();
        for (ResolveInfo resolveInfo : packageManager.queryIntentServices(new Intent("android.service.wallpaper.WallpaperService"), 128)) {
            try {
                WallpaperInfo wallpaperInfo = new WallpaperInfo(context, resolveInfo);
                if (!TextUtils.isEmpty(str) && str.equals(wallpaperInfo.getPackageName()) && (TextUtils.isEmpty(str2) || str2.equals(wallpaperInfo.getServiceName())) && (loadThumbnail = wallpaperInfo.loadThumbnail(packageManager)) != null && (loadThumbnail instanceof BitmapDrawable)) {
                    Bitmap bitmap2 = ((BitmapDrawable) loadThumbnail).getBitmap();
                    if (bitmap2 != null) {
                        ThemeLog.d(TAG, "loadDefaultThumbBitmap done");
                        // Returns a mutable copy, so the caller's bitmap does not share pixels
                        // with the thumbnail drawable.
                        bitmap = bitmap2.copy(bitmap2.getConfig(), true);
                        return bitmap;
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                ThemeLog.d(TAG, "Skipping wallpaper " + resolveInfo.serviceInfo);
            }
        }
        bitmap = null;
        return bitmap;
    }

    /**
     * Gives the decoded file, or the argument unchanged when the file is absent or decoding runs
     * out of memory; decodeFile itself can also return null.
     */
    private Bitmap loadLiveWallpaperBitmapFromPath(Bitmap bitmap) {
        if (MiscHelpers.fileExists(LIVE_WALLPAPER_PATH)) {
            try {
                bitmap = BitmapFactory.decodeFile(LIVE_WALLPAPER_PATH);
            } catch (OutOfMemoryError e) {
                ThemeLog.w(TAG, "Can't decode file");
            }
        }
        return bitmap;
    }

    /**
     * Tries the service's declared thumbnail, then the package's background asset; with no
     * wallpaperInfo (a static wallpaper), it returns the passed bitmap.
     */
    private Bitmap loadLiveWallpaperBitmapFromResource(WallpaperInfo wallpaperInfo, Bitmap bitmap) {
        if (wallpaperInfo != null) {
            String packageName = wallpaperInfo.getPackageName();
            String serviceName = wallpaperInfo.getServiceName();
            Bitmap loadDefaultThumbBitmap = loadDefaultThumbBitmap(this.mContext, packageName, serviceName);
            if (loadDefaultThumbBitmap == null) {
                return loadBackgroundThumb(this.mContext, packageName);
            }
            return loadDefaultThumbBitmap;
        }
        return bitmap;
    }

    private void releaseWallpaperManagerCache() {
        if (this.sWallpaperManager != null) {
            this.sWallpaperManager.forgetLoadedWallpaper();
        }
    }

    /**
     * The first call does all decoding and scaling on the caller's thread.
     */
    public Bitmap getWallpaperAfterScale() {
        if (this.mWallpaperAfterScale == null) {
            this.mWallpaperAfterScale = getToBlurBitmapAfterScale();
        }
        return this.mWallpaperAfterScale;
    }

    /**
     * Returns at once; the refresh runs later on the ThreadManager thread.
     */
    public void initWallpaper() {
        ThemeLog.d(TAG, "init wallpaper start");
        ThreadManager.getInstance().postRunnable(() -> runWallpaperRefresh(this));
    }

    public boolean isBehaviorWallpaper() {
        // Decided only from mCurrentBehaviorStateBean, not from the wallpaper service actually
        // installed, so stale state gives a stale answer.
        return isSettingBehaviorWallpaper() || isIqooPhysicalStepBehaviorWallpaper() || isIqooScreenBehaviorWallpaper() || isIqooVolumeBehaviorWallpaper() || isIqooVirtualStepBehaviorWallpaper() || isSettingStoneBehaviorWallpaper() || isTomorrowCityWallPaper() || isMountaineeringWallPaper() || isLightMeetWallPaper();
    }

    /**
     * Takes its own WallpaperManager instance instead of sWallpaperManager; a static wallpaper has
     * no WallpaperInfo, so it returns false.
     */
    public boolean isDeformerLiveWallPaper() {
        WallpaperManager instance = WallpaperManager.getInstance(this.mContext);
        if (instance != null) {
            WallpaperInfo wallpaperInfo = instance.getWallpaperInfo();
            String serviceName = wallpaperInfo != null ? wallpaperInfo.getServiceName() : null;
            return serviceName != null && serviceName.contains(DEFORM_PACKAGE);
        }
        return false;
    }

    public boolean isIqooPhysicalStepBehaviorWallpaper() {
        // Each of the four SERVICE_PACKAGE_NAME_IQOO checks needs both the package and a specific
        // modeId, so these four are mutually exclusive.
        return this.mCurrentBehaviorStateBean != null && SERVICE_PACKAGE_NAME_IQOO.equals(getJoCommonString("pkgName")) && BehaviorModeConstant.MODE_PSTEP == getJoCommonInt("modeId");
    }

    public boolean isIqooScreenBehaviorWallpaper() {
        return this.mCurrentBehaviorStateBean != null && SERVICE_PACKAGE_NAME_IQOO.equals(getJoCommonString("pkgName")) && BehaviorModeConstant.MODE_SCREEN == getJoCommonInt("modeId");
    }

    public boolean isIqooVirtualStepBehaviorWallpaper() {
        return this.mCurrentBehaviorStateBean != null && SERVICE_PACKAGE_NAME_IQOO.equals(getJoCommonString("pkgName")) && BehaviorModeConstant.MODE_VSTEP == getJoCommonInt("modeId");
    }

    public boolean isIqooVolumeBehaviorWallpaper() {
        return this.mCurrentBehaviorStateBean != null && SERVICE_PACKAGE_NAME_IQOO.equals(getJoCommonString("pkgName")) && BehaviorModeConstant.MODE_MUSIC == getJoCommonInt("modeId");
    }

    public boolean isLightMeetWallPaper() {
        // This check and the flower, stone, city and mountaineering checks match on package alone
        // and ignore modeId.
        if (this.mCurrentBehaviorStateBean != null) {
            return SERVICE_PACKAGE_NAME_LIGHT.equals(getJoCommonString("pkgName"));
        }
        return false;
    }

    /**
     * WallpaperManager returns a WallpaperInfo only while a live wallpaper service is set, so null
     * here means a static wallpaper.
     */
    public boolean isLiveWallpaper() {
        boolean z = false;
        initWallpaperManager();
        if (this.sWallpaperManager.getWallpaperInfo() != null) {
            z = true;
        }
        MiscHelpers.logBoolean("isLivePaper = ", z, TAG);
        return z;
    }

    public boolean isMountaineeringWallPaper() {
        if (this.mCurrentBehaviorStateBean != null) {
            return SERVICE_PACKAGE_NAME_MOUNTAINEERING.equals(getJoCommonString("pkgName"));
        }
        return false;
    }

    public boolean isSettingBehaviorWallpaper() {
        if (this.mCurrentBehaviorStateBean != null) {
            return SERVICE_PACKAGE_NAME_FLOWER.equals(getJoCommonString("pkgName"));
        }
        return false;
    }

    public boolean isSettingStoneBehaviorWallpaper() {
        if (this.mCurrentBehaviorStateBean != null) {
            return SERVICE_PACKAGE_NAME_STONE.equals(getJoCommonString("pkgName"));
        }
        return false;
    }

    public boolean isTomorrowCityWallPaper() {
        if (this.mCurrentBehaviorStateBean != null) {
            return SERVICE_PACKAGE_NAME_CITY.equals(getJoCommonString("pkgName"));
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that ThemeUtils.inLiteAndThemeInstall accepts are ignored entirely.
        if (!ThemeUtils.inLiteAndThemeInstall(intent)) {
            String action = intent.getAction();
            ThemeLog.d(TAG, "action: " + action);
            if (Intent.ACTION_WALLPAPER_CHANGED.equals(action) || LIVE_WALLPAPER_CHANGE_BROADCAST.equals(action) || LIVE_WALLPAPER_PICTURE_CHANGE.equals(action) || LIGHT_CHANGED_ACTION.equals(action)) {
                LightWorkerThread instance = LightWorkerThread.getInstance();
                if (instance != null) {
                    // Removing the pending run before posting it again 1000 ms later makes a burst
                    // of change broadcasts within a second end in a single refresh.
                    instance.removeTask(this.mRefreshWallpaperChangeRun);
                    instance.postDelayed(this.mRefreshWallpaperChangeRun, 1000L);
                    return;
                }
                // With no worker thread, this broadcast causes no refresh and is only logged.
                ThemeLog.d(TAG, "onReceive Launcher.getLauncher() == null or Launcher.getLauncher().getHandler() == null");
            }
        }
    }

    public void refreshWallpaper() {
        initWallpaperManager();
    }

    /**
     * Same reload as the posted runnable but without a refresh; if no service is found, the old
     * state stays.
     */
    public void updateCurrentBehaviorStateBean() {
        BehaviorWallpaperService behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
        if (behaviorWallpaperService != null) {
            this.mCurrentBehaviorStateBean = behaviorWallpaperService.getCurrentBehaviorStateBean();
        }
    }
}
