/*
 * Runs one of several deferred steps for the resource list activity, chosen by an action id.
 * Action 0 finishes with a result. Action 1 checks the launch intent and, if it is unsafe,
 * schedules action 3 on the UI thread. Action 2 works out the entry point from the list info and
 * the referrer, then reports the user entry. Action 3 and any other id log an error and finish.
 * Action 2 stores its results on the activity's entryPoint and on the shared JumpWorkHelper
 * fromFlag.
 */
package com.evmerel.theme;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.price.SecureUtils;

public final class ResListActivityRunnable implements Runnable {

    public final int action;
    public final ResListActivity activity;

    public ResListActivityRunnable(ResListActivity activity, int actionId) {
        this.action = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int actionId = this.action;
        ResListActivity target = this.activity;

        switch (actionId) {
            case 0: {
                ResListActivity.finishWithResult(target);
                break;
            }
            case 1: {
                // an unsafe launch intent finishes the activity on the UI thread
                if (!SecureUtils.isSafeIntent(target, target.launchIntent)) {
                    // Action 3 has no case of its own, so it reaches the default branch, which
                    // logs and finishes the activity.
                    ThemeUtils.runOnUiThread(new ResListActivityRunnable(target, 3));
                }
                break;
            }
            case 2: {
                int defaultEntryFrom;

                // set the entry point from the list info
                if (target.isOverseas) {
                    // Overseas runs skip the referrer and startPath checks. Only jump source 401,
                    // jump source 5, or a settings-opened list with resType 5 and listType 2
                    // change entryPoint; otherwise it keeps its earlier value.
                    if (target.resListInfo.fromSetting) {
                        JumpWorkHelper.getInstance().fromFlag = 1;
                    }
                    ResListUtils.ResListInfo info = target.resListInfo;
                    defaultEntryFrom = info.jumpSource;
                    if (defaultEntryFrom == 401) {
                        target.entryPoint = 8;
                    } else if (defaultEntryFrom == 5) {
                        target.entryPoint = 5;
                    } else if (info.fromSetting &&
                            (info.resType == 5) &&
                            (info.listType == 2)) {
                        // This case also overwrites the fromFlag of 1 set above with 2.
                        target.entryPoint = 1;
                        JumpWorkHelper.getInstance().fromFlag = 2;
                    }

                    // log the user enter event
                    ThemeApp themeAppInstance = ThemeApp.getInstance();
                    int resTypeOverseas = target.resListInfo.resType;
                    DataGatherUtils.reportUserEnter(themeAppInstance, resTypeOverseas, target.entryPoint, 0L, target.deeplinkPkg);
                    // Returns at once, so the setStartPath, fromFlag and clock handling of the
                    // other branch never run for overseas.
                    return;
                } else {
                    String referrer = ThemeUtils.getActivityReferrer(target);

                    // determine the entry point based on the jump source, the referrer and the startPath
                    int startPath = target.resListInfo.startPath;
                    // defaultEntryFrom is the from-value reported for the startPath-driven cases;
                    // where it stays 0, the entry point itself is reported instead.
                    defaultEntryFrom = 0;
                    if (target.resListInfo.jumpSource == 401) {
                        target.entryPoint = 8;
                    } else if (target.resListInfo.jumpSource == 5) {
                        target.entryPoint = 5;
                    } else if (TextUtils.equals(referrer, "com.vivo.Tips")) {
                        // A referrer equal to the fixed package string gives entry point 10, and
                        // startPath is then not examined.
                        target.entryPoint = 10;
                    } else {
                        // Example: startPath 26 sets entryPoint 26 and defaultEntryFrom 14, while
                        // startPath 25 leaves entryPoint unchanged and only sets defaultEntryFrom
                        // to 21.
                        if (startPath == 14) {
                            target.entryPoint = 14;
                            defaultEntryFrom = 14;
                        } else if (startPath == 26) {
                            target.entryPoint = 26;
                            defaultEntryFrom = 14;
                        } else if (startPath == 15) {
                            target.entryPoint = 15;
                            defaultEntryFrom = 14;
                        } else if (startPath == 16) {
                            target.entryPoint = 16;
                            defaultEntryFrom = 14;
                        } else if (startPath == 25) {
                            defaultEntryFrom = 21;
                        }
                    }

                    // fromSource 1 overrides any entry point chosen above, including 8, 5 and 10.
                    if (target.resListInfo.fromSource == 1) {
                        target.entryPoint = 1;
                    }

                    ThemeUtils.setStartPath(target.entryPoint, target.deeplinkPkg);

                    if (target.resListInfo.fromSetting
                            || target.entryPoint == 25
                            || target.entryPoint == 14
                            || target.entryPoint == 15
                            || target.entryPoint == 16
                            || target.entryPoint == 26) {
                        JumpWorkHelper.getInstance().fromFlag = 1;
                    }

                    // log the user enter event
                    if (target.entryPoint == 14
                            || target.entryPoint == 15
                            || target.entryPoint == 16
                            || target.entryPoint == 26) {
                        // These entry points report defaultEntryFrom rather than the entry point;
                        // the startPath branch sets it to 14 for each of them.
                        DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), target.resListInfo.resType, defaultEntryFrom,
                                0L, target.deeplinkPkg, 0, target.resListInfo.resType, target.isFromEditor);
                    } else if (target.entryPoint == 25) {
                        DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), target.resListInfo.resType,
                                defaultEntryFrom, 0L,
                                target.deeplinkPkg, 0, target.resListInfo.resType, target.isFromEditor);
                    } else {
                        // Other entry points, such as 8, 5, 10 or 1, are reported as the entry
                        // point itself.
                        DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), target.resListInfo.resType,
                                target.entryPoint, 0L, target.deeplinkPkg, 0, target.resListInfo.resType, target.isFromEditor);
                    }

                    if (target.resListInfo.fromSetting) {
                        // Lists opened from settings also report the online content switch state
                        // with codes 1 and 2.
                        VivoDataReporter.getInstance().reportOnlineContentServcieState(SharedPrefUtils.getOnlineSwitchState(), 1, 2);
                    }

                    // a local clock list opened from the main clock, settings or local list is reported as main clock
                    ResListUtils.ResListInfo resListInfo = target.resListInfo;
                    if (resListInfo.resType == 7) {
                        boolean isMainClock = resListInfo.isMainClock;
                        if ((isMainClock || resListInfo.fromSetting || resListInfo.fromLocal) && resListInfo.listType == 2) {
                            // Example: a resType 7, listType 2 list opened from settings gets
                            // startPath 9, while one already flagged as main clock gets 0; both
                            // are then flagged as main clock before the expose report.
                            if (isMainClock) {
                                resListInfo.startPath = 0;
                            } else {
                                resListInfo.startPath = 9;
                            }
                            resListInfo.isMainClock = true;
                            VivoDataReporter.getInstance().reportClockExpose(target.resListInfo.resType, target.resListInfo.startPath);
                        }
                    }
                }
                break;
            }
            default: {
                    ThemeSearchIndexProvider staticHelper = ResListActivity.sSearchIndexProvider;
                    // getClass() throws NullPointerException if the activity is null, before the
                    // log and finish.
                    target.getClass();
                    ThemeLog.e("ResListActivity-TAG", "start activity unsafe");
                    target.finish();
                }
        }
    }
}
