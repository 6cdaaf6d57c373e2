/*
 * Decides which end-of-trial dialog to show for a resource item and turns the user's button choice
 * into calls on the manager's callback. showEndUseDialog is the entry point. It may end the trial
 * or finish the page at once. Otherwise it runs updateVipUser, which derives the member flags, and
 * then updateThemeItem, which refreshes the resource fields and branches by type, VIP status and
 * region to one dialog builder. Each dialog is built once and cached in mTryUseDialog or
 * mTryUseDialogEx, and every button handler sets isDialogClicked before dismissing. setCallback
 * must be called first, because the builders return early without a callback.
 */
package com.evmerel.theme.apply.tryuse;

import com.evmerel.theme.tryuse.TryUseUtils;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import logging.ExceptionLogger;
import app.price.MathUtils;
import app.service.RouteNavigator;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.WindowFocusListener;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.CommercialService;
import com.evmerel.theme.service.ExResListContainerManagerService;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.ResCategoryConstants;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import com.torviria.widget.dialog.WindowFocusChangeListener;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.VDialogBuilder;

import report.DataReporter;

/**
 * Implements DialogResultCallback so that the online-content dialog raised from gotoBuyRes reports
 * its outcome back through onDialogResult.
 */
public class TryUseEndState implements IEndUseState, DialogResultCallback {
    private static final String TAG = "TryUseEndState";
    private Context mContext;
    /**
     * Replaced in the constructor and again in updateThemeItem. The title switches and the type
     * checks compare it against fixed values such as 4, 7, 18 and 20.
     */
    private int mResType = 1;
    private String mResName = "";
    /**
     * Shared by the domestic common dialog, the VIP-user dialog and both purchase-guide dialogs.
     * Each builder only creates it while it is null, so whichever one is built first is the dialog
     * reused on every later call.
     */
    public VDialog mTryUseDialog = null;
    private VDialog mTryUseDialogEx = null;
    /**
     * Set to true by each button handler before it dismisses, and reset to false only when a
     * dialog is first built. The focus-loss listeners read it to tell a button press apart from
     * the dialog merely losing focus.
     */
    public boolean isDialogClicked = false;
    public ResTryUseEndDialogManager.Callback mCallback = null;
    private ThemeDialogManager mDialogManager = null;
    /**
     * isVipRes is copied from the item in updateThemeItem. The four member flags below are derived
     * in updateVipUser and pick the branch taken in shouTryEndDialog and updateMembersPrice.
     */
    private boolean isVipRes = false;
    private boolean isVipUser = false;
    private boolean isVipUserExpire = false;
    private boolean isNewUser = false;
    private boolean isVipUserOut = false;
    /**
     * Passed unchanged to the purchase-guide dialogs built by CommercialService.
     */
    private int mMembershipPrice;
    /**
     * Only the null-item branch of updateThemeItem can set this. When it is true, gotoBuyRes shows
     * a toast first.
     */
    private boolean isOffShelves = false;
    /**
     * Filled by updateThemeItem, which always runs before the purchase-guide dialogs that take it
     * are built.
     */
    private String mResImageUrl;
    private String  mResId;
    private String  mResPackageId;
    /**
     * A value of 15 makes showEndUseDialog return without showing anything.
     */
    private int mListType;

    public static final int VIP_DIALOG_TYPE_NEW_USER = 1; // 新用户
    public static final int VIP_DIALOG_TYPE_EXPIRE = 0; // 会员已消失用户
    private ThemeItem mThemeItem;
    private MemberInformationQuery.MemberData mMemberData;

    /**
     * Copies the display fields from the item up front. updateThemeItem later refreshes them from
     * the same item, in case its data changed before the dialog is shown.
     */
    public TryUseEndState(Context context, ThemeItem themeItem, int listType, MemberInformationQuery.MemberData memberData, int price) {
        this.mContext = context;
        this.mResType = themeItem.getCategory();
        this.mResName = themeItem.getName();
        this.mResId = themeItem.getResId();
        this.mResPackageId = themeItem.getPackageId();
        this.mListType = listType;
        mThemeItem = themeItem;
        mMemberData = memberData;
        mMembershipPrice = price;
        ThemeLog.i(TAG,"TryUseEndState: mThemeItem == "+mThemeItem + " mMemberData == " + mMemberData + "  mMembershipPrice == " + mMembershipPrice );
        // The manager gets this object as its result callback, so its online-content dialog
        // answers through onDialogResult.
        mDialogManager = new ThemeDialogManager(mContext,this);
    }

