/*
 * TextWatcher that, on every text change, casts its target to VTabItemStartOverImpl and calls
 * updateTextMetrics. The before and after callbacks do nothing.
 */
package app.searchview;

import android.text.Editable;
import android.text.TextWatcher;

import com.torviria.widget.tabs.VTabItemStartOverImpl;

/**
 * Text watcher of a tab item (type 2, the only type created): a changed title is measured again.
 */
public final class TextChangeWatcher implements TextWatcher {
    private final Object target;
    private final int type;

    public TextChangeWatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Object target = this.target;
        // The cast runs on every change, so the target must be a VTabItemStartOverImpl or the
        // first edit throws ClassCastException.
        VTabItemStartOverImpl vTabItem = (VTabItemStartOverImpl) target;
        vTabItem.updateTextMetrics();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
