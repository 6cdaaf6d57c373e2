/*
 * Pads the preview list row with an empty RelativeLayout that spans the rest of the screen width.
 * Nothing is added when the row or the item list is null, or when the list holds five or more
 * items.
 */
package app.share.ui;

import android.widget.RelativeLayout;

import com.evmerel.theme.share.ShareListItemLayout;

public final class SharePreviewAddRunnable implements Runnable {

    public final ShareListItemLayout shareLayout;

    public SharePreviewAddRunnable(ShareListItemLayout layout) {
        this.shareLayout = layout;
    }

    @Override
    public void run() {
        ShareListItemLayout itemLayout = this.shareLayout;
        // Fills the remaining row width with an empty view when there are fewer than five items.
        if (itemLayout.listView != null && itemLayout.listItemViews != null && itemLayout.listItemViews.size() < 5) {
            // The row's current width is used, so the result is right only after the row has been
            // measured. For example, a 720 px screen and a 600 px row give a 120 px filler.
            int layoutNewWidth = ShareListItemLayout.getScreenWidth(itemLayout, itemLayout.getContext()) - itemLayout.listView.getWidth();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutNewWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout addLayout = new RelativeLayout(itemLayout.getContext());
            itemLayout.listView.addView(addLayout, params);
        }
    }
}
