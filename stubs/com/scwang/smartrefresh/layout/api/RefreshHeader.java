// Stands in for SmartRefreshLayout 1.x's RefreshHeader (a library that no registry serves).
package com.scwang.smartrefresh.layout.api;

import app.refresh.api.RefreshComponent;

/** A view shown above the content while it is pulled down. */
public interface RefreshHeader extends RefreshComponent {
}
