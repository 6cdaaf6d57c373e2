/*
 * Callback interface that receives a fetched list of app detail beans together with the matching
 * filter beans.
 */
package app.cpd;

import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.CpdFilterBean;

import java.util.List;

public interface AppListResultCallback {
     void fitResultAppList(List<CpdAppDetailBean> apps,
                                 List<CpdFilterBean> filterList);
}
