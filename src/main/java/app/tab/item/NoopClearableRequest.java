/*
 * A model with nothing to cancel, whose clearRequest does nothing.
 */
package app.tab.item;

import app.request.RequestClearable;

public class NoopClearableRequest implements RequestClearable {
    @Override
    public void clearRequest() {

    }
}
