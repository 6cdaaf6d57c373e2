/*
 * Binds one column item in a tab: a title, an optional description, and a round image loaded from
 * the item's picture path. inflateView creates the row inside its parent without attaching it.
 * update then fills the row for each position and wires an image click to the callback, carrying
 * that position.
 */
package com.evmerel.theme.widget.component;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.widget.FilterImageView;

import image.ImageClickListener;

public class TabColumnItemHolder extends RecyclerView.ViewHolder {

    private ImageClickListener mCallback;
    private View mRootView;
    private FilterImageView mColumnImg;
    private TextView mTitle;
    private TextView mDescStr;
    private ResListInfo mResListInfo;
    /**
     * Last non-null ResListInfo passed to update; a null argument keeps the previous value.
     */
    private BannerItem mBannerItem;

    public TabColumnItemHolder(View itemView) {
        super(itemView);
        mRootView = itemView;
        mColumnImg = (FilterImageView) itemView.findViewById(R.id.img);
        mTitle = (TextView) mRootView.findViewById(R.id.title);
        mDescStr = (TextView) mRootView.findViewById(R.id.desc);
    }

    public static View inflateView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.res_column_item_layout, viewGroup, false);
        return view;
    }

    public void setOnClickCallback(ImageClickListener callback) {
        this.mCallback = callback;
    }

    /**
     * compData must be a BannerItem; any other ComponentVo makes the cast throw
     * ClassCastException.
     */
    public void update(final int position, ComponentVo compData, ResListInfo resListInfo) {
        mBannerItem = (BannerItem) compData;
        mTitle.setText(mBannerItem.getTitle());
        // A null or empty description sets the view to GONE, which also clears text shown by an
        // earlier item when the holder is recycled.
        if (!TextUtils.isEmpty(mBannerItem.getDescription())) {
            mDescStr.setText(mBannerItem.getDescription());
            mDescStr.setVisibility(View.VISIBLE);
        } else {
            mDescStr.setVisibility(View.GONE);
        }
        if (resListInfo != null) {
            mResListInfo = resListInfo;
        }
        // FIT_XY stretches the picture to the view bounds before the ROUND loader type is applied.
        mColumnImg.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
        imageLoadInfo.imageView = mColumnImg;
        imageLoadInfo.url = mBannerItem.getPicPath();
        imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
        ImageLoadUtils.loadImg(imageLoadInfo, 7);
        // A new listener is set on each bind and captures that bind's position. mCallback is read
        // at click time, so a callback set after update still receives clicks.
        mColumnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null && view != null) {
                    // The position is forwarded; -1 and 0 are fixed arguments.
                    mCallback.onImageClick(position, -1, 0);
                }
            }
        });
    }
}
