/*
 * A contract for sending a request object with an extra string, returning an int result.
 */
package app.webbridge2;

public interface RequestSender
{
    int send(Object request, String extra);
}
