/*
 * Supplies a layout delegate and initial first and second ranges for each code, and accepts a
 * target device; describeMode labels a device as computer mode or by its type.
 */
package layout.responsive;

import com.vivo.responsivecore.DeviceInfo;

import layout.delegate.LayoutDelegate;

public interface LayoutPriority {
    LayoutDelegate getPriorityConfig(int code);

    float[] getInitialFirstRange(int code);

    float[] getInitialSecondRange(int code);

    boolean setupTargetDevice(DeviceInfo info);

    static String describeMode(DeviceInfo info) {
        return info.isComputerMode ? "ComputeMode" : info.deviceType;
    }
}
