/*
 * Decides from device info whether to handle a case, reports whether it is active, and attaches to
 * an Activity.
 */
package hover.response;

import android.app.Activity;

import com.vivo.responsivecore.DeviceInfo;

public interface ResponseHandler {
    /**
     * 子类需实现的场景过滤方法
     *
     * @param deviceInfo 设备信息
     */
    boolean shouldHandle(DeviceInfo deviceInfo);

    boolean isActive();

    void onAttach(Activity activity);
}
