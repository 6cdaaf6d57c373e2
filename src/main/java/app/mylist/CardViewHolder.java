/*
 * Holds the card container, image and two text lines of a card list item. The constructor looks
 * the views up once, then limits both text sizes through FontSizeUtils.
 */
package app.mylist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.FontSizeUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup card;
    public final ImageView image;
    public final TextView firstLine;
    public final TextView secondLine;

    public CardViewHolder(View itemView) {
        super(itemView);
        card = itemView.findViewById(R.id.card);
        image = itemView.findViewById(R.id.img);
        // The casts assume these ids are TextViews in the inflated layout; a different view type
        // fails here with ClassCastException.
        firstLine = (TextView) itemView.findViewById(R.id.first_line);
        secondLine = (TextView) itemView.findViewById(R.id.second_line);
        // Both lines get the same adjustment, with argument 3 and the application instance as
        // context rather than the item view's context.
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), firstLine, 3);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), secondLine, 3);
    }
}
