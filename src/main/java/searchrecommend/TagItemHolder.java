/*
 * Wraps one inflated tag item, which RecommendAdapter creates when its viewType is 0. The
 * constructor looks up its tag button by id.
 */
package searchrecommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.button.VButton;
import com.torviria.widget.searchhistory.R;

public final class TagItemHolder extends RecyclerView.ViewHolder {

    public TagItemHolder(View itemView) {
        super(itemView);
        VButton tagButton = (VButton) itemView.findViewById(R.id.search_recommend_tag_button);
    }
}
