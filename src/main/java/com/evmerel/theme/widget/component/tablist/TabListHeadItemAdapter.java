/*
 * Builds the ranking banner pages for a ViewPager from a list of ComponentVo items, each page
 * showing a rank badge, title, price, VIP labels and a preview image. With three or more items
 * getCount reports a huge page count and every position is folded back onto the list with a
 * modulo, so the pager can scroll in a loop. Inflated pages are cached per data index and inflated
 * again when the cached copy is still attached. Page size comes from dimension sets picked by the
 * resource type and is scaled by the screen's width-dp change rate. updateList swaps the data in
 * place and notifies the pager.
 */
package com.evmerel.theme.widget.component.tablist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.price.MathUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.ImageLoadUtils.DIO_TYPE;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ScreenUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;

import java.util.ArrayList;
import java.util.List;

import wallpaper2.MiscHelpers;

public class TabListHeadItemAdapter extends PagerAdapter {
    /**
     * 列表不少于3项时返回的页数，用于循环滚动
     */
    public static final int MAX_VALUE = 8000000;
    /**
     * 做对应的热门视图的缓存
     */
    private SparseArray<View> mViews;
    /**
     * Badge background colors, parsed with Color.parseColor and picked by the item's data index,
     * so the first entry belongs to rank 1.
     */
    private String[] mBgColorArray = new String[]{"#FF852E",
            "#F6C100",
            "#32BF55"};
    /**
     * 16 and 18 select the widget and icon dimension sets; any other value keeps the default
     * dimens.
     */
    private int mResType;
    /**
     * The list constructor keeps the caller's list object itself, so updateList's clear and addAll
     * also change that caller's list.
     */
    private ArrayList<ComponentVo> mList;
    /**
     * Attached in instantiateItem, so only pages built after setOnClickListener get it.
     */
    private View.OnClickListener mClickListener;

    /**
     * A null list makes getCount return 0, but updateList and getRealCount would then throw.
     */
    public TabListHeadItemAdapter(ArrayList<ComponentVo> list, int resType) {
        mResType = resType;
        mList = list;
        mViews = new SparseArray<View>();

    }

    /**
     * Starts empty; fill it through updateList.
     */
    public TabListHeadItemAdapter(int resType) {
        mResType = resType;
        mList = new ArrayList<ComponentVo>();
        mViews = new SparseArray<View>();
    }

