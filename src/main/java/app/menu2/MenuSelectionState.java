/*
 * Mutable selected index (default -1) and widget type (default 2) with a readable toString.
 */
package app.menu2;

public final class MenuSelectionState {
    public int selectedIndex = -1;
    public int widgetType = 2;

    @Override
    public final String toString() {
        return "Current select index is " + this.selectedIndex + ", widget Type is " + this.widgetType;
    }
}
