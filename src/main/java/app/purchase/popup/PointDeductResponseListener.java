/*
 * Handles a successful points-deduction lookup: the reply is decrypted, parsed into a map of
 * integers and used to fill the deduction section of the purchase popup. With enough point balance
 * the checkbox is shown already checked, and the reduced price is written to the window and theme
 * item. The cashier is then preloaded, and a PointDeductCheckedListener takes over later toggles;
 * with too little balance only a notice is shown. Whenever the deduction layout exists, the
 * response then appends to the window's pending-result list, which it shares with
 * PurchaseMessageHandler to decide when the loading dialog closes.
 */
package app.purchase.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;

import app.price.MathUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.pay.payment.PayPreloadUtils;
import com.evmerel.theme.pay.purchase.PurchasePopUpWindow;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeUtils;

import wallpaper2.MiscHelpers;

import java.util.ArrayList;
import java.util.HashMap;

public final class PointDeductResponseListener
  implements Response.Listener<String>
{
  public final PurchasePopUpWindow window;
  
  public PointDeductResponseListener(PurchasePopUpWindow paramPurchasePopUpWindow)
  {
    this.window = paramPurchasePopUpWindow;
  }
  
  @Override
  public final void onResponse(String paramString)
  {
    String str = VivoSignUtils.vivoDecrypt(paramString);
    PurchasePopUpWindow localWindow = this.window;
    if ((localWindow.getContext() instanceof Activity)) {
      // Non-activity contexts skip this pre-check of the decrypted response.
      JsonParserUtils.preCheckResponse(str, (Activity)localWindow.getContext());
    }
    androidx.profileinstaller.c_2.r("startCheckPointDeductInfo result:", paramString, "\n decryptStr:", str, "PurchasePopUpWindow");
    HashMap<String, Integer> localHashMap = JsonParserUtils.getPointDeductInfo(str);
    View localView = localWindow.mPointsDeductionLayout;
    // Without the deduction layout nothing is shown and no pending result is recorded.
    if (localView != null)
    {
      localView.setVisibility(0);
      // A null map leaves the layout visible as it was but still counts as a finished result
      // below.
      if (localHashMap != null)
      {
        localWindow.themeItem.setIntegralMap(localHashMap);
        // All four values are required; if any is missing the section is hidden instead.
        if ((localHashMap.containsKey("deductPoint")) && (localHashMap.containsKey("pointBalance")) && (localHashMap.containsKey("deductPrice")) && (localHashMap.containsKey("lowerLimit")))
        {
          int i = localHashMap.get("deductPoint").intValue();
          int j = localHashMap.get("pointBalance").intValue();
          int k = localHashMap.get("deductPrice").intValue();
          int m = localHashMap.get("lowerLimit").intValue();
          localWindow.pointDeductAmount = k;
          // Example: balance 40 with lowerLimit 100 shows the not-enough text with both numbers
          // and hides the checkbox, so no deduction applies.
          if (j < m)
          {
            localWindow.pointCheckboxTv.setText(localWindow.getContext().getResources().getString(R.string.shopping_car_dialog_point_deduct_notenough, Integer.valueOf(j), Integer.valueOf(m)));
            localWindow.pointCheckboxTv.setVisibility(0);
            localWindow.pointCheckbox.setVisibility(8);
          }
          else
          {
            Object[] arrayOfObject = new Object[2];
            // deductPrice is shown divided by 100 and formatted for the current language, while
            // deductPoint selects the plural form and fills the first placeholder.
            String languageNumStr = ThemeUtils.getLanguageNumStr(MathUtils.bigDecimalDivide(k, 100.0F));
            TextView localTextView = localWindow.pointCheckboxTv;
            Resources localResources = localWindow.getContext().getResources();
            int n = R.plurals.new_shopping_car_dialog_point_deduct;
            arrayOfObject[0] = Integer.valueOf(i);
            arrayOfObject[1] = languageNumStr;
            localTextView.setText(localResources.getQuantityString(n, i, arrayOfObject));
            localWindow.pointCheckboxTv.setVisibility(0);
            localWindow.pointCheckbox.setVisibility(0);
            localWindow.pointCheckbox.setChecked(true);
            if (localWindow.pointCheckbox.isChecked())
            {
              // Example: item price "1200" and deductPrice 300 give barginPrice "900"; the points
              // payment is then recorded on the theme item.
              localWindow.barginPrice = String.valueOf(MathUtils.bigDecimalSubtractForInt(localWindow.themeItem.getPrice(), String.valueOf(k)));
              localWindow.themeItem.setPointPrice(k);
              localWindow.themeItem.setDeductPoint(i);
              localWindow.themeItem.setPaymentType(3);
            }
            else
            {
              localWindow.barginPrice = localWindow.themeItem.getPrice();
            }
            Context localContext = localWindow.context;
            if ((localContext instanceof Activity)) {
              PayPreloadUtils.preloadPayCashierFromDetail((Activity)localContext, localWindow.themeItem, localWindow.barginPrice);
            }
            ThemeItem localThemeItem = localWindow.themeItem;
            if (localThemeItem != null)
            {
              String resId = localThemeItem.getResId();
              localWindow.updatePayPrice(NumberUtils.parseInt(localWindow.barginPrice), resId);
            }
            // Attached after setChecked(true), so that programmatic check does not reach this new
            // listener, which would otherwise subtract the deduction from the already reduced
            // price.
            localWindow.pointCheckbox.setOnCheckedChangeListener(new PointDeductCheckedListener(localWindow, k, i));
          }
          // When the direct-purchase row is visible, its accessibility description is built from
          // the buy-separately label, the checkbox text, the direct price if present and the
          // double-tap hint.
          if (AccessibilityUtils2.isViewVisible(localWindow.mDisWayLayout))
          {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append(localWindow.getContext().getResources().getString(com.evmerel.theme.external.ability.R.string.buy_separately));
            MiscHelpers.appendTextViewText(localWindow.pointCheckboxTv, localStringBuilder);
            if (AccessibilityUtils2.isTextNotEmpty(localWindow.mTvDirectPurchasePrice)) {
              localStringBuilder.append(localWindow.mTvDirectPurchasePrice.getText());
            }
            StringBuilder localStringBuilder2 = localStringBuilder.append(localWindow.getResources().getString(com.evmerel.theme.external.ability.R.string.click_twice_to_select));
            AccessibilityUtils2.setPlainTextDesc(localWindow.mDisWayLayout, localStringBuilder2.toString());
          }
        }
        else
        {
          localWindow.mPointsDeductionLayout.setVisibility(8);
          Context localContext = localWindow.context;
          if ((localContext instanceof Activity)) {
            // With incomplete data the cashier is preloaded with an empty price.
            PayPreloadUtils.preloadPayCashierFromDetail((Activity)localContext, localWindow.themeItem, "");
          }
        }
      }
      boolean bool = localWindow.mLoadPriceFinished;
      ArrayList localArrayList = localWindow.mPendingResult;
      // The check runs before this response adds its entry: the dialog is hidden only if the price
      // load finished and an earlier result is already listed, e.g. an empty list leaves it up.
      if ((bool) && (!localArrayList.isEmpty())) {
        localWindow.hideLoadDialog();
      }
      localArrayList.add(Boolean.TRUE);
    }
  }
}
