/*
 * Coordinates the dialogs shown when a try-use period ends. Most calls (checking, showing and
 * dismissing the end-use dialog, and setting its callback) are forwarded to an IEndUseState
 * delegate, which can be swapped or released. This class itself owns an order-preparing loading
 * dialog and a non-cancelable refund dialog. The refund dialog reports its button press through a
 * separate Callback stored by setRefundEndCallback, and it rebuilds itself when it loses window
 * focus before being clicked. dismissDialog closes the delegate's dialog and both owned dialogs.
 */
package com.evmerel.theme.apply.tryuse;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.dialog.VDialogBuilder;
import com.torviria.widget.dialog.WindowFocusChangeListener;
import com.torviria.widget.dialog.VDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import report.DataReporter;

/**
 * 定义 TryUse 结束后的动作
 */
public class ResTryUseEndDialogManager {

    private String TAG = ResTryUseEndDialogManager.class.getSimpleName();
    private IEndUseState mEndUseState;
    private Dialog mLoadingDialog;
    private VDialog mRefundDialog;
    /**
     * Static, so it is shared by all instances and built only once; the labels keep the text
     * resolved from the Context of the first caller.
     */
    private static Map<Integer, String> mNameMatcher;
    /**
     * Set when the refund button is pressed and reset to false for each new showing; the focus
     * listener reads it to tell a user confirmation apart from a plain focus loss.
     */
    private boolean isDialogClicked;

    /**
     * Pairs each id with the label at the same index, so both arrays must keep equal length and
     * order; the null check makes this a one-time build.
     */
    private void initMappingData(Context context) {
        if (mNameMatcher == null) {
            mNameMatcher = new HashMap<>();
            int[] resId = {1, 9, 4, 7, 18};
            String[] resName = {context.getString(R.string.tab_theme), context.getString(R.string.wallpaper), context.getString(R.string.tab_font), context.getString(R.string.clock_name), context.getString(R.string.icon)};
            for (int i = 0; i < resId.length; i++) {
                mNameMatcher.put(resId[i], resName[i]);
            }
        }
    }

    /**
     * Events reported back from the dialogs; within this class only refundEnd is invoked, and the
     * other events reach the IEndUseState through setCallback.
     */
    public interface Callback {
        void buyRes();

        void buyVip(boolean isChangeVipResult);

        void vipUseEnd();

        void useVipRes();

        void updatePrice(ThemeItem themeItem);

        void continueTry();

        void vipRetain(boolean isGoRenewVip);

        void reNewVip();

        void vipStatus(MemberInformationQuery.MemberData mMemberData, boolean isShow);

        void tryUseEnd();

        void refundEnd();

        void reportShowDialog();
    }

    private Callback mCallback;

    public ResTryUseEndDialogManager(IEndUseState other) {
        mCallback = null;
        mRefundDialog = null;
        isDialogClicked = false;
        mLoadingDialog = null;
        this.mEndUseState = other;
    }

    /**
     * Reports only the delegate's dialog; the loading and refund dialogs owned here are not
     * consulted, and with no delegate the answer is false.
     */
    public boolean dialogShowing() {
        if (mEndUseState != null) {
            return mEndUseState.dialogShowing();
        }
        return false;
    }

