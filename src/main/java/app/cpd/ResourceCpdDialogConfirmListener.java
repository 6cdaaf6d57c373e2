/*
 * Confirm listener for the duplicate-resource dialog. It continues to the unfinished-task dialog
 * or task start, then reports the click with type 2 and a third argument of 1.
 */
package app.cpd;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.DataGatherManager;

public final class ResourceCpdDialogConfirmListener implements DialogInterface.OnClickListener {
  public final IconCheckAssociationCallback holder;

  public ResourceCpdDialogConfirmListener(IconCheckAssociationCallback holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    holder.layout.showUnfinishedTaskDialogOrStart();
    // 上报曝光点表状态
    DataGatherManager.getInstance().reportDialogResourceClickExpose(holder.layout.mThemeItem, 2, 1);
  }
}
