/*
 * Looks up the views of one style cell and adjusts its spacing for the device. On a pad it zeroes
 * the root margins and the name's padding and minimum height. On other devices it gives the name a
 * minimum height taken from a dimension resource.
 */
package app.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.external.R;
import com.evmerel.theme.splash.UserStyleItemLayout;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.CircleSelectView;

public final class StyleViewHolder extends RecyclerView.ViewHolder {

    public final UserStyleItemLayout itemLayout;
    public final ImageView imageView;
    public final TextView nameView;
    public final CircleSelectView selectView;

    public StyleViewHolder(UserStyleAdapter adapter, View itemView) {
        super(itemView);
        this.itemLayout = (UserStyleItemLayout) itemView.findViewById(R.id.rl_root);
        this.imageView = itemView.findViewById(R.id.user_image);
        nameView = itemView.findViewById(R.id.style_name);
        selectView = itemView.findViewById(R.id.user_style_select);
        if (CommonUtils2.getInstance().isPad()) {
            if (itemLayout != null) {
                // This cast requires the cell to be laid out by a GridLayoutManager, whose params
                // it expects.
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) itemLayout.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                // Setting the params back on the view applies the margin change.
                itemLayout.setLayoutParams(lp);
            }
            if (nameView != null) {
                nameView.setPadding(0, 0, 0, 0);
                nameView.setMinimumHeight(0);
            }
        } else {
            if (nameView != null) {
                nameView.setMinimumHeight((int) ThemeApp.getInstance().getResources().getDimension(R.dimen.margin_26));
            }
        }
    }
}
