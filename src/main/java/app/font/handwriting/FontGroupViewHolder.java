/*
 * Holds the views of a font-list group header: a title and a top spacer that is shown only for the
 * row at position 0.
 */
package app.font.handwriting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.makefont.R;

public final class FontGroupViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final View spaceTop;

    public FontGroupViewHolder(View view) {
        super(view);
        this.titleText = (TextView) view.findViewById(R.id.group_font_title_text);
        this.spaceTop = view.findViewById(R.id.group_space_top);
    }

    public static View inflateHolderView(ViewGroup viewGroup) {
        // Inflated without a parent, so viewGroup only supplies the context and the root's layout
        // params are not resolved against it.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_list_group, (ViewGroup) null);
    }

    public void setTitle(String title, int position) {
        this.titleText.setText(title);
        View view = this.spaceTop;
        // 0 and 8 are View.VISIBLE and View.GONE, so only the first header keeps the extra top
        // space.
        if (position == 0) {
            view.setVisibility(0);
        } else {
            view.setVisibility(8);
        }
    }
}
