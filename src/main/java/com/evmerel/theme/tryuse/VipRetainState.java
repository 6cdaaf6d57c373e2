/*
 * Shows the end-of-trial dialog for VIP resources, choosing between a plain end-of-use dialog and
 * a retention dialog. showEndUseDialog returns early when VIP is unsupported and shows the plain
 * dialog when offline. Online, it fetches benefit data on an IO thread, decrypts and parses it,
 * bundles it with the retention copy and the retained theme items into a RetainDialogData, and
 * shows the retention dialog on the main thread. Both dialogs share the single dialog field and
 * the dismissed flag, and their button listeners close the dialog, report the click and forward
 * the user's choice to the TryUseCallback. If a dialog loses window focus without a button press,
 * it is torn down and showEndUseDialog runs again.
 */
package com.evmerel.theme.tryuse;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.MemberRightVO;
import com.evmerel.theme.common.ResourceRetentionVO;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.VipBenefitVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ActivityUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.bumptech.glide.Glide;
import com.torviria.widget.button.VBaseButton;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.VDialogBuilder;
import com.torviria.widget.dialog.WindowFocusChangeListener;

import java.util.ArrayList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Holds at most one dialog at a time in the dialog field, and both show methods reuse it while it
 * is non-null.
 */
public class VipRetainState implements EndUseState {
    public static final String TAG = "VipRetainState";
    /**
     * Stays null until setCallback runs, and every click listener and both error fallbacks leave
     * the dialog untouched while it is null.
     */
    public TryUseManager.TryUseCallback callback = null;
    public Context context = null;
    public VDialog dialog = null;
    /**
     * Bound to the plain dialog's positive button. The keep-night-mode flag is set even when no
     * callback exists, but the dialog is only closed and use only ended when a callback is set.
     */
    public final View.OnClickListener endUseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ThemeUtils.setKeepNightMode(true);
                if (callback != null) {
                    // Set before dismiss so the focus listener treats the close as deliberate and
                    // does not rebuild the dialog.
                    dismissed = true;
                    dialog.dismiss();
                    // Cleared so the next show call builds a fresh dialog instead of reusing the
                    // closed one.
                    dialog = null;
                    callback.vipUseEnd();
                    VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(7, 6, 2);
                }
                ThemeLog.d(TAG, "mVipEndDialogClickListener button clicked");
            } catch (Exception e) {
                ThemeLog.e(TAG, "mVipEndDialogClickListener ex ", e);
            }
        }
    };
    /**
     * Bound to the retention dialog's cancel button. It reports the click before calling
     * vipRetain(true), whereas showing the retention dialog calls vipRetain(false).
     */
    public final View.OnClickListener retainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (callback != null) {
                    dismissed = true;
                    dialog.dismiss();
                    dialog = null;
                    VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(10, 1, 2);
                    callback.vipRetain(true);
                }
                ThemeLog.d(TAG, "mVipRetainDialogClickListener button clicked");
            } catch (Exception e) {
                ThemeLog.e(TAG, "mVipRetainDialogClickListener ex:", e);
            }
        }
    };
    /**
     * Bound to the retention dialog's extend button, and uses the same dismiss order as the other
     * listeners before calling reNewVip.
     */
    public final View.OnClickListener renewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (callback != null) {
                    dismissed = true;
                    dialog.dismiss();
                    dialog = null;
                    VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(10, 8, 2);
                    callback.reNewVip();
                }
                ThemeLog.d(TAG, "renew button clicked");
            } catch (Exception e) {
                ThemeLog.e(TAG, "mDialogClickListener ex:", e);
            }
        }
    };
    /**
     * Supplies the tip and notice copy read on the IO thread, and it is dereferenced there without
     * a null check, so it must be non-null whenever the online path runs.
     */
    public ResourceRetentionVO resourceRetention = null;
    /**
     * False while a freshly built dialog is up and true once a button closes it; both focus
     * listeners read it to tell a user choice from a lost focus.
     */
    public boolean dismissed = false;
    /**
     * When null or empty, the retention dialog's themeItems stays the empty list that
     * RetainDialogData starts with, so the name list shows no rows.
     */
    public ArrayList<Integer> vipIds = null;
    /**
     * Tracks the pending benefit request, so each online showEndUseDialog call and onDestroy can
     * dispose the earlier one.
     */
    public io.reactivex.disposables.Disposable disposable = null;

    /**
     * Stores the references as given; context is later cleared by onDestroy.
     */
    public VipRetainState(Context context, ArrayList<Integer> vipIds, ResourceRetentionVO resourceRetention) {
        this.context = context;
        this.vipIds = vipIds;
        this.resourceRetention = resourceRetention;
    }

    @Override
    public void setCallback(TryUseManager.TryUseCallback callback) {
        this.callback = callback;
    }

    // 会选择显示过期弹窗或者挽留弹窗
    @Override
    public void showEndUseDialog() {
        ThemeLog.d(TAG, "VipRetainState prepare to show dialog.");
        // Without VIP support no dialog is built and the callback is never told anything.
        if(!CommonUtils2.getInstance().isSupportVip()){
            return;
        }
        // Offline, the benefit request is skipped entirely and the plain dialog is used, so no
        // RetainDialogData is needed.
        if (NetworkUtilities.isNetworkDisConnect()) {
            // 网络断开了的方式使用直接展示普通挽留弹窗
            ThemeLog.d(TAG, "net disconnect,just show vip restore dialog");
            showVipUseEndDialog();
            return;
        }
        // Disposing a still-live request means only the newest call can deliver data and open the
        // retention dialog.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // The work below runs on an IO thread and the result is delivered on the main thread,
        // where views may be built.
        disposable = io.reactivex.Observable.create(new ObservableOnSubscribe<RetainDialogData>() {
            @Override
            public void subscribe(ObservableEmitter<RetainDialogData> emitter) throws Exception {
                String vipBenefitQueryUrl = ThemeUriUtils.getInstance().getVipBenefitQueryUri();
                String response = NetworkUtilities.doGet(vipBenefitQueryUrl, null, 2000);
                ThemeLog.d(TAG, "response from benefit interface is:" + response);
                // The raw response is decrypted first, and only the decrypted text is parsed into
                // a VipBenefitVo.
                String decryptResponse = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(response);
                VipBenefitVo vipBenefitVo = JsonParserUtils.convert2VipBenefitVo(context, decryptResponse);
                RetainDialogData data = new RetainDialogData();
                data.tipText = resourceRetention.getTipCopyWriting();
                data.noticeText = resourceRetention.getNoticeCopyWriting();
                data.benefitInfo = vipBenefitVo;
                // Retained theme items are looked up only when IDs exist; otherwise the default
                // empty list is kept.
                if (null != vipIds && vipIds.size() > 0) {
                    data.themeItems = ThemeUtils.getVipRetainThemeItem(null, vipIds, true);
                }
                // Emits one item, which the main-thread consumer passes straight to
                // showVipRetainDialog.
                emitter.onNext(data);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<RetainDialogData>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull RetainDialogData retainDialogData) throws Exception {
                        showVipRetainDialog(retainDialogData);
                    }
                });

    }

    /**
     * Builds the plain end-of-use dialog once and reuses it while dialog is non-null. The renew
     * button is hidden, so ending use is the only choice offered.
     */
    public final void showVipUseEndDialog() {
        try {
            if (dialog == null) {
                // Reset for each newly built dialog so the focus listener is armed again.
                dismissed = false;
                RelativeLayout contentView = (RelativeLayout) View.inflate(context, R.layout.terminating_the_use_of_vip_resources_layout, null);
                TextView descTxt = (TextView) contentView.findViewById(R.id.terminate_vip_use_title);
                Typeface face= FontUtils.getHanYiTypeface(75, 0, true, true);
                descTxt.setTypeface(face);
                TextView messageTxt = (TextView) contentView.findViewById(R.id.terminate_vip_use_message);
                messageTxt.setTypeface(FontUtils.getHanYiTypeface(65,0,true,true));
                // When isFold() is true, the layout's message is replaced with the
                // terminate_vip_use_message_tip string.
                if (CommonUtils2.getInstance().isFold()) {
                    messageTxt.setText(ThemeApp.getInstance().getResources().getString(R.string.terminate_vip_use_message_tip));
                }
                TextView positiveBtn = contentView.findViewById(R.id.terminate_vip_use_positive_btn);
                positiveBtn.setOnClickListener(endUseClickListener);
                positiveBtn.setTypeface(FontUtils.getHanYiTypeface(65,0,true,true));
                VBaseButton renewBtn = contentView.findViewById(R.id.terminate_vip_use_renew_btn);
                renewBtn.setVisibility(View.GONE);
                positiveBtn.setTextColor(Color.parseColor("#FFFF852E"));
                // Cancellation is disabled for back, touch outside and slide down, so only the
                // button listener can close the dialog normally.
                dialog = new VDialogBuilder(context, -1)
                        .setCancelable(false)
                        .setView(contentView)
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelOnSlideDown(false);
                // The window type and status bar are configured before show, because the window
                // must be set up before it is displayed.
                ThemeUtils.setWindowType(dialog.getWindow(), true);
                ReflectionUnit.windowReflectStatusBarManager(dialog.getWindow());
                // If focus is lost with dismissed still false, the dialog is dismissed, dropped
                // and showEndUseDialog runs again. For example, if the network is back by then,
                // the plain dialog gets replaced by the retention dialog.
                dialog.setOnWindowFocusChangeListener(new WindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (!hasFocus && !dismissed) {
                            dismissDialog();
                            dialog = null;
                            showEndUseDialog();
                        }
                    }
                });
            }
            // Skips showing while the dialog is already visible or DialogUtils reports another
            // dialog; the built dialog is kept and can be shown on a later call.
            if (dialog != null && !dialog.isShowing() && !DialogUtils.dialogShowing) {
                dialog.show();
                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(7, 2);

            }
        } catch (Exception e) {
            // On any failure with a dialog built, the dialog is closed and use is ended directly,
            // so the trial still finishes without the dialog.
            ThemeLog.e(TAG, "showVipUseEndDialog ", e);
            try {
                if (callback != null && dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                    callback.vipUseEnd();
                }
            } catch (Exception ex) {
                ThemeLog.e(TAG, "showVipUseEndDialog : ex in ex : " + ex.getMessage());
            }
        }
    }




    @Override
    public boolean dialogShowing() {
        // True only when a dialog exists and is currently on screen.
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void dismissDialog() {
        // Only dismisses; the dialog reference and the dismissed flag are left as they are, so
        // callers that want a rebuild must null dialog themselves, as the focus listeners do.
        if (null != dialog && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                ThemeLog.e(TAG, "dismissDialog", e);
            }
        }
    }

    // 过期挽留的弹窗
    public final void showVipRetainDialog(RetainDialogData retainDialogData) {
        // Runs on the main thread with the data emitted by showEndUseDialog, or with whatever a
        // caller passes, and builds the retention layout once before showing it.
        try {
            if (dialog == null) {
                dismissed = false;
                RelativeLayout content = (RelativeLayout) View.inflate(context, R.layout.retain_vip_resource_use_layout, null);
                TextView title = (TextView) content.findViewById(R.id.vip_retain_title);
                Typeface nightTypeface = FontUtils.getHanYiTypeface(75,0,true,true);
                title.setTypeface(nightTypeface);
                TextView tip = (TextView) content.findViewById(R.id.vip_retain_tip);
                // The title and the tip share one typeface instance.
                tip.setTypeface(nightTypeface);
                Button goCancelBtn = (Button) content.findViewById(R.id.go_cancel_btn);
                goCancelBtn.setOnClickListener(retainClickListener);
                // The spoken description joins the cancel text, the button label and the
                // tap-to-activate hint with the separator.
                AccessibilityUtils2.setPlainTextDesc(goCancelBtn, AccessibilityUtils2.stringAppend(
                        context.getResources().getString(R.string.cancel), AccessibilityUtils2.separator,
                        context.getResources().getString(R.string.speech_text_button), AccessibilityUtils2.separator,
                        context.getResources().getString(R.string.description_text_tap_to_activate)));
                Button goExtendBtn = (Button) content.findViewById(R.id.go_extend_btn);
                goExtendBtn.setTypeface(FontUtils.getHanYiTypeface(70,0,true,true));
                goExtendBtn.setOnClickListener(renewClickListener);
                final Typeface nTypeface = FontUtils.getHanYiTypeface(60,0,true,true);
                TextView tipWriting = (TextView) content.findViewById(R.id.vip_retain_tip_writing);
                tipWriting.setTypeface(nTypeface);
                tipWriting.setText(retainDialogData.tipText);
                TextView noticeWriting = (TextView) content.findViewById(R.id.vip_retain_notice_writing);
                noticeWriting.setTypeface(nTypeface);
                noticeWriting.setText(retainDialogData.noticeText);
                VipBenefitVo vipBenefitVo = retainDialogData.benefitInfo;
                // Only the first three benefits are used, one per fixed slot, and null entries are
                // skipped. For example, with two benefits the first and second slots are bound and
                // the third keeps the layout's own state.
                if (vipBenefitVo != null) {
                    ArrayList<MemberRightVO> vipBenefits = vipBenefitVo.getData();
                    int benefitSize = 0;
                    if (vipBenefits != null) {
                        benefitSize = vipBenefits.size();
                    }
                    if (benefitSize > 0) {
                        MemberRightVO vip1 = vipBenefits.get(0);
                        if (vip1 != null) {
                            RelativeLayout leftLayout = (RelativeLayout) content.findViewById(R.id.first_vip_benefit);
                            bindBenefitLayout(leftLayout, vip1, nTypeface);
                        }
                        if (benefitSize > 1) {
                            MemberRightVO vip2 = vipBenefits.get(1);
                            if (vip2 != null) {
                                RelativeLayout midLayout = (RelativeLayout) content.findViewById(R.id.second_vip_benefit);
                                bindBenefitLayout(midLayout, vip2, nTypeface);
                            }
                            if (benefitSize > 2) {
                                MemberRightVO vip3 = vipBenefits.get(2);
                                if (vip3 != null) {
                                    RelativeLayout rightLayout = (RelativeLayout) content.findViewById(R.id.third_vip_benefit);
                                    bindBenefitLayout(rightLayout, vip3, nTypeface);
                                }
                            }
                        }
                    }
                }

                // items name list
                RecyclerView mItemsNameRecyclerView = (RecyclerView) content.findViewById(R.id.items_name_list);
                // The adapter is given themeItems as it is; an empty list yields no rows because
                // getItemCount returns its size.
                NameListAdapter adapter = new NameListAdapter(retainDialogData.themeItems, context);
                mItemsNameRecyclerView.setAdapter(adapter);
                mItemsNameRecyclerView.setLayoutManager(new LinearLayoutManager(context));

                // Uses the same non-cancellable setup as the plain dialog, so only its two buttons
                // close it normally.
                dialog = new VDialogBuilder(context, -1)
                        .setCancelable(false)
                        .setView(content)
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelOnSlideDown(false);
                ThemeUtils.setWindowType(dialog.getWindow(), true);
                ReflectionUnit.windowReflectStatusBarManager(dialog.getWindow());
                // Same focus-loss rule as the plain dialog: a lost focus without a button press
                // rebuilds through showEndUseDialog.
                dialog.setOnWindowFocusChangeListener(new WindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (!hasFocus && !dismissed) {
                            dismissDialog();
                            dialog = null;
                            showEndUseDialog();
                        }
                    }
                });
            }
            if (dialog != null && !dialog.isShowing() && !DialogUtils.dialogShowing) {
                dialog.show();
                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(10, 2);
                // vipRetain(false) tells the callback the retention dialog is on screen; a later
                // cancel click sends vipRetain(true).
                if (callback != null) {
                    callback.vipRetain(false);
                }
            }
        } catch (Exception e) {
            // On failure with a dialog built, the dialog is closed and vipRetain(true) is sent,
            // the same result as pressing cancel.
            ThemeLog.e(TAG, "showVipRetainDialog ", e);
            try {
                if (callback != null && dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                    callback.vipRetain(true);
                }
            } catch (Exception ex) {
                ThemeLog.e(TAG, "showVipRetainDialog ex in ex ", ex);
            }
        }
    }

    /**
     * The item view is the TextView created in onCreateViewHolder, so the cast holds only for
     * views made there.
     */
    public static class NameViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView = null;

        public NameViewHolder(@NonNull @io.reactivex.annotations.NonNull View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView;
        }
    }

    /**
     * Renders one line of text per ThemeItem in the retention dialog's name list.
     */
    public static class NameListAdapter extends RecyclerView.Adapter<NameViewHolder> {
        public Context context;
        public static final String LIST_SEPARATOR = "、";
        public static final String DASH_SEPARATOR = "-";
        public ArrayList<ThemeItem> items = null;

        public NameListAdapter(ArrayList<ThemeItem> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @NonNull
        @io.reactivex.annotations.NonNull
        @Override
        public NameViewHolder onCreateViewHolder(@NonNull @io.reactivex.annotations.NonNull ViewGroup parent, int viewType) {
            TextView listItemTxt = new TextView(context);
            // The row height comes from margin_15 and the gap below each row from margin_2.
            int height = context.getResources().getDimensionPixelSize(R.dimen.margin_15);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.margin_2);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.bottomMargin = padding;
            listItemTxt.setLayoutParams(params);
            listItemTxt.setTextColor(context.getColor(R.color.text_menu_color));
            // COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels, so the
            // size is not scaled a second time.
            listItemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.margin_11));
            listItemTxt.setIncludeFontPadding(false);
            listItemTxt.setGravity(Gravity.CENTER_VERTICAL);
            listItemTxt.setTypeface(FontUtils.getHanYiTypeface(60, 0, true, true));
            return new NameViewHolder(listItemTxt);
        }

        @Override
        public void onBindViewHolder(@NonNull @io.reactivex.annotations.NonNull NameViewHolder holder, int position) {
            // Null lists, empty lists and out-of-range positions leave the recycled view's text
            // unchanged.
            if (items == null || items.size() <= 0 || position >= items.size()) {
                return;
            }
            ThemeItem item = items.get(position);
            if (item != null) {
                ArrayList<Integer> disassembleApplyVipUseTypeArray = item.getDisassembleApplyVipUseTypeArray();
                boolean isSystemRom14Version = OsVersionUtils.isSystemRom14Version();
                ArrayList<Integer> resTypeArray = DisassembleApplyUtils.getAllDisassembleApplyTypes();
                // Type 113 is removed from the count of all types, and the count is then compared
                // with the item's own use types.
                boolean contains113 = resTypeArray.contains(113);
                int resTypeArraySize = resTypeArray.size();
                if (contains113) {
                    resTypeArraySize--;
                }
                StringBuilder text = new StringBuilder();
                // The short "type-name" form is used when the item has no use types, when it has
                // as many as the full count (on the ROM 14 check) or one fewer (otherwise), when
                // isFold() is true, or when it has only 111 in category 18. For example, if the
                // full list were 109 to 113, the count would be 4, so four use types would give
                // the short form on ROM 14 and three elsewhere.
                if (disassembleApplyVipUseTypeArray == null || disassembleApplyVipUseTypeArray.isEmpty() || disassembleApplyVipUseTypeArray.size() == (isSystemRom14Version ? resTypeArraySize : resTypeArraySize - 1)
                        || CommonUtils2.getInstance().isFold()
                        || (disassembleApplyVipUseTypeArray.size() == 1 && disassembleApplyVipUseTypeArray.get(0).intValue() == 111 && item.getCategory() == 18)) {
                    text.append(ThemeUtils.getVipResTypeDesc(context, item.getCategory()));
                    text.append(DASH_SEPARATOR);
                    text.append(item.getName());
                } else {
                    text.append(ThemeUtils.getVipResTypeDesc(context, item.getCategory()));
                    text.append(DASH_SEPARATOR);
                    text.append(buildVipUseTypeText(context, item.getDisassembleApplyVipUseTypeArray()));
                    text.append(DASH_SEPARATOR);
                    text.append(item.getName());
                }

                holder.nameView.setText(text.toString());
            }
        }

        /**
         * Maps codes 109 to 112 to resource strings, joined by LIST_SEPARATOR. For example, [109,
         * 111] gives the wallpaper text, then the separator, then the icon text. Any other code
         * adds no text but still gets a separator after it when it is not last.
         */
        public final String buildVipUseTypeText(Context context, final ArrayList<Integer> useTypeArray) {
            StringBuilder typeTxt = new StringBuilder();
            for (int i = 0; i < useTypeArray.size(); i++) {
                int useType = useTypeArray.get(i).intValue();
                switch (useType) {
                    case 109:
                        typeTxt.append(context.getResources().getString(R.string.flag_as_wallpaper_text));
                        break;
                    case 110:
                        typeTxt.append(context.getResources().getString(R.string.flag_as_lockscreen_text));
                        break;
                    case 111:
                        typeTxt.append(context.getResources().getString(R.string.icon));
                        break;
                    case 112:
                        typeTxt.append(context.getResources().getString(R.string.other));
                        break;
                }
                // No separator follows the last entry, so [110] yields the lockscreen text alone.
                if (i != (useTypeArray.size() - 1)) {
                    typeTxt.append(LIST_SEPARATOR);
                }
            }
            return typeTxt.toString();
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return items == null ? 0 : items.size();
        }
    }

    /**
     * Makes the benefit slot visible and fills its icon, name and description; a null layout or
     * benefit leaves the slot as it was.
     */
    public final void bindBenefitLayout(RelativeLayout vipBenefitLayout, MemberRightVO vipBenefit, Typeface typeface) {
        if (vipBenefitLayout != null && vipBenefit != null) {
            vipBenefitLayout.setVisibility(View.VISIBLE);
            ImageView iconImg = (ImageView) vipBenefitLayout.findViewById(R.id.benefit_icon);
            TextView nameTxt = (TextView) vipBenefitLayout.findViewById(R.id.benefit_name);
            TextView descTxt = (TextView) vipBenefitLayout.findViewById(R.id.benefit_desc);
            nameTxt.setTypeface(typeface);
            descTxt.setTypeface(typeface);
            // The icon loads only while the context is alive, through the application instance,
            // with the decoded resource cached on disk; the name and description are set either
            // way.
            if (ActivityUtils.isAlive(context)) {
                Glide.with(ThemeApp.getInstance())
                        .asDrawable()
                        .load(vipBenefit.getSmallIcon())
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false)
                        .into(iconImg);
            }

            nameTxt.setText(vipBenefit.getName());
            descTxt.setText(vipBenefit.getDescription());
        }
    }

    /**
     * Carries the retention dialog's data from the IO thread to the main thread; themeItems starts
     * as an empty list, not null.
     */
    public static class RetainDialogData {

        public ArrayList<ThemeItem> themeItems = new ArrayList<>();
        public String tipText;
        public String noticeText;
        public VipBenefitVo benefitInfo;
    }

    @Override
    public void onDestroy() {
        // Clears the context reference and disposes any pending request, so its result is not
        // delivered.
        if (null != context) {
            context = null;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
