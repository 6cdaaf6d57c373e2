/*
 * Grid layout manager identical to its base except that it always reports vertical scrolling as
 * unavailable.
 */
package app.mine.local;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/***
* 宫格
*/
public final class ServeGridLayoutManager extends GridLayoutManager {
    public ServeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
