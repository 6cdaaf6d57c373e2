package app.ixtavo;

import android.os.RemoteException;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.ixtavo.manager.LocalEditThemeManager;
import com.evmerel.theme.ixtavo.manager.LocalIconStyleManager;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.ixtavo.net.bean.ResourceListVo;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

/**
 * Answers the client's local list of one resource type: the local items, as ResItems, in a
 * ResourceListVo's resourceCenterList, as JSON. params names the list the client wants: the
 * edit-theme lists ("local_edit_list", "local_edit_list_level_merge") are read as a JSON array of
 * the local edit themes. Type 18 is the icon style page's list of system icon styles (type 112 rows).
 */
public final class LocalListTask implements Runnable {
    public final int resType;
    public final String params;
    public final IxtaVoClientCallback callback;

    public LocalListTask(int resType, String params, IxtaVoClientCallback callback) {
        this.resType = resType;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        ThemeLog.d("IxtaVoHandler", "getLocalList resType:" + resType + " params:" + params);
        if (params != null && params.startsWith("local_edit_list")) {
            answer(GsonUtil.bean2Json(LocalEditThemeManager.queryLocalEditThemes(0, false, false, false)));
            return;
        }
        if (resType == 18) {
            ResourceListVo listVo = new ResourceListVo();
            listVo.resourceCenterList = LocalIconStyleManager.getInstance().getIconStyleLocalResList(ThemeApp.getInstance());
            answer(GsonUtil.bean2Json(listVo));
            return;
        }
        ArrayList<ResItem> resItems = new ArrayList<>();
        ArrayList<ThemeItem> items = LoadLocalDataTask.getLocalResItems(resType, 0);
        if (items != null) {
            for (ThemeItem item : items) {
                ResItem resItem = item == null ? null : ThemeResUtils.themeItemToResItem(item);
                if (resItem != null) {
                    resItems.add(resItem);
                }
            }
        }
        ResourceListVo listVo = new ResourceListVo();
        listVo.resourceCenterList = resItems;
        answer(GsonUtil.bean2Json(listVo));
    }

    private void answer(String response) {
        if (callback != null) {
            try {
                callback.onResponse(response);
            } catch (RemoteException e) {
                ThemeLog.e("IxtaVoHandler", "getLocalList onResponse failed: " + e.getMessage());
            }
        }
    }
}
