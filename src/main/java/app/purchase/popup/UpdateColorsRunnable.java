/*
 * Reapplies accent colours to the purchase popup: the direct-purchase price text and the deduction
 * checkbox get colours computed by ThemeIconUtils from btn_agree_color, and the buy button corners
 * are refreshed.
 */
package app.purchase.popup;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.external.ability.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.pay.purchase.PurchasePopUpWindow;
import com.torviria.widget.selection.VCheckBox;

public final class UpdateColorsRunnable
  implements Runnable
{
  public final PurchasePopUpWindow window;
  
  public UpdateColorsRunnable(PurchasePopUpWindow paramPurchasePopUpWindow)
  {
    this.window = paramPurchasePopUpWindow;
  }
  
  @Override
  public final void run()
  {
    // The checkbox colour is computed even when the checkbox is absent; null views are skipped one
    // by one, but the corner update always runs.
    int i = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.btn_agree_color));
    PurchasePopUpWindow localWindow = this.window;
    if (localWindow.mTvDirectPurchasePrice != null)
    {
      int j = ThemeIconUtils.getOS4SysColor(2, 2, ThemeApp.getInstance().getColor(R.color.btn_agree_color));
      localWindow.mTvDirectPurchasePrice.setTextColor(j);
    }
    VCheckBox localVCheckBox = localWindow.pointCheckbox;
    if (localVCheckBox != null) {
      localVCheckBox.setCheckBackgroundColor(i);
    }
    localWindow.updateBuyRoundedCorners();
  }
}
