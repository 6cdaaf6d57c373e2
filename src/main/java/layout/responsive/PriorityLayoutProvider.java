/*
 * Holds a LayoutPriority configuration, returns a combined layout item for each code, updates a
 * user value by index, and computes a layout delegate for a device and display value.
 */
package layout.responsive;

import com.vivo.responsivecore.DeviceInfo;

import layout.delegate.LayoutDelegate;
import layout.delegate.LayoutItem;

public interface PriorityLayoutProvider {
    void setPriorityLayoutConfig(LayoutPriority priority);

    LayoutPriority getPriorityLayoutConfig();

    LayoutItem getCombinedLayoutPriorities(int code);

    void updatePriorityUserValue(int index);

    LayoutDelegate tryUpdatePriorityWidth(DeviceInfo info, int display);
}
