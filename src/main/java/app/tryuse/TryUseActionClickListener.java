/*
 * Click listener that forwards every click to the static TryUseEndState.buyVipClick with the
 * dialog state captured at construction; the clicked view is ignored.
 */
package app.tryuse;

import android.view.View;

import com.evmerel.theme.tryuse.TryUseEndState;

public class TryUseActionClickListener implements View.OnClickListener{

    public final TryUseEndState dialog;

    public TryUseActionClickListener(TryUseEndState dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TryUseEndState.buyVipClick(this.dialog);
    }
}
