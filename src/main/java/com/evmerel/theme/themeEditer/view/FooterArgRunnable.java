/*
 * Runnable that passes one int argument to a static footer controller callback chosen by action: 0
 * calls invokeSingleBottomButtonUpdate, and any other value calls invokeInitView.
 */
package com.evmerel.theme.themeEditer.view;

public final class FooterArgRunnable implements Runnable {
    public final int action;
    public final ThemeEditerFooterController controller;
    public final int arg;

    /**
     * The parameters come as arg then action, the reverse of the field order. Swapping them at a
     * call site would send the argument to the wrong callback.
     */
    public FooterArgRunnable(ThemeEditerFooterController controller, int arg, int action) {
        this.action = action;
        this.controller = controller;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int action = this.action;
        int arg = this.arg;
        ThemeEditerFooterController controller = this.controller;
        switch (action) {
            case 0:
                ThemeEditerFooterController.invokeSingleBottomButtonUpdate(controller, arg);
                return;
            default:
                ThemeEditerFooterController.invokeInitView(controller, arg);
                return;
        }
    }
}
