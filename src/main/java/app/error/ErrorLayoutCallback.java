/*
 * Lets other code ask the implementer to show its error view.
 */
package app.error;

public interface ErrorLayoutCallback {

    /**
     * 展示错误类视图
     */
    void showErrorLayout();
}
