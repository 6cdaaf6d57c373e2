/*
 * Callbacks that a web view client forwards for page finish, URL navigation and load errors.
 */
package pay.webbridge;

public interface PageLoadListener {
    void onPageFinished(String url);

    boolean shouldOverrideUrlLoading(String url);

    void onReceivedError();
}
