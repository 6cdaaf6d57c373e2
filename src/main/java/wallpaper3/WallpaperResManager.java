/*
 * Loads images, fonts, wallpaper lists and small settings from a separately installed built-in
 * resources package, through one shared instance. Every public method except getInstance and
 * loadWallpaperContext first calls ensureWallpaperContext, which builds a package context through
 * loadWallpaperContext and keeps it in a soft reference, so the context is rebuilt whenever it is
 * missing or has been reclaimed by the garbage collector. Values come either from resource names
 * resolved with getIdentifier or from a ThemeRes class loaded through that context's class loader
 * and called by reflection. When the package is absent, methods return null, an empty string, -1
 * or 2, or leave the caller's lists untouched.
 */
package wallpaper3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.a_2;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.vivo.vgc.VgcSdkManager;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.ArrayList;

import text2.ConcatUtils;

/**
 * Wallpaper Res Manager
 *
 */
public class WallpaperResManager {
    private static final String TAG = "b";
    /**
     * Created lazily on the first getInstance call; volatile makes the written reference visible
     * to other threads.
     */
    public static volatile WallpaperResManager instance;
    /**
     * Null until the first successful loadWallpaperContext, and its referent may be cleared under
     * memory pressure, so every reader goes through get() and checks for null.
     */
    public SoftReference<Context> wallpaperRef = null; // Wallpaper context

    /**
     * Returns the shared instance, creating it on the first call, so all callers share one cached
     * package context.
     */
    public static WallpaperResManager getInstance() {
        if (instance == null) {
            instance = new WallpaperResManager();
        }
        return instance;
    }

    /**
     * A failed rebuild leaves the old, possibly cleared, reference in place, which is why every
     * caller still checks both the reference and its referent afterwards.
     */
    public final void ensureWallpaperContext(Context context) {
        if (wallpaperRef == null) {
            loadWallpaperContext(context);
        } else {
            Context wallpaperCnt = wallpaperRef.get();

            if (wallpaperCnt == null){
                loadWallpaperContext(context);
            }
        }
    }

    /**
     * Ids of zero or below return null before the package is touched; any other id is resolved
     * against the package context, so it must be an id from that package, such as one from
     * loadDefWallpaper or loadWallpaperArrays, not from the calling app.
     */
    public Drawable getDrawableFromWallpaperRes(Context context, int resId) {
        Drawable wallpaper = null;

        if (resId <= 0) {
            ThemeLog.verbose(TAG, ("resId: " + resId + " is not valid!!!"));
            return null;
        }

        ensureWallpaperContext(context);

        if (wallpaperRef != null) {
            Context wallpaperCnt = wallpaperRef.get();
            if (wallpaperCnt != null) {
                wallpaper = ContextCompat.getDrawable(wallpaperCnt, resId);
                if (wallpaper == null) {
                    // A null drawable is reported to the data-gathering logger together with the
                    // failing id.
                    DataGatherLogger.logIntWithTag("Fail to get drawable: ", resId, TAG);
                }
            } else {
                ThemeLog.verbose(TAG, ("wallpaperCnt == NULL"));
            }
        } else {
            ThemeLog.verbose(TAG, ("mWallpaperRef == NULL"));
        }

        return wallpaper;
    }

    public String getUnlockSuffixFromThemeRes(Context context) {
        String unlockStr = "";
        ensureWallpaperContext(context);

        if (wallpaperRef != null) {
            Context wallpaperCnt = wallpaperRef.get();
            if (wallpaperCnt != null) {
                try {
                    // Loading ThemeRes through this class loader depends on loadWallpaperContext
                    // having asked for CONTEXT_INCLUDE_CODE; a new instance is made on each call
                    // and its result is turned into text with toString.
                    Class<?> themeResClass = wallpaperCnt.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
                    Object object = themeResClass.newInstance();
                    Method getUnlockSuffix = themeResClass.getMethod("getUnlockSuffix");
                    Object resObj = getUnlockSuffix.invoke(object);
                    unlockStr = resObj.toString();
                    ThemeLog.verbose(TAG, ("get unlock suffix str : " + unlockStr));
                } catch (Exception e) {
                    ThemeLog.verbose(TAG, ("get unlock suffix fail"));
                }
            }
        }
        return unlockStr;
    }

