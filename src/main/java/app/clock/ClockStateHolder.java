/*
 * Creates one shared ClockStyleLoader when the class is first loaded. It records the load time and
 * gives the loader an empty layout tree whose root group is named "root", so theme resources can
 * later be loaded into it.
 */
package app.clock;

import app.theme.layout.LayoutGroup;
import app.theme.layout.LayoutHolder;

public abstract class ClockStateHolder {

    public static final ClockStyleLoader state;

    static {
        ClockStyleLoader loader = new ClockStyleLoader();
        loader.contextRef = null;
        loader.resourceList = null;
        loader.styleDelegate = null;
        loader.clockSettings = null;
        loader.clockKey = "";
        loader.loadTime = System.currentTimeMillis();
        LayoutHolder holder = new LayoutHolder();
        holder.root = new LayoutGroup("root", 0);
        loader.resourceTree = holder;
        state = loader;
    }
}
