/*
 * Hands a gray-analysis outcome to the UI thread as a Runnable. Mode 0 passes value to onSuccess;
 * any other mode turns value into an error message for onError. Both branches cast callback to
 * MaskTextColorCallback, so that is the only callback type it accepts.
 */
package desktop.mask;

import app.format.TextHelper;

public final class CallbackDispatchTask implements Runnable {
    public final int mode;
    public final GrayValueCallback callback;
    public final int value;

    public CallbackDispatchTask(GrayValueCallback callback, int value, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Delivers the gray value.
                ((MaskTextColorCallback) this.callback).onSuccess(this.value);
                return;
            default:
                // Delivers the error code.
                String msg = TextHelper.concatInt("error code : ", this.value);
                ((MaskTextColorCallback) this.callback).onError(msg);
                return;
        }
    }
}
