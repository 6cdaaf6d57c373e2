package app.list.holder;

import android.view.View;

import com.evmerel.theme.adapter.CuteResRecyclerViewAdapter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;

import image.ImageClickListener;

/**
 * Long-press handler for a resource item. It reads the holder's state at the moment of the press.
 */
public final class CuteResItemLongClickListener implements View.OnLongClickListener {

    public final CuteResItemViewHolder viewHolder;
    public final boolean editMode;

    public CuteResItemLongClickListener(CuteResItemViewHolder viewHolder, boolean editMode) {
        this.viewHolder = viewHolder;
        this.editMode = editMode;
    }

    @Override
    public boolean onLongClick(View v) {

        ThemeLog.e("CuteResItemViewHolder", "onImageLongClick--editMode:" + this.editMode + "  mFromSettings:" + viewHolder.fromSettings + " DeviceTypeUtils.isOverseas():" + DeviceTypeUtils.isOverseas());
        // In edit mode, from settings or on overseas builds, the press is consumed and nothing
        // else happens.
        if (this.editMode || viewHolder.fromSettings || DeviceTypeUtils.isOverseas()) {
            ThemeLog.e("CuteResItemViewHolder", "onImageLongClick--true");
            return true;
        } else {
            ImageClickListener clickListener = viewHolder.clickListener;
            // Returns false so the long press stays unconsumed when no listener is set.
            if (clickListener == null) {
                return false;
            }

            if (clickListener instanceof ImageClickListener) {
                ((ImageClickListener) clickListener).onImageLongClick(viewHolder.position, viewHolder.position);
                ThemeItem item = viewHolder.themeItem;

                // Built-in resources cannot be deleted, so only show a hint
                if (item != null) {
                    if (!viewHolder.fromSettings) {
                        if (item.getIsInnerRes()) {
                            ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showDelResNotSupportToast();
                            return true;
                        }
                    } else {
                        if (item.getCategory() == 105) {
                            ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showDelResNotSupportToast();
                            return true;
                        }
                    }
                }
                // A local list that stayed out of edit mode (no deletable row, its toast shown)
                // takes the press as a long press only: no tap, which would open the preview.
                if (clickListener instanceof CuteResRecyclerViewAdapter && ((CuteResRecyclerViewAdapter) clickListener).onRecordSelectListener != null
                        && !((CuteResRecyclerViewAdapter) clickListener).recordsEditMode) {
                    return true;
                }
                // Entering edit mode unfolds a folded local list, which moves the rows below its
                // hidden part: the pressed item is picked at its index in the list now shown.
                int pos = viewHolder.position;
                if (item != null && clickListener instanceof CuteResRecyclerViewAdapter) {
                    int shown = ((CuteResRecyclerViewAdapter) clickListener).getThemeList().indexOf(item);
                    pos = shown >= 0 ? shown : pos;
                }
                ((ImageClickListener) clickListener).onImageClick(pos, pos, 0);
            }
            // Once a listener exists, the press is always consumed.
            return true;
        }
    }
}
