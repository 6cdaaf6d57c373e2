/*
 * Listener for the other button of the duplicate-resource dialog. It only reports the click, with
 * type 2 and a third argument of 2, and does not continue the CPD flow.
 */
package app.cpd;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.DataGatherManager;

public final class ResourceCpdDialogRetryListener implements DialogInterface.OnClickListener {
  public final IconCheckAssociationCallback holder;

  public ResourceCpdDialogRetryListener(IconCheckAssociationCallback holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // 上报曝光点表状态
    DataGatherManager.getInstance().reportDialogResourceClickExpose(holder.layout.mThemeItem, 2, 2);
  }
}
