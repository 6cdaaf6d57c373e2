package dl;

import android.view.View;

/**
 * A layout that can be moved by fraction-based animators; getView gives the view they move.
 */
public interface FractionView {
    View getView();
}
