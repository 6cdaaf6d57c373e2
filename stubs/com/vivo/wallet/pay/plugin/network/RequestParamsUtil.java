package com.vivo.wallet.pay.plugin.network;

import java.util.HashMap;
import java.util.Map;

// Stands in for com.vivo.wallet.pay.plugin.network.RequestParamsUtil of the vendor SDK, which the build lacks.
public class RequestParamsUtil {
    public static Map<String,String> appendPackageAndVersion(HashMap<String,String> p0) { return null; }
}
