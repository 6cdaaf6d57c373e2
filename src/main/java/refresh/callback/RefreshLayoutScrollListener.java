/*
 * A scroll-change listener that holds a layout and an index. On each scroll it casts the layout
 * according to the index and requires it to be non-null.
 */
package refresh.callback;

import android.view.View;
import android.widget.LinearLayout;

import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;

import java.util.Objects;

public final class RefreshLayoutScrollListener implements View.OnScrollChangeListener {
    /**
     * Index 0 selects the NestedScrollRefreshLoadMoreLayout cast; any other value uses a plain
     * LinearLayout cast.
     */
    public final int index;
    public final Object layout;

    public RefreshLayoutScrollListener(LinearLayout layout, int index) {
        this.index = index;
        this.layout = layout;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        LinearLayout target;
        switch (index) {
            case 0: {
                // Throws ClassCastException if the index is 0 but the layout is a different
                // LinearLayout subclass.
                target = (NestedScrollRefreshLoadMoreLayout) this.layout;
                // reading the static field keeps the layout class initialized
                int state = NestedScrollRefreshLoadMoreLayout.sDefaultValue;
                break;
            }
            default: {
                target = (LinearLayout) this.layout;
                break;
            }
        }
        // Throws NullPointerException on the first scroll if the listener was built with a null
        // layout.
        Objects.requireNonNull(target);
    }
}
