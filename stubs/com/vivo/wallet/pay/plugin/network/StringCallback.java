package com.vivo.wallet.pay.plugin.network;

// Stands in for com.vivo.wallet.pay.plugin.network.StringCallback of the vendor SDK, which the
// build lacks: a callback that receives the response body as text.
public abstract class StringCallback extends Callback<String> {
}
