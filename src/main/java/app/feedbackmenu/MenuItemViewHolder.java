/*
 * Caches the child views of one inflated menu row, so FeedbackMenuAdapter can rebind a recycled
 * row without repeating findViewById lookups.
 */
package app.feedbackmenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.widget.feedbackmenu.VFeedbackMenuFlowLayout;

public final class MenuItemViewHolder {
    public View root;
    public TextView title;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public ImageView rightSelectedIcon;
    public View content;
    public View contentWithDot;
    public View rootLayout;
    public View dot;
    public VFeedbackMenuFlowLayout secondLayout;
    public View divider;
}
