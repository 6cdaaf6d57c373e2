/*
 * Binder response stub for the AiServiceConnection path; it keeps that listener and attaches
 * itself under its response interface descriptor.
 */
package app.nlp;

import daltetra.remote.AiServiceConnection;

public final class NlpResponseStub extends nlp.remote.NlpResponseStub {
    public final AiServiceConnection listener;

    public NlpResponseStub(AiServiceConnection listener) {
        this.listener = listener;
        this.attachInterface(this, "com.vivo.aiengine.remote.nlp.INLPResponse");
    }

}
