/*
 * Lays out one to three banner images side by side, or a single waterfall banner that may carry a
 * Cpd layout, and sizes them from the screen width. initData computes widths, heights and margins
 * into static fields shared by every instance, so the latest construction sets the sizes for all.
 * updateLayout builds one ImageView2 per URL and picks margins from the insert type and from the
 * view and resource types around the banner, given through the setters, which must therefore be
 * called first. updateWaterfallBannerLayout reuses or swaps the first child depending on whether
 * the banner has Cpd data, then loads its image.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.recyclerview.WaterfallBannerViewHolder;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.ScreenUtils;

import java.util.ArrayList;

public class ResInsertedBannerLayout extends LinearLayout {
    private static final String TAG = "ResInsertedBannerLayout";

    private Context mContext = null;
    private INSERT_TYPE mInsertType = INSERT_TYPE.TOPTIC;
    private ResListInfo mResListInfo;
    private boolean mIsNewStyle;

    private static int sHeight; // 单张图展示时的高度
    private static int sBannerOneWidth;
    private static int sBannerTwoWidth;
    private static int sBannerThreeEdgeWidth;
    private static int sBannerThreeCenterWidth;
    private static int sBannerWaterfallWidth;

    /**
     * These heights follow from the matching widths through the rate constants below.
     */
    private static int sTwoHeight;
    private static int sThreeHeight;
    private static int sItemMarin;
    private static int sThreeeListMargin;
    private static int sClockListMarginTop;
    private static int sTwoListMarginTop;
    private static int sTwoListMarginBottom;
    private static int sRingListMarginVertical;
    /**
     * Height-to-width ratios: for example, a 1000 px single banner gets (int)(1000 * 0.21666667) =
     * 216 px.
     */
    private static final float ONE_HEIGHT_RATE = 0.21666667f;
    private static final float TWO_HEIGHT_RATE = 0.44871795f;
    private static final float THREE_HEIGHT_RATE = 0.66101694f;
    private androidx.recyclerview.widget.RecyclerView.ViewHolder mResInsertBannerWaterfallViewHolder;
    /**
     * -1 means no neighbouring type was set, and updateLayout's margin rules test for it.
     */
    private int mTopResType = -1;
    private int mBottomResType = -1;
    private int mTopViewType = -1;
    private int mBottomViewType = -1;

    /**
     * Selects the margin rules in updateLayout; WATERFALL also gives single items full width and
     * an inflated image layout.
     */
    public enum INSERT_TYPE {
        TOPTIC,       //专题
        RECOMMEND_LIST,        //推荐列表
        THREE_LIST,      //3连图
        TWO_LIST,    //2连图
        CLOCK_LIST,      //时钟样式
        RING_LIST,       //铃声样式
        WATERFALL,       //瀑布流样式
    }

    /**
     * Defaults to the topic style.
     */
    public ResInsertedBannerLayout(Context context) {
        this(context, INSERT_TYPE.TOPTIC);
    }

    public ResInsertedBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, INSERT_TYPE.TOPTIC);
    }

    public ResInsertedBannerLayout(Context context, INSERT_TYPE type) {
        super(context, null);
        initData(context, type);
    }

    public void updateLayout(ArrayList<String> listImageUrl, ArrayList<String> albumContent, OnClickListener clickListener) {
        updateLayout(listImageUrl, albumContent, clickListener, false);
    }

    /**
     * listImageUrl decides the item count, and albumContent needs at least as many entries because
     * it is read at each index. An empty URL list leaves the layout with no children.
     */
    public void updateLayout(ArrayList<String> listImageUrl, ArrayList<String> albumContent, OnClickListener clickListener, boolean isWaterfallStyle) {
        removeAllViews();
        int childCount = listImageUrl.size();
        for (int i = 0; i < childCount; i++) {
            final View itemView = getChildAt(i);
            ImageView2 imageView;
            if (itemView instanceof ImageView2) {
                imageView = (ImageView2) itemView;
            } else {
                imageView = new ImageView2(mContext);
                addView(imageView);
            }

            if (childCount == 1) {
                int height = (mInsertType == INSERT_TYPE.TOPTIC) ? mContext.getResources().getDimensionPixelSize(R.dimen.banner_img_height) : sHeight;
            }
            // Width and height depend on how many images share the row, and every image after the
            // first gets sItemMarin before it.
            LayoutParams params = new LayoutParams(getItemWidth(childCount, i), getItemHeight(childCount));
            if (i > 0) {
                params.setMarginStart(sItemMarin);
            }
            // THREE_LIST in the new style: top margin sItemMarin when no view type is above, or
            // the clock margin when view type 18 with resource type 9 is above. Only the first
            // item gets a bottom margin, the smaller one when the view below is type 1.
            if (mInsertType == INSERT_TYPE.THREE_LIST) {
                if (mIsNewStyle) {
                    if (mTopViewType == -1) {
                        params.topMargin = sItemMarin;
                    } else if (mTopViewType == 18 && mTopResType == 9) {
                        params.topMargin = sClockListMarginTop;
                    }
                }
                if (i == 0) {
                    if (mBottomViewType == 1) {
                        params.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_6);
                    } else {
                        params.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_16);
                    }
                }
            } else if (mInsertType == INSERT_TYPE.TWO_LIST) {
                // The top margin is zero, and only the first item carries the bottom spacing.
                params.topMargin = 0;
                if (i == 0) {
                    params.bottomMargin = sTwoListMarginBottom;
                }
            } else if (mInsertType == INSERT_TYPE.CLOCK_LIST) {
                params.topMargin = sClockListMarginTop;
                if (i == 0) {
                    params.bottomMargin = sThreeeListMargin;
                }
            } else if (mInsertType == INSERT_TYPE.RING_LIST) {
                // A top margin is given unless a resource type above is set and the view above is
                // type 1.
                if (mTopResType != -1) {
                    if (mTopViewType != 1) {
                        params.topMargin = sItemMarin;
                    }
                } else {
                    params.topMargin = sItemMarin;
                }
                if (i == 0) {
                    params.bottomMargin = sRingListMarginVertical;
                }
            } else if (mInsertType == INSERT_TYPE.RECOMMEND_LIST) {
                // The top margin follows the resource type above: none set uses the three-list
                // margin, 4 uses the two-list top, video types and 7 use the clock top, and 6 uses
                // the ring margin; any other type leaves it at 0.
                if (mTopResType == -1) {
                    params.topMargin = sThreeeListMargin;
                } else {
                    if (mTopResType == 4) {
                        params.topMargin = sTwoListMarginTop;
                    } else if(ResListUtils.isVideoRes(mTopResType)) {
                        params.topMargin = sClockListMarginTop;
                    } else if (mTopResType != 7) {
                        if (mTopResType == 6) {
                            params.topMargin = sRingListMarginVertical;
                        }
                    } else {
                        params.topMargin = sClockListMarginTop;
                    }
                }
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            imageView.setOnClickListener(clickListener);
            imageView.setContentDescription(albumContent.get(i));
            imageView.setAllowAnim(true);
            ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
            imageLoadInfo.imageView = imageView;
            imageLoadInfo.url = listImageUrl.get(i);
            // Waterfall items get their own rounded style; all others use ROUND.
            if (isWaterfallStyle) {
                imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.WATERFALL_ROUND;
            } else {
                imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
            }
            ImageLoadUtils.loadImg(imageLoadInfo, 1);
            // Stores the item's position under R.id.imageid so a shared listener can read which
            // image it is.
            imageView.setTag(R.id.imageid, i);
        }

        int count = getChildCount();
        if (childCount < count) {
            View view;
            for (int index = count - 1; index >= childCount; index--) {
                view = getChildAt(index);
                if (view != null) {
                    removeView(view);
                }
            }
        }
    }

    private void adjustWidthDpChangeLayout() {
        // Returns early at factor 1, so the gap keeps its resource value.
        float divider = DensityUtil.getMatchDensityValue(ThemeApp.getInstance());
        if (divider == 1.0f) {
            return;
        }
        sBannerWaterfallWidth = LayoutParams.MATCH_PARENT;
        // *= on an int truncates: 12 * 1.5 = 18, but 11 * 1.5 = 16.
        sItemMarin *= divider;
    }

    private int getItemHeight(int childCount) {
        // Counts other than 1 to 3 fall back to the two-image height.
        switch (childCount) {
            case 1:
                return sHeight;
            case 2:
                return sTwoHeight;
            case 3:
                return sThreeHeight;
        }
        return sTwoHeight;
    }

    private int getItemWidth(int childCount, int index) {
        // The single waterfall banner fills its parent, a three-image row uses the center width at
        // index 1, and any other count gets width 0.
        switch (childCount) {
            case 1:
                return mInsertType == INSERT_TYPE.WATERFALL ? sBannerWaterfallWidth : sBannerOneWidth;
            case 2:
                return sBannerTwoWidth;
            case 3:
                return (index == 1) ? sBannerThreeCenterWidth : sBannerThreeEdgeWidth;
        }
        return 0;
    }

    private void initData(Context context, INSERT_TYPE type) {
        mContext = context;
        mInsertType = type;
        // The gap must be fixed before the widths below, because getImageItemWidth passes it to
        // the width calculation.
        sItemMarin = (int) context.getResources().getDimensionPixelSize(R.dimen.insert_banner_item_margin);
        adjustWidthDpChangeLayout();

        sBannerOneWidth = getImageItemWidth(1);
        sBannerTwoWidth = getImageItemWidth(2);
        sBannerThreeEdgeWidth = getImageItemWidth(3);
        sBannerThreeCenterWidth = getImageItemWidth(3);
        // Heights are derived from the widths, so they must come after them.
        sHeight = (int) (sBannerOneWidth * ONE_HEIGHT_RATE);
        sTwoHeight = (int) (sBannerTwoWidth * TWO_HEIGHT_RATE);
        sThreeHeight = (int) ((sBannerThreeCenterWidth) * THREE_HEIGHT_RATE);
        sThreeeListMargin = (int) context.getResources().getDimensionPixelSize(R.dimen.insert_banner_margin_vertical_threelist);
        sTwoListMarginTop = (int) context.getResources().getDimensionPixelSize(R.dimen.insert_banner_margin_top_twolist);
        sTwoListMarginBottom = (int) context.getResources().getDimensionPixelSize(R.dimen.insert_banner_margin_bottom_twolist);
        sClockListMarginTop = (int) context.getResources().getDimensionPixelSize(R.dimen.insert_banner_margin_top_clocklist);
        sRingListMarginVertical = (int) context.getResources().getDimensionPixelSize(R.dimen.insert_banner_margin_vertical_ringlist);
        // Set again after adjustWidthDpChangeLayout; the waterfall width is MATCH_PARENT in both
        // places.
        sBannerWaterfallWidth = LayoutParams.MATCH_PARENT;
    }

    /**
     * 瀑布流添加 Cpd 布局
     * */
    private FilterImageView initInsertBannerCpdLayout(BannerItem bannerItem){
        // The new Cpd layout is appended as a child, and its inner image is returned for the
        // caller to configure.
        InsertBannerCpdLayout insertBannerCpdView = new InsertBannerCpdLayout(mContext);
        insertBannerCpdView.initView();
        addView(insertBannerCpdView);
       return insertBannerCpdView.getBannerItem();
    }

    public int getImageItemWidth(int spanCount) {
        // Width of one column when spanCount columns share the full screen width, using the
        // adaptive list margins and the current sItemMarin gap.
        return RecyclerListLayoutKt.getItemWidth(ScreenUtils.getScreenWidth(ThemeApp.getInstance()), spanCount,
            RecyclerListLayoutKt.adaptiveListMargins(), sItemMarin);
    }

    public void setIsNewStyle(boolean isNewStyle) {
        this.mIsNewStyle = isNewStyle;
    }

    public void setOtherData(ResListInfo resListInfo) {
        mResListInfo = resListInfo;
    }

    public void setResInsertBannerWaterfallViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder mResInsertBannerWaterfallViewHolder) {
        this.mResInsertBannerWaterfallViewHolder = mResInsertBannerWaterfallViewHolder;
    }

    /**
     * Resource types of the items above and below, read by updateLayout's margin rules, so set
     * them before calling it.
     */
    public void setVerticalResType(int topResType, int bottomResType) {
        this.mTopResType = topResType;
        this.mBottomResType = bottomResType;
    }

    public void setVerticalViewType(int topViewType, int bottomViewType) {
        this.mTopViewType = topViewType;
        this.mBottomViewType = bottomViewType;
    }

    public void updateWaterfallBannerLayout(BannerItem bannerItem, OnClickListener clickListener) {
        View itemView = getChildAt(0);

        // The banner has Cpd data when getBannerCpdBean is non-null; this chooses between a plain
        // image and an InsertBannerCpdLayout as the first child.
        boolean hasCpd = bannerItem.getBannerCpdBean() != null;
        com.vivo.wallet.pay.plugin.model.PluginUtils.infoWithBoolean("updateWaterfallBannerLayout: hasCpd == ", hasCpd, TAG);
        if (hasCpd) {
            ThemeLog.i(TAG, "updateWaterfallBannerLayout: isHasShowCpd == " + bannerItem.getBannerCpdBean().isHasShowCpd());
        }
        FilterImageView imageView;
        // The first child is reused when it is already the needed kind; otherwise it is removed
        // and the other kind is added.
        if (itemView instanceof FilterImageView) {
            if (hasCpd) {
                removeView(itemView);
                imageView = initInsertBannerCpdLayout(bannerItem);
                // Read again so the instanceof check below works on the current first child.
                itemView = getChildAt(0);
            } else {
                imageView = (FilterImageView) itemView;
            }
        } else if (itemView instanceof InsertBannerCpdLayout) {
            if (hasCpd) {
                imageView = ((InsertBannerCpdLayout) itemView).getBannerItem();
            } else {
                removeView(itemView);
                imageView = new FilterImageView(mContext);
                addView(imageView);
            }
        } else {
            if (hasCpd) {
                imageView = initInsertBannerCpdLayout(bannerItem);
                itemView = getChildAt(0);
            } else {
                // The waterfall style inflates its image layout into this view and takes its
                // filter_img_view, which keeps the inflated layout params.
                if (mInsertType == INSERT_TYPE.WATERFALL) {
                    imageView = View.inflate(getContext(), R.layout.inserted_banner_waterfall_img,
                            this).findViewById(R.id.filter_img_view);
                } else {
                    imageView = new FilterImageView(mContext);
                    addView(imageView);
                }
            }
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(clickListener);
        imageView.setContentDescription(bannerItem.getTitle());
        imageView.setAllowAnim(true);
        imageView.setAnimType(2);
        // With Cpd, the Cpd layout is sized as a single banner and filled with the data; when
        // isHasShowCpd is true, the banner image is hidden and the Cpd is shown.
        if (hasCpd && itemView instanceof InsertBannerCpdLayout) {
            InsertBannerCpdLayout insertBannerCpdView = (InsertBannerCpdLayout) itemView;
            insertBannerCpdView.resetLayoutSize(getItemWidth(1, 0), getItemHeight(1), 0);
            insertBannerCpdView.setOtherData(mResListInfo, mResInsertBannerWaterfallViewHolder);
            insertBannerCpdView.updateLayout(bannerItem);
            if (bannerItem.getBannerCpdBean().isHasShowCpd()) {
                insertBannerCpdView.hideBannerImage();
                insertBannerCpdView.showBannerCpd();
            }
        } else if (mInsertType != INSERT_TYPE.WATERFALL) {
            LayoutParams params = new LayoutParams(getItemWidth(1, 0),
                    getItemHeight(1));
            imageView.setLayoutParams(params);
        }

        ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
        imageLoadInfo.imageView = imageView;
        imageLoadInfo.url = bannerItem.getPicPath();
        imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;

        // Picks a random index in [0, length): with 5 colours, Math.random() * 5 truncates to 0
        // through 4.
        imageLoadInfo.bgColorIndex = (int) (Math.random() * ThemeConstants.BACKGROUD_COLOR.length);
        ImageLoadUtils.loadImg(imageLoadInfo, 8);
        imageView.setTag(R.id.imageid, 0);
        // Replaces the title set above with the category, prefix, separator and double-click hint.
        imageView.setContentDescription(
                AccessibilityUtils2.stringAppend(AccessibilityUtils2.getCategoryDesc(bannerItem.getResType()),
                        getResources().getString(R.string.speech_text_prefecture),
                        AccessibilityUtils2.separator,
                        getResources().getString(R.string.barrier_free_audio_double_click))
        );
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(imageView, " ");

        int childCount = getChildCount();
        // Removing from the end keeps the indices of the remaining children stable until only the
        // first child is left.
        if (1 < childCount) {
            View child;
            for (int index = childCount - 1; index >= 1; index--) {
                child = getChildAt(index);
                if (child != null) {
                    removeView(child);
                }
            }
        }
    }
}
