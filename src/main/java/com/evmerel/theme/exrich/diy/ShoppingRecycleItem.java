/*
 * Shows one purchasable resource as a rounded card with a type label, a name, a price and a
 * preview image. updateItem fills the texts and colours, then picks an image URL: for categories 4
 * and 18 the first detail or preview URL, otherwise the thumbnail. When no URL exists, or when
 * loadingFailed is called, it starts a background GetThumbTask or GetPreviewImgTask, whose
 * callbacks store or read the item's thumbnail and reload the image. The item holds at most one
 * task of each kind, cancelling the previous one before starting another. Detaching from the
 * window cancels both tasks and clears the bitmap.
 */
package com.evmerel.theme.exrich.diy;

import app.format.ColorUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.price.MathUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetPreviewImgTask;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ImageDownloader.Scheme;
import com.evmerel.theme.utils.ImageLoadUtils.DIO_TYPE;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ImageLoadCallback2;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThumbLoadListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.widget.FilterImageView;
import com.evmerel.theme.widget.PriceLayout;
import com.google.android.material.color.MaterialColors;
import com.torviria.core.utils.VRoundedCornerDrawable;

import java.util.ArrayList;

public class ShoppingRecycleItem extends RelativeLayout implements GetThumbTask.Callbacks, GetPreviewImgTask.Callbacks, ImageLoadCallback2 {
    public final Context context;
    public FilterImageView previewImage = null;
    public AppCompatTextView typeLabel = null;
    public AppCompatTextView nameLabel = null;
    public PriceLayout priceLayout = null;
    /**
     * Category of the bound item, copied in updateItem; it stays 1 until an item is bound.
     * Category 4 sends fallback loading to the preview task, and categories 4 and 18 use
     * detail-image URLs.
     */
    public int mResType = 1;
    public ThemeItem mThemeItem = null;

    /**
     * Each field holds only the newest task of its kind; loadThumb or loadPreview replaces it, and
     * both are cancelled on detach.
     */
    public GetThumbTask mThumbTask = null;
    public GetPreviewImgTask mPreviewTask = null;

    public ShoppingRecycleItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    @Override
    public void loadingComplete(String str) {
    }

