/*
 * Binder response stub tied to one NlpConnection and attached locally under the new response
 * interface descriptor.
 */
package app.nlp;

import ai.nlp.NlpResponseStub;

public final class NlpResponseNewStub extends NlpResponseStub {
    public final NlpConnection connection;

    public NlpResponseNewStub(NlpConnection connection) {
        this.connection = connection;
        attachInterface(this, "com.vivo.aiservice.nlp.INLPResponseNew");
    }

}
