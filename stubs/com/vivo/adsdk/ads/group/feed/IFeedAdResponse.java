package com.vivo.adsdk.ads.group.feed;

// Stands in for com.vivo.adsdk.ads.group.feed.IFeedAdResponse of the vendor SDK, which the build lacks.
public interface IFeedAdResponse {
}
