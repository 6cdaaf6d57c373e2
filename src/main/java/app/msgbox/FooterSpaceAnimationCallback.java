/*
 * When the bottom toolbar animation ends, the activity's bottom spacer is taken out of the list
 * footers and added back, so it becomes the last footer. Nothing happens at animation start.
 */
package app.msgbox;

import android.widget.ListView;
import android.widget.Space;

import com.evmerel.theme.mine.msgbox.MsgBoxActivity;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;

public final class FooterSpaceAnimationCallback implements BottomToolbarUnifiedControlView.AnimationCallBack {
    public final MsgBoxActivity activity;

    public FooterSpaceAnimationCallback(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
        ListView listView = activity.msgListView;
        if (listView != null) {
            Space space = activity.bottomSpace;
            if (space != null) {
                // Removing first keeps the spacer from being added as a footer twice. The whole
                // step is skipped if the list or the spacer is missing.
                listView.removeFooterView(space);
                activity.msgListView.addFooterView(activity.bottomSpace);
            }
        }
    }
}
