/*
 * Empty EventBus event that QuariTroTask posts for a same-day point red dot.
 */
package com.evmerel.theme.point;

public final class SignInSuccessEvent {

    public SignInSuccessEvent(){}
}
