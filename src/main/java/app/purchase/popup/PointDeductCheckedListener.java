/*
 * Keeps the popup's price in step with the points-deduction checkbox. Checking it subtracts the
 * deduction from the current price and records the points payment on the theme item. Unchecking
 * adds the deduction back and clears those fields. Either way the displayed pay price is then
 * refreshed.
 */
package app.purchase.popup;

import android.widget.CompoundButton;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.pay.purchase.PurchasePopUpWindow;
import com.evmerel.theme.utils.NumberUtils;

public final class PointDeductCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final int deductPoint;
  public final int deductPrice;
  public final PurchasePopUpWindow window;
  
  public PointDeductCheckedListener(PurchasePopUpWindow paramPurchasePopUpWindow, int paramInt1, int paramInt2)
  {
    this.window = paramPurchasePopUpWindow;
    this.deductPrice = paramInt1;
    this.deductPoint = paramInt2;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    PurchasePopUpWindow localWindow = this.window;
    // barginPrice is held as a string, so it is parsed, adjusted and written back; e.g. "1200"
    // with deductPrice 300 becomes "900" when checked and returns to "1200" when unchecked.
    int i = NumberUtils.parseInt(localWindow.barginPrice);
    if (paramBoolean)
    {
      localWindow.barginPrice = String.valueOf(i - this.deductPrice);
      localWindow.themeItem.setPointPrice(this.deductPrice);
      localWindow.themeItem.setDeductPoint(this.deductPoint);
      localWindow.themeItem.setPaymentType(3);
      localWindow.deductPrice = this.deductPrice;
    }
    else
    {
      localWindow.barginPrice = String.valueOf(i + this.deductPrice);
      localWindow.themeItem.setPointPrice(0);
      localWindow.themeItem.setDeductPoint(0);
      localWindow.themeItem.setPaymentType(1);
      localWindow.deductPrice = 0;
    }
    ThemeItem localThemeItem = localWindow.themeItem;
    if (localThemeItem != null)
    {
      String str = localThemeItem.getResId();
      localWindow.updatePayPrice(NumberUtils.parseInt(localWindow.barginPrice), str);
    }
  }
}
