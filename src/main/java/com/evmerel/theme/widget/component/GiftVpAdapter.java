/*
 * Supplies gift pages to a ViewPager, looping when there are three or more items by reporting
 * MAX_VALUE pages and mapping each pager position to a list index with modulo. instantiateItem
 * reuses one cached view per list index when that view is detached, inflates a new one otherwise,
 * then sizes it for fold screens or a changed display width, rounds its outline, and binds the
 * item's name, category label and image. Each page is tagged with its raw pager position, which
 * callers map back to data through getComponentVoByPosition or getCurrentData.
 */
package com.evmerel.theme.widget.component;

import font2.FontSizeUtils;

import android.content.res.Resources;
import android.graphics.Outline;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ScreenUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import app.fold.FoldScreenUtils;

public class GiftVpAdapter extends PagerAdapter {
    private ArrayList<ThemeItem> mList;
    private View.OnClickListener mClickListener;

    public static final int MAX_VALUE = 8000000;

    /**
     * One cached page view per list index; entries are overwritten, never removed, and destroyItem
     * only detaches the view from the pager.
     */
    private SparseArray<View> mViews;

    public GiftVpAdapter(ArrayList<ThemeItem> list) {
        this.mList = list;
        mViews = new SparseArray<View>();
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        // With fewer than three items the pages are shown as they are, without wrapping.
        if (mList.size() < 3) {
            return mList.size();
        }
        return MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        container.removeView((View) object);
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        // 取实际数据的索引
        int pos = position % mList.size();
        final View item;
        // Positions 5 and 10 of a five-item list both map to index 0, so the cached view may still
        // be attached at another position; a view cannot have two parents, so a new one is
        // inflated and replaces it in the cache.
        View itemView = mViews.get(pos);
        if (itemView == null) {
            item = LayoutInflater.from(container.getContext()).inflate(R.layout.gift_item_layout, container, false);
            mViews.put(pos, item);
        } else {
            if (itemView.getParent() != null) {
                item = LayoutInflater.from(container.getContext()).inflate(R.layout.gift_item_layout, container, false);
                mViews.put(pos, item); // 覆盖
            } else {
                item = itemView;
            }
        }
        ImageView giftImgView = item.findViewById(R.id.gift_img);
        TextView giftNameText = item.findViewById(R.id.gift_name);
        TextView giftTypeText = item.findViewById(R.id.tv_gift_item_type);
        RelativeLayout giftLayout = item.findViewById(R.id.tab_head_item_stroke_img);
        adjustWidthDpChangeLayout(item, giftImgView, giftLayout);
        // The outline uses these base sizes scaled by the width-change rate, e.g. 300 px at a rate
        // of 1.2 becomes 360 px; on fold devices it still uses them, not the fold image sizes.
        float width = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.gift_viewpager_width);
        float height = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.gift_viewpager_img_height);
        float widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (widthDpChangeRate != 1.0f) {
            width = width * widthDpChangeRate;
            height = height * widthDpChangeRate;
        }
        final float finalWidth = width;
        final float finalHeight = height;
        item.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Outline alpha sets how opaque the view's cast shadow is.
                outline.setAlpha(0.6F);
                outline.setRoundRect(0, 0, (int) finalWidth, (int) finalHeight, ThemeApp.getInstance().getResources().getDimension(R.dimen.margin_12));
            }
        });

        ThemeItem currentData = mList.get(pos);
        int category = currentData.getCategory();
        giftNameText.setText(currentData.getName());
        ViewGroup.MarginLayoutParams textLayoutParams = (RelativeLayout.LayoutParams) giftNameText.getLayoutParams();
        // Both branches set the top margin because a reused view may still carry the other state:
        // none when resetFontsizeIfneeded returns true, margin_10 otherwise.
        if (FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance().getTopActivity(), giftNameText, FontSizeUtils.FONT_LEVEL)) {
            textLayoutParams.setMargins(0, 0, 0, 0);
        } else {
            textLayoutParams.setMargins(0, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 0, 0);
        }
        giftNameText.setLayoutParams(textLayoutParams);

        giftTypeText.setText(getResValue(category));

        String imgUrl = "";
        // Category 4, labelled tab_font by getResValue, shows its first preview URL; with a null
        // or empty list imgUrl stays as initialised. Other categories use the thumbnail.
        if (category == 4) {
            List<String> previewUrlList = currentData.getPreviewUrlList();
            if (previewUrlList != null && previewUrlList.size() > 0) {
                imgUrl = previewUrlList.get(0);
            }
        } else {
            imgUrl = currentData.getThumbnail();
        }
        loadImg(giftImgView, imgUrl);
        // The raw pager position, not the list index, is stored so a click handler can pass it to
        // getComponentVoByPosition.
        item.setTag(position);
        if(mClickListener != null) {
            item.setOnClickListener(mClickListener);
        }
        // The view has no parent here, because a cached view is only reused when it is detached.
        container.addView(item);


        return item;
    }

    private String getResValue(int category) {
        int tabHeadTitle = R.string.tab_theme;
        // Categories other than those listed fall back to tab_theme; the label is shown in lower
        // case.
        switch (category) {
            case 1:
                tabHeadTitle = R.string.tab_theme;
                break;
            case 2:
                tabHeadTitle = R.string.wallpaper;
                break;
            case 4:
                tabHeadTitle = R.string.tab_font;
                break;
            case 5:
                tabHeadTitle = R.string.tab_unlock;
                break;
            case 7:
                tabHeadTitle = R.string.clock_name;
                break;
        }
        return ThemeApp.getInstance().getResources().getString(tabHeadTitle).toLowerCase();
    }

    private void loadImg(ImageView imageView, String url) {
        ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
        imageLoadInfo.imageView = imageView;
        imageLoadInfo.url = url;
        imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
        ImageLoadUtils.loadImg(imageLoadInfo, 7);
    }

    // 按实际数据的索引获取数据
    public ComponentVo getComponentVoByPosition(int position) {
        // Maps a raw pager position back to its item, e.g. position 12 in a five-item list gives
        // index 2.
        int pos = position % getRealCount();
        if (pos < mList.size()) {
            ThemeItem componentVo = mList.get(pos);
            return componentVo;
        }
        return null;
    }

    // 获取当前实际数据
    public ComponentVo getCurrentData(int index) {
        return mList.get(index % getRealCount());
    }

    public int getRealCount() {
        return mList.size();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }


    public void updateList(ArrayList<ThemeItem> list) {
        // Copies into the existing list rather than replacing it, so the list passed to the
        // constructor changes too. Cached views are kept; instantiateItem rebinds every page, so
        // reused views show the new data.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    //屏幕宽度改变需要重新设置宽度的布局适配
    private void adjustWidthDpChangeLayout(View layout, ImageView giftImgView, RelativeLayout giftLayout) {
        Resources resources = ThemeApp.getInstance().getResources();
        // On fold devices only the image is resized, from inner or outer screen dimensions, and
        // the width-rate scaling below is skipped.
        if (CommonUtils2.getInstance().isFold() && giftImgView != null) {
            ViewGroup.LayoutParams giftViewParams = giftImgView.getLayoutParams();
            if (FoldScreenUtils.isInnerScreen()) {
                giftViewParams.width = resources.getDimensionPixelSize(R.dimen.gift_viewpager_item_image_width_inner);
                giftViewParams.height = resources.getDimensionPixelSize(R.dimen.gift_viewpager_item_image_height_inner);
            } else {
                giftViewParams.width = resources.getDimensionPixelSize(R.dimen.gift_viewpager_item_image_width_outer);
                giftViewParams.height = resources.getDimensionPixelSize(R.dimen.gift_viewpager_item_image_height_outer);
            }
            giftImgView.setLayoutParams(giftViewParams);
            return;
        }
        float rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        // At a rate of 1.0 the layout's own dimensions already apply, so nothing is changed.
        if (rate == 1.0f) {
            return;
        }
        float width = resources.getDimensionPixelOffset(R.dimen.gift_viewpager_width);
        float imgHeight = resources.getDimensionPixelOffset(R.dimen.gift_viewpager_img_height);
        float height = resources.getDimensionPixelOffset(R.dimen.gift_viewpager_height);
        // The root gets the full item height, while the image and giftLayout share the image
        // height; all three share the scaled width.
        if (layout != null) {
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = (int) ((float) height * rate);
            layoutParams.width = (int) ((float) width * rate);
            layout.setLayoutParams(layoutParams);
        }
        if (giftImgView != null) {
            ViewGroup.LayoutParams layoutParams = giftImgView.getLayoutParams();
            layoutParams.height = (int) ((float) imgHeight * rate);
            layoutParams.width = (int) ((float) width * rate);
            giftImgView.setLayoutParams(layoutParams);
        }
        if (giftLayout != null) {
            ViewGroup.LayoutParams layoutParams = giftLayout.getLayoutParams();
            layoutParams.height = (int) ((float) imgHeight * rate);
            layoutParams.width = (int) ((float) width * rate);
            giftLayout.setLayoutParams(layoutParams);
        }
    }
}
