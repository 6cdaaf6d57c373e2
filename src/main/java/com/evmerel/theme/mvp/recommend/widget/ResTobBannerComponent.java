/*
 * Builds one non-scrolling row of one, two or three rounded banner images sized from the screen
 * width, opens the tapped item's destination, and reports exposure and clicks. setTopData keeps a
 * banner component's item list, page index and list position, then passes picture paths and titles
 * to updateLayout, which rebuilds the child image views. Each image is tagged with its index so
 * the click listener can find the matching item in that list. Sizes live in static fields computed
 * once from resources and the width scale rate, so every instance shares them.
 */
package com.evmerel.theme.mvp.recommend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.common.BannerComponentVo;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.FilterImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util.LogUtils2;

/**
 * 特殊的BannerComponent
 * 自带多控件，不带轮播，一行组件，支持1/2/3个图的模式
 */

public class ResTobBannerComponent extends LinearLayout {
    /**
     * 表明TopicLayout被插入的位置
     */
    public enum INSERT_TYPE {
        TOPTIC,
        RECOMMEND_LIST,
        THREE_LIST,
        TWO_LIST,
        CLOCK_LIST,
        RING_LIST,
    }

    private Context context = null;
    /**
     * Shared by all instances; init loads these once and scaleDimens rescales them in place, so
     * they hold scaled values after the first construction.
     */
    private static int singleItemHeight = 0;
    private static int multiItemHeight = 0;
    private static int singleItemWidth = 0;
    private static int twoItemWidth = 0;
    private static int threeItemWidth = 0;
    private static int bottomMargin = 0;
    private static int edgeMargin = 0;
    private static int sidePadding = 0;
    private static int twoItemSpacing = 0;
    private static int threeItemSpacing = 0;
    /**
     * Only TOPTIC changes the layout here, by getting the bottom margin in updateLayout.
     */
    private INSERT_TYPE insertType = INSERT_TYPE.TOPTIC;
    ArrayList<ViewItemVo> viewItems; // 跳转数据集合
    boolean enabled = true;
    /**
     * realPos and pageIndex keep these defaults until setTopData supplies values; both go into
     * exposure and click reports.
     */
    protected int realPos = 2; //列表真实位置
    private int pageIndex = 1;

    public ResTobBannerComponent(Context context) {
        this(context, INSERT_TYPE.TOPTIC);
    }

    public ResTobBannerComponent(Context context, INSERT_TYPE insert_type) {
        super(context, null);
        init(context, insert_type);
    }

