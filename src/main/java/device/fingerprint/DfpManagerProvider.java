/*
 * Keeps one DfpManager per process in a static map under a single fixed string key and creates it
 * on the first request. getManager is synchronized on the class, so concurrent first calls cannot
 * build two managers; later calls return the cached manager and ignore the application argument.
 */
package device.fingerprint;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;

import java.util.LinkedHashMap;

public abstract class DfpManagerProvider {

    public static final LinkedHashMap instances = new LinkedHashMap();

    public static synchronized DfpManager getManager(ThemeApp application) {
        // A null application yields null; the key literal is non-empty, so that is the only case
        // that returns null.
        if (application == null || TextUtils.isEmpty("IBkgIP8PABUAAAAAYIElah9yfP6SChkzO3M2eFBkYW4c48YGowQCeTOhkX30QjTpE6dyFmaNIKvwEvAaIa2xrjTayj0hPIm1qDklF2bDtOcoVGig0ChpMGyi4j2rY4_eylzjvkkVPMm_PN_rCj7sMM-dR5aZQDU9PFsZqR62ZKwGP_UZU9KoC1jTC6P7UgHNEJrpQPsBOIFEsrJj6ukH0_ZgpQrc4p72gIjFdPLAoXnfJ_CI5loYvvcEWsAPzZaK433Ynb_xr3pjhRNNiu7INoaaMMHZsfNg1IqFIVxfLWVLI9lkc_YCZRNgJMCCutz10p2W5gkC5CF0pl7Xmzf31RiilZVQQPIYDUKUNw==")) {
            return null;
        }
        LinkedHashMap linkedHashMap = instances;
        DfpManager dfpManager = (DfpManager) linkedHashMap.get("IBkgIP8PABUAAAAAYIElah9yfP6SChkzO3M2eFBkYW4c48YGowQCeTOhkX30QjTpE6dyFmaNIKvwEvAaIa2xrjTayj0hPIm1qDklF2bDtOcoVGig0ChpMGyi4j2rY4_eylzjvkkVPMm_PN_rCj7sMM-dR5aZQDU9PFsZqR62ZKwGP_UZU9KoC1jTC6P7UgHNEJrpQPsBOIFEsrJj6ukH0_ZgpQrc4p72gIjFdPLAoXnfJ_CI5loYvvcEWsAPzZaK433Ynb_xr3pjhRNNiu7INoaaMMHZsfNg1IqFIVxfLWVLI9lkc_YCZRNgJMCCutz10p2W5gkC5CF0pl7Xmzf31RiilZVQQPIYDUKUNw==");
        if (dfpManager == null) {
            // Constructing the manager also runs the one-time TaskTracker setup.
            DfpManager dfpManager2 = new DfpManager(application);
            linkedHashMap.put("IBkgIP8PABUAAAAAYIElah9yfP6SChkzO3M2eFBkYW4c48YGowQCeTOhkX30QjTpE6dyFmaNIKvwEvAaIa2xrjTayj0hPIm1qDklF2bDtOcoVGig0ChpMGyi4j2rY4_eylzjvkkVPMm_PN_rCj7sMM-dR5aZQDU9PFsZqR62ZKwGP_UZU9KoC1jTC6P7UgHNEJrpQPsBOIFEsrJj6ukH0_ZgpQrc4p72gIjFdPLAoXnfJ_CI5loYvvcEWsAPzZaK433Ynb_xr3pjhRNNiu7INoaaMMHZsfNg1IqFIVxfLWVLI9lkc_YCZRNgJMCCutz10p2W5gkC5CF0pl7Xmzf31RiilZVQQPIYDUKUNw==", dfpManager2);
            return dfpManager2;
        }
        return dfpManager;
    }
}
