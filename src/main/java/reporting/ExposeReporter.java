/*
 * Reports exposure data for a list described by its ResListInfo.
 */
package reporting;

import com.evmerel.theme.utils.ResListUtils;

public interface ExposeReporter {
    void reportExposeData(ResListUtils.ResListInfo resListInfo);
}
