/*
 * An immutable snapshot of the display state, holding the display, proportion, rotation, width and
 * height, device type, responsive state and computer-mode flag, all set once by the constructor.
 * The one mutable field, hoverState, is not a constructor argument. Callers such as the hover
 * listener and the responsive layout assign it after building the object. Instances are passed to
 * display listeners, the responsive layout and DisplayManager2 when the display or hover mode
 * changes.
 */
package com.vivo.responsivecore;

import android.view.Display;

import app.format.TextHelper;
import hover.HoverState;

import java.util.Objects;

/**
 * 设备基本信息
 */
public final class DeviceInfo {

    public final Display display;
    public final int proportion;
    public final int rotation;
    /**
     * 屏幕宽度
     */
    public final int width;
    /**
     * 屏幕高度
     */
    public final int height;
    public final String deviceType;
    public final int responsiveState;
    /**
     * Null after construction until a caller assigns it; the responsive layout copies its last
     * known value here when the configuration changes.
     */
    public HoverState hoverState;
    public final boolean isComputerMode;

    public DeviceInfo(Display display,
                      int proportion,
                      int rotation,
                      int width,
                      int height,
                      int responsiveState,
                      String deviceType,
                      boolean isComputerMode) {
        this.display = display;
        this.proportion = proportion;
        this.rotation = rotation;
        this.width = width;
        this.height = height;
        this.responsiveState = responsiveState;
        this.deviceType = deviceType;
        this.isComputerMode = isComputerMode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        DeviceInfo that = (DeviceInfo) obj;
        boolean codeSame = true;
        if (this.proportion != that.proportion ||
                this.rotation != that.rotation ||
                this.width != that.width ||
                this.height != that.height) {
            codeSame = false;
        }
        return codeSame && this.deviceType == that.deviceType;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(proportion, rotation, width, height, responsiveState);
    }

    @Override
    public final String toString() {
        // The text lists every field except display, so two infos on different displays can print
        // the same.
        return TextHelper.appendAndBuild(new StringBuilder("DeviceInfo{")
                .append("proportion=").append(proportion)
                .append(", rotation=").append(rotation)
                .append(", width=").append(width)
                .append(", height=").append(height)
                .append(", responsiveState=").append(responsiveState)
                .append(", deviceType=").append(deviceType)
                .append(", hoverState=").append(hoverState)
                .append(",isComputerMode="), isComputerMode, '}');
    }
}
