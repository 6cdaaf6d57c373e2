/*
 * Callbacks to bind a hover view with device info and to report when it shows or hides.
 */
package hover.response;

import android.view.View;

import com.vivo.responsivecore.DeviceInfo;

/**
 * 统一的 HoverViewHandler 接口
 */
public interface HoverViewHandler {

    void bindView(View hoverView, DeviceInfo deviceInfo);

    void onViewShown(View hoverView);

    void onViewHidden(View hoverView);
}
