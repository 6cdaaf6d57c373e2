/*
 * Long-click handler that only checks the activity reference is non-null, then returns false so
 * the event is not consumed.
 */
package webview.activity;

import android.view.View;

import com.vivo.webviewsdk.ui.activity.BaseWebActivity;

import java.util.Objects;

public class LongClickListener implements View.OnLongClickListener {
    public final BaseWebActivity activity;

    public LongClickListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(final View v) {
        Objects.requireNonNull(activity);
        return false;
    }
}
