/*
 * Handles a tap on a resource row of LocalAndDownloadAdapter. For the skin and video ring tone
 * entries with a red dot, it first clears a stored flag and the entry's dot. It then forwards the
 * entry to the adapter's item listener and asks the adapter to rebind that row.
 */
package app.mylist;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.common.MyLocalAndDownload;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.utils.SharedPrefUtils;

public final class LocalItemClickListener implements View.OnClickListener {

    public final LocalAndDownloadAdapter adapter;
    /**
     * Index captured when the row was bound; it is used as is to read adapter.items.
     */
    public final int position;

    public LocalItemClickListener(LocalAndDownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Without a registered listener the tap is ignored, so no flag is cleared either.
        if (adapter.itemClickListener == null) {
            return;
        }
        // This read uses the stored position without a bounds check.
        MyLocalAndDownload myLocalAndDownload = (MyLocalAndDownload) adapter.items.get(position);
        if (myLocalAndDownload == null) {
            return;
        }
        String titleOfItem = myLocalAndDownload.getName();
        // Entries are matched by their displayed name against the localized tab strings, and only
        // while their red dot is showing.
        if (TextUtils.equals(
                titleOfItem, adapter.context.getResources().getString(R.string.tab_input_skin))
                && myLocalAndDownload.isRedPoint()) {
            // Writing false to this stored key, together with clearing the entry's flag, hides the
            // dot now and stops bind from showing it.
            SharedPrefUtils.putBooleanSPValue("is_first_local_skin_enter", false);
            ((MyLocalAndDownload) adapter.items.get(position)).setRedPoint(false);
        } else if (TextUtils.equals(
                titleOfItem, adapter.context.getResources().getString(R.string.tab_video_ring_tone))
                && myLocalAndDownload.isRedPoint()) {
            // The same two steps apply to the video ring tone entry under its own key.
            SharedPrefUtils.putBooleanSPValue("is_video_local_download_ring_show_red_dot", false);
            ((MyLocalAndDownload) adapter.items.get(position)).setRedPoint(false);
        }
        // The listener receives the entry after its red dot may have been cleared.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.itemOnClick((MyLocalAndDownload) adapter.items.get(position));
        }

        // Rebinding the row applies the new dot visibility and content description.
        adapter.notifyItemChanged(position);
    }
}
