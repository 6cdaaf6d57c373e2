/*
 * Supplies five device identifier strings on demand, one getter for each kind.
 */
package com.vivo.galvezo.listener;

public interface IPointIdentifierCallback {
    String getImei();

    String getEmmcid();

    String getAaid();

    String getVaid();

    String getOaid();
}
