/*
 * Supplies a view pager with one preview fragment per page for a list of theme items, in either
 * local mode (type 0) or online mode. getItem asks generateThumbUrl and generateUrl for a page's
 * image addresses and then builds the fragment. Local pages use the item's file path. Online pages
 * use the downloaded file, or else the first preview URL, a wallpaper URL stored in the resource
 * database, or the item's own preview. The page count comes from the size handed in by the caller,
 * not from mList, and setDataChange or setList swap the data and refresh every page.
 */
package com.evmerel.theme.overseas;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.local.ItzPaperUtils;
import com.evmerel.theme.wallpaper.local.WallpaperPreviewFragment;

import wallpaper3.WallpaperCache;

import java.util.ArrayList;

import app.util.LogUtils2;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<ThemeItem> mList = new ArrayList<>();
    private final FragmentManager mFragmentManager;
    /**
     * Highest page index in the leading range that getItem builds with a page position; -1 until
     * the constructor sets it.
     */
    private int mInnerSize = -1;
    /**
     * Page count reported by getCount; it can differ from mList.size(), so pages past the list
     * fall through both branches of getItem.
     */
    private int mSize;
    private int mType = 0;
    private static final String TAG = "ImagePagerAdapter";

    public ImagePagerAdapter(FragmentManager fm, ArrayList<ThemeItem> data, int type, int outerSize, int innerSize) {
        super(fm);
        this.mFragmentManager = fm;
        this.mType = type;
        this.mList = data;
        LogUtils2.v(TAG, "new ImagePagerAdapter, size: " + outerSize);
        this.mSize = outerSize;
        this.mInnerSize = innerSize;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged discard and rebuild all page
        // fragments instead of keeping the existing ones.
        return POSITION_NONE;
    }

    private String generateThumbUrl(int position) {
        String thumbUrl = "";
        if (position < mList.size() && position >= 0) {
            if (position < mList.size()) {
                thumbUrl = mList.get(position).getThumbnail();
            }
        }
        return thumbUrl;
    }

    private String generateUrl(int position) {
        String url = "";
        if (mType == 0) {
            LogUtils2.v(TAG, "Local preview, get preview url");
            int size = mList.size();
            // Local mode only resolves positions after mInnerSize; for example, with mInnerSize 3,
            // positions 0 to 3 return an empty string.
            if (position > mInnerSize && position < size) {
                String path = mList.get(position).getPath();
                // An .itz package is mapped to the image path that ItzPaperUtils derives from it
                // before being wrapped as a file URL.
                if (path != null && path.endsWith(".itz")) {
                    path = ItzPaperUtils.getItzPaperPath(path);
                }
                url = ImageDownloader.Scheme.FILE.wrap(path);
                LogUtils2.d(TAG, "Local preview, path : " + url);
            }
        } else {
            LogUtils2.v(TAG, "Online preview, get preview url");
            if (position >= mList.size()) {
                return "";
            }
            ThemeItem preview = mList.get(position);
            String path = preview.getPath();
            LogUtils2.v(TAG, "path = " + path + " download = " + preview.getFlagDownload());
            if (preview.getFlagDownload()) {
                if (path != null && path.endsWith(".itz")) {
                    path = ItzPaperUtils.getItzPaperPath(path);
                }
                url = ImageDownloader.Scheme.FILE.wrap(path);
                LogUtils2.d(TAG, "Downloaded preview, path : " + url);
            } else {
                // Undownloaded item fallback order: the first preview URL, then the database
                // wallpaper URL keyed by package id, then getPreview(). Each step runs only if the
                // previous one left the URL null or empty.
                if (preview.getPreviewUrlList() != null && preview.getPreviewUrlList().size() > 0) {
                    url = preview.getPreviewUrlList().get(0);
                }

                if (url == null || TextUtils.isEmpty(url)) {
                    url = this.getCurWallpaperUrl(preview.getPackageId());
                }

                if (url == null || TextUtils.isEmpty(url)) {
                    url = preview.getPreview();
                }
            }
        }
        return url;
    }

    private String getCurWallpaperUrl(String uid) {
        String urlSelection = "uid=?";
        String[] urlSelectionArg = new String[]{uid};
        // Reads the wallpaper_url column for the row whose uid matches, passing the id as a bound
        // selection argument.
        String url = ResDbUtils.queryColumnValue(ThemeApp.getInstance(), 9, "wallpaper_url", urlSelection,
                urlSelectionArg, null);
        return url;
    }

    @Override
    public Fragment getItem(int position) {
        LogUtils2.v(TAG, "ImagePagerAdapter == getItem ( " + position + ")");
        WallpaperPreviewFragment fragment = null;
        String thumbUrl = generateThumbUrl(position);
        String url = generateUrl(position);

        // With mInnerSize 3 and position 2 in local mode, generateUrl returns an empty string, so
        // this branch runs and passes the position to the fragment; mList must hold an item at
        // that position.
        if ((url == null || TextUtils.isEmpty(url)) && mList != null && (mInnerSize > 0) && ((mInnerSize - position) >= 0)) {
            fragment = WallpaperPreviewFragment.newInstance(thumbUrl, url, position);
            fragment.setThemeItem(mList.get(position), null);
        }

        // Pages after the inner range must still lie inside mList; any other position leaves
        // fragment null.
        if (fragment == null && mList != null && position > mInnerSize && position < mList.size())
        {
            fragment = WallpaperPreviewFragment.newInstance(thumbUrl, url);
            fragment.setThemeItem(mList.get(position), null);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mSize;
    }

    public void releaseRes() {
        if (mList != null) {
            // The constructor and setters store the caller's list reference, so clearing here also
            // empties that caller's list.
            mList.clear();
        }
        ThemeUtils.removeFragments(mFragmentManager);
    }

    public void setDataChange(int outerSize, ArrayList<ThemeItem> data) {
        if (mType == 0) {
            // In local mode the count also covers the inner wallpapers in WallpaperCache; for example, outerSize
            // 10 with 3 local entries gives 13 pages.
            this.mSize = outerSize + WallpaperCache.size();
        } else {
            this.mSize = outerSize;
        }
        this.mList = data;
        notifyDataSetChanged();
    }

    public void setList(ArrayList<ThemeItem> list) {
        // A null or empty list keeps the current data, but a refresh is still requested, and any
        // exception from it is only logged.
        if(list != null && list.size() > 0) {
            this.mList = list;
        }
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils2.e(TAG, "setList : e is ", e);
        }
    }
}
