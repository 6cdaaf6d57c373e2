/*
 * Single-method callback that receives one ResListUtils.ResListInfo for exposure reporting.
 */
package app.callback;

import com.evmerel.theme.utils.ResListUtils;

public interface ExposeReporter {
    void reportExposeData(ResListUtils.ResListInfo resListInfo);
}
