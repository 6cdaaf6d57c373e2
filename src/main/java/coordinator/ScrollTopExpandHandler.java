package coordinator;

import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.recyclerview.VRecyclerView;

/**
 * Lets a list expand the app bar of its layout coordinator again when a scroll back to the top
 * comes near the top (see VRecyclerView's scroll handling).
 */
public class ScrollTopExpandHandler implements VRecyclerView.ScrollTopExpandListener {
    public final VCommonLayoutCoordinator layoutCoordinator;

    public ScrollTopExpandHandler(VCommonLayoutCoordinator layoutCoordinator) {
        this.layoutCoordinator = layoutCoordinator;
    }
}
