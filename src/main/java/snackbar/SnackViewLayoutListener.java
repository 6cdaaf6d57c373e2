/*
 * One-shot global-layout listener for the snack bar. On the first layout pass it unregisters
 * itself, sets up the message text for TalkBack or non-TalkBack use, resets the text's font size,
 * and gives the delete-icon area a minimum height equal to globalLayoutTarget's measured height.
 */
package snackbar;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.task.FontSizeUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.snackbar.SnackBarLayout;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeLog;

public final class SnackViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SnackBarLayout layout;

    public SnackViewLayoutListener(SnackBarLayout snackBarLayout) {
        this.layout = snackBarLayout;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        SnackBarLayout snackBarLayout = this.layout;
        // Removed first so the body runs only once. setMinimumHeight below requests a new layout,
        // which would otherwise call this listener again.
        snackBarLayout.globalLayoutTarget.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        View findViewById = snackBarLayout.findViewById(R.id.ll_snackbar_icon_del);
        TextView textView = (TextView) snackBarLayout.findViewById(R.id.tv_msg);
        if (textView != null) {
            // With TalkBack on, the text is made unfocusable. Otherwise it is selected, which is
            // what starts a marquee on a TextView set up for one.
            if (AccessibilityUtils2.isTalkBackOpened(snackBarLayout.context)) {
                textView.setFocusable(false);
                textView.setFocusableInTouchMode(false);
            } else {
                textView.setSelected(true);
            }
        }
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), textView, 6);
        ThemeLog.d("SnackBarLayout", "initSnackView: height=" + snackBarLayout.globalLayoutTarget.getHeight());
        // Read inside the layout callback, after measurement, when getHeight returns the real
        // height instead of 0.
        findViewById.setMinimumHeight(snackBarLayout.globalLayoutTarget.getHeight());
    }
}
