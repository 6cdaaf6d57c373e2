/*
 * Keeps the app's built-in wallpapers, lock-screen shots, fonts and themes in static lists, and
 * copies bundled wallpaper and unlock packages into the app's files directory. addWallpapers fills
 * the lists once through BuiltInWallpaperManager and then starts WallpaperSettingService with two
 * import actions. The index accessors read the filled lists and return -1 or null past their end.
 * importInnerWallpaper copies each wallpaper raw resource to a file named after its entry in the
 * name list. importInnerUnlock reads a system UI array of unlock packages, extracts each package's
 * preview image and records its path in preferences under the package id. All state is static and
 * shared by every caller.
 */
package com.evmerel.theme.wallpaper.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeItzUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.local.WallpaperSettingService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Inner wallpapers
 */
public class InnerWallpapers {
    private static final String TAG = InnerWallpapers.class.getSimpleName();

    /**
     * Set only when a load produced at least one name, so a load that found nothing is tried again
     * on the next addWallpapers call.
     */
    private static boolean sInit = false;

    /**
     * sThumbs, sImages and sNames are read with one shared index by the accessors and by
     * importInnerWallpaper; size() counts sThumbs alone, so srcResIdAt and srcNameAt assume the
     * other two lists are at least as long.
     */
    private static ArrayList<Integer> sThumbs = new ArrayList<Integer>();
    private static ArrayList<Integer> sImages = new ArrayList<Integer>();
    private static ArrayList<String> sNames = new ArrayList<String>();
    /**
     * Filled by loadWallpaperArrays and by addLockShots; it is indexed on its own and counted by
     * sizeOfLockShot.
     */
    private static ArrayList<Integer> sLockShots = new ArrayList<Integer>();
    /**
     * sFontResIds and sFontNames share an index; sizeOfFont counts the resource ids.
     */
    private static ArrayList<Integer> sFontResIds = new ArrayList<Integer>();
    private static ArrayList<String> sFontNames = new ArrayList<String>();

    /**
     * Themes appended by loadThemes; getThemeList hands out this same list object.
     */
    private static ArrayList<ThemeItem> sInnerThemeList = new ArrayList<ThemeItem>();

    public static void addWallpapers(Context context) {
        if (context == null) {
            return;
        }

        // Skips reloading once a load has produced names, and the import service is then not
        // started again either.
        if (sInit && sNames.size() > 0) {
            return;
        }

        // The manager appends into the static lists passed here, so their order after this call
        // decides which index maps to which wallpaper.
        BuiltInWallpaperManager.getInstance().loadWallpaperArrays(context, sNames, sImages, sThumbs, sLockShots);
        BuiltInWallpaperManager.getInstance().loadFonts(context, sFontNames, sFontResIds);
        BuiltInWallpaperManager.getInstance().loadThemes(context, sInnerThemeList);

        sInit = sNames.size() > 0 ? true : false;

        // Both import actions are requested from the service after every load that reaches this
        // point, including one that found no names.
        Intent intent = new Intent(context, WallpaperSettingService.class);
        intent.setAction("com.evmerel.theme.ACTION_IMPORT_INNER_WALLPAPER");
        context.startService(intent);

        Intent intentUnlock = new Intent(context, WallpaperSettingService.class);
        intentUnlock.setAction("com.evmerel.theme.ACTION_IMPORT_INNER_UNLOCK");
        context.startService(intentUnlock);
    }

    public static int size() {
        return sThumbs.size();
    }

    public static int thumbResIdAt(int index) {
        int res = -1;
        // Only the upper bound is checked; an index at or past size() yields -1, which thumbAt
        // turns into null.
        if (index < size()) {
            res = sThumbs.get(index);
        }
        return res;
    }

    public static int srcResIdAt(int index) {
        int res = -1;
        if (index < size()) {
            res = sImages.get(index);
        }
        return res;
    }

    public static Drawable thumbAt(Context context, int index) {
        int resId = thumbResIdAt(index);

        // A negative id from thumbResIdAt means the index is out of range and gives null without
        // calling the manager.
        return resId < 0 ? null : BuiltInWallpaperManager.getInstance().getDrawableFromWallpaperRes(context, (resId));
    }

    public static Drawable srcAt(Context context, int index) {
        int resId = srcResIdAt(index);

        return resId < 0 ? null : BuiltInWallpaperManager.getInstance().getDrawableFromWallpaperRes(context, (resId));
    }

    public static String srcNameAt(int index) {
        String name = null;
        // Bounded by the thumb count rather than the name count, following the shared-index rule
        // of the three wallpaper lists.
        if (index < size()) {
            name = sNames.get(index);
        }
        return name;
    }

    /**
     * Resolves each string in the given array to a drawable id in packageName and appends it;
     * getIdentifier gives 0 for an unknown name and that 0 is appended too, which keeps positions
     * aligned with the array.
     */
    private static void addLockShots(Resources resources, String packageName, int arrayId) {
        String[] extras = resources.getStringArray(arrayId);
        for (String extra : extras) {
            int lockShotRes = resources.getIdentifier(extra, "drawable", packageName);
            sLockShots.add(lockShotRes);
        }
    }

