// Stands in for the UI library's ScrollableDialog (vendor code that no registry serves): a dialog
// whose content sits in a scroll view over a background view.
package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class ScrollableDialog extends Dialog {
    public View backgroundView;
    public VCustomScrollView topScrollView;

    public ScrollableDialog(Context context) {
        super(context);
    }

    public ScrollableDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The view drawn behind the content, or null before the content is set. */
    public View getBackgroundView() {
        return backgroundView;
    }

    /** The scroll view that holds the upper part of the content. */
    public VCustomScrollView getTopScrollView() {
        return topScrollView;
    }
}
