package app.webbridge2;

/**
 * A request that could not be sent because the service was not connected: the sender, the
 * request and its type, kept so the send can be made again once the service is connected.
 */
public final class RetryRequest {
    public final RequestSender sender;
    public final Object request;
    public final String type;

    public RetryRequest(RequestSender sender, Object request, String type) {
        this.sender = sender;
        this.request = request;
        this.type = type;
    }
}
