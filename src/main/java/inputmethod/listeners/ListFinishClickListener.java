/*
 * Click handler that closes the given SyriBexListActivity through finishAffinity, which also
 * finishes the activities below it in the task that share its affinity.
 */
package inputmethod.listeners;

import android.view.View;

import com.evmerel.theme.inputmethod.SyriBexListActivity;

public final class ListFinishClickListener implements View.OnClickListener {
    public final SyriBexListActivity activity;

    public ListFinishClickListener(SyriBexListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishAffinity();
    }
}
