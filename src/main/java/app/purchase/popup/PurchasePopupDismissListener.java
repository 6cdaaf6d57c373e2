/*
 * When the purchase popup's dialog is dismissed, hides the purchase layout and tells the pay
 * callback to hide the popup.
 */
package app.purchase.popup;

import android.content.DialogInterface;

import com.evmerel.theme.pay.purchase.PurchasePopUpWindow;

public final class PurchasePopupDismissListener
  implements DialogInterface.OnDismissListener
{
  public final PurchasePopUpWindow window;
  
  public PurchasePopupDismissListener(PurchasePopUpWindow paramPurchasePopUpWindow)
  {
    this.window = paramPurchasePopUpWindow;
  }
  
  @Override
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    PurchasePopUpWindow localWindow = this.window;
    localWindow.hidePurchaseLayout();
    // payCallback must be set before the dismissal, since it is used here without a null check.
    localWindow.payCallback.hidePurchasePopup();
  }
}
