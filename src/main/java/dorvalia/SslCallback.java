/*
 * Callback with one method for coded events with messages and one for data payloads.
 */
package dorvalia;

public interface SslCallback
{
    void onEvent(final int code, final String message);
    
    void onData(final Object data);
}
