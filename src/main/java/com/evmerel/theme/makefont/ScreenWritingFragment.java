/*
 * Screen listing every sample character of the current handwriting font in a four-column grid,
 * with a completed/total counter and a footer button that starts or updates font making.
 * onCreateView finds the views and loads the footer labels, and onViewCreated takes the current
 * font from the MakeFontContext singleton, fills the adapter, scrolls to the first unwritten
 * character and wires the toolbar. EventBus events keep single cells, the counter and the footer
 * text up to date, and the footer click runs VIP, busy-task, status and completeness checks in a
 * fixed order. onDestroy unregisters from EventBus and clears the callbacks handed out to tasks
 * and dialogs.
 */
package com.evmerel.theme.makefont;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.grid.GridSpec;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.aigc.utils.AigcDialogClickListener;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.VipDialogManager;
import com.evmerel.theme.widget.AnimRelativeLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.VListPopupWindowUtilsView;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.button.VButton;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.font.handwriting.ScreenScrollCallback;
import app.font.handwriting.ScreenScrollListener;
import app.font.handwriting.ScreenWritingScrollListener;
import app.font.handwriting.ScreenWritingWidthRunnable;
import app.font.handwriting.StartMakeFontClickListener;
import app.font.handwriting.DismissClickListener;
import app.font.handwriting.DeleteMakeFontTask;
import app.font.handwriting.MakeFontContext;
import app.font.handwriting.CharacterHolder;
import app.font.handwriting.MakeFontTaskHolder;
import app.font.handwriting.MakeFontSpanSizeLookup;
import app.font.handwriting.ScreenWritingBackClickListener;
import app.font.handwriting.ScrollToTopClickListener;
import app.font.handwriting.ScreenWritingMenuItemListener;
import app.font.handwriting.UploadResultListener;
import app.font.handwriting.MakeFontManager;
import app.font.handwriting.MakeFontAdapter;
import app.font.handwriting.ImageClickCallback;
import app.font.handwriting.HandWritingViewHolder;
import app.font.handwriting.DialogClickListener;
import app.font.handwriting.ToolbarLayoutRunnable;
import app.font.handwriting.NameValidCallback2;
import app.font.handwriting.VipLoginConfirmListener;

import handwriting.HandWritingInfo;

import app.makefont.MakeFontUtils;

import app.task.FontSizeUtils;

import app.account.BusinessAbilityHelper;

import app.blur.RecyclerViewScrollBlur;

import app.popup.ItemInfo;

import app.util.AppUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 写字详情页
 */
public class ScreenWritingFragment extends Fragment implements ImageClickCallback, View.OnClickListener, ResRecyclerViewScrollListener.ScrollCallback, DialogResultCallback, UploadResultListener, ResponsiveHost {
    public static final int DEFAULT_INT = 0; // 0x0
    /**
     * Captured in onCreate from getContext(); used for dialogs, colors, intents and as the
     * responsive subject when it is an Activity.
     */
    public Context context;
    /** 滑动监听 */
    public ResRecyclerViewScrollListener scrollListener;
    /** 最上层layout */
    public RelativeLayout rootView;
    /** 写字列表 */
    public VRecyclerView recyclerView = null;
    /**
     * Shows "completed/total", written by updateCompleteCount.
     */
    public TextView countText;
    /**
     * Looked up in onViewCreated, not onCreateView, so it is null until then and
     * setMenuItemVisible guards against that.
     */
    public VToolbar toolbar;
    /** 适配器 */
    public MakeFontAdapter adapter = null;
    /** 制作管理器 */
    public MakeFontContext handWritingManager;
    /** 样本字 */
    public String sampleText;
    /** 当前字库 */
    public HandWritingInfo curHandWriting;
    /** 脚部按钮 */
    public VButton footerButton;
    /**
     * Footer label for the idle state; stays empty until onCreateView loads the string, so the
     * footer text must not be set before then.
     */
    public String makeFontLabel = "";
    /**
     * Footer label shown while the current font's task state is 1 (queued); loaded in onCreateView
     * like makeFontLabel.
     */
    public String queueLabel = "";
    // 决策成主动进入VIP会员极速登录
    public GetVipMemberLogin vipLogin;
    // 决策成主动查询VIP会员信息
    public GetVipMemberInformationQuery vipInfoQuery;
    /** 制作管理器 */
    public MakeFontManager makeFontDialog;

