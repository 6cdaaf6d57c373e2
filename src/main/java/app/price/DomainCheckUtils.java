/*
 * Decides whether a URL may be opened by checking that it uses https and that its host falls under
 * an allowed domain. getWhiteHostListUrl builds the allowed list from three DomainParts
 * implementations. checkDomain escapes awkward characters, parses the URL and matches its host by
 * whole trailing labels.
 */
package app.price;

import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;

import androidx.compose.material.ripple.n_2;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class DomainCheckUtils {
    // Characters that are percent-encoded before the URL is parsed
    public static final HashMap<Character, String> urlEscapes = new HashMap<>();

    static {
        urlEscapes.put('|', "%7C");
        urlEscapes.put('>', "%3E");
        urlEscapes.put('<', "%3C");
        // Escaping '%' also re-encodes any existing percent sequence, so "%20" becomes "%2520";
        // only a successful parse and the host matter here.
        urlEscapes.put('%', "%25");
        urlEscapes.put('{', "%7B");
        urlEscapes.put('}', "%7D");
        urlEscapes.put('^', "%5E");
        urlEscapes.put('`', "%60");
        urlEscapes.put(' ', "%20");
    }

    /**
     * Returns a new list on each call, ordered main, alternate, global, with each entry built as
     * name plus a dot plus top-level domain.
     */
    public static ArrayList<String> getWhiteHostListUrl() {
        ArrayList<String> domainsList = new ArrayList<>();
        DomainParts domain = new MainDomain();
        domainsList.add(domain.getDomainName() + "." + domain.getTopLevelDomain());
        DomainParts domain2 = new AlternateDomain();
        domainsList.add(domain2.getDomainName() + "." + domain2.getTopLevelDomain());
        DomainParts domain3 = new GlobalDomain();
        domainsList.add(domain3.getDomainName() + "." + domain3.getTopLevelDomain());
        return domainsList;
    }

    /**
     * Returns false for null, empty or non-https URLs, and for a URL that fails to parse or has no
     * host. Escaping first lets URLs containing spaces or braces parse instead of failing.
     */
    public static boolean checkDomain(String url, ArrayList<String> hostList) {
        if (!TextUtils.isEmpty(url) && url.startsWith("https://")) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < url.length(); i++) {
                char charAt = url.charAt(i);
                HashMap<Character, String> hashMap = urlEscapes;
                if (hashMap.containsKey(Character.valueOf(charAt))) {
                    sb.append(hashMap.get(Character.valueOf(charAt)));
                } else {
                    sb.append(charAt);
                }
            }
            URI uri = null;
            try {
                uri = new URI(sb.toString());
            } catch (URISyntaxException e) {
                ThemeLog.d("DomainCheckUtils", "checkDomain: URISyntaxException!");
                e.printStackTrace();
            }
            if (uri == null) {
                return false;
            }
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            // Leading dot so that only whole domain labels match
            String dottedHost = n_2.j(".", host);
            Iterator<String> it = hostList.iterator();
            while (it.hasNext()) {
                String next = it.next();
                // Given the dotted host, a normalized entry matches only at a label boundary:
                // ".cdn.a.example" ends with ".a.example", but ".bada.example" does not.
                if (!next.startsWith(".")) {
                    next = ".".concat(next);
                }
                // The length check rejects an entry that is only a dot, which would otherwise
                // match every host.
                if (dottedHost.endsWith(next) && next.length() >= 2) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
