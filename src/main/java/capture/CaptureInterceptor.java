/*
 * Interceptor that lets the chain produce a response first. While capture is on, it swaps in a
 * CaptureResponseBody so that reading the body goes through CountingSource and feeds download
 * reporting. The request id is read from the listener's captureJson and travels with the wrapper.
 */
package capture;

import java.io.IOException;

import org.json.JSONObject;

import t7.a0_2;
import t7.t_2;
import t7.v;
import t7.x_2;
import x7.f_2;

public class CaptureInterceptor implements t_2 {

    public final CaptureEventListener eventListenerFactory;
    public final v requestConfig;
    public final t7.e httpCall;

    public CaptureInterceptor(v requestConfig, CaptureEventListener eventListenerFactory, t7.e call) {
        this.requestConfig = requestConfig;
        this.eventListenerFactory = eventListenerFactory;
        this.httpCall = call;
    }

    @Override
    public a0_2 intercept(t_2.a_2 chain) throws IOException {
        x_2 userRequest = ((f_2) chain).f;
        f_2 realInterceptorChain = (f_2) chain;
        // The chain proceeds before any capture check, so the response is produced the same way
        // whether or not capture applies.
        a0_2 originalResponse = realInterceptorChain.a(realInterceptorChain.f);
        JSONObject captureJson = eventListenerFactory.captureDataManager.captureJson;
        // Wrapping needs every condition to hold. r.c() only has to differ from 0, so a value of
        // -1 is still wrapped while 0 is not.
        if (userRequest != null && eventListenerFactory.capturing && originalResponse != null && originalResponse.r != null && originalResponse.r.c() != 0L && null != captureJson && captureJson.has("request_id")) {
            try {
                String requestId = captureJson.getString("request_id");
                a0_2.a_2 responseBuilder = new a0_2.a_2(originalResponse);
                responseBuilder.g = new CaptureResponseBody(requestConfig, httpCall, requestId, userRequest, originalResponse, this.eventListenerFactory);
                originalResponse = responseBuilder.a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return originalResponse;
    }
}
