package com.vivo.wallet.pay.plugin.network;

// Stands in for com.vivo.wallet.pay.plugin.network.GenericsCallback of the vendor SDK, which the
// build lacks: a callback that receives the response parsed into T.
public abstract class GenericsCallback<T> extends Callback<T> {
}
