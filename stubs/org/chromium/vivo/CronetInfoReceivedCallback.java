package org.chromium.vivo;

// Stands in for the vendor Cronet's callback of transfer information (bandwidth estimates), which
// the build lacks; nothing delivers such information here.
public interface CronetInfoReceivedCallback {
}
