/*
 * Callback interface that receives a result delivered as an Android Bundle.
 */
package app.callback;

import android.os.Bundle;

public interface BundleCallback {
    void onResult(Bundle result);
}
