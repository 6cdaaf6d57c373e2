package layout.responsive;

/**
 * A holder of a view's layout state (the split stack a base view keeps); the split stack adds its
 * own calls in SplitStateController.
 */
public interface LayoutStateListener {
}
