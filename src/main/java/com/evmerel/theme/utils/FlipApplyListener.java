/*
 * Footer controller variant that maps item states to FooterNewView state codes and click
 * listeners, passing null as the base class's second argument. Each setter reads price data from
 * the item, sets a numeric state on footView and attaches the inherited left listener; some
 * setters also attach the right listener. The standard-skin check from InputImeUtils chooses
 * between two state codes for the downloaded and undownloaded footers.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.widget.FooterNewView;

public class FlipApplyListener extends FooterStateController {
    public FlipApplyListener(FooterNewView footView, FooterStateController.FooterActionListener callback) {
        super(footView, null, callback);
    }

    @Override
    public void setChargeTryUsingView(ThemeItem resItem) {
        // Reuses the charged-downloaded layout, so a try-using item shows state 54 with both
        // buttons wired.
        setSyriBexChargeDownloadedView(resItem);
    }

    /**
     * Sets the same state and listeners as setSyriBexChargeDownloadedView, so change the two
     * together.
     */
    @Override
    public void setChargeTryuseDownloadedView(ThemeItem resItem) {
        String realPrice = resItem.getPrice();
        footView.setState(54, 0, realPrice, false, true, resItem.getCashPrice());
        footView.setLeftBtnClickListener(leftBtnClickListener);
        footView.setRightBtnClickListener(rightBtnClickListener);
    }

    @Override
    public void setChargeUndownloadView(ThemeItem resItem) {
        String realPrice = resItem.getPrice();
        // This setter attaches no right listener, unlike the downloaded variants.
        footView.setState(53, 0, realPrice, false, true, resItem.getCashPrice());
        footView.setLeftBtnClickListener(leftBtnClickListener);
    }

    @Override
    public void setExchangeDownloadedTryUsingView(ThemeItem resItem) {
        int progress = resItem.getDownloadingProgress();
        String realPrice = resItem.getPrice();
        // Uses the three-argument setState with the item's download progress, whereas the charge
        // states pass 0 progress plus the cash price.
        footView.setState(55, progress, realPrice);
        footView.setLeftBtnClickListener(leftBtnClickListener);
        footView.setRightBtnClickListener(rightBtnClickListener);
    }

    public void setSyriBexChargeDownloadedView(ThemeItem resItem) {
        String realPrice = resItem.getPrice();
        footView.setState(54, 0, realPrice, false, true, resItem.getCashPrice());
        footView.setLeftBtnClickListener(leftBtnClickListener);
        footView.setRightBtnClickListener(rightBtnClickListener);
    }

    public void setSyriBexDownloadedView(boolean hasUse) {
        // Standard-skin support takes precedence over hasUse: when it is supported, code 3 is used
        // whatever hasUse is. Otherwise hasUse picks 12 over 11.
        if (InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
            setDownloadedView(3);
        } else if (hasUse) {
            setDownloadedView(12);
        } else {
            setDownloadedView(11);
        }
    }

    @Override
    public void setUndownloadView() {
        if (InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
            // The price text is "0" in both branches; only the state code depends on standard-skin
            // support.
            footView.setState(1, 0, "0");
        } else {
            footView.setState(13, 0, "0");
        }
        footView.setLeftBtnClickListener(leftBtnClickListener);
    }
}
