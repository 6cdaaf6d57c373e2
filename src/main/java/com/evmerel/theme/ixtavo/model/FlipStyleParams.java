/*
 * Mutable holder for two long timestamps, creation time and last edit time, accessed through plain
 * getters and setters; both start at 0.
 */
package com.evmerel.theme.ixtavo.model;

import annotation.AutoRegisterModule;

/**
 * 翻转风格参数
 */
@AutoRegisterModule
public class FlipStyleParams {

    private long mCreateAt;// 创建时间

    private long mEditAt;// 上一次编辑时间

    public long getCreateAt() {
        return mCreateAt;
    }

    public long getEditAt() {
        return mEditAt;
    }

    public void setCreateAt(long createAt) {
        mCreateAt = createAt;
    }

    public void setEditAt(long editAt) {
        mEditAt = editAt;
    }

}
