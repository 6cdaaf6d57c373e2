/*
 * Supplies a RefreshFooter built for a context and a RefreshHost.
 */
package ui.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

public interface RefreshFactory {

    @NonNull
    RefreshFooter create(@NonNull Context context, @NonNull RefreshHost host);

}
