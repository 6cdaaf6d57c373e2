/*
 * List adapter for a resource-category screen, building one row per ThemeItem in the list it is
 * given. For resource type 9, rows are WallpaperCoverItem views with a rounded cover image. Every
 * other type uses a cached view holder with an image, a title and an optional subtitle. Each bound
 * row gets a ResClassItemClickListener for its item. openResClassList is a static helper that
 * checks the network, builds a ThemeItem describing a category and opens that category's list.
 */
package com.evmerel.theme;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.WallpaperConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.WallpaperCoverItem;

import java.util.ArrayList;

public final class ResClassAdapter extends BaseAdapter {
    public final ResClassActivity activity;
    /**
     * Raw list whose elements are cast to ThemeItem in getView; it is stored as given, not copied,
     * so changes to it appear after notifyDataSetChanged.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;

    public ResClassAdapter(ResClassActivity resClassActivity, Context context, ArrayList list) {
        this.activity = resClassActivity;
        this.inflater = LayoutInflater.from(context);
        this.items = list;
    }

    /**
     * When offline it shows the network error toast and stops. Otherwise className becomes the
     * sub-list type and partition_name the display name, while category and set id come from the
     * activity.
     */
    public static void openResClassList(ResClassAdapter resClassAdapter, String className, String partition_name) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        ThemeItem item = new ThemeItem();
        item.setCategory(resClassAdapter.activity.resType);
        item.setName(partition_name);
        item.setSubListTypeValue(className);
        item.setSetId(resClassAdapter.activity.setId);
        ResListUtils.goToResClassList(resClassAdapter.activity.context, item);
        // Only type 9 clicks are reported.
        if (resClassAdapter.activity.resType == 9) {
            VivoDataReporter.getInstance().reportWallpaperClassListClick(resClassAdapter.activity.resType, className);
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the ThemeItem, so callers needing the item must
        // read the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the list changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast on a recycled view assumes it was made by this branch, which holds while
        // resType stays 9 for the adapter's lifetime.
        if (this.activity.resType == 9) {
            WallpaperCoverItem coverItem;
            if (convertView != null) {
                coverItem = (WallpaperCoverItem) convertView;
            } else {
                coverItem = (WallpaperCoverItem) this.inflater.inflate(R.layout.wallpaper_class_item_layout, (ViewGroup) null);
            }
            coverItem.updateSpace(position);
            ThemeItem themeItem = (ThemeItem) this.items.get(position);
            String name = themeItem.getName();
            String imgUrl = themeItem.getThumbnail();
            coverItem.getTitleView().setText(name);
            // The name serves as the tag and as the key into sCoverUrlList, so a later row with
            // the same name overwrites that entry.
            coverItem.setTag(name);
            // Rows with an empty thumbnail get no image load and no click listener from this bind.
            if (!TextUtils.isEmpty(imgUrl)) {
                LogHelper.verboseConcat("show coverUrl from server:", imgUrl, "ResClassActivity");
                WallpaperConstants.sCoverUrlList.put((String) coverItem.getTag(), imgUrl);
                ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
                info.imageView = coverItem.getImageView();
                info.url = themeItem.getThumbnail();
                info.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
                // Background colors repeat through BACKGROUD_COLOR by position; e.g. with 5
                // colors, position 7 uses index 2.
                info.bgColorIndex = position % ThemeConstants.BACKGROUD_COLOR.length;
                ImageLoadUtils.loadImg(info, 1);
                coverItem.setOnClickListener(new ResClassItemClickListener(this, themeItem));
            }
            // The position tag is set on every cover row, including those with no thumbnail.
            coverItem.getImageView().setTag(R.id.imageid, Integer.valueOf(position));
            return coverItem;
        }
        View ret = convertView;
        ResClassItemViewHolder holder = null;
        // New rows inflate the layout once and cache the three child views in the holder, so later
        // binds skip findViewById.
        if (convertView == null) {
            ret = this.inflater.inflate(R.layout.res_class_item_layout, (ViewGroup) null);
            holder = new ResClassItemViewHolder();
            holder.image = (ImageView) ret.findViewById(R.id.class_img);
            holder.title = (TextView) ret.findViewById(R.id.title);
            holder.subTitle = (TextView) ret.findViewById(R.id.sub_title);
            ret.setTag(holder);
        } else {
            holder = (ResClassItemViewHolder) convertView.getTag();
        }
        ThemeItem item = (ThemeItem) this.items.get(position);
        holder.title.setText(item.getName());
        // A subtitle that is empty or the literal text "null" is hidden (8 is View.GONE); any
        // other subtitle is shown (0 is View.VISIBLE) with its text.
        if (TextUtils.isEmpty(item.getSubName()) || TextUtils.equals(item.getSubName(), "null")) {
            holder.subTitle.setVisibility(8);
        } else {
            holder.subTitle.setVisibility(0);
            holder.subTitle.setText(item.getSubName());
        }
        ImageView imageView = holder.image;
        ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
        info.imageView = imageView;
        info.url = item.getThumbnail();
        info.dio_type = ImageLoadUtils.DIO_TYPE.CLASS;
        info.bgColorIndex = position % ThemeConstants.BACKGROUD_COLOR.length;
        ImageLoadUtils.loadImg(info, 0);
        // A new listener is attached on every bind, so a recycled row always opens its current
        // item.
        ret.setOnClickListener(new ResClassItemClickListener(this, item));
        return ret;
    }
}
