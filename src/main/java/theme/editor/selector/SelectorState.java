/*
 * Carries one listener event: a state code, the item it concerns and that item's list position.
 */
package theme.editor.selector;

import app.format.TextHelper;
import com.evmerel.theme.common.ThemeItem;

public final class SelectorState {
    public int position;
    public ThemeItem item;
    public int state;

    /**
     * Produces State{state=2, ThemeItem=..., position=4}, where TextHelper.appendIntChar adds the
     * position and the closing brace.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("State{state=");
        sb.append(this.state);
        sb.append(", ThemeItem=");
        sb.append(this.item);
        sb.append(", position=");
        return TextHelper.appendIntChar(sb, this.position, '}');
    }
}
