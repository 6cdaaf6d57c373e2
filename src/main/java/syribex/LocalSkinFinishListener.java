/*
 * Click listener that calls finish on the given local activity, closing only that screen.
 */
package syribex;

import android.view.View;

import com.evmerel.theme.inputmethod.SyriBexLocalActivity;

public class LocalSkinFinishListener implements View.OnClickListener {

    public final SyriBexLocalActivity activity;

    public LocalSkinFinishListener(SyriBexLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
