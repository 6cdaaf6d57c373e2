/*
 * Receives the result of the icon-association check and decides whether payment may start at once.
 * When the result asks for it, a duplicate-resource hint dialog is shown, and its buttons are
 * handled by the confirm and cancel listeners, both of which reach back to this object's window.
 * Otherwise payment starts immediately and the purchase popup is hidden.
 */
package app.purchase.popup;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.IconCheckAssociation;
import com.evmerel.theme.external.ability.R;
import com.evmerel.theme.pay.purchase.PurchasePopUpWindow;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.service.VipPurchaseCallback;

public final class IconAssociationCheckCallback
  implements GetIconCheckAssociationVerificationTask.Callback
{
  public final PurchasePopUpWindow window;
  
  public IconAssociationCheckCallback(PurchasePopUpWindow paramPurchasePopUpWindow)
  {
    this.window = paramPurchasePopUpWindow;
  }
  
  @Override
  public final void getCheckResourceStatus(IconCheckAssociation paramIconCheckAssociation)
  {
    PurchasePopUpWindow localWindow = this.window;
    // A null result is treated like one that needs no dialog, so payment still proceeds.
    if ((paramIconCheckAssociation != null) && (paramIconCheckAssociation.isShowDialog()))
    {
      DialogUtils.showDuplicateResourceHint(localWindow.context, paramIconCheckAssociation.getRelationResName(), R.string.resources_acquired_buy_data, R.string.buy_popup_title, new IconAssociationConfirmListener(this), new IconAssociationCancelListener(this));
      ThemeLog.i("PurchasePopUpWindow", "icon CheckIconAssociation show dialog");
      VivoDataReporter.getInstance().reportDialogResourceAcquisitionExpose(localWindow.themeItem, 1);
      // Stores the time the hint was shown under a key derived from the theme item.
      MmkvUtils.putLongValue(ThemeUtils.getIconsRepeatPurchasesEncryptionKey(localWindow.themeItem), System.currentTimeMillis());
    }
    else
    {
      ThemeLog.i("PurchasePopUpWindow", "icon CheckIconAssociation don't show dialog, start pay");
      // Same pay-then-hide sequence that the confirm listener runs after the user accepts the
      // dialog.
      localWindow.payNow();
      VipPurchaseCallback localVipPurchaseCallback = localWindow.payCallback;
      if (localVipPurchaseCallback != null) {
        localVipPurchaseCallback.hidePurchasePopup();
      }
    }
  }
  
  @Override
  public final void updateError() {}
}
