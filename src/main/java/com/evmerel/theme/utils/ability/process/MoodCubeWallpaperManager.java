/*
 * Keeps one process-wide helper that tracks the current behavior-wallpaper state and builds a
 * screen-sized bitmap of the current wallpaper. getInstance creates it once, and the constructor
 * reads the behavior state. As a BroadcastReceiver, it schedules refreshRunnable on
 * wallpaper-change actions, and that runnable rereads currentBehaviorState, which every
 * is*Wallpaper check reads. getWallpaperAfterScale picks a source bitmap (static wallpaper, live
 * wallpaper file, service thumbnail or package asset), scales it to the screen and caches it,
 * keeping the unscaled source in blurDrawable.
 */
package com.evmerel.theme.utils.ability.process;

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

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorStateBean;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorWallpaperUtilsV20;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class MoodCubeWallpaperManager extends BroadcastReceiver {
    private static final String TAG = "MoodCubeWallpaperManager";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to threads that skip the synchronized block.
     */
    private static volatile MoodCubeWallpaperManager instance = null;

    /**
     * Screen-sized result of getWallpaperAfterScale; once non-null, it is returned by every later
     * call of that method.
     */
    private Bitmap cachedWallpaper;
    private Context context;
    /**
     * Created lazily by ensureWallpaperManager, which must run before this field is read.
     */
    private WallpaperManager wallpaperManager;

    /**
     * Last behavior state read by the constructor or refreshRunnable; every behavior check below
     * returns false while it is null.
     */
    public BehaviorStateBean currentBehaviorState = null;
    /**
     * Set by getWallpaperAfterScale from the unscaled source bitmap, which may be null.
     */
    private Drawable blurDrawable = null;

    /**
     * Runs on the first getInstance call. The behavior state is read synchronously here, while the
     * wallpaper refresh is posted to ThreadManager.
     */
    private MoodCubeWallpaperManager() {
        this.context = ThemeApp.getInstance();
        BehaviorWallpaperUtilsV20 behaviorWallpaperUtilsV20 = BehaviorWallpaperUtilsV20.getInstance();
        behaviorWallpaperUtilsV20.init(ThemeApp.getInstance());
        currentBehaviorState = behaviorWallpaperUtilsV20.getCurrentState(true, null);
        initWallpaper();
    }

    /**
     * The refresh runs on the ThreadManager thread, not the caller's, so the constructor does not
     * wait for it.
     */
    public void initWallpaper()
    {
        ThemeLog.d(TAG, "init wallpaper start");
        Runnable run = () -> refreshWallpaperTask();
        ThreadManager.getInstance().postRunnable(run);
    }

    private void refreshWallpaperTask()
    {
        refreshWallpaper();
    }

    /**
     * Only makes sure wallpaperManager exists; it neither clears cachedWallpaper nor loads a
     * bitmap.
     */
    public void refreshWallpaper()
    {
        ensureWallpaperManager();
    }

    /**
     * Returns the passed bitmap unchanged when the file is absent or decoding runs out of memory.
     * If decodeFile cannot read the file, its null replaces the argument.
     */
    private static Bitmap loadLiveWallpaperFromFile(Bitmap bitmap) {
        File file = new File("/data/bbkcore/background/livewallpaper.png");
        if (file.exists()) {
            try {
                bitmap = BitmapFactory.decodeFile("/data/bbkcore/background/livewallpaper.png");
            } catch (OutOfMemoryError e) {
                ThemeLog.w(TAG, "Can't decode file");
            }
        }
        return bitmap;
    }


    /**
     * With null info the argument comes back unchanged. Otherwise the argument is discarded, the
     * service thumbnail is tried, and the package's asset background is tried if that gives null.
     */
    private Bitmap loadThumbFromInfo(WallpaperInfo wallpaperInfo, Bitmap defaultWallpaperBitmap
            ) {
        if (wallpaperInfo != null) {
            String pkgName = wallpaperInfo.getPackageName();
            String className = wallpaperInfo.getServiceName();

             defaultWallpaperBitmap = loadServiceThumbBitmap(context, pkgName, className);
            if (defaultWallpaperBitmap == null) {
                defaultWallpaperBitmap = loadBackgroundThumb(context, pkgName);
            }
        }
        return defaultWallpaperBitmap;
    }

    private static Bitmap loadServiceThumbBitmap(Context context, String packageName, String className) {
        Bitmap defaultBitmap = null;
        PackageManager packageManager = context.getPackageManager();
        WallpaperInfo wallpaperInfo;
        Drawable drawable;
        Bitmap resultBitmap = null;
        Intent intent = new Intent("android.service.wallpaper.WallpaperService");
        // Scans every installed wallpaper service. GET_META_DATA is needed because WallpaperInfo
        // parses each service's metadata.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA);
        for (ResolveInfo resolveInfo : resolveInfos) {
            try {
                wallpaperInfo = new WallpaperInfo(context, resolveInfo);
                // The package must be non-empty and equal, and an empty className matches any
                // service in that package. An empty packageName never matches, so the method
                // returns null.
                if (!TextUtils.isEmpty(packageName) && packageName.equals(wallpaperInfo.getPackageName()) && (TextUtils.isEmpty(className) || className.equals(wallpaperInfo.getServiceName()))) {
                    drawable = wallpaperInfo.loadThumbnail(packageManager);
                    if (drawable != null && (drawable instanceof BitmapDrawable)) {
                        resultBitmap = ((BitmapDrawable) drawable).getBitmap();
                        if (resultBitmap != null) {
                            ThemeLog.d(TAG, "loadDefaultThumbBitmap done");
                            // The first matching BitmapDrawable thumbnail wins, and a mutable copy
                            // is returned so callers do not share the drawable's bitmap.
                            defaultBitmap = resultBitmap.copy(resultBitmap.getConfig(), true);
                            break;
                        }
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // A service whose metadata fails to parse is skipped, and the scan continues with
                // the next one.
                ThemeLog.d(TAG, "Skipping wallpaper " + resolveInfo.serviceInfo);
            }
        }
        return defaultBitmap;
    }


    private Bitmap loadBackgroundThumb(Context context, String packageName){
        Bitmap defaultBitmap = null;
        Context theContext = null;
        try {
            // CONTEXT_IGNORE_SECURITY allows reading another package's assets. A missing package
            // leaves theContext null, and null is returned below.
            theContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.e(TAG, "loadBackgroundThumb e:" + e);
        }
        if (theContext == null) {
            ThemeLog.d(TAG, "Fail to get wallpaper context");
            return null;
        }
        AssetManager am = theContext.getAssets();
        if (am == null) {
            ThemeLog.d(TAG, "Failed to open asset manager");
            return null;
        }
        InputStream is = null;
        try {
            // background.jpg is tried first, and background.png only if the jpg cannot be opened;
            // if neither opens, null is returned.
            try {
                is = am.open("background.jpg");
            } catch (IOException e) {
                ThemeLog.d(TAG, "loadBackgroundThumb, no  assets/background.jpg");
            }

            if (is == null) {
                try {
                    is = am.open("background.png");
                } catch (IOException e) {
                    ThemeLog.d(TAG, "loadBackgroundThumb, no  assets/background.png");
                }
            }

            if (is != null) {
                // decodeStream can return null, and the following getWidth call then throws into
                // the catch below.
                defaultBitmap = BitmapFactory.decodeStream(is, null, null);
                int w = this.context.getResources().getDimensionPixelSize(R.dimen.cover_preview_width);
                int h = this.context.getResources().getDimensionPixelSize(R.dimen.cover_preview_height);
                // Scaled only when both sides exceed the preview size. Dividing by the smaller
                // ratio keeps the aspect ratio and makes one side match exactly. Example:
                // 2000x1000 with a 500x400 preview gives ratios 4 and 2.5, so the scale is 2.5 and
                // the result is 800x400.
                if (defaultBitmap.getWidth() > w && defaultBitmap.getHeight() > h) {
                    float scale = Math.min(((float) defaultBitmap.getWidth()) / w, ((float) defaultBitmap.getHeight()) / h);
                    defaultBitmap = Bitmap.createScaledBitmap(defaultBitmap, (int) (((float) defaultBitmap.getWidth()) / scale),
                            (int) (((float) defaultBitmap.getHeight()) / scale), false);
                }
            }
            if (is != null) {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e2) {
                    ThemeLog.e(TAG, "loadBackgroundThumb io e:" + e2);
                }
            }
            return defaultBitmap;
        } catch (Exception e3) {
            ThemeLog.d(TAG, e3.toString());
            if (is != null) {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e4) {
                    ThemeLog.e(TAG, "loadBackgroundThumb io e:" + e4);
                }
            }
        } catch (Throwable th) {
            if (is != null) {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e5) {
                    ThemeLog.e(TAG, "loadBackgroundThumb io e:" + e5);
                }
            }
            throw th;
        }
        return defaultBitmap;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ThemeLog.d(TAG, "action: " + action);
        if (Intent.ACTION_WALLPAPER_CHANGED.equals(action) ||"com.vivo.action.livewallpaper.changed".equals(action)
                ||"livewallpaper.time.action.PICTURE_CHANGE".equals(action)
                ||"com.vivo.action.deformer.livewallpaper.changed".equals(action)){
            Launcher launcher = Launcher.getInstance();
            // With no Launcher instance there is nowhere to post the refresh, so the broadcast is
            // dropped and currentBehaviorState is not reread.
            if (launcher == null) {
                ThemeLog.d(TAG, "onReceive Launcher.getLauncher() == null or Launcher.getLauncher().getHandler() == null");
                return;
            }
            // Any queued refreshRunnable is removed before it is posted again with a 1000 delay,
            // so repeated change broadcasts inside that window lead to one run.
            launcher.removeTask(refreshRunnable);

            launcher.postDelayed(refreshRunnable, 1000);
        }
    }
    /**
     * Rereads the behavior state and then refreshes. It does not clear cachedWallpaper, so
     * getWallpaperAfterScale keeps returning the bitmap it cached earlier.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            BehaviorWallpaperUtilsV20 behaviorUtils = BehaviorWallpaperUtilsV20.getInstance();
            currentBehaviorState = behaviorUtils.getCurrentState(true, null);
            ThemeLog.d("MoodCubeWallpaperManager", "mCurrentBehaviorStateBean change :" + (currentBehaviorState == null ? "NULL" : currentBehaviorState.common.innerName));
            refreshWallpaper();
        }
    };
    /**
     * The constructor runs inside the lock, so the state read and the refresh post happen once per
     * process.
     */
    public static MoodCubeWallpaperManager getInstance() {
        if (instance == null) {
            synchronized (MoodCubeWallpaperManager.class) {
                if (instance == null) {
                    instance = new MoodCubeWallpaperManager();
                }
            }
        }
        return instance;
    }

    private void ensureWallpaperManager() {
        if (wallpaperManager == null) {
            wallpaperManager = WallpaperManager.getInstance(ThemeApp.getInstance());
        }
    }

    public boolean isLiveWallpaper() {
        ensureWallpaperManager();
        // A non-null WallpaperInfo means a live wallpaper service is set; a static image has none.
        boolean isLivePaper = wallpaperManager.getWallpaperInfo() != null;
        ThemeLog.d(TAG, "isLivePaper = " + isLivePaper);
        return isLivePaper;
    }

    // 默认的行为壁纸
    public boolean isSettingBehaviorWallpaper() {
        if (currentBehaviorState !=null){
            String pkg = currentBehaviorState.common.pkgName;
            return "com.vivo.livewallpaper.behavior".equals(pkg);
        } else {
            return false;
        }
    }

    // Stone behavior壁纸
    public boolean isSettingStoneBehaviorWallpaper() {
        if (currentBehaviorState !=null){
            String pkg = currentBehaviorState.common.pkgName;
            return "com.vivo.livewallpaper.behaviornex".equals(pkg);
        } else {
            return false;
        }
    }

    // Iqoo物理步数壁纸
    public boolean isIqooPhysicalStepBehaviorWallpaper() {
        // These four checks share one package name and differ only in the BehaviorMode id compared
        // with common.modeId.
        return  currentBehaviorState !=null
                && "com.vivo.livewallpaper.behavioriqoo".equals(currentBehaviorState.common.pkgName)
                && BehaviorMode.PHYSICAL_STEP_MODE == currentBehaviorState.common.modeId;
    }

    // Iqoo音量壁纸
    public boolean isIqooVolumeBehaviorWallpaper() {
        return  currentBehaviorState !=null
                && "com.vivo.livewallpaper.behavioriqoo".equals(currentBehaviorState.common.pkgName)
                && BehaviorMode.VOLUME_MODE == currentBehaviorState.common.modeId;
    }

    // Iqoo屏幕模式壁纸
    public boolean isIqooScreenBehaviorWallpaper() {
        return  currentBehaviorState !=null
                && "com.vivo.livewallpaper.behavioriqoo".equals(currentBehaviorState.common.pkgName)
                && BehaviorMode.SCREEN_MODE == currentBehaviorState.common.modeId;
    }

    // Iqoo虚拟步数壁纸
    public boolean isIqooVirtualStepBehaviorWallpaper() {
        return  currentBehaviorState !=null
                && "com.vivo.livewallpaper.behavioriqoo".equals(currentBehaviorState.common.pkgName)
                && BehaviorMode.VIRTUAL_STEP_MODE == currentBehaviorState.common.modeId;
    }

    // 明日城市壁纸
    public boolean isTomorrowCityWallPaper(){
        if (currentBehaviorState !=null){
            String pkg = currentBehaviorState.common.pkgName;
            return "com.vivo.livewallpaper.behaviorcity".equals(pkg);
        } else {
            return false;
        }
    }

    // 登山壁纸
    public boolean isMountaineeringWallPaper() {
        if (currentBehaviorState !=null){
            String pkg = currentBehaviorState.common.pkgName;
            return "com.vivo.livewallpaper.behaviormountain".equals(pkg);
        } else {
            return false;
        }
    }
    // 约光壁纸
    public boolean isLightMeetWallPaper() {
        if (currentBehaviorState !=null){
            String pkg = currentBehaviorState.common.pkgName;
            return "com.vivo.livewallpaper.behaviorskylight".equals(pkg);
        } else {
            return false;
        }
    }

    /**
     * 判断当前设置的是不是形变动态壁纸
     */
    public boolean isDeformerLiveWallPaper() {
        // Uses its own WallpaperManager lookup instead of the lazily set field, and matches by
        // substring on the service name.
        WallpaperManager manager = WallpaperManager.getInstance(context);
        if (manager != null) {
            WallpaperInfo info = manager.getWallpaperInfo();
            if (info != null) {
                String serviceName = info.getServiceName();
                if (serviceName != null) {
                    if (serviceName.contains("com.vivo.deformer")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断当前是否是行为壁纸
     */
    public boolean isBehaviorWallpaper(){
        // True when any of the nine package or mode checks holds. It reads only
        // currentBehaviorState, not the wallpaper WallpaperManager reports now.
        if (isSettingBehaviorWallpaper()
                || isIqooPhysicalStepBehaviorWallpaper()
                || isIqooScreenBehaviorWallpaper()
                || isIqooVolumeBehaviorWallpaper()
                || isIqooVirtualStepBehaviorWallpaper()
                || isSettingStoneBehaviorWallpaper()
                || isTomorrowCityWallPaper()
                || isMountaineeringWallPaper()
                || isLightMeetWallPaper()){
            return true;
        }
        return false;
    }

    public Bitmap getWallpaperAfterScale() {
        // A null result leaves the cache empty, so the next call rebuilds it.
        if (cachedWallpaper == null) {
            ensureWallpaperManager();
            WallpaperInfo info = wallpaperManager.getWallpaperInfo();
            ThemeLog.v(TAG, "getWallpaperGreyValue getWallpaperInfo() = " + info);

            Bitmap defaultWallpaperBitmap = null;
            // Static wallpapers come from WallpaperBitmapHelper. For behavior wallpapers the saved
            // file is tried before the service thumbnail; for other live wallpapers the thumbnail
            // comes first and the file is the fallback.
            boolean isLiveWallpaper = isLiveWallpaper();
            if (!isLiveWallpaper) {
                ThemeLog.d(TAG, "isWallpaperWhiteStyle==static wallpaper");
                // 静态壁纸
                defaultWallpaperBitmap = WallpaperBitmapHelper.getBitmap(wallpaperManager);

            } else {
                ThemeLog.d(TAG, "isWallpaperWhiteStyle==live wallpaper");
                if (isBehaviorWallpaper()) {
                    ThemeLog.d(TAG, "getWallpaperBitmap: isSettingBehaviorWallpaper");
                    defaultWallpaperBitmap = loadLiveWallpaperFromFile(null);

                    if (defaultWallpaperBitmap == null) {
                        ThemeLog.i(TAG, "loadLiveWallpaperBitmapFromPath wallpaperBitmap is null");
                        defaultWallpaperBitmap = loadThumbFromInfo(info,defaultWallpaperBitmap);
                    }
                } else {
                    defaultWallpaperBitmap = loadThumbFromInfo(info,defaultWallpaperBitmap);
                    if (defaultWallpaperBitmap == null) {
                        ThemeLog.i(TAG, "loadLiveWallpaperBitmapFromResource wallpaperBitmap is null");
                        defaultWallpaperBitmap = loadLiveWallpaperFromFile(defaultWallpaperBitmap);
                    }
                }
            }

            // Final fallback for every branch above, including live wallpapers whose file and
            // thumbnail both failed.
            if (defaultWallpaperBitmap == null) {
                ThemeLog.d(TAG, "getWallpaperBitmap: wallpaperBitmap == null");
                defaultWallpaperBitmap = WallpaperBitmapHelper.getBitmap(wallpaperManager);
            }

            if (defaultWallpaperBitmap != null) {
                ThemeLog.d(TAG, "getToBlurBitmapAfterScale width: "
                        + defaultWallpaperBitmap.getWidth()
                        + ", height: " + defaultWallpaperBitmap.getHeight());
            } else {
                ThemeLog.d(TAG, "getToBlurBitmapAfterScale wallpaperBitmap is null ");
            }

            // Reassigned on each rebuild, even when the source is null.
            blurDrawable = new BitmapDrawable(context.getResources(), defaultWallpaperBitmap);
            ensureWallpaperManager();
            int width = ScreenSizeHelper.getScreenWidth();
            int height = ScreenSizeHelper.getScreenHeight();

            Bitmap resultBitmap = null;
            if (defaultWallpaperBitmap != null) {
                // Stretched to the exact screen size with filtering off; the aspect ratio is not
                // kept.
                resultBitmap = Bitmap.createScaledBitmap(defaultWallpaperBitmap, width, height, false);
            }

            if (resultBitmap != null) {
                ThemeLog.d(TAG, "getToBlurBitmapAfterScale resultBitmap width: " + resultBitmap.getWidth() + ", height: " + resultBitmap.getHeight());
            }
            if (wallpaperManager != null) {
                // Releases the manager's own loaded copy of the wallpaper once this class holds
                // its own bitmap.
                wallpaperManager.forgetLoadedWallpaper();
            }
            cachedWallpaper = resultBitmap;
        }
        return cachedWallpaper;
    }

    /**
     * Mode ids compared with common.modeId by the step, volume and screen checks above. The fields
     * are static but not final.
     */
    public static final class BehaviorMode {
        /**
         * 音量模式
         */
        public static int VOLUME_MODE = 1;
        /**
         * 物理步数模式
         */
        public static int PHYSICAL_STEP_MODE = 2;
        /**
         * 虚拟步频模式
         */
        public static int VIRTUAL_STEP_MODE = 3;
        /**
         * 屏幕模式
         */
        public static int SCREEN_MODE = 4;
        /**
         * 音乐模式
         */
        public static int MUSIC_MODE = 5;

        /**
         * 具体模式名称
         */
        public static String MUSIC_NAME = "music";
        public static String PSTEP_NAME = "pstep";
        public static String VSTEP_NAME = "vstep";
        public static String SCREEN_NAME = "screen";
        public static String CITY_NAME = "city";
    }
}
