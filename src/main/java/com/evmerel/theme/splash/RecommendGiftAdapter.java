/*
 * Binds a list of ThemeItem entries to rows that show a rounded thumbnail and a name, and displays
 * at most the first two entries. The list given to the constructor is used directly, and
 * getItemCount copes with it being null.
 */
package com.evmerel.theme.splash;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendGiftAdapter extends RecyclerView.Adapter<RecommendGiftAdapter.RecommendGiftViewHolder> {
    /**
     * The constructor always overwrites this default with its argument, which may be null.
     */
    public List<ThemeItem> items = new ArrayList<ThemeItem>();


    public RecommendGiftAdapter(List<ThemeItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendGiftViewHolder holder, int position) {
        ThemeItem item = items.get(position);
        ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
        imageLoadInfo.imageView = holder.image;
        imageLoadInfo.url = item.getThumbnail();
        imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.NORMAL;
        ImageLoadUtils.loadImgRound(imageLoadInfo, 16);
        // Appending an empty string turns a null name into the text "null" instead of passing null
        // to setText.
        holder.name.setText(item.getName() + "");
    }

    @NonNull
    @Override
    public RecommendGiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommend_gift_item_layout, parent, false);
        return new RecommendGiftViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // Caps the count at two: five items give 2, one item gives 1 and an empty list gives 0, so
        // only the first two positions are ever bound.
        int size = 2;
        if (items.size() > 2) {
            return size;
        }
        return items.size();
    }

    public class RecommendGiftViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView name;


        public RecommendGiftViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.img_recommend_gift);
            name = (TextView) view.findViewById(R.id.recommend_gift_name);

        }
    }
}
