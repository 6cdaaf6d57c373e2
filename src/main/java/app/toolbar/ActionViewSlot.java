package app.toolbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * The place a toolbar view was taken from (parent, index, layout params), so that it can be put
 * back when its action view collapses. Null fields with index -1 mark an empty slot.
 */
public final class ActionViewSlot {
    public Object view;
    public Object parent;
    public Object owner;
    public Object layoutParams;
    public int index = -1;

    /**
     * Saves the view's place and takes it out of its parent.
     */
    public void detach(Object owner, View view) {
        this.owner = owner;
        this.view = view;
        this.index = -1;
        this.parent = null;
        this.layoutParams = null;
        if (view == null) {
            return;
        }
        this.layoutParams = view.getLayoutParams();
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) viewParent;
            this.parent = group;
            this.index = group.indexOfChild(view);
            group.removeView(view);
        }
    }

    /**
     * Saves the place of {@code current} and puts {@code replacement} there instead, with the
     * same layout params.
     */
    public void replaceView(View current, View replacement) {
        detach(null, current);
        if (parent instanceof ViewGroup && replacement != null) {
            ViewParent oldParent = replacement.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(replacement);
            }
            ((ViewGroup) parent).addView(replacement, index, (ViewGroup.LayoutParams) layoutParams);
        }
    }
}
