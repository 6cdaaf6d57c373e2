/*
 * Acts as the shared entry for deleting a theme resource. deleteRes stores the given DeleteVO, or
 * a default-built one, and then takes one of three routes: a new ResDeleteManager for each call, a
 * long-lived dialog helper whose callback is swapped on each call, or the static
 * ResDeleteManager.deleteResult using the config's intent data when no item is given. destroy
 * releases both managers and the stored config.
 */
package app.download2;

import android.content.Context;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import app.builder.DeleteVO;
import app.builder.DeleteVOBuilder;
import app.customcall.ResDeleteMgr;
import resdelete.ResDeleteManager;

public final class CommonResDeleteMgr implements ResDeleteMgr {
    public ResDeleteManager deleteDialogHelper; // 常规删除对话框
    public ResDeleteManager resDeleteManager; // 删除对话框
    /**
     * Kept from the last deleteRes call until destroy, which releases it even when a caller
     * supplied it.
     */
    public DeleteVO deleteConfig;

    public static volatile CommonResDeleteMgr instance;

    public static CommonResDeleteMgr getInstance() {
        if (instance == null) {
            synchronized (CommonResDeleteMgr.class) {
                if (instance == null) {
                    CommonResDeleteMgr resDeleteMgr = new CommonResDeleteMgr();
                    resDeleteMgr.resDeleteManager = null;
                    resDeleteMgr.deleteDialogHelper = null;
                    instance = resDeleteMgr;
                }
            }
        }
        return instance;
    }

    @Override
    public void destroy() {
        if (resDeleteManager != null) {
            resDeleteManager.release();
            resDeleteManager = null;
        }
        if (deleteDialogHelper != null) {
            deleteDialogHelper.release();
            deleteDialogHelper = null;
        }
        if (deleteConfig != null) {
            deleteConfig.release();
            deleteConfig = null;
        }
    }

    public void deleteRes(Context context, ThemeItem themeItem, DeleteVO deleteVO) {
        ThemeLog.i("CommonResFuncMgrImpl", "CommonResFuncMgrImpl deleteRes start");
        deleteConfig = deleteVO;
        if (deleteConfig == null) {
            deleteConfig = new DeleteVOBuilder().build();
        }
        if (deleteConfig.isCreateResDeleteManager() && themeItem != null) {
            ThemeLog.d("CommonResFuncMgrImpl", "deleteRes: is create ResDeleteManager");
            // The previous per-call manager is released before a new one takes the callback, so at
            // most one is held.
            if (resDeleteManager != null) {
                resDeleteManager.release();
                resDeleteManager = null;
            }
            resDeleteManager = new ResDeleteManager(deleteConfig.getDeleteCallback());
            themeItem.setShowDeleteDialog(false);
            resDeleteManager.deleteRes(context, themeItem);
        } else {
            // The dialog helper is built once and reused; later calls only replace its callback
            // with the current config's callback.
            if (deleteDialogHelper == null) {
                deleteDialogHelper = new ResDeleteManager(deleteConfig.getDeleteCallback());
            } else {
                deleteDialogHelper.setCallback(deleteConfig.getDeleteCallback());
            }
            if (themeItem != null) {
                ThemeLog.d("CommonResFuncMgrImpl", "deleteRes: isRecreateDeleteDialog = " + deleteConfig.isRecreateDeleteDialog());
                if (deleteConfig.isRecreateDeleteDialog()) {
                    deleteDialogHelper.recreateDeleteDialog(context, themeItem);
                } else {
                    deleteDialogHelper.deleteRes(context, themeItem);
                }
            } else if (deleteConfig.getIntentData() != null) {
                ResDeleteManager.deleteResult(context, deleteConfig.getIntentData());
            } else {
                ThemeLog.e("CommonResFuncMgrImpl", "CommonResFuncMgrImpl deleteRes: error = themeItem is null and intent data is null");
            }
        }
    }
}
