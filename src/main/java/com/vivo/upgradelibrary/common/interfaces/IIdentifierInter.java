/*
 * Supplies identifier strings to callers, plus a boolean flag about Gaid being limited.
 */
package com.vivo.upgradelibrary.common.interfaces;

public interface IIdentifierInter {
    String getImei();

    boolean getGaidLimited();

    String getGaid();

    String getOaid();

    String getVaid();

    String getAaid();

    String getGuid();
}
