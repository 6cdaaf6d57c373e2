/*
 * Main-thread outcome of a font-name check, with the error code and a tip resource id on failure.
 */
package app.font.handwriting;

public interface NameCheckCallback {
    void onNameInvalid(String errcode, int tipResId);

    void onNameValid();
}
