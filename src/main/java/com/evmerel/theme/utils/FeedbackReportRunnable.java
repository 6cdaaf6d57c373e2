/*
 * Runnable that builds the banner feedback report URL from its three ids and sends a GET request
 * to it, ignoring the response.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.net.NetworkUtilities;

public final class FeedbackReportRunnable implements Runnable {
    public final int bannerId, clickType, position;

    public FeedbackReportRunnable(final int bannerId, final int clickType, final int position) {
        this.bannerId = bannerId;
        this.clickType = clickType;
        this.position = position;
    }

    @Override
    public void run() {
        // The stored position is sent plus one, so position 0 is reported as 1; the final argument
        // is always an empty string.
        final String reportUrl = ThemeUriUtils.getInstance().getBannerCpdFeedbackReportUrl(this.bannerId, this.clickType, this.position + 1, "");
        final String tag = "ThemeUtils";
        ThemeLog.http(tag, "reportFeedCallbackClickTypeUrl url =" + reportUrl);
        NetworkUtilities.doGet(reportUrl, null);
    }
}
