/*
 * Extends the tab library's internal type a and adds nothing.
 */
package app.tabs.bridge;

public final class TabStartOverItem extends com.torviria.widget.tabs.internal.a {
}
