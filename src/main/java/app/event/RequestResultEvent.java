package app.event;

/**
 * Posted on the event bus when a request finishes: which kind of request it was and the result
 * code it got (200 on success).
 */
public final class RequestResultEvent {
    public final int requestType;
    public final int resultCode;

    public RequestResultEvent(int requestType, int resultCode) {
        this.requestType = requestType;
        this.resultCode = resultCode;
    }
}
