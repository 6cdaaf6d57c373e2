/*
 * Supplies the popup text for an adapter position; the hosts pass the top visible position.
 */
package app.scrollbar;

public interface SectionTextProvider {
    CharSequence getSectionText(int i);
}
