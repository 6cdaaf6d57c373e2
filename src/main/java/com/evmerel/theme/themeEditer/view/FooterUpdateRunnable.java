/*
 * Deferred work that makes a footer controller refresh its bottom buttons when the runnable is
 * finally executed.
 */
package com.evmerel.theme.themeEditer.view;

/**
 * Action 0 runs updateBottomButton; other values do nothing.
 */
public final class FooterUpdateRunnable implements Runnable {
    public final int action;
    public final ThemeEditerFooterController controller;

    /**
     * The controller is held strongly, so an instance that is posted but not yet run keeps it
     * reachable.
     */
    public FooterUpdateRunnable(ThemeEditerFooterController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int action = this.action;
        ThemeEditerFooterController controller = this.controller;
        switch (action) {
            case 0:
                controller.updateBottomButton();
                return;
        }
    }
}
