/*
 * Callback given a context and a RefreshHost to run initialization against.
 */
package ui.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

public interface RefreshInitializer {

    void initialize(@NonNull Context context, @NonNull RefreshHost host);

}
