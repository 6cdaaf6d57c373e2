package org.chromium.vivo;

/**
 * Stands in for the vendor Cronet build's data-received callback. The app's implementations are
 * empty, so it declares nothing.
 */
public interface CronetDataReceivedCallback {
}
