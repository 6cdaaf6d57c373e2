/*
 * Lets a page learn that a chosen font name passed its check.
 */
package app.font.handwriting;

public interface NameValidCallback {
    void onNameValid();
}
