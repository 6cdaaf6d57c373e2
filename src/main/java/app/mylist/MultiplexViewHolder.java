/*
 * Holds the views of a multiplex list row and applies weight-65 typeface and the night-mode
 * setting to the icon. On the version-16 system for phones and flips, the title wraps to two lines
 * with an end ellipsis and a limited font size.
 */
package app.mylist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.FontSizeUtils;

import com.evmerel.theme.mine.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;

public final class MultiplexViewHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout itemLayout;
    public final ImageView icon;
    public final TextView title;
    public final ImageView updateDot;

    public MultiplexViewHolder(View itemView) {
        super(itemView);
        this.icon = itemView.findViewById(R.id.img_icon);
        this.title = itemView.findViewById(R.id.title);
        TypefaceUtils.setTypeface(title, 65);
        this.updateDot = itemView.findViewById(R.id.update_dot);
        this.itemLayout = itemView.findViewById(R.id.multiplex_item);
        // Night mode is set on the icon before the system and device check, so every row gets it.
        ThemeUtils.setNightMode(icon, 0);
        // Folds and pads keep the layout's line settings; setSingleLine(false) is needed first so
        // maxLines can take effect.
        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isPhoneOrFlip()) {
            title.setSingleLine(false);
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), title, 4);
        }
    }
}
