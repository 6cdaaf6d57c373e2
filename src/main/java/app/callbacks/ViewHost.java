package app.callbacks;

import android.content.Context;

import breakpoint.BreakPointConfig;
import app.grid.GridSpec;

/**
 * Only attachContext has a default; implementations must supply createItem.
 */
public interface ViewHost {

    /** 可选的 Context 钩子。默认空实现。 */
    default void attachContext(Context ctx) { /* no-op by default */ }

    GridSpec createItem(int itemType, BreakPointConfig config);
}
