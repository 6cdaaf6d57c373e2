/*
 * Holds the title row of a RecyclerView list: it inflates the row layout, finds the row's title
 * text view, and sets the title text and top padding.
 */
package app.font.handwriting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView = null;
    public final View rootView;

    public TitleViewHolder(View view) {
        super(view);
        this.rootView = view;
        titleView = view.findViewById(R.id.tv_list_title);
    }

    public static View inflateMakeFontHolderView(ViewGroup parent) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while the row
        // still uses the parent's layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.title_list_layout, parent, false);
    }

    public void setTvName(String titleName) {
        if (titleView != null) {
            titleView.setText(titleName);
        }
    }

    public void setTextViewSpacing(int firstItemFlag) {
        if(rootView != null) {
            // Any non-zero flag gives a margin_28 top padding, while 0 clears all padding, so a
            // reused row keeps no earlier top gap.
            if(firstItemFlag != 0) {
                int paddingTop = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_28);
                rootView.setPadding(0, paddingTop, 0, 0);
            } else {
                rootView.setPadding(0, 0,0, 0);
            }
        }
    }
}
