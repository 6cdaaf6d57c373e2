/*
 * Holds a row's text container and applies the night-mode setting with argument 0 when the holder
 * is created.
 */
package app.mylist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.mine.R;
import com.evmerel.theme.utils.ThemeUtils;

public final class TextContainerViewHolder extends RecyclerView.ViewHolder {
    public final View textContainer;

    public TextContainerViewHolder(View itemView) {
        super(itemView);
        this.textContainer = itemView.findViewById(R.id.linearLayout_tv);
        ThemeUtils.setNightMode(textContainer, 0);
    }
}
