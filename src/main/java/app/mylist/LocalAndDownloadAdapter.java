/*
 * RecyclerView adapter for a list of MyLocalAndDownload entries, with a title header and resource
 * rows. getItemViewType maps entry type 0 to the header view type 0 and every other type to 1.
 * onCreateViewHolder then inflates the header layout into EmptyViewHolder or the row layout into
 * LocalItemViewHolder. Binding a row fills icon, title, color, update dot and accessibility text,
 * then attaches a LocalItemClickListener that holds this adapter and the position, so clicks reach
 * itemClickListener.
 */
package app.mylist;

import android.content.Context;
import android.util.SizeF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import fontsymbol.FontSymbolSupport;

import com.evmerel.theme.common.MyLocalAndDownload;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;

import java.util.List;

public final class LocalAndDownloadAdapter extends RecyclerView.Adapter {
    /**
     * Raw list expected to hold only MyLocalAndDownload entries; every read casts to that type.
     */
    public final List items;
    /**
     * Set through setOnItemClick and read directly by LocalItemClickListener; it may stay null.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Used for inflation, resource strings and the fold-screen check.
     */
    public final Context context;

    public LocalAndDownloadAdapter(List<MyLocalAndDownload> items, Context context) {
        new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so no holder is created or bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reached only if a null list is queried directly, since getItemCount returns 0 for it.
        if (items == null) {
            return super.getItemViewType(position);
        }
        // An entry with type 0 becomes the header; every other value, for example 2, becomes a
        // resource row.
        if (items != null && ((MyLocalAndDownload) items.get(position)).getType() == 0) {
            return 0;
        }

        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unmatched view type returns null; getItemViewType only returns 0 or 1 for a non-null
        // list.
        RecyclerView.ViewHolder itemHolder = null;
        switch (viewType) {
            case 0: {
                View resTmpView = LayoutInflater.from(context).inflate(R.layout.my_local_and_download_title_layout, parent, false);
                itemHolder = new EmptyViewHolder(resTmpView);
                break;
            }
            case 1: {
                View resTmpView = LayoutInflater.from(context).inflate(R.layout.local_res_item_layout_vip, parent, false);
                itemHolder = new LocalItemViewHolder(resTmpView);
                break;
            }
            default:
                break;
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocalItemViewHolder) {
            // Skips positions past the end and null entries, leaving the recycled row as it was.
            if (items == null || items.size()-1 < position || items.get(position) == null) {
                return;
            }

            LocalItemViewHolder itemHolder = (LocalItemViewHolder) holder;
            itemHolder.icon.setBackground(((MyLocalAndDownload) items.get(position)).getIcon());
            int unicode = ((MyLocalAndDownload) items.get(position)).getUnicode();
            // Symbol sizing applies only when the device is neither phone nor flip, the entry has
            // a positive unicode, and the icon exists.
            if (!CommonUtils2.getInstance().isPhoneOrFlip() && itemHolder.icon != null && unicode > 0) {
                // Pads base the symbol on 28 sp and other devices on 20 sp, before
                // VFontSizeLimitUtils adjusts it.
                int sp = CommonUtils2.getInstance().isPad() ? 28 : 20;
                float fontsizeIfneeded = VFontSizeLimitUtils.resetFontsizeIfneeded(itemHolder.icon.getContext(), DensityUtil.sp2pxInt(sp), 4);
                SizeF sizeF = FontSymbolSupport.getSymbolSize(unicode,(int) fontsizeIfneeded, 500);
                if (sizeF != null) {
                    final android.view.ViewGroup.LayoutParams layoutParams = itemHolder.icon.getLayoutParams();
                    if (layoutParams != null) {
                        // The icon only ever widens. For example, a 60 px layout width and a 72 px
                        // symbol width give 72, while a 50 px symbol leaves 60.
                        layoutParams.width = (int) Math.max(layoutParams.width, sizeF.getWidth());
                        itemHolder.icon.setLayoutParams(layoutParams);
                    }
                }
            }
            itemHolder.title.setText(((MyLocalAndDownload) items.get(position)).getName());
            itemHolder.title.setTextColor(((MyLocalAndDownload) items.get(position)).getTitleColor());

            // On the first fold screen, titles have no width cap; elsewhere the dimension limits
            // them.
            if (ThemeUtils.isFirstFoldScreen(context)) {
                itemHolder.title.setMaxWidth(Integer.MAX_VALUE);
            } else {
                itemHolder.title.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.offline_service_local_title_max_width));
            }
            int updateVisibility = ((MyLocalAndDownload) items.get(position)).isRedPoint()
                    ? View.VISIBLE : View.GONE;
            itemHolder.updateDot.setVisibility(updateVisibility);

            // The description is the name, plus the separator and the update suffix when the red
            // dot shows, so screen readers announce the update.
            StringBuilder sb = new StringBuilder(((MyLocalAndDownload) items.get(position)).getName());
            if (((MyLocalAndDownload) items.get(position)).isRedPoint()) {
                sb.append(AccessibilityUtils2.separator);
                sb.append(context.getResources().getString(R.string.str_local_update_suffix));
            }
            itemHolder.itemLayout.setContentDescription(sb.toString());

            AccessibilityUtils2.setInitializeAccessibilityNodeInfo(itemHolder.itemView, " ", context.getResources().getString(R.string.speech_text_activate));

            // The listener keeps the position from bind time; the click listener's
            // notifyItemChanged rebinds the row and sets a fresh listener.
            itemHolder.itemLayout.setOnClickListener(new LocalItemClickListener(this, position));
        } else if (holder instanceof EmptyViewHolder) {
            // The header row gets only an accessibility description and node info; it has no click
            // handler.
            holder.itemView.setContentDescription(context.getResources().getString(R.string.local_and_download));
            AccessibilityUtils2.setInitializeAccessibilityNodeInfo(holder.itemView, " ");
        }
    }

    public void setOnItemClick(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
