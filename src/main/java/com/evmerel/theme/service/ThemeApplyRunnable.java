/*
 * Holds a result code and the theme service, and when run passes that code to the service as a
 * true or false apply result.
 */
package com.evmerel.theme.service;

public final class ThemeApplyRunnable implements Runnable {

    // 0 reports a successful apply, any other value a failed one
    public final int resultType;

    public final ThemeGuideService service;

    public ThemeApplyRunnable(ThemeGuideService service, int resultType) {
        this.resultType = resultType;
        this.service = service;
    }

    @Override
    public final void run() {
        // The code is only read here, at run time, so a value of 5 passes false and 0 passes true.
        switch (this.resultType) {
            case 0:
                this.service.onThemeApplyResult(true);
                return;
            default:
                this.service.onThemeApplyResult(false);
                return;
        }
    }
}
