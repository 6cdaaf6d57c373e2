/*
 * Routes each Handler message to one of two boost managers chosen by the constructor's int: 0
 * sends it to this package's VBoostFrameworkManager, and any other value sends it to the business
 * package's manager.
 */
package com.vivo.videoeditorsdk.boost;

import android.os.Handler;
import android.os.Message;

public final class MessageCallbackRouter implements Handler.Callback {
    public final int handleRadius;

    public MessageCallbackRouter(int radius) {
        this.handleRadius = radius;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Selects which boost manager receives the message
        switch (handleRadius) {
            case 0:
                // Returns false for unknown what codes, so the Handler then falls back to its own
                // handleMessage.
                return VBoostFrameworkManager.dispatchBoostMessage(msg);
            default:
                return com.vivo.videoeditorsdk.business.boost.VBoostFrameworkManager.handleBoostMessage(msg);
        }
    }
}
