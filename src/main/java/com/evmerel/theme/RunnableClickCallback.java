/*
 * Adapts a Runnable to ClickCallback: the runnable runs only on the positive button, the which
 * index is ignored, and other buttons do nothing.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.ClickCallback;

public final class RunnableClickCallback implements ClickCallback {
    public final Runnable action;
    public RunnableClickCallback(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(int which, boolean isPositiveButton) {
        if (isPositiveButton) {
            action.run();
        }
    }
}