    /**
     * Gets the navigation bar inset as bottom padding on supported systems (see onViewCreated).
     */
    public RelativeLayout bottomLayout;
    /**
     * Made visible only when making a font requires VIP.
     */
    public TextView exclusiveText;
    public NestedScrollLayout nestedLayout;
    /**
     * Wraps the footer; its animation is turned off whenever the footer is grayed out and back on
     * when it is enabled again.
     */
    public AnimRelativeLayout animLayout;
    /**
     * Shared with the GridLayoutManager in onViewCreated so the adapter's items can span more than
     * one of the four columns.
     */
    public final MakeFontSpanSizeLookup spanSizeLookup = new MakeFontSpanSizeLookup();
    /**
     * Callback cleared in onDestroy so that it holds no reference to this fragment after
     * destruction.
     */
    public DeleteMakeFontTask listener;
    /**
     * Created in onCreate and registered in onCreateView; onConfigurationChanged forwards to it,
     * so it must exist before any configuration change arrives.
     */
    public ResponsiveManager responsiveHelper;

    public ItemInfo firstHolder;
    public ItemInfo secondHolder;
    public ArrayList pendingList;
    public VListPopupWindowUtilsView popupView;

    /**
     * Refreshes one cell after a character has been written: the character's index in sampleText
     * is turned into an adapter position by adding 1, or 2 beyond index 19 (index 5 gives position
     * 6, index 25 gives position 27), and this shift has to match the item layout the adapter
     * builds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleHandingChangedEvent(CharacterHolder holder) {
        int pos = this.sampleText.indexOf(holder.getCharacter());
        int innerFrom = MakeFontMainActivity.innerFrom;
        if (pos > 19) {
            pos += 2;
        } else {
            pos++;
        }
        RecyclerView.LayoutManager manager = this.recyclerView.getLayoutManager();
        View view = manager.findViewByPosition(pos);
        String path = this.curHandWriting.getImgPath(String.valueOf(holder.getCharacter()));
        // The counter and footer state are refreshed even when the cell is off screen; only the
        // cell update below needs a laid-out view.
        updateCompleteCount(this.curHandWriting);
        if (view == null) {
            return;
        }
        HandWritingViewHolder viewHolder = (HandWritingViewHolder) this.recyclerView.getChildViewHolder(view);
        // The view holder is updated directly and the item is then marked changed so the adapter
        // rebinds it too.
        viewHolder.updateViewHolder(path, null);
        this.adapter.notifyItemChanged(pos);
    }

    /**
     * Reacts to font-making task events: tag 1002 with a task id grays out the footer, and tag
     * 1003 rewrites the footer text for the font shown here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleHandingChangedEvent(MakeFontTaskHolder moHolder) {
        if (moHolder == null) {
            return;
        }
        ThemeLog.d("ScreenWritingFragment", "onHandleHandingChangedEvent: msg=" + moHolder.getTag());
        switch (moHolder.getTag()) {
            case 1002: {
                if (!TextUtils.isEmpty(moHolder.getTaskId())) {
                    if (this.animLayout != null) {
                        this.animLayout.setAllowAnim(false);
                    }
                    updateFooterButton(false);
                }
                break;
            }
            case 1003: {
                HandWritingInfo handWriting = moHolder.getHandWriting();
                // Progress events for any other font are ignored; the check is by reference, not
                // equals.
                if (this.curHandWriting != handWriting) {
                    break;
                }
                // Task state 2 shows progress as a percentage (for example 42 gives "42%"), state
                // 1 shows the queue label, and any other state shows the idle label.
                if (handWriting.getTaskState() == 2) {
                    this.footerButton.setText(handWriting.getProgress() + "%");
                    break;
                } else if (handWriting.getTaskState() == 1) {
                    this.footerButton.setText(queueLabel);
                    break;
                } else {
                    this.footerButton.setText(makeFontLabel);
                    break;
                }
            }
        }
    }

    public final void exitPage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Shows or hides the toolbar menu item with id 2, the "more" item added in onViewCreated.
     */
    public final void setMenuItemVisible(boolean vis) {
        if (this.toolbar == null) {
            return;
        }
        View menuItemView = this.toolbar.getMenuItemView(2);
        if (menuItemView != null) {
            if (vis) {
                menuItemView.setVisibility(View.VISIBLE);
            } else {
                menuItemView.setVisibility(View.GONE);
            }
        } else {
            ThemeLog.d("ScreenWritingFragment", "getMenuItem : null--");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // Four columns; the span lookup decides which items take the whole row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setRecycleChildrenOnDetach(true);
        // 允许单个布局条目占多个布局宽
        manager.setSpanSizeLookup(spanSizeLookup);

        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setGridIndent(true);
        RecyclerListLayoutKt.rasterizedBasicConfiguration(this.recyclerView, false, false);

        this.adapter = new MakeFontAdapter(this.context);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnClickCallback(this);

        this.recyclerView.addItemDecoration(new ResListGridDecoration(this.context, -1));
        this.recyclerView.setHasFixedSize(true);
        this.adapter.setDataList(this.sampleText, this.curHandWriting);
        this.handWritingManager = MakeFontContext.getInstance();
        this.curHandWriting = this.handWritingManager.getCurHandWriting();
        // With no current font the activity is finished, but the rest of this method still runs,
        // so each later use checks curHandWriting for null.
        if (this.curHandWriting == null) {
            exitPage();
        }
        if (this.curHandWriting != null) {
            int firstEmptyPos;
            HandWritingInfo writingInfo = this.curHandWriting;
            updateCompleteCount(writingInfo);
            this.sampleText = this.handWritingManager.getSampleText().getSampleText();
            this.adapter.setDataList(this.sampleText, writingInfo);
            this.adapter.notifyDataSetChanged();
            // Scans sampleText for the first character not yet in the completed characters.
            // Example: sample "ABCDEFG" with "ABCDEF" done gives 6; with "AB" done gives 2.
            if (!TextUtils.isEmpty(this.sampleText)) {
                String writedStr = writingInfo.getCompleteChar();
                int length = this.sampleText.length();
                firstEmptyPos = 0;
                while (firstEmptyPos < length) {
                    if (!writedStr.contains(String.valueOf(this.sampleText.charAt(firstEmptyPos)))) {
                        break;
                    }
                    firstEmptyPos++;
                }
                // 全部写完时不滚动
                if (firstEmptyPos >= length) {
                    firstEmptyPos = 0;
                }
            } else {
                firstEmptyPos = 0;
            }
            // Positions 1 to 4 still fit in the first rows, so the list goes to the top; from 5 on
            // it scrolls to that position, and 0 causes no scroll at all.
            if (firstEmptyPos != 0) {
                if (firstEmptyPos <= 4) {
                    this.recyclerView.scrollToPosition(0);
                } else {
                    this.recyclerView.scrollToPosition(firstEmptyPos);
                }
            }
        }
        if (!MakeFontUtils.unnecessaryVip()) {
            this.exclusiveText.setVisibility(View.VISIBLE);
        }
        // The toolbar is looked up only here, after onCreateView has returned, which is why menu
        // and footer setup follow this line.
        this.toolbar = (VToolbar) this.rootView.findViewById(R.id.screen_write_font_title);
        if (this.curHandWriting != null) {
            this.toolbar.setTitle(this.curHandWriting.getName());
        }
        this.toolbar.setNavigationIcon(3909);
        this.toolbar.setNavigationContentDescription(this.context.getString(com.evmerel.theme.R.string.back_text));
        this.toolbar.setNavigationOnClickListener(new ScreenWritingBackClickListener(this));
        this.toolbar.setOnTitleClickListener(new ScrollToTopClickListener(this));
        // Registers tint and symbol information for the two toolbar icons before they are added as
        // menu items 1 (help) and 2 (more).
        VToolbarSymbolIconUtils.get().putSymbolIconInfos(1060968, ColorType.ICON_G2, SymbolType.VTOOLBAR_EMPHASIZE_ICON, R.drawable.ic_help);
        VToolbarSymbolIconUtils.get().putSymbolIconInfos(1060881, ColorType.ICON_G2, SymbolType.VTOOLBAR_EMPHASIZE_ICON, R.drawable.ic_icon_title_more);
        this.toolbar.addMenuItem(R.drawable.ic_help, 1);
        this.toolbar.addMenuItem(R.drawable.ic_icon_title_more, 2);

        this.toolbar.setMenuItemTint(1, AppUtils.getColorStateList(this.context, R.color.black));
        this.toolbar.setMenuItemTint(2, AppUtils.getColorStateList(this.context, R.color.black));
        this.toolbar.setMenuItemClickListener(new ScreenWritingMenuItemListener(this));
        // The "more" item is hidden while the font's status is 11, 12 or 13 and shown for any
        // other status or when there is no current font.
        if (this.curHandWriting == null || this.curHandWriting.getStatus() != 13 && this.curHandWriting.getStatus() != 11 && this.curHandWriting.getStatus() != 12) {
            setMenuItemVisible(true);
        } else {
            setMenuItemVisible(false);
        }
        // Progress or queue text is shown only when the font being made is this one; otherwise, or
        // with no manager or font, the idle label is shown.
        if (this.handWritingManager == null || this.curHandWriting == null) {
            this.footerButton.setText(this.makeFontLabel);
        } else if (this.handWritingManager.getMakingHandWriting() == this.curHandWriting) {
            if (this.curHandWriting.getTaskState() == 2) {
                this.footerButton.setText(this.curHandWriting.getProgress() + "%");
            } else if (this.curHandWriting.getTaskState() == 1) {
                this.footerButton.setText(queueLabel);
            } else {
                this.footerButton.setText(this.makeFontLabel);
            }
        } else {
            this.footerButton.setText(this.makeFontLabel);
        }
        this.footerButton.setOnClickListener(this);
        // On Android V or later with the up-slider navigation bar, the bottom layout is padded by
        // the navigation bar inset so the footer stays clear of it; insets are returned
        // unconsumed.
        if (ThemeUtils.isAndroidVorLater() && TaskBarManager.isSupportUpSliderNavBar(ThemeApp.getInstance()) && this.bottomLayout != null) {
            ViewCompat.setOnApplyWindowInsetsListener(this.bottomLayout, (v, insets) -> {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
                return insets;
            });
        }
        // Created only once, bound to the font current at this moment, and released in onDestroy.
        if (this.makeFontDialog == null) {
            this.makeFontDialog = new MakeFontManager(this.context, this.curHandWriting, this);
        }
        VivoDataReporter.getInstance().reportAIFontScreenExpose();
        // Turning off clip-to-padding lets rows scroll under the toolbar; the toolbar runnable is
        // posted so that it runs after layout.
        if (this.nestedLayout != null && this.recyclerView != null) {
            this.recyclerView.setClipToPadding(false);
            this.toolbar.post(new ToolbarLayoutRunnable(this, 1));
            //毛玻璃
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                this.toolbar.setVToolbarBlureAlpha(0.0f);
                final ScreenScrollCallback scrollCallback = new ScreenScrollCallback(this);
                this.recyclerView.addOnScrollListener(new ScreenScrollListener(this, scrollCallback));
                final RecyclerViewScrollBlur blur = new RecyclerViewScrollBlur();
                this.nestedLayout.setNestedListener(new ScreenWritingScrollListener(this, blur, scrollCallback));
            }
        }
    }

