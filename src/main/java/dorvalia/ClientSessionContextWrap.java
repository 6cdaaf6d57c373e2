/*
 * Uses reflection on Android's internal Conscrypt client session cache to find TLS sessions that
 * report themselves invalid and remove them. initReflection resolves and caches the needed
 * classes, the session map field and the isValid and removeSession methods; it must return true
 * before the other two methods run, because they use these handles without null checks.
 * collectInvalidSessions copies each host's invalid sessions into sessionsByHost under the same
 * host-and-port key, and removeInvalidSessions then removes each collected session from
 * sessionContext and empties that staging map.
 */
package dorvalia;

import com.vivo.vcodecommon.logcat.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSessionContext;

public final class ClientSessionContextWrap
{
    /**
     * The session context whose cache is inspected; set from outside, and its runtime class must
     * be the ClientSessionContext loaded by initReflection.
     */
    public SSLSessionContext sessionContext;
    /**
     * Staging map from the host-and-port key to a List of invalid session objects;
     * collectInvalidSessions fills it and removeInvalidSessions empties it, so it must be non-null
     * before either runs.
     */
    public HashMap sessionsByHost;
    public Class sessionContextClass;
    public Class sslSessionImplClass;
    public Class nativeSslSessionClass;
    public Field sessionsField;
    public Method isValidMethod;
    public Class hostAndPortClass;
    public Method removeSessionMethod;
    
    /**
     * Each handle is looked up only while still null, so a later call after a partial failure
     * keeps the handles already found and retries the rest; any lookup failure is logged and
     * reported as false.
     */
    public final boolean initReflection() {
        try {
            if (this.sessionContextClass == null) {
                this.sessionContextClass = Class.forName("com.android.org.conscrypt.ClientSessionContext");
            }
            if (this.sslSessionImplClass == null) {
                this.sslSessionImplClass = Class.forName("com.android.org.conscrypt.NativeSslSession$Impl");
            }
            if (this.hostAndPortClass == null) {
                this.hostAndPortClass = Class.forName("com.android.org.conscrypt.ClientSessionContext$HostAndPort");
            }
            if (this.nativeSslSessionClass == null) {
                this.nativeSslSessionClass = Class.forName("com.android.org.conscrypt.NativeSslSession");
            }
            // setAccessible lets the field be read whatever its declared access.
            if (this.sessionsField == null) {
                (this.sessionsField = this.sessionContextClass.getDeclaredField("sessionsByHostAndPort")).setAccessible(true);
            }
            if (this.isValidMethod == null) {
                (this.isValidMethod = this.sslSessionImplClass.getDeclaredMethod("isValid", (Class[])new Class[0])).setAccessible(true);
            }
            // removeSession is resolved by its exact parameter types, so hostAndPortClass and
            // nativeSslSessionClass must already be loaded, as the earlier steps ensure.
            if (this.removeSessionMethod == null) {
                (this.removeSessionMethod = this.sessionContextClass.getDeclaredMethod("removeSession", this.hostAndPortClass, this.nativeSslSessionClass)).setAccessible(true);
            }
            return true;
        }
        catch (Exception obj) {
            LogUtil.w("ClientSessionContextWrap", "can't find class or method or field", obj);
            return false;
        }
    }

    public final void collectInvalidSessions() throws IllegalAccessException, InvocationTargetException {
        final Map map = (Map)this.sessionsField.get(this.sessionContext);
        if (map != null) {
            // Invalid sessions are appended to any list already staged for the key, so without a
            // removeInvalidSessions call in between, a session found invalid twice is staged
            // twice.
            for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                final Object key = entry.getKey();
                List list = (List) this.sessionsByHost.get(entry.getKey());
                if (list == null) {
                    list = new ArrayList();
                    this.sessionsByHost.put(key, list);
                }
                final List list2 = (List)entry.getValue();
                for (final Object obj : list2) {
                    // isValid returns a Boolean that is unboxed here; a session is staged only
                    // when it reports false.
                    if (!(boolean)this.isValidMethod.invoke(obj, new Object[0])) {
                        list.add(obj);
                    }
                }
                // The two counts differ in scope: list2 holds the host's current sessions, and
                // list holds the staged invalid ones, including any left from earlier calls. For
                // example, a first call on a host with 3 sessions, 1 of them invalid, logs 3 and
                // 1.
                LogUtil.i("ClientSessionContextWrap", String.format("all SslSession size = %d invalid SslSession size = %d", list2.size(), list.size()));
            }
        }
    }
    
    public final void removeInvalidSessions() throws IllegalAccessException, InvocationTargetException {
        if (!this.sessionsByHost.isEmpty()) {
            for (final Map.Entry entry : (Set<Map.Entry>) this.sessionsByHost.entrySet()) {
                final Object key = entry.getKey();
                final Iterator iterator = ((List) entry.getValue()).iterator();
                while (iterator.hasNext()) {
                    // The stored key and session are passed back unchanged, so they must have been
                    // collected from this same sessionContext.
                    this.removeSessionMethod.invoke(this.sessionContext, key, iterator.next());
                    LogUtil.i("ClientSessionContextWrap", "removeInvalidSslSession");
                }
            }
        }
        // Clearing even when nothing was staged lets every collect-then-remove cycle start from an
        // empty map.
        this.sessionsByHost.clear();
    }
}
