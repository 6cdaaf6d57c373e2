/*
 * Handles a click on a recommended theme item by turning its ThemeItem into a BannerItem, opening
 * it through ResListUtils.startBannerClick and then sending a click report. The chained setters
 * setisRecommend and setpFrom must run before the click to take effect, because onClick reads both
 * fields when it fires.
 */
package com.evmerel.theme.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

public final class DalleNexClickListener implements View.OnClickListener {

    private final String source;
    private boolean isRecommend;
    private int clickCfrom;
    private int pFrom;
    private int position;
    private int reportType;

    private ThemeItem item;
    private Context context;

    public DalleNexClickListener(int reportType, ThemeItem item, int position, Context context, String source) {
        this.reportType = reportType;
        this.item = item;
        this.position = position;

        // The click source is worked out once here from the item's category, so each later click
        // uses this stored value.
        clickCfrom = DataGatherUtils.getInsertBannerClickCfrom(item.getCategory());
        this.context = context;
        this.source = source;
    }

    public final DalleNexClickListener setisRecommend(boolean res) {
        isRecommend = res;
        return this;
    }

    public final DalleNexClickListener setpFrom(int pfrom) {
        pFrom = pfrom;
        return this;
    }

    @Override
    public final void onClick(View v) {
        BannerItem bannerItem = ResListUtils.converToBannerItem(item);
        // Recommended items always open with pFrom 1, so any value given to setpFrom is ignored
        // for them.
        if (isRecommend) {
            bannerItem.setpFrom(1);
        } else {
            bannerItem.setpFrom(pFrom);
        }
        ResListUtils.startBannerClick(context, bannerItem, clickCfrom, position, bannerItem.getResType());

        String resID = item.getResId();
        // TextUtils.isEmpty covers both null and "", and in either case the package id is reported
        // in place of the resource id.
        if (!TextUtils.isEmpty(resID)) {
            resID = item.getResId();
        } else {
            resID = item.getPackageId();
        }
        // Recommended clicks report type 8 in place of the reportType passed to the constructor.
        VivoDataReporter.getInstance().reportDalleNexItemClick(isRecommend ? 8 : reportType, item.getCategory(), resID, position, source, bannerItem.getTitle());
    }
}
