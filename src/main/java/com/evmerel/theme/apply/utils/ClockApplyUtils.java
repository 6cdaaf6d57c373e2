/*
 * Applies built-in clock styles, ends clock try-uses and rolls the clock back through the AOD
 * rollback queries, mostly by calling PrefsUtils. Both success paths follow one order: write or
 * roll back the style, call endInstallClockNoNotify, broadcast notifyResApply, then post a
 * FileOperationRunnable for the script. endInstallClockNoNotify shares state with the try-use flow
 * through the "tryuse" SharedPreferences flag and the last-normal inner clock record. isInnerClock
 * asks a provider whether an id is built in, reading the answer from cursor extras.
 */
package com.evmerel.theme.apply.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;

import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean;
import com.evmerel.theme.FileOperationRunnable;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.AodRelationUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.UnstableQueryUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.vivo.nightpearl.utils.PrefsUtils;

public class ClockApplyUtils {
    /**
     * Key of the boolean that isInnerClock reads from the cursor's extras Bundle.
     */
    private static final String is_available = "is_available";
    public static final String TAG = "ClockApplyUtils";
    public static final String IS_TRY_USE = "isTryUse";

    /**
     * This method and notifyClockTryUseEndAfterApply run the same two steps: request the try-use
     * end notification for the id, then removeLastResFiles for type 7.
     */
    public static void notifyClockTryUseEndAfterRestore(String preClockPkgId) {
        runClockTryUseEndAfterRestore(preClockPkgId);
    }

    /**
     * 对内置闹钟进行应用
     */
    public static ResApplyManager.Result applyInnerClock(Context context, final String resId, final String script, boolean showToast) {
        // Starts as FAILED so a non-numeric resId, caught below, returns FAILED with no style
        // written.
        ResApplyManager.Result result = ResApplyManager.Result.FAILED;
        try {
            // For example "12" parses to 12, while "abc" throws and jumps to the catch, so no
            // toast, broadcast or file work happens.
            int innerClockId = Integer.parseInt(resId);
            // Display 0 without a small screen; with one, both screens (0 and 4096), as saveClockStyle does for 2.
            if (!ThemeUtils.isSmallScreenExist()) {
                PrefsUtils.setClockStyle(innerClockId, 0);
            } else {
                PrefsUtils.setClockStyle(innerClockId, 0);
                PrefsUtils.setClockStyle(innerClockId, 4096);
            }

            // endInstallClockNoNotify returns SUCCESS whenever it returns normally, so once
            // parsing passes this method reports SUCCESS.
            result = endInstallClockNoNotify(resId, showToast);
            ThemeLog.i(TAG, "setClockStyle " + result + ", mTryUsePkgId is " + resId);
            ResDelOrApplyReceiverManager.notifyResApply(context);

            // File work for the script is handed to ThreadManager with mode 1 after the broadcast;
            // restoreClockByAod posts the same runnable with 2.
            ThreadManager.getInstance().postRunnable(new FileOperationRunnable(script, 1));
        } catch (NumberFormatException e) {
            ThemeLog.e(TAG, "NumberFormatException:" + resId);
        }

        return result;
    }

    public static void notifyClockTryUseEndAfterApply(String preClockPkgId) {
        runClockTryUseEndAfterApply(preClockPkgId);
    }

    /**
     * Finishes an install without the apply broadcast: an optional success toast, recording resId
     * as the last normal inner clock, then per-screen state. Callers send notifyResApply
     * themselves afterwards.
     */
    public static ResApplyManager.Result endInstallClockNoNotify(String resId, boolean showToast) {
        if (showToast) {
            ToastUtils.showToastByApplyResult(ResApplyManager.Result.SUCCESS);
        }
        TryUseUtils.markLastNormalInnerClockInfo(ThemeApp.getInstance(), resId);

        ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
        boolean isSmallScreenExist = ThemeUtils.isSmallScreenExist();
        // 非小屏机型：试用结束后按记录关闭AOD开关，并清除该记录
        if (!isSmallScreenExist && PrefsUtils.isAODSwitchOpen(0)) {
            // The flag is read once and reset to false whether or not it closed the switch, so a
            // later call will not close AOD again.
            SharedPreferences noClockSP = ThemeApp.getInstance().getSharedPreferences("tryuse", Context.MODE_PRIVATE);
            boolean showAOD = noClockSP.getBoolean("needcloseclockaftertryuse", false);
            if (showAOD) {
                PrefsUtils.setAODSwitch(0, 0);
            }
            noClockSP.edit().putBoolean("needcloseclockaftertryuse", false).apply();
        }

        if (isSmallScreenExist) {
            try {
                // Small-screen devices set the global force_update_status to 1 instead; a failure
                // is only logged and the result stays SUCCESS.
                GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "force_update_status", 1);
            } catch (Exception e) {
                ThemeLog.e(TAG, "forceUpdateStatus all e = " + e);
            }
        }

