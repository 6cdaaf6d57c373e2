/*
 * Wraps one inflated grid item, which RecommendAdapter creates when its viewType is 1. The
 * constructor looks up the grid image and title views by id.
 */
package searchrecommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.searchhistory.R;

public final class GridItemHolder extends RecyclerView.ViewHolder {

    public GridItemHolder(View itemView) {
        super(itemView);
        ImageView gridImageView = (ImageView) itemView.findViewById(R.id.search_recommend_grid_img);
        TextView gridTitleView = (TextView) itemView.findViewById(R.id.search_recommend_grid_title);
    }
}
