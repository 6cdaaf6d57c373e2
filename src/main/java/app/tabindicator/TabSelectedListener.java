/*
 * Sets a tab text view's selected flag to the value fixed at construction, but only once the
 * animation it listens to ends, so the view keeps its old selected state while the animation runs.
 */
package app.tabindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public class TabSelectedListener extends AnimatorListenerAdapter {

    public final TextView textView;
    public final boolean selected;

    public TabSelectedListener(VTabLayoutInternal tabLayout, TextView textView, boolean selected) {
        this.textView = textView;
        this.selected = selected;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        textView.setSelected(selected);
    }
}