        return result;
    }

    /**
     * 判断是否是内置闹钟
     * @return true内置闹钟
     */
    public static boolean isInnerClock(String clockId) {
        // Queries the URI from PrefsUtils with id=? bound to clockId and reads is_available from
        // the cursor's extras rather than its rows; a null cursor, null extras or any exception
        // gives false.
        Cursor cursor = null;
        boolean isInnerClockQuryResult = false;
        try {
            Uri uri = Uri.parse(PrefsUtils.getIsInnerAodInterface());
            if (uri == null) {
                return false;
            }
            String[] selectionArgs = new String[] { clockId };
            String where = "id" + "=?";
            cursor = UnstableQueryUtils.unstableQuery(uri, null, where, selectionArgs, null);
            if (null == cursor) {
                ThemeLog.e(TAG, "cursor is null");
                return false;
            } else {
                BaseBundle bundle = cursor.getExtras();
                if (null == bundle) {
                    ThemeLog.e(TAG, "bundle is null");
                    return false;
                }
                isInnerClockQuryResult = bundle.getBoolean(is_available, false);
                ThemeLog.d(TAG, "clockId is " + clockId + ", isInnerClock : " + isInnerClockQuryResult);
            }

        } catch (Exception e) {
            ThemeLog.v(TAG, "isInnerClock e:" + e.getMessage());
            return false;
        } finally {
            // Runs on every path, including the early returns inside the try, so the cursor is
            // always closed.
            VivoIoUtils.closeSilently(cursor);
        }
        return isInnerClockQuryResult;
    }

    private static void runClockTryUseEndAfterApply(String lastApplyId) {
        PrefsUtils.requestClockTryuseEndNotify(lastApplyId);
        ApplyThemeHelper.getInstance().removeLastResFiles(7);
    }

    private static void runClockTryUseEndAfterRestore(String preClockPkgId) {
        PrefsUtils.requestClockTryuseEndNotify(preClockPkgId);
        ApplyThemeHelper.getInstance().removeLastResFiles(7);
    }

    public static boolean restoreClockByAod(String aodId, String script, boolean showToast) {
        // The saved id must be numeric; on a parse failure Integer.MAX_VALUE remains as a sentinel
        // and the method returns false.
        String preClockPkgId = TryUseUtils.getPreClockApplyId(7, script);
        int preClockApplyId = Integer.MAX_VALUE;
        try {
            preClockApplyId = Integer.parseInt(preClockPkgId);
        } catch (Exception e) {
            ThemeLog.e(TAG, "restoreClockByAod preClockPkgId=" + preClockPkgId + ", error ", e);
        }

        ThemeLog.d(TAG, "restoreClockByAod invalid preClockPkgId=" + preClockPkgId);
        if (preClockApplyId == Integer.MAX_VALUE) {
            return false;
        }

        // Both rollback ids must be non-negative before any rollback is tried; -1 from either
        // query leads straight to false.
        int aodRollBackId = PrefsUtils.queryRollBackAodId("1");
        int aodRollBackId2 = PrefsUtils.queryRollBackAodId("2");

        ThemeItem tempThemeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), aodId, 7);
        ThemeItem curThemeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), aodId, 7);
        String curClockId = ThemeUtils.getCurrentUseId(7);
        String tryUseClockId = TryUseUtils.getTryUseId(ThemeApp.getInstance(), 7);
        String lastApplyClockId = TryUseUtils.getLastNormalThemeId(7);
        ThemeLog.d(TAG, "restoreClockByAod tryUseEnd clock：" + "currentUseId：" + curClockId + ", tryuseId=" + tryUseClockId + ", lastApplyId=" + lastApplyClockId);

        ThemeLog.d(TAG, "restoreClockByAod tryUseEnd aodRollBackId " + aodRollBackId + ", aodRollBack2=" + aodRollBackId2 + ", tempThemeItem=" + tempThemeItem);
        // 内置需要从线上还原回去
        if (preClockApplyId < 1000 && aodRollBackId >= 0 && aodRollBackId2 >= 0) {
            if (curThemeItem == null || NumberUtils.parseInt(curThemeItem.getPackageId()) < 1000) {
                int relationAodType = AodRelationUtils.getRelationAodType();
                ThemeLog.d(TAG, "restoreClockByAod tryUseEnd relationAodType " + relationAodType);
                int aodRollBackResult = -1;
                // Relation types 1, 2 and 3 roll back with updateClockApply("1"), and any other
                // type uses "2"; only a result of 0 counts as success.
                if (relationAodType == 1
                        || relationAodType == 2
                        || relationAodType == 3) {
                    aodRollBackResult = PrefsUtils.updateClockApply("1");
                } else {
                    aodRollBackResult = PrefsUtils.updateClockApply("2");
                }
                ThemeLog.d(TAG, "restoreClockByAod aodRollBackResult " + aodRollBackResult);

                String relateInfo;
                if (aodRollBackResult == 0) {
                    // A JSON bean is built only when both rollback ids match and the relation type
                    // is not 3; for example ids 5 and 5 with type 1 build it, while ids 5 and 6 do
                    // not.
                    if (aodRollBackId != aodRollBackId2 || relationAodType == 3) {
                        relateInfo = "";
                    } else {
                        EditThemeRelateItemBean aodInfoBean = new EditThemeRelateItemBean();
                        aodInfoBean.setOfficial(false);
                        aodInfoBean.setType(114);
                        aodInfoBean.setResId(String.valueOf(aodRollBackResult));
                        relateInfo = GsonUtil.bean2Json(aodInfoBean);
                    }
                    // The type 114 placeholder is updated first; then the same tail as
                    // applyInnerClock runs, ending the install with the previous id.
                    ApplyThemeUtils.changePlaceHolderInfo(114, relateInfo);
                    endInstallClockNoNotify(preClockPkgId, showToast);
                    ThemeLog.d(TAG, "restoreClockByAod restore ClockStyle success, preClockPkgId is " + preClockPkgId);
                    ResDelOrApplyReceiverManager.notifyResApply(ThemeApp.getInstance());
                    ThreadManager.getInstance().postRunnable(new FileOperationRunnable(script, 2));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the same rollback as restoreClockByAod without the previous-id or package-id checks and
     * without any follow-up; it returns true only when both ids are non-negative and
     * updateClockApply returns 0.
     */
    public static boolean restoreClockByAodRelatesLockAndDesktop() {
        int aodRollBackId = PrefsUtils.queryRollBackAodId("1");
        int aodRollBackId2 = PrefsUtils.queryRollBackAodId("2");
        ThemeLog.d(TAG, "restoreClockByAodRelatesLockAndDesktop aodRollBackId " + aodRollBackId + ", aodRollBack2=" + aodRollBackId2);
        if (aodRollBackId >= 0 && aodRollBackId2 >= 0) {
            int relationAodType = AodRelationUtils.getRelationAodType();
            ThemeLog.d(TAG, "restoreClockByAod relationAodType " + relationAodType);
            int aodRollBackResult = -1;
            if (relationAodType == 1 || relationAodType == 2
                    || relationAodType == 3) {
                aodRollBackResult = PrefsUtils.updateClockApply("1");
            } else {
                aodRollBackResult = PrefsUtils.updateClockApply("2");
            }
            ThemeLog.d(TAG, "restoreClockByAod aodRollBackResult " + aodRollBackResult);
            if (aodRollBackResult == 0) {
                return true;
            }
        }
        return false;
    }
}
