package app.tryuse;

import android.view.View;

import com.evmerel.theme.apply.tryuse.TryUseEndState;

/**
 * Retry variant of the cancel button; it also goes to tryUseEndClick, the same as the first
 * attempt.
 */
public class TryUseCancelRetryClickListener implements View.OnClickListener{

    public final TryUseEndState dialog;

    public TryUseCancelRetryClickListener(TryUseEndState dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        this.dialog.tryUseEndClick();
    }
}
