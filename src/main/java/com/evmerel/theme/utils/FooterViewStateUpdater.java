/*
 * Picks a footer state for each theme-item case by calling `footView.setState` with a numeric
 * state code and the item's price data, then attaches the inherited button listeners.
 * `setChargeTryUsingView` delegates to `setSyriBexChargeDownloadedView`, which draws the same
 * state 54 as `setChargeTryuseDownloadedView`. The skin-version check from `BusinessAbilityHelper`
 * chooses the code for the downloaded-without-try-use and undownloaded cases.
 */
package com.evmerel.theme.utils;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.FooterNewView;

public final class FooterViewStateUpdater extends FooterStateController {
    public FooterViewStateUpdater(FooterNewView footerView, DialogButtonListener dialogLeftBtnClickListener) {
        // Only the footer view and the dialog left-button listener are passed up; the second
        // constructor argument is always null here.
        super(footerView, null, dialogLeftBtnClickListener);
    }

    @Override
    public void setChargeTryUsingView(ThemeItem themeItem) {
        setSyriBexChargeDownloadedView(themeItem);
    }

    @Override
    public void setChargeTryuseDownloadedView(ThemeItem themeItem) {
        String originalPrice = themeItem.getPrice();
        // Charge states pass a zero progress, the list price and the cash price, so the footer can
        // show both prices.
        this.footView.setState(54, 0, originalPrice, false, true, themeItem.getCashPrice());
        this.footView.setLeftBtnClickListener(this.leftBtnClickListener);
        this.footView.setRightBtnClickListener(this.rightBtnClickListener);
    }

    @Override
    public void setChargeUndownloadView(ThemeItem themeItem) {
        String originalPrice = themeItem.getPrice();
        this.footView.setState(53, 0, originalPrice, false, true, themeItem.getCashPrice());
        // Only the left listener is attached, whereas the downloaded charge states attach both
        // left and right.
        this.footView.setLeftBtnClickListener(this.leftBtnClickListener);
    }

    @Override
    public void setExchangeDownloadedTryUsingView(ThemeItem themeItem) {
        int progress = themeItem.getDownloadingProgress();
        String price = themeItem.getPrice();
        // Uses the three-argument `setState`, so the item's current download progress is shown
        // instead of a fixed 0.
        this.footView.setState(55, progress, price);
        this.footView.setLeftBtnClickListener(this.leftBtnClickListener);
        this.footView.setRightBtnClickListener(this.rightBtnClickListener);
    }

    public void setSyriBexChargeDownloadedView(ThemeItem themeItem) {
        String originalPrice = themeItem.getPrice();
        this.footView.setState(54, 0, originalPrice, false, true, themeItem.getCashPrice());
        this.footView.setLeftBtnClickListener(this.leftBtnClickListener);
        this.footView.setRightBtnClickListener(this.rightBtnClickListener);
    }

    // The downloaded state without try-use differs between standard and legacy skin versions
    public void setSyriBexDownloadedView(boolean hasTryUse) {
        // With try-use both branches choose 12, so only the no-try-use case depends on the skin
        // version: for example, hasTryUse false gives 3 on standard skins and 11 on legacy ones.
        if (BusinessAbilityHelper.isSupportSkinStandardVersion()) {
            if (hasTryUse) {
                setDownloadedView(12);
            } else {
                setDownloadedView(3);
            }
        } else {
            if (hasTryUse) {
                setDownloadedView(12);
            } else {
                setDownloadedView(11);
            }
        }
    }

    @Override
    public void setUndownloadView() {
        // Both branches pass progress 0 and price "0"; only the state code changes, 1 for standard
        // skins and 13 otherwise.
        boolean isSkinStandardVersionSupport = BusinessAbilityHelper.isSupportSkinStandardVersion();
        if (isSkinStandardVersionSupport) {
            this.footView.setState(1, 0, "0");
        } else {
            this.footView.setState(13, 0, "0");
        }
        this.footView.setLeftBtnClickListener(this.leftBtnClickListener);
    }
}
