package ui.refresh;

import androidx.annotation.RestrictTo;

/**
 * Footer component that can be switched into a no-more-data state.
 */
public interface RefreshFooter extends RefreshComponent {

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean setNoMoreData(boolean noMoreData);
}
