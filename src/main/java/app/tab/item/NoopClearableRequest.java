package app.tab.item;

import app.callback2.ClearableRequest;

/**
 * Has no request to cancel, so clearRequest does nothing.
 */
public class NoopClearableRequest implements ClearableRequest {
    @Override
    public void clearRequest() {

    }
}
