/*
 * Shows a row of activity banners at the foot of a recommend page and sends taps on them to the
 * banner-click handler. setTopData copies the caller's items and then runs updateTopicLayout.
 * updateTopicLayout passes the thumbnails and names of the "bottom" items to the inserted-banner
 * view, with this layout as click listener, and counts the other items. onClick uses that count to
 * map a tapped banner back to its entry in bottomItems.
 */
package com.evmerel.theme.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResInsertedBannerLayout;

import java.util.ArrayList;

import skin.SkinResources;
import skin.SkinUtils;

public class RecommendBottomLayout extends RelativeLayout implements View.OnClickListener {
    public final String tag = "RecommendBottomLayout";
    public Context context = null;
    public com.evmerel.theme.widget.ResInsertedBannerLayout topicLayout = null; // 位置于bottom的主题活动view
    public RelativeLayout bottomView = null;

    public StorageManagerWrapper storageManager = null;
    public ArrayList<ThemeItem> bottomItems = new ArrayList<ThemeItem>();
    /* 此推荐位非位于bottom的item数量,点击处理要用到 */
    public int bottomNonItemCount = 0;

    /**
     * Both constructors set the context field before inflating, because initView builds its
     * LayoutInflater from that field.
     */
    public RecommendBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
        initView();
    }

    public RecommendBottomLayout(Context context) {
        super(context);
        initContext(context);
        initView();
    }

    public final void initContext(Context context) {
        this.context = context;
        storageManager = StorageManagerWrapper.getInstance();
    }

    /**
     * Applies the footer icon and text colour from the skin resources, except overseas or when a
     * whole theme is in use; in those cases the inflated layout keeps its own style.
     */
    public final void applyBottomStyle(View viewGp) {
        if(ThemeUtils.isOverseas()||SkinUtils.isWholeThemeUsed()){
            return;
        }
        SkinResources skinResources = SkinResources.getInstance(context);
        ImageView bottomIcon = viewGp.findViewById(R.id.bottom_icon);
        TextView bottomText = viewGp.findViewById(R.id.bottom_text);

        bottomIcon.setBackground(skinResources.getDrawable(R.drawable.pic_online_list_foot));
        bottomText.setTextColor(skinResources.getColor(R.color.online_list_foot_text_color));
    }

    public final void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // The view is inflated with no parent, so the XML root's layout parameters are dropped and
        // addView gives it default ones.
        View viewGp = layoutInflater.inflate(R.layout.recommend_bottom_layout, null);
        addView(viewGp);

        bottomView = (RelativeLayout) viewGp.findViewById(R.id.bottom_view);
        topicLayout = (ResInsertedBannerLayout) viewGp.findViewById(R.id.topic_layout);

        applyBottomStyle(viewGp);
    }

    public final void updateTopicLayout() {
        ArrayList<String> picurls = new ArrayList<String>();
        ArrayList<String> activityNames = new ArrayList<String>();
        // Reset before counting, or repeated updates would keep adding to the offset that onClick
        // relies on.
        bottomNonItemCount = 0;

        for (ThemeItem item : bottomItems) {
            if (TextUtils.equals(item.getPosition(), "bottom")) {
                picurls.add(item.getThumbnail());
                activityNames.add(item.getName());
            } else {
                bottomNonItemCount++;
            }
        }

        // With fewer than two bottom items the row is hidden and not updated; an empty item list
        // also ends here.
        if (picurls.size() < 2) {
            topicLayout.setVisibility(View.GONE);
            return;
        }

        topicLayout.updateLayout(picurls, activityNames, this);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        int pos = -1;
        int pFrom = -1;

        Object tag = view.getTag(R.id.imageid);
        if (tag instanceof Integer) {
            // Example: items [top, top, bottom, bottom] give a count of 2, so tag 1 selects index
            // 3 with pFrom 3. This mapping holds only while every non-bottom item comes before the
            // bottom ones.
            pos = bottomNonItemCount + (Integer) tag; // 行数= 索引+位于非bottom数量
            pFrom = 2 + (Integer) tag; // 底部活动第一行索引为2
        }

        // A missing or non-Integer tag leaves pos at -1, so the tap is ignored, as is any index
        // past the end of the list.
        if(pos >= 0 && pos < bottomItems.size()){
            ThemeItem localItem = bottomItems.get(pos);
            localItem.setPfrom(1);
            ResListUtils.startBannerClick(context, localItem, pFrom, true, false, -1);
        }
    }

    /**
     * Copies into the layout's own list, so clearing that list never touches the caller's list;
     * null counts as empty.
     */
    public void setTopData(ArrayList<ThemeItem> themeItems) {
        bottomItems.clear();

        if (themeItems != null) {
            bottomItems.addAll(themeItems);
        }

        updateTopicLayout();
    }
}
