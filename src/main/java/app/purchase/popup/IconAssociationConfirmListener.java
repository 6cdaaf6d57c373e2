/*
 * Handles the confirm button of the duplicate-icon hint dialog by closing it, starting payment
 * through the owning callback's window, reporting the click and hiding the purchase popup.
 */
package app.purchase.popup;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.utils.ThemeLog;

public final class IconAssociationConfirmListener
  implements DialogInterface.OnClickListener
{
  public final IconAssociationCheckCallback listener;
  
  public IconAssociationConfirmListener(IconAssociationCheckCallback paramIconAssociationCheckCallback)
  {
    this.listener = paramIconAssociationCheckCallback;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ThemeLog.i("PurchasePopUpWindow", "icon CheckIconAssociation onClick start pay");
    paramDialogInterface.dismiss();
    IconAssociationCheckCallback localCallback = this.listener;
    localCallback.window.payNow();
    // Argument 1 marks the confirm click; the cancel listener reports 2.
    VivoDataReporter.getInstance().reportDialogResourceClickExpose(localCallback.window.themeItem, 1, 1);
    VipPurchaseCallback localVipPurchaseCallback = localCallback.window.payCallback;
    // payCallback may be absent, in which case payment still starts but nothing hides the popup.
    if (localVipPurchaseCallback != null) {
      localVipPurchaseCallback.hidePurchasePopup();
    }
  }
}
