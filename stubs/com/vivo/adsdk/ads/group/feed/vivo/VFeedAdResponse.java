package com.vivo.adsdk.ads.group.feed.vivo;

import android.content.Context;
import com.vivo.adsdk.ads.api.IActionDismiss;
import com.vivo.adsdk.ads.api.IActionSwitch;
import com.vivo.adsdk.ads.group.base.FeedAdParams;
import com.vivo.adsdk.ads.group.feed.IFeedAdResponse;
import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.ads.group.feed.vivo.VFeedAdResponse of the vendor SDK, which the build lacks.
public class VFeedAdResponse implements IFeedAdResponse {
    public VFeedAdResponse() {
    }
    public VFeedAdResponse(Context p0, ADModel p1, FeedAdParams p2, String p3, IActionDismiss p4, IActionSwitch p5) {
    }
}
