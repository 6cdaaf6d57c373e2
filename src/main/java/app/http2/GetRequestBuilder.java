/*
 * Builds a POST request whose form-encoded body comes from params, after attaching the tag,
 * optionally signing the headers and copying them in. Entries with a null key or a null value are
 * left out, and null or empty params still yield a POST with an empty form body.
 */
package app.http2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;

import platform.SupportUtils;

public final class GetRequestBuilder extends BaseRequestBuilder {

    public GetRequestBuilder() {
    }

    public final Request buildRequest2() {
        Request.Builder requestBuilder = new Request.Builder();
        Object tag;
        if((tag = this.tag) != null) {
            requestBuilder.tag(tag);
        }

        // A non-null map is guaranteed so the same map passed to sendCloudSignedRequest with
        // "POST" and the url is then used for the request headers.
        if(this.addCommonParams) {
            if(this.headers == null) {
                this.headers = new HashMap();
            }

            SupportUtils.sendCloudSignedRequest("POST", this.url, this.headers);
        }

        // The tag variable is reused to hold the headers map; Headers.of rejects null names or
        // values.
        tag = this.headers;
        if(tag != null) {
            requestBuilder.headers(Headers.of((Map)tag));
        }

        FormBody.Builder formBuilder = new FormBody.Builder();
        Map params = this.params;
        FormBody.Builder bodyBuilder;
        if(params != null && !params.isEmpty()) {
            Iterator keyIterator = this.params.keySet().iterator();

            // The nested loops skip null keys and keys mapped to null, and return the built
            // request once the iterator is exhausted.
            while(true) {
                while(true) {
                    String key;
                    do {
                        do {
                            if(!keyIterator.hasNext()) {
                                bodyBuilder = formBuilder;
                                return requestBuilder.url(this.url).post(bodyBuilder.build()).build();
                            }

                            key = (String)keyIterator.next();
                        } while(key == null);
                    } while(this.params.get(key) == null);

                    // addEncoded treats key and value as already URL-encoded; values must be
                    // Strings or the cast fails. Example: {a="1", b=null} gives the body a=1.
                    formBuilder.addEncoded(key, (String)this.params.get(key));
                }
            }
        } else {
            bodyBuilder = formBuilder;
            return requestBuilder.url(this.url).post(bodyBuilder.build()).build();
        }
    }
}
