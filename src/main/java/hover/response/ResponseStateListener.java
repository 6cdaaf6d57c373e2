/*
 * Listener notified when a response is shown or hidden.
 */
package hover.response;

public interface ResponseStateListener {

    void onResponseHide();

    void onResponseShow();
}
