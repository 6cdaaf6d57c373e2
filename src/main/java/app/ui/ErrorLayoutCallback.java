/*
 * Callback interface asking the implementer to show its error layout.
 */
package app.ui;

public interface ErrorLayoutCallback {
    void showErrorLayout();
}
