/*
 * Response checker for split layouts that reads and updates the split and drag proportions and is
 * configured from a split config.
 */
package ui.split;

import com.vivo.responsivecore.DeviceInfo;
import com.vivo.rxui.view.splitview.impl.SplitConfig;

import hover.response.ResponseChecker;

public interface SplitLayoutStrategy extends ResponseChecker {
    float getDragProportion();
    void updateSplitProportion(float newProportion);
    ResponseChecker initByStrategyParams(SplitConfig config);
    float getSplitProportion(DeviceInfo deviceInfo);
}
