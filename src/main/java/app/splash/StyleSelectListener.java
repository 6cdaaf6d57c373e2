/*
 * Callback that receives the adapter's current list of selected style positions.
 */
package app.splash;

import java.util.List;

public interface StyleSelectListener {
    void onItemClick(List<Integer> selectedPositions);
}
