package com.vivo.adsdk.ads.natived;

// Stands in for com.vivo.adsdk.ads.natived.BrowserADListener of the vendor SDK, which the build lacks.
public class BrowserADListener {
}
