/*
 * Receives a request to load the given comment page while the list scrolls.
 */
package comment;

public interface LoadMoreListener {
    void onScrollLoadMore(int page);
}
