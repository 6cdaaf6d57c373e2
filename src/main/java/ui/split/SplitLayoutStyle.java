/*
 * Marker interface that adds nothing to the split layout base type.
 */
package ui.split;

public interface SplitLayoutStyle extends SplitLayoutBase {
}
