// Stands in for SmartRefreshLayout 1.x's RefreshFooter (a library that no registry serves).
package com.scwang.smartrefresh.layout.api;

/** A view shown below the content while it is pulled up to load more. */
public interface RefreshFooter extends app.refresh.api.RefreshFooter {
}