    public void dismissDialog() {
        if (mEndUseState != null) {
            mEndUseState.dismissDialog();
        }

        // Dismiss errors are swallowed so that a failure on one dialog does not stop the next one
        // from being closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
            }
        }

        if (mRefundDialog != null && mRefundDialog.isShowing()) {
            try {
                mRefundDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public IEndUseState getEndUseState() {
        return mEndUseState;
    }

    /**
     * Releases the delegate through onDestroy and drops it; forwarding calls then do nothing until
     * setEndUseState installs a new one.
     */
    public void resetCallback() {
        if (mEndUseState != null) {
            mEndUseState.onDestroy();
            mEndUseState = null;
        }
    }

    /**
     * Forwards to the delegate only and leaves mCallback untouched; if no delegate is set yet, the
     * callback is dropped.
     */
    public void setCallback(Callback callback) {
        if (mEndUseState != null) {
            mEndUseState.setCallback(callback);
        }
    }

    public void setEndUseState(IEndUseState other) {
        this.mEndUseState = other;
    }

    /**
     * 设置退款结束的回调函数
     *
     * @param endCallback 回调函数
     */
    public void setRefundEndCallback(Callback endCallback) {
        mCallback = endCallback;
    }

    /**
     * Each call builds and shows a new loading dialog and overwrites the field, so dismissDialog
     * closes only the most recent one.
     */
    public void showPrepareOrderLoadingDialog(Context context) {
        VDialogBuilder alertDialogAi = new VDialogBuilder(context, -1);
        alertDialogAi.setLoadingLayout(0, context.getString(R.string.payment_creating_order_wait), true);
        mLoadingDialog = alertDialogAi.create();
        mLoadingDialog.show();
    }

    /**
     * 显示退款的弹窗
     */
    public void showResCannotUseDialog(final ArrayList<Integer> needEndTypes, final SparseArray<ArrayList<ThemeItem>> needEndTypeAndItems, final Context context) {
        // Nothing is shown without a context or at least one type, and a non-null mRefundDialog
        // blocks a second dialog from being stacked on the first.
        if (context == null || needEndTypes == null || needEndTypes.size() == 0) {
            return;
        }
        if (mRefundDialog != null) {
            return;
        }
        isDialogClicked = false;

        VDialogBuilder refundDialog = new VDialogBuilder(context, 0);
        int refundTitleId = ThemeUiHelper.getRefundTitleId();
        // An id of -1 means no title is available, so the dialog is then shown without one.
        if (refundTitleId != -1) {
            refundDialog.setTitle(refundTitleId);
        }
        refundDialog.setCancelable(false);
        int endTypeSize = needEndTypes.size();
        Resources resources = context.getResources();
        initMappingData(context);
        String refundMessage = ThemeUiHelper.getRefundDialogMsg(endTypeSize, ResTryUseEndDialogManager.mNameMatcher, needEndTypes, resources);
        ThemeLog.d(TAG, "mNameMatcher is " + ResTryUseEndDialogManager.mNameMatcher + ", needEndTypes is " + needEndTypes);
        // If no message can be built, no dialog is created and mRefundDialog stays null, so a
        // later call can try again.
        if (!TextUtils.isEmpty(refundMessage)) {
            refundDialog.setMessage(refundMessage);
            refundDialog.setPositiveButton(R.string.dialog_goit_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isDialogClicked = true;
                    if (mCallback != null) {
                        mCallback.refundEnd();
                    }
                }
            });
            mRefundDialog = (VDialog) refundDialog.create();
            ThemeUtils.setWindowType(mRefundDialog.getWindow());
            mRefundDialog.setOnWindowFocusChangeListener(new WindowFocusChangeListener() {

                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    // 失去焦点且未点击时重新弹出
                    if (!hasFocus && !isDialogClicked) {
                        // Clearing mRefundDialog before the recursive call gets it past the
                        // already-shown check, so the same types and items reappear in a fresh
                        // dialog; dismissDialog here also closes the delegate's and loading
                        // dialogs.
                        dismissDialog();
                        mRefundDialog = null;
                        showResCannotUseDialog(needEndTypes, needEndTypeAndItems, context);
                    }
                }
            });
            // A show failure is only logged, and the exposure report is then skipped because it
            // follows show inside the same try block.
            try {
                mRefundDialog.show();
                DataReporter.getInstance().reportResRefundDialogExpose(needEndTypeAndItems);
            } catch (Exception exception) {
                ThemeLog.d(TAG, "showResCannotUseDialog Exception is " + exception);
            }
        }
    }

    /**
     * 显示试用结束弹窗
     */
    public void showTryuseEndDialog() {
        if (mEndUseState != null) {
            mEndUseState.showEndUseDialog();
        }
    }
}
