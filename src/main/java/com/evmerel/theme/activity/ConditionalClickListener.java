/*
 * Adapts a Runnable to ClickCallback, running it only when the boolean argument is true; the int
 * state is ignored.
 */
package com.evmerel.theme.activity;

import com.evmerel.theme.utils.ClickCallback;

/**
 * 条件点击监听器
 * <p>根据传入的boolean值决定是否执行点击操作</p>
 */
public final class ConditionalClickListener implements ClickCallback {
    public final Runnable action;

    public ConditionalClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(int state, boolean shouldExecute) {
        if (shouldExecute) {
            action.run();
        }
    }
}