    /**
     * 获取VIEW对应的总数
     *
     * @return 总数
     */
    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        // Example: 2 items give 2 pages with no looping; 5 items give 8000000 pages, all mapped
        // back onto the 5 items by modulo.
        if (mList.size() >= 3) {
            return MAX_VALUE;
        } else {
            return mList.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the View that instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // Example with 3 items: position 4000001 gives index 2. With an empty list getCount is 0,
        // so no position reaches this modulo.
        int index = position % mList.size();
        view = mViews.get(index);

        // One view is cached per data index, but in loop mode the pager can hold two positions
        // with the same index; a cached view that still has a parent is replaced by a fresh one,
        // because adding an attached view to the container would throw.
        if (view == null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.tab_list_head_item_layout, container, false);
            mViews.put(index, view);
        } else if (view.getParent() != null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.tab_list_head_item_layout, container, false);
            mViews.put(index, view);
        }

        ComponentVo componentVo = mList.get(index);
        ImageView itemImg = (ImageView) view.findViewById(R.id.tab_head_item_img);
        ImageView strokeImg = (ImageView) view.findViewById(R.id.item_preview_stroke);

        TextView tvPostion = (TextView) view.findViewById(R.id.tv_position);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_name);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        TextView tvPriceVip = (TextView) view.findViewById(R.id.tab_head_item_vip_free);
        TextView tvVipCount = (TextView) view.findViewById(R.id.item_seven_fold_label);
        View layoutPosition = (LinearLayout) view.findViewById(R.id.layout_position);
        View layoutDetail = (LinearLayout) view.findViewById(R.id.layout_detail);
        View vTabLabel = (LinearLayout) view.findViewById(R.id.vip_tab_label);

        ThemeUtils.setNightMode(layoutDetail, 0);
        ThemeUtils.setNightMode(tvPriceVip, 0);
        ThemeUtils.setNightMode(tvVipCount, 0);
        TypefaceUtils.setTypeface(tvPriceVip, 55);
        TypefaceUtils.setTypeface(tvVipCount, 55);

        // One radius serves the outline, the rank badge corners and the stroke background, so they
        // stay rounded alike.
        final float radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
        float widthDpChangeWidth = ThemeApp.getInstance().getResources().
                getDimensionPixelOffset(R.dimen.tab_list_head_comp_width);
        float widthDpChangeImgHeight = ThemeApp.getInstance().getResources().
                getDimensionPixelOffset(R.dimen.tab_list_head_comp_img_height);
        // Stays 0 for the default type: the outer view is only resized here for types 16 and 18,
        // and otherwise only in adjustWidthDpChangeLayout.
        float widthDpChangeHeight = 0;
        if (mResType == 16) {
            widthDpChangeWidth = ThemeApp.getInstance().getResources().
                    getDimensionPixelOffset(R.dimen.tab_list_head_comp_width_widget);
            widthDpChangeImgHeight = ThemeApp.getInstance().getResources().
                    getDimensionPixelOffset(R.dimen.tab_list_head_comp_img_height_widget);
            widthDpChangeHeight = ThemeApp.getInstance().getResources().
                    getDimensionPixelOffset(R.dimen.tab_list_head_comp_height_widget);
            ViewGroup.LayoutParams outLayoutParams = view.getLayoutParams();
            outLayoutParams.height = (int) widthDpChangeHeight;
            outLayoutParams.width = (int) widthDpChangeWidth;
            view.setLayoutParams(outLayoutParams);
            if (itemImg != null) {
                ViewGroup.LayoutParams layoutParams = itemImg.getLayoutParams();
                layoutParams.height = (int) widthDpChangeImgHeight;
                layoutParams.width = (int) widthDpChangeWidth;
                itemImg.setLayoutParams(layoutParams);
                // The stroke image gets the same LayoutParams object, so it always matches the
                // cover image's size.
                strokeImg.setLayoutParams(layoutParams);
            }
        } else if (mResType == 18) {
            widthDpChangeWidth = ThemeApp.getInstance().getResources().
                    getDimensionPixelOffset(R.dimen.tab_list_head_comp_width_widget);
            widthDpChangeImgHeight = ThemeApp.getInstance().getResources().
                    getDimensionPixelOffset(R.dimen.tab_list_head_comp_img_height_icons);
            widthDpChangeHeight = ThemeApp.getInstance().getResources().
                    getDimensionPixelOffset(R.dimen.tab_list_head_comp_height_icons);
            ViewGroup.LayoutParams outLayoutParams = view.getLayoutParams();
            outLayoutParams.height = (int) widthDpChangeHeight;
            outLayoutParams.width = (int) widthDpChangeWidth;
            view.setLayoutParams(outLayoutParams);
            if (itemImg != null) {
                ViewGroup.LayoutParams layoutParams = itemImg.getLayoutParams();
                layoutParams.height = (int) widthDpChangeImgHeight;
                layoutParams.width = (int) widthDpChangeWidth;
                itemImg.setLayoutParams(layoutParams);
                strokeImg.setLayoutParams(layoutParams);
            }
        }
        float widthDpScale = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (strokeImg != null) {
            ThemeUtils.setNightMode(strokeImg, 0);
        }
        // When the rate is not 1 this recomputes the sizes from the dimens and overrides the
        // unscaled sizes just set.
        adjustWidthDpChangeLayout(view, itemImg, strokeImg);
        // The outline is scaled by the same rate so it matches the layout sizes set by
        // adjustWidthDpChangeLayout; example: width 300 px at rate 1.2 becomes 360 px.
        if (widthDpScale != 1) {
            widthDpChangeWidth = widthDpChangeWidth * widthDpScale;
            widthDpChangeImgHeight = widthDpChangeImgHeight * widthDpScale;
        }
        final float finalWidthDpChangeWidth = widthDpChangeWidth;
        final float finalWidthDpChangeImgHeight = widthDpChangeImgHeight;
        // The outline spans only the width times the image height, so clipping and shadow follow
        // the image area, not the text below it.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setAlpha(0.6f);
                outline.setRoundRect(0, 0, (int) finalWidthDpChangeWidth, (int) finalWidthDpChangeImgHeight, radius);
            }
        });

        final VRoundedCornerDrawable cornerdrawable = new VRoundedCornerDrawable();
        // Right-to-left locales round the opposite pairs of corners, so the badge stays mirrored
        // against the card edge.
        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
            float[] cornerRadiis = new float[]{radius, radius, 0, 0, radius, radius, 0, 0};
            cornerdrawable.setCornerRadii(cornerRadiis);
        } else {
            float[] cornerRadiis = new float[]{0, 0, radius, radius, 0, 0, radius, radius};
            cornerdrawable.setCornerRadii(cornerRadiis);
        }
        cornerdrawable.setG2RoundRect(true);
        cornerdrawable.setColor(Color.parseColor(mBgColorArray[index]));
        layoutPosition.setBackground(cornerdrawable);
        // The rank shown is the data index plus one, not the pager position.
        tvPostion.setText(String.valueOf(index + 1));
        // Other indices keep the background from the inflated layout.
        if (index == 0) {
            layoutDetail.setBackgroundResource(R.drawable.rank_banner_first_text_bg);
        } else if (index == 1) {
            layoutDetail.setBackgroundResource(R.drawable.rank_banner_two_text_bg);
        } else if (index == 2) {
            layoutDetail.setBackgroundResource(R.drawable.rank_banner_three_text_bg);
        }
        // Items that are not ThemeItem get only the badge and rank: no title, price, image,
        // description or label changes.
        if (componentVo instanceof ThemeItem) {
            ThemeItem themeItem = (ThemeItem) componentVo;
            int tabId = themeItem.getCategory();
            String name = themeItem.getName();
            tvTitle.setText(name);
            String itemPrice = "";
            // The divisor given to bigDecimalDivide: 100, or 1000 when overseas.
            int scale = 100;
            if (ThemeUtils.isOverseas()) {
                scale = 1000;
            }
            // Prices that fail the greater-than-zero check show the default_prize string instead.
            if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                itemPrice = ThemeApp.getInstance().getString(R.string.placeholder, ThemeUtils.getLanguageNumStr(MathUtils.bigDecimalDivide(themeItem.getPrice(), scale)));
            } else {
                itemPrice = ThemeApp.getInstance().getString(R.string.default_prize);
            }
            // Category 9 never shows a price, even when it has one.
            if (themeItem.getCategory() == 9) {
                tvPrice.setVisibility(View.GONE);
            } else {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(itemPrice);
            }
            if (ThemeUtils.isItemVipFreeUse(themeItem)) {
                tvPriceVip.setVisibility(View.VISIBLE);
            } else {
                tvPriceVip.setVisibility(View.GONE);
            }
            // Runs after the price branch, so it hides the price even where the category check
            // made it visible.
            if (ThemeUtils.isCheckType(themeItem)) {
                tvPrice.setVisibility(View.GONE);
            }
            // The label row hides when neither price nor VIP-free text shows, and stays hidden
            // until ThemeApp.launchReady is set.
            if (tvPrice.getVisibility() == View.GONE && tvPriceVip.getVisibility() == View.GONE) {
                vTabLabel.setVisibility(View.GONE);
            } else {
                if (!ThemeApp.launchReady) {
                    vTabLabel.setVisibility(View.GONE);
                } else {
                    vTabLabel.setVisibility(View.VISIBLE);
                }
            }

            // vip 7折
            if (tvVipCount != null
                    && themeItem.isVipStatus()
                    && themeItem.getDisCountsList() != null
                    && tvPriceVip.getVisibility() == View.GONE
                    && themeItem.getDisCountsList().size() > 0) {
                tvVipCount.setText(String.format(ThemeApp.getInstance().getString(R.string.vip_seven_fold), themeItem.getVipDisCount()));
                tvVipCount.setVisibility(View.VISIBLE);
            } else {
                tvVipCount.setVisibility(View.GONE);
            }

            String img = "";
            // Category 4 uses its first preview URI, or an empty string when there are none; every
            // other category uses the thumbnail.
            if (tabId == 4) {
                List<String> previewUris = themeItem.getPreviewUris();
                if (previewUris != null && previewUris.size() > 0) {
                    img = previewUris.get(0);
                }
            } else {
                img = themeItem.getThumbnail();
            }
            loadImg(itemImg, img);

            // The spoken description is rank, name, any price and VIP text, then the page count,
            // which uses the real list size rather than getCount.
            StringBuilder stringBuffer = new StringBuilder();
            Context context = view.getContext();
            stringBuffer.append(context.getString(R.string.desc_num, index + 1))
                    .append(name);
            if (AccessibilityUtils2.isTextNotEmpty(tvPrice)) {
                MiscHelpers.appendTextViewText(tvPrice, stringBuffer);
            }
            if (AccessibilityUtils2.isTextNotEmpty(tvPriceVip)) {
                MiscHelpers.appendTextViewText(tvPriceVip, stringBuffer);
            }
            stringBuffer.append(context.getString(R.string.desc_page_count, index + 1, mList.size()));
            AccessibilityUtils2.setDoubleTapDesc(view, stringBuffer.toString());
        }
        // The tag holds the pager position, not the data index, so click handlers must map it
        // through getComponentVoByPosition or getCurrentData.
        view.setTag(position);
        if (mClickListener != null) {
            view.setOnClickListener(mClickListener);
        }
        // Gives the stroke background the same radius as the outline; non-gradient backgrounds are
        // left unchanged.
        if (strokeImg != null) {
            Drawable background = strokeImg.getBackground();
            if (background instanceof GradientDrawable) {
                GradientDrawable drawable = ((GradientDrawable) background);
                drawable.setCornerRadius(radius);
                strokeImg.setBackground(drawable);
            }
        }
        // The view is added only after all binding, as the last step before the pager receives it.
        container.addView(view);
        return view;
    }


    /**
     * Fills a load request with the target view, URL and the ranking-banner type, then hands it to
     * ImageLoadUtils.
     */
    private void loadImg(ImageView imageView, String url) {
        ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
        imageLoadInfo.imageView = imageView;
        imageLoadInfo.url = url;
        imageLoadInfo.dio_type = DIO_TYPE.RANKING_BANNER;
        ImageLoadUtils.loadImg(imageLoadInfo, 7);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is detached but stays in mViews, so the next instantiateItem for the same index
        // reuses it because its parent is now null.
        container.removeView((View) object);
    }

    /**
     * 填充视图数据
     *
     * @param list 填充数据列表
     */
    public void updateList(ArrayList<ComponentVo> list) {
        // The list passed in must not be mList itself, since clear runs first and addAll would
        // then add nothing; a null list throws here.
        mList.clear();
        mList.addAll(list);
        // getItemPosition is not overridden, so the pager keeps the pages it already holds, and
        // the new data appears on pages instantiated afterwards.
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件的回调
     *
     * @param listener 回调
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    /**
     * 获取当数据的实际数量
     */
    public int getRealCount() {
        // The true item count, unlike getCount, which returns MAX_VALUE once there are three or
        // more items.
        return mList.size();
    }

    /**
     * 获取对应的对象
     *
     * @param curIndex 当前位置
     * @return 上参数对应的对象
     */
    public ComponentVo getComponentVoByPosition(int curIndex) {
        // Folds a looping pager position onto the list; example: 7 with 3 items gives 1. The list
        // must be non-empty, as the modulo divides by its size.
        int position = curIndex % getRealCount();
        if (position < mList.size()){
            return mList.get(position);
        }
        return null;
    }

    public ComponentVo getCurrentData(int position) {
        // Same mapping as getComponentVoByPosition without the bounds check; it also throws on an
        // empty list.
        return mList.get(position % getRealCount());
    }

    private void adjustWidthDpChangeLayout(View parentView, ImageView coverImg, ImageView selfImg) {
        float mWidthDpChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        // At rate 1 the sizes set in instantiateItem are kept unchanged.
        if (mWidthDpChangeRate == 1) {
            return;
        }
        float widthDpChangeWidth = ThemeApp.getInstance().getResources().
                getDimensionPixelOffset(R.dimen.tab_list_head_comp_width);
        float widthDpChangeImgHeight = ThemeApp.getInstance().getResources().
                getDimensionPixelOffset(R.dimen.tab_list_head_comp_img_height);
        // Unlike instantiateItem, the default type also gets an explicit height here, from
        // tab_list_head_comp_height.
        float widthDpChangeHeight = ThemeApp.getInstance().getResources().
                getDimensionPixelOffset(R.dimen.tab_list_head_comp_height);
        if (mResType == 16) {
            widthDpChangeWidth = ThemeApp.getInstance().getResources().
                    getDimensionPixelOffset(R.dimen.tab_list_head_comp_width_widget);
            widthDpChangeImgHeight = ThemeApp.getInstance().getResources().
                    getDimensionPixelOffset(R.dimen.tab_list_head_comp_img_height_widget);
            widthDpChangeHeight = ThemeApp.getInstance().getResources().
                    getDimensionPixelOffset(R.dimen.tab_list_head_comp_height_widget);
        } else if (mResType == 18) {
            widthDpChangeWidth = ThemeApp.getInstance().getResources().
                    getDimensionPixelOffset(R.dimen.tab_list_head_comp_width_widget);
            widthDpChangeImgHeight = ThemeApp.getInstance().getResources().
                    getDimensionPixelOffset(R.dimen.tab_list_head_comp_img_height_icons);
            widthDpChangeHeight = ThemeApp.getInstance().getResources().
                    getDimensionPixelOffset(R.dimen.tab_list_head_comp_height_icons);
        }
        if (parentView != null) {
            ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
            // The int cast truncates; example: 200 px at rate 1.15 gives 230 px.
            layoutParams.height = (int) (widthDpChangeHeight * mWidthDpChangeRate);
            layoutParams.width = (int) (widthDpChangeWidth * mWidthDpChangeRate);
            parentView.setLayoutParams(layoutParams);
        }
        if (coverImg != null) {
            ViewGroup.LayoutParams layoutParams = coverImg.getLayoutParams();
            layoutParams.height = (int) (widthDpChangeImgHeight * mWidthDpChangeRate);
            layoutParams.width = (int) (widthDpChangeWidth * mWidthDpChangeRate);
            coverImg.setLayoutParams(layoutParams);
            // The stroke image shares the cover's LayoutParams object, so both get the same scaled
            // size.
            selfImg.setLayoutParams(layoutParams);
        }
    }
}
