package com.vivo.adsdk.ads.group.feed;

import com.vivo.adsdk.ads.AdError;
import java.util.ArrayList;

// Stands in for com.vivo.adsdk.ads.group.feed.FeedAdListener of the vendor SDK, which the build lacks.
public class FeedAdListener {
    public void onADLoaded(ArrayList<IFeedAdResponse> p0) {}
    public void onNoAD(AdError p0) {}
}
