/*
 * View holder for a subtitle row; its constructor only binds the item view and looks up
 * tv_sub_title.
 */
package app.attendance2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.external.R;

public final class SubTitleHolder extends RecyclerView.ViewHolder {

    public SubTitleHolder(@NonNull View itemView) {
        super(itemView);
        TextView subTitle = itemView.findViewById(R.id.tv_sub_title);
    }
}
