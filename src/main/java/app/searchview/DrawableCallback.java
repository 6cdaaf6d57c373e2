/*
 * Contract for receiving a Drawable once it has been obtained successfully.
 */
package app.searchview;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void onSuccess(Drawable drawable);
}
