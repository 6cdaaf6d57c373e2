/*
 * Holds the icon, update dot, title and clickable container of a local resource row. The
 * constructor sizes the icon for symbol fonts when they are supported, sets the title typeface and
 * size, applies the night-mode setting to the icon, and on some systems and screens lets titles
 * wrap to two lines.
 */
package app.mylist;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fold.FoldScreenUtils;
import fontsymbol.FontSymbolSupport;
import app.task.FontSizeUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.torviria.core.utils.VViewUtils;

public final class LocalItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final ImageView updateDot;
    public final TextView title;
    public final RelativeLayout itemLayout;

    public LocalItemViewHolder(View itemView) {
        super(itemView);
        this.icon = itemView.findViewById(R.id.img_icon);
        // Auto-sizing runs only when the icon and its context exist and FontSymbolSupport reports
        // support.
        if (icon != null && icon.getContext() != null && FontSymbolSupport.isSupported()) {
            try {
                int iconSize ;
                // Pads use the slide-size dimension; other devices use the row icon height, for
                // both width and height.
                if (CommonUtils2.getInstance().isPad()) {
                    iconSize = icon.getContext().getResources().getDimensionPixelOffset(R.dimen.local_list_item_slide_size);
                } else {
                    iconSize = icon.getContext().getResources().getDimensionPixelOffset(R.dimen.local_list_item_icon_height);
                }
                VViewUtils.viewAutoSize(icon, iconSize, iconSize, 4);
            } catch (Exception e) {
                ThemeLog.e("LocalAndDownloadAdapter", "setIconSize", e);
            }
        }

        this.updateDot = itemView.findViewById(R.id.update_dot);
        this.title = itemView.findViewById(R.id.title);
        // Every title gets typeface weight 65, whatever the device.
        TypefaceUtils.setTypeface(title, 65);
        // On pads the title is forced to the sp_12 dimension in pixels, which overrides the layout
        // size.
        if (CommonUtils2.getInstance().isPad()) {
            this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.sp_12));
        }

        // The cast requires this id to be a RelativeLayout in the row layout.
        this.itemLayout = (RelativeLayout) itemView.findViewById(R.id.local_res_item_layout_vip_visible);
        ThemeUtils.setNightMode(icon, 0);
        // Two-line titles apply on the version-16 system for phones, flips, or folds not on the
        // inner screen; a fold on its inner screen keeps the layout's settings.
        if (OsVersionUtils.isSystemRom16Version() && (CommonUtils2.getInstance().isPhoneOrFlip()
                || (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen())) && title != null) {
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            // The font-size adjustment uses argument 4, only on this two-line path.
            FontSizeUtils.resetFontsizeIfneeded(title.getContext(), title, 4);
        }
    }
}
