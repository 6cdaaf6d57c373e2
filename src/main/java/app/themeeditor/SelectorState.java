/*
 * Plain mutable holder passed to OnStateListener. toString prints state, wallpaperInfo and
 * position but leaves out extra.
 */
package app.themeeditor;

import app.format.TextHelper;

public final class SelectorState {
    public int state;
    public Cloneable wallpaperInfo;
    public int extra;
    public int position;

    @Override
    public String toString() {
        return TextHelper.appendIntChar(new StringBuilder("State{state=").append(this.state).append(", wallpaperInfo=").append(this.wallpaperInfo)
                .append(", position="), this.position, '}');
    }
}