    /**
     * Returns null if the package could not be loaded, or if the soft reference was cleared and
     * reloading failed.
     */
    public Context getWallpaperContext(Context context) {
        ensureWallpaperContext(context);

        if (wallpaperRef == null) {
            ThemeLog.verbose(TAG, ("Faild to get wallpaper context"));
            return null;
        }

        return wallpaperRef.get();
    }

    /**
     * Works in two steps: ThemeRes.getDefWallpaperName yields a string resource id, that string is
     * a drawable name, and getIdentifier turns the name into a drawable id in the package; -1
     * means an earlier step failed or the name was empty, and 0 means the name matched no
     * drawable.
     */
    public int loadDefWallpaper(Context context) {
        ensureWallpaperContext(context);

        int defWallpaper = -1;

        if (wallpaperRef != null) {
            Context wallpaperCnt = wallpaperRef.get();

            if (wallpaperCnt != null) {
                try {
                    Resources resources = wallpaperCnt.getResources();
                    Class<?> themeResClass = wallpaperCnt.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
                    Object object = themeResClass.newInstance();
                    Method getDefWallpaperName = themeResClass.getMethod("getDefWallpaperName");
                    Object objName = getDefWallpaperName.invoke(object);
                    // If the reflected call does not return an Integer, resId stays -1, getString
                    // then throws, and the catch below leaves the -1 result.
                    int resId = -1;
                    if (objName instanceof Integer) {
                        resId = (int)objName;
                        ThemeLog.debug(TAG, ("themeres default wallpaper name id: " + resId));
                    }
                    
                    String theme = resources.getString(resId);
                    ThemeLog.debug(TAG, ("themeres default wallpaper name: " + theme));

                    if (!TextUtils.isEmpty(theme)) {
                        defWallpaper = resources.getIdentifier(theme, "drawable", "com.evmerel.theme.resources");
                        ThemeLog.debug(TAG, ("themeres default wallpaper id:" + defWallpaper));
                    } else {
                        ThemeLog.debug(TAG, ("themeres default wallpaper is NOT set!"));
                    }
                } catch (Exception e) {
                    // defWallpaper keeps its -1 default after any exception in the block above.
                    a_2.z(e, ConcatUtils.newBuilderWith("loadDefWallpaper e:"), TAG);
                }
            }
        }

        return defWallpaper;
    }

    /**
     * Appends to the caller's lists rather than replacing them; each name in the package's "font"
     * string array goes to fonts with ITZ_SUFFIX added, and its raw resource id, 0 if none, goes
     * to fontResIds, one entry per name in both lists.
     */
    public void loadFonts(Context context, ArrayList<String> fonts, ArrayList<Integer> fontResIds) {
        ensureWallpaperContext(context);

        if (wallpaperRef != null) {
            Context wallpaperCnt = wallpaperRef.get();
            if (wallpaperCnt != null) {
                Resources resources = wallpaperCnt.getResources();
                int fontId = resources.getIdentifier("font", "array", "com.evmerel.theme.resources");
                String[] fontList = resources.getStringArray(fontId);
                for (String font : fontList) {
                    fonts.add(font + ThemeConstants.ITZ_SUFFIX);
                    int resID = resources.getIdentifier(font, "raw", "com.evmerel.theme.resources");
                    ThemeLog.verbose(TAG, ("get font : " + font + "; res id : " + resID));
                    fontResIds.add(resID);
                }
            }
        }

        return ;
    }

