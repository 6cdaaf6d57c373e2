package coordinator;

import com.torviria.widget.vcoordinatorlayout.resources.OffsetMarker;

/**
 * An offset helper that follows the refresh header's drag offset (see RefreshMultiListener).
 */
public interface ScrollOffsetCoordinator extends OffsetMarker {
    void applyScrollOffset(int offset);
}
