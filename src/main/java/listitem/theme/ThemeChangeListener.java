/*
 * Both hooks default to empty bodies, so implementers override only the ones they need.
 */
package listitem.theme;

public interface ThemeChangeListener {
    default void onDayMode() {
    }

    default void onNightMode() {
    }
}
