/*
 * Holds one set of layout attributes for a view, plus a ResponsiveState filter, and decides
 * whether that filter matches the current DeviceInfo. isResponsiveState checks status bits, then
 * device-type bits, OS bits, the model, and finally the height and width ranges, and it stops at
 * the first mismatch. toString prints only attributes that differ from their unset values.
 * RxuiAttrs fills these fields from layout XML.
 */
package ui.responsive;

import android.text.TextUtils;

import app.lorrabex.RxuiLog;

import com.vivo.responsivecore.DeviceInfo;


import app.responsive2.ResponsiveState;

public final class ResponseAttrs {
    /**
     * Default state built from four zeros; isResponsiveState returns false whenever the state
     * reports itself as not set.
     */
    public ResponsiveState responsiveState = new ResponsiveState(0, 0, 0, 0);
    public int minWidth;
    public int minHeight;
    /**
     * -3 marks unset, as RxuiAttrs reads it; -1 and -2 are the match_parent and wrap_content
     * values produced when parsing.
     */
    public int layoutWidth;
    public int layoutHeight;
    public float layoutWeight;
    public int layoutMargin;
    public int layoutMarginTop;
    public int layoutMarginBottom;
    public int layoutMarginStart;
    public int layoutMarginEnd;
    public int padding;
    public int paddingTop;
    public int paddingBottom;
    public int paddingStart;
    public int paddingEnd;
    public int background;
    public int textColor;
    public int textSize;
    public int numColumns;
    public int hoverContent;
    public int hoverController;
    public boolean hoverAbAsync;
    public boolean hoverAbSynchronized;
    public int appearAnim;
    public int disappearAnim;
    /**
     * RxuiAttrs writes -1 here when no orientation is given; toString prints values of 0 and up.
     */
    public int orientation;
    public int flags = 0;
    public int prevWidth = -1;
    public int prevHeight = -1;

