/*
 * Runnable that acts on a GridDelegate by type code: 0 and 1 ask the delegate's view to request a
 * new insets pass, and any other value attaches mSelfDelegate to the delegate's mBaseStateManager.
 */
package app.grid;

public final class ApplyInsetsTask implements Runnable {

    public final int type;
    public final GridDelegate delegate;

    public ApplyInsetsTask(GridDelegate gridDelegate, int type) {
        this.type = type;
        this.delegate = gridDelegate;
    }

    @Override
    public final void run() {
        int type = this.type;
        GridDelegate gridDelegate = this.delegate;
        switch (type) {
            case 0:
                gridDelegate.mView.requestApplyInsets();
                return;
            case 1:
                gridDelegate.mView.requestApplyInsets();
                return;
            default:
                gridDelegate.mBaseStateManager.attach(gridDelegate.mSelfDelegate);
                return;
        }
    }
}
