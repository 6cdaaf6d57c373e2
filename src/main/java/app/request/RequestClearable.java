/*
 * Contract with one method, clearRequest, for types that can clear a request they hold.
 */
package app.request;

public interface RequestClearable
{
    void clearRequest();
}