    /**
     * Decides whether the footer is active and refreshes the counter. The footer is grayed out if
     * any font is being made, if 19 or fewer characters are done, if required characters remain,
     * or if the last successful make is not older than the last edit. Example: 25 done, none
     * required left, nothing being made and edited after the last success enables it.
     */
    public final void updateCompleteCount(HandWritingInfo info) {
        if (info == null) {
            return;
        }
        if (Boolean.valueOf(this.handWritingManager.getMakingHandWriting() != null || info.getCompleteNum() <= 19 || this.curHandWriting.uncompleteMustWrittenChars() != 0 || this.curHandWriting.getmMakingSucessTime() >= this.curHandWriting.getLastEditTime()).booleanValue()) {
            if (this.animLayout != null) {
                this.animLayout.setAllowAnim(false);
            }
            updateFooterButton(false);
        } else {
            if (this.animLayout != null) {
                this.animLayout.setAllowAnim(true);
            }
            updateFooterButton(true);
        }

        // Example: 12 of 30 characters done shows "12/30".
        this.countText.setText(info.getCompleteNum() + "/" + info.getTotalCharNum());
    }

    /**
     * Colors are the same in both states; only alpha changes, 1.0 when enabled or when VIP is not
     * needed, otherwise 0.3. onClick treats alpha 0.3 as the disabled state, so the two values
     * must stay in step.
     */
    public final void updateFooterButton(boolean enable) {
        this.footerButton.setFillColor(this.context.getColor(R.color.vip_make_font_footer_btn_enable_color));
        this.footerButton.setTextColor(this.context.getColor(R.color.vip_res_orange_text_enable_color));
        if (enable || MakeFontUtils.unnecessaryVip()) {
            this.footerButton.setAlpha(1.0f);
        } else {
            this.footerButton.setAlpha(0.3f);
        }
    }

