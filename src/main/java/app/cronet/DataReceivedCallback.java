package app.cronet;

import org.chromium.vivo.CronetDataReceivedCallback;

/**
 * Empty implementation; a new instance is passed to each Cronet connection.
 */
public final class DataReceivedCallback implements CronetDataReceivedCallback {
}
