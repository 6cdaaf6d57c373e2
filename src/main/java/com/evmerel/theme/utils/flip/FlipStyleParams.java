/*
 * Plain holder for two long values, createAt and editAt; @Keep stops shrinking tools from removing
 * or renaming it, so reflective serializers still find its members.
 */
package com.evmerel.theme.utils.flip;

import androidx.annotation.Keep;

@Keep
public class FlipStyleParams {
    private long mCreateAt;
    private long mEditAt;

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