    /**
     * For type 7 without clock charging, the trial is ended directly and no dialog is shown. It
     * returns true only when a callback exists to end the trial. Without one it returns false, and
     * showEndUseDialog carries on with the normal flow.
     */
    private boolean dealWithNightPearUninstall() {
        if (mResType == 7 && !TryUseUtils.isSupportClockCharge()) {
            // 不支持时钟收费时，直接结束试用
            dismissDialog();
            if (mCallback != null) {
                mCallback.tryUseEnd();
                return true;
            }
        }
        return false;
    }

    /**
     * 展示试用中的结束试用的弹窗
     */
    private void commonTryEndDialog() {
        // Without a callback no button could end or continue the trial, so nothing is built or
        // shown.
        if (mCallback == null) {
            ThemeLog.i(TAG,"commonTryEndDialog : mCallback == null");
            return;
        }
        ThemeLog.i(TAG, "commonTryEndDialog");
        // On overseas devices the dialog comes from ExResListContainerManagerService. Otherwise it
        // is the locally built VDialog.
        if (DeviceTypeUtils.isOverseas()) {
            commonTryEndDialogEx();
        } else {
            commonTryEndDialogIm();
        }
    }

    /**
     * Builds the service-provided dialog once with three listeners, in order: buy now (report code
     * "1"), continue the trial (report code "4") and end the trial.
     */
    private void commonTryEndDialogEx() {
        if (mTryUseDialogEx == null) {
            isDialogClicked = false;
            mTryUseDialogEx = getResEndExDialog(new OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    buyRightNowBtnClick();
                    DataReporter.getInstance().reportTryUserDialogBtnClick("1", mThemeItem.getResId(), mThemeItem.getCategory());
                }
            }, new OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    continueTryBtnClick();
                    DataReporter.getInstance().reportTryUserDialogBtnClick("4", mThemeItem.getResId(), mThemeItem.getCategory());
                }
            }, new OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    tryUseEndClick();
                }
            });
        }
        n_2.B(new StringBuilder("mTryUseDialog is showing=").append(mTryUseDialogEx.isShowing())
                .append(",DialogUtils.mIsTryUseShoppingDialogShowing="), DialogUtils.dialogShowing, TAG);
        // Shows only when the dialog is not already up and DialogUtils.dialogShowing is false, so
        // a second call does not stack a dialog over a shopping dialog.
        if (!mTryUseDialogEx.isShowing() && !DialogUtils.dialogShowing) {
            ThemeLog.i(TAG, "TryUseDialog show");
            mTryUseDialogEx.show();
            // The button fill color is applied after show(), on the already displayed dialog.
            mTryUseDialogEx.getButton(-1).setFillColor(mContext.getColor(R.color.theme_color));
            if (mCallback != null) {
                mCallback.reportShowDialog();
            }
        }
    }

    /**
     * Builds the domestic dialog once. The first button goes to purchase through gotoBuyRes, which
     * may first ask to enable online content. The second button ends the trial.
     */
    private void commonTryEndDialogIm() {
        if (mTryUseDialog == null) {
            isDialogClicked = false;
            ThemeLog.i(TAG, "commonTryEndDialogIm init");
            mTryUseDialog = getResEndDialog(getDialogTitle(),
                    mContext.getResources().getString(R.string.res_tryuse_end_msg, mResName),
                    mContext.getResources().getString(R.string.goto_buy_res),
                    mContext.getResources().getString(R.string.tryuse_end), new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            gotoBuyRes();
                        }
                    }, new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            tryUseEndClick();
                        }
                    });
        }
        n_2.B(new StringBuilder("mTryUseDialog is showing=").append(mTryUseDialog.isShowing())
                .append(",DialogUtils.mIsTryUseShoppingDialogShowing="), DialogUtils.dialogShowing, TAG);
        if (!mTryUseDialog.isShowing() && !DialogUtils.dialogShowing) {
            ThemeLog.i(TAG, "commonTryEndDialogIm show");
            // The window type is set before show(), so it is in place when the window is added.
            dialogGrantPermission(mTryUseDialog);
            mTryUseDialog.show();
            // Recoloring is wrapped in try so that a failure is only logged. The dialog stays
            // shown and reportShowDialog still runs.
            try {
                if (mTryUseDialog instanceof VDialog) {
                    int mFollowAccentButtonPressedTextColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
                    mTryUseDialog.getButton(-1).setFollowColor(true);
                    mTryUseDialog.getButton(-1).setTextColor(mFollowAccentButtonPressedTextColor);
                    mTryUseDialog.getButton(-1).setStrokeColor(mFollowAccentButtonPressedTextColor);
                }
            } catch (Exception e) {
                n_2.w("commonTryEndDialogIm change Btn color err : ", e, TAG);
            }
            if (mCallback != null) {
                mCallback.reportShowDialog();
            }
        }
    }

    /**
     * 展示使用中的结束试用的弹窗，此处只会在会员用户中进行展示，且走单独的逻辑
     */
    private void vipUserTryEndDialog() {
        // Only reached when the item is VIP-free, VIP is supported and the member is valid and
        // activated.
        if (mCallback == null) {
            ThemeLog.i(TAG, "vipUserTryEndDialog : mCallback == null");
            return;
        }
        if (mTryUseDialog == null) {
            isDialogClicked = false;
            ThemeLog.i(TAG, "vipUserTryEndDialog init");
            // The message comes from the helper with the resource name filled in. The first button
            // keeps the resource through useVipResClick.
            String vipFreeUseRes = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getVipFreeUseRes(mResName);
            mTryUseDialog = getResEndDialog(getVipFreeDialogTitle(),
                    vipFreeUseRes,
                    mContext.getString(R.string.use_continue),
                    mContext.getResources().getString(R.string.tryuse_end), new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            useVipResClick();
                        }
                    }, new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            tryUseEndClick();
                        }
                    });
        }
        ThemeLog.nofi(TAG, "vipUserTryEndDialog mIsTryUseShoppingDialogShowing=" + DialogUtils.dialogShowing);
        // Same guard as the common dialogs: no show while it is already visible or while a
        // shopping dialog is flagged.
        if (!mTryUseDialog.isShowing() && !DialogUtils.dialogShowing) {
            dialogGrantPermission(mTryUseDialog);
            mTryUseDialog.show();
            ThemeLog.i(TAG, "vipUserTryEndDialog show");
            try {
                if (mTryUseDialog instanceof VDialog) {
                    int mFollowAccentButtonPressedTextColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
                    mTryUseDialog.getButton(-1).setFollowColor(true);
                    mTryUseDialog.getButton(-1).setTextColor(mFollowAccentButtonPressedTextColor);
                    mTryUseDialog.getButton(-1).setStrokeColor(mFollowAccentButtonPressedTextColor);
                }
            } catch (Exception e) {
                n_2.w("change Btn color err : ", e, TAG);
            }
            ThemeLog.nofi(TAG, "vipUserTryEndDialog show");
            if (mCallback != null) {
                mCallback.reportShowDialog();
            }
        }
    }

    /**
     * vip会员已消失用户在试用结束展示的弹窗
     */
    private void vipDisappearUserTryVipFreeResEndDialog() {
        if (mCallback == null) {
            ThemeLog.i(TAG, "vipDisappearUserTryVipFreeResEndDialog : mCallback == null");
            return;
        }
        if (mTryUseDialog == null) {
            isDialogClicked = false;
            // If the service cannot be resolved, nothing is built and mTryUseDialog stays null.
            // The next call to showEndUseDialog tries again.
            CommercialService service = RouteNavigator.getService(CommercialService.class);
            if (service == null) {
                ThemeLog.i(TAG, "vipDisappearUserTryVipFreeResEndDialog service is null");
                return;
            }
            ThemeLog.i(TAG, "vipDisappearUserTryVipFreeResEndDialog init");
            // Built with VIP_DIALOG_TYPE_EXPIRE. Its three callbacks lead to resource purchase,
            // VIP purchase (with false) or ending the trial.
            mTryUseDialog = service.createVipPurchaseGuideDialog(mContext, getDialogTitle(), VIP_DIALOG_TYPE_EXPIRE, mMembershipPrice, mResType, mResImageUrl, new VipPurchaseDialogCallBack() {
                @Override
                public void onBuyResClick(){
                    gotoBuyRes();
                }
                @Override
                public void onBuyVipClick(){
                    buyVipClick(false);
                }
                @Override
                public void onCloseClick(){
                    tryUseEndClick();
                }
            });
            // This dialog does not come from getResEndDialog, so the same focus-loss rule is
            // attached here: if focus is lost with no button pressed, dismiss it and re-run
            // showEndUseDialog.
            ThemeUiHelper.setWindowFocusChangeListener(mTryUseDialog, new WindowFocusListener() {
                @Override
                public void onWindowFocusChanged(boolean hasWindowFocus) {
                    if (!hasWindowFocus && !isDialogClicked) {
                        dismissDialog();
                        showEndUseDialog();
                    }
                }
            });
        }
        ThemeLog.nofi(TAG, "vipDisappearUserTryVipFreeResEndDialog mIsTryUseShoppingDialogShowing=" + DialogUtils.dialogShowing);
        // The null check covers the case where the service was missing and no dialog exists.
        if (mTryUseDialog != null && !mTryUseDialog.isShowing() && !DialogUtils.dialogShowing) {
            dialogGrantPermission(mTryUseDialog);
            ThemeLog.nofi(TAG, "vipDisappearUserTryVipFreeResEndDialog show dialog ");
            mTryUseDialog.show();
            if (mCallback != null) {
                mCallback.reportShowDialog();
            }
        }
    }

    /**
     * 新用户在试用结束展示的弹窗，内容为会员化后的结束试用弹窗
     */
    private void newUserTryVipFreeResEndDialog() {
        // Reached from updateMembersPrice whenever isVipUserExpire is false. The member may then
        // be new, or not valid but activated.
        if (mCallback == null) {
            ThemeLog.i(TAG, "newUserTryVipFreeResEndDialog : mCallback == null");
            return;
        }
        if (mTryUseDialog == null) {
            isDialogClicked = false;
            CommercialService service = RouteNavigator.getService(CommercialService.class);
            if (service == null) {
                ThemeLog.i(TAG, "newUserTryVipFreeResEndDialog service is null");
                return;
            }
            ThemeLog.i(TAG, "newUserTryVipFreeResEndDialog init");
            // Same purchase-guide dialog as the expired-member case, but built with
            // VIP_DIALOG_TYPE_NEW_USER.
            mTryUseDialog = service.createVipPurchaseGuideDialog(mContext, getDialogTitle(), VIP_DIALOG_TYPE_NEW_USER, mMembershipPrice, mResType, mResImageUrl, new VipPurchaseDialogCallBack() {
                @Override
                public void onBuyResClick(){
                    gotoBuyRes();
                }
                @Override
                public void onBuyVipClick(){
                    buyVipClick(false);
                }
                @Override
                public void onCloseClick(){
                    tryUseEndClick();
                }
            });
            // Same focus-loss rule as in the expired-member dialog.
            ThemeUiHelper.setWindowFocusChangeListener(mTryUseDialog, new WindowFocusListener() {
                @Override
                public void onWindowFocusChanged(boolean hasWindowFocus) {
                    if (!hasWindowFocus && !isDialogClicked) {
                        dismissDialog();
                        showEndUseDialog();
                    }
                }
            });
        }
        n_2.B(new StringBuilder("newUserTryVipFreeResEndDialog mTryUseDialog.isShowing()=")
                .append(mTryUseDialog.isShowing()).append(",DialogUtils.mIsTryUseShoppingDialogShowing="),
                DialogUtils.dialogShowing, TAG);
        // Shown only when a dialog was actually built, is not already visible and no shopping
        // dialog is flagged.
        if (mTryUseDialog != null && !mTryUseDialog.isShowing() && !DialogUtils.dialogShowing) {
            dialogGrantPermission(mTryUseDialog);
            mTryUseDialog.show();
            ThemeLog.i(TAG, "mTryUseDialog is show");
            if (mCallback != null) {
                mCallback.reportShowDialog();
            }
        }
    }

    private String getVipFreeDialogTitle() {
        // Any type not listed below, type 1 included, keeps the theme tab title.
        int titleId = R.string.tab_theme;
        switch (mResType) {
            case 4:
                titleId = R.string.tab_font;
                break;
            case 7:
                titleId = R.string.clock_name;
                break;
            case 18:
                titleId = R.string.icon;
                break;
            case 20:
                titleId = ResCategoryConstants.controlCenterRes;
                break;
        }
        // The helper turns the chosen string id into the final VIP-free title text.
        return ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getVipFreeDialogTitle(titleId);
    }

    private void shouTryEndDialog() {
        c_2.v(new StringBuilder("showTryuseEndDialog isVipRes == ").append(isVipRes).append(" isVipUser == ")
                .append(isVipUser).append(",isVipUserOut="), isVipUserOut, TAG);
        // Branch table. A non-VIP item, or VIP being unsupported, goes to the common dialog. A
        // valid and activated member gets the VIP-user dialog. A valid but not activated member
        // gets the common dialog. Everyone else gets a purchase-guide dialog.
        if (isVipRes && CommonUtils2.getInstance().isSupportVip()) {
            if (isVipUser) {
                vipUserTryEndDialog();
            } else if (isVipUserOut) {
                // 会员消失
                commonTryEndDialog();
            } else {
                // Chooses between the expired-member and the new-user purchase-guide dialog.
                updateMembersPrice();
            }
        } else {
            commonTryEndDialog();
        }
    }

    private void updateVipUser() {
        if (mCallback != null) {
            // The callback receives the raw member data and the item's VIP-free flag before the
            // flags below are derived.
            mCallback.vipStatus(mMemberData, mThemeItem.isVipFreeUse());
        }
        if (mMemberData != null) {
            // Example: valid and activated gives isVipUser. Valid but not activated gives
            // isVipUserOut. Neither valid nor activated gives isNewUser.
            isVipUser = mMemberData.isValid() && mMemberData.isActivated();
            // Expired means a non-zero end time already in the past while the membership is no
            // longer valid. Example: end time one day ago with isValid false gives true. An end
            // time of 0 always gives false.
            isVipUserExpire = (mMemberData.getEndTime() != 0 && mMemberData.getEndTime() < System.currentTimeMillis()) && !mMemberData.isValid();
            isNewUser = (!mMemberData.isValid()) && (!mMemberData.isActivated());
            isVipUserOut = mMemberData.isValid() && !mMemberData.isActivated();
            c_2.v(new StringBuilder("updateVipUser isVipUser == ").append(isVipUser).append("  isVipUserExpire == ")
                    .append(isVipUserExpire).append("  isNewUser == "), isNewUser, TAG);
            // Continues the flow: refresh the item fields, then branch to a dialog.
            updateThemeItem();
        } else {
            ThemeLog.i(TAG, "updateVipUser error: MemberInformationQuery ");
            isVipUser = false;
            isVipUserExpire = false;
            isNewUser = false;
            // Without member data every VIP branch is skipped and the plain dialog for the current
            // region is shown.
            commonTryEndDialog();
        }
    }

    private void updateThemeItem() {
        c_2.v(new StringBuilder("updateThemeItem. themeItem "), mThemeItem == null, TAG);
        if (mThemeItem != null) {
            if (mCallback != null) {
                // The callback can update the item's price before its fields are read back below.
                mCallback.updatePrice(mThemeItem);
            }
            mResType = mThemeItem.getCategory();
            mResName = mThemeItem.getName();
            mResId = mThemeItem.getResId();
            mResPackageId = mThemeItem.getPackageId();
            // Read fresh here, because shouTryEndDialog branches on it right after.
            isVipRes = mThemeItem.isVipFreeUse();
            // 预览图为gif时改用下一张
            String tmpUrl = "";
            // Takes the first preview URL, and if that is a GIF, takes the second when one exists.
            // Example: ["a.gif", "b.jpg"] gives "b.jpg", while ["a.gif"] keeps "a.gif".
            if (mThemeItem.getPreviewUrlList() != null && mThemeItem.getPreviewUrlList().size() > 0) {
                tmpUrl = mThemeItem.getPreviewUrlList().get(0);
                if (tmpUrl.endsWith(".gif")) {
                    if (mThemeItem.getPreviewUrlList().size() > 1) {
                        tmpUrl = mThemeItem.getPreviewUrlList().get(1);
                    }
                }
            } else {
                // With no URL list, the cached preview path at index 0 is used, and the one at
                // index 1 when index 0 ends in ".gif".
                PreviewCacheUtils instance = PreviewCacheUtils.getInstance();
                tmpUrl = instance.getPreviewImgPath(mThemeItem, 0, PreviewCacheUtils.TYPE.DEF_TYPE);
                if (tmpUrl.endsWith(".gif")) {
                    tmpUrl = PreviewCacheUtils.getInstance().getPreviewImgPath(mThemeItem, 1, PreviewCacheUtils.TYPE.DEF_TYPE);
                }
            }
            mResImageUrl = tmpUrl;
            // Only these types go through the VIP-aware branch. Any other type always gets the
            // common dialog.
            if (mResType == 1 ||
                    mResType == 4 ||
                    mResType == 7 ||
                    mResType == 18 ||
                    mResType == 20
            ) {
                shouTryEndDialog();
            } else {
                commonTryEndDialog();
            }
        } else {
            if (mThemeItem.getCompatibility() == 0) {
                isOffShelves = true;
            }
            commonTryEndDialog();
        }
    }

    /**
     * isVipUserExpire is tested first, so a member who is both not activated and expired gets the
     * expired-member dialog, not the new-user one.
     */
    private void updateMembersPrice() {
        if (isVipUserExpire) {
            vipDisappearUserTryVipFreeResEndDialog();
        } else {
            newUserTryVipFreeResEndDialog();
        }
    }

    public void tryUseEndClick() {
        try {
            // Runs before the callback ends the trial, and also runs when there is no callback.
            ThemeUtils.setKeepNightMode(true);
            if (mCallback != null) {
                // The flag is set before dismissing, so the focus-loss listener sees a deliberate
                // choice and does not reopen the dialog.
                isDialogClicked = true;
                dismissDialog();
                mCallback.tryUseEnd();
            }
            ThemeLog.d(TAG, "showTryuseEndDialog left button clicked.");
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("tryUseEndClick exception, "), TAG);
        }
        // An empty item stands in when none is set, so the report below can still read a resource
        // id and category.
        if (mThemeItem == null){
            mThemeItem = new ThemeItem();
        }
        // Report code "5" is sent even when no callback ran or the try block failed.
        DataReporter.getInstance().reportTryUserDialogBtnClick("5", mThemeItem.getResId(), mThemeItem.getCategory());
    }

    /**
     * Only wired to the overseas dialog's first button.
     */
    private void buyRightNowBtnClick() {
        try {
            if (mCallback != null) {
                isDialogClicked = true;
                dismissDialog();
                mCallback.buyRes();
            }
            ThemeLog.d(TAG, "showTryuseEndDialog right button clicked.");
        } catch (Exception e) {
            c_2.C(e, new StringBuilder("buyRightNowBtnClick: Exception "), TAG);
        }
    }

    /**
     * Lets the trial continue through the callback. Only the overseas dialog offers this.
     */
    private void continueTryBtnClick() {
        try {
            if (mCallback != null) {
                isDialogClicked = true;
                dismissDialog();
                mCallback.continueTry();
            }
            ThemeLog.d(TAG, "showTryuseEndDialog continue button clicked.");
        } catch (Exception e) {
            c_2.C(e, new StringBuilder("continueTryBtnClick: Exception "), TAG);
        }
    }

    /**
     * Builds the domestic dialog. It is not cancelable, by back press, outside touch or
     * slide-down, so only its buttons or the focus-loss rule close it.
     */
    private VDialog getResEndDialog(String title, String content, String leftBtnStr,
                                        String rightBtnStr, OnClickListener listener1, OnClickListener listener2) {

        VDialogBuilder dialog = new VDialogBuilder(mContext, -2);
        dialog.setTitle(title);
        dialog.setMessage(content);
        // The left label is bound to the positive button and the right label to the negative
        // button.
        dialog.setPositiveButton(leftBtnStr, listener1);
        dialog.setNegativeButton(rightBtnStr, listener2);
        dialog.setCancelable(false);
        VDialog resEndDialog = dialog.create();
        resEndDialog.setCancelOnSlideDown(false);
        resEndDialog.setCanceledOnTouchOutside(false);
        ThemeUtils.setWindowType(resEndDialog.getWindow(), false);
        ReflectionUnit.windowReflectStatusBarManager(resEndDialog.getWindow());
        // If focus is lost while no button has been pressed, the dialog is dismissed and the whole
        // flow re-runs. Because the dialog is cached, the same instance is shown again.
        ThemeUiHelper.setWindowFocusChangeListener(resEndDialog, new WindowFocusListener() {
            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus) {
                if (!hasWindowFocus && !isDialogClicked) {
                    dismissDialog();
                    showEndUseDialog();
                }
            }
        });
        return resEndDialog;
    }

    private VDialog getResEndExDialog(OnClickListener listener1, OnClickListener listener2, OnClickListener listener3) {
        // Returns null when the service is unavailable or no item is set.
        ExResListContainerManagerService service = RouteNavigator.getService(ExResListContainerManagerService.class);
        if (service == null || mThemeItem == null) {
            return null;
        }
        VDialog resEndExDialog = service.getResEndExDialog(mContext, listener1, listener2, listener3 );
        // Applies the same focus-loss rule through the widget's own listener type.
        resEndExDialog.setOnWindowFocusChangeListener(new WindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean b) {
                if (!b && !isDialogClicked) {
                    dismissDialog();
                    showEndUseDialog();
                }
            }
        });
        return resEndExDialog;
    }

    /**
     * On Android O or later the window is switched to TYPE_APPLICATION_OVERLAY, the window type
     * Android uses for overlays above other apps. A null dialog or window is ignored.
     */
    private void dialogGrantPermission(VDialog dialog) {
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null && ThemeUtils.isAndroidOorLater()) {
                dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
        }
    }

    /**
     * Reached from gotoBuyRes once online content is allowed, and from onDialogResult after the
     * user enables it.
     */
    private void buyResClick() {
        try {
            if (mCallback != null) {
                isDialogClicked = true;
                dismissDialog();
                mCallback.buyRes();
            }
            ThemeLog.d(TAG, "showTryuseEndDialog right button clicked.");
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("buyResClick exception, "), TAG);
        }
    }

    private void gotoBuyRes() {
        // The toast does not stop the flow. The purchase path below still runs.
        if (isOffShelves) {
            ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showResOffShelvesToast();
        }
        // 在线开关未打开时，先弹出在线内容提示
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            // The trial dialog is dismissed first. The online dialog's answer then arrives in
            // onDialogResult: enabling leads to buyResClick, declining leads to tryUseEndClick.
            dismissDialog();
            mDialogManager.showOnlineContentDialog();
            return;
        }
        buyResClick();
    }

    /**
     * The boolean is passed straight to the callback. Both current callers pass false.
     */
    private void buyVipClick(boolean c) {
        try {
            if (mCallback != null) {
                isDialogClicked = true;
                dismissDialog();
                mCallback.buyVip(c);
            }
            ThemeLog.d(TAG, "showTryuseEndDialog buyVipClick clicked.");
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("buyVipClick exception, "), TAG);
        }
    }

    /**
     * Keeps the resource for a VIP member through the callback.
     */
    private void useVipResClick() {
        try {
            if (mCallback != null) {
                isDialogClicked = true;
                dismissDialog();
                mCallback.useVipRes();
            }
            ThemeLog.d(TAG, "showTryuseEndDialog useVipResClick clicked.");
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("useVipResClick exception, "), TAG);
        }
    }

    private String getDialogTitle() {
        // Same type mapping as getVipFreeDialogTitle plus type 5. Types 18 and 20 take their
        // string ids from ThemeUtilsHelperImpl.
        int dialogTitleResId = R.string.tryuse_end_theme_title;
        // Any type not listed, type 1 included, keeps the theme title.
        switch (mResType) {
            case 4:
                dialogTitleResId = R.string.tryuse_end_font_title;
                break;
            case 7:
                dialogTitleResId = R.string.tryuse_end_clock_title;
                break;
            case 5:
                dialogTitleResId = R.string.tryuse_end_unlock_title;
                break;
            case 18:
                dialogTitleResId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getIconsTryUseEndTitleStrId();
                break;
            case 20:
                dialogTitleResId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getControlCenterTryUseTitleStringId();
                break;
        }
        return mContext.getString(dialogTitleResId);
    }

    /**
     * Drops the dialog manager's callback and the context. Nothing that builds or shows a dialog
     * should run afterwards, because those paths read mContext.
     */
    @Override
    public void onDestroy() {
        ThemeLog.e(TAG, "onDestroy");
        if (mDialogManager != null) {
            mDialogManager.resetCallback();
        }
        if (mContext != null) {
            mContext = null;
        }
    }

    /**
     * Reports only the dialog for the current region, which matches the one showEndUseDialog would
     * have used.
     */
    @Override
    public boolean dialogShowing() {
        if (DeviceTypeUtils.isOverseas()) {
            boolean b = mTryUseDialogEx != null && mTryUseDialogEx.isShowing();
            ThemeLog.e(TAG, "ex dialog showing=" + b);
            return b;
        } else {
            return mTryUseDialog != null && mTryUseDialog.isShowing();
        }
    }

    /**
     * Only hides the dialog for the current region. The cached instance stays, so a later call
     * shows it again without rebuilding. Dismiss errors are logged, not thrown.
     */
    @Override
    public void dismissDialog() {
        if (DeviceTypeUtils.isOverseas()) {
            if (mTryUseDialogEx != null && mTryUseDialogEx.isShowing()) {
                try {
                    mTryUseDialogEx.dismiss();
                } catch (Exception e) {
                    ThemeLog.e(TAG, "dismissDialog error ", e);
                }
            }
        } else {
            if (mTryUseDialog != null && mTryUseDialog.isShowing()) {
                try {
                    mTryUseDialog.dismiss();
                } catch (Exception e) {
                    ThemeLog.e(TAG, "dismissDialog error ", e);
                }
            }
        }
    }

    /**
     * Must be set before showEndUseDialog, since every builder returns early while it is null.
     */
    @Override
    public void setCallback(ResTryUseEndDialogManager.Callback callback) {
        mCallback = callback;
    }

    /**
     * Entry point, also re-entered by the focus-loss listeners. Any exception falls back to ending
     * the trial, so the user is not left without a way out.
     */
    @Override
    public void showEndUseDialog() {
        try {
            if (mListType == 15) {
                // 该列表类型不展示结束试用弹窗
                return;
            }
            // Stops here when the trial was ended directly for the unsupported clock case.
            if (dealWithNightPearUninstall()) return;

            // 非试用中且未在使用的付费资源，直接关闭页面
            if (mThemeItem != null && !mThemeItem.getIsTryUsing()) {
                // The item counts as in use when its package id equals the current use id for its
                // type. TextUtils.equals treats two nulls as equal.
                String curUseId = ThemeUtils.getCurrentUseId(mResType, true, true);
                String pkgId = mThemeItem.getPackageId();
                boolean isUsingNow = TextUtils.equals(pkgId, curUseId);
                ThemeLog.e(TAG, "--- curUseId : " + curUseId + " , pkgId : " + pkgId + " , isUsingNow : " + isUsingNow + " ,name : " + mThemeItem.getName());
                if (!isUsingNow) {
                    // Example: an unpaid item priced 0.0 fails the price test, so the flow goes on
                    // to the dialog. The page is finished only for unpaid items with a positive
                    // price.
                    if (!mThemeItem.getHasPayed() && MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }
                        return;
                    }
                }
            }
            ThemeLog.d(TAG, "showTryuseEndDialog.");
            // Everything after this runs synchronously: flags, item refresh, then one dialog
            // builder.
            updateVipUser();
        } catch (Exception e) {
            // On failure the dialog is dismissed and the trial ended through the callback. A
            // second failure there is only logged.
            ExceptionLogger.logFailure(e, new StringBuilder("show try use end dialog fail, "), TAG);
            try {
                if (mCallback != null) {
                   dismissDialog();
                   mCallback.tryUseEnd();
                }
            } catch (Exception ee) {
                ExceptionLogger.logException(ee, new StringBuilder("showEndUseDialog exception, "), TAG);
            }
        }
    }

    /**
     * Any other result leaves the state as it is.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            buyResClick();
        } else if (result == ThemeDialogManager.DialogResult.ONLINE_CLOSE) {
            tryUseEndClick();
        }
    }

    /**
     * Implemented by both purchase-guide dialogs. Buying the resource goes through gotoBuyRes,
     * buying VIP goes through buyVipClick(false), and closing ends the trial.
     */
    public interface VipPurchaseDialogCallBack{
        void onBuyResClick();

        void onBuyVipClick();

        void onCloseClick();
    }
}
