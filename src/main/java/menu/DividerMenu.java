package menu;

import android.view.Menu;

/**
 * This interface allows menu divider to be adjusted
 */
public interface DividerMenu extends Menu {

    /**
     * Redeclared without a body, so every implementer must define it.
     */
    @Override
    void setGroupDividerEnabled(boolean isEnabled);
}
