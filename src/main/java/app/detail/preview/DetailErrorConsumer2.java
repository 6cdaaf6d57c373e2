/*
 * Logs any error from the zipped detail, preview and paid-status chain, tagged with the resource
 * name; no UI callback is made.
 */
package app.detail.preview;

import com.evmerel.theme.utils.ThemeLog;

import app.rx.ResultConsumer;

public final class DetailErrorConsumer2 implements ResultConsumer {

    public final PreviewDetailLoader owner;

    public void accept(Throwable th) {
        PreviewDetailLoader host = owner;
        ThemeLog.httpe("GetResPreviewDetailNetworkUtils", host.name + " requestResItemListData : throwable = ", th);
    }

    public DetailErrorConsumer2(PreviewDetailLoader host) {
        owner = host;
    }

    @Override
    public void accept(Object obj) {
        PreviewDetailLoader host = owner;
        ThemeLog.httpe("GetResPreviewDetailNetworkUtils", host.name + " requestResItemListData : throwable = ", (Throwable) obj);
    }
}
