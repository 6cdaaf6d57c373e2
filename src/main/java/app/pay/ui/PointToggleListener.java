/*
 * Reacts to the point-deduction switch in the purchase popup. Checking it subtracts pointPrice
 * from the popup's pay price and records the deduction on the theme item. Unchecking it adds the
 * price back and clears those fields. Both branches then refresh the shown current and original
 * prices.
 */
package app.pay.ui;

import android.widget.CompoundButton;

import com.evmerel.theme.pay.PurchasePopUpWindow;

public class PointToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PurchasePopUpWindow popupWindow;
    public final int pointPrice;
    public final int deductPoint;

    public PointToggleListener(PurchasePopUpWindow popupWindow, int pointPrice, int deductPoint) {
        this.popupWindow = popupWindow;
        this.pointPrice = pointPrice;
        this.deductPoint = deductPoint;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // The listener fires on state changes, so an addition follows each subtraction. For
            // example, payPrice 500 with pointPrice 100 becomes 400 when checked and 500 again
            // when unchecked.
            popupWindow.payPrice = popupWindow.payPrice - pointPrice;
            popupWindow.themeItem.setPointPrice(pointPrice);
            popupWindow.themeItem.setDeductPoint(deductPoint);
            popupWindow.themeItem.setPaymentType(3);
        } else {
            popupWindow.payPrice = popupWindow.payPrice + pointPrice;
            popupWindow.themeItem.setPointPrice(0);
            popupWindow.themeItem.setDeductPoint(0);
            popupWindow.themeItem.setPaymentType(1);
        }

        popupWindow.directPurchasePrice.setText(popupWindow.formatPrice(popupWindow.payPrice, false));
        popupWindow.directPurchaseOriginalPrice.setText(
                popupWindow.formatPrice(popupWindow.themeItem.getPrePrice(), false)
        );
    }
}
