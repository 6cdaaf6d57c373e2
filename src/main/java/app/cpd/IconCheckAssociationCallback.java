/*
 * Receives the result of checking whether an icon resource is tied to one the user already has. If
 * the result asks for a dialog, it shows a duplicate-resource hint on the top activity, reports
 * the exposure and stores the current time under a key derived from the theme item. Otherwise, and
 * on error, it goes straight to showUnfinishedTaskDialogOrStart.
 */
package app.cpd;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.IconCheckAssociation;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class IconCheckAssociationCallback implements GetIconCheckAssociationVerificationTask.Callback {
  public final PayResCpdLayout layout;

  public IconCheckAssociationCallback(PayResCpdLayout layout) {
    this.layout = layout;
  }

  @Override
  public void getCheckResourceStatus(IconCheckAssociation iconCheckAssociation) {
    if (iconCheckAssociation != null && iconCheckAssociation.isShowDialog()) {
      // Both listeners get this callback so they can reach the layout. Only the confirm listener
      // continues the task flow.
      DialogUtils.showDuplicateResourceHint(ThemeApp.getInstance().getTopActivity(),
          iconCheckAssociation.getRelationResName(), R.string.resources_acquired_get_data,  R.string.receive,
          new ResourceCpdDialogConfirmListener(this), new ResourceCpdDialogRetryListener(this));
      // 上报曝光点表状态
      DataGatherManager.getInstance().reportDialogResourceAcquisitionExpose(layout.mThemeItem, 2);
      // 保存重复购买的埋点key的值
      MmkvUtils.putLongValue(ThemeUtils.getIconsRepeatPurchasesEncryptionKey(layout.mThemeItem), System.currentTimeMillis());
    } else {
      layout.showUnfinishedTaskDialogOrStart();
    }
  }

  @Override
  public void updateError() {
    // An error is treated the same as a result that needs no dialog, so the task flow still
    // continues.
    layout.showUnfinishedTaskDialogOrStart();
  }
}
