/*
 * Turns a list of banners, themes or view items into a horizontal strip of rounded images. Each
 * bound holder has its image resized by the screen width rate, gets margins at the two ends of the
 * strip, loads a URL picked by the item's type, and stores its index as a view tag. The one shared
 * onClick reads that tag and passes it, with clickPosition from setBannerItemList or setItemPos,
 * to the registered listener. A null list gives zero rows.
 */
package com.evmerel.theme.recyclerview;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.widget.FilterImageView;

import java.util.ArrayList;

/**
 * T is not bounded, and binding gets a URL only from BannerItem, ThemeItem or ViewItemVo; for any
 * other type no url is set before loading.
 */
public class ResHorizontalAdapter<T> extends LRecyclerViewAdapter implements View.OnClickListener {
    public ArrayList<T> items;
    public OnImageClickListener itemClickListener;
    /**
     * Sent as the first argument of every onImageClick call, next to the tapped item's index;
     * binding never changes it.
     */
    public int clickPosition;
    public ResHorizontalAdapter(ArrayList<T> lists) {
        this.items = lists;
    }

    /**
     * Scales the topic banner width and height dimensions by the screen width rate, so a rate of
     * 1.2 on a 300 px dimension gives 360 px, cut to an int. At a rate of exactly 1.0 the layout's
     * own size is kept.
     */
    private void applyBannerSize(View view) {
        if (view == null) {
            return;
        }

        float rateX = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (rateX == 1.0f) {
            return;
        }
        // The params object is changed and then set again so the view lays itself out with the new
        // size.
        ViewGroup.LayoutParams bannerParam = view.getLayoutParams();
        Resources resources = view.getResources();
        int bannerWidth = (int)((float)resources.getDimension(R.dimen.topic_banner_width) * rateX);
        int bannerHeight = (int)((float)resources.getDimension(R.dimen.topic_banner_height) * rateX);
        bannerParam.width = bannerWidth;
        bannerParam.height = bannerHeight;
        view.setLayoutParams(bannerParam);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicViewHolder) {
            T dataItem = items.get(position);
            TopicViewHolder topicHolder = (TopicViewHolder)holder;
            // Sizing runs before the params are read below, so the margins land on the same params
            // object that holds the scaled size.
            applyBannerSize(topicHolder.image);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) topicHolder.image.getLayoutParams();
            // Only index 0 gets a start margin and only the last index gets an end margin. With a
            // single item only the start margin is set, because position 0 takes the first branch.
            if (position == 0) {
                params.setMarginStart(topicHolder.image.getContext().getResources().getDimensionPixelOffset(R.dimen.margin_14));
            } else {
                params.setMarginStart(0);
                if (position == getRealItemCount() - 1) {
                    params.setMarginEnd(topicHolder.image.getContext().getResources().getDimensionPixelOffset(R.dimen.margin_11));
                }
            }
            topicHolder.image.setLayoutParams(params);

            ImageLoadUtils.ImageLoadInfo imgInfo = new ImageLoadUtils.ImageLoadInfo();
            imgInfo.imageView = topicHolder.image;
            if (dataItem instanceof BannerItem) {
                imgInfo.url = ((BannerItem)dataItem).getPicPath();
            } else if (dataItem instanceof ThemeItem) {
                imgInfo.url = ((ThemeItem)dataItem).getThumbnail();
            } else if (dataItem instanceof ViewItemVo) {
                imgInfo.url = ((ViewItemVo)dataItem).getPicPath();
            }
            imgInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
            ImageLoadUtils.loadImg(imgInfo, 1);
            // onClick reads this tag back; the adapter itself is the listener for every holder.
            topicHolder.image.setTag(R.id.imageid, position);
            topicHolder.image.setOnClickListener(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View holderView = TopicViewHolder.inflateHolderView(parent);
        return new TopicViewHolder(holderView);
    }

    @Override
    public int getRealItemCount() {
        // A null list counts as empty, so no holders are bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getRealItemViewType(int position) {

        return super.getRealItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Views without an Integer tag are ignored, and the third argument is always 0.
            if (v.getTag(R.id.imageid) instanceof Integer) {
                itemClickListener.onImageClick(clickPosition, ((Integer) v.getTag(R.id.imageid)).intValue(),
                        0);
            }
        }
    }

    /**
     * Replaces the list and the reported position together, then redraws every row.
     */
    public void setBannerItemList(ArrayList<T> lists, int pos) {
        this.items = lists;
        clickPosition = pos;
        notifyDataSetChanged();
    }

    /**
     * Changes only the reported position; bound rows are not redrawn.
     */
    public void setItemPos(int pos) {
        this.clickPosition = pos;
    }

    public void setOnResItemClickListener(OnImageClickListener listener) {
        this.itemClickListener = listener;
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public FilterImageView image;
        public TopicViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_topic_icon);
            image.setAllowAnim(true);
        }

        /**
         * The parent supplies layout params, and attachToRoot is false so that RecyclerView
         * attaches the view itself.
         */
        public static View inflateHolderView(ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_list_item_layout, parent, false);
        }
    }
}
