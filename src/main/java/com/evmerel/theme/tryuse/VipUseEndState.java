/*
 * Ends a trial use of member resources with a dialog that is not cancelable and either only ends
 * the trial or also offers renewal. showEndUseDialog picks the case from the product list, the
 * network state and the member's end time, and hands it to showDialog, which builds the dialog and
 * shows it. The two click listeners dismiss the dialog and pass control to the TryUseCallback.
 * setCallback must be called first, and mClicked stops the focus-loss listener from rebuilding a
 * dialog the user has already answered.
 */
package com.evmerel.theme.tryuse;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.vivowidget.AnimRoundRectButton;

import font2.TypefaceManager;
import account2.DialogUtils;

import java.util.ArrayList;

public class VipUseEndState implements EndUseState {
    public Context mContext = null;
    /**
     * Null means no dialog is built; showDialog creates one only then, and the click and error
     * paths set it back to null so that the next call builds a new one.
     */
    public AlertDialog mDialog = null;
    public MemberInformationQuery.MemberData mMemberData;
    public int mPrice;
    /**
     * Set when a button click is handled and cleared when a new dialog is built; the focus
     * listener rebuilds the dialog only while this is false.
     */
    public boolean mClicked = false;
    public ArrayList<Integer> mProductIds = null;
    public TryUseManager.TryUseCallback mCallback = null;

    public VipUseEndState(Context context, ArrayList<Integer> productIds, MemberInformationQuery.MemberData memberData, int price) {
        mContext = context;
        mProductIds = productIds;
        mMemberData = memberData;
        mPrice = price;
    }

