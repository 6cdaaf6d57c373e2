/*
 * Retry-button listener that behaves like the action listener: every click calls
 * TryUseEndState.buyVipClick on the held dialog state.
 */
package app.tryuse;

import android.view.View;

import com.evmerel.theme.tryuse.TryUseEndState;

public class TryUseActionRetryClickListener implements View.OnClickListener{

    public final TryUseEndState dialog;

    public TryUseActionRetryClickListener(TryUseEndState dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TryUseEndState.buyVipClick(this.dialog);
    }
}
