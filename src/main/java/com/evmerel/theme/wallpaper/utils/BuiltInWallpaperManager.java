/*
 * Resolves resources shipped in the separate com.evmerel.theme.resources package. Each public
 * method first calls checkWallpaperRef, which builds a package context with createPackageContext
 * and keeps it only through a SoftReference, so the context is rebuilt whenever the garbage
 * collector has cleared it. The loaders read named string arrays from that package, turn each
 * entry into a resource id with getIdentifier, and append the results to lists the caller owns.
 * getDrawableFromWallpaperRes and openRawOfWallpaperRes then turn those ids back into content.
 * When the package is absent, lookups log and yield null or leave the lists untouched.
 */
package com.evmerel.theme.wallpaper.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Singleton that reaches drawables, raw files and string arrays of the com.evmerel.theme.resources
 * package through a context created for that package. getInstance is not synchronized, so first
 * use must stay on one thread.
 */
public class BuiltInWallpaperManager {
    private static final String TAG = BuiltInWallpaperManager.class.getSimpleName();
    private static BuiltInWallpaperManager sInstance;

    /**
     * Held softly so memory pressure can drop the foreign context. It is null until the first
     * successful load, and after a failed reload it can still hold a cleared reference.
     */
    private SoftReference<Context> mWallpaperRef;

    private BuiltInWallpaperManager() {
        mWallpaperRef = null;
    }

    /**
     * Lazily creates the one instance. No context is available here, so the package context is
     * only built on the first resource call.
     */
    public static BuiltInWallpaperManager getInstance() {
        if (sInstance == null) {
            sInstance = new BuiltInWallpaperManager();
        }
        return sInstance;
    }

    /**
     * Returns null when the resources package cannot be opened, so callers must check the result
     * before use.
     */
    public Context getWallpaperContext(Context mThemeCnt) {
        checkWallpaperRef(mThemeCnt);
        Context lContext = null;

        if (mWallpaperRef == null) {
            ThemeLog.v(TAG, "Faild to get wallpaper context");
        } else {
            lContext = mWallpaperRef.get();
        }

        return lContext;
    }

    /**
     * The name, source and thumbnail lists grow in step, one entry per item of the wall array, so
     * an index means the same wallpaper in all three. Lock shots go to their own list with no such
     * pairing. The lists are appended to and never cleared, so a second call duplicates entries.
     */
    public void loadWallpaperArrays(Context mThemeCnt, ArrayList<String> mWallpaperNameList,
            ArrayList<Integer> mWallSrcResList, ArrayList<Integer> mWallThumbResList,
            ArrayList<Integer> mLockShots) {
        int lWallSrcRes;
        int lWallThumbRes = 0;

        checkWallpaperRef(mThemeCnt);
        if (mWallpaperRef != null) {
            Context lContext = mWallpaperRef.get();
            if (lContext != null) {
                Resources lRes = lContext.getResources();
                // Get wallpapers
                int lArrayId = lRes.getIdentifier("wall", "array", "com.evmerel.theme.resources");
                String[] lWallpapers = lRes.getStringArray(lArrayId);
                for (String lWallpaper : lWallpapers) {
                    // Each array entry names a drawable, and its thumbnail is the same name plus
                    // _small; for example, entry sea resolves drawables sea and sea_small. A
                    // missing drawable gives 0, which is still appended so the lists stay aligned.
                    lWallSrcRes = lRes.getIdentifier(lWallpaper, "drawable", "com.evmerel.theme.resources");
                    if (lWallSrcRes != 0) {
                        lWallThumbRes = lRes.getIdentifier(lWallpaper + "_small",  "drawable", "com.evmerel.theme.resources");
                    }

                    mWallpaperNameList.add(lWallpaper);
                    mWallSrcResList.add(lWallSrcRes);
                    mWallThumbResList.add(lWallThumbRes);
                }

                lArrayId = lRes.getIdentifier("lockshot", "array", "com.evmerel.theme.resources");
                String[] lLockShots = lRes.getStringArray(lArrayId);
                for (String lShotName : lLockShots) {
                    lWallSrcRes = lRes.getIdentifier(lShotName, "drawable", "com.evmerel.theme.resources");
                    ThemeLog.v(TAG, "get lockshot : " + lShotName + "; res id : " + lWallSrcRes);

                    mLockShots.add(lWallSrcRes);
                }
            }
        }
    }
    
    /**
     * Pairs each entry of the font array with a raw resource of the same name. names gets the
     * entry plus ThemeConstants.ITZ_SUFFIX, and resIds gets the raw id, or 0 if absent, so both
     * lists stay index-aligned.
     */
    public void loadFonts(Context mThemeCnt, ArrayList<String> names, ArrayList<Integer> resIds){
        checkWallpaperRef(mThemeCnt);
        if (mWallpaperRef != null) {
            Context lContext = mWallpaperRef.get();
            if (lContext != null) {
                Resources lRes = lContext.getResources();
                // Get fonts
                int lArrayId = lRes.getIdentifier("font", "array", "com.evmerel.theme.resources");
                String[] lFonts = lRes.getStringArray(lArrayId);
                for (String lFont : lFonts) {
                   
                    names.add(lFont + ThemeConstants.ITZ_SUFFIX);
                    
                    int lResId= lRes.getIdentifier(lFont, "raw", "com.evmerel.theme.resources");
                    ThemeLog.v(TAG, "get font : " + lFont + "; res id : " + lResId);
                    resIds.add(lResId);
                }
            }
        }
    }

