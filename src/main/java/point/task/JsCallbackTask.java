/*
 * Does one of two things. Case 0 sends an event-period config map to a set of IPointConfigListener
 * objects. The other cases call a JavaScript function by name in a web view held by one of four
 * bridge kinds. For each JavaScript call, the text is built from javascript:, the function name,
 * (', the payload after escapeJsString, and ');, joined through TextHelper.appendTail. It is then
 * passed to evaluateJavascript with no result callback. Each JavaScript case does nothing while
 * its web view is null, so calls made before the view exists are dropped.
 */
package point.task;

import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.galvezo.listener.IPointConfigListener;

import java.util.Map;
import java.util.Set;

import app.task.Logger2;
import point.common.Task;
import app.webbridge2.WebBridgeHelper;
import app.format.TextHelper;
import app.webbridge.AppDownloadBridgeDelegate;
import app.webbridge.PointWebViewBridgeDelegate;
import app.webbridge.WebViewBridgeDelegate;

public final class JsCallbackTask extends Task {

    public final int classId;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * Unlike the other tasks here, the case selector comes last. obj becomes target (the
     * receiver), obj2 becomes first (the map or function name), and obj3 becomes second (the
     * listener set or payload).
     */
    public JsCallbackTask(Object obj, Object obj2, Object obj3, int i) {
        this.classId = i;
        this.target = obj;
        this.first = obj2;
        this.second = obj3;
    }

    @Override
    public final void execute() {
        int i = this.classId;
        Object obj = this.second;
        Object obj2 = this.target;
        Object obj3 = this.first;
        switch (i) {
            case 0: {
                Map map = (Map) obj3;
                Logger2.debug("PointManager", "do point config callback. eventPeriod: " + map);
                // In case 0, second must be a Set of listeners. Each one receives the same map
                // instance, in the set's iteration order.
                for (IPointConfigListener listener : (Set<IPointConfigListener>) obj) {
                    listener.onEventsPeriodConfigRefresh(map);
                }
                return;
            }
            case 1:
                // Cases 1 to 3 differ only in the bridge type that target is cast to and in the
                // field that holds its web view.
                if (((WebViewBridgeDelegate) obj2).webView != null) {
                    String str = TextHelper.appendTail(new StringBuilder("javascript:").append((String) obj3).append("('"), escapeJsString((String) obj), "');");
                    ((WebViewBridgeDelegate) obj2).webView.evaluateJavascript(str, null);
                    return;
                }
                return;
            case 2:
                if (((PointWebViewBridgeDelegate) obj2).pointWebView != null) {
                    String str2 = TextHelper.appendTail(new StringBuilder("javascript:").append((String) obj3).append("('"), escapeJsString((String) obj), "');");
                    ((PointWebViewBridgeDelegate) obj2).pointWebView.evaluateJavascript(str2, null);
                    return;
                }
                return;
            case 3:
                if (((AppDownloadBridgeDelegate) obj2).webView != null) {
                    String str3 = TextHelper.appendTail(new StringBuilder("javascript:").append((String) obj3).append("('"), escapeJsString((String) obj), "');");
                    ((AppDownloadBridgeDelegate) obj2).webView.evaluateJavascript(str3, null);
                    return;
                }
                return;
            default:
                // The default case reads the view from WebBridgeHelper.primary and casts it to
                // CommonWebView, so primary must hold one.
                if (((WebBridgeHelper) obj2).primary != null) {
                    String str4 = TextHelper.appendTail(new StringBuilder("javascript:").append((String) obj3).append("('"), escapeJsString((String) obj), "');");
                    ((CommonWebView) ((WebBridgeHelper) obj2).primary).evaluateJavascript(str4, null);
                    return;
                }
                return;
        }
    }

    private static String escapeJsString(String s) {
        if (s == null) {
            return null;
        }
        // The 16 spare chars cover a few escapes without resizing. The builder grows if the
        // escapes need more.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '<':
                    sb.append("\\u003c");
                    break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }
}