    /**
     * True only when the state is set and every filter it holds accepts the device; a filter whose
     * value is 0 or less is skipped instead of failing.
     */
    public final boolean isResponsiveState(DeviceInfo deviceInfo) {
        ResponsiveState responsiveState = this.responsiveState;
        if (responsiveState.isSet()) {
            int status = responsiveState.status;
            if (status > 0) {
                int currentStatus = deviceInfo.responsiveState;
                // The state's status bits must cover every bit of the current status. For example,
                // support 6 with current 2 gives 2, a match, while support 4 with current 2 gives
                // 0 and is rejected. A current status of 0 always passes.
                int supportedStatus = status & currentStatus;
                if (RxuiLog.debugEnabled) {
                    RxuiLog.logDebugIfEnabled("ResponsiveState", "isResponsiveStatus now : " + currentStatus + " , support : " + this.responsiveState.status + " , ret : " + supportedStatus);
                }
                if (supportedStatus != currentStatus) {
                    return false;
                }
            }
            int device = responsiveState.device;
            if (device > 0) {
                String deviceType = deviceInfo.deviceType;
                // An empty or null device type skips the whole device check.
                if (!TextUtils.isEmpty(deviceType)) {
                    // Bit flag of the current device type
                    int deviceFlag;
                    switch (deviceType) {
                        case "tablet":
                            deviceFlag = 2;
                            break;
                        case "foldable":
                            deviceFlag = 4;
                            break;
                        case "foldable_unfold":
                            deviceFlag = 8;
                            break;
                        // Any type not listed above maps to bit 1.
                        default:
                            deviceFlag = 1;
                            break;
                    }
                    // For example, device 6 on a foldable (flag 4) gives 4, a match; device 2
                    // gives 0 and is rejected.
                    int supportedDevice = responsiveState.device & deviceFlag;
                    if (RxuiLog.debugEnabled) {
                        RxuiLog.logDebugIfEnabled("ResponsiveState", "isDeviceTypeResponse now : " + deviceFlag + " , support : " + this.responsiveState.device + " , ret : " + supportedDevice);
                    }
                    if (supportedDevice != deviceFlag) {
                        return false;
                    }
                }
            }
            int os = responsiveState.os;
            if (os > 0) {
                // The OS is always taken as bit 2, so only an os mask that includes bit 2 passes:
                // os 3 passes and os 1 fails.
                int supportedOs = os & 2;
                if (RxuiLog.debugEnabled) {
                    RxuiLog.logDebugIfEnabled("ResponsiveState", "isResponsiveOs now : 2 , support : " + this.responsiveState.os + " , ret : " + supportedOs);
                }
                if (supportedOs != 2) {
                    return false;
                }
            }
            // DeviceInfo carries no model here, so the device counts as a normal model (1). A
            // mismatch makes the method return false.
            if (responsiveState.isModelSupported(1)) {
                int minHeight = responsiveState.minHeight;
                if (minHeight > 0 || responsiveState.maxHeight > 0) {
                    int height = deviceInfo.height;
                    // A device height of 0 or less skips the height check instead of failing it;
                    // the width check below does the same.
                    if (height > 0) {
                        // Bounds are inclusive. With min 600 and max 900, heights 600 and 900 pass
                        // while 599 and 901 fail; a bound of 0 disables that side.
                        boolean aboveMinHeight = !(minHeight > 0 && height < minHeight);
                        int maxHeight = responsiveState.maxHeight;
                        if (maxHeight > 0 && height > maxHeight || !aboveMinHeight) {
                            return false;
                        }
                    }
                }
                int minWidth = responsiveState.minWidth;
                if (minWidth > 0 || responsiveState.maxWidth > 0) {
                    int width = deviceInfo.width;
                    if (width > 0) {
                        boolean aboveMinWidth = !(minWidth > 0 && width < minWidth);
                        int maxWidth = responsiveState.maxWidth;
                        if (maxWidth > 0 && width > maxWidth || !aboveMinWidth) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
        // Reached when the state is not set or the model check fails.
        return false;
    }

    /**
     * Replaces the whole state object, and logs it only when it is set and debug logging is on.
     */
    public final void setResponsiveState(ResponsiveState state) {
        this.responsiveState = state;
        if (state.isSet() && RxuiLog.debugEnabled) {
            RxuiLog.logDebugIfEnabled("ResponseAttrs", "setResponsiveState : " + state.toString());
        }
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{");
        ResponsiveState state = this.responsiveState;
        // Each field is appended only when it differs from its unset value.
        if (state != null && state.isSet()) {
            stringBuffer.append("responsiveState=" + this.responsiveState.toString());
        }
        if (this.numColumns > 0) {
            stringBuffer.append("numColumns=" + this.numColumns);
        }
        // -3 is the unset marker for layout sizes; the other numeric fields count as unset at 0 or
        // less.
        if (this.layoutWidth != -3) {
            stringBuffer.append(", layoutWidth=" + this.layoutWidth);
        }
        if (this.layoutHeight != -3) {
            stringBuffer.append(", layoutHeight=" + this.layoutHeight);
        }
        if (this.layoutWeight > 0.0f) {
            stringBuffer.append(", layoutWeight=" + this.layoutWeight);
        }
        if (this.minWidth > 0) {
            stringBuffer.append(", minWidth=" + this.minWidth);
        }
        if (this.minHeight > 0) {
            stringBuffer.append(", minHeight=" + this.minHeight);
        }
        if (this.layoutMargin > 0) {
            stringBuffer.append(", layoutMargin=" + this.layoutMargin);
        }
        if (this.layoutMarginTop > 0) {
            stringBuffer.append(", layoutMarginTop=" + this.layoutMarginTop);
        }
        if (this.layoutMarginBottom > 0) {
            stringBuffer.append(", layoutMarginBottom=" + this.layoutMarginBottom);
        }
        if (this.layoutMarginStart > 0) {
            stringBuffer.append(", layoutMarginStart=" + this.layoutMarginStart);
        }
        if (this.layoutMarginEnd > 0) {
            stringBuffer.append(", layoutMarginEnd=" + this.layoutMarginEnd);
        }
        if (this.padding > 0) {
            stringBuffer.append(", padding=" + this.padding);
        }
        if (this.paddingTop > 0) {
            stringBuffer.append(", paddingTop=" + this.paddingTop);
        }
        if (this.paddingBottom > 0) {
            stringBuffer.append(", paddingBottom=" + this.paddingBottom);
        }
        if (this.paddingStart > 0) {
            stringBuffer.append(", paddingStart=" + this.paddingStart);
        }
        if (this.paddingEnd > 0) {
            stringBuffer.append(", paddingEnd=" + this.paddingEnd);
        }
        if (this.background > 0) {
            stringBuffer.append(", background=" + this.background);
        }
        // Orientation uses -1 as unset, so 0 (horizontal) is still printed.
        if (this.orientation >= 0) {
            stringBuffer.append(", orientation=" + this.orientation);
        }
        if (this.appearAnim > 0) {
            stringBuffer.append(", appearAnim=" + this.appearAnim);
        }
        if (this.disappearAnim > 0) {
            stringBuffer.append(", disappearAnim=" + this.disappearAnim);
        }
        if (this.textColor > 0) {
            stringBuffer.append(", textColor=" + this.textColor);
        }
        if (this.textSize > 0) {
            stringBuffer.append(", textSize=" + this.textSize);
        }
        stringBuffer.append("}");
        String result = stringBuffer.toString();
        stringBuffer.setLength(0);
        return result;
    }
}
