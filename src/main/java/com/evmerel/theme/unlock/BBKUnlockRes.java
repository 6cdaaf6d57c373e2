/*
 * Keeps the shared list of lock-screen style items, seeds it with the built-in styles that ship as
 * raw resources inside the systemui package, and builds preview thumbnails for them.
 * initInnerUnlockConfig picks a string array of style names from the systemui resources.
 * installInnerUnlock then copies any style file missing from the internal unlock cache, parses
 * each file into a ThemeItem and records the first item's lock id as the default. File-observer
 * events add, replace or drop items by package id, and setCurrentUseUnlock writes the chosen style
 * into global settings. The item list, the configured names and the default id are static, so
 * every instance shares them.
 */
package com.evmerel.theme.unlock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;

import com.evmerel.theme.R;
import com.evmerel.theme.base.LocalResLoader;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.utils.CacheImage;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeItzUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class BBKUnlockRes extends LocalResLoader {
    public final static String KEYGUARD_RES_PACKAGE_NAME = "com.android.systemui";
    private final static String TAG = "BBKUnlockRes";
    private final boolean DEBUG = false;
    /**
     * Shared instance handed out by getInstances.
     */
    private static BBKUnlockRes mUnlockRes = null;
    /**
     * Static, so it outlives any single instance; setLocalResList swaps the reference and
     * recycleBitmaps empties it.
     */
    private static ArrayList<ThemeItem> unlockList = new ArrayList<ThemeItem>();
    /**
     * Stays empty until a systemui array is read successfully, after which initInnerUnlockConfig
     * never reads it again in this process.
     */
    private static String[] mUnlockConfigValues = new String[0];
    /**
     * -100 marks the id as not yet computed; getDefaultUnlockId keeps retrying the load while it
     * holds that value.
     */
    private static int DEFAULT_UNLOCK_ID = -100;
    Object mLock = new Object();
    /**
     * Maps the package id of each known item to "true"; entries are added on install or on a
     * create event and removed on a delete event.
     */
    private HashMap<String, String> mUidMap = new HashMap<String, String>();

    /**
     * Held softly, so the systemui context can be reclaimed under memory pressure;
     * checkKeyguardResRef rebuilds it when the referent is gone.
     */
    private SoftReference<Context> mKeyguardResContextRef = null;

    private BBKUnlockRes(LocalResLoader.Callbacks callback) {
        // The value 5 is the resource type the superclass is given, and the same code is passed to
        // the parser, the image cache and the apply helper in this file.
        super(callback, 5);
    }

    /**
     * A non-null callback always builds a fresh instance that replaces the shared one, while a
     * null callback reuses it; the static list is shared either way.
     */
    public static BBKUnlockRes getInstances(LocalResLoader.Callbacks callback) {
        if (null == mUnlockRes || null != callback) {
            mUnlockRes = new BBKUnlockRes(callback);
        }
        return mUnlockRes;
    }

    @Override
    protected void exitScanThread() {
        super.exitScanThread();
    }

    /**
     * Recycles the preview and main bitmaps of every item and then empties the list. Items must
     * not be drawn after this runs.
     */
    private void recycleBitmaps() {
        if (null != unlockList && unlockList.size() > 0) {
            int count = unlockList.size();
            for (int i = 0; i < count; i++) {
                ArrayList<Bitmap> mPreview = unlockList.get(i).getPreviewBitmap();
                if (null != mPreview) {
                    for (int j = 0; j < mPreview.size(); j++) {
                        Bitmap bmp = mPreview.get(j);
                        if (null != bmp && !bmp.isRecycled()) {
                            ThemeLog.d(TAG, "BBKUnlockRes recycle PreviewBitmap");
                            bmp.recycle();
                        }
                    }

                }

                Bitmap mBmp = unlockList.get(i).getBitmap();
                if (null != mBmp && !mBmp.isRecycled()) {
                    ThemeLog.d(TAG, "BBKUnlockRes recycle Bitmap");
                    mBmp.recycle();
                }
            }
            unlockList.clear();
        }
    }

    @Override
    public HashMap<String, String> getUidMap() {
        return mUidMap;
    }

    public ArrayList<ThemeItem> getUnlockList() {
        return unlockList;
    }

    @Override
    public void setLocalResList(ArrayList<ThemeItem> list) {
        // Adopts the caller's list as the shared list without copying it, so later adds and
        // removes change the caller's list too.
        unlockList = list;
    }

    /**
     * Replaces an item that has the same package id in place, keeping its position, and appends
     * otherwise. An item whose package id is null never matches, so it is always appended.
     */
    public void addToList(ThemeItem item) {
        if (null != item) {
            boolean add = false;
            for (int i = 0; i < unlockList.size(); i++) {
                if (null != item.getPackageId() && item.getPackageId().equals(unlockList.get(i).getPackageId())) {
                    unlockList.set(i, item);
                    add = true;
                    break;
                }
            }
            if (!add)
                unlockList.add(item);
        }
    }

    @Override
    public void removeFromList(String uid) {
        if (null == unlockList || null == uid) {
            return;
        }

        for (int i = 0; i < unlockList.size(); i++) {
            ThemeItem item = unlockList.get(i);
            if (uid.equals(item.getPackageId())) {
                ArrayList<Bitmap> mPreview = item.getPreviewBitmap();
                if (null != mPreview) {
                    for (int j = 0; j < mPreview.size(); j++) {
                        Bitmap bmp = mPreview.get(j);
                        if (null != bmp && !bmp.isRecycled()) {
                            bmp.recycle();
                        }
                    }

                }

                Bitmap mBmp = item.getBitmap();
                if (null != mBmp && !mBmp.isRecycled()) {
                    mBmp.recycle();
                }
                unlockList.remove(i);
                return;
            }
        }
    }

    /**
     * Ensures the cache directory and the target file exist, then copies the whole stream into the
     * file and announces it with a media-scan broadcast. Failures are printed and swallowed, so a
     * caller cannot tell whether the copy worked.
     */
    private void saveUnlockFile(Context context, String saveUnlockStyleName, InputStream zipIn) {
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(context.getApplicationContext());

        FileOutputStream fout = null;
        File fileOut = null;

        File innerUnlockDir = new File(mInstance.getInternalUnlockCachePath());
        if (!innerUnlockDir.exists()) {
            try {
                innerUnlockDir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        fileOut = new File(mInstance.getInternalUnlockCachePath() + saveUnlockStyleName);
        if (!fileOut.exists()) {
            try {
                fileOut.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (null != zipIn) {
            int length;
            byte[] buffer;
            try {
                // The buffer is sized from available() and filled with a single read, so one read
                // is taken to cover the whole resource stream.
                length = zipIn.available();
                buffer = new byte[length];
                zipIn.read(buffer);
                zipIn.close();
                fout = new FileOutputStream(fileOut);
                fout.write(buffer);
                fout.close();

                sendScanBrocast(context, fileOut);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void scanLocalRes(Context context) {
        super.scanLocalRes(context);
    }

    /**
     * On the first call this runs the full built-in load into a throwaway list only to fill
     * DEFAULT_UNLOCK_ID. If no item parses, the sentinel -100 is returned and the next call loads
     * again.
     */
    public int getDefaultUnlockId(Context context) {
        if (DEFAULT_UNLOCK_ID == -100) {
            ArrayList<ThemeItem> defaultUnlockList = new ArrayList<ThemeItem>();
            initInnerUnlockConfig(context, defaultUnlockList);
        }
        return DEFAULT_UNLOCK_ID;
    }

    @Override
    protected void initInnerRes(Context context, ArrayList<ThemeItem> mInnerResList) {
        initInnerUnlockConfig(context, mInnerResList);
    }

    /**
     * Flag 2 is Context.CONTEXT_IGNORE_SECURITY, so a systemui context can be built from this
     * process. Returns false and keeps any older reference when systemui is not found.
     */
    public boolean loadKeyguardResContext(Context context) {
        boolean ret = false;
        Context lockGuardContext = null;
        try {
            lockGuardContext = context.createPackageContext(KEYGUARD_RES_PACKAGE_NAME, 2);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ThemeLog.e(TAG, "loadKeyguardResContext e: " + e.getMessage());
        }

        if (lockGuardContext != null) {
            mKeyguardResContextRef = new SoftReference<Context>(lockGuardContext);
            ret = true;
        }

        return ret;
    }

    /**
     * Reloads the context when there is no reference yet or the soft reference has been cleared.
     */
    private void checkKeyguardResRef(Context context) {
        if (mKeyguardResContextRef == null) {
            loadKeyguardResContext(context);
        } else {
            Context wallpaperCnt = mKeyguardResContextRef.get();
            if (wallpaperCnt == null) {
                loadKeyguardResContext(context);
            }
        }
    }

    /**
     * May return null if systemui could not be loaded, and callers check for that.
     */
    public Context getKeyguardContext(Context context) {
        checkKeyguardResRef(context);

        Context wallpaperCnt = null;
        if (mKeyguardResContextRef == null) {
            ThemeLog.v(TAG, "Faild to get Keyguard context");
        } else {
            wallpaperCnt = mKeyguardResContextRef.get();
        }
        return wallpaperCnt;
    }

    /**
     * True only when the cache directory exists and every configured name has a matching file with
     * the ITZ suffix; it stops at the first missing one. With no configured names yet, an existing
     * directory is enough to return true.
     */
    public boolean isInnerUnlockExist(Context context) {
        boolean isInnerUnlockExist = false;

        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(context.getApplicationContext());
        File innerUnlockDir = new File(mInstance.getInternalUnlockCachePath());
        if (innerUnlockDir.exists()) {
            for (int i = 0; i < mUnlockConfigValues.length; i++) {
                File defaultUnlockFile = new File(mInstance.getInternalUnlockCachePath() + mUnlockConfigValues[i] + ThemeConstants.ITZ_SUFFIX);
                ThemeLog.d(TAG, " InnerUnlockExist file = " + defaultUnlockFile.getPath() + ", exist = " + defaultUnlockFile.exists());
                if (!defaultUnlockFile.exists()) {
                    ThemeLog.d(TAG, mUnlockConfigValues[i] + " InnerUnlockExist false.");
                    return isInnerUnlockExist;
                }
            }
            isInnerUnlockExist = true;
        }

        return isInnerUnlockExist;
    }

    /**
     * Name lookup order: an array named "CMCC" in CMCC mode, otherwise an array named after the
     * inner model; if that one is missing or empty, the "DEFAULT" array is tried. getIdentifier
     * returns 0 for an unknown name, which the resid > 0 checks skip. Any exception, including a
     * bad lock id in installInnerUnlock, is logged here, and the list stays as filled so far.
     */
    private void initInnerUnlockConfig(Context context, ArrayList<ThemeItem> mInnerResList) {
        try {
            Context mKeyguardContext = getKeyguardContext(context);
            if (mKeyguardContext != null) {
                Resources mUnlockRes = mKeyguardContext.getResources();
                ThemeLog.d(TAG, "unlockContext = " + mKeyguardContext.getPackageName() + ", unlockRes = " + mUnlockRes);
                if (mUnlockConfigValues.length == 0) {
                    String mCurrentModel = null;

                    if (ThemeUtils.isCMCCMode()) {
                        mCurrentModel = "CMCC";
                    } else {
                        mCurrentModel = ThemeUtils.getInnerModel();
                    }

                    try {
                        int resid = mUnlockRes.getIdentifier(mCurrentModel, "array", KEYGUARD_RES_PACKAGE_NAME);
                        if (resid > 0) {
                            mUnlockConfigValues = mUnlockRes.getStringArray(resid);
                        }
                        if (mUnlockConfigValues.length == 0) {
                            resid = mUnlockRes.getIdentifier("DEFAULT", "array", KEYGUARD_RES_PACKAGE_NAME);
                            if (resid > 0) {
                                mUnlockConfigValues = mUnlockRes.getStringArray(resid);
                            }
                        }
                        ThemeLog.e(TAG, "get default configValue size : " + mUnlockConfigValues.length);
                    } catch (Exception e1) {
                        ThemeLog.e(TAG, "Exception: " + e1.getMessage());
                        e1.printStackTrace();
                    }
                }

                if (mUnlockConfigValues.length > 0) {
                    // init unlock.
                    installInnerUnlock(context, mUnlockRes, "com.android.systemui", mInnerResList, mUnlockConfigValues);
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Each name is trimmed, mapped to <name> plus the ITZ suffix in the cache directory, extracted
     * if absent, then parsed. Files that fail to parse are skipped, so the list can hold fewer
     * items than configValue has names.
     */
    private void installInnerUnlock(Context context, Resources mUnlockRes, String unlockPakageName, ArrayList<ThemeItem> mInnerResList,
            String[] configValue) {
        for (int i = 0; i < configValue.length; i++) {
            String mInnerUnlockName = configValue[i].trim();
            String mInnerUnlockFileName = mInnerUnlockName + ThemeConstants.ITZ_SUFFIX;
            StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(context.getApplicationContext());
            File mInnerUnlockCacheFile = new File(mInstance.getInternalUnlockCachePath() + mInnerUnlockFileName);

            ThemeLog.d(TAG, "innerUnlockCacheFile path=" + mInnerUnlockCacheFile.getPath());
            // A missing cache file is extracted from the systemui raw resource first, so
            // the parse below reads the freshly written copy.
            if (!mInnerUnlockCacheFile.exists()) {
                ThemeLog.d(TAG, "innerUnlockCacheFile read from keyguard..  exist = " + mInnerUnlockCacheFile.exists());
                readInnerUnlockFromKeyguard(context, mUnlockRes, unlockPakageName, mInnerUnlockName, mInnerResList);
            }

            ThemeItzUtils mItzUtils = ThemeItzUtils.getInstances();
            // The parser is asked for type 5; a null result means the file was absent or
            // unreadable and leaves the list and uid map unchanged.
            ThemeItem item = mItzUtils.parseResItzFile(mInnerUnlockCacheFile.getPath(), 5, true, true, false);
            if (null != item) {
                mInnerResList.add(item);
                mUidMap.put(item.getPackageId(), "true");
            }
        }

        // The default id comes from whatever item is first in the list, including items the caller
        // put there before. Integer.parseInt throws on a non-numeric lock id, and the caller
        // catches that.
        if (mInnerResList.size() > 0) {
            DEFAULT_UNLOCK_ID = Integer.parseInt(mInnerResList.get(0).getLockId());
            ThemeLog.d(TAG, "after init, DEFAULT_UNLOCK_ID : " + DEFAULT_UNLOCK_ID);
        }
    }

    /**
     * The resource is looked up by its full name, for example "com.android.systemui:raw/<name>",
     * so the type and package arguments stay null. Nothing is written when the raw resource is
     * absent.
     */
    private void readInnerUnlockFromKeyguard(Context context, Resources mUnlockRes, String unlockPakageName, String mInnerUnlockZipName,
            ArrayList<ThemeItem> mInnerResList) {
        try {
            String mIdentifierName = unlockPakageName + ":raw/" + mInnerUnlockZipName;
            int resId = mUnlockRes.getIdentifier(mIdentifierName, null, null);
            ThemeLog.d(TAG, "identifierName=" + mIdentifierName + ", resId = " + resId);
            if (resId > 0) {
                String saveUnlockStyleName = mInnerUnlockZipName + ThemeConstants.ITZ_SUFFIX;

                InputStream zipIn = mUnlockRes.openRawResource(resId);

                saveUnlockFile(context, saveUnlockStyleName, zipIn);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "installInnerUnlockStyle Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same as the five-argument form with a zero vertical offset, which always takes the common
     * preview path.
     */
    public static Bitmap getUnlockPreviewBitmap(Context context, String filename, int previewImageIndex, Bitmap mPreviewBitmap) {
        return getUnlockPreviewBitmap(context, filename, previewImageIndex, mPreviewBitmap, 0);
    }

    /**
     * A cached image that is present and not recycled wins. Otherwise the special composite is
     * built only for preview index 1 with a non-zero offset; every other case takes the common
     * path. Both paths store their result in the cache under filename.
     */
    public static Bitmap getUnlockPreviewBitmap(Context context, String filename, int previewImageIndex, Bitmap mPreviewBitmap, int offestY) {
        Bitmap thumbme = CacheImage.getInstance(context.getApplicationContext()).getCachedDrawableBig(filename, null, 5);
        if (null == thumbme || thumbme.isRecycled()) {
            ThemeLog.v(TAG, "getUnlockPreviewBitmap offestY= " + offestY + ", previewIndex= " + previewImageIndex);
            if ((offestY != 0) && (previewImageIndex == 1)) {
                thumbme = getSpecialUnlockPreviewBitmap(context, filename, mPreviewBitmap, ThemeUtils.getSystemBuiltinWallpaper(context), offestY);
            } else {
                thumbme = getCommonUnlockPreviewBitmap(context, filename, mPreviewBitmap, previewImageIndex);
            }
        }

        return thumbme;
    }

    /**
     * Draws the style preview over the built-in lock screen. Index -1 asks for a thumbnail scaled
     * to the theme thumb dimensions, and the full-size combined bitmap is recycled once scaled;
     * any other index keeps full size. Returns null when no preview bitmap is given.
     */
    private static Bitmap getCommonUnlockPreviewBitmap(Context context, String filename, Bitmap mPreviewBitmap, int previewImageIndex) {
        Bitmap thumbme = null;
        if (mPreviewBitmap != null) {
            if (previewImageIndex == -1) {
                int thumb_width = (int) context.getResources().getDimension(
                        R.dimen.theme_thumb_width);
                int thumb_height = (int) context.getResources().getDimension(
                        R.dimen.theme_thumb_height);
                Bitmap BuiltinLockscreen = ThemeUtils.getSystemBuiltinLockscreen(context);
                Bitmap thumbmeBig = ThemeUtils.combineBitmap(BuiltinLockscreen, mPreviewBitmap);
                thumbme = Bitmap.createScaledBitmap(thumbmeBig, thumb_width, thumb_height, true);
                thumbmeBig.recycle();
            } else {
                Bitmap BuiltinLockscreen = ThemeUtils.getSystemBuiltinLockscreen(context);
                thumbme = ThemeUtils.combineBitmap(BuiltinLockscreen, mPreviewBitmap);
            }

            if (thumbme != null) {
                saveImageCache(context, thumbme, filename);
            }
        }

        return thumbme;
    }

    /**
     * Needs both the preview and the launcher bitmap. The offset is in dip and is converted with
     * the display density, for example 20 dip at density 2.0 gives 40 px, before the three layers
     * are combined.
     */
    private static Bitmap getSpecialUnlockPreviewBitmap(Context context, String filename, Bitmap mPreviewBitmap, Bitmap launcherBitmap, int offestY) {
        Bitmap thumbme = null;
        if ((mPreviewBitmap != null) && (launcherBitmap != null)) {
            Resources resources = context.getResources();
            long realOffestY = (long) (offestY * resources.getDisplayMetrics().density);
            ThemeLog.v(TAG, "offestY in dip= " + offestY + ", real offest=" + realOffestY);
            Bitmap BuiltinLockscreen = ThemeUtils.getSystemBuiltinLockscreen(context);
            thumbme = ThemeUtils.combineSpecialNatureLockPre(launcherBitmap, BuiltinLockscreen, mPreviewBitmap, realOffestY);

            if (thumbme != null) {
                saveImageCache(context, thumbme, filename);
            }
        }
        return thumbme;
    }

    /**
     * Writes only when the cache file does not exist yet, so an older image is never overwritten.
     * The file is made readable and writable for all users and stored as JPEG at quality 95.
     */
    private static void saveImageCache(Context context, Bitmap b, String filename) {
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(context);
        ThemeLog.v(TAG, "saveImageCache filename = " + filename);
        if (b != null && filename != null) {
            File cabFile = new File(mInstance.getInternalUnlockCachePath() + filename);
            if (!cabFile.exists()) {
                try {
                    cabFile.createNewFile();
                    cabFile.setReadable(true, false);
                    cabFile.setWritable(true, false);
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(cabFile));
                    if ((b != null) && (bos != null)) {
                        b.compress(Bitmap.CompressFormat.JPEG, 95, bos);
                        bos.flush();
                    }
                    if (bos != null) {
                        bos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFileObserverChanged(Context context, int event, String path) {
        // Event 0 drops items whose path matches, event 1 adds or replaces the item parsed from
        // the path, and event 2 clears the list and the uid map; other codes are ignored. Each
        // branch passes its event code on to updateDatabase.
        switch (event) {
        case 0:
            for (int i = 0; i < unlockList.size(); i++) {
                String filePath = unlockList.get(i).getPath();
                ThemeLog.d(TAG, "filePath = " + filePath);
                if (path.equals(filePath)) {
                    String uid = unlockList.get(i).getPackageId();

                    updateDatabase(context, uid, path, 0, 0);

                    mUidMap.remove(uid);
                    removeFromList(uid);
                    sendScanBrocast(mContext, new File(filePath));
                }
            }
            break;
        case 1:
            ThemeItem unlock = getZipFileUid(mContext, path);
            // A new file counts only if it yields a package id and at least one preview bitmap;
            // otherwise the event is dropped without any database update.
            if (unlock != null && unlock.getPackageId() != null && unlock.getPreviewBitmap() != null && unlock.getPreviewBitmap().size() != 0) {
                String uid = unlock.getPackageId();

                updateDatabase(context, uid, path, 1, unlock.getEdition());

                addToList(unlock);
                mUidMap.put(uid, "true");
                sendScanBrocast(mContext, new File(path));
            }
            break;
        case 2:
            updateDatabase(mContext, null, path, 2, 0);

            unlockList.clear();
            mUidMap.clear();
            break;
        }
    }

    /**
     * Linear search by package id; returns null for an empty list, a null uid or no match.
     */
    public String getLockId(String uid) {
        int size = unlockList.size();
        if (size == 0 || null == uid) {
            return null;
        }

        for (int i = 0; i < size; i++) {
            if (uid.equals(unlockList.get(i).getPackageId())) {
                return unlockList.get(i).getLockId();
            }
        }

        return null;
    }

    /**
     * Same search as getLockId, but returns the item's CId.
     */
    public String getCId(String uid) {
        int size = unlockList.size();
        if (size == 0 || null == uid) {
            return null;
        }

        for (int i = 0; i < size; i++) {
            if (uid.equals(unlockList.get(i).getPackageId())) {
                return unlockList.get(i).getCId();
            }
        }

        return null;
    }


    /**
     * One of three branches runs. With only a path, the style is stored as a path or as a system
     * id and the numeric lock id is reset to -10. With a CId and a path, the parsed CId and the
     * zip path are stored. With a lock id, that id is stored and the package id goes in
     * lock_screen_zip_id. Nothing is written when uid is null or no branch matches.
     */
    public void setCurrentUseUnlock(Context context, String uid, String lockid, String cId, String path) {

        ThemeLog.d(TAG, "uid=" + uid + "  lockid=" + lockid + "  cid="+cId+"  name="+path);
        if (null == uid) {
            return;
        }

        String mPackageIdOld = ApplyThemeUtils.getApplyOldPackageId(uid, 5);

        if (lockid == null && cId == null && path != null) {
            // Old package ids "1" to "5" are stored as "system_<id>", for example "3" becomes
            // "system_3"; any other id stores the zip path under the unlock directory plus the
            // package id.
            if (mPackageIdOld.equals("1") || mPackageIdOld.equals("2")
                    || mPackageIdOld.equals("3") || mPackageIdOld.equals("4") || mPackageIdOld.equals("5")) {
                GlobalSettingsUtils.putString(context, "lock_screen_theme_id_2", "system_" + mPackageIdOld);
            } else {
                String zipPath = "/data/bbkcore/unlock/" + path;
                GlobalSettingsUtils.putString(context, "lock_screen_theme_id_2", zipPath);
                GlobalSettingsUtils.putString(context, "lock_screen_theme_id_3", mPackageIdOld);
            }

                int  curId = -10;
             try{
                 curId = GlobalSettingsUtils.getInt(context, "lock_screen_theme_id", -10);
              }catch(SQLiteException e){
                ThemeLog.v(TAG, "catch android.database.sqlite.SQLiteDiskIOException");
               }

              // A positive current id is kept in lock_screen_theme_tradition_id before it is
              // replaced, so the previous traditional style can be found again.
              if (curId > 0) {
                   GlobalSettingsUtils.putInt(context, "lock_screen_theme_tradition_id", curId);
               }

            GlobalSettingsUtils.putInt(context, "lock_screen_theme_id", -10);
        } else if(cId!=null&& path != null){
            // Integer.parseInt throws on a non-numeric CId and nothing catches it here. For
            // example, CId "7" with path "a.itz" stores id 7 and the unlock directory path ending
            // in "a.itz".
            int  clRealId =Integer.parseInt(cId);
            String zipPath = "/data/bbkcore/unlock/" + path ;
            ThemeLog.v(TAG, "mCid=" + cId + " lock_screen_theme_id=" + clRealId+" zipPath="+zipPath);
            GlobalSettingsUtils.putInt(context, "lock_screen_theme_id", clRealId );
            GlobalSettingsUtils.putString(context, "lock_screen_theme_id_2", zipPath );
            GlobalSettingsUtils.putString(context, "lock_screen_theme_id_3", mPackageIdOld);

        }else if(lockid != null) {
            int curId = GlobalSettingsUtils.getInt(context, "lock_screen_theme_id", -10);
            ThemeLog.d(TAG, "curId==" + curId);
            if (curId > 0) {
                GlobalSettingsUtils.putInt(context, "lock_screen_theme_tradition_id", curId);
            }
            GlobalSettingsUtils.putInt(context, "lock_screen_theme_id", Integer.parseInt(lockid));
            GlobalSettingsUtils.putString(context, "lock_screen_zip_id", mPackageIdOld);
        }
    }

    @Override
    public void onDestroy() {
        onDestroy(true);
    }

    /**
     * Passing false only runs the superclass cleanup and drops the context, keeping the shared
     * list and its bitmaps and leaving the scan thread running. mContext is nulled either way, so
     * the instance needs a new context before further use.
     */
    public void onDestroy(boolean fromDestroy) {
        super.onDestroy();

        if (fromDestroy) {
            recycleBitmaps();
            exitScanThread();
        }

        mContext = null;
    }
}