    public void loadThemes(Context mThemeCnt, ArrayList<ThemeItem> list) {
        checkWallpaperRef(mThemeCnt);
        if (mWallpaperRef != null) {
            Context lContext = mWallpaperRef.get();
            if (lContext != null) {
                Resources lRes = lContext.getResources();
                try {
                    // Get themes
                    int lArrayId = lRes.getIdentifier("theme_list", "array", "com.evmerel.theme.resources");
                    String[] lThemeList = lRes.getStringArray(lArrayId);
                    for (String lTheme : lThemeList) {
                        // Every name in theme_list is itself an array whose items are, in order,
                        // package id, name, description, and optionally size and two preview URLs.
                        lArrayId = lRes.getIdentifier(lTheme, "array", "com.evmerel.theme.resources");
                        String[] lThemeInfos = lRes.getStringArray(lArrayId);
                        ThemeItem item = new ThemeItem();
                        item.setPackageId(lThemeInfos[0]);
                        item.setName(lThemeInfos[1]);
                        item.setDescription(lThemeInfos[2]);
                        // Entries longer than three items are read up to index 5, so they must
                        // hold at least six items. Any failure jumps to the catch below, which
                        // ends the loop but keeps the themes already added to list.
                        if (lThemeInfos.length > 3) {
                            item.setSize(lThemeInfos[3]);
                            item.setPreviewUrl(new ArrayList<String>(java.util.Arrays.asList(lThemeInfos[4], lThemeInfos[5])));
                        }
                        list.add(item);
                        ThemeLog.v(TAG, "get inner theme: " + lThemeInfos[1]);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ThemeLog.e(TAG, "get theme_list exception: " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Ids of zero or below are rejected before the package is touched, which covers the 0 that
     * getIdentifier returns for missing names.
     */
    public Drawable getDrawableFromWallpaperRes(Context mThemeCnt, int resId) {
        Drawable drawable = null;
        if (resId <= 0) {
            ThemeLog.v(TAG, "resId: " + resId + " is not valid!!!");
            return drawable;
        }
        checkWallpaperRef(mThemeCnt);
        if (mWallpaperRef != null) {
            Context lContext = mWallpaperRef.get();
            if (lContext != null) {
                drawable = lContext.getResources().getDrawable(resId);
                if (drawable == null) {
                    ThemeLog.v(TAG, "Fail to get drawable: " + resId);
                }
            } else {
                ThemeLog.v(TAG, "wallpaperCnt == NULL");
            }
        } else {
            ThemeLog.v(TAG, "mWallpaperRef == NULL");
        }
        return drawable;
    }

    /**
     * Rebuilds the package context when none was made yet or the soft reference has been cleared;
     * otherwise the cached context is reused as is.
     */
    private void checkWallpaperRef(Context mThemeCnt) {
        if (mWallpaperRef == null) {
            loadWallpaperContext(mThemeCnt);
        } else {
            Context lContext = mWallpaperRef.get();
            if (lContext == null) {
                loadWallpaperContext(mThemeCnt);
            }
        }
    }

    /**
     * Public so callers can force a rebuild. On success it replaces the reference; on a missing
     * package it logs and returns false, leaving the previous reference as it was.
     * CONTEXT_IGNORE_SECURITY lets the context load the other package regardless of its security
     * restrictions.
     */
    public boolean loadWallpaperContext(Context mThemeCnt) {
        boolean isSuccess = false;
        Context lContext = null;

        try {
            lContext = mThemeCnt.createPackageContext("com.evmerel.theme.resources",
                Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ThemeLog.v(TAG, "Built-in wallpaper res app is not installed!!!");
        }

        if (lContext != null) {
            mWallpaperRef = new SoftReference<Context>(lContext);
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Uses the same id guard and context check as getDrawableFromWallpaperRes. The returned stream
     * belongs to the caller, who must close it.
     */
    public InputStream openRawOfWallpaperRes(Context mThemeCnt, int resId) {
        InputStream inputStream = null;

        if (resId <= 0) {
            ThemeLog.v(TAG, "resId: " + resId + " is not valid!!!");
            return inputStream;
        }

        checkWallpaperRef(mThemeCnt);
        if (mWallpaperRef != null) {
            Context lContext = mWallpaperRef.get();
            if (lContext != null) {
                inputStream = lContext.getResources().openRawResource(resId);
            } else {
                ThemeLog.v(TAG, "wallpaperCnt == NULL");
            }
        } else {
            ThemeLog.v(TAG, "mWallpaperRef == NULL");
        }

        return inputStream;
    }

}
