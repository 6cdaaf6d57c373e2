package com.vivo.wallet.pay.plugin.model;

// Stands in for com.vivo.wallet.pay.plugin.model.IAdapterPad of the vendor SDK, which the build lacks.
public interface IAdapterPad {
    int getWebShowType();

    void setWebShowType(int screenType);
}
