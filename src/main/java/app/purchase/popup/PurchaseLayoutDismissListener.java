/*
 * When the attached dialog closes, schedules the purchase layout to be shown again 300 ms later on
 * the app handler, unless the window has no purchase layout.
 */
package app.purchase.popup;

import android.content.DialogInterface;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.pay.purchase.PurchasePopUpWindow;

public final class PurchaseLayoutDismissListener
  implements DialogInterface.OnDismissListener
{
  public final PurchasePopUpWindow window;
  
  public PurchaseLayoutDismissListener(PurchasePopUpWindow paramPurchasePopUpWindow)
  {
    this.window = paramPurchasePopUpWindow;
  }
  
  @Override
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    if (this.window.mPurchaseLayout == null) {
      return;
    }
    ThemeApp.getInstance().getHandler().postDelayed(new ShowPurchaseLayoutRunnable(this), 300L);
  }
}
