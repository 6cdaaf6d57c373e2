/*
 * Binds one ThemeItem into a RecyclerView row: a category label on a background with two opposite
 * rounded corners, a cover image loaded by Glide into one of two image views, and padding set by
 * the row's position. updateView looks up its child views on every call and stores them in the
 * fields, so those fields stay null until the first call. Category 4 always uses a cached
 * thumbnail path, other categories use the item's thumbnail with the cache as fallback, and
 * categories 16 and 18 load into the widget image.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.widget.FilterImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torviria.core.utils.VViewUtils;
import app.imageloader.PerCornerRoundedTransform;
import app.account.BusinessAbilityHelper;

public final class VipUsingViewHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor casts the root view, so the row layout's root must be a RelativeLayout or
     * construction throws ClassCastException.
     */
    public final RelativeLayout itemRoot;
    public final Context context;

    public VipUsingViewHolder(View root) {
        super(root);
        this.itemRoot = (RelativeLayout) root;
        this.context = itemRoot.getContext();
    }

    public FilterImageView resourceImage = null;
    public FilterImageView widgetImage = null;
    public TextView styleText = null;
    public RelativeLayout styleContainer = null;

    public void  updateView(ThemeItem item, int index, int itemCount) {
        // A null item leaves the row as previously bound.
        if (item == null) {
            return;
        }
        this.resourceImage = itemRoot.findViewById(R.id.vip_using_resource_img);
        this.widgetImage = itemRoot.findViewById(R.id.vip_using_widget_img);
        this.styleContainer = itemRoot.findViewById(R.id.item_style);
        this.styleText = itemRoot.findViewById(R.id.item_style_text);

        final Context context = this.context;

        GradientDrawable newGradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.retain_vip_res_type_bg);
        float cornerRadii = ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_10);
        // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so [r, r, 0,
        // 0, r, r, 0, 0] rounds only the top-left and bottom-right corners, by margin_10.
        newGradientDrawable.setCornerRadii(new float[]{cornerRadii, cornerRadii, 0, 0, ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_10), ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_10), 0, 0});
        this.styleContainer.setBackground(newGradientDrawable);
        // Only categories 1, 4, 7, 16, 18 and 20 set the label; any other category leaves
        // styleText with the text it already had.
        switch (item.getCategory()) {
            case 1:
                this.styleText.setText(context.getResources().getString(com.evmerel.theme.R.string.tab_theme_no_translatable));
                break;
            case 4:
                this.styleText.setText(context.getResources().getString(com.evmerel.theme.R.string.tab_font_no_translatable));
                break;
            case 7:
                this.styleText.setText(context.getResources().getString(com.evmerel.theme.R.string.tab_clock_short_no_translatable));
                break;
            case 16:
                this.styleText.setText(context.getResources().getString(com.evmerel.theme.R.string.tab_widget_no_translatable));
                break;
            case 18:
                styleText.setText(context.getResources().getString(R.string.tab_icons_short_no_translatable));
                break;
            case 20:
                styleText.setText(context.getResources().getString(R.string.tab_control_center_short_no_translatable));
                break;
            default:
                break;
        }

        int cornerSizePX = context.getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.dimen_10);

        String coverPath;

        if (item.getCategory() == 4) {
            // The thumb position comes from BusinessAbilityHelper with fixed arguments, and the
            // resulting cache path is wrapped with the FILE scheme so Glide loads it as a local
            // file.
            int type = BusinessAbilityHelper.getItzThumbPosByShowType(14, 4);

            String fontThumbPath = ThumbCacheUtils.getInstance()
                    .getThumbImgPath(item, type, ThumbCacheUtils.TYPE.DIY_TYPE);

            coverPath  = ImageDownloader.Scheme.FILE.wrap(fontThumbPath);
        } else {
            coverPath = item.getThumbnail();
            // A null or empty thumbnail falls back to the cached DIY thumbnail at position 0.
            if (TextUtils.isEmpty(coverPath)) {
                String fontThumbPath = ThumbCacheUtils.getInstance().getThumbImgPath(item, 0, ThumbCacheUtils.TYPE.DIY_TYPE);
                coverPath  = ImageDownloader.Scheme.FILE.wrap(fontThumbPath);
            }
        }

        // The placeholder for the other categories; categories 16 and 18 replace its color below.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ThemeColorUtils.newInstance().getHSBColourA(ThemeColorUtils.DEFAULT_COLOR_KEY));
        gradientDrawable.setCornerRadius(cornerSizePX);
        // categories 16 and 18 load into the widget image over a tinted placeholder
        if (item.getCategory() == 16 || item.getCategory() == 18) {

            // The stored color key is read from MMKV, defaulting to DEFAULT_COLOR_KEY, and passed
            // to getHSBColourA with a factor of 0.7.
            String customColor = MmkvUtils.getStringValue("key_widget_backgroundue", ThemeColorUtils.DEFAULT_COLOR_KEY);
            ThemeColorUtils hsbColor = ThemeColorUtils
                    .newInstance();
            int color = hsbColor.getHSBColourA(customColor,0.7f);
            gradientDrawable.setColor(color);

            if (item.getCategory() == 18) {
                // Only category 18 forces the widget image to 60dp high; category 16 keeps the
                // layout's height.
                ViewGroup.LayoutParams layoutParams = this.widgetImage.getLayoutParams();
                layoutParams.height = DensityUtil.dp2px(60.0F);
                this.widgetImage.setLayoutParams(layoutParams);
            }
            Glide.with(context)
                    .load(coverPath)
                    .transform(new CenterCrop(), new PerCornerRoundedTransform(ThemeApp.getInstance(), cornerSizePX))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(gradientDrawable)
                    .into(this.widgetImage);
            // The same tinted drawable also becomes resourceImage's background; nothing is loaded
            // into resourceImage on this path.
            this.resourceImage.setBackground(gradientDrawable);
        } else {
            Glide.with(context)
                    .load(coverPath)
                    .transform(new CenterCrop(), new PerCornerRoundedTransform(ThemeApp.getInstance(), cornerSizePX))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(gradientDrawable)
                    .into(this.resourceImage);
        }

        // With three items, index 0 gets margin_15 as the first padding value; index 1 gets
        // margin_10 with 0 as the third; index 2, the last, gets margin_10 and margin_10. A
        // single-item list skips both calls and keeps the layout's own padding.
        if (index != 0) {
            int bottom = 0;

            if (index == itemCount - 1) {
                bottom = context.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_10);
            }
            VViewUtils.setPadding(itemRoot.findViewById(R.id.root_contain), context.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_10), 0, bottom, 0);
        } else if (itemCount > 1) {
            VViewUtils.setPadding(itemRoot.findViewById(R.id.root_contain), context.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_15), 0, 0, 0);
        }
    }
}
