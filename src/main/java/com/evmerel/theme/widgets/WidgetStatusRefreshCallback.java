/*
 * Passed to the resource status check task; on success and on error alike it starts the widget
 * status refresh with the list and source given at construction and the VIP component list given
 * to the callback.
 */
package com.evmerel.theme.widgets;

import com.evmerel.theme.common.ResourceStatus;
import com.evmerel.theme.task.GetCheckResourceStatusTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;

import java.util.List;

public final class WidgetStatusRefreshCallback implements GetCheckResourceStatusTask.Callback {

    public final WidgetUtils widgetUtils;

    public final List widgetList;

    public final String source;

    public WidgetStatusRefreshCallback(WidgetUtils widgetUtils, List widgetList, String source) {
        this.widgetUtils = widgetUtils;
        this.widgetList = widgetList;
        this.source = source;
    }

    @Override
    public void getCheckResourceStatus(ResourceStatus status, final List<WidgetInfoInUse> useVipComponentResources) {
        ThemeLog.i("WidgetUtils", "widgetStatusRefresh getCheckResourceStatus : useVipComponentResources : " + useVipComponentResources.toString());
        widgetUtils.startRefreshingWidgetStatus(widgetList, useVipComponentResources, source);
    }

    /**
     * An error in the status check does not stop the refresh; it runs with the same arguments as
     * on success.
     */
    @Override
    public void updateError(ResourceStatus status, final List<WidgetInfoInUse> useVipComponentResources) {
        widgetUtils.startRefreshingWidgetStatus(widgetList, useVipComponentResources, source);
        ThemeLog.i("WidgetUtils", "widgetStatusRefresh  updateError ");
    }
}
