/*
 * Click handler tied to one index of the horizontal download layout's item list. For two tabs
 * matched by localized name, it clears a shown red dot by writing preferences and updating the
 * item, then syncs the dot state back to the layout and forwards the click.
 */
package app.mine.local;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.common.MyLocalAndDownload;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.widget.LocalDownloadHorScrollLayout;
import com.evmerel.theme.utils.SharedPrefUtils;

public final class DownloadItemClickListener implements View.OnClickListener {
    public final LocalDownloadHorScrollLayout layout;
    public final int position;

    public DownloadItemClickListener(LocalDownloadHorScrollLayout layout, int p) {
        this.layout = layout;
        this.position = p;
    }

    @Override
    public void onClick(View view) {
        // The index is fixed at construction, so the list must still hold an item there; a null
        // entry ends the click with nothing done.
        MyLocalAndDownload item = (MyLocalAndDownload) layout.downloadItems.get(position);
        if (item == null) {
            return;
        }
        String name = item.getName();
        // The dot is cleared only when it is currently shown; names are compared with string
        // resources, so matching follows the locale.
        if (TextUtils.equals(name, layout.context.getResources().getString(R.string.tab_input_skin)) && item.isRedPoint()) {
            // 点击小红点取消小红点,关闭此功能
            SharedPrefUtils.putBooleanSPValue("is_first_local_skin_enter", false);
            SharedPrefUtils.putBooleanSPValue("show_red_dot_by_input", false);
            item.setRedPoint(false);
        } else if (TextUtils.equals(name, layout.context.getResources().getString(R.string.tab_video_ring_tone)) && item.isRedPoint()) {
            SharedPrefUtils.putBooleanSPValue("is_video_local_download_ring_show_red_dot", false);
            item.setRedPoint(false);
        }

        // Runs for every non-null item, including ones whose dot was untouched.
        layout.setRedPointByName(item.getName(), item.isRedPoint());
        layout.itemOnClick(item);
    }
}
