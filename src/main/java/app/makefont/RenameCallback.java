/*
 * Receives the rename dialog's outcome: confirmed non-empty text, or a cancel.
 */
package app.makefont;

public interface RenameCallback {
    void onTextChanged(String text);

    void onCanceled();
}
