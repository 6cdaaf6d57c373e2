/*
 * A refresh component whose setNoMoreData is restricted to library and subclass callers.
 */
package ui.refresh;

import androidx.annotation.RestrictTo;

import app.refresh.api.RefreshComponent;

public interface RefreshFooter extends RefreshComponent {

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean setNoMoreData(boolean noMoreData);
}
