/*
 * A builder whose timeout defaults to 10000 and is set back to that value when it is zero or
 * negative at build time.
 */
package vision2;

public final class CvRequestBuilder extends RequestBuilder {

    public CvRequestBuilder() {
        timeout = 10000L;
    }

    public CvAsyncRequest build() {
        if (timeout <= 0) {
            timeout = 10000L;
        }
        return new CvAsyncRequest(this);
    }
}
