/*
 * A Volley string request that posts DIY resource IDs and categories as form parameters to the
 * batch-query URL.
 */
package app.price;

import com.evmerel.theme.utils.ErrorResponseHandler;
import com.android.volley.toolbox.StringRequest;
import com.evmerel.theme.utils.ThemeUriUtils;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DiyResourceInfoRequest extends StringRequest {
    public final ThemeUriUtils baseParamsProvider;
    public final List<Integer> categories;
    public final List<String> resIds;

    public DiyResourceInfoRequest(String url, DiyQueryResponseListener responseListener, ErrorResponseHandler errorHandler, ArrayList<String> resIds, ArrayList<Integer> categories, ThemeUriUtils baseParamsProvider) {
        // Method 1 is Volley's POST, so getParams supplies the form body.
        super(1, url, responseListener, errorHandler);
        this.resIds = resIds;
        this.categories = categories;
        this.baseParamsProvider = baseParamsProvider;
    }

    @Override
    public final Map getParams() {
        HashMap<String, String> map = new HashMap<>();
        // Base parameters are added last, so they overwrite any DIY parameter with the same key.
        map.putAll(ThemeUriUtils.getDiyResourceInfoParams(this.resIds, this.categories));
        map.putAll(this.baseParamsProvider.getBaseMap(0));
        return map;
    }
}
