package app.callback2;

/**
 * Implemented by objects whose current request can be cleared on demand.
 */
public interface ClearableRequest {
    public void clearRequest();
}
