/*
 * Serves two buttons of TipsJumperActivity: action 0 finishes the activity, and any other value
 * reloads its content.
 */
package welvetia.feedback;

import android.view.View;

import com.vivo.tipshelper.ui.TipsJumperActivity;

public final class TipsJumperClickListener implements View.OnClickListener {
    public final int actionType;
    public final TipsJumperActivity activity;

    public TipsJumperClickListener(TipsJumperActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        TipsJumperActivity tipsJumperActivity = this.activity;
        switch (i) {
            case 0:
                tipsJumperActivity.finish();
                return;
            default:
                // Reloads from the URL the activity currently reports, rather than one stored in
                // this listener.
                tipsJumperActivity.loadContent(tipsJumperActivity.getUrl());
                return;
        }
    }
}
