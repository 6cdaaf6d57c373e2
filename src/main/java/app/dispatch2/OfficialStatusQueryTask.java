/*
 * Runnable that asks the service interface for the official status of the previewed resource by
 * its id, passing a response handler that receives the answer; a RemoteException is logged and the
 * query is dropped.
 */
package app.dispatch2;

import android.os.RemoteException;

import com.evmerel.theme.preview.ImmersionResLitePreviewLocal;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public final class OfficialStatusQueryTask implements Runnable {
    private final ImmersionResLitePreviewLocal preview;

    public OfficialStatusQueryTask(ImmersionResLitePreviewLocal preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ImmersionResLitePreviewLocal p = preview;
        try {
            // The handler holds the preview weakly, so its later response is ignored once the
            // preview is gone.
            OfficialStatusResponseHandler handler = new OfficialStatusResponseHandler(p);
            String resId = p.themeItem.getResId();
            p.ixtaVoInterface.callCommonMethod("queryOfficialThemeStatus", resId, handler);
        } catch (RemoteException e) {
            PluginUtils.logError(e, new StringBuilder("checkWaitWlanState: error = "), "ImmersionResLitePreviewLocal");
        }
    }
}
