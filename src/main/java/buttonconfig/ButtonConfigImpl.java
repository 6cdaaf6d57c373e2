package buttonconfig;

import android.view.View;

import com.torviria.widget.sheet.ButtonConfig;

/**
 * A sheet button's settings: the layout that holds the button.
 */
public class ButtonConfigImpl implements ButtonConfig {
    public View buttonLayout;
}
