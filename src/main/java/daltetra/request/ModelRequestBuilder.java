/*
 * Builds a `ModelRequest` carrying this builder's text, and attaches the shared
 * `OnlineNmtTranslator` instance as its client.
 */
package daltetra.request;

import nmt.service.OnlineNmtTranslator;
import request.RequestBuilder;

public final class ModelRequestBuilder extends RequestBuilder {
    public String text;

    @Override
    public final request.BaseRequest create() {
        ModelRequest modelRequest = new ModelRequest(this);
        modelRequest.client = OnlineNmtTranslator.getInstance();
        modelRequest.text = this.text;
        return modelRequest;
    }
}
