/*
 * Click handler that finishes only the given SyriBexLocalActivity, leaving the activities beneath
 * it in place.
 */
package inputmethod.listeners;

import android.view.View;

import com.evmerel.theme.inputmethod.SyriBexLocalActivity;

public final class LocalSkinCloseListener implements View.OnClickListener {
    public final SyriBexLocalActivity activity;

    public LocalSkinCloseListener(SyriBexLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
