package app.tryuse;

import android.view.View;

import com.evmerel.theme.apply.tryuse.TryUseEndState;

/**
 * Passes the dismiss click to the held state's tryUseEndClick.
 */
public class TryUseDismissClickListener implements View.OnClickListener{

    public final TryUseEndState dialog;

    public TryUseDismissClickListener(TryUseEndState dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.tryUseEndClick();
    }
}
