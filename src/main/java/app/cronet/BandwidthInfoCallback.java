/*
 * Empty CronetInfoReceivedCallback that CronetBandwidthHelper registers with the bandwidth
 * evaluator.
 */
package app.cronet;

import org.chromium.vivo.CronetInfoReceivedCallback;

public final class BandwidthInfoCallback implements CronetInfoReceivedCallback {

}
