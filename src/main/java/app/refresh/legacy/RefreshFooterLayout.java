package app.refresh.legacy;

/**
 * A refresh footer of the legacy refresh layout: the view below the content that is pulled up to
 * load more.
 */
public interface RefreshFooterLayout extends LegacyRefreshHeader {
}
