/*
 * Applies a theme item, chosen by its category, on a pool thread and sends the outcome to a remote
 * client as "success" or "failed". Category 2 goes through the live wallpaper service, after first
 * resolving a thumbnail that points at the current wallpaper file. Every other category goes to a
 * single shared ResApplyManager, which the lazily created singleton owns. The client hears back
 * only from the background task, never from doApply itself.
 */
package ability;

import android.os.RemoteException;
import android.text.TextUtils;

import androidx.recyclerview.widget.a_2;

import app.device2.AodStyleHelper;
import app.init.LiveWallpaperHelper;
import app.ixtavo.IxtaVoClientCallback;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ThemeLog;

import router.ServiceLocator;

public class ThemeApplyHelper {
    public static ThemeApplyHelper instance;

    public final ResApplyManager resApplyManager;

    public ThemeApplyHelper() {
        // This manager is built once per helper, and since the helper is a singleton every
        // non-category-2 apply shares it.
        resApplyManager = new ResApplyManager(ThemeApp.getInstance(), false, true, true);
    }

    /**
     * Lazily creates the singleton under the class lock; the second null check stops two racing
     * threads from both constructing it.
     */
    public static ThemeApplyHelper getThemeApplyAbilityManager() {
        if (null == instance) {
            synchronized (ThemeApplyHelper.class) {
                if (null == instance) {
                    instance = new ThemeApplyHelper();
                }
            }
        }

        return instance;
    }

    public ResApplyManager getResApplyManager() {
        return resApplyManager;
    }

    /**
     * A null item or responder returns at once with no reply to the client, and nothing is queued.
     */
    public static void doApply(final ThemeItem item, final String paramString,
                               final IxtaVoClientCallback responder) throws RemoteException {
        if (item == null || responder == null) {
            return;
        }
        ThreadPoolManager.getInstance().postRunnable(
                new Runnable() {
                    @Override
                    public void run() {
                        ApplyParams applyParams;
                        // FAILED is the starting value, so if the live wallpaper service cannot be
                        // found the client still gets "failed".
                        ResApplyManager.Result ottoResult = ResApplyManager.Result.FAILED;
                        int category = item.getCategory();
                        a_2.C(" doApply: catetory: ", category, "e");
                        if (category == 2) {
                            String roThumbPath = item.getThumbPath();
                            String currentPath = "/data/bbkcore/theme/.dwd/currentWallpaper.jpg";
                            // A thumbnail that names the current wallpaper file is not the item's
                            // own resource. The real path is looked up by resId under category 2
                            // first, then under 14. A hit under 14 also switches the item's
                            // category to 14 so the apply that follows treats it that way.
                            if (currentPath.equals(roThumbPath)) {
                                String path = LiveWallpaperHelper.getPathNameFromDbByResId(ThemeApp.getInstance(),
                                        item.getResId(), 2);

                                if (TextUtils.isEmpty(path)) {
                                    path = LiveWallpaperHelper.getPathNameFromDbByResId(ThemeApp.getInstance(),
                                            item.getResId(), 14);
                                    if (!TextUtils.isEmpty(path)) {
                                        item.setCategory(14);
                                    }
                                }

                                // When neither lookup finds a path, the item keeps the
                                // current-wallpaper thumbnail unchanged.
                                if (!TextUtils.isEmpty(path)) {
                                    item.setThumbPath(path);
                                    item.setThumbnail(path);
                                }
                            }
                            final LiveWallpaperService wallpaperService =
                                    ServiceLocator.getService(LiveWallpaperService.class);
                            if (wallpaperService != null) {
                                // The JSON parameters are parsed only in this branch; they decide
                                // applyType and are not passed on otherwise.
                                applyParams = GsonUtil.json2Bean(paramString, ApplyParams.class);
                                int applyType = 3;
                                // applyType moves from 3 to 4 only when all three conditions hold:
                                // the item is one-shot AOD-applyable, AOD is available, and the
                                // request came with from == 1.
                                if (LiveWallpaperHelper.isOneShotWallpaperAodApplyable(item)
                                        && AodStyleHelper.isAodAvailable(0) && applyParams.getFrom() == 1) {
                                    applyType = 4;
                                }
                                ottoResult = wallpaperService.startApplyWallpaperWithApplyType(ThemeApp.getInstance(), item,
                                        applyType,
                                        ThemeConstants.LIVEWALLPAPER_APPLYFROM.ModeCube);
                                ThemeLog.info("e", "live wallpaper apply result" + ottoResult);
                            }
                        } else {
                            // All other categories pass their category number straight through,
                            // with source value 1.
                            ottoResult = ThemeApplyHelper.getThemeApplyAbilityManager().getResApplyManager()
                                    .startApplyWallpaperFromMood(item, category, 1);
                        }
                        try {
                            // Any result other than SUCCESS, including the FAILED default, is
                            // reported as "failed".
                            String result = "failed";
                            if (ottoResult == ResApplyManager.Result.SUCCESS) {
                                result = "success";
                            }
                            responder.onResponse(result);
                        } catch (RemoteException ex) {
                            ThemeLog.debug("e", " Exception: " + ex.getMessage());
                        }
                    }
                });
    }
}
