package app.aiservice;

import daltetra.cv.ipc.CVResponse;

/**
 * The CV service's response binder of one connection: results go to the connection's listeners.
 */
public class CVResponseImpl extends CVResponse.CVResponseStub {
    public final CvConnectionV2 service;

    public CVResponseImpl(CvConnectionV2 service) {
        this.service = service;
    }
}
