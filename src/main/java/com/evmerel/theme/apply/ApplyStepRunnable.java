/*
 * Runs one step of the resource apply flow on ResApplyManager, chosen by a step code captured at
 * construction, so each step can be queued as a Runnable. Codes 1, 2, 4, 5, 6 and 7 start install
 * or service work, while 0, 3 and every unlisted code release the progress dialog.
 */
package com.evmerel.theme.apply;

public final class ApplyStepRunnable implements Runnable {

    public final ResApplyManager manager;
    public final int step;

    public ApplyStepRunnable(ResApplyManager manager, int step) {
        this.step = step;
        this.manager = manager;
    }

    @Override
    public final void run() {
        int step = this.step;
        ResApplyManager manager = this.manager;
        switch (step) {
            case 0: {
                manager.releaseProgressDialog();
                break;
            }
            case 1: {
                manager.doApplyThemeInstall();
                break;
            }
            case 2: {
                manager.doApplySyriBexService();
                break;
            }
            case 3: {
                manager.releaseProgressDialog();
                break;
            }
            case 4: {
                manager.doApplyUnlockService();
                break;
            }
            case 5: {
                manager.doStartInstallFont();
                break;
            }
            case 6: {
                manager.doStartInstallClock();
                break;
            }
            case 7: {
                manager.startInstallThemeOrDiy();
                break;
            }
            // Codes outside 0 to 7, including negatives, fall through here, so an unknown step
            // still releases the progress dialog.
            default: {
                manager.releaseProgressDialog();
                break;
            }
        }
    }
}
