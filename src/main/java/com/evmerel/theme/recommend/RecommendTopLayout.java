/*
 * Builds the top of a recommend page: a banner view and, below it, a row of activity banners for
 * items positioned "top". setTopData stamps source types on both lists, feeds the banners to
 * ResBannerLayout and keeps the topics in topItems for updateTopicLayout and onClick. Play, stop,
 * refresh and release calls are forwarded to the banner layout, each guarded against it being
 * null.
 */
package com.evmerel.theme.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.ResInsertedBannerLayout;

import java.util.ArrayList;

public class RecommendTopLayout extends RelativeLayout implements View.OnClickListener {
    public String tag = "RecommendTopLayout";
    public Context context = null;
    public com.evmerel.theme.widget.ResBannerLayout bannerLayout = null;
    public com.evmerel.theme.widget.ResInsertedBannerLayout topicLayout = null; // 位置于上面的主题活动view

    public ArrayList<ThemeItem> topItems = new ArrayList<ThemeItem>();

    public RecommendTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
        initView();
    }

    public RecommendTopLayout(Context context) {
        super(context);
        initContext(context);
        initView();
    }

    public final void initContext(Context context) {
        this.context = context;
    }
    
    /**
     * Marks every banner item with source type 2 and every topic item with 3, changing the
     * caller's objects in place; a null list is skipped.
     */
    public final void setResSourceTypes(ArrayList<ThemeItem> tBanners, ArrayList<ThemeItem> tTopics){
        if(tBanners != null) {
            for (ThemeItem tItem: tBanners) {
                tItem.setResSourceType(2);
            }
        }
        
        if(tTopics != null) {
            for (ThemeItem tItem: tTopics) {
                tItem.setResSourceType(3);
            }
        }
    }

    /**
     * The banner is set to pfrom 1 and recommend mode right after lookup, before setTopData can
     * hand it any data.
     */
    public final void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View viewGp = layoutInflater.inflate(R.layout.recommend_top_layout, null);
        addView(viewGp);

        bannerLayout = (ResBannerLayout) viewGp.findViewById(R.id.banner_layout);
        bannerLayout.setPfrom(1);
        bannerLayout.setIsRecommend(true);
        topicLayout = (ResInsertedBannerLayout) viewGp.findViewById(R.id.topic_layout);
    }

    /**
     * Releases only the banner layout's resources; the topic row is left as it is.
     */
    public void clearTopicImg() {
        if(bannerLayout != null){
            bannerLayout.releaseRes();
        }
    }

    public final void updateTopicLayout() {
        ArrayList<String> picurls = new ArrayList<String>();
        ArrayList<String> activityNames = new ArrayList<String>();
        for (ThemeItem item : topItems) {
            // Only "top" items are shown, but topItems itself stays unfiltered, and onClick
            // indexes that whole list.
            if (TextUtils.equals(item.getPosition(), "top")) {
                picurls.add(item.getThumbnail());
                activityNames.add(item.getName());
            }
        }

        // With fewer than two such items the row is hidden and not updated.
        if (picurls.size() < 2) {
            topicLayout.setVisibility(View.GONE);
            return;
        }

        topicLayout.updateLayout(picurls, activityNames, this);
    }
    
    /**
     * Returns 0 when there is no banner layout.
     */
    public int getCurrentShowType(){
        return bannerLayout != null ? bannerLayout.getCurrentBannerType() : 0;
    }

    public ResBannerLayout getResBannerLayout(){
        return bannerLayout;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        int currentItem = -1;
        Object tag = view.getTag(R.id.imageid);
        // The tag is used as a direct index into topItems with no offset, and the same number is
        // passed as the position argument. For example, tag 0 opens topItems.get(0) with position
        // 0.
        if (tag instanceof Integer) {
            currentItem = (Integer) tag;
        }

        // A tap with no Integer tag, or with an index outside topItems, is ignored.
        if(currentItem >= 0 && currentItem < topItems.size()){
            ThemeItem localItem = topItems.get(currentItem);
            localItem.setPfrom(1);
            ResListUtils.startBannerClick(context, localItem, currentItem, true, false, -1);
        }
    }


    
    public void refreshData() {
        if (bannerLayout != null) {
            bannerLayout.refreshData();
        }
        
        updateTopicLayout();
    }
    
    /**
     * Source types are stamped first, so the banner layout receives items that are already marked.
     * topItems is then replaced by a copy of tTopics; null gives an empty row.
     */
    public void setTopData(ArrayList<ThemeItem> tBannerItems, ArrayList<ThemeItem> tTopics, int currentRecommendShowType) {
        setResSourceTypes(tBannerItems, tTopics);
        bannerLayout.setBannerData(tBannerItems, currentRecommendShowType);

        topItems.clear();

        if (tTopics != null) {
            topItems.addAll(tTopics);
        }

        updateTopicLayout();
    }

    public void startAutoPlay() {
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
    }

    public void stopAutoPlay() {
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }
}
