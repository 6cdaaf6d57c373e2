/*
 * Runnable that has the preview's ResApplyManager release its progress dialog, reading the field
 * at run time and doing nothing while it is null.
 */
package com.evmerel.theme;

import com.evmerel.theme.apply.ResApplyManager;

/**
 * Releases the progress dialog of the preview's apply manager.
 */
public final class ProgressDialogReleaseTask implements Runnable {
  public final ImmersionResBasePreview preview;

  public ProgressDialogReleaseTask(ImmersionResBasePreview preview) {
    this.preview = preview;
  }

  @Override
  public void run() {
    ResApplyManager mgr = preview.resApplyManager;
    if (mgr != null) {
      mgr.releaseProgressDialog();
    }
  }
}
