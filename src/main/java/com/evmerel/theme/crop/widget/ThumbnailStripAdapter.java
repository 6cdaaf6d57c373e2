/*
 * Supplies a RecyclerView strip of bitmap thumbnails, each a center-cropped ImageView of fixed
 * width itemWidth that fills the parent's height. The item count comes from itemCountOverride when
 * it is positive, otherwise from the bitmaps list. When startEndRound is set, the first and last
 * items are loaded through Glide with rounded left or right corners, using the operator view's
 * cropRectPadding as the radius. Every other item gets its bitmap set directly.
 */
package com.evmerel.theme.crop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public final class ThumbnailStripAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    public final Context context;
    public List<Bitmap> bitmaps;
    public final int itemWidth;
    // Fixed item count that takes precedence over the bitmap list when positive
    public int itemCountOverride = -1;
    public boolean startEndRound;
    public final TimeIntervalOperatorView operatorView;

    public ThumbnailStripAdapter(final TimeIntervalOperatorView thisRef, Context context, int itemWidth) {
        this.operatorView = thisRef;
        this.context = context;
        this.itemWidth = itemWidth;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView thumb = new ImageView(context);
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        thumb.setScaleType(scaleType);
        // Width is fixed per item and height follows the strip, so the strip's total width is
        // itemWidth times the item count.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        thumb.setLayoutParams(params);

        return new ImageViewHolder(thumb);
    }

    @Override
    public int getItemCount() {
        if (itemCountOverride > 0) {
            return itemCountOverride;
        }
        // A null list yields zero items, so nothing is bound until bitmaps is assigned.
        return bitmaps == null ? 0 : bitmaps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        Bitmap bitmap = bitmaps.get(position);
        // A null or recycled bitmap is skipped because drawing a recycled bitmap fails. The holder
        // keeps whatever image it showed before.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (startEndRound) {
            // Position 0 is checked before the last position, so a one-item strip gets only left
            // rounding. With 5 items, item 0 is rounded left, item 4 is rounded right, and items 1
            // to 3 are plain.
            if (position == 0) {
                Glide.with(holder.imageView)
                        .load(bitmap)
                        .transform(new CenterCrop(), new RoundedCornersTransformation(operatorView.cropRectPadding, 0, RoundedCornersTransformation.CornerType.LEFT))
                        .into(holder.imageView);
            } else if (position == getItemCount() - 1) {
                Glide.with(holder.imageView)
                        .load(bitmap)
                        .transform(new CenterCrop(), new RoundedCornersTransformation(operatorView.cropRectPadding, 0, RoundedCornersTransformation.CornerType.RIGHT))
                        .into(holder.imageView);
            } else {
                holder.imageView.setImageBitmap(bitmap);
            }
        } else {
            holder.imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * No notify call is made, so rows already bound keep their corners until they are rebound.
     */
    public void setStartEndRound(boolean startEndRound) {
        this.startEndRound = startEndRound;
    }
}
