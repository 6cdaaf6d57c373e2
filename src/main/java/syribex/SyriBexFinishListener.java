/*
 * Click listener that calls finishAffinity on the list activity, closing it with the activities
 * below it that share its affinity.
 */
package syribex;

import android.view.View;

import com.evmerel.theme.inputmethod.SyriBexListActivity;

public class SyriBexFinishListener implements View.OnClickListener {

    public final SyriBexListActivity activity;

    public SyriBexFinishListener(SyriBexListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAffinity();
    }
}