    public static int sizeOfLockShot() {
        return sLockShots.size();
    }

    public static int lockShotResIdAt(int index) {
        int res = -1;
        if (index < sLockShots.size()) {
            res = sLockShots.get(index);
        }
        return res;
    }

    public static Drawable lockShotAt(Context context, int index) {
        int resId = lockShotResIdAt(index);
        if (resId < 0) {
            return null;
        }
        return BuiltInWallpaperManager.getInstance().getDrawableFromWallpaperRes(context, resId);
    }

    public static int sizeOfFont() {
        return sFontResIds.size();
    }

    public static String fontNameAt(int index) {
        String name = null;
        if (index < sizeOfFont()) {
            name = sFontNames.get(index);
        }
        return name;
    }

    public static int fontResIdAt(int index) {
        int res = -1;
        if (index < sFontResIds.size()) {
            res = sFontResIds.get(index);
        }
        return res;
    }

    /**
     * Returns null for a null context or an out-of-range index; otherwise the stream comes from
     * the manager's raw-resource opener.
     */
    public static InputStream openFontRawAt(Context context, int index) {
        if (context == null) {
            return null;
        }

        int resId = fontResIdAt(index);
        if (resId < 0) {
            return null;
        }

        return BuiltInWallpaperManager.getInstance().openRawOfWallpaperRes(context, resId);
    }

    /**
     * Reads the unlock package list from the system UI package's resources. For each listed raw
     * package not yet copied, it stores the preview image in the files directory and maps the
     * package id to that image's path in the "wallpaper" preferences. Any exception while reading
     * the array or a package ends the whole import through the catch at the bottom, and packages
     * handled earlier stay imported.
     */
    public static void importInnerUnlock(Context context) {
        if (context == null) {
            ThemeLog.v(TAG, "Failed to import inner unlock as context is null");
            return;
        }
        ThemeLog.v(TAG, "importInnerUnlock");
        Resources resources = null;
        try {
            resources = context.getPackageManager().getResourcesForApplication("com.android.systemui");
        } catch (Exception e) {
            ThemeLog.v(TAG, "failed, error : " + e.getLocalizedMessage());
        }
        if (resources == null) {
            ThemeLog.v(TAG, "Failed to import inner unlock as target context is null");
        }

        // The array name depends on the mode: a fixed name when ThemeUtils reports that mode,
        // otherwise the device's inner model name.
        String mUnlockConfigName = ThemeUtils.isCMCCMode() ? "CMCC" : ThemeUtils.getInnerModel();
        ThemeLog.v(TAG, "importInnerUnlock====" + mUnlockConfigName);
        String[] mUnlockConfigValues;
        int mUnlockConfigid = 0;
        try {
            mUnlockConfigid =
                    resources.getIdentifier(mUnlockConfigName, "array", "com.android.systemui");
            // getIdentifier returns 0 when no array has that name, so a model without its own list
            // falls back to the DEFAULT array; if that is missing too, the id stays 0 and nothing
            // is imported.
            if (mUnlockConfigid < 1) {
                mUnlockConfigid =
                        resources.getIdentifier("DEFAULT", "array", "com.android.systemui");
            }
            ThemeLog.v(TAG, "importInnerUnlock====array id===" + mUnlockConfigid);
            if (mUnlockConfigid > 0) {

                mUnlockConfigValues = resources.getStringArray(mUnlockConfigid);
                if (mUnlockConfigValues == null) {
                    return;
                }
                int resId = -1;
                for (String unlockResName : mUnlockConfigValues) {
                    File file =
                            new File(ThemeApp.getInstance().getFilesDir(), unlockResName);
                    // An existing file with the package's name means its preview was saved before;
                    // a package with no preview entry never gets this file and is retried on every
                    // run.
                    if (file != null && file.exists()) {
                        ThemeLog.v(TAG, "unlock " + unlockResName + " has been imported");
                        continue;
                    }

                    // The fully qualified name lets getIdentifier resolve without separate type
                    // and package arguments; a result of 0 skips the entry.
                    String identifierName = "com.android.systemui:raw/" + unlockResName;
                    resId = resources.getIdentifier(identifierName, null, null);
                    ThemeLog.d(TAG, "identifierName=" + identifierName + ", resId = " + resId);
                    if (resId <= 0) {
                        continue;
                    }
                    // Each helper opens and closes its own stream over the package, so the raw
                    // resource is read from the start twice.
                    String unlockId = getUnlockId(resources, unlockResName, resId);
                    saveUnlockPreview(resources, unlockResName, resId);

                    SharedPreferences sp = context.getSharedPreferences("wallpaper",
                            Context.MODE_PRIVATE);
                    // The stored path is the file saveInputStream writes: the files directory plus
                    // the package's resource name. A second package that reports the same id
                    // replaces the earlier entry.
                    String unlockPreview =
                            ThemeApp.getInstance().getFilesDir() + File.separator + unlockResName;
                    sp.edit().putString(
                            unlockId,
                            unlockPreview
                            ).commit();
                }
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "failed : " + e.getLocalizedMessage());
        }
    }

