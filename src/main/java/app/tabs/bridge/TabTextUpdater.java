/*
 * Runnable that runs one of two static tab-layout operations on a given TextView. Mode 0 calls L
 * and any other mode calls M, each with the stored layout and view.
 */
package app.tabs.bridge;

import android.widget.TextView;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public final class TabTextUpdater implements Runnable {

    public final int mode;
    public final VTabLayoutInternal tabLayout;
    public final TextView textView;

    public TabTextUpdater(VTabLayoutInternal tabLayout, TextView textView, int mode) {
        this.mode = mode;
        this.tabLayout = tabLayout;
        this.textView = textView;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                VTabLayoutInternal.L(tabLayout, textView);
                break;
            default:
                VTabLayoutInternal.M(tabLayout, textView);
                break;
        }
    }
}
