/*
 * Shows a list of mixed banner, theme and view-item objects as rounded images in TopicViewHolder
 * rows, resizing each image to the screen width and reporting taps. bindItemViewHolder picks the
 * image URL by the item's runtime type, stores the row position as a view tag and makes the
 * adapter the click listener. onClick reads that tag back and passes it, with clickSourceType, to
 * the registered listener. setBannerItemList replaces the list and source type together and then
 * redraws every row.
 */
package com.evmerel.theme.recyclerview;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.widget.FilterImageView;

import java.util.ArrayList;


public final class BannerListAdapter extends BaseRecyclerViewAdapter implements View.OnClickListener {
    /**
     * Entries may be BannerItem, ThemeItem or ViewItemVo; any other type binds with no URL. A null
     * list counts as empty.
     */
    public ArrayList<Object> bannerItems;
    public LRecyclerViewAdapter.OnImageClickListener onImageClickListener;
    /**
     * Sent as the first argument of onImageClick so the listener can tell which list the tap came
     * from.
     */
    public int clickSourceType;
    public BannerListAdapter(ArrayList<Object> bannerItems) {
        super();
        this.bannerItems = bannerItems;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same holder.
        View v = TopicViewHolder.inflateHolderView(parent);
        return new TopicViewHolder(v);
    }

    @Override
    public int getRealItemCount() {
        // A null list gives zero rows, so the adapter can exist before its data is set.
        return bannerItems == null ? 0 : bannerItems.size();
    }

    @Override
    public int getRealItemViewType(int position) {
        return super.getRealItemViewType(position);
    }

    @Override
    public void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicViewHolder) {
            Object basicItem = bannerItems.get(position);
            TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
            View mBannerIcon = topicViewHolder.topicIcon;
            if (null != mBannerIcon) {
                // The banner is resized only when the width rate is not 1.0. For example, a rate
                // of 1.2 turns a 100px width into 120px, truncated to an int, and scales the
                // height by the same rate so the proportions stay the same.
                float widthChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
                if (widthChangeRate != 1.0F) {
                    ViewGroup.LayoutParams params = mBannerIcon.getLayoutParams();
                    Resources resources = mBannerIcon.getResources();
                    int newWidth = (int) (resources.getDimension(R.dimen.topic_banner_width) * widthChangeRate);
                    int newHeight = (int) (resources.getDimension(R.dimen.topic_banner_height) * widthChangeRate);
                    params.width = newWidth;
                    params.height = newHeight;
                    mBannerIcon.setLayoutParams(params);
                }
            }
            // The URL depends on the item type; an unmatched type leaves url unset.
            ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            imageLoadInfo.imageView = topicViewHolder.topicIcon;
            if (basicItem instanceof BannerItem) {
                BannerItem item = (BannerItem)basicItem;
                imageLoadInfo.url = item.getPicPath();
            } else if (basicItem instanceof ThemeItem) {
                ThemeItem item = (ThemeItem)basicItem;
                imageLoadInfo.url = item.getThumbnail();
            } else if (basicItem instanceof ViewItemVo){
                ViewItemVo vo = (ViewItemVo) basicItem;
                imageLoadInfo.url = vo.getPicPath();
            }
            imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
            ImageLoadUtils.loadImg(imageLoadInfo, 1);
            // The position is rewritten on every bind because holders are recycled; onClick relies
            // on this tag.
            topicViewHolder.topicIcon.setTag(R.id.imageid, position);
            topicViewHolder.topicIcon.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (onImageClickListener != null) {
            // The type check skips views whose tag was never set; the last argument is always 0.
            if (v.getTag(R.id.imageid) instanceof Integer) {
                int position = (Integer) v.getTag(R.id.imageid);
                onImageClickListener.onImageClick(clickSourceType, position, 0);
            }
        }
    }

    /**
     * The list is stored as given, not copied, so later changes to it show after the next notify.
     */
    public void setBannerItemList(ArrayList<Object> bannerItemList, int clickSourceType) {
        this.bannerItems = bannerItemList;
        this.clickSourceType = clickSourceType;
        notifyDataSetChanged();
    }

    /**
     * A null listener makes onClick do nothing.
     */
    public void setOnResItemClickListener(LRecyclerViewAdapter.OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }
}
