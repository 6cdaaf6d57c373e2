/*
 * A Runnable carrying one page call's string argument. run chooses the WebViewWrapper method on
 * jsInterface.jsApi from the action code. JsInterfaceImpl builds these tasks and posts them to the
 * main looper, so every forwarded call runs on the main thread.
 */
package app.download.bridge;

public final class JsActionTask implements Runnable {

    /**
     * Codes 0 to 14 each select one method below. Any other code, including the 15 that
     * getSecurityStringV2 sends, runs getSecurityStringV2.
     */
    public final int action;

    public final JsInterfaceImpl jsInterface;
    public final String param;

    public JsActionTask(final JsInterfaceImpl jsInterface, final String param, final int action) {
        this.action = action;
        this.jsInterface = jsInterface;
        this.param = param;
    }

    @Override
    public final void run() {
        // jsApi is checked in each case; when it is null the task does nothing.
        int action = this.action;
        String param = this.param;
        JsInterfaceImpl jsInterface = this.jsInterface;

        // These codes must match the numbers JsInterfaceImpl passes, for example 3 for doLogin, 5
        // for downloadApp and 12 for startBridge.
        switch (action) {
            case 0:
                if (jsInterface.jsApi != null) {
                    jsInterface.jsApi.getPackageStatus(param);
                }
                break;
            case 1:
                if (jsInterface.jsApi != null) {
                    jsInterface.jsApi.getAppVersion(param);
                }
                break;
            case 2:
                if (jsInterface.jsApi != null) {
                    jsInterface.jsApi.openApp(param);
                }
                break;
            case 3:
                if (jsInterface.jsApi != null) {
                    jsInterface.jsApi.doLogin(param);
                }
                break;
            case 4:
                if (jsInterface.jsApi != null) {
                    jsInterface.jsApi.getSecurityString(param);
                }
                break;
            case 5:
                if (jsInterface.jsApi != null) {
                    jsInterface.jsApi.downloadApp(param);
                }
                break;
            case 6:
                if (jsInterface.jsApi != null) {
                    jsInterface.jsApi.getRandomNum(param);
                }
                break;
            case 7:
                if (jsInterface.jsApi != null) {
                    jsInterface.jsApi.getRandomNumV2(param);
                }
                break;
            case 8:
                if (jsInterface.jsApi != null) {
                    jsInterface.jsApi.getAppUsage(param);
                }
                break;
            case 9:
                if (jsInterface.jsApi != null) {
                    jsInterface.jsApi.sendEvent(param);
                }
                break;
            case 10:
                if (jsInterface.jsApi != null) {
                    jsInterface.jsApi.getGalveZoVersion(param);
                }
                break;
            case 11:
                if (jsInterface.jsApi != null) {
                    jsInterface.jsApi.reportDspMonitor(param);
                }
                break;
            case 12:
                if (jsInterface.jsApi != null) {
                    jsInterface.jsApi.startBridge(param);
                }
                break;
            case 13:
                if (jsInterface.jsApi != null) {
                    jsInterface.jsApi.reportClickMonitor(param);
                }
                break;
            case 14:
                if (jsInterface.jsApi != null) {
                    jsInterface.jsApi.getDownloadStatus(param);
                }
                break;
            // Catch-all for every code not listed above.
            default:
                if (jsInterface.jsApi != null) {
                    jsInterface.jsApi.getSecurityStringV2(param);
                }
        }
    }
}
