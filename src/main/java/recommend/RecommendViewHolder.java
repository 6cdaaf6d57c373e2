/*
 * Row holder for the recommendation list, holding its one TextView.
 */
package recommend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecommendViewHolder extends RecyclerView.ViewHolder {
    /**
     * Not set by the constructor; the adapter assigns it right after creating the holder.
     */
    public TextView textView;

    public RecommendViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