    public ResTobBannerComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, INSERT_TYPE.TOPTIC);
    }

    /**
     * Widths are derived before edgeMargin is scaled, so the raw margins are multiplied by scale
     * there and edgeMargin is scaled afterwards; swapping the order would scale it twice. Example:
     * width 1080, sidePadding 16, edgeMargin 8, scale 1.5 gives 1080 - 24*2*1.5 = 1008; with
     * twoItemSpacing 12 two items are (1008 - 18) / 2 = 495 each, and with threeItemSpacing 8
     * three items are (1008 - 24) / 3 = 328 each.
     */
    private void scaleDimens() {
        float scale = ThemeUtils.getWidthDpChangeRate();
        //两侧边距需要乘以2，边距按比例放大后从屏幕宽度中扣除
        singleItemWidth = (int) (context.getResources().getDisplayMetrics().widthPixels - (sidePadding + edgeMargin) * 2 * scale);
        float screenWithMarginWidth = singleItemWidth;
        twoItemWidth = (int) (((screenWithMarginWidth) - twoItemSpacing * scale) / 2.0);
        threeItemWidth = (int) (((screenWithMarginWidth) - threeItemSpacing * 2 * scale) / 3.0);
        edgeMargin = (int) (edgeMargin * scale);
        singleItemHeight = (int) (singleItemHeight * scale);
        multiItemHeight = (int) (multiItemHeight * scale);
    }


    /**
     * One item uses the single height; every other count, including zero or more than three, uses
     * the multi-item height.
     */
    private int getItemHeight(int count) {
        switch (count) {
            case 1:
                return singleItemHeight;
            case 2:
                return multiItemHeight;
            case 3:
                return multiItemHeight;
            default:
                return multiItemHeight;
        }
    }


    /**
     * Width depends only on count, so items in one row are equal; counts other than 1 to 3 give 0.
     */
    private int getItemWidth(int count, int i) {
        switch (count) {
            case 1:
                return singleItemWidth;
            case 2:
                return twoItemWidth;
            case 3:
                return threeItemWidth;

            default:
                return 0;
        }
    }

    /**
     * 初始化，获取尺寸信息
     */
    private void init(Context context, INSERT_TYPE insert_type) {
        this.context = context;
        insertType = insert_type;
        // A positive singleItemHeight marks the static sizes as loaded and scaled; returning here
        // stops later instances from scaling already scaled values again.
        if (singleItemHeight > 0) return;  //意味着所有的数据都已经初始化了
        singleItemHeight = context.getResources().getDimensionPixelSize(R.dimen.theme_download_res_tob_single_item);

        multiItemHeight = context.getResources().getDimensionPixelSize(R.dimen.theme_download_res_tob_multi_item);
        bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.set_top_opt_logo_margin_bottom);
        edgeMargin = context.getResources().getDimensionPixelSize(R.dimen.principal_card_res_tob_remove_rounding_margin);
        sidePadding = context.getResources().getDimensionPixelSize(R.dimen.homepage_side_padding);
        twoItemSpacing = context.getResources().getDimensionPixelSize(R.dimen.homepage_top_card_two_items_space);
        threeItemSpacing = context.getResources().getDimensionPixelSize(R.dimen.homepage_top_card_three_items_space);
        //放大尺寸
        scaleDimens();
    }

    /**
     * 上报
     *
     * @param compontentList       rv list
     * @param insertedRecBannerPos banner 的list位置  1,2,3...
     */
    public void reportExposeForInsertedBanner(ArrayList<ComponentVo> compontentList, int insertedRecBannerPos) {
        ArrayList<ViewItemVo> viewItems;
        ComponentVo componentVo;
        // Counts only type-3 components, in list order from 1, to find the one at
        // insertedRecBannerPos; the count rises before the instanceof check, so a type-3 component
        // that is not a BannerComponentVo still takes a position. Example: types 1, 3, 3, 2 with
        // position 2 select the third entry.
        int recBannerPos = 0;
        for (ComponentVo componentVo1 : compontentList) {
            if (componentVo1.getType() != 3) {
                continue;
            }
            recBannerPos++;

            componentVo = componentVo1;
            if (!(componentVo instanceof BannerComponentVo)) {
                continue;
            }
            viewItems = ((BannerComponentVo) componentVo).getList();
            //找到这个component 所在的实际位置
            if (recBannerPos != insertedRecBannerPos) {
                continue;
            }

            // An empty or null item list for the matched banner ends reporting at once.
            if (viewItems == null || viewItems.size() <= 0) {
                return;
            }

            // Children and items are paired by index up to the shorter count; only images more
            // than half visible are reported, each with its index in the row.
            int innerSize = Math.min(getChildCount(), viewItems.size());
            for (int i = 0; i < innerSize; i++) {
                View imageView = getChildAt(i);
                if (imageView == null) {
                    continue;
                }
                if (ThemeUtils.getVisibilityPercents(imageView) > 0.5) {
                    ViewItemVo viewItemVo = viewItems.get(i);
                    VivoDataReporterOverseas.getInstance().reportNewRecommendBannerExpose(pageIndex, viewItems.size(), viewItemVo.getContentDestination(),
                            viewItemVo.getContentType(), i, viewItemVo.getCategory(), 2, componentVo.getRealPos(), viewItemVo.isNativeAd());
                }
            }
        }
    }


    public void setTopData(BannerComponentVo componentVo, int pageIndex) {
        this.realPos = componentVo.getRealPos();
        this.pageIndex = pageIndex;
        viewItems = componentVo.getList();
        // viewItems must be non-null; paths and titles are collected in the same order, so index i
        // names the same item for image, caption, tag and click.
        ArrayList<String> pics = new ArrayList<>();
        ArrayList<String> al = new ArrayList<>();
        for (ViewItemVo vivo : viewItems) {
            pics.add(vivo.getPicPath());
            al.add(vivo.getTitle());
        }
        this.updateLayout(pics, al);
    }

    public void updateLayout(ArrayList<String> pics, ArrayList<String> captionList) {
        // Clearing all children first makes each call rebuild the row from pics, so the row holds
        // exactly one image per picture.
        removeAllViews();
        int size = pics.size();
        for (int i = 0; i < size; i++) {

            View v = this.getChildAt(i);

            FilterImageView imageView = null;
            if (v != null && (v instanceof FilterImageView)) {
                imageView = (FilterImageView) v;
            } else {
                imageView = new FilterImageView(context);
                this.addView(imageView);
            }

            // Example with three items: the first gets edgeMargin at its start, the second and
            // third get threeItemSpacing, and the third also gets edgeMargin at its end; a lone
            // item gets edgeMargin on both sides.
            LayoutParams params = new LayoutParams(getItemWidth(size, i), getItemHeight(size));
            if (i == 0) {
                params.setMarginStart(edgeMargin);
            } else if (size == 3) {
                params.setMarginStart(threeItemSpacing);
            } else {
                params.setMarginStart(twoItemSpacing);
            }
            if (insertType == INSERT_TYPE.TOPTIC) {
                params.bottomMargin = bottomMargin;
            }

            LogUtils2.i(TAG, " params.topMargin = " + params.topMargin + " bottomMargin = " + params.bottomMargin);

            if (i == size - 1) {
                params.setMarginEnd(edgeMargin);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            imageView.setOnClickListener(itemClickListener);

            // captionList must be at least as long as pics, as it is read at the same index.
            imageView.setContentDescription(captionList.get(i));
            ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            imageLoadInfo.imageView = imageView;
            imageLoadInfo.url = pics.get(i);
            imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
            ImageLoadUtils.loadImg(imageLoadInfo, 1);
            imageView.setTag(R.id.theme_res_vo, i);
        }
        int childCount = getChildCount(); //ViewGroup中View的个数
        if (size < childCount) { //从后往前删，如果从前往后删，
            for (int i = childCount - 1; i >= size; --i) { //remove之后的View索引会变
                View view = getChildAt(i);
                if (view != null) {
                    removeView(view);
                }
            }
        }
    }

    private static final String TAG = "ResTobBannerComponent";
    OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            LogUtils2.d(TAG, "ResTobBannerComponent onClick: ");
            Object tag = v.getTag(R.id.theme_res_vo);
            // Views without an Integer tag are ignored, and an index not below viewItems.size() is
            // skipped.
            if (tag instanceof Integer) {
                ThemeUtils.setLandingPageType("3");
                int i = (int) tag;
                LogUtils2.d(TAG, "ResTobBannerComponent onClick: i = " + i);
                if (viewItems != null && (i < viewItems.size())) {
                    ViewItemVo vivo = viewItems.get(i);
                    BannerItem bi = new BannerItem();
                    bi.setLayoutType(vivo.getContentType());
                    bi.setDescription(vivo.getContentDestination());
                    bi.setResType(vivo.getCategory());
                    // The content id is the destination value as a string; the parameter map is
                    // filled only for resource type 9 and is otherwise passed empty.
                    bi.setContentId(String.valueOf(vivo.getContentDestination()));
                    bi.setTitle(vivo.getTitle());
                    Map<String, Object> map = new HashMap<>();
                    if (bi.getResType() == 9) {
                        map.put("id", bi.getDescription());
                        map.put("diversionFlag", "0");
                        map.put("name", bi.getTitle());
                    }
                    LogUtils2.d(TAG, "ResTobBannerComponent onClick: item.getTitle() = " + bi.getTitle());
                    ResListUtils.doClickWork(context, bi.getLayoutType(), bi.getContentId(), bi.getTitle(), bi.getResType(),
                            map, false,
                            -1,
                            "17");


                    // Reported after navigation starts, with the row size, item index, and the
                    // realPos and pageIndex kept by setTopData.
                    VivoDataReporterOverseas.getInstance().reportNewRecommendBannerClick(viewItems.size(),
                            vivo.getContentDestination(), vivo.getContentType(), i, vivo.getCategory(), 2, realPos, pageIndex, vivo.isNativeAd());
                }
            }
        }
    };

}
