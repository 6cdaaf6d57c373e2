/*
 * A runnable whose only job is to call initDisassembleApplyDataFile on whatever thread it is
 * posted to.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.DisassembleApplyUtils;

public final class DisassembleDataInitTask implements Runnable {
    @Override
    public void run() {
        DisassembleApplyUtils.initDisassembleApplyDataFile();
    }
}
