/*
 * A callback that receives the refresh host with its previous and new RefreshState; RestrictTo
 * limits the method to library and subclass use.
 */
package app.refresh;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import ui.refresh.RefreshHost;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface OnStateChangedListener {
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull RefreshHost host, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
