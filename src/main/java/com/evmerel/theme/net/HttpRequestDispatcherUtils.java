/*
 * Sends a theme detail request as a POST, picking the route by region. doPost builds the parameter
 * map from the theme item and the gathered data, wraps it with the URL in an
 * HttpRequestDispatcher, and hands it to the overseas or domestic HttpRequest, both of which call
 * NetworkUtilities.doPost and return its string result.
 */
package com.evmerel.theme.net;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUriUtils;

import java.util.HashMap;

public class HttpRequestDispatcherUtils {

    public interface HttpRequest {
        String doPost(HttpRequestDispatcher httpRequestDispatcher);
    }

    /**
     * Carries the URL and parameters from the caller to an HttpRequest; the Builder fills one
     * instance and build returns that same instance.
     */
    public static class HttpRequestDispatcher {
        HttpRequest httpRequest;
        HashMap<String, String> params;
        String url;

        public HashMap<String, String> getParams() {
            return this.params;
        }

        public String getUrl() {
            return this.url;
        }

        public void setParams(HashMap<String, String> params) {
            this.params = params;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public static class Builder {
            HttpRequestDispatcher dispatcher = new HttpRequestDispatcher();

            public HttpRequestDispatcher build() {
                return this.dispatcher;
            }

            public Builder setUrl(String url) {
                this.dispatcher.setUrl(url);
                return this;
            }

            public Builder withParams(HashMap<String, String> params) {
                this.dispatcher.setParams(params);
                return this;
            }
        }
    }

    public static class OverSeasHttpRequest implements HttpRequest {
        @Override
        public String doPost(HttpRequestDispatcher dispatcher) {
            return NetworkUtilities.doPost(dispatcher.getUrl(), dispatcher.getParams());
        }
    }

    /**
     * Reads only the URL and passes the constant 5000 to NetworkUtilities, so the parameters in
     * the dispatcher are not used on this route.
     */
    public static class DemesticHttpRequest implements HttpRequest {
        @Override
        public String doPost(HttpRequestDispatcher dispatcher) {
            return NetworkUtilities.doPost(dispatcher.getUrl(), 5000);
        }
    }

    /**
     * The map is built even for the domestic route; a null targetItem or gatherInfo fails while
     * building it.
     */
    public static String doPost(String url, ThemeItem targetItem, DataGatherUtils.DataGatherInfo gatherInfo) {
        HttpRequestDispatcher dispatcher = new HttpRequestDispatcher.Builder().setUrl(url).withParams(getPreviewUrlMap(targetItem, gatherInfo)).build();
        // A new, stateless request object is made on each call, so no state is shared between
        // calls.
        return (ThemeUtils.isOverseas() ? new OverSeasHttpRequest() : new DemesticHttpRequest()).doPost(dispatcher);
    }

    /**
     * Only keyword is passed through ThemeUtils.encodeUTF; the other gatherInfo fields go in as
     * they are.
     */
    public static HashMap<String, String> getPreviewUrlMap(ThemeItem targetItem, DataGatherUtils.DataGatherInfo gatherInfo) {
        String packageId = targetItem.getPackageId();
        String resId = targetItem.getResId();
        int category = targetItem.getCategory();
        return ThemeUriUtils.getInstance().getDetailsUriForOverseasMap(packageId, resId, category, gatherInfo.setId, gatherInfo.cfrom, gatherInfo.pos, gatherInfo.related, gatherInfo.sourceId, ThemeUtils.encodeUTF(gatherInfo.keyword), gatherInfo.bannerId);
    }
}