    /**
     * Appends to five caller-owned lists. The wallpaper string array is chosen in order: a
     * custom-theme array named "wall_" plus the system theme name, then the id from
     * ThemeRes.getWallArrayId, then the plain "wall" array; each later choice is tried only while
     * wallID is still zero or below.
     */
    public void loadWallpaperArrays(Context context, ArrayList<String> innerWallpaperList, ArrayList<Integer> innerWallpaperResList,
                                    ArrayList<Integer> innerWallpaperThumbnailList, ArrayList<Integer> innerWallpaperThumbnailListLand,
                                    ArrayList<Integer> innerWallpaperLockScreenList) {
        ensureWallpaperContext(context);

        if (wallpaperRef != null) {
            Context wallpaperCnt = wallpaperRef.get();
            if (wallpaperCnt != null) {
                Resources resources = wallpaperCnt.getResources();
                // The read-only custom-theme property is read first; the persisted theme property
                // is only consulted when that one is empty.
                String customTheme = ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", "");
                if (TextUtils.isEmpty(customTheme)) {
                    customTheme = ReflectionUnit.getSystemProperties("persist.sys.theme", "");
                }
                boolean noCustomTheme = a_2.y("get curstom theme name : ", customTheme, TAG, customTheme);
                int wallID = 0;
                if (!noCustomTheme) {
                    // For example, a theme name of "blue" looks up the array resource "wall_blue";
                    // getIdentifier returns 0 when it does not exist, which lets the next step
                    // run.
                    wallID = resources.getIdentifier("wall_" + customTheme, "array", "com.evmerel.theme.resources");
                    a_2.C("get curstom id ", wallID, TAG);
                }

                if (wallID <= 0) {
                    try {
                        Class<?> themeResClass = wallpaperCnt.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
                        Object object = themeResClass.newInstance();
                        Method getWallArrayId = themeResClass.getMethod("getWallArrayId");
                        Object resObj = getWallArrayId.invoke(object);
                        int patchID = -1;
                        if (resObj instanceof Integer) {
                            patchID = (int) resObj;
                            wallID = patchID;
                            ThemeLog.debug(TAG, ("get wallpaper array id by api: " + patchID));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (wallID <= 0) {
                    wallID = resources.getIdentifier("wall", "array", "com.evmerel.theme.resources");
                }

                // Entries from the wallpapers.xml returned by getVgcXml come first, marked with
                // INNERTHEME_PREFIX; they get 0 as both resource and thumbnail id, so these three
                // lists grow by the same count while the landscape and lock-screen lists get
                // nothing.
                if (!TextUtils.isEmpty(ThemeUtils.getVgcPath(11))) {
                    for (String vgcString : ThemeXmlParser.parseXml(ThemeUtils.getVgcXml(11, "wallpapers.xml"))) {
                        innerWallpaperList.add(ThemeConstants.INNERTHEME_PREFIX + vgcString);
                        innerWallpaperResList.add(0);
                        innerWallpaperThumbnailList.add(0);
                    }
                }

                // true is passed as the default value of this configuration flag; when the result
                // is false, the whole scan of the package array is skipped.
                boolean scanInnerTheme = VgcSdkManager.getInstance().getBool("bbktheme_wallpaper_scan_policy", true);
                if (scanInnerTheme) {
                    String[] innerThemeArray = resources.getStringArray(wallID);
                    StringBuffer scanRes = new StringBuffer();
                    // keeps the last found thumbnail when an entry has no drawable
                    int thumbnailId = 0;
                    for (String innerTheme : innerThemeArray) {
                        int resId = resources.getIdentifier(innerTheme, "drawable", "com.evmerel.theme.resources");
                        scanRes.append(innerTheme + "=====");

                        if (resId != 0) {
                            thumbnailId = resources.getIdentifier(innerTheme + "_small", "drawable", "com.evmerel.theme.resources");
                        }
                        // Only ids that exist reach the landscape list, so unlike the other three
                        // lists it can be shorter and does not line up by index with
                        // innerWallpaperList.
                        int thumbnailLandId = resources.getIdentifier(innerTheme + "_small_land", "drawable", "com.evmerel.theme.resources");
                        if (thumbnailLandId != 0) {
                            innerWallpaperThumbnailListLand.add(thumbnailLandId);
                        }

                        // These three appends run for every array entry, even when resId is 0; for
                        // example, entries a and b where only a has drawables give res ids [id(a),
                        // 0] and thumbnails [id(a_small), id(a_small)].
                        innerWallpaperList.add(innerTheme);
                        innerWallpaperResList.add(resId);
                        innerWallpaperThumbnailList.add(thumbnailId);
                    }
                    ThemeLog.debug(TAG, ("importing innner wallpaper:" + scanRes.toString()));
                }

                // Lock-screen ids come from the separate "lockshot" string array and are appended
                // whether or not the scan above ran; a name with no drawable adds 0.
                int lockShotId = resources.getIdentifier("lockshot", "array", "com.evmerel.theme.resources");
                String[] lockscreenList = resources.getStringArray(lockShotId);
                StringBuffer sb = new StringBuffer();
                for (String lockscreen : lockscreenList) {
                    int lockResID = resources.getIdentifier(lockscreen, "drawable", "com.evmerel.theme.resources");
                    sb.append("get lockshot :");
                    sb.append(lockscreen);
                    sb.append("; res id :");
                    sb.append(lockResID);
                    sb.append("=====");
                    try {
                        innerWallpaperLockScreenList.add(lockResID);
                    } catch(Exception e) {
                    }
                }
                ThemeLog.verbose(TAG, (sb.toString()));
            }
        }

        return;
    }

    /**
     * CONTEXT_INCLUDE_CODE lets ThemeRes be loaded through the new context's class loader, and
     * CONTEXT_IGNORE_SECURITY is paired with it so that code loading is permitted. Only a
     * successful result replaces wallpaperRef; on NameNotFoundException the previous reference is
     * kept and false is returned.
     */
    public boolean loadWallpaperContext(Context context) {
        Context result = null;

        try {
            result = context.createPackageContext("com.evmerel.theme.resources",
                    Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ThemeLog.verbose(TAG, ("Built-in wallpaper res app is not installed!!!"));
        }

        if (result != null) {
            wallpaperRef = new SoftReference<Context>(result);
            return true;
        }

        return false;
    }

    /**
     * Returns the package's "wallpaper_rows" integer when that resource exists (id above zero),
     * otherwise 2, which is also the result when the package is missing.
     */
    public int loadWallpaperRows(Context context) {
        ensureWallpaperContext(context);
        int defRows = 2;

        if (wallpaperRef != null) {
            Context wallpaperCnt = wallpaperRef.get();

            if (wallpaperCnt != null) {
                Resources resources = wallpaperCnt.getResources();

                int wallpaperRowsId = resources.getIdentifier("wallpaper_rows", "integer", "com.evmerel.theme.resources");
                if (wallpaperRowsId > 0) {
                    defRows = resources.getInteger(wallpaperRowsId);
                }
            }
        }

        return defRows;
    }

    /**
     * Ids of zero or below return null before the context is touched; otherwise the stream comes
     * from the package's own Resources, and closing it is left to the caller.
     */
    public InputStream openRawOfWallpaperRes(Context context, int resId) {
        InputStream is = null;

        if (resId <= 0) {
            ThemeLog.verbose(TAG, ("resId: " + resId + " is not valid!!!"));
            return null;
        }

        ensureWallpaperContext(context);

        if (wallpaperRef != null) {
            Context wallpaperCnt = wallpaperRef.get();
            if (wallpaperCnt != null) {
                Resources wallpaperRes = wallpaperCnt.getResources();
                is = wallpaperRes.openRawResource(resId);
            } else {
                ThemeLog.verbose(TAG, ("wallpaperCnt == NULL"));
            }
        } else {
            ThemeLog.verbose(TAG, ("mWallpaperRef == NULL"));
        }

        return is;
    }
}
