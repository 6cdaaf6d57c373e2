package com.evmerel.theme.widget;

import android.view.View;

/**
 * Index 0 routes clicks to the dialog's all-screens tab and any other index to the
 * current-screen tab, passing the clicked view.
 */
public final class WallpaperApplyClickListener implements View.OnClickListener {
public final int index;
public final WallpaperApplyDialogView dialog;

public WallpaperApplyClickListener(WallpaperApplyDialogView dialog, int index) {
    super();
    this.index = index;
    this.dialog = dialog;
}
@Override
public final void onClick(View v) {
    int index = this.index;
    WallpaperApplyDialogView dialog = this.dialog;
    switch (index) {
        case 0: {
            dialog.selectAllTab(v);
            return;
        }
        default: {
            dialog.selectCurrTab(v);
        }
    }
}
}
