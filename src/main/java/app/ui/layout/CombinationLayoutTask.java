/*
 * Deferred call that hands the stored layout to CombinationItemLayout.adaptButtonSizes when it
 * runs; the index is only stored.
 */
package app.ui.layout;

import com.evmerel.theme.entrance.widget.CombinationItemLayout;

public final class CombinationLayoutTask implements Runnable {
    public final int index;
    public final CombinationItemLayout layout;

        public CombinationLayoutTask(CombinationItemLayout layout,
                                     int index) {
            this.index = index;
            this.layout = layout;
        }

    @Override
    public final void run() {
        CombinationItemLayout.adaptButtonSizes(this.layout);
    }}
