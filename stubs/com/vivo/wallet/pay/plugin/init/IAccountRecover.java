package com.vivo.wallet.pay.plugin.init;

// Stands in for com.vivo.wallet.pay.plugin.init.IAccountRecover of the vendor SDK, which the build lacks.
public class IAccountRecover {
}
