/*
 * Schedules theme and wallpaper apply work on ThreadManager, with extra steps when isFold is true.
 * On that path, calls within 300 ms of the last accepted one are dropped. When mood-cube close
 * notify is supported, a plain category 9 apply from source 1 is also stored in pendingTasks under
 * lastItem, and its WallpaperApplyTask is still posted. notifyThemeCloseMoodCube later posts a
 * StaticWallpaperTask for the stored item and empties the map.
 */
package app.syribex;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.common.ThemeItem;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThreadManager;

import java.util.HashMap;

public abstract class ThemeApplyHelper {

    /**
     * Static map holding only the key lastItem, shared by doApply and notifyThemeCloseMoodCube.
     */
    public static final HashMap pendingTasks = new HashMap();;

    /**
     * Time of the last accepted apply, updated only on the isFold path.
     */
    public static long lastApplyTime;

    public static void doApply(ThemeItem themeItem, String parmas, boolean isTheme, IxtaVoClientCallback callback){
        // A null item or callback ends the call without posting anything.
        if (themeItem == null || callback == null){
            return;
        }

        if (CommonUtils2.getInstance().isFold()){
            // A call 250 ms after the last accepted one is dropped and a call at 301 ms proceeds.
            // Dropped calls do not move the timestamp.
            if (System.currentTimeMillis() - lastApplyTime <= 300){
                ThemeLog.debug("p", "too frequent operation");
                return;
            }
            lastApplyTime = System.currentTimeMillis();
            ApplyParams applyParams = GsonUtil.json2Bean(parmas, ApplyParams.class);
            boolean isApplyAllForMoodCube = applyParams != null && applyParams.isWallpaperApplyAll();
            ThemeLog.debug("p", "doApply isApplyAllForMoodCube = " + isApplyAllForMoodCube);
            if (ResListUtils.getModecubeSupportClosenotify()){
                // A pending task survives only a plain apply of category 9
                boolean isPlainMoodCubeApply = themeItem.getCategory() == 9 && !isTheme && !isApplyAllForMoodCube;
                // Because isPlainMoodCubeApply already excludes isTheme and apply-all, this test
                // reduces to any apply that is not a plain category 9 apply, which drops a stored
                // item.
                if((!isPlainMoodCubeApply || isTheme || isApplyAllForMoodCube) && pendingTasks.size() != 0){
                    pendingTasks.clear();
                }
                ThemeLog.debug("p", "doApply lastTaskCategory " + themeItem.getCategory());

                // Null params, a source other than 1, theme applies, apply-all and any category
                // but 9 post the task at once and return.
                if (applyParams == null || applyParams.getFrom() != 1 || isTheme || isApplyAllForMoodCube || themeItem.getCategory() != 9){
                    ThreadManager.getInstance().postRunnable(new WallpaperApplyTask(themeItem, parmas, callback));
                    return;
                }

                // A stored item replaces any earlier one, and the apply task is still posted
                // below.
                pendingTasks.put("lastItem", new ThemeItemHolder(themeItem, parmas));
                ThemeLog.debug("p", "doApply add task ");
            }
        }

        ThreadManager.getInstance().postRunnable(new WallpaperApplyTask(themeItem, parmas, callback));

    }

    public static void notifyThemeCloseMoodCube(boolean isTheme){
        ThemeLog.warn("p", "notifyThemeCloseMoodCube on inner? " + isTheme);
        try {
            if (pendingTasks.containsKey("lastItem")){
                ThemeItem themeItem = ((ThemeItemHolder)pendingTasks.get("lastItem")).item;
                ThreadManager.getInstance().postRunnableToWorkThread(new StaticWallpaperTask(themeItem));
                pendingTasks.clear();
            }
        } catch (Exception e) {
            ThemeLog.warn("p", "notifyThemeCloseMoodCube--RemoteException");
        }
    }
}
