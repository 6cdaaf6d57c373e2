package com.vivo.ic.webkit;

// Stands in for com.vivo.ic.webkit.SafeBrowsingResponse of the vendor SDK, which the build lacks.
public interface SafeBrowsingResponse {
    void showInterstitial(boolean allowProceeding);
    void proceed(boolean report);
    void backToSafety(boolean report);
}
