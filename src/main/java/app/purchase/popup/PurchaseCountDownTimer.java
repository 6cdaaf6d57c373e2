/*
 * Countdown that refreshes the popup's remaining-time label every second and hides the countdown
 * row when time runs out.
 */
package app.purchase.popup;

import android.os.CountDownTimer;
import android.view.View;

import com.evmerel.theme.pay.purchase.PurchasePopUpWindow;
import com.evmerel.theme.utils.ResListUtils;

public final class PurchaseCountDownTimer
  extends CountDownTimer
{
  public final PurchasePopUpWindow window;
  
  public PurchaseCountDownTimer(PurchasePopUpWindow paramPurchasePopUpWindow, long paramLong)
  {
    super(paramLong, 1000L);
    this.window = paramPurchasePopUpWindow;
  }
  
  @Override
  public final void onFinish()
  {
    PurchasePopUpWindow localWindow = this.window;
    View localView = localWindow.mLlCountDownTime;
    if (localView != null)
    {
      localView.setVisibility(8);
      CountDownTimer localCountDownTimer = localWindow.purchaseCountDownTimer;
      if (localCountDownTimer != null) {
        // The window's stored timer is cancelled too; if the countdown row is absent nothing
        // happens at all.
        localCountDownTimer.cancel();
      }
    }
  }
  
  @Override
  public final void onTick(long paramLong)
  {
    PurchasePopUpWindow localWindow = this.window;
    // The tick's own remaining time is ignored; the label is recomputed from the theme item's end
    // time on each tick.
    localWindow.mTvCountDownTime.setText(ResListUtils.getListCountDownString(localWindow.themeItem.getRealEndLeftTime()));
  }
}
