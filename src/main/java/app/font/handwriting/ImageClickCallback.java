/*
 * Callback that receives the character of a clicked handwriting cell.
 */
package app.font.handwriting;

public interface ImageClickCallback {
    void onImageClick(String character);
}
