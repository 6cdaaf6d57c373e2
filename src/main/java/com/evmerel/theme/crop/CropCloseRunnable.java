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
        // Every type closes the activity with false, while the menu close passes true. (The delayed
        // tip hide of type 0 is done by the activity's own lambda.)
        switch (i2) {
            default:
                CropBaseNewActivity.Companion cropCompanion = CropBaseNewActivity.Companion;
                cropBaseNewActivity.closeActivity(false);
                break;
        }
    }
}
