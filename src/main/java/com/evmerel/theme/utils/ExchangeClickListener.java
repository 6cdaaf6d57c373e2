/*
 * Dialog button handler that starts a theme exchange through a ThemeExchanger. It uses the
 * resource id, name and price read from the ThemeItem at click time, together with the exchange
 * type and tag fixed at construction.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;

public final class ExchangeClickListener implements DialogInterface.OnClickListener {
    public final String exchangeTag;
    public final int exchangeType;
    public final ThemeExchanger exchangePresenter;
    public final ThemeItem themeItem;

    public ExchangeClickListener(ThemeExchanger exchangePresenter, ThemeItem themeItem, int exchangeType, String exchangeTag) {
        this.exchangePresenter = exchangePresenter;
        this.themeItem = themeItem;
        this.exchangeType = exchangeType;
        this.exchangeTag = exchangeTag;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With no network, no exchange starts; instead the presenter's callback, when set,
        // receives failure code "100".
        if (NetworkUtilities.isNetworkDisConnect()) {
            if (this.exchangePresenter.callback != null) {
                this.exchangePresenter.callback.exchangeFail("100");
                return;
            }
            return;
        }
        ThemeExchanger themeExchanger = this.exchangePresenter;
        ThemeItem themeItem = this.themeItem;
        themeExchanger.startExchange(themeItem.getResId(), this.exchangeType, themeItem.getName(), themeItem.getPrice(), this.exchangeTag);
    }
}
