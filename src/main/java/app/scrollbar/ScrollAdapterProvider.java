/*
 * A container implementing this supplies its own host to ScrollBarBuilder.build.
 */
package app.scrollbar;

public interface ScrollAdapterProvider {
    FastScrollController.ScrollBarHost getScrollHost();
}
