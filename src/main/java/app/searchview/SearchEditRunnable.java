/*
 * Deferred task that updates state on the search edit field, with mode selecting which update
 * runs.
 */
package app.searchview;

import com.torviria.widget.search.VSearchEditText;

public final class SearchEditRunnable implements Runnable {
    public final int mode;
    public final VSearchEditText editText;

    public SearchEditRunnable(VSearchEditText editText, int type) {
        this.mode = type;
        this.editText = editText;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Mode 0 is the only mode that calls into the field; any other value just clears C.
            case 0:
                editText.v = true;
                editText.a();
                break;
            default:
                editText.C = false;
        }
    }
}
