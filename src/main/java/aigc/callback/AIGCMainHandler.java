/*
 * Drives the main activity's first display with three message codes, all acting on fields the
 * activity shares with its callbacks. Message 1 marks the loading time as done and re-sends 2.
 * Message 2 updates the UI only when both isFirstLoad and isRequestPending are set, so whichever
 * of the timer or the data callback finishes last triggers the display. Message 3 updates without
 * that check. After either update, the community entrance is shown if it was waiting.
 */
package aigc.callback;

import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.aigc.AIGCMainActivity;

// Shows the loaded data once both the loading time and the data request are complete
public final class AIGCMainHandler extends Handler {
    public final AIGCMainActivity activity;

    public AIGCMainHandler(AIGCMainActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int i = message.what;
        AIGCMainActivity activity = this.activity;
        // Example: the data arrives first, and message 2 finds isFirstLoad false and does nothing;
        // later, message 1 sets the flag and the re-sent 2 passes.
        if (i == 1) {
            activity.isFirstLoad = true;
            sendEmptyMessage(2);
        } else if (i == 2) {
            StringBuilder sb = new StringBuilder("MESSAGE_REQUESET_DATA_COMPLATE--->>>isLoadingTimeComplate:");
            sb.append(activity.isFirstLoad);
            sb.append("  ;isDataRequestComplate:");
            androidx.profileinstaller.c_2.v(sb, activity.isRequestPending, "AIGCMainActivity");
            if (activity.isFirstLoad && activity.isRequestPending) {
                activity.updateUiAfterDataLoad(activity.dataBean, true, true);
                StringBuilder sb2 = new StringBuilder("isListUiDisplayed is ");
                sb2.append(activity.isListUiDisplayed);
                sb2.append(" isShowAigcEntrance is ");
                sb2.append(activity.isShowAigcEntrance);
                sb2.append("  isEntranceUiWaited is ");
                androidx.profileinstaller.c_2.v(sb2, activity.isEntranceUiWaited, "AIGCMainActivity");
                // The entrance is shown only when it is both enabled and waiting, and in this path
                // only after the list update.
                if (activity.isShowAigcEntrance && activity.isEntranceUiWaited) {
                    activity.showAigcCommunityEntrance();
                }
                // Pending 1 and 2 messages are cleared after a successful update; nothing here
                // resets the two flags, so a 2 sent later would still pass the check.
                removeMessages(2);
                removeMessages(1);
            }
        } else if (i == 3) {
            // Forces the update regardless of the two flags; afterwards only pending 3 messages
            // are removed.
            activity.updateUiAfterDataLoad(activity.dataBean, true, true);
            StringBuilder sb3 = new StringBuilder("isListUiDisplayed is ");
            sb3.append(activity.isListUiDisplayed);
            sb3.append(" isShowAigcEntrance is ");
            sb3.append(activity.isShowAigcEntrance);
            sb3.append("  isEntranceUiWaited is ");
            androidx.profileinstaller.c_2.v(sb3, activity.isEntranceUiWaited, "AIGCMainActivity");
            if (activity.isShowAigcEntrance && activity.isEntranceUiWaited) {
                activity.showAigcCommunityEntrance();
            }
            removeMessages(3);
        }
    }
}
