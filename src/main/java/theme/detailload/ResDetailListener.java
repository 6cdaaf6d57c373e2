/*
 * Callbacks reporting a theme item's detail load and paid-status lookup. Each one receives the
 * item and an online flag. A failed detail load also reports a status code, whether the cache is
 * in use, and the failure info.
 */
package theme.detailload;

import app.layout.LoadFailInfo;

import com.evmerel.theme.common.ThemeItem;

public interface ResDetailListener extends ResDetailCallback {

    void loadResDetailsNoCacheNoNetwork(ThemeItem themeItem, boolean isOnline);

    void loadResDetailsHasCacheNoNetwork(ThemeItem themeItem, boolean isOnline);

    void loadResDetailsSuccess(ThemeItem themeItem, boolean isOnline);

    void loadResDetailsFailed(ThemeItem themeItem, boolean isOnline, int status, boolean useCache, LoadFailInfo loadFailInfo);

    void getPayedStatusSuccess(ThemeItem themeItem, boolean isOnline);

    void getPayedStatusFailed(ThemeItem themeItem, boolean isOnline);

}
