/*
 * Shows a fixed banner grid: updateLayout turns banner items into theme items that carry only a
 * title and a picture, and hands them to the banner layout with this holder as the click listener.
 * onClick turns the tapped image's index tag, shifted for the second line, into an item index and
 * forwards it with the outer position to clickCallback.
 */
package com.evmerel.theme.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.component.ResStaticBannerlayout;

import java.util.ArrayList;

public class ResStaticBannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ResStaticBannerlayout bannerLayout;
    public LRecyclerViewAdapter.OnImageClickListener clickCallback = null;
    public int bannerPosition;

    public static View inflateHolderView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.res_static_banner_list_item, null);
    }

    public ResStaticBannerViewHolder(View itemView) {
        super(itemView);
        bannerLayout = itemView.findViewById(R.id.res_static_banner);
    }

    public void updateLayout(int position, ArrayList<BannerItem> data) {
        // The outer position is stored before the null check, so later clicks report the new
        // position even when data is null.
        bannerPosition = position;
        if (data == null) {
            return;
        }
        int size = data.size();
        ArrayList<ThemeItem> themeItemList = new ArrayList<>();
        BannerItem bannerItem;
        ThemeItem themeItem;
        for (int i = 0; i < size; i++) {
            bannerItem = data.get(i);
            themeItem = new ThemeItem();
            themeItem.setName(bannerItem.getTitle());
            themeItem.setThumbnail(bannerItem.getPicPath());
            themeItemList.add(themeItem);
        }
        // This holder is passed as the listener, so every image tap comes back through onClick.
        bannerLayout.setBannerData(themeItemList,this);
    }

    public void setOnClickCallback(LRecyclerViewAdapter.OnImageClickListener callback) {
        this.clickCallback = callback;
    }

    public void onClick(View v) {
        Object tag = v.getTag(R.id.imageid);
        int position = -1;
        if (tag instanceof Integer) {
            position = ((Integer)tag).intValue();
            // Example: an image tagged 1 inside the second line becomes item 3; a view with no
            // Integer tag leaves position at -1 and nothing is sent.
            View parent = (View)v.getParent();
            int parentViewId = parent.getId();
            // Images on the second line continue the index of the first line
            if (parentViewId == R.id.static_banner_line2) {
                position += 2;
            }
            if (clickCallback != null) {
                clickCallback.onImageClick(bannerPosition, position,0);
            }
        }
    }
}
