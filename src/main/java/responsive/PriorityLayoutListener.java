package responsive;

/**
 * Marks a holder whose panes are sized from a priority layout config.
 */
public interface PriorityLayoutListener {
}
