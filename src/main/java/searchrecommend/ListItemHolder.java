/*
 * Wraps one inflated list item, which RecommendAdapter uses for any viewType other than 0 or 1.
 * The constructor looks up the image, title, subtitle and button views by id in that layout.
 */
package searchrecommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.button.VButton;
import com.torviria.widget.searchhistory.R;

public final class ListItemHolder extends RecyclerView.ViewHolder {

    public ListItemHolder(View itemView) {
        super(itemView);
        ImageView listImageView = (ImageView) itemView.findViewById(R.id.search_recommend_list_img);
        TextView listTitleView = (TextView) itemView.findViewById(R.id.search_recommend_list_title);
        TextView listSubtitleView = (TextView) itemView.findViewById(R.id.search_recommend_list_subtitle);
        VButton button = (VButton) itemView.findViewById(R.id.search_recommend_list_button);
    }
}
