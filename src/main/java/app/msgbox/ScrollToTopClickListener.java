/*
 * Click handler that returns the message list to its top through ResListUtils.scrollToTop. It
 * keeps no state beyond the activity.
 */
package app.msgbox;

import android.view.View;

import com.evmerel.theme.mine.msgbox.MsgBoxActivity;
import com.evmerel.theme.utils.ResListUtils;

public final class ScrollToTopClickListener implements View.OnClickListener {
    public final MsgBoxActivity activity;

    public ScrollToTopClickListener(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ResListUtils.scrollToTop(activity.msgListView);
    }
}