    /**
     * Retries through a background task: category 4 fetches a preview, and every other category,
     * including 18, fetches a thumbnail. mThemeItem must already be set, since both tasks are
     * built from it.
     */
    @Override
    public void loadingFailed(String str) {
        if (mResType != 4) {
            loadThumb();
        } else {
            loadPreview();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (previewImage != null) {
            previewImage.setImageBitmap(null);
        }
        if (mThumbTask != null) {
            mThumbTask.setCallBacks(null);
            if (!mThumbTask.isCancelled()) {
                mThumbTask.cancel(true);
            }
        }
        if (mPreviewTask != null) {
            mPreviewTask.setCallBacks(null);
            if (!mPreviewTask.isCancelled()) {
                mPreviewTask.cancel(true);
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        previewImage = findViewById(R.id.item_preview);
        typeLabel = findViewById(R.id.res_type);
        nameLabel = findViewById(R.id.res_name);
        priceLayout =  findViewById(R.id.diy_item_price_layout);

        // 设置圆角描边背景
        int radius = getResources().getDimensionPixelSize(R.dimen.reslist_item_radius_default);
        int backgroundColor = ColorUtils.getColor(context, R.color.diy_shopping_item_bg_color);
        int strokeColor = ColorUtils.getColor(context, R.color.diy_shopping_item_stroke_color);
        // The half-dp stroke is converted to pixels and drawn over the resource fill, using the
        // default list-item corner radius.
        int strokeWidth = DensityUtil.dp2px(0.5f);
        VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable(radius, backgroundColor, strokeColor, strokeWidth);
        vRoundedCornerDrawable.setDrawG2RoundRectRadii(true);
        setBackground(vRoundedCornerDrawable);
    }

    /**
     * Binds a ThemeItem. A null item is stored and the method returns, so the old texts and image
     * stay on screen. The boolean picks the colour scheme: true uses dynamic n10 text and the
     * theme's colorPrimary for both price colours, while false uses fixed black text with the
     * footer colour for prices.
     */
    public void updateItem(ThemeItem themeItem, boolean z) {
        mThemeItem = themeItem;
        if (mThemeItem == null) {
            return;
        }

        ThemeLog.d("ShoppingRecycleItem", "updateItem: mThemeItem = " + mThemeItem);

        mResType = mThemeItem.getCategory();
        typeLabel.setText(ThemeUtils.getLabelOfRes(context, mResType));
        nameLabel.setText(mThemeItem.getName());
        // Prices are held in micro-units, so dividing by 1,000,000 gives the display value; for
        // example 2990000 becomes 2.99 before String.valueOf turns it into text.
        float f = MathUtils.bigDecimalDivide(mThemeItem.getGooglePrice(), 1000000.0f);
        float f2 = MathUtils.bigDecimalDivide(mThemeItem.getGooglePrePrice(), 1000000.0f);
        priceLayout.setPrice(String.valueOf(f), String.valueOf(f2), mResType, -1, themeItem.getLocalSymbol(), themeItem);
        if (z) {
            typeLabel.setTextColor(ColorUtils.getColor(context, R.color.material_dynamic_color_n10));
            nameLabel.setTextColor(ColorUtils.getColor(context, R.color.material_dynamic_color_n10));
            priceLayout.setShoppingCardPriceColor(MaterialColors.getColor(context, android.R.attr.colorPrimary, 0), MaterialColors.getColor(context, android.R.attr.colorPrimary, 0), ColorUtils.getColor(context, R.color.material_dynamic_color_n10));
        } else {
            typeLabel.setTextColor(ColorUtils.getColor(context, R.color.vos_black_color));
            nameLabel.setTextColor(ColorUtils.getColor(context, R.color.vos_black_color));
            priceLayout.setShoppingCardPriceColor(ColorUtils.getColor(context, R.color.local_footer_color), ColorUtils.getColor(context, R.color.local_footer_color), ColorUtils.getColor(context, R.color.vos_black_color));
        }
        // The detail list derived from the resource id is tried first, and the item's own preview
        // URLs are used only when that list is empty.
        if (mResType == 4 || mResType == 18) {
            ArrayList<String> detailImgUrl = ThemeUtils.getDetailImgUrl(context, mResType, mThemeItem.getResId());
            if (detailImgUrl.size() == 0) {
                detailImgUrl = mThemeItem.getPreviewUrlList();
            }
            if (detailImgUrl != null && detailImgUrl.size() > 0) {
                loadImage(new ThumbLoadListener(this, null), detailImgUrl.get(0));
                return;
            } else {
                // With no URL from either source, the preview task must fetch one, and its result
                // comes back through updatePreview.
                loadPreview();
                return;
            }
        }
        String thumbnail = mThemeItem.getThumbnail();
        if (!TextUtils.isEmpty(thumbnail)) {
            loadImage(new ThumbLoadListener(this, null), thumbnail);
        } else {
            // Without a thumbnail URL, the thumbnail task runs, and updateThumb later reloads from
            // the item's thumbnail field.
            ThemeLog.d("ShoppingRecycleItem", "updateItem no img url, start load thumb, mResType=" + mResType + ", name=" + mThemeItem.getName());
            loadThumb();
        }
    }

    /**
     * Wraps the preview path as a file-scheme URL in the item's thumbnail field, then passes an
     * empty URL so loadImage reads that new value. An empty path is ignored and nothing reloads.
     */
    @Override
    public void updatePreview(String str) {
        if (!TextUtils.isEmpty(str)) {
            mThemeItem.setThumbnail(Scheme.FILE.wrap(str));
            loadImage(null, "");
        }
    }

    @Override
    public void updateThumb() {
        // An empty URL makes loadImage use whatever thumbnail the item holds now.
        loadImage(null, "");
    }

    /**
     * A null or empty str falls back to the item's thumbnail. The request targets previewImage
     * with the round DIY-item style and the item's package id, and the listener, which may be
     * null, is passed through unchanged.
     */
    public final void loadImage(ThumbLoadListener themeImageLoadListener, String str) {
        ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
        imageLoadInfo.imageView = previewImage;
        if (TextUtils.isEmpty(str)) {
            str = mThemeItem.getThumbnail();
        }
        imageLoadInfo.url = str;
        imageLoadInfo.dio_type = DIO_TYPE.DIY_ITEM_ROUND;
        imageLoadInfo.listener = themeImageLoadListener;
        imageLoadInfo.pkgId = mThemeItem.getPackageId();
        ImageLoadUtils.loadImg(imageLoadInfo, 15);
    }

    /**
     * Any pending preview task is detached and cancelled first, so only the newest task can call
     * back. The new task runs on the shared ThreadManager with a single empty-string argument.
     */
    public final void loadPreview() {
        if (mPreviewTask != null) {
            mPreviewTask.setCallBacks(null);
            if (!mPreviewTask.isCancelled()) {
                mPreviewTask.cancel(true);
            }
        }
        mPreviewTask = new GetPreviewImgTask(mThemeItem, 0);
        mPreviewTask.setCallBacks(this);
        ThreadManager.getInstance().postTask(mPreviewTask, new String[]{""});
    }

    /**
     * Same replace-and-cancel order as loadPreview, for the thumbnail task.
     */
    public final void loadThumb() {
        if (mThumbTask != null) {
            mThumbTask.setCallBacks(null);
            if (!mThumbTask.isCancelled()) {
                mThumbTask.cancel(true);
            }
        }
        mThumbTask = new GetThumbTask(mThemeItem);
        mThumbTask.setCallBacks(this);
        ThreadManager.getInstance().postTask(mThumbTask, new String[]{""});
    }
}
