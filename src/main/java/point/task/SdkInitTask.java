/*
 * Runs SDK startup, or a snackbar mute reset, for its owner PointManager. Kind 0 first starts data
 * reporting, then builds the security key cipher from the singleton's auth token. It then posts
 * PointActionTask case 0 to finish listener and config setup. A failure in either init is only
 * logged and does not stop that post. Any other kind calls resetSnackbarMuteRecord(true).
 */
package point.task;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.VivoDataReport;
import com.vivo.galvezo.GalveZo;
import com.vivo.seckeysdk.SecurityKeyCipher;

import app.task.Logger2;
import point.common.Task;
import net.pelmero.EncryptionHelper;

public final class SdkInitTask extends Task {

    public final int classId;
    public final PointManager owner;

    public SdkInitTask(PointManager pointManager, int i) {
        this.classId = i;
        this.owner = pointManager;
    }

    @Override
    public final void execute() {
        int i = this.classId;
        PointManager pointManager = this.owner;
        switch (i) {
            case 0: {
                Context context = GalveZo.getInstance().getContext();
                try {
                    VivoDataReport.getInstance().initBySDK(context, "YOUR_SDK_ID", "1443");
                } catch (Throwable th) {
                    Logger2.exception("DataReporter", "init vivo data report Exception", th);
                }
                // The context and token come from PointHolder.instance, not from owner.
                PointManager pointManager2 = PointHolder.instance;
                Context context2 = pointManager2.context;
                String str = pointManager2.appInfo.authToken;
                // Locking on the EncryptionHelper class serialises writes to its static cipher
                // field. An empty token is thrown and logged like an SDK failure, and the cipher
                // keeps its previous value.
                synchronized (EncryptionHelper.class) {
                    try {
                        if (TextUtils.isEmpty(str)) {
                            throw new IllegalArgumentException("securityClientToken is empty");
                        }
                        EncryptionHelper.securityKeyCipher = SecurityKeyCipher.getInstance(context2, str);
                    } catch (Throwable th2) {
                        Logger2.exception("SecurityKeySdkManager", "throwable found while init third party sdk: ", th2);
                    }
                }
                pointManager.post(new PointActionTask(0, this));
                return;
            }
            default:
                pointManager.resetSnackbarMuteRecord(true);
                return;
        }
    }
}