    /**
     * Scans the package's zip entries until description.xml, parses that entry's data into a
     * ThemeItem and returns its package id. With no such entry, or when parsing gives null, the
     * result is "1". Closing the zip stream in finally also closes the raw resource stream beneath
     * it.
     */
    private static String getUnlockId(Resources resources, String unlockResName, int resId) throws IOException {
        String unlockId = "1";

        InputStream in = resources.openRawResource(resId);
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(in));
        String name = null;
        try {
            while (true) {
                ZipEntry ze = zis.getNextEntry();
                if (ze == null) {
                    break;
                }
                name = ze.getName();
                if (name.equals("description.xml")) {
                    // The zip stream is positioned at the start of this entry, and its reads end
                    // at the entry's end, so the parser sees only description.xml's content.
                    ThemeItem item = com.evmerel.theme.utils.ThemeXmlParser.newParse(zis);
                    if (item == null) {
                        ThemeLog.v(TAG, "failed to parse DESCRIPTION_XML for " + name);
                        break;
                    }
                    unlockId = item.getPackageId();
                    ThemeLog.v(TAG, "success to parse DESCRIPTION_XML unlock id  " + unlockId);
                    break;
                }
            }
        } finally {
            zis.close();
        }

        return unlockId;
    }

    /**
     * Copies the first non-directory entry whose name starts with "preview" to a file named
     * unlockResName, whatever the entry's own name or extension; with no such entry nothing is
     * written.
     */
    private static void saveUnlockPreview(Resources resources, String unlockResName, int resId) throws IOException {
        InputStream in = resources.openRawResource(resId);
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(in));
        String name = null;
        try {
            while (true) {
                ZipEntry ze = zis.getNextEntry();
                if (ze == null) {
                    break;
                }
                name = ze.getName();
                if (ze.isDirectory()) {
                    continue;
                }
                if (name.startsWith("preview")) {
                    ThemeLog.v(TAG, "preview image name=" + name);
                    // Reads from the zip stream return only this entry's bytes, so the copy stops
                    // at the entry's end.
                    saveInputStream(zis, unlockResName);
                    break;
                }
            }
        } finally {
            zis.close();
        }
    }

    /**
     * Copies each built-in wallpaper's raw resource, opened by the thumb id at that index, to a
     * file named after sNames at the same index. Files already present with more than one byte are
     * skipped, so the method can run repeatedly and only fills gaps. A failure on one wallpaper is
     * swallowed and the loop moves to the next. Installed live wallpapers are imported at the end
     * however many copies succeeded.
     */
    public static void importInnerWallpaper(Context context) {
        if (context == null) {
            ThemeLog.v(TAG, "Failed to import inner wallpaper as context is null");
            return;
        }
        if (sThumbs == null) {
            ThemeLog.v(TAG, "Failed to import inner wallpaper as no thumbs ");
            return;
        }

        long begin = System.currentTimeMillis();
        // The count is taken once from the thumb list, and sNames.get(i) assumes the name list is
        // at least as long; a shorter list throws inside the try and that index is skipped.
        final int N = sThumbs.size();
        for (int i = 0; i < N; i++) {
            int resId = sThumbs.get(i);

            InputStream data = null;
            try {
                String name = sNames.get(i);
                File file = new File(ThemeApp.getInstance().getFilesDir(), name);
                if (file != null && file.exists() && file.length() > 1) {
                    ThemeLog.v(TAG, "wallpaper " + name + " has been imported");
                    continue;
                }

                data = BuiltInWallpaperManager.getInstance().openRawOfWallpaperRes(context, resId);
                if (data == null) {
                    continue;
                }

                saveInputStream(data, name);
            } catch (Exception e) {
            } finally {
                // The resource stream is closed here because saveInputStream leaves its input
                // open.
                if (data != null) {
                    try {
                        data.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        ThemeLog.v(TAG, "import inner wallpaper use time : " + (System.currentTimeMillis() - begin));

        LiveWallpaperUtils.importInstalledLives(context);
    }

    /**
     * Writes the stream to a file of the given name in the files directory, truncating any
     * existing contents. Errors are swallowed, so the caller is not told whether the copy
     * succeeded.
     */
    private static void saveInputStream(InputStream data, String name) {
        File file = new File(ThemeApp.getInstance().getFilesDir(), name);
        if (file == null) {
            return;
        }
        FileOutputStream fos = null;
        ThemeLog.v(TAG, "Importing wallpaper " + name);
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            saveWallpaper(data, fos);
        } catch (Exception e) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static void saveWallpaper(final InputStream data, final FileOutputStream fout)
            throws IOException {
        // Copies in 32 KB chunks until read returns 0 or -1; the output is not flushed here, and
        // saveInputStream closes it afterwards.
        final byte[] buffer = new byte[32768];
        int amt;
        while ((amt = data.read(buffer)) > 0) {
            fout.write(buffer, 0, amt);
        }
    }

    /**
     * Returns the static list itself, so a change made by one caller is seen by every other
     * caller.
     */
    public static ArrayList<ThemeItem> getThemeList(){
        return sInnerThemeList;
    }
}
