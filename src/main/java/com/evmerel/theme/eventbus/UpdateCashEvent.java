/*
 * Empty message class with no state; only its type carries meaning.
 */
package com.evmerel.theme.eventbus;

public class UpdateCashEvent {

    public UpdateCashEvent() {

    }
}
