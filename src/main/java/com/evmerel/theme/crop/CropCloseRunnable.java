package com.evmerel.theme.crop;

public final class CropCloseRunnable implements Runnable {
    public final int type;
    public final CropBaseNewActivity activity;

    public CropCloseRunnable(CropBaseNewActivity cropBaseNewActivity, int i2) {
        this.type = i2;
        this.activity = cropBaseNewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i2 = this.type;
        CropBaseNewActivity cropBaseNewActivity = this.activity;
        // Type 0 runs the activity's delayed step. Any other value closes it with false, while the
        // menu close passes true.
        switch (i2) {
            case 0:
                CropBaseNewActivity.onDelayedRun(cropBaseNewActivity);
                break;
            default:
                CropCompanion cropCompanion = CropBaseNewActivity.Companion;
                cropBaseNewActivity.closeActivity(false);
                break;
        }
    }
}
