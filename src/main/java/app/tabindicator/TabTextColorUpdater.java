/*
 * Drives a tab text view's color from an animator while the layout's normal and selected text
 * colors still match the values captured at construction. Once they differ, it cancels its
 * animator and restarts the color animation through the layout.
 */
package app.tabindicator;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public class TabTextColorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final VTabLayoutInternal tabLayout;
    public final int position;
    public final int otherPosition;
    public final boolean selected;
    public final ValueAnimator animator;

    public final TextView textView;

    public TabTextColorUpdater(VTabLayoutInternal tabLayout, int position,
                               boolean selected, int otherPosition,
                               ValueAnimator animator, TextView view) {
        this.tabLayout = tabLayout;
        this.position = position;
        this.selected = selected;
        this.otherPosition = otherPosition;
        this.animator = animator;
        this.textView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // When selected, position must equal the normal color and otherPosition the selected
        // color; when not selected, the two are swapped.
        if (position == (selected ? tabLayout.normalTextColor : tabLayout.selectedTextColor)
            && otherPosition == (selected ? tabLayout.selectedTextColor : tabLayout.normalTextColor)) {

            int color = (int) animation.getAnimatedValue();
            textView.setTextColor(color);
        } else {
            // Cancelling before restarting keeps two animators from writing this view's color at
            // once.
            animator.cancel();
            VTabLayoutInternal.animateTextColor(tabLayout, textView, selected);
        }
    }
}
