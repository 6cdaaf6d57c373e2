/*
 * Click handler for one list item: on tap it turns the stored ThemeItem into a BannerItem, opens
 * it through ResListUtils.startBannerClick, then reports the click to DataGatherManager. The
 * fluent setters setisRecommend and setpFrom must be called before the click for them to affect
 * the pFrom written to the banner item and the list type that is reported.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

public class DalleNexClickListener implements View.OnClickListener {
    private Context mContext;
    private int cfrom;      // 列表来源
    private int Pos;        // 列表位置
    private ThemeItem mThemeItem;
    private boolean mIsRecommend;
    private int mpfrom;
    private int mCategory;
    private final String mViewid;

    public DalleNexClickListener(int category,ThemeItem themeItem, int pos, Context context, String viewid) {
        mCategory = category;
        mThemeItem = themeItem;
        Pos = pos;
        // cfrom is computed once, here, from the item's own category rather than from the category
        // argument.
        cfrom = DataGatherUtils.getInsertBannerClickCfrom(mThemeItem.getCategory());
        mContext = context;
        mViewid = viewid;
    }

    @Override
    public void onClick(View v) {
        BannerItem bannerResItem = ResListUtils.converToBannerItem(mThemeItem);
        // A recommended item always gets pFrom 1 and ignores any value given to setpFrom.
        if (mIsRecommend) {
            bannerResItem.setpFrom(1);
        } else {
            bannerResItem.setpFrom(mpfrom);
        }
        ResListUtils.startBannerClick(mContext, bannerResItem, cfrom, Pos, bannerResItem.getResType());
        // Recommended clicks are reported with list type 8 in place of the category passed to the
        // constructor.
        int listtype = mIsRecommend?8:mCategory;
        // The reported id falls back to the package id when the resource id is null or empty.
        DataGatherManager.getInstance().reportDalleNexItemClick(listtype,mThemeItem.getCategory(),TextUtils.isEmpty(mThemeItem.getResId())?mThemeItem.getPackageId():mThemeItem.getResId(),Pos,mViewid,bannerResItem.getTitle());
    }
    public DalleNexClickListener setisRecommend(boolean isrecommend){
        mIsRecommend = isrecommend;
        return this;
    }
    public DalleNexClickListener setpFrom(int pfrom){
        mpfrom = pfrom;
        return this;
    }
}
