/*
 * Handles message 101 on the given looper by waiting until the app is in the foreground before
 * showing the task-success snack bar. When a top activity exists and the app is in the foreground,
 * a ShowSnackbarTask runs on that activity's UI thread. Otherwise, another 101 is sent to the
 * receiver's mainHandler five seconds later.
 */
package app.msgbox;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.msgbox.PushMsgReceiver;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * Retries showing the snack bar later while the app is not in the foreground.
 */
public final class MsgReceiverHandler extends Handler {
    public final PushMsgReceiver receiver;
    public MsgReceiverHandler(PushMsgReceiver r, Looper looper) {
        super(looper);
        receiver = r;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 101) {
            // Process not visible.
            ThemeLog.i("PushMsgReceiver", "handleMessage: Process not visible");
            final PushMsgReceiver owner = receiver;
            final Activity topAct = ThemeApp.getInstance().getTopActivity();
            if ((topAct != null) && ThemeUtils.isAppForeground()) {
                topAct.runOnUiThread(new ShowSnackbarTask(this, topAct));
            } else {
                // Try again in 5 seconds.
                final Handler h = owner.mainHandler;
                Message note = Message.obtain();
                note.what = 101;
                // The check repeats every 5000 ms, with no limit on retries, as long as that
                // handler routes 101 back to this class.
                h.sendMessageDelayed(note, 5000L);
            }
        }
    }
}
