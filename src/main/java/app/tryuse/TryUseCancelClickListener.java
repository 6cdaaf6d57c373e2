package app.tryuse;

import android.view.View;

import com.evmerel.theme.apply.tryuse.TryUseEndState;

/**
 * Passes the cancel button click to TryUseEndState.tryUseEndClick with the held dialog state.
 */
public class TryUseCancelClickListener implements View.OnClickListener{

    public final TryUseEndState dialog;

    public TryUseCancelClickListener(TryUseEndState dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        this.dialog.tryUseEndClick();
    }
}
