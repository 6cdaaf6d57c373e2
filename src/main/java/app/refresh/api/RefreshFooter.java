package app.refresh.api;

/**
 * A refresh component that also accepts a flag through setNoMoreData.
 */
public interface RefreshFooter extends RefreshComponent {
    boolean setNoMoreData(boolean hasMore);
}
