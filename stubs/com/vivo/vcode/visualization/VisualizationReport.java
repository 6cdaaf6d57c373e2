package com.vivo.vcode.visualization;

// Stands in for com.vivo.vcode.visualization.VisualizationReport of the vendor SDK, which the build lacks.
public class VisualizationReport {
    public void closeQuietly(AutoCloseable p0) {}
    public boolean isLogSensitiveTestMode() { return false; }
    /** The body that doRequest posts; each report builds its own. */
    public byte[] getPostData() throws java.io.UnsupportedEncodingException { return null; }
    /** Posts the report; the upload service is absent here, so nothing is sent. */
    public void doRequest() {}
}
