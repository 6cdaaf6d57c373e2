/*
 * Extends TabHoverRectHelper and adds or overrides nothing.
 */
package app.tabindicator;

import com.torviria.widget.tabs.internal.TabHoverRectHelper;

public class TabLayoutIndicator extends TabHoverRectHelper {
}
