/*
 * Applies four enable flags to the foot toolbar's items 0 to 3 in one run. The flags are copied
 * into final fields when the runnable is built, so running it later applies the state from that
 * moment, not the state at run time. The calls go in index order, and each flag affects only its
 * own item.
 */
package makefont.handwriting;

import com.evmerel.theme.makefont.view.HandWritingFootToolbarView;

public final class ToolbarItemEnableRunnable implements Runnable {
    public final HandWritingFootToolbarView view;
    public final boolean item0Enabled;
    public final boolean item1Enabled;
    public final boolean item2Enabled;
    public final boolean item3Enabled;

    public ToolbarItemEnableRunnable(HandWritingFootToolbarView view, boolean item0Enabled, boolean item1Enabled, boolean item2Enabled, boolean item3Enabled) {
        this.view = view;
        this.item0Enabled = item0Enabled;
        this.item1Enabled = item1Enabled;
        this.item2Enabled = item2Enabled;
        this.item3Enabled = item3Enabled;
    }

    @Override
    public final void run() {
        HandWritingFootToolbarView self = this.view;
        boolean b0 = this.item0Enabled;
        boolean b1 = this.item1Enabled;
        boolean b2 = this.item2Enabled;
        boolean b3 = this.item3Enabled;

        self.toolbar.setItemEnable(0, b0, 1.0f, 0.3f);
        self.toolbar.setItemEnable(1, b1, 1.0f, 0.3f);
        self.toolbar.setItemEnable(2, b2, 1.0f, 0.3f);
        self.toolbar.setItemEnable(3, b3, 1.0f, 0.3f);
    }
}