    @Override
    public void onImageClick(String characterPath) {
        if (curHandWriting.getStatus() == 11) {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1)
                    .setTitle(R.string.handwriting_cannot_edit_dlg_title)
                    .setMessage(R.string.handwriting_cannot_edit_dlg_msg)
                    .setNegativeButton(R.string.handwriting_cannot_edit_dlg_yes, new DialogClickListener(this, 0))
                    .setPositiveButton(R.string.handwriting_cannot_edit_dlg_no, (dialog, which) -> com.evmerel.theme.DataGather.DataGatherManager.getInstance().reportAIFontForbiddenEditDlgClick(false))
                    .create().show();
        } else {
            Intent cint = new Intent(context, MakeFontMainActivity.class);
            cint.putExtra("pageType", 101);
            cint.putExtra("char", characterPath);
            context.startActivity(cint);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.footer_view) {
            // 置灰状态下不响应点击
            if (footerButton.getAlpha() == 0.3f) {
                return;
            }
            // Cached membership JSON; when it is empty and VIP is required, a logged-in user
            // triggers a new membership query and a logged-out user is sent to account login, and
            // the tap ends there.
            String memberInformationStr = SharedPrefUtils.getStringSPValue("member_information_query", "");
            if (!MakeFontUtils.unnecessaryVip()) {
                if (TextUtils.isEmpty(memberInformationStr)) {
                    if (BusinessAbilityHelper.isLogin()) {
                        ThemeUtils.queryRequestMemberInformation();
                    } else {
                        BusinessAbilityHelper.toVivoAccount(this.getActivity());
                    }
                    return;
                }
                MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(memberInformationStr);
                // An invalid membership shows the open-VIP dialog, and a valid but not activated
                // one shows the new-device confirmation; with no member data at all the checks
                // below run.
                if (memberInformationQuery.getMemberData() != null && (!memberInformationQuery.getMemberData().isValid() || !memberInformationQuery.getMemberData().isActivated())) {
                    if (memberInformationQuery.getMemberData() != null && !memberInformationQuery.getMemberData().isValid()) {
                        if (getContext() != null) {
                            Context context = this.getContext();
                            try {
                                VDialogToolUtils.newInstance()
                                        .buildVigourDialogBuilder(true, context, -2)
                                        .setMessage(R.string.ai_font_trial_writing_open_vip_dialog_title)
                                        .setPositiveButton(R.string.vip_open_member, new AigcDialogClickListener(context, 1))
                                        .setNegativeButton(R.string.cancel, null)
                                        .create()
                                        .show()
                                        .setPositiveButtonColor(context.getColor(R.color.ring_button_text_color));
                                // Exposure is reported only after the dialog has been shown; the
                                // dialog and the report are wrapped so that any exception is only
                                // logged.
                                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(5);
                            } catch (Exception e) {
                                ThemeLog.e("ScreenWritingFragment", "error: ", e);
                            }
                        }
                    } else if (memberInformationQuery.getMemberData() != null && memberInformationQuery.getMemberData().isValid() && !memberInformationQuery.getMemberData().isActivated()) {
                        VipDialogManager.getInstance().vipShowNewEquipmentMemberConfirmationDialog(getContext());
                        VipDialogManager.getInstance().setmVipNewEquipmentMemberConfirmationOnClickInterface(new VipLoginConfirmListener(this));
                    }
                    return;
                }
            }
            // Making is refused while a different font is being made or committed; equals is used
            // here, unlike the reference check in the event handler.
            if (handWritingManager.getMakingHandWriting() != null && !handWritingManager.getMakingHandWriting().equals(curHandWriting) ||
                    handWritingManager.getCommitHandWriting() != null && !handWritingManager.getCommitHandWriting().equals(curHandWriting)) {
                ToastUtils.showToast(context, R.string.handwriting_have_Making_progress);
                return;
            }
            if (curHandWriting.getStatus() == 11 && curHandWriting.getTaskState() == 2) {
                ToastUtils.showToast(context, R.string.handwriting_making_toase);
                return;
            }
            if (curHandWriting.getStatus() == 11 && curHandWriting.getTaskState() == 1) {
                ToastUtils.showToast(context, R.string.handwriting_queue_toast);
                return;
            }

            // At least 20 characters and no required character left are needed before either
            // branch below.
            if (curHandWriting.getCompleteNum() > 19 && curHandWriting.uncompleteMustWrittenChars() == 0) {
                // A completed task id means the font was made before: unchanged since the last
                // success gives a toast, no network gives an error toast, otherwise the update is
                // confirmed in a dialog.
                if (!TextUtils.isEmpty(curHandWriting.getCompleteTaskId())) {
                    if (curHandWriting.getmMakingSucessTime() >= curHandWriting.getLastEditTime()) {
                        ToastUtils.showToast(context, R.string.make_font_commit_again_toast);
                        return;
                    }
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        ToastUtils.showNetworkErrorToast();
                        return;
                    }
                    DialogUtils.showDialogWithText(context, context.getString(R.string.make_font_sure_title),
                            context.getString(R.string.make_font_update_msg, curHandWriting.getName()),
                            context.getString(R.string.make_font_update_pos),
                            context.getString(R.string.cancel), new StartMakeFontClickListener(this), new DismissClickListener());
                } else {
                    // A first make is blocked while status is 13; otherwise the make dialog
                    // validates the name through NameValidCallback2.
                    if (curHandWriting.getStatus() == 13) {
                        ToastUtils.showToast(context, R.string.handwriting_committing_toast);
                        return;
                    }
                    if (curHandWriting.getCompleteNum() >= 20
                            && curHandWriting.uncompleteMustWrittenChars() == 0) {
                        makeFontDialog.showMakeFontDlalog(this.curHandWriting, new NameValidCallback2(this));
                    }
                }
            } else {
                ToastUtils.showToast(context, R.string.required_completion_reminder);
            }
        }
    }

    @Override
    public void uploadSucess(String taskId) {
        exitPage();
    }

    @Override
    public void uploadFailed(String TRANSACTION_QueryUpdateResult) {
        if ("30052".equals(TRANSACTION_QueryUpdateResult)) {
            ToastUtils.showToast(getActivity(), R.string.make_font_already_toast);
        }
        if (this.animLayout != null) {
            this.animLayout.setAllowAnim(true);
        }
        updateFooterButton(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the responsive callbacks below can recompute the footer margin.
        this.responsiveHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is stored once here and used by every later method.
        this.context = getContext();
        this.responsiveHelper = new ResponsiveManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.screen_write_font_list_layout, container, false);
        AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar(rootView, false, true);
        ThemeUtils.setNightMode(rootView, 0);
        recyclerView = (VRecyclerView) rootView.findViewById(R.id.recyclerview);
        nestedLayout = (NestedScrollLayout) rootView.findViewById(R.id.font_list_nested_layout);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.screen_bottom_layout);
        animLayout = (AnimRelativeLayout) rootView.findViewById(R.id.font_anim_relative_layout);
        footerButton = (VButton) rootView.findViewById(R.id.footer_view);
        countText = rootView.findViewById(R.id.screen_count_text);
        // The footer's own animation and color following are turned off because this class sets
        // its colors and alpha itself.
        footerButton.setEnableAnim(false);
        footerButton.setFollowColor(false);
        if (OsVersionUtils.isSystemRom16Version()) {
            footerButton.setMaxLines(2);
        }
        exclusiveText = rootView.findViewById(R.id.tv_exclusive);
        // Scroll events come back through the ScrollCallback methods of this class; onDestroy
        // detaches them again.
        scrollListener = new ResRecyclerViewScrollListener();
        scrollListener.setScrollCallback(this);
        recyclerView.setOnScrollListener(scrollListener);

        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), countText, 4);
        makeFontLabel = getString(R.string.make_font);
        queueLabel = getString(R.string.make_font_queue);
        // On displays whose density value is below 1.0, a layout adjustment is posted to run after
        // the footer is measured.
        if (DensityUtil.getMatchDensityValue() < 1.0f) {
            footerButton.post(new ToolbarLayoutRunnable(this, 0));
        }
        // Registration comes last, after animLayout is found, since the responsive callbacks post
        // work to it.
        responsiveHelper.register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeLog.d("ScreenWritingFragment", "onDestroy: ");
        EventBus.getDefault().unregister(this);
        if (this.scrollListener != null) {
            this.scrollListener.setScrollCallback(null);
        }
        if (this.listener != null) {
            this.listener.setListener(null);
        }
        if (this.makeFontDialog != null) {
            this.makeFontDialog.release();
        }

        if (this.vipLogin != null) {
            this.vipLogin.realeaseCallBack();
        }

        if (this.vipInfoQuery != null) {
            this.vipInfoQuery.realeaseCallBack();
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
    }

    @Override
    public void onScrolling() {
    }

    @Override
    public void onScrollIdle(boolean move) {
    }

    @Override
    public Activity getResponsiveSubject() {
        Context context = this.context;
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    @Override
    public void onBindResponsive(ResponsiveState state) {
        updateFooterMargin(state);
    }

    @Override
    public void onResponsiveLayout(Configuration newConfig, ResponsiveState state, boolean widthChanged) {
        updateFooterMargin(state);
    }

    /**
     * Picks the footer margin from the grid type: 4 uses font_foot_btn_m, 8 uses font_foot_btn_l,
     * and any other type passes -1. It is posted to animLayout so the width is applied after
     * layout; a null state does nothing.
     */
    public final void updateFooterMargin(ResponsiveState state) {
        if (state == null) {
            return;
        }
        GridSpec spec = state.gridSystem;
        Resources resources = ThemeApp.getInstance().getResources();
        int margin = -1;
        if (spec.type == 4) {
            margin = resources.getDimensionPixelOffset(R.dimen.font_foot_btn_m);
        } else if (spec.type == 8) {
            margin = resources.getDimensionPixelOffset(R.dimen.font_foot_btn_l);
        }
        if (animLayout != null) {
            animLayout.post(new ScreenWritingWidthRunnable(this, margin));
        }
    }

    @Override
    public void onScrollChange(int scrollState) {
    }

    @Override
    public void onBannerDistanceChanged(int bannerHeight) {
    }

    @Override
    public void onScrollDistanceChanged(int scrollY) {
        if (scrollY <= 0) {
            this.toolbar.setTitleDividerVisibility(false);
        } else {
            this.toolbar.setTitleDividerVisibility(true);
        }
    }
}
