package com.vivo.wallet.pay.plugin.model;

// Stands in for com.vivo.wallet.pay.plugin.model.IntentUtils2 of the vendor SDK, which the build lacks.
public class IntentUtils2 {
}
