/*
 * Shows the dialog that appears when a VIP resource trial ends, and lists the retained resources
 * inside it. showEndUseDialog is the entry point. It does nothing without VIP support, shows the
 * use-end dialog at once when offline, and otherwise fetches benefit data on an IO thread, packs
 * it into a VipRetainDialogInfo and shows the retain dialog on the main thread. Both dialogs are
 * built through CommercialService and share the single mVipUseDialog field and the isDialogClicked
 * flag. A button click dismisses the dialog, reports it and notifies the callback, while losing
 * focus without a click dismisses the dialog and starts showEndUseDialog again. NameListAdapter
 * turns each retained ThemeItem into one text row.
 */
package com.evmerel.theme.apply.tryuse;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.service.RouteNavigator;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.WindowFocusListener;
import com.evmerel.theme.common.ResourceRetentionVO;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.VipBenefitVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.CommercialService;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.dialog.VDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class VipRetainState implements IEndUseState {
    private static final String TAG = "VipRetainState";

    /**
     * Set to null by onDestroy. Dialogs built or data parsed after that receive the null value.
     */
    private Context mContext;
    /**
     * Holds whichever of the two dialogs was built last. Both show methods build only when this is
     * null, so a dialog already built by the other method is reused, not replaced.
     */
    public VDialog mVipUseDialog = null;
    /**
     * Reset to false whenever a dialog is built and set to true by a button handler before it
     * dismisses. The focus listeners use it to tell a click from the dialog simply losing focus.
     */
    public boolean isDialogClicked = false;

    /**
     * The use types whose trial has ended. Retained items are looked up only when this list is
     * non-empty.
     */
    private ArrayList<Integer> mEndVipUseTypes;
    /**
     * Supplies the tip and notice copy for the retain dialog. It is read on the IO thread.
     */
    private ResourceRetentionVO mVipRetentionVO;
    /**
     * Stays null until setCallback is called. While it is null, every button handler only logs and
     * leaves the dialog open.
     */
    private ResTryUseEndDialogManager.Callback mCallback = null;

    public VipRetainState(Context context, ArrayList<Integer> endVipUseTypes,
            ResourceRetentionVO resVO) {
        mContext = context;
        mEndVipUseTypes = endVipUseTypes;
        mVipRetentionVO = resVO;
    }

    /**
     * The item view is cast directly to TextView, so it must be the plain TextView that
     * onCreateViewHolder creates.
     */
    public static class NameItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public NameItemViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView;
        }
    }

    /**
     * Renders one row per ThemeItem as "<category>-<name>", or as "<category>-<split
     * types>-<name>" when the item lists only part of the split apply types.
     */
    public static class NameListAdapter extends RecyclerView.Adapter<NameItemViewHolder> {
        private static final String DOT = "-";
        private static final String COMMA = "、";

        Context context;
        ArrayList<ThemeItem> retainResInfo;

        public NameListAdapter(ArrayList<ThemeItem> retainResInfo, Context context) {
            this.retainResInfo = retainResInfo;
            this.context = context;
        }

        @NonNull
        @Override
        public NameItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is built in code rather than inflated. The bottom margin from margin_2
            // spaces the rows apart. The text size is the pixel size of margin_11 passed with
            // COMPLEX_UNIT_PX, so it is not scaled again.
            TextView textView = new TextView(context);

            int nameItemGap = context.getResources().getDimensionPixelSize(
                    R.dimen.margin_2);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = nameItemGap;
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(context.getColor(R.color.text_menu_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                    .getDimensionPixelSize(R.dimen.margin_11));
            textView.setIncludeFontPadding(false);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTypeface(FontUtils.getHanYiTypeface(60, 0, true, true));

            return new NameItemViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull NameItemViewHolder holder, int position) {
            // A null or empty list, or a position past its end, returns without setting text, so a
            // recycled holder keeps its previous text.
            if (retainResInfo == null || retainResInfo.size() <= 0 || position >= retainResInfo.size()) {
                return;
            }

            ThemeItem item = retainResInfo.get(position);
            if (item == null) {
                return;
            }

            StringBuilder builder = new StringBuilder();
            // isMessageContainApplyType decides whether the split apply types are listed. When it
            // returns false, only the category and the name are shown.
            if (isMessageContainApplyType(item, item.getDisassembleApplyVipUseTypeArray())) {
                builder.append(ThemeUtils.getVipResTypeDesc(context, item.getCategory()));
                builder.append(DOT);
                builder.append(getDisassembleApplyType(context, item.getDisassembleApplyVipUseTypeArray()));
                builder.append(DOT);
                builder.append(item.getName());
            } else {
                builder.append(ThemeUtils.getVipResTypeDesc(context, item.getCategory()));
                builder.append(DOT);
                builder.append(item.getName());
            }

            // The control-character prefix and the LTR text direction are applied only under an
            // RTL locale. Other locales show the plain joined text.
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                // 强制从左到右显示
                String bookName = "\u202D" + builder.toString();
                holder.nameView.setText(bookName);
                holder.nameView.setTextDirection(View.TEXT_DIRECTION_LTR);
            } else {
                holder.nameView.setText(builder.toString());
            }
        }

        @Override
        public int getItemCount() {
            return (retainResInfo == null) ? 0 : retainResInfo.size();
        }

        /**
         * Maps each code to a string and separates entries by index with "、". For example, [109,
         * 111] gives the wallpaper text, then "、", then the icon text. An unknown code adds no
         * text, but a separator still follows it unless it is last.
         */
        private String getDisassembleApplyType(Context context, ArrayList<Integer> disassembleApplyTypes) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < disassembleApplyTypes.size(); i++) {
                switch (disassembleApplyTypes.get(i)) {
                    case 109:
                        builder.append(context.getResources().getString(R.string.flag_as_wallpaper_text));
                        break;
                    case 110:
                        builder.append(context.getResources().getString(R.string.tab_unlock));
                        break;
                    case 111:
                        builder.append(context.getResources().getString(R.string.icon));
                        break;
                    case 112:
                        builder.append(context.getResources().getString(R.string.other));
                        break;
                    default:
                        break;
                }
                if (i != disassembleApplyTypes.size() - 1) {
                    builder.append(COMMA);
                }
            }
            return builder.toString();
        }

        /**
         * Returns true only when the item carries a non-empty subset of split types that differs
         * in size from the number this ROM counts as the full set.
         */
        private boolean isMessageContainApplyType(ThemeItem themeItem, ArrayList<Integer> disPlayTypes) {
            // Foldable devices never list split types, whatever the item carries.
            boolean isFoldDevice = CommonUtils2.getInstance().isFold();
            if (isFoldDevice) {
                return false;
            }
            if (disPlayTypes == null || disPlayTypes.isEmpty()) {
                return false;
            }

            // Two single-entry cases are treated as not partial: category 18 with type 111 and
            // category 20 with type 118.
            if (disPlayTypes.size() == 1 && disPlayTypes.get(0) != null) {
                if (themeItem.getCategory() == 18
                        && disPlayTypes.get(0) == 111) {
                    return false;
                }
                if (themeItem.getCategory() == 20
                        && disPlayTypes.get(0) == 118) {
                    return false;
                }
            }

            // 全部可拆分应用类型的数量，随系统版本不同而不同
            ArrayList<Integer> allDisassembleApplyTypes = DisassembleApplyUtils.getAllDisassembleApplyTypes();
            // The full-set count starts from the ROM's list and loses one each for 113, 118 and a
            // non-14 ROM. For example, 6 types including both 113 and 118 on an older ROM give
            // 6−1−1−1 = 3. An item with 3 types then returns false and one with 2 returns true.
            int disassembleApplyRomVersionNum = allDisassembleApplyTypes.size();
            if (allDisassembleApplyTypes.contains(113)) {
                disassembleApplyRomVersionNum--;
            }
            if (allDisassembleApplyTypes.contains(118)) {
                disassembleApplyRomVersionNum--;
            }
            if (!OsVersionUtils.isSystemRom14Version()) {
                disassembleApplyRomVersionNum--;
            }

            return disPlayTypes.size() != disassembleApplyRomVersionNum;
        }
    }

    /**
     * Builds the retain dialog once and then shows it. Cancel reports the click and calls
     * vipRetain(true). Renew reports it and calls reNewVip. Any exception falls back to the same
     * outcome as cancel.
     */
    private void showVipRetainDialog(VipRetainDialogInfo dialogInfo) {
        try {
            if (mVipUseDialog == null) {
                isDialogClicked = false;
                CommercialService commercialService = RouteNavigator.getService(CommercialService.class);
                if (commercialService == null) {
                    ThemeLog.i(TAG, "showVipRetainDialog service is null");
                    return;
                }
                ThemeLog.i(TAG, "showVipRetainDialog init info="+dialogInfo);
                mVipUseDialog = commercialService.createVipRetainDialog(mContext, dialogInfo, new VipRetainDialogCallBack() {
                    @Override
                    public void onNegativeClick() {
                        try {
                            if (mCallback != null) {
                                // The flag must be set before dismiss so that the focus loss
                                // caused by dismissing does not make the listener restart
                                // showEndUseDialog.
                                isDialogClicked = true;
                                mVipUseDialog.dismiss();
                                mVipUseDialog = null;
                                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(10, 1, 2);
                                mCallback.vipRetain(true);
                            }
                            ThemeLog.d(TAG, "showVipRetainDialog cancel button clicked");
                        } catch (Exception e) {
                            ThemeLog.e(TAG, "mVipRetainDialogClickListener ex:", e);
                        }
                    }

                    @Override
                    public void onPositiveClick() {
                        try {
                            if (mCallback != null) {
                                isDialogClicked = true;
                                mVipUseDialog.dismiss();
                                mVipUseDialog = null;
                                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(10, 8, 2);
                                mCallback.reNewVip();
                            }
                            ThemeLog.d(TAG, "showVipRetainDialog renew button clicked");
                        } catch (Exception e) {
                            ThemeLog.e(TAG, "mDialogClickListener ex:", e);
                        }
                    }
                });
                // Focus lost without a click tears the dialog down and runs the whole flow again,
                // including a new network fetch when online.
                ThemeUiHelper.setWindowFocusChangeListener(mVipUseDialog, new WindowFocusListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (!hasFocus && !isDialogClicked) {
                            dismissDialog();
                            mVipUseDialog = null;
                            showEndUseDialog();
                        }
                    }
                });

            }

            // Shows the dialog only when it is not already showing and DialogUtils.dialogShowing
            // is false. Only an actual show reports exposure and calls vipRetain(false), which
            // tells the callback the dialog is up rather than dismissed.
            if (mVipUseDialog != null && !mVipUseDialog.isShowing() && !DialogUtils.dialogShowing) {
                mVipUseDialog.show();
                ThemeLog.d(TAG, "showVipRetainDialog cancel button clicked");
                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(10, 2);
                if (mCallback != null) {
                    ThemeLog.d(TAG, "showVipRetainDialog vipRetain!!");
                    mCallback.vipRetain(false);
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "showVipRetainDialog ", e);

            try {
                // The fallback acts only when both the callback and a dialog exist. When the
                // service was missing, the method returned earlier and the callback is never told.
                if (mCallback != null && mVipUseDialog != null) {
                    mVipUseDialog.dismiss();
                    mVipUseDialog = null;
                    ThemeLog.d(TAG, "showVipRetainDialog vipRetain!!!");
                    mCallback.vipRetain(true);
                }
            } catch (Exception ex) {
                ThemeLog.e(TAG, "showVipRetainDialog ex in ex ", ex);
            }
        }
    }

    /**
     * Builds and shows the use-end dialog that is used when offline. Its only live action is the
     * positive button, which calls vipUseEnd. The negative handler does nothing.
     */
    private void showVipResUseEndDialog() {
        try {
            if (mVipUseDialog == null) {
                isDialogClicked = false;
                CommercialService commercialService = RouteNavigator.getService(CommercialService.class);
                if (commercialService == null) {
                    ThemeLog.i(TAG, "showVipResUseEndDialog service is null");
                    return;
                }
                ThemeLog.i(TAG, "showVipResUseEndDialog init");
                mVipUseDialog = commercialService.createVipRetainUseEndDialog(mContext, new VipRetainDialogCallBack() {
                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onPositiveClick() {
                        try {
                            // Runs before the callback check, so keep-night-mode is set even when
                            // mCallback is null and the dialog stays open.
                            ThemeUtils.setKeepNightMode(true);
                            if (mCallback != null) {
                                isDialogClicked = true;
                                mVipUseDialog.dismiss();
                                mVipUseDialog = null;
                                mCallback.vipUseEnd();
                                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(7, 6, 2);
                            }

                            ThemeLog.d(TAG, "mVipEndDialogClickListener button clicked");
                        } catch (Exception e) {
                            ThemeLog.e(TAG, "mVipEndDialogClickListener ex ", e);
                        }
                    }
                });
                ThemeUiHelper.setWindowFocusChangeListener(mVipUseDialog, new WindowFocusListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (!hasFocus && !isDialogClicked) {
                            dismissDialog();
                            mVipUseDialog = null;
                            showEndUseDialog();
                        }
                    }
                });
            }

            if (mVipUseDialog != null && !mVipUseDialog.isShowing() && !DialogUtils.dialogShowing) {
                mVipUseDialog.show();

                // The button recolouring has its own try, so a failure there is only logged. It
                // does not trigger the outer fallback, and the exposure report still runs.
                try {
                    int color = ThemeIconUtils.getOS4SysColor(2, 1,
                            ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.theme_color));

                    mVipUseDialog.getButton(DialogInterface.BUTTON_POSITIVE).setFollowColor(true);
                    mVipUseDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "change Btn color err : " + e);
                }
                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(7, 2);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "showVipUseEndDialog ", e);
            try {
                // As in the retain dialog, the fallback dismisses and ends use only when both the
                // callback and a dialog exist.
                if (mCallback != null && mVipUseDialog != null) {
                    mVipUseDialog.dismiss();
                    mVipUseDialog = null;

                    mCallback.vipUseEnd();
                }
            } catch (Exception ex) {
                ThemeLog.e(TAG, "showVipUseEndDialog : ex in ex : " + ex);
            }
        }
    }

    @Override
    public boolean dialogShowing() {
        // True only while a dialog object exists and is on screen.
        return mVipUseDialog != null && mVipUseDialog.isShowing();
    }

    @Override
    public void dismissDialog() {
        // Dismisses the dialog but leaves mVipUseDialog set. Callers that want a fresh dialog
        // afterwards also null the field, as the focus listeners do.
        if (mVipUseDialog != null && mVipUseDialog.isShowing()) {
            try {
                mVipUseDialog.dismiss();
            } catch (Exception e) {
                ThemeLog.e(TAG, "dismissDialog", e);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Disposing the pending fetch stops RxJava from delivering its result, so
        // showVipRetainDialog does not run after destroy.
        if (mContext != null) {
            mContext = null;
        }

        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void setCallback(ResTryUseEndDialogManager.Callback callback) {
        mCallback = callback;
    }

    /**
     * The subscription of the latest benefit fetch. It is disposed before a new fetch starts, so
     * at most one result can reach showVipRetainDialog.
     */
    private Disposable mDisposable = null;
    @Override
    public void showEndUseDialog() {
        ThemeLog.d(TAG, "VipRetainState prepare to show dialog.");
        // Without VIP support, neither dialog is shown and the callback is not called.
        if (!CommonUtils2.getInstance().isSupportVip()) {
            return;
        }

        // Offline, the fetch is skipped and the use-end dialog is shown instead of the retain
        // dialog.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.d(TAG, "net disconnect,just show vip restore dialog");
            showVipResUseEndDialog();
        } else {
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }

            // The fetch, decryption, JSON parsing and retained-item lookup run on Schedulers.io.
            // Only the finished VipRetainDialogInfo is handed to the main thread to build the
            // dialog.
            mDisposable = Observable.create(new ObservableOnSubscribe<VipRetainDialogInfo>() {
                @Override
                public void subscribe(ObservableEmitter<VipRetainDialogInfo> emitter) {
                    //调用网络接口获取用户的vip权益信息
                    String originData = NetworkUtilities.doGet(ThemeUriUtils.getInstance().getVipBenefitQueryUri(), null,
                            2000);
                    ThemeLog.http(TAG, "response from benefit interface is:" + originData);
                    // The raw response is decrypted before parsing, and mContext is passed to the
                    // parser.
                    String decodeString = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(originData);
                    VipBenefitVo vipBenefitVo = JsonParserUtils.convert2VipBenefitVo(mContext, decodeString);

                    VipRetainDialogInfo dialogInfo = new VipRetainDialogInfo();
                    dialogInfo.tipCopyWriting = mVipRetentionVO.getTipCopyWriting();
                    dialogInfo.noticeCopyWriting = mVipRetentionVO.getNoticeCopyWriting();
                    dialogInfo.vipBenefitVo = vipBenefitVo;
                    // With no ended types, retainResInfo stays at its default empty list, so the
                    // dialog receives an empty list rather than null.
                    if (mEndVipUseTypes != null && mEndVipUseTypes.size() > 0) {
                        dialogInfo.retainResInfo = ThemeUtils.getVipRetainThemeItem(null, mEndVipUseTypes, true);
                    }
                    emitter.onNext(dialogInfo);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VipRetainDialogInfo>() {
                @Override
                public void accept(VipRetainDialogInfo dialogInfo) {
                    showVipRetainDialog(dialogInfo);
                }
            });
        }
    }

    /**
     * Handed to CommercialService when a dialog is built. The two methods are the dialog's button
     * actions.
     */
    public interface VipRetainDialogCallBack {
        void onNegativeClick();
        void onPositiveClick();
    }

    /**
     * A plain holder filled on the IO thread and read when the retain dialog is built.
     * retainResInfo starts as an empty list.
     */
    public static class VipRetainDialogInfo {
        public String tipCopyWriting;
        public String noticeCopyWriting;
        public VipBenefitVo vipBenefitVo;
        public ArrayList<ThemeItem> retainResInfo = new ArrayList<>();
    }
}
