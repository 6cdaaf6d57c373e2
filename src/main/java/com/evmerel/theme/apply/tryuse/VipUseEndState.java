/*
 * Shows the dialog when a VIP-based trial ends and turns the user's choice into calls on the
 * manager's Callback, either reNewVip or vipUseEnd. showEndUseDialog is the entry point: it may
 * end the trial at once for a lone type 7, shows the plain dialog when offline, when member data
 * is missing or when membership has not expired, and shows the new dialog when it has expired.
 * Both builders create one VDialog through CommercialService on first use, share mVipUseDialog and
 * isDialogClicked, and restart the flow when the dialog loses focus without a click. The button
 * callbacks and the exception fallbacks act only after setCallback has supplied a callback.
 */
package com.evmerel.theme.apply.tryuse;

import com.evmerel.theme.tryuse.TryUseUtils;
import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.WindowFocusListener;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.CommercialService;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.dialog.VDialog;

import app.format.TextHelper;
import wallpaper2.MiscHelpers;
import app.service.RouteNavigator;

import java.util.ArrayList;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * vip过期弹窗
 */
@RestrictedUsage(supportRegions = 1)
public class VipUseEndState implements IEndUseState {
    private static final String TAG = "VipUseEndState";
    private Context mContext; // 上下文
    /**
     * Single instance shared by both builders; once it is set, later calls only re-show it, so
     * whichever builder creates it first fixes the dialog type and its isRenew state.
     */
    private VDialog mVipUseDialog = null;
    /**
     * Read by the focus listeners to tell a button press from a lost focus, which reopens the
     * dialog; it is reset only when vipResUseEndDialog creates its dialog.
     */
    private boolean isDialogClicked = false;
    private ResTryUseEndDialogManager.Callback mCallback = null;
    /**
     * Trial types being ended; dealWithNightPearUninstall looks for a list holding exactly the one
     * value 7.
     */
    private ArrayList<Integer> mEndVipUseTypes;
    private MemberInformationQuery.MemberData mMemberData;
    private int mMembershipPrice;
    /**
     * Stays false until showEndUseDialog computes it from member data; vipResUseEndDialog passes
     * it to CommercialService when it builds the dialog.
     */
    private boolean isVipUserExpire = false;

    public VipUseEndState(Context context, ArrayList<Integer> endVipUseTypes,
                          MemberInformationQuery.MemberData data, int membershipPrice) {
        mContext = context;
        mEndVipUseTypes = endVipUseTypes;
        mMemberData = data;
        mMembershipPrice = membershipPrice;
    }

    @Override
    public void showEndUseDialog() {
        try {
            // When this returns true the trial has already been ended through the callback, so no
            // dialog is shown.
            if (dealWithNightPearUninstall()) {
                ThemeLog.i(TAG, "showEndUseDialog dealWithNightPearUninstall");
                return;
            }
            ThemeLog.d(TAG, "showEndUseDialog:");
            // 网络状态监测
            if (NetworkUtilities.isNetworkDisConnect()) {
                ThemeLog.i(TAG, "showEndUseDialog network disconnect");
                // Offline, the plain dialog is shown without the renew variant and the member data
                // is not checked.
                vipResUseEndDialog(false);
                return;
            }
            if (mCallback != null) {
                // Runs before the null check below, so the callback can receive null member data
                // here.
                mCallback.vipStatus(mMemberData, true);
            }
            if (mMemberData != null) {
                // Expired only when an end time is set, that time has passed and isValid() is
                // false; for example endTime 0 gives false, a future endTime gives false, and a
                // past endTime with isValid() true also gives false.
                isVipUserExpire = !((mMemberData.getEndTime() == 0 || mMemberData.getEndTime() >= System.currentTimeMillis())
                        || mMemberData.isValid());
                ThemeLog.i(TAG, "showEndUseDialog isVipUserExpire=" + isVipUserExpire);
                if (isVipUserExpire) {
                    vipResUseEndNewDialog();
                } else {
                    vipResUseEndDialog(false);
                }
            } else {
                ThemeLog.i(TAG, "showEndUseDialog mMemberData is null");
                vipResUseEndDialog(false);
            }
        } catch (Exception e) {
            // On any failure the dialog is dismissed and the trial is ended, as long as a callback
            // is set; an error in that cleanup is only logged.
            TextHelper.logExceptionError(e, new StringBuilder("showEndUseDialog ex:"), TAG);
            try {
                if (mCallback != null) {
                    dismissDialog();
                    mCallback.vipUseEnd();
                }
            } catch (Exception e1) {
                TextHelper.logExceptionError(e1, new StringBuilder("showEndUseDialog : ex in ex : "), TAG);
            }
        }
    }

