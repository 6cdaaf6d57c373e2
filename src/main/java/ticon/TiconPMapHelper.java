package ticon;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.payment.utils.AccountUtils;

import java.util.HashMap;

/**
 * The parameters of the theme-coin balance query: the signed-in account and whether the query
 * comes from the local (mine) page.
 */
public class TiconPMapHelper {
    private static final TiconPMapHelper INSTANCE = new TiconPMapHelper();

    public static TiconPMapHelper getInstance() {
        return INSTANCE;
    }

    public HashMap<String, String> getTiconPMap(boolean fromLocal) {
        HashMap<String, String> map = new HashMap<>();
        map.put("openid", AccountUtils.getOpenId(ThemeApp.getInstance()));
        map.put("token", AccountUtils.getToken(ThemeApp.getInstance()));
        map.put("fromLocal", String.valueOf(fromLocal));
        return map;
    }
}
