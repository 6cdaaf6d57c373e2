package app.refresh.legacy;

/**
 * A refresh header of the legacy refresh layout: the view above the content that is pulled down
 * to refresh.
 */
public interface ReboundHeader extends LegacyRefreshHeader {
}
