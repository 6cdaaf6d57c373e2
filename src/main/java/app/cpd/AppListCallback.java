/*
 * Callback that receives a list of ad request parameters for apps.
 */
package app.cpd;

import java.util.List;

import app.model2.AdRequestParams;

public interface AppListCallback {
    void fitResultAppList(List<AdRequestParams> appResultData);
}
