/*
 * Holds the card and add-icon views of a RecyclerView row, looked up once by id when the holder is
 * built so binding code can reuse them without searching again.
 */
package app.cydalio;

import android.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.entrance.R;

public final class AddCardViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final ImageView addIcon;

    public AddCardViewHolder(@NonNull View view) {
        super(view);
        this.cardView = (CardView) view.findViewById(R.id.cardView);
        this.addIcon = (ImageView) view.findViewById(R.id.addIcon);
    }
}
