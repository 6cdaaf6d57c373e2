/*
 * View holder for a recommend grid item that shows a theme's thumbnail, style, download progress,
 * feedback and price. updateItem binds a ThemeItem and registers the holder as the item layout's
 * click and long-click listener. onClick then reports the bound position to the image-click
 * callback set through setOnClickCallback.
 */
package com.evmerel.theme.mvp.recommend.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.recyclerview.ResItemViewHolder;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResItemFilterImageView;

public class RecommendGridViewHolder extends ResItemViewHolder {
    public ResItemFilterImageView mFontPreviewBg;
    public ResItemFilterImageView mFontPreview;
    private LRecyclerViewAdapter.OnImageClickListener mCallback = null;
    private RelativeLayout priceRoot;
    private Context mContex;

    /**
     * Passing null as the parent means the root's layout parameters from the XML are not applied
     * at inflation.
     */
    public static View inflateHolderView(ViewGroup parent, int type, int screenState) {
        int layoutId = ResListUtils.getLayoutResId(type, screenState);
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
    }

    public RecommendGridViewHolder(Context context, View itemView, int resType) {
        super(context, itemView);
        mFontPreviewBg = itemView.findViewById(R.id.font_preview_bg);
        mFontPreview = itemView.findViewById(R.id.font_preview);
        // The price container depends on whether discount percentages are shown. It may be absent
        // from the layout, which updateItem checks before updating the price.
        if (ThemeUtils.isShowDiscountPercent()) {
            priceRoot = itemView.findViewById(R.id.discount_price_root);
        } else {
            priceRoot = itemView.findViewById(R.id.price_root);
        }

        mResType = resType;
        mContex = context;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a callback is set are ignored.
        if (mCallback != null && v != null) {
            int pos = 0;
            Object obj = v.getTag();
            // An Integer tag is used only on image or relative-layout views, otherwise the index
            // is 0; a tag of 3 on an ImageView gives onImageClick(mItemPos, 0, 3).
            if (obj instanceof Integer && (v instanceof ImageView || v instanceof RelativeLayout)) {
                pos = (int) obj;
            }
            mCallback.onImageClick(mItemPos, 0, pos);
        }
    }

    @Override
    public void setOnClickCallback(LRecyclerViewAdapter.OnImageClickListener callback) {
        mCallback = callback;
    }

    public void updateItem(int position, Object obj) {
        // The position is stored before the null check, so onClick reports it even when no item is
        // bound; objects other than ThemeItem are ignored.
        mItemPos = position;

        if (null == obj) {
            return;
        }

        if (obj instanceof ThemeItem) {
            ThemeItem themeItem = (ThemeItem) obj;
            mThemeItem = themeItem;
            ImageLoadUtils.ImageLoadInfo mImgLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            // The thumbnail goes into the foreground preview; the background preview is not
            // touched here.
            mImgLoadInfo.imageView = mFontPreview;
            mImgLoadInfo.url = themeItem.getThumbnail();
            mImgLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.WATERFALL_FONT_NULL;
            ImageLoadUtils.loadImgRound(mImgLoadInfo, 16);

            mResItemLayout.setmThemeItem(themeItem);
            mResItemLayout.setOnClickListener(this);
            mResItemLayout.setContentDescription(themeItem.getName());
            mResItemLayout.setOnLongClickListener(this);
            mResItemLayout.updateItemStyleView(themeItem, 2, true);
            mResItemLayout.updateDownloadingProgress(themeItem, true, 4);
            mResItemLayout.updateFeedbackView(themeItem, mItemPos);
            if (priceRoot != null) {
                ThemeUtils.updatePriceShow(mThemeItem, priceRoot, true, mContex, 4);
            }
        }
    }

}
