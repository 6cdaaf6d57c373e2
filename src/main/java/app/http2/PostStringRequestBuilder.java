/*
 * Builds a POST request whose body is the raw content string. Content must be set, the media type
 * defaults to UTF-8 plain text, and the tag, optional header signing and headers are applied
 * before the body.
 */
package app.http2;

import com.vivo.daltetra.exception.IllegalUseException;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.daltetra.AiLog;
import platform.SupportUtils;

public final class PostStringRequestBuilder extends BaseRequestBuilder {

    public PostStringRequestBuilder() {
    }

    public final Request buildRequest2() {
        if(this.content == null) {
            throw new IllegalUseException("PostStringRequestBuilder content should not be null");
        } else {
            // The default is written back to the field, so it stays for later builds with this
            // builder.
            if(this.mediaType == null) {
                this.mediaType = BaseRequestBuilder.TEXT_PLAIN;
            }

            Request.Builder requestBuilder = new Request.Builder();
            Object tag;
            if((tag = this.tag) != null) {
                requestBuilder.tag(tag);
            }

            // Guarantees a headers map, then passes it with "POST" and the url to
            // sendCloudSignedRequest before it is copied into the request.
            if(this.addCommonParams) {
                if(this.headers == null) {
                    this.headers = new HashMap();
                }

                SupportUtils.sendCloudSignedRequest("POST", this.url, this.headers);
            }

            tag = this.headers;
            if(tag != null) {
                requestBuilder.headers(Headers.of((Map)tag));
            }

            // Writes the whole body text to the debug log.
            AiLog.debug("MediaType = " + this.mediaType + ", mContent = " + this.content);

            // The string is encoded with the media type's charset, UTF-8 for both predefined
            // types.
            RequestBody body = RequestBody.create(this.mediaType, this.content);
            return requestBuilder.url(this.url).post(body).build();
        }
    }
}
