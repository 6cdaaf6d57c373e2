/*
 * Copies one DNS lookup's outcome into a capture EventListener, then calls captureDnsInfo and
 * resetDnsInfo on it. The HTTP-DNS fields live on the recorder itself, with "" and -1 as unset
 * values. recordDnsInfo forwards them, while recordDnsInfoWithoutHttp leaves the listener's
 * HTTP-DNS values untouched.
 */
package capture;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

import com.vivo.network.okhttp3.EventListener;
import com.vivo.network.okhttp3.RealCall;

public class CaptureDnsRecorder {
    public String httpDnsScheme;
    /**
     * Declared as Object but cast to String when recorded, so any value other than a String or
     * null makes recordDnsInfo throw ClassCastException.
     */
    public Object httpDnsServerIp;
    public int httpDnsResponseCode;
    public int httpDnsStatusCode;

    public CaptureDnsRecorder() {
        this.httpDnsScheme = "";
        this.httpDnsServerIp = "";
        this.httpDnsResponseCode = -1;
        this.httpDnsStatusCode = -1;
    }

    public void recordDnsInfo(RealCall httpCall, EventListener captureListener, Long startTimeMillis, Long endTimeMillis, String dnsPhase, boolean dnsStatus, String dnsHost, List inetAddresses, String dnsErrorInfo) {
        captureListener.dnsPhase(dnsPhase);
        captureListener.dnsStatus(dnsStatus);
        captureListener.dnsHost(dnsHost);
        // Both Longs are unboxed, so a null time throws NullPointerException. For example, a start
        // of 1000 and an end of 1042 give a cost of 42.
        captureListener.dnsCost(endTimeMillis - startTimeMillis);
        captureListener.dnsErrorInfo(dnsErrorInfo);
        // A call with forbidCheck set is reported as not a formal domain.
        captureListener.formalDomain(!httpCall.forbidCheck);
        // Every element must be an InetAddress. Host addresses are joined by Arrays.toString into
        // the form "[a, b]", and a null or empty list skips dnsResultIp entirely.
        if (inetAddresses != null && !inetAddresses.isEmpty()) {
            String[] dnsResultList = new String[inetAddresses.size()];
            InetAddress inetAddress;
            for (int index = 0; index < inetAddresses.size(); index++) {
                inetAddress = (InetAddress) inetAddresses.get(index);
                dnsResultList[index] = inetAddress.getHostAddress();
            }
            captureListener.dnsResultIp(Arrays.toString(dnsResultList));
        }
        captureListener.httpDnsServerIp((String) httpDnsServerIp);
        captureListener.httpDnsScheme(httpDnsScheme);
        captureListener.httpDnsResponseCode(httpDnsResponseCode);
        captureListener.httpDnsStatusCode(httpDnsStatusCode);
        // Every setter runs before captureDnsInfo, and resetDnsInfo runs last. That way the
        // capture sees this lookup's values, and the reset cannot clear them first.
        captureListener.captureDnsInfo();
        captureListener.resetDnsInfo();
    }


    /**
     * Runs the same steps as recordDnsInfo without the four HTTP-DNS setters.
     */
    public void recordDnsInfoWithoutHttp(RealCall httpCall, EventListener captureListener, Long startTimeMillis, Long endTimeMillis, String dnsPhase, boolean dnsStatus, String dnsHost, List inetAddresses, String dnsErrorInfo) {
        captureListener.dnsPhase(dnsPhase);
        captureListener.dnsStatus(dnsStatus);
        captureListener.dnsHost(dnsHost);
        captureListener.dnsCost(endTimeMillis - startTimeMillis);
        captureListener.dnsErrorInfo(dnsErrorInfo);
        captureListener.formalDomain(!httpCall.forbidCheck);
        if (inetAddresses != null && !inetAddresses.isEmpty()) {
            String[] dnsResultList = new String[inetAddresses.size()];
            InetAddress inetAddress;
            for (int index = 0; index < inetAddresses.size(); index++) {
                inetAddress = (InetAddress) inetAddresses.get(index);
                dnsResultList[index] = inetAddress.getHostAddress();
            }
            captureListener.dnsResultIp(Arrays.toString(dnsResultList));
        }
        captureListener.captureDnsInfo();
        captureListener.resetDnsInfo();
    }
}
