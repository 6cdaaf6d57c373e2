/*
 * Reloads the local items into loadInfo.localList and adjusts a copy of loadInfo.onlineList
 * against them using the current use id and style ids. It then swaps the adjusted copy back into
 * onlineList. It returns false when either info is null or an adjustment throws. On that failure
 * path localList has already been reloaded but onlineList keeps its old contents.
 */
package app.tasks;

import app.device2.AodStyleHelper;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * 根据本地资源调整在线列表中各项的状态
 */
public class AdjustLocalItemStatusCallable implements Callable<Boolean> {
    public ResListUtils.ResListInfo resInfo;
    public ResListUtils.ResListLoadInfo loadInfo;

    public AdjustLocalItemStatusCallable(ResListUtils.ResListLoadInfo loadInfo, ResListUtils.ResListInfo resInfo) {
        this.resInfo = resInfo;
        this.loadInfo = loadInfo;
    }

    @Override
    public Boolean call() throws Exception {
        if (loadInfo == null || resInfo == null) {
            return false;
        }
        // ArrayList.clone is shallow, so the copy holds the same ThemeItem objects, and any change
        // adjustItemIfNeeded makes to an item is also visible through the original list.
        ArrayList<ThemeItem> onlineList = (ArrayList<ThemeItem>) loadInfo.onlineList.clone();
        String curId = ThemeUtils.getCurrentUseId(resInfo.resType);
        String unLockScreenClockCurId = String.valueOf(AodStyleHelper.getCurStyleId());
        String aodCurId = String.valueOf(AodStyleHelper.getCurStyleId());
        loadInfo.localList.clear();
        loadInfo.localList.addAll(LoadLocalDataTask.getLocalResItems(resInfo.resType, resInfo.listType));
        for (ThemeItem resItem : onlineList) {
            try {
                // With no local items, every online item is left unchanged and the method still
                // returns true.
                if (loadInfo.localList.size() > 0) {
                    ResListUtils.adjustItemIfNeeded(loadInfo.localList, resItem, curId, unLockScreenClockCurId, aodCurId);
                }
            } catch (Exception e) {
                // 在线列表主题项调整过程中出现异常
                return false;
            }
        }
        // 更新在线列表为调整过状态项后的集合
        loadInfo.onlineList.clear();
        // Contents are replaced in place rather than assigning a new list, so any holder of the
        // same onlineList reference sees the adjusted items.
        loadInfo.onlineList.addAll(onlineList);
        onlineList.clear();
        return true;
    }
}
