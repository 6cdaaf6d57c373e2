/*
 * Builds a POST request whose body is the content string, encoded with the charset its media type
 * names. buildRequest2 rejects null content, falls back to plain text when no media type is set,
 * and adds the tag and headers. When useCommonHeaders is set it passes the method, url and headers
 * to HttpsUtils.reportSignature. It then wraps the encoded bytes as the body for url.
 */
package net.rentarex;

import app.net.request.HttpsUtils;
import ai.core.SdkHelper;

import com.vivo.daltetra.exception.IllegalUseException;

import java.nio.charset.Charset;
import java.util.HashMap;

import od.q_2;
import od.t_2;
import od.w_2;
import od.x_2;

public class PostStringBuilder extends RequestBuilder<PostStringBuilder> {

    public PostStringBuilder() {
    }

    @Override
    public w_2 buildRequest2() {
        if (content == null) {
            throw new IllegalUseException("PostStringRequestBuilder content should not be null");
        }
        if (mediaType == null) {
            mediaType = TEXT_MEDIA_TYPE;
        }
        w_2.a_2 requestBuilder = new w_2.a_2();
        if (tag != null) {
            requestBuilder.e(tag);
        }
        // The map is created first so reportSignature always receives one, and whatever that call
        // leaves in the map is attached by the headers step below.
        if (useCommonHeaders) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            HttpsUtils.reportSignature("POST", url, headers);
        }
        if (headers != null) {
            requestBuilder.c(q_2.f(headers));
        }
        SdkHelper.logDebug("MediaType = " + mediaType + ", mContent = " + content);
        t_2 type = mediaType;
        Charset charset = pd.b_2.i;
        if (type != null) {
            try {
                // The value of type.d goes to Charset.forName; a null value or a name that
                // Charset.forName rejects both leave charset null for the fallback below.
                String str = type.d;
                if (str != null) {
                    charset = Charset.forName(str);
                } else {
                    charset = null;
                }
            } catch (IllegalArgumentException e) {
                charset = null;
            }
            // Without a usable charset the default one is used and added to the media type.
            if (charset == null) {
                charset = pd.b_2.i;
                type = t_2.b(type + "; charset=utf-8");
            }
        }
        byte[] bytes = content.getBytes(charset);
        pd.b_2.e(bytes.length, 0, bytes.length);
        x_2 build = new x_2(type, bytes.length, bytes, 0);
        requestBuilder.f(url);
        requestBuilder.d("POST", build);
        return requestBuilder.a();
    }

    /**
     * Overwrites any media type set earlier with JSON, so mediaType must be set after this call to
     * send another type.
     */
    public PostStringBuilder setContent(String content) {
        this.mediaType = JSON_MEDIA_TYPE;
        this.content = content;
        return this;
    }
}
