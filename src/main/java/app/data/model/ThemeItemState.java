/*
 * A mutable load-state record for a theme item: status starts at -1, retryCount at zero and item
 * at null.
 */
package app.data.model;

import com.evmerel.theme.common.ThemeItem;

public class ThemeItemState {
    public boolean loaded = false;
    public long lastUpdateTime = 0;
    public int status = -1;
    public String errorMessage = "";
    public int retryCount = 0;
    public ThemeItem item = null;
    public String message = "";

    public ThemeItemState() {
    }
}