    /**
     * Ends the trial. With no callback set, the click only logs and the dialog stays open.
     * mClicked is set before dismiss so the focus change caused by dismissing does not rebuild the
     * dialog.
     */
    public final View.OnClickListener mEndClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ThemeUtils.setKeepNightMode(true);
                if (mCallback != null) {
                    mClicked = true;

                    mDialog.dismiss();
                    mDialog = null;
                    mCallback.vipUseEnd();
                    VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(7, 6, 2);
                }
                ThemeLog.d("VipUseEndState", "ShowVipUseEndDialog button clicked");
            } catch (Exception e) {
                ThemeLog.e("VipUseEndState", "mDialogClickListener ex:" + e);
            }

        }
    };

    /**
     * Works like mEndClickListener, but asks the callback to renew membership instead of ending
     * use.
     */
    public final View.OnClickListener mRenewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ThemeUtils.setKeepNightMode(true);
                if (mCallback != null) {
                    mClicked = true;

                    mDialog.dismiss();
                    mDialog = null;
                    mCallback.reNewVip();
                    VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(7, 8, 2);
                }
                ThemeLog.d("VipUseEndState", "ShowVipUseEndDialog button clicked");
            } catch (Exception e) {
                ThemeLog.e("VipUseEndState", "mDialogClickListener ex:" + e);
            }
        }
    };

    /**
     * Treats price as an integer in minor units, 100 per unit or 1000 overseas. With flag 100,
     * 1200 becomes 12 with the try_end_price text appended, while 1250 becomes 12.5 with no
     * suffix. The member-price label is put in front either way.
     */
    public final String formatPrice(int price) {
        String priceStr;
        int flag = 100;
        if (ThemeUtils.isOverseas()) {
            flag = 1000;
        }

        if (price % flag == 0) {
            priceStr = ThemeUtils.getLanguageNumStr(price / flag) + mContext.getString(R.string.try_end_price);
        } else {
            priceStr = ThemeUtils.getLanguageNumStr((double) price / flag);
        }

        return mContext.getString(R.string.res_preview_member_price) + priceStr;
    }

    /**
     * Builds the dialog only when mDialog is null, then shows it unless it is already showing or
     * the shopping cart flag is set. In that case the built dialog is kept for a later call.
     */
    public final void showDialog(boolean needRenew) {
        try {
            if (null == mDialog) {
                mClicked = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                RelativeLayout dialogView = (RelativeLayout) View.inflate(mContext,
                        R.layout.terminating_the_use_of_vip_resources_layout, null);
                TextView title = (TextView) dialogView.findViewById(R.id.terminate_vip_use_title);
                title.setTypeface(TypefaceManager.getHanYiTypeface(75, 0, true, true));

                TextView message = (TextView) dialogView.findViewById(R.id.terminate_vip_use_message);
                message.setTypeface(TypefaceManager.getHanYiTypeface(65, 0, true, true));

                TextView yesBtn = (TextView) dialogView.findViewById(R.id.terminate_vip_use_positive_btn);
                yesBtn.setOnClickListener(mEndClickListener);
                yesBtn.setTypeface(TypefaceManager.getHanYiTypeface(65, 0, true, true));

                AnimRoundRectButton renewBtn = (AnimRoundRectButton) dialogView.findViewById(R.id.terminate_vip_use_renew_btn);
                renewBtn.setOnClickListener(mRenewClickListener);

                // The renew case shows the renew button with the formatted price and gives the end
                // button a different text color; otherwise the renew button is removed.
                if (needRenew) {
                    renewBtn.setTypeface(TypefaceManager.getHanYiTypeface(70, 0, true, true));
                    renewBtn.setShowLineBg(false);
                    renewBtn.setShowRoundRectBg(false);
                    renewBtn.setBackgroundResource(R.drawable.anim_round_rect_button_dialog_bg);
                    renewBtn.setText(mContext.getResources().getString(R.string.renew_vip_msg,
                            " " + formatPrice(mPrice) + " "));
                    renewBtn.setVisibility(View.VISIBLE);

                    yesBtn.setTextColor(Color.parseColor("#FF333333"));
                } else {
                    renewBtn.setVisibility(View.GONE);

                    yesBtn.setTextColor(Color.parseColor("#FFFF852E"));
                }

                builder.setView(dialogView);
                // Back press and outside touch cannot close it, so only the two buttons end the
                // dialog.
                builder.setCancelable(false);
                mDialog = builder.create();
                ThemeUtils.setWindowType(mDialog.getWindow());
                ReflectionUnit.windowReflectStatusBarManager(mDialog.getWindow());
                // Rebuild and show the dialog again if it loses focus before a button was clicked
                mDialog.setOnWindowFocusChangeListener(new AlertDialog.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (!hasFocus) {
                            if (!mClicked) {
                                // dismissDialog leaves mDialog set, so it is cleared here;
                                // showEndUseDialog then builds a new dialog and checks the renew
                                // case again.
                                dismissDialog();
                                mDialog = null;
                                showEndUseDialog();
                            }
                        }
                    }
                });
            }
            if (mDialog != null && !mDialog.isShowing() && !DialogUtils.shoppingCarShowing) {
                mDialog.show();
                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(7, 2);
            }
        } catch (Exception e) {
            ThemeLog.e("VipUseEndState", "showVipUseEndDialog ex:" + e);
            // If building or showing fails, the code falls back to ending use directly, but only
            // when a callback is set and a dialog object exists.
            try {
                if (mCallback != null && mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                    mCallback.vipUseEnd();
                }
            } catch (Exception ec) {
                ThemeLog.e("VipUseEndState", "showVipUseEndDialog : ex in ex : " + ec);
            }
        }
    }

    @Override
    public boolean dialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void showEndUseDialog() {
        try {
            boolean justFont = false;
            // A single product of type 7 without clock charge support ends directly, without a dialog
            if (null != mProductIds && mProductIds.size() == 1) {
                // If the callback is missing, this branch does not return and the method goes on
                // to show the dialog.
                justFont = (mProductIds.get(0) == 7);
                if (justFont && !TryUseUtils.isSupportClockCharge()) {
                    if (null != mDialog) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    if (mCallback != null) {
                        mCallback.vipUseEnd();
                        return;
                    }
                }
            }
            ThemeLog.d("VipUseEndState", "showVipUseEndDialog:");
            // When offline, no member status is reported and no renewal is offered.
            if (NetworkUtilities.isNetworkDisConnect()) {
                showDialog(false);
            } else {
                if (mCallback != null) {
                    // Reports the stored member data to the callback before the dialog is built.
                    mCallback.vipStatus(mMemberData, true);
                }

                if (mMemberData != null) {
                    boolean needRenew = false;
                    if (null != mMemberData) {
                        // Renewal is offered only for a lapsed membership: a nonzero end time
                        // already in the past and isValid false. An end time of 0 never offers
                        // renewal.
                        needRenew = mMemberData.getEndTime() != 0
                                && mMemberData.getEndTime() < System.currentTimeMillis()
                                && !mMemberData.isValid();
                    }
                    showDialog(needRenew);
                } else {
                    showDialog(false);
                }
            }
        } catch (Exception ex) {
            ThemeLog.e("VipUseEndState", "showVipUseEndDialog ex:" + ex);
            try {
                // Uses the same fallback as showDialog, so any failure while choosing the case
                // also ends use.
                if (mCallback != null && mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                    mCallback.vipUseEnd();
                }
            } catch (Exception ec) {
                ThemeLog.e("VipUseEndState", "showVipUseEndDialog : ex in ex : " + ec);
            }
        }
    }

    @Override
    public void dismissDialog() {
        // Only dismisses; mDialog stays set, so a later showDialog reuses and shows this same
        // dialog.
        if (null != mDialog && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                ThemeLog.e("VipUseEndState", "mVipUseDialog.dismiss ex:" + e);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (null != mContext) {
            mContext = null;
        }
    }

    @Override
    public void setCallback(TryUseManager.TryUseCallback callback) {
        // The listeners and error fallbacks do nothing when the callback is null, so it has to be
        // set before the dialog is shown.
        mCallback = callback;
    }
}