    /**
     * 仅结束类型 7 的试用且不支持时钟收费时，关闭弹窗并直接结束试用
     * @return true 已直接结束试用
     */
    private boolean dealWithNightPearUninstall() {
        // A list such as [7, 3] does not qualify; when the list qualifies but no callback is set,
        // the dialog is still dismissed and false is returned, so showEndUseDialog carries on.
        if (mEndVipUseTypes != null && mEndVipUseTypes.size() == 1 &&
                mEndVipUseTypes.get(0) == 7 && !TryUseUtils.isSupportClockCharge()) {
            if (mVipUseDialog != null) {
                mVipUseDialog.dismiss();
            }
            if (mCallback != null) {
                mCallback.vipUseEnd();
                return true;
            }
        }
        return false;
    }

    public void vipResUseEndNewDialog() {
        try {
            if (mVipUseDialog == null) {
                // 获取商业化支撑体系
                CommercialService commercialService =  RouteNavigator.getService(CommercialService.class);
                // Without the service, no dialog is built and the callback is not called.
                if (commercialService == null) {
                    ThemeLog.i(TAG, "vipResUseEndNewDialog service is null");
                    return;
                }
                ThemeLog.i(TAG, "vipResUseEndNewDialog init");
                // Unlike the plain dialog, this one receives the list of ended types rather than
                // isRenew and isVipUserExpire.
                mVipUseDialog = commercialService.createVipResUseEndNewDialog(mContext, mMembershipPrice, mEndVipUseTypes, new VipUseDialogCallBack() {

                    @Override
                    public void onPositiveClick() {
                        if (mCallback != null) {
                            ThemeLog.i(TAG, "vipResUseEndNewDialog onPositiveClick ");
                            dismissDialog();
                            mCallback.reNewVip();
                            isDialogClicked = true;
                            // The plain dialog's renew button sends the same report arguments.
                            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(7, 8, 2);
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                        if (mCallback != null) {
                            ThemeLog.i(TAG, "vipResUseEndNewDialog onNegativeClick ");
                            dismissDialog();
                            mCallback.vipUseEnd();
                            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(7, 6, 2);
                        }
                    }

                    @Override
                    public void noData() {
                        ThemeLog.i(TAG, "noData: ");
                    }
                });
                // On losing focus without a click, this method runs again; because mVipUseDialog
                // is still set, it re-shows the existing instance instead of building a new one.
                ThemeUiHelper.setWindowFocusChangeListener(mVipUseDialog, new WindowFocusListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (!hasFocus && !isDialogClicked) {
                            dismissDialog();
                            ThemeLog.i(TAG, "vipResUseEndNewDialog onWindowFocusChanged ");
                            vipResUseEndNewDialog();
                        }
                    }
                });
            }
            // The dialog is not shown while DialogUtils.dialogShowing is set, which also covers
            // dialogs outside this class.
            if (mVipUseDialog != null && !mVipUseDialog.isShowing() && !DialogUtils.dialogShowing) { // 弹窗未显示，非体验弹窗显示，弹窗未显示
                mVipUseDialog.show();
                ThemeLog.i(TAG, "vipResUseEndNewDialog show");
                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(7, 2);
            } else {
                ThemeLog.i(TAG, "vipResUseEndNewDialog, mVipUseDialog showing:" + (mVipUseDialog == null ? "" : mVipUseDialog.isShowing()));
                // If the new dialog could not be created, this builds the plain dialog with
                // isRenew true; if it exists but could not be shown, the plain method finds the
                // field already set and only retries showing it.
                vipResUseEndDialog(true);
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("vipResUseEndNewDialog ex:"), TAG);
            try {
                if (mCallback != null) {
                    dismissDialog();
                    mCallback.vipUseEnd();
                }
            } catch (Exception e1) {
                TextHelper.logExceptionError(e1, new StringBuilder("vipResUseEndNewDialog : ex in ex : "), TAG);
            }
        }
    }

    public void vipResUseEndDialog(boolean isRenew) {
        MiscHelpers.logBoolean("vipResUseEndDialog, isRenew : ", isRenew, TAG);
        try {
            if (mVipUseDialog == null) {
                // A newly built dialog starts with no click recorded, so the focus listener will
                // reopen it until a button is pressed.
                isDialogClicked = false;
                // 获取商业化支撑体系
                CommercialService commercialService =  RouteNavigator.getService(CommercialService.class);
                if (commercialService == null) {
                    ThemeLog.i(TAG, "vipResUseEndDialog service is null");
                    return;
                }
                ThemeLog.i(TAG, "vipResUseEndDialog init");
                mVipUseDialog = commercialService.createVipResUseEndDialog(mContext, isRenew, isVipUserExpire,
                        mMembershipPrice, new VipUseDialogCallBack() {

                    @Override
                    public void onPositiveClick() {
                        try {
                            ThemeLog.i(TAG, "vipResUseEndDialog onPositiveClick");
                            // Runs before the callback check, so keep-night-mode is set even when
                            // no callback is present.
                            ThemeUtils.setKeepNightMode(true);
                            if (mCallback != null) {
                                isDialogClicked = true;
                                dismissDialog();
                                ThemeLog.i(TAG, "vipResUseEndDialog onPositiveClick callback");
                                mCallback.reNewVip();
                                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(7, 8, 2);
                            }
                        } catch (Exception e) {
                            TextHelper.logExceptionError(e, new StringBuilder("vipResUseEndDialog onPositiveClick ex:"), TAG);
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                        try {
                            ThemeLog.i(TAG, "vipResUseEndDialog onNegativeClick");
                            ThemeUtils.setKeepNightMode(true);
                            if (mCallback != null) {
                                isDialogClicked = true;
                                dismissDialog();
                                ThemeLog.i(TAG, "vipResUseEndDialog onNegativeClick callback");
                                mCallback.vipUseEnd();
                                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(7, 6, 2);
                            }
                        } catch (Exception e) {
                            TextHelper.logExceptionError(e, new StringBuilder("vipResUseEndDialog onNegativeClick ex:"), TAG);
                        }
                    }

                    @Override
                    public void noData() {
                    }
                });
                // Unlike the new dialog's listener, this restarts from showEndUseDialog, so the
                // type 7, network and expiry checks run again.
                ThemeUiHelper.setWindowFocusChangeListener(mVipUseDialog, new WindowFocusListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (!hasFocus && !isDialogClicked) {
                            dismissDialog();
                            ThemeLog.i(TAG, "vipResUseEndDialog onWindowFocusChanged");
                            showEndUseDialog();
                        }
                    }
                });
            }
            if (mVipUseDialog != null && !mVipUseDialog.isShowing() && !DialogUtils.dialogShowing) { // 弹窗未显示，非体验弹窗显示，弹窗未显示
                mVipUseDialog.show();
                ThemeLog.i(TAG, "vipResUseEndDialog show");
                try {
                    if (mVipUseDialog instanceof VDialog) {
                        int btnColor = 2;
                        int colorMode = 1;
                        // The resolved color goes to the positive button's text; in the renew case
                        // it is also applied to the button's stroke.
                        int btnTextColorColor = ThemeIconUtils.getOS4SysColor(btnColor, colorMode, ThemeApp.getInstance().getColor(R.color.theme_color));
                        if (isRenew) {
                            mVipUseDialog.getButton(DialogInterface.BUTTON_POSITIVE).setFollowColor(true);
                            mVipUseDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(btnTextColorColor);
                            mVipUseDialog.getButton(DialogInterface.BUTTON_POSITIVE).setStrokeColor(btnTextColorColor);
                        } else {
                            mVipUseDialog.getButton(DialogInterface.BUTTON_POSITIVE).setFollowColor(true);
                            mVipUseDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(btnTextColorColor);
                        }
                    }
                } catch (Exception e) {
                    // A color failure is only logged, so the dialog stays shown and the exposure
                    // report below still runs.
                    ThemeLog.e(TAG, "vipResUseEndDialog change Btn color err : " + e);
                }
                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(7, 2);
            } else {
                // Unlike the new dialog, nothing falls back here; the dialog simply stays hidden
                // until another call shows it.
                ThemeLog.i(TAG, "vipResUseEndDialog showingTryUseDialog: " + DialogUtils.dialogShowing + ", mVipUseDialog show: "
                        + (mVipUseDialog == null ? "" : mVipUseDialog.isShowing()));
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("vipResUseEndDialog ex:"), TAG);
            try {
                if (mCallback != null) {
                    dismissDialog();
                    mCallback.vipUseEnd();
                }
            } catch (Exception e1) {
                TextHelper.logExceptionError(e1, new StringBuilder("vipResUseEndDialog : ex in ex : "), TAG);
            }
        }
    }

    @Override
    public boolean dialogShowing() {
        // Reflects only this class's dialog and ignores DialogUtils.dialogShowing.
        return mVipUseDialog != null && mVipUseDialog.isShowing();
    }

    @Override
    public void dismissDialog() {
        // The isShowing guard makes a call with no visible dialog do nothing, and an error thrown
        // by dismiss is logged instead of propagated.
        if (mVipUseDialog != null && mVipUseDialog.isShowing()) {
            try {
                mVipUseDialog.dismiss();
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("mVipUseDialog.dismiss ex:"), TAG);
            }
        }
    }

    @Override
    public void setCallback(ResTryUseEndDialogManager.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onDestroy() {
        // Only the context is released; the dialog and the callback stay referenced.
        if (mContext != null) {
            mContext = null;
        }
    }

    /**
     * CommercialService calls these from the dialog it builds; both implementations here do no
     * work in noData, and only the new dialog logs it.
     */
    public interface VipUseDialogCallBack {

        void onPositiveClick(); // 仅续费按钮被点击
        
        void onNegativeClick(); // 仅不续费按钮被点击

        void noData();

    }

}
