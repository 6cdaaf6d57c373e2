/*
 * Applies a lock screen style as one step of an interceptor chain. The constructor picks the style
 * data (restore data when ending a trial with restore data present, otherwise the theme item's
 * extra field) and records the sub type. apply() sends sub type 113 to the edit path and 114 or
 * 115 to the general path, then always calls chain.proceed(). The general path either backs up,
 * refreshes the preview and switches style for third-party items, or installs the item through
 * ApplyThemeHelper. executeEnd() hands the disassembled item to the response to persist, and
 * setFrom() must run before apply() for the charge-style branch to see anything but 0.
 */
package com.evmerel.theme.apply.all_apply;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.apply.unlock.UnlockApplyManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.LockScreenPreviewUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.DesktopSwitchBackupAndRestoreUtil;

import java.util.ArrayList;

import ffpm.FFPMHelper;

import logging.LogHelper;

public class AllUnLockApply
        implements Apply {
    private static final String TAG = "AllUnLockApply";
    private static final String CHARGE_STYLE = "flash_charge_animation_style";
    private static final int QING_YUN_CHARGE_STYLE = 12;

    /**
     * Style data for the edit path; stays null when there is no restore data and themeItem is
     * null.
     */
    private String mEditInfo;
    /**
     * Only set in the non-restore branch, so when ending a trial with restore data this stays null
     * even if a theme item was passed.
     */
    private ThemeItem mThemeItem = null;
    private int mUseResSubType = -1;
    private int mFrom;
    private boolean mEndTry = false;
    private DisassembleApplyItem mDisassembleApplyItem = null;
    private ApplyParams mApplyParams = null;

    public AllUnLockApply(ThemeItem themeItem, DisassembleApplyItem disassembleApplyItem, boolean endTry, ApplyParams applyParams) {
        // disassembleApplyItem is read here before any null check, so callers must pass a non-null
        // item.
        if (endTry && !TextUtils.isEmpty(disassembleApplyItem.restoreResExtraData)) {
            mEditInfo = disassembleApplyItem.restoreResExtraData;
        } else if (themeItem != null) {
            mEditInfo = themeItem.getExtra1();
            mThemeItem = themeItem;
        }
        mUseResSubType = disassembleApplyItem.useResSubType;
        mEndTry = endTry;
        mDisassembleApplyItem = disassembleApplyItem;
        mApplyParams = applyParams;
    }

    //处理编辑锁屏样式
    private void applyEditUnLock() {
        // Failures do not propagate: they are logged and reported with the theme and style string,
        // and apply() still proceeds down the chain.
        try {
            UnlockApplyManager.applyEditThemeLockStyle(mEditInfo);
            ThemeLog.i(TAG, "DisassembleData set " + mEditInfo);
            // The style string is stored only after the apply call returned without throwing.
            MmkvUtils.putStringValue("DisassembleDataFile", "DisassembleData", mEditInfo);
        } catch (Exception e) {
            ThemeLog.e(TAG, "apply: e=" + e);
            ArrayList<String> list = new ArrayList<>();
            list.add("EditerThemeUnlockStyleApply.apply() exception occurred");
            if (mThemeItem != null) {
                list.add("theme info:" + mThemeItem);
            }
            list.add("keyguard_style:" + mEditInfo);
            list.add("exception info:" + e.getMessage());
            FFPMHelper.getInstance().reportFFPMData("10003_63", 3, 1, list);
        }
    }

    //其它第三方主题or恢复第三方锁屏样式的处理
    private void applyGeneralUnLock(Interceptor.Chain chain) {
        // Counts as third-party when sub type is 115 with use type 1, or when the item's category
        // is 105.
        boolean isFormThirdTheme = (mUseResSubType == 115 && mDisassembleApplyItem.useResType == 1)
                || mThemeItem.getCategory() == 105;

        // Also true for use type 5; the negation is passed below, so for example sub type 114 with
        // use type 5 is not third-party yet passes false to the removal call.
        boolean notRemoveLastData = (isFormThirdTheme || mDisassembleApplyItem.useResType == 5)
                || mThemeItem.getCategory() == 105;

        //清除数据，但部分需要的数据处理不进行清除
        ApplyThemeHelper.getInstance().removeLastUnlockData(chain.context(), mEndTry, !notRemoveLastData);
        n_2.B(new StringBuilder("applyGeneralUnLock: item = ").append(mThemeItem).append(" isFormThirdTheme = ")
                .append(isFormThirdTheme).append(" notRemoveLastData = "), notRemoveLastData, TAG);
        // Backup must run before the style switch so the previous lock data is saved first; the
        // preview path is updated in between.
        if (isFormThirdTheme) {
            // When ending a trial, the last trial data is reset before the backup reads state.
            if (mEndTry) {
                ApplyThemeHelper.getInstance().initLastTryUseUnlockData();
            }
            backupUnlock();
            updateUnlockPreviewPath();
            changeUnlockStyle();
        } else {
            boolean isSetUnlockStatus = false;
            boolean refreshUnlockPreview = true;
            // Built-in items use their resource id as lock id; the preview is refreshed only when
            // exactly one apply item is queued, and the unlock status is never set.
            if (mThemeItem.getIsInnerRes()) {
                mThemeItem.setLockId(mThemeItem.getResId());
                // 只有单个应用项时才刷新锁屏预览
                if (mApplyParams != null && (mApplyParams.getDisassembleApplyItems() != null
                        && mApplyParams.getDisassembleApplyItems().size() == 1)) {
                    isSetUnlockStatus = false;
                } else {
                    refreshUnlockPreview = false;
                    isSetUnlockStatus = false;
                }
            } else {
                // Downloaded items set the unlock status only when the apply state equals 1, and
                // take their preview from the path stored in the resource database.
                isSetUnlockStatus = (1 == mApplyParams.getApplyState());
                LockScreenPreviewUtils.copyLockScreenPreviewFromItz(ResDbUtils.queryResPath(ThemeApp.getInstance(), mThemeItem.getCategory(), mThemeItem.getPackageId()));
            }
            // Category 105 never refreshes the preview, overriding the choice above.
            if(mThemeItem.getCategory() == 105) {
                refreshUnlockPreview = false;
            }
            ResApplyManager.Result result = ApplyThemeHelper.getInstance().installUnlockThemeItem(chain.context(), mThemeItem
                    , false
                    , isSetUnlockStatus
                    , refreshUnlockPreview);

            if (mThemeItem.getIsInnerRes()) {
                // The charge animation setting is written only when mFrom is 2, the install
                // succeeded, the resource id equals the string form of UNLOCK_STYLE_STYLE_OS20,
                // and SystemUI reports support.
                if (mFrom == 2 && result == ResApplyManager.Result.SUCCESS
                        && String.valueOf(ThemeConstants.UNLOCK_STYLE_STYLE_OS20).equals(mThemeItem.getResId())) {
                    if (isHasQingYunChargeStyle(chain.context())) {
                        GlobalSettingsUtils.putInt(chain.context(), CHARGE_STYLE, QING_YUN_CHARGE_STYLE);
                    }
                }
                // Sent for every built-in item, whatever the install result.
                ResDelOrApplyReceiverManager.notifyUnlockStyleApply(chain.context());
            }

            ThemeLog.i(TAG, "Unlock apply success: " + result.toString());
        }
    }

    //备份锁屏
    private void backupUnlock() {
        // Runs on a normal apply, or when ending a trial whose item carries no edit style data;
        // ending a trial with edit data skips parsing and backup.
        if (!mEndTry || TextUtils.isEmpty(DisassembleApplyUtils.getEditThemeLockStyleDataInDisassembleApply(mThemeItem))) {
            //Step1: 解析主题或者锁屏文件
            ApplyThemeHelper.getInstance().parseUnlockFiles(mThemeItem.getResId(), mEndTry);

            //Step2: 备份锁屏信息
            ApplyThemeHelper.getInstance().backupUnlockInfo(ThemeApp.getInstance());
            // The live-lock backups are taken only on a fresh apply, not a trial end, and only
            // when isTrialSystemLockscreen() returns false.
            if (!mEndTry && !BackupAndRestoreHelper.isTrialSystemLockscreen()) {
                //备份当前锁屏是否为动态锁屏(试用锁屏前备份)
                BackupAndRestoreHelper.backupLockIsUsingLiveBeforeTryuse(ThemeApp.getInstance());
                //按当前桌面类型备份当前锁屏是否为动态锁屏
                DesktopSwitchBackupAndRestoreUtil.backupLockIsUsingLiveBeforeDesktopStyleSwitch(ThemeApp.getInstance(),
                        GlobalSettingsUtils.getCurrentDesktopType(ThemeApp.getInstance()));
            }
        }
    }

    private void changeUnlockStyle() {
        ApplyThemeHelper.getInstance().changeUnlockStyle(ThemeApp.getInstance(), mEndTry);
    }

    /**
     * 更新锁屏预览 按类型进行分类
     */
    private void updateUnlockPreviewPath() {
        // Category 1 takes the first non-empty preview name containing "lockscreen" as the lock
        // preview key.
        if (1 == mThemeItem.getCategory()) {
            // 如果是主题类型，则找到预览图列表中包含"lockscreen"关键字的文件进行提取
            String lockInfo = null;
            String lockPreview = "";
            ArrayList<String> previewList = mThemeItem.getPreviewList();
            if (previewList != null && !previewList.isEmpty()) {
                for (String preview : previewList) {
                    if (!TextUtils.isEmpty(preview) && preview.contains("lockscreen")) {
                        lockInfo = preview;
                        break;
                    }
                }
            }

            // 从缓存里拿一下 lockInfo 的缓存路径
            if (!TextUtils.isEmpty(lockInfo)) {
                lockPreview = LockScreenPreviewUtils.getLockscreenPreviewCache(mThemeItem.getCategory(), mThemeItem.getResId(), lockInfo);
            }

            // 如果缓存路径有数据的话，尝试从缓存拷贝锁屏预览图
            if (!TextUtils.isEmpty(lockPreview)) {
                // A cached path is tried first; if the copy fails the preview is copied from the
                // item's own file.
                if (!LockScreenPreviewUtils.copyLockscreenPreviewFromCache(lockPreview)) {
                    LockScreenPreviewUtils.copyLockScreenPreviewFromItz(mThemeItem.getPath());
                }
            } else {
                // Without a cached path the preview is copied from the item's file, then a
                // download is also started unless the network is down; lockInfo may still be null
                // here.
                LockScreenPreviewUtils.copyLockScreenPreviewFromItz(mThemeItem.getPath(), true);
                //网络断开时，不下载锁屏预览图
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ThemeLog.e(TAG, "startInstallThemeOrDiy network error !");
                } else {
                    LockScreenPreviewUtils.downloadLockScreenPreview(mThemeItem.getCategory(), mThemeItem.getResId(), lockInfo);
                }
            }
        } else if (10 == mThemeItem.getCategory()) {
            // Category 10 looks at the item returned by getDiyThemeItem(10): category 1 copies
            // from its path, a non-built-in category 5 copies from its database path, and any
            // other case copies nothing.
            ThemeItem diyThemeItem = mThemeItem.getDiyThemeItem(10);
            if (diyThemeItem != null) {
                if (diyThemeItem.getCategory() == 1) {
                    LockScreenPreviewUtils.copyLockScreenPreviewFromItz(diyThemeItem.getPath());
                } else if (diyThemeItem.getCategory() == 5) {
                    if (!diyThemeItem.getIsInnerRes()) { //处理第三方锁屏
                        LockScreenPreviewUtils.copyLockScreenPreviewFromItz(ResDbUtils.queryResPath(ThemeApp.getInstance(), diyThemeItem.getCategory(), diyThemeItem.getPackageId()));
                    }
                }
            }
        } else if (5 == mThemeItem.getCategory()) {
            // Category 5 always copies from the database path; categories other than 1, 10 and 5
            // leave the preview untouched.
            LockScreenPreviewUtils.copyLockScreenPreviewFromItz(ResDbUtils.queryResPath(ThemeApp.getInstance(),
                    mThemeItem.getCategory(), mThemeItem.getPackageId()));
        }
    }


    @Override
    public Response apply(Interceptor.Chain chain) {
        // Any sub type other than 113, 114 or 115 applies nothing but still passes control on.
        switch (mUseResSubType) {
            case 113:
                applyEditUnLock();
                break;
            case 114:
            case 115:
                applyGeneralUnLock(chain);
                break;
            default:
        }
        return chain.proceed();
    }

    @Override
    public void executeEnd(Response response) {
        // Skips persisting when no item was given.
        if (mDisassembleApplyItem != null) {
            response.persistDisassembleApplyItem(mDisassembleApplyItem);
        }
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    /**
     * 判断设备是否有清韵风格，依据 SystemUI 的 meta-data 配置
     */
    public boolean isHasQingYunChargeStyle(Context context) {
        // Returns true only when SystemUI's meta-data value equals 1; a missing package, missing
        // meta-data or any exception gives false, and a value of 2 also gives false.
        boolean hasQingYunChargeStyle = false;
        int hasLightCloud = 0;
        if (null == context) {
            return false;
        }
        try {
            int flags = PackageManager.GET_META_DATA;
            // GET_META_DATA is required, otherwise the returned metaData bundle is not filled in.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo("com.android.systemui", flags);
            if (appInfo != null && appInfo.metaData != null) {
                hasLightCloud = appInfo.metaData.getInt("com.vivo.keyguard.charge.has_light_cloud", 0);
            }
            ThemeLog.d(TAG, "com.android.systemui hasLightCloud " + hasLightCloud);
            if (1 == hasLightCloud) {
                hasQingYunChargeStyle = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.e(TAG, "isHasQingYunChargeStyle packageName not found: com.android.systemui");
        } catch (Exception e) {
            ThemeLog.e(TAG, "isHasQingYunChargeStyle exception");
        }
        LogHelper.logFlag("com.android.systemui isHasQingYunChargeStyle ", hasQingYunChargeStyle, TAG);
        return hasQingYunChargeStyle;
    }


}
