/*
 * Handler that records the end of the price load (message 102) and hides the loading dialog once
 * the other awaited results are in.
 */
package app.purchase.popup;

import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.pay.purchase.PurchasePopUpWindow;

public final class PurchaseMessageHandler
  extends Handler
{
  public final PurchasePopUpWindow window;
  
  public PurchaseMessageHandler(PurchasePopUpWindow paramPurchasePopUpWindow)
  {
    super();
    this.window = paramPurchasePopUpWindow;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(new StringBuilder("handleMessage: "), paramMessage.what, "PurchasePopUpWindow");
    // Other codes are only logged. The dialog closes if loading already finished or two or more
    // results are pending; otherwise PointDeductResponseListener closes it later.
    if (paramMessage.what == 102)
    {
      PurchasePopUpWindow localWindow = this.window;
      localWindow.mLoadPriceFinished = true;
      if ((localWindow.mLoadFinished) || (localWindow.mPendingResult.size() >= 2)) {
        localWindow.hideLoadDialog();
      }
    }
  }
}
