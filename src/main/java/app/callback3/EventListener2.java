/*
 * Callback contract that receives a CallbackWrapper for each delivered event.
 */
package app.callback3;

import request.CallbackWrapper;

public interface EventListener2 {
    void onEvent(CallbackWrapper wrapper);
}
