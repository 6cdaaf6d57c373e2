/*
 * Runs a query of locally stored items of resource type 7 for listType. It turns each non-null
 * item that is not inner into a ResItem and sends the list to the client callback in a
 * LocalDownloadedResult with status 200 and message "success".
 */
package app.ixtavo;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.LocalDownloadedUtils;
import com.evmerel.theme.utils.entry.LocalDownloadedResult;

import java.util.ArrayList;

/**
 * Answers a downloaded-list query for clocks (type 7): the local items, inner ones left out as in
 * LocalDownloadedUtils.notify, go back to the client as ResItems with status 200.
 */
public final class EditThemeQueryTask implements Runnable {
    public final int listType;
    public final IxtaVoClientCallback callback;

    public EditThemeQueryTask(int listType, IxtaVoClientCallback callback) {
        this.listType = listType;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArrayList<ResItem> data = new ArrayList<>();
        ArrayList<ThemeItem> items = LoadLocalDataTask.getLocalResItems(7, listType);
        // If the loader returns null, an empty list is still reported as a success.
        if (items != null) {
            for (ThemeItem item : items) {
                // Items whose conversion returns null are skipped as well.
                ResItem resItem = item == null || item.getIsInnerRes() ? null : ThemeResUtils.themeItemToResItem(item);
                if (resItem != null) {
                    data.add(resItem);
                }
            }
        }
        LocalDownloadedResult result = new LocalDownloadedResult();
        result.setStatus(200);
        result.setMsg("success");
        result.setData(data);
        LocalDownloadedUtils.sendResultToCallback(result, callback);
    }
}
