/*
 * Notified by DeleteCompleteCallbackListener when a font delete ends without a toasted error.
 */
package app.makefont;

public interface FontDeleteCallback {
    void fontDeleteEnd();
}
