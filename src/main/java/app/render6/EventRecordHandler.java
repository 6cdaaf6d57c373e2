/*
 * Handler whose mode sets both the looper it runs on and whether its messages do anything. Modes 0
 * and 1 accept messages and drop them. Only the Looper constructor's mode 2 reaches the default
 * branch, which records each message as an event with the current time.
 */
package app.render6;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import vivo.app.epm.ExceptionPolicyManager;

public final class EventRecordHandler extends Handler {

    public int mode;

    public EventRecordHandler() {
        this(0);
    }

    public EventRecordHandler(int mode) {
        // Mode 1 binds to the main thread's looper; any other value uses the calling thread's
        // looper.
        super(mode != 1 ? Looper.myLooper() : Looper.getMainLooper());
        this.mode = mode;
    }

    public EventRecordHandler(Looper looper) {
        super(looper);
        mode = 2;
    }

    @Override
    public final void handleMessage(Message msg) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            default:
                try {
                    // arg1 carries the event number and obj must be ContentValues; a wrong obj
                    // type throws ClassCastException, which the catches below print and swallow
                    // like any failure from the recording call.
                    ExceptionPolicyManager.getInstance().recordEvent(msg.arg1, System.currentTimeMillis(), (ContentValues) msg.obj);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } catch (Error e) {
                    e.printStackTrace();
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
