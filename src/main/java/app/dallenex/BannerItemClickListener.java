/*
 * Handles a click on one banner-style item: the held ThemeItem is converted to a BannerItem,
 * opened through ResListUtils, then reported as an item click. Set the recommend flag and pFrom
 * with the chainable setters before the click, since both change what onClick sends.
 */
package app.dallenex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

public class BannerItemClickListener implements View.OnClickListener {
    public int clickFrom;
    public Context context;
    public int fromType;
    public int position;
    public ThemeItem themeItem;
    public final String viewId;
    public boolean recommend = false;
    public int pFrom;

    public BannerItemClickListener(int fromType, ThemeItem themeItem, int position, Context context, String viewId) {
        this.fromType = fromType;
        this.themeItem = themeItem;
        this.position = position;
        // The click source is derived once, from the item's category at construction, so a later
        // change to themeItem does not update it.
        this.clickFrom = DataGatherUtils.getInsertBannerClickCfrom(themeItem.getCategory());
        this.context = context;
        this.viewId = viewId;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        BannerItem bannerItem = ResListUtils.converToBannerItem(themeItem);
        // A recommended click always uses pFrom 1 and ignores any value given to setpFrom, which
        // otherwise defaults to 0.
        if (recommend) {
            bannerItem.setpFrom(1);
        } else {
            bannerItem.setpFrom(pFrom);
        }
        ResListUtils.startBannerClick(context, bannerItem, clickFrom, position, bannerItem.getResType());
        // The report type becomes 8 when recommended. The id sent is the resource id, or the
        // package id when the resource id is null or empty.
        VivoDataReporter.getInstance().reportDalleNexItemClick(recommend ? 8 : fromType, themeItem.getCategory(), !TextUtils.isEmpty(themeItem.getResId()) ? themeItem.getResId() : themeItem.getPackageId(), position, viewId, bannerItem.getTitle());
    }

    public BannerItemClickListener setisRecommend(boolean isRecommend) {
        recommend = isRecommend;
        return this;
    }

    public BannerItemClickListener setpFrom(int from) {
        pFrom = from;
        return this;
    }
}
