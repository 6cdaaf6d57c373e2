/*
 * Entrance row holder for history entries that adds a background image and a history icon to the
 * base holder's views, both found by id at construction.
 */
package app.cydalio;

import android.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.evmerel.theme.entrance.R;

public final class HistoryViewHolder extends EntranceViewHolder {
    public final ImageView bgImage;
    public final ImageView historyIcon;

    public HistoryViewHolder(@NonNull View view) {
        super(view);
        this.bgImage = (ImageView) view.findViewById(R.id.bgimageView);
        this.historyIcon = (ImageView) view.findViewById(R.id.item_history_icon);
    }
}
