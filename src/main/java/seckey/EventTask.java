/*
 * Runs one tracker event report off the caller's thread, built by SecurityTracker.report with mode
 * 0 or 1 and posted to its worker Handler. Both modes derive the event name from eventCode and
 * stamp the params map with a fresh UUID and the app identity held in SecurityTracker's static
 * fields. They drop action_type and then send the map. Mode 0 wraps it in a SingleEvent passed to
 * the tracker's onSingleEvent method, while any other mode calls the reflected singleEvent method
 * on transferTarget.
 */
package seckey;

import com.vivo.vcode.bean.SingleEvent;

import androidx.profileinstaller.e_2;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class EventTask implements Runnable {
    /**
     * 0 selects the SingleEvent path; any other value selects the transfer path.
     */
    public final int mode;
    public final String eventCode;
    /**
     * run adds and removes keys on this same map object, so the caller's map is changed too.
     */
    public final HashMap params;
    /**
     * Sent as the event's first time value; the second time slot is always 0.
     */
    public final long timestamp;
    public final SecurityTracker tracker;

    public EventTask(SecurityTracker securityTracker, String eventCode, HashMap params, long timestamp, int mode) {
        this.mode = mode;
        this.tracker = securityTracker;
        this.eventCode = eventCode;
        this.params = params;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // Offset subtracted from the numeric eventCode, for example eventCode "11310" gives event
        // name "F428|1".
        char foo = 11309;
        Integer zero = 0;
        switch (this.mode) {
            case 0:
                try {
                    // A non-numeric eventCode throws NumberFormatException, which the outer catch
                    // only logs, so nothing is sent for that event.
                    String event_name = "F" + '4' + '2' + '8' + "|" + (Integer.parseInt(this.eventCode) - foo);
                    HashMap param = this.params;
                    param.put("uuid", UUID.randomUUID().toString());
                    param.put("app_package_name", SecurityTracker.appPackageName);
                    param.put("app_version_code", SecurityTracker.appVersionCode);
                    param.put("app_version_name", SecurityTracker.appVersionName);
                    param.remove("action_type");
                    Logger2.debug("Vcode Tracker eventID=" + event_name + " params: " + param);
                    Object obj;
                    try {
                        // The constructor is looked up reflectively and made accessible, so it is
                        // called even if not public; if that fails, obj stays null.
                        Constructor<SingleEvent> declaredConstructor = SingleEvent.class.getDeclaredConstructor(String.class, String.class, long.class, long.class, Map.class);
                        declaredConstructor.setAccessible(true);
                        obj = declaredConstructor.newInstance("F428", event_name, this.timestamp, zero, param);
                    } catch (Throwable e) {
                        e_2.e(e);
                        obj = null;
                    }
                    // Keeps the most recently built event on the shared tracker.
                    this.tracker.event = obj;
                    this.tracker.onSingleEventMethod.invoke(null, new Object[]{obj});
                    return;
                } catch (Throwable e) {
                    Logger2.error("SecurityKey", "wD Exception:" + e.getMessage());
                    return;
                }
            default:
                try {
                    String event_name = "F" + '4' + '2' + '8' + "|" + (Integer.parseInt(this.eventCode) - foo);
                    HashMap param = this.params;
                    param.put("uuid", UUID.randomUUID().toString());
                    param.put("app_package_name", SecurityTracker.appPackageName);
                    param.put("app_version_code", SecurityTracker.appVersionCode);
                    param.put("app_version_name", SecurityTracker.appVersionName);
                    param.remove("action_type");
                    Logger2.info("SecurityKey", "Vcode eventID=" + event_name + " obj " + this.tracker.transferTarget + " params: " + param);
                    // Arguments follow the (String, String, long, long, Map) signature looked up
                    // in initTracker.
                    this.tracker.singleEventMethod.invoke(this.tracker.transferTarget, new Object[]{"F428", event_name, this.timestamp, zero, param});
                    return;
                } catch (Throwable e) {
                    Logger2.error("SecurityKey", "wD Exception:" + e.getMessage());
                    return;
                }
        }
    }
}
