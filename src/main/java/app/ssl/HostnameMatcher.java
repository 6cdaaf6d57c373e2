/*
 * Checks whether a TLS peer's certificate is valid for the host name being connected to. verify
 * takes the first peer certificate and hands it to matches2. matches2 compares IP-address hosts
 * with the certificate's IP subject alternative names and other hosts with its DNS names, allowing
 * one leading wildcard label. The helpers read subject alternative names of a single type, and no
 * comparison uses the subject common name.
 */
package app.ssl;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.thread2.OkHttpConfigUtils;

public final class HostnameMatcher implements HostnameVerifier {
    /**
     * Shared instance; the class holds no other state.
     */
    public static final HostnameMatcher INSTANCE = new HostnameMatcher();

    public final boolean verify(String host, SSLSession session) {
        try {
            // Only the leaf certificate is checked. A session whose peer is unverified throws
            // SSLPeerUnverifiedException, which is an SSLException, and so yields false.
            return matches2(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public static ArrayList getAllSubjectAltNames(X509Certificate certificate) {
        // In X.509 GeneralName numbering, type 7 is iPAddress and type 2 is dNSName; IP names come
        // first in the result.
        List altNames = getSubjectAltNamesOfType(certificate, 7);
        List altNames2 = getSubjectAltNamesOfType(certificate, 2);
        ArrayList result = new ArrayList(altNames.size() + altNames2.size());
        result.addAll(altNames);
        result.addAll(altNames2);
        return result;
    }

    public static List getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        ArrayList result = new ArrayList();
        try {
            Collection subjectAltNames = certificate.getSubjectAlternativeNames();
            // A certificate without the extension returns null, which is treated the same as
            // having no names of this type.
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            Iterator iterator = subjectAltNames.iterator();
            while (iterator.hasNext()) {
                List entry = (List) iterator.next();
                // Each entry is a list holding the type and then the value. Short entries, entries
                // of other types and null values are skipped.
                if (entry != null && entry.size() >= 2) {
                    Integer altNameType = (Integer) entry.get(0);
                    if (altNameType != null && altNameType.intValue() == type) {
                        String altName = (String) entry.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    public static boolean matches2(String hostName, X509Certificate certificate) {
        // IP hosts match only by case-insensitive equality, never by wildcard.
        if (OkHttpConfigUtils.IP_ADDRESS_PATTERN.matcher(hostName).matches()) {
            List altNames = getSubjectAltNamesOfType(certificate, 7);
            int altNamesSize = altNames.size();
            for (int i = 0; i < altNamesSize; i++) {
                if (hostName.equalsIgnoreCase((String) altNames.get(i))) {
                    return true;
                }
            }
        } else {
            // Locale.US keeps lowercasing free of locale-specific letter rules, such as the
            // Turkish dotless i.
            String hostName2 = hostName.toLowerCase(Locale.US);
            Iterator it = getSubjectAltNamesOfType(certificate, 2).iterator();
            while (it.hasNext()) {
                String altName = (String) it.next();
                // Empty names, names starting with a dot and names ending in two dots never match.
                if (hostName2 != null && hostName2.length() != 0 && !hostName2.startsWith(".") && !hostName2.endsWith("..")) {
                    if (altName != null && altName.length() != 0 && !altName.startsWith(".") && !altName.endsWith("..")) {
                        // A trailing dot makes both names absolute, so "example.com" and
                        // "example.com." compare equal. The host gains its dot only once across
                        // the loop.
                        if (!hostName2.endsWith(".")) {
                            hostName2 = hostName2 + '.';
                        }
                        if (!altName.endsWith(".")) {
                            altName = altName + '.';
                        }
                        String altName2 = altName.toLowerCase(Locale.US);
                        // Names without an asterisk must match exactly.
                        if (!altName2.contains("*")) {
                            if (hostName2.equals(altName2)) {
                                return true;
                            }
                        } else if (altName2.startsWith("*.") && altName2.indexOf(42, 1) == -1 && hostName2.length() >= altName2.length() && !"*.".equals(altName2)) {
                            // For "*.example.com." the suffix is ".example.com.".
                            String suffix = altName2.substring(1);
                            if (!hostName2.endsWith(suffix)) {
                                continue;
                            }
                            // the wildcard may only cover a single label
                            int suffixStartIndexInHostname = hostName2.length() - suffix.length();
                            // The part before the suffix must contain no '.' (char 46).
                            // "a.example.com." gives start 1 and matches. "a.b.example.com." gives
                            // start 3, finds a dot at 1 and is skipped.
                            if (suffixStartIndexInHostname > 0 && hostName2.lastIndexOf(46, suffixStartIndexInHostname - 1) != -1) {
                                continue;
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
