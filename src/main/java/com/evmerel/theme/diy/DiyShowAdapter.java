/*
 * Supplies one DiyShowItemFragment page per DIY show type, and feeds every page from a single
 * ThemeItem that holds one sub-item per type. getItem builds each page through updateItemFragment
 * and records it in mItemArray by position, destroyItem removes it again, and setPrimaryItem
 * remembers which position is visible. updateDiyItem and updateItem later re-feed only that
 * visible page. Clicks on a page come back through onItemClick and go on to the hosting
 * DiyContentActivity.
 */
package com.evmerel.theme.diy;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.base.DiyConstants;
import com.evmerel.theme.diy.utils.DiyShowUtils;
import com.evmerel.theme.utils.ThemeLog;

public class DiyShowAdapter extends FragmentStatePagerAdapter implements DiyShowUtils.ItemClickCallback {
    private static final String TAG = "DiyShowAdapter";

    private Context mContext = null;

    /**
     * Starts as an empty ThemeItem and is replaced only by a non-null constructor argument, so it
     * is never null.
     */
    private ThemeItem mDiyItem = new ThemeItem();
    /**
     * Changes only through setCurShowType. onItemClick looks up its item by this value, so callers
     * must keep it matched to the visible page.
     */
    private int mCurShowType = DiyConstants.TYPE_UNLOCK;
    private int mCurShowPos = 0;

    /**
     * Copied into pages as they are built or refreshed. Before setImgWidthHeight runs, both values
     * are 0.
     */
    private int imgWidth;
    private int imgHeight;

    private SparseArray<DiyShowItemFragment> mItemArray = new SparseArray<>();

    public DiyShowAdapter(FragmentManager fm, Context context, ThemeItem item) {
        super(fm);

        mContext = context;
        if (item != null) {
            mDiyItem = item;
        }
    }

    /**
     * Maps the index to a show type and, if that type has a sub-item, copies its replaced flag
     * from mDiyItem onto it. It then passes the sub-item, which may be null, to the page. A null
     * fragment is replaced by a new fragment that is not attached to the pager.
     */
    private DiyShowItemFragment updateItemFragment(DiyShowItemFragment fragment, int pos) {
        if (fragment == null) {
            fragment = new DiyShowItemFragment();
        }

        // update item data
        int type = DiyShowUtils.getShowTypeByIndex(pos);
        ThemeItem themeItem = mDiyItem.getDiyThemeItem(type);
        if (themeItem != null) {
            themeItem.setIsItemReplaced(mDiyItem.getDiyReplaced(type));
        }
        fragment.setParams(themeItem, this, type, pos, imgWidth, imgHeight);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        mItemArray.delete(position);
    }

    @Override
    public int getCount() {
        return DiyShowUtils.getShowTypeSize();
    }

    public int getCurShowType() {
        return mCurShowType;
    }

    public ThemeItem getDiyItem() {
        return mDiyItem;
    }

    @Override
    public Fragment getItem(int position) {
        DiyShowItemFragment fragment = new DiyShowItemFragment();
        updateItemFragment(fragment, position);
        mItemArray.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated on data change
        return -2;
    }

    /**
     * Forwards the clicked type together with the sub-item stored under mCurShowType, not the item
     * argument.
     */
    @Override
    public void onItemClick(int type, ThemeItem item) {
        if (mContext != null && mContext instanceof DiyContentActivity) {
            ((DiyContentActivity)mContext).onItemClick(true,
                    type, mDiyItem.getDiyThemeItem(mCurShowType));
        }
    }

    public void setCurShowType(int showType) {
        mCurShowType = showType;
    }

    public void setImgWidthHeight(int width, int height) {
        imgWidth = width;
        imgHeight = height;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mCurShowPos = position;
    }

    /**
     * Clears the replaced flag for the new sub-item, then refreshes with animation the page at
     * mCurShowPos, which need not be the page for showType.
     */
    public void updateDiyItem(int showType, ThemeItem themeItem) {
        mDiyItem.setDiyThemeItem(showType, themeItem);
        mDiyItem.setDiyReplaced(showType, false);
        ThemeLog.d(TAG, "updateItem showType:" + showType
                + ", name:" + (themeItem == null ? "null" : themeItem.getName()));
        updateItem(true);
    }

    /**
     * If the visible page is missing from mItemArray, a new detached fragment is built and updated
     * in place of the one on screen.
     */
    public void updateItem(boolean animation) {
        DiyShowItemFragment fragment = mItemArray.get(mCurShowPos);
        fragment = updateItemFragment(fragment, mCurShowPos);
        if (fragment != null) {
            fragment.updateItem(animation);
        }
    }

}
