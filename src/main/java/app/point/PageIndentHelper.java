/*
 * Applies card-style grid indentation to a recycler view, but only on system ROM 15 builds; with a
 * null context or view, or on other builds, the view is left untouched. Foldables and pads without
 * built-in indent support also get equal start and end padding from a dimension resource. The
 * existing top and bottom padding are kept.
 */
package app.point;

import android.content.Context;

import com.evmerel.theme.mine.R;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;

public abstract class PageIndentHelper {
    public static void setPageIndent(Context context, VRecyclerView vRecyclerView) {
        if (context != null && vRecyclerView != null) {
            if (OsVersionUtils.isSystemRom15Version()) {
                vRecyclerView.setGridIndent(true);
                vRecyclerView.setFullColumn(true);
                vRecyclerView.setCardStyle(true);
                if (DeviceTypeUtils.getInstance().isFold()) {
                    if (!vRecyclerView.isSystemIndentSupport()) {
                        int startAndEndMargin = context.getResources().getDimensionPixelSize(R.dimen.theme_settings_list_margin_startAndEnd_os5_0);
                        VViewUtils.setPaddingRelative(vRecyclerView, startAndEndMargin, vRecyclerView.getPaddingTop(), startAndEndMargin, vRecyclerView.getPaddingBottom());
                    }
                } else if (DeviceTypeUtils.getInstance().isPad()) {
                    if (!vRecyclerView.isSystemIndentSupport()) {
                        int startAndEndMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_24);
                        VViewUtils.setPaddingRelative(vRecyclerView, startAndEndMargin, vRecyclerView.getPaddingTop(), startAndEndMargin, vRecyclerView.getPaddingBottom());
                    }
                }
                // Runs for every device type on this build, including phones that get no extra
                // padding.
                vRecyclerView.setVerticalScrollBarEnabled(false);
            }
        }
    }
}
