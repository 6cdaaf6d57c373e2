/*
 * Holds the two inputs that InstallNotifier.installNotify reads: the report status code and the
 * notify URL. The defaults, -1 and null, make installNotify send nothing and return 0.
 */
package app.oma;

import java.net.URL;
import java.util.ArrayList;

public final class InstallNotifyParams {
    public int statusCode = -1;
    public URL installNotifyUrl = null;

    public InstallNotifyParams() {
        new ArrayList<>();
    }

    public final URL getInstallNotifyUrl() {
        return this.installNotifyUrl;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public void setInstallNotifyUrl(URL url) {
        this.installNotifyUrl = url;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
