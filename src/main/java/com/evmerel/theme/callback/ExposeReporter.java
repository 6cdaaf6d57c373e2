/*
 * Declares one callback method that hands a ResListUtils.ResListInfo to its implementer for
 * reporting.
 */
package com.evmerel.theme.callback;

import com.evmerel.theme.utils.ResListUtils;

public interface ExposeReporter {
    void reportExposeData(ResListUtils.ResListInfo resListInfo);
}
