/*
 * Options read by chain links; its one flag lets an exception from a wrapped apply continue to the
 * next node instead of failing.
 */
package com.evmerel.theme.apply.design;

public class ChainParams {
    private boolean ignoreSingleApplyFail = false; // 单个应用失败是否忽略， 默认为不忽略

    public boolean isIgnoreSingleApplyFail() {
        return ignoreSingleApplyFail;
    }

    public void setIgnoreSingleApplyFail(boolean ignoreSingleApplyFail) {
        this.ignoreSingleApplyFail = ignoreSingleApplyFail;
    }

}
