/*
 * Pads the special list row with an empty RelativeLayout that spans the rest of the screen width.
 * Nothing is added when the item list is null or holds five or more items.
 */
package app.share.ui;

import android.widget.RelativeLayout;

import com.evmerel.theme.share.ShareListItemLayout;

public final class ShareImageAddRunnable implements Runnable {

    public final ShareListItemLayout shareLayout;

    public ShareImageAddRunnable(ShareListItemLayout layout) {
        this.shareLayout = layout;
    }

    @Override
    public void run() {
        ShareListItemLayout listLayout = this.shareLayout;
        // Fills the remaining row width with an empty view when there are fewer than five items.
        if (listLayout.specialListItemViews != null && listLayout.specialListItemViews.size() < 5) {
            // The row's current width is used, so the result is right only after the row has been
            // measured. For example, a 1080 px screen and a 700 px row give a 380 px filler.
            int layoutNewWidth = ShareListItemLayout.getScreenWidth(listLayout, listLayout.getContext()) - listLayout.specialListView.getWidth();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutNewWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout relativeLayout = new RelativeLayout(listLayout.getContext());
            listLayout.specialListView.addView(relativeLayout, params);
        }
    }
}
