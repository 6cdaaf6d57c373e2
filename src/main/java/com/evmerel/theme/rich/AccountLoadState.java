/*
 * Six load states with INIT first; the enum holds no fields or behavior beyond its constants.
 */
package com.evmerel.theme.rich;

public enum AccountLoadState {
    INIT,
    TRYUSE_LOAD,
    PURCHASE_LOAD,
    COLLECT_LOAD,
    CPD_RECEIVE,
    LOAD_CASH;
}
