/*
 * Defines a class whose only member is a callback interface that receives an int display id.
 */
package android.multidisplay;

public class MultiDisplayManager {
    public interface FocusDisplayListener {
        void onFocusDisplayChanged(int displayId);
    }
}
