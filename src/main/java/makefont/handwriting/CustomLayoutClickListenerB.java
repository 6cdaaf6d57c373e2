/*
 * A click listener that holds the CustomLayout passed in at construction; onClick reads neither
 * that layout nor the view that was clicked.
 */
package makefont.handwriting;

import android.view.View;

import com.evmerel.theme.makefont.view.CustomLayout;

public final class CustomLayoutClickListenerB implements View.OnClickListener {
    public final CustomLayout layout;

    public CustomLayoutClickListenerB(CustomLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        // Every click ends in a NullPointerException.
        throw null;
    }
}
