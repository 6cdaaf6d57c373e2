/*
 * Gives access to built-in wallpaper resources kept in a separate resource package. One shared
 * holder keeps that package's context behind a soft reference. Each public lookup first calls
 * ensureContext, which builds the context on first use or after the garbage collector clears it.
 * The lookup then loads a drawable, opens a raw stream, or finds the default wallpaper's drawable
 * id. If the package is not installed, lookups log and return null or -1.
 */
package wallpaper2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.format.DrawableLoader;
import app.format.TextHelper;

import java.io.InputStream;
import java.lang.ref.SoftReference;

public final class WallpaperResourceHolder {
    /**
     * Created lazily on the first getInstance call; volatile so that other threads see the
     * published holder.
     */
    public static volatile WallpaperResourceHolder sInstance;
    /**
     * The soft reference lets the package context be reclaimed under memory pressure. It stays
     * null until a context has been created once.
     */
    public SoftReference<Context> mWallpaperRef;

    public static WallpaperResourceHolder getInstance() {
        if (sInstance == null) {
            WallpaperResourceHolder wallpaperResHolder = new WallpaperResourceHolder();
            wallpaperResHolder.mWallpaperRef = null;
            sInstance = wallpaperResHolder;
        }
        return sInstance;
    }

    public final void createWallpaperContext(Context context) {
        Context packageContext;
        try {
            // Asks the system for a context of the resource package; this throws
            // NameNotFoundException when that package is not installed.
            packageContext = context.createPackageContext("com.evmerel.theme.resources", 3);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageContext = null;
            ThemeLog.verbose("a", "Built-in wallpaper res app is not installed!!!");
        }
        // On failure the old reference is left as it was, so the next lookup tries again.
        if (packageContext != null) {
            this.mWallpaperRef = new SoftReference<>(packageContext);
        }
    }

    /**
     * Rebuilds the context in two cases: when there is no reference yet, or when the reference's
     * context has been reclaimed.
     */
    public final void ensureContext(Context context) {
        SoftReference<Context> softReference = this.mWallpaperRef;
        if (softReference == null) {
            createWallpaperContext(context);
        } else if (softReference.get() == null) {
            createWallpaperContext(context);
        }
    }

    public final Drawable getDrawable(int resId, Context context) {
        Drawable wallDrawable = null;
        // Ids of zero or below are rejected before any context work; for example, resId 0 logs and
        // returns null.
        if (resId <= 0) {
            ThemeLog.verbose("a", "resId: " + resId + " is not valid!!!");
            return null;
        }
        ensureContext(context);
        SoftReference<Context> softReference = this.mWallpaperRef;
        if (softReference != null) {
            Context wallpaperCnt = softReference.get();
            if (wallpaperCnt != null) {
                // Loading goes through the resource package's context, so resId must be an id from
                // that package.
                wallDrawable = DrawableLoader.loadDrawable(wallpaperCnt, resId);
                if (wallDrawable == null) {
                    PluginUtils.verboseWithInt("Fail to get drawable: ", resId, "a");
                }
            } else {
                ThemeLog.verbose("a", "wallpaperCnt == NULL");
            }
        } else {
            ThemeLog.verbose("a", "mWallpaperRef == NULL");
        }
        return wallDrawable;
    }

    /**
     * Logs and returns null when no reference exists. If a reference exists but its context was
     * reclaimed and rebuilding failed, it returns null without a log line.
     */
    public final Context getWallpaperContext(ThemeApp context) {
        ensureContext(context);
        SoftReference<Context> softReference = this.mWallpaperRef;
        if (softReference == null) {
            ThemeLog.verbose("a", "Faild to get wallpaper context");
            return null;
        }
        Context wallpaperContext = softReference.get();
        return wallpaperContext;
    }

    /**
     * Returns -1 unless every step succeeds. The steps run in order: load the ThemeRes class
     * through the package's class loader and create an instance with its no-argument constructor.
     * Then call getDefWallpaperName for a string resource id, read that string as a wallpaper
     * name, and look the name up as a drawable in the package.
     */
    public final int loadDefWallpaperId(Context context) {
        int defWallpaperNameId;
        int defWallpaperId = -1;
        ensureContext(context);
        SoftReference<Context> softReference = this.mWallpaperRef;
        if (softReference != null) {
            Context wallpaperCnt = softReference.get();
            if (wallpaperCnt != null) {
                try {
                    Resources resources = wallpaperCnt.getResources();
                    Class<?> themeResClass = wallpaperCnt.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
                    Object newThemeRes = themeResClass.newInstance();
                    Object retCode = themeResClass.getMethod("getDefWallpaperName", new Class[0]).invoke(newThemeRes, new Object[0]);
                    // A non-Integer result leaves the name id at -1, so getString below throws and
                    // the catch leaves the result at -1.
                    if (retCode instanceof Integer) {
                        defWallpaperNameId = ((Integer) retCode).intValue();
                        ThemeLog.debug("a", "themeres default wallpaper name id: " + defWallpaperNameId);
                    } else {
                        defWallpaperNameId = -1;
                    }
                    String wallpaperName = resources.getString(defWallpaperNameId);
                    ThemeLog.debug("a", "themeres default wallpaper name: " + wallpaperName);
                    if (TextUtils.isEmpty(wallpaperName)) {
                        ThemeLog.debug("a", "themeres default wallpaper is NOT set!");
                    } else {
                        // getIdentifier returns 0, not -1, when the package has no drawable of
                        // that name, so callers can receive 0.
                        defWallpaperId = resources.getIdentifier(wallpaperName, "drawable", "com.evmerel.theme.resources");
                        ThemeLog.debug("a", "themeres default wallpaper id:" + defWallpaperId);
                    }
                } catch (Exception e) {
                    TextHelper.logExceptionError(e, new StringBuilder("loadDefWallpaper e:"), "a");
                }
            }
        }
        return defWallpaperId;
    }

    public final InputStream openWallpaperStream(int resId, Context context) {
        InputStream targetIo = null;
        if (resId <= 0) {
            ThemeLog.verbose("a", "resId: " + resId + " is not valid!!!");
            return null;
        }
        ensureContext(context);
        SoftReference<Context> softReference = this.mWallpaperRef;
        if (softReference != null) {
            Context wallpaperCnt = softReference.get();
            if (wallpaperCnt != null) {
                // openRawResource throws Resources.NotFoundException for an id the package lacks.
                // The caller owns the returned stream and must close it.
                targetIo = wallpaperCnt.getResources().openRawResource(resId);
            } else {
                ThemeLog.verbose("a", "wallpaperCnt == NULL");
            }
        } else {
            ThemeLog.verbose("a", "mWallpaperRef == NULL");
        }
        return targetIo;
    }
}
