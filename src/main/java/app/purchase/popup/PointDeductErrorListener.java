/*
 * Handles a failed points-deduction lookup by hiding the deduction section, so the popup offers no
 * points option when the request fails.
 */
package app.purchase.popup;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evmerel.theme.pay.purchase.PurchasePopUpWindow;
import com.evmerel.theme.utils.ThemeLog;

public final class PointDeductErrorListener
  implements Response.ErrorListener
{
  public final PurchasePopUpWindow window;
  
  public PointDeductErrorListener(PurchasePopUpWindow paramPurchasePopUpWindow)
  {
    this.window = paramPurchasePopUpWindow;
  }
  
  @Override
  public final void onErrorResponse(VolleyError paramVolleyError)
  {
    ThemeLog.v("PurchasePopUpWindow", "startCheckPointDeductInfo onErrorResponse");
    View localView = this.window.mPointsDeductionLayout;
    // The layout may not exist yet; 8 is View.GONE.
    if (localView != null) {
      localView.setVisibility(8);
    }
  }
}
