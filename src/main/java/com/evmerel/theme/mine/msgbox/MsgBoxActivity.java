/*
 * Displays the user's message box: a list filled by a background GetMsgTask, an empty-state screen
 * when no messages exist, and a multi-select edit mode for deleting messages. onCreate builds the
 * views and then starts the first load; the loaded list comes back through updateMsgList, and list
 * taps come back through onItemClick. Edit mode is entered through enterEditMode and left through
 * exitEditMode or back press. While isEditMode is set, reloads are only recorded in needLoadList
 * and run when edit mode ends. Taps on messages that need login are held in
 * pendingClickPosition/waitingLogin and replayed in onResume. Listeners, the message receiver, the
 * load task and the animator are set up in onCreate or on demand and released in onDestroy.
 */
package com.evmerel.theme.mine.msgbox;

import app.account.BusinessAbilityHelper;
import app.blur.ListViewScrollBlur;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.fold.FoldScreenUtils;
import app.msgbox.CloseClickListener;
import app.msgbox.DeleteDialogItemClickListener;
import app.msgbox.EditMenuItemClickListener;
import app.msgbox.EditToggleClickListener;
import app.msgbox.ExitEditClickListener;
import app.msgbox.ExposeReportRunnable;
import app.msgbox.FooterRefreshListener;
import app.msgbox.FooterSpaceAnimationCallback;
import app.msgbox.ItemActionCallback;
import app.msgbox.ItemCheckClickListener;
import app.msgbox.MsgBoxAdapter;
import app.msgbox.PaddingAnimatorUpdateListener;
import app.msgbox.PostExposeReportRunnable;
import app.msgbox.ScrollToTopClickListener;
import app.msgbox.SelectAllClickListener;
import app.msgbox.SnackBarHandler;
import app.msgbox.TitleBarScrollListener;
import app.util.AppUtils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.eventbus.MsgResetEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.DialogClickHandler;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.torviria.core.utils.VResUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.bririvo.VBririVoView;
import com.torviria.widget.dividerline.VDivider;
import com.torviria.widget.responsive.VGridRelativeLayout;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;

import snackbar.SnackBarActionCallback;

import fontsymbol.FontSymbolSupport;

import talralin.ToolbarMenuItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import app.msg2.MsgManager;
import msgbox.MsgUpdateManager;
import app.msg2.MsgUtils;

import theme.msgfetch.GetMsgTask;
import theme.msgfetch.MsgListCallback;

/**
 * Reached through the router path below; it acts as adapter callback, load callback, list scroll
 * listener and snack bar callback for itself.
 */
@Route(path = "/MineModule/MsgBoxActivity")
public class MsgBoxActivity extends VivoBaseActivity implements ItemActionCallback, MsgListCallback,
        AbsListView.OnScrollListener, SnackBarActionCallback {
    private static final String TAG = "MsgBoxActivity";
    public static final int DEFAULT_MODE = 0;
    /**
     * Set to this in onCreate and used as the Context for views and colors; updateEmptyIconColor
     * does nothing while it is still null.
     */
    public MsgBoxActivity self = null;
    public MsgBoxAdapter msgAdapter = null;
    public ListView msgListView = null;
    public RelativeLayout emptyLayout = null;
    public Space footerSpace = null;
    public Space bottomSpace = null;
    public BottomToolbarUnifiedControlView bottomToolbar;
    public ResListLoadingLayout loadingLayout = null;
    /**
     * True from enterEditMode until exitEditMode. It decides whether a row tap toggles a check or
     * opens the message, and it makes startLoadData defer reloads.
     */
    public boolean isEditMode = false;
    public VTitleBarView titleBarView;
    public long createTime = System.currentTimeMillis();
    /**
     * The most recent load. startLoadData resets and cancels the previous task before replacing
     * it, so at most one task is tracked here.
     */
    public GetMsgTask loadTask = null;
    /**
     * Registered in onCreate and released in onDestroy. Each non-empty list is passed to it so it
     * can start its update timer.
     */
    public MsgUpdateManager msgReceiverManager = null;
    /**
     * Set by startLoadData when a load is requested during edit mode; exitEditMode checks it and
     * runs the deferred load.
     */
    public boolean needLoadList = false; // 需要在退出编辑模式时加载列表标志符
    public int pendingIndex = -1;
    public int lastIndex = -1;
    public ImageView emptyIcon;
    /**
     * Entry-source tag passed to page and click reports. It is "-1" when the launch gave no
     * source.
     */
    public String innerFrom = "";
    /**
     * Passed as the count argument of both snack bar reports.
     */
    public int snackbarCount;
    /**
     * Created on the first animateLayoutOffset call that finds the empty layout visible, then
     * reused; cancelled in onDestroy.
     */
    public ObjectAnimator translationAnimator;
    public VSmartRefreshLayout refreshLayout;
    public VGridRelativeLayout gridLayout;
    public VBririVoView bririVoView;
    /**
     * Vertical offset used by animateLayoutOffset, applied only while the banner view is visible.
     */
    public int bannerHeight;

    /**
     * Receives message 101 at the end of onCreate.
     */
    public final SnackBarHandler handler = new SnackBarHandler(this);

    /**
     * Updates the title bar's top blur from the list's scroll position on every scroll callback.
     */
    public final ListViewScrollBlur scrollHelper = new ListViewScrollBlur();
    public final TitleBarScrollListener scrollCallback = new TitleBarScrollListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before any findViewById below, so all view lookups depend on this
        // order.
        super.onCreate(savedInstanceState);
        self = this;
        setContentView(R.layout.msgbox_main_layout);
        loadingLayout = findViewById(R.id.loading_layout);
        if (loadingLayout != null) {
            // The loading view's own bottom space is hidden in this screen.
            loadingLayout.hideBottomSpace();
        }

        gridLayout = findViewById(R.id.list_layout);
        AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar(gridLayout, false, true);

        emptyLayout = findViewById(R.id.empty_layout);
        RelativeLayout emptyContent = emptyLayout.findViewById(R.id.empty_layout_content);
        // Screen readers read the empty hint as plain text on the content container.
        AccessibilityUtils2.setPlainTextDesc(emptyContent, getResources().getString(R.string.hint_str_no_message_OS_4_0));
        View emptyPayText = emptyLayout.findViewById(R.id.footer_text_payed);
        if (emptyPayText != null) {
            // The paid-footer text in the shared empty layout does not apply to messages, so it is
            // removed.
            emptyPayText.setVisibility(View.GONE);
        }
        emptyIcon = emptyLayout.findViewById(R.id.empty_icon);
        ThemeUtils.setNightMode(emptyIcon, 0);
        TextView emptyText = emptyLayout.findViewById(R.id.empty_text);
        emptyIcon.setVisibility(View.VISIBLE);

        // On ROM 16 the vector icon is recolored to the theme base color first. Older ROMs use the
        // fixed drawable. Either way the icon is started if it is animated.
        if (OsVersionUtils.isSystemRom16Version()) {
            updateEmptyIconColor();
        } else {
            emptyIcon.setImageResource(R.drawable.msg_box_empty);
            Drawable emptyDrawable = emptyIcon.getDrawable();
            if (emptyDrawable instanceof Animatable) {
                ((Animatable) emptyDrawable).start();
            }
        }

        // Adjusts the empty content padding for the device type.
        ListEmptyView.adjustPad(emptyContent, emptyText, true);

        titleBarView = findViewById(R.id.vivo_settings_titleview);
        titleBarView.getVToolbar().setCardStyle(true);
        VDivider mDivider = findViewById(R.id.local_settings_div);
        // The divider from the shared settings layout is hidden; the title bar's own divider is
        // turned on instead.
        mDivider.setVisibility(View.GONE);

        if (titleBarView != null) {
            titleBarView.setTitleDividerVisibility(true);
        }

        // System title color, with theme_color as fallback. It is reused for both edit-mode
        // buttons and is re-read when the system color changes.
        int mSettingsTextColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));

        // Normal-mode title: left-aligned 16sp title with a navigation icon that closes the
        // screen.
        VTitleBarView titleView = titleBarView.showInCenter(false).setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                .setNavigationIcon(3909)
                .setNavigationContentDescription()
                .setVToolbarBlureAlpha(0f)
                .setUseVToolbarOSBackground(true)
                .setNavigationOnClickListener(new CloseClickListener(this))
                .setTitle(getResources().getString(R.string.msgbox_title));


        // The symbol icon is registered before the menu item that uses the same drawable is added,
        // so supporting devices draw the symbol version.
        if (FontSymbolSupport.isSupported()) {
            VToolbarSymbolIconUtils.get().putSymbolIconInfos(1060929,
                    ColorType.ICON_G2, SymbolType.VTOOLBAR_EMPHASIZE_ICON, R.drawable.ic_select_icon);
        }
        // The edit-mode controls are configured up front: select-all on the left, cancel on the
        // right and a prompt in the centre. Menu item 1 is the select entry. Tapping the title
        // scrolls the list to the top.
        titleView.addMenuItem(R.drawable.ic_select_icon, 1)
                .setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectall))
                .setLeftButtonTextColor(mSettingsTextColor)
                .setLeftButtonClickListener(new SelectAllClickListener(this))
                .setRightButtonText(ThemeApp.getInstance().getResources().getString(R.string.cancel))
                .setRightButtonTextColor(mSettingsTextColor)
                .setRightButtonClickListener(new ExitEditClickListener(this))
                .setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_pleaseSelectItems))
                .setCenterTitleTextColor(ThemeApp.getInstance().getResources().getColor(R.color.black))
                .setMenuItemClickListener(new EditMenuItemClickListener(this))
                .setOnTitleClickListener(new ScrollToTopClickListener(this));
        titleBarView.updateTitleMarginDimen();

        // Without blur support the toolbar gets an opaque solid background. ROM 15 uses the
        // settings background color; older ROMs use the tablet black-style color.
        boolean enableBlur = CommonUtils2.getInstance().isEnableBlur(self);
        if (!enableBlur) {
            titleBarView.setUseVToolbarOSBackground(false);
            titleBarView.setSuportCustomBackgroundBlur(true);
            int bgColorRes;
            if (OsVersionUtils.isSystemRom15Version()) {
                bgColorRes = com.evmerel.theme.R.color.theme_settings_bg_color;
            } else {
                bgColorRes = com.evmerel.theme.R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5;
            }
            int mBgColor = ThemeApp.getInstance().getColor(bgColorRes);
            titleBarView.setCustomVToolBarBackground(new ColorDrawable(mBgColor));
            titleBarView.setBackgroundColor(mBgColor);
        }

        // The empty hint uses a weight-60 typeface and the secondary empty-text color.
        final Typeface typeface = FontUtils.getHanYiTypeface(60, 0, true, true);
        emptyText.setTypeface(typeface);
        emptyText.setText(R.string.hint_str_no_message_OS_4_0);
        emptyText.setTextColor(self.getColor(R.color.theme_empty_text_color_sub));

        ListEmptyView.setEmptyLayoutCenterInScreen((ViewGroup) emptyLayout.findViewById(R.id.empty_layout_content));
        // bottomSpace is only ever removed from the list here, in exitEditMode. footerSpace is the
        // permanent footer added below, keeping one item-padding of space after the last row.
        bottomSpace = new Space(self);
        bottomSpace.setMinimumHeight((int) getResources().getDimension(R.dimen.bottom_space_height));
        footerSpace = new Space(self);
        footerSpace.setMinimumHeight((int) getResources().getDimension(R.dimen.msgbox_item_padding));

        refreshLayout = findViewById(R.id.slidingReboundLayout);
        // Pull-down refresh is off; the listener only handles footer actions.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnMultiListener(new FooterRefreshListener(this));


        // The toolbar is built once here. enterEditMode builds it again if it was not found.
        initBottomToolbar();

        msgListView = findViewById(R.id.msgbox_list);
        msgListView.setOnItemClickListener(new ItemCheckClickListener(this));
        msgListView.setOnScrollListener(this);
        // Rows may draw into the list padding, so they scroll visibly under the top padding that
        // animateLayoutOffset animates.
        msgListView.setClipToPadding(false);
        msgListView.addFooterView(footerSpace);
        msgAdapter = new MsgBoxAdapter(self);
        msgAdapter.setMsgListView(self, msgListView);
        // The adapter reports row taps and exposure through onItemClick and report.
        msgAdapter.setCallback(this);

        // Large screens that support the system indent take it live from the grid layout. All
        // other devices get a fixed start indent.
        if (gridLayout.isSystemIndentSupport() && !CommonUtils2.getInstance().isPhoneOrFlip()) {
            // The adapter takes the system indent itself, so the layout does not apply it too.
            gridLayout.setGridIndentListener(indent -> {
                if (msgAdapter != null) {
                    msgAdapter.setIndent(indent);
                }
                // Returning false here lets the layout skip its own indent.
                return false;
            });
        } else {
            if (msgAdapter != null) {
                // 20 is the default margin, 30 for pads, and a separate dimension on a fold's
                // inner screen.
                int marginPadding = getResources().getDimensionPixelSize(R.dimen.margin_20);
                if (CommonUtils2.getInstance().isPad()) {
                    marginPadding = getResources().getDimensionPixelSize(R.dimen.margin_30);
                } else if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                    marginPadding = getResources().getDimensionPixelSize(R.dimen.msg_box_padding_start_fold_inner);
                }
                msgAdapter.setIndent(marginPadding);
            }
        }

        Intent intent = getIntent();
        if (intent != null) {
            // A missing int extra becomes "-1". A data_uri query parameter replaces it, for
            // example ?inner_from=3 gives "3".
            innerFrom = String.valueOf(intent.getIntExtra("inner_from", -1));
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Uri nfuri = bundle.getParcelable("data_uri");
                if (nfuri != null) {
                    innerFrom = nfuri.getQueryParameter("inner_from");
                }
                // getQueryParameter returns null when the uri lacks the parameter, so the tag
                // falls back to "-1" rather than null.
                if (innerFrom == null) {
                    innerFrom = String.valueOf(-1);
                }
            }
        }
        // The receiver lives for the whole activity; onDestroy releases it.
        msgReceiverManager = new MsgUpdateManager(this);
        msgReceiverManager.registerReceiver();
        // The loading view stays visible until updateMsgList hides it, even if the list comes back
        // empty.
        loadingLayout.setVisibility(View.VISIBLE);
        startLoadData();
        handler.sendEmptyMessage(101);
        // Registration lets onUpdateRecyclerViewColorsOrFillet receive events; onDestroy
        // unregisters.
        EventBusHelper.getDefault().register(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBar(this);
        DataGatherManager.getInstance().reportMsgPage(innerFrom);
        // Replays a tap that onItemClick held back for login. If the user came back without
        // logging in, the flag stays set and the next resume checks again.
        if (waitingLogin && BusinessAbilityHelper.isLogin()) {
            waitingLogin = false;
            reportMsgItemClick(pendingClickPosition);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        EventBusHelper.getDefault().unregister(this);
        if (msgAdapter != null) {
            // Clears the adapter's link to this activity so row events stop calling it after
            // destruction.
            msgAdapter.setCallback(null);
        }

        // 释放异步任务资源
        if (loadTask != null) {
            // The callback is reset before the task is cancelled, in the same order startLoadData
            // uses.
            loadTask.resetCallback();
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
        }

        if (msgReceiverManager != null) {
            msgReceiverManager.release();
        }

        if (translationAnimator != null) {
            translationAnimator.cancel();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Each time the screen is left, the message count is reset, subscribers are told through
        // MsgResetEventMessage, and the launcher unread count is refreshed.
        MsgUtils.resetsgCount();
        EventBusHelper.getDefault().post(new MsgResetEventMessage());
        MsgUtils.updateUnreadLuancherMsgCount(true, false);
    }

    @Override
    public void onItemClick(int position) {
        if (msgAdapter != null) {
            MsgItem item = msgAdapter.getItem(position);
            if (item == null) {
                ThemeLog.d(TAG, "onItemClick item null, return.");
                return;
            }

            // Type 1 messages need an account. The position is stored, the login flow opens, and
            // onResume finishes the tap through reportMsgItemClick.
            if (item.getMsgType() == 1 && !BusinessAbilityHelper.isLogin()) {
                pendingClickPosition = position;
                waitingLogin = true;
                BusinessAbilityHelper.toVivoAccount(this);
                return;
            }

            ThemeLog.d(TAG, "onItemClick mIsEditMode." + isEditMode + ",pos:" + position);

            HashMap<String, String> params = new HashMap<>();
            params.put("msg_id", item.getMsgId());
            // The click report carries the message id; a second report ties the item to the entry
            // source.
            DataGatherManager.getInstance().reportClick("058|001|01|064", 2, params, null, false);
            DataGatherManager.getInstance().reportMsgItemClick(item, innerFrom);
            // In edit mode a tap only flips the row's check and refreshes the selection title and
            // toolbar. Otherwise MsgManager handles the message.
            if (isEditMode) {
                msgListView.setItemChecked(position, !msgListView.isItemChecked(position));
                updateSelectionTitle();
            } else {
                MsgManager.handleMsgBoxItemClick(self, item, position);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // State 0 is the list's idle state, so exposure is reported on a worker thread only once
        // scrolling stops.
        if (scrollState == 0 && msgAdapter != null && msgListView != null) {
            ThreadManager.getInstance().postRunnable(new ExposeReportRunnable(this));
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //顶部模糊化
        if (msgListView != null) {
            // The blur is recomputed on every scroll frame with a 12dp threshold.
            scrollHelper.updateTopBlur(msgListView, VResUtils.dp2Px(12), titleBarView, null, scrollCallback);
        }
    }

    @Override
    public void updateMsgList(ArrayList<MsgItem> msgList) {
        // A null loading view means onCreate has not set up the views, so the result is dropped.
        if (loadingLayout == null) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);

        // An empty or null result shows the empty screen and removes menu item 1 and the right
        // button, leaving nothing to select.
        if (msgList == null || msgList.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            hideTitleRightButton();
            titleBarView.removeMenuItem(1);
        } else {
            VTitleBarView tv = titleBarView;
            // Menu item 1 is added again here because an earlier empty result may have removed it.
            if (FontSymbolSupport.isSupported()) {
                VToolbarSymbolIconUtils.get().putSymbolIconInfos(1060929,
                        ColorType.ICON_G2, SymbolType.VTOOLBAR_EMPHASIZE_ICON, R.drawable.ic_select_icon);
            }
            tv.addMenuItem(R.drawable.ic_select_icon, 1);
            showTitleRightButton();
            setTitleRightButtonIcon(R.drawable.ic_choose);
            AccessibilityUtils2.setDoubleTapDesc(getTitleRightButton(), getResources().getString(R.string.msgbox_select));
            // Outside edit mode the right button switches into edit mode.
            setTitleRightButtonClickListener(new EditToggleClickListener(this));
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            msgAdapter.setMsgList(msgList);
            msgAdapter.notifyDataSetChanged();
            // The timer check runs only for non-empty lists.
            msgReceiverManager.startMsgUpdateTimerIfNeed(msgList);
        }
        // Exposure is reported 300 ms after either branch, giving the rows time to lay out.
        msgListView.postDelayed(new PostExposeReportRunnable(this), 300L);
    }

    public void startLoadData() {
        // Only the flag is recorded; exitEditMode performs the load later.
        if (isEditMode) { // 编辑模式不进行列表的刷新，使用缓存。
            needLoadList = true;
            ThemeLog.d(TAG, "startLoadData mIsEditMode:" + isEditMode);
            return;
        }
        needLoadList = false;

        // Any earlier load is detached and cancelled first, so an older result cannot replace a
        // newer one.
        if (loadTask != null) {
            loadTask.resetCallback();
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
        }
        loadTask = new GetMsgTask(this);
        // The task runs on the shared thread manager with a single empty-string argument.
        ThreadManager.getInstance().postTask(loadTask, new String[]{""});
    }

    public void showDeleteMsgDialog() {
        try {
            // With nothing checked there is nothing to delete, so no dialog opens.
            if (msgListView == null || msgListView.getCheckedItemCount() == 0) {
                return;
            }

            int checkCount = msgListView.getCheckedItemCount();
            String message;
            // One checked row always gets the single message, even when the list has only one row.
            // Otherwise all rows checked gets the delete-all text, and any other count is written
            // into the message; for example 3 of 5 checked gives "3".
            if (checkCount == 1) {
                String localMsgName = getResources().getString(R.string.str_local_message_icon);
                message = getResources().getString(R.string.del_single_msg_new, localMsgName);
            } else if (checkCount == msgAdapter.getCount()) {
                String localMsgName = getResources().getString(R.string.str_local_message_icon);
                message = getResources().getString(R.string.del_all_msg_new, localMsgName);
            } else {
                String localMsgName = getResources().getString(R.string.str_local_message_icon);
                message = getResources().getString(R.string.del_move_msg_new, "" + checkCount, localMsgName);
            }

            // Delete is handled by DialogClickHandler with code 4; cancel passes no listener and
            // only closes the dialog. Sliding down does not dismiss it.
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, -3)
                    .setTitle(message)
                    .setPositiveButton(R.string.delete, new DialogClickHandler(4, this))
                    .setNegativeButton(R.string.cancel, null)
                    .create().setCancelOnSlideDown(false).show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is logged and the dialog is
            // skipped.
            ThemeLog.e(TAG, "showDeleteMsgDialog  error", e);
        }
    }

    @Override
    public boolean statusBarTranslucent() {
        // Lets the layout draw under the status bar; gridLayout's bar adaptation in onCreate
        // covers it.
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (titleBarView != null) {
            // Title margins depend on screen size, so they are recomputed on every configuration
            // change.
            titleBarView.updateTitleMarginDimen();
        }
        if (CommonUtils2.getInstance().isPad()) {
            // On pads the rows are re-bound so their layout follows the new configuration.
            msgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Delivered on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage filletMessage) {
        if (msgListView == null || msgAdapter == null) {
            return;
        }
        ThemeLog.d(TAG, "onUpdateRecyclerViewColorsOrFillet  :   isColorChanged ? " + filletMessage.isColorChanged() + "   is FilletChanged ? " + filletMessage.isFilletChanged());
        boolean isNeedNotifyAdapter = false;
        // A change in either color or corner radius requires the rows to be re-bound.
        if (filletMessage.isFilletChanged() || filletMessage.isColorChanged()) {
            isNeedNotifyAdapter = true;
        }

        // A color change re-reads the system color for both title buttons and redraws the empty
        // icon in the same way onCreate does.
        if (filletMessage.isColorChanged()) {
            int mSettingsTextColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
            titleBarView.setLeftButtonTextColor(mSettingsTextColor);
            titleBarView.setRightButtonTextColor(mSettingsTextColor);
            if (OsVersionUtils.isSystemRom16Version()) {
                updateEmptyIconColor();
            } else {
                emptyIcon.setImageResource(R.drawable.msg_box_empty);
                Drawable emptyDrawable = emptyIcon.getDrawable();
                if (emptyDrawable instanceof Animatable) {
                    ((Animatable) emptyDrawable).start();
                }
            }
        }
        if (isNeedNotifyAdapter) {
            msgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getOnTitleClickView() {
        // The base result is discarded; title taps act on the message list.
        super.getOnTitleClickView();
        return msgListView;
    }

    public void updateEmptyIconColor() {
        if (self != null) {
            int baseColor = self.getColor(R.color.theme_base_color);
            // The named path inside the vector resource is recolored to theme_base_color before
            // the resource is set, so the icon drawn below carries that color.
            VectorDrawableUtils.updateDynamicIconColor(this, R.drawable.msg_box_empty_os_6_0, "_R_G_L_0_G_D_0_P_0", baseColor);
            if (emptyIcon != null) {
                emptyIcon.setImageResource(R.drawable.msg_box_empty_os_6_0);
                Drawable emptyDrawable = emptyIcon.getDrawable();
                if (emptyDrawable instanceof Animatable) {
                    ((Animatable) emptyDrawable).start();
                }
            }
        }
    }

    /**
     * Same report-and-act flow as onItemClick but without the login check. onResume calls it after
     * login succeeds.
     */
    public void reportMsgItemClick(int position) {
        if (msgAdapter != null) {
            MsgItem item = msgAdapter.getItem(position);
            if (item == null) {
                ThemeLog.d(TAG, " -- onItemClick item null, return.");
                return;
            }

            ThemeLog.d(TAG, " -- onItemClick mIsEditMode." + isEditMode + ",pos:" + position);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("msg_id", item.getMsgId());
            DataGatherManager.getInstance().reportClick("058|001|01|064", 2, params, null, false);
            DataGatherManager.getInstance().reportMsgItemClick(item, innerFrom);
            if (isEditMode) {
                msgListView.setItemChecked(position, !msgListView.isItemChecked(position));
                updateSelectionTitle();
            } else {
                MsgManager.handleMsgBoxItemClick(self, item, position);
            }
        }
    }

    /**
     * Row position saved by onItemClick for a tap waiting on login.
     */
    public int pendingClickPosition = -1;
    /**
     * True while a login started from a row tap has not yet been confirmed in onResume.
     */
    public boolean waitingLogin = false;

    @Override
    public void report(int position) {
        if (msgAdapter != null) {
            MsgItem item = msgAdapter.getItem(position);
            DataGatherManager.getInstance().reportMsgItemClick(item, innerFrom);
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode and restores the select-all and prompt texts instead
        // of closing the screen.
        if (isEditMode) {
            titleBarView.setEditMode(false);
            titleBarView.setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectall));
            titleBarView.setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_pleaseSelectItems));
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    public final void initBottomToolbar() {
        bottomToolbar = findViewById(R.id.delete_view);
        // Without the toolbar view in the layout, edit mode runs without a delete bar.
        if (bottomToolbar == null) return;
        Resources res = getResources();
        boolean isPad = CommonUtils2.getInstance().isPad();
        // Phones inset the bar by 20dp at both sides and the bottom. Pads move it up with a bottom
        // margin instead.
        if (!isPad) {
            bottomToolbar.setPadding(DensityUtil.dp2px(20), 0, DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomToolbar.getLayoutParams();
            lp.bottomMargin = (int) getResources().getDimension(com.evmerel.theme.R.dimen.delete_view_bottom_margin);
            bottomToolbar.setLayoutParams(lp);
        }
        // A font-symbol icon is tried first, at 20dp on pads and 16dp elsewhere. If symbols are
        // unsupported or no drawable comes back, the bundled delete drawable is used.
        Drawable deleteIcon = FontSymbolSupport.isSupported() ? SymbolsUtils.getInstance().getFontSymbolDrawableHelper(this, 1073244, 400, DensityUtil.dp2px(isPad ? 20 : 16), R.color.information_edit_icon, Color.WHITE, true, R.drawable.ic_delete_icon) : null;
        if (deleteIcon == null) {
            deleteIcon = getResources().getDrawable(R.drawable.ic_delete_icon);
        }
        String deleteText = res.getString(R.string.delete);
        // A single delete item at index 0. Taps go to the delete-dialog listener, and show/hide
        // animations report to the footer-space callback.
        bottomToolbar
                .addMenu(new ToolbarMenuItem(deleteIcon, deleteText, 0))
                .whetherEnableAnimation(this, true)
                .setMode(3)
                .setTalraLinType(0)
                .setMaxFontLevel(4)
                .cornerRadius(DensityUtil.dp2px(17))
                .setItemClickListener()
                .setClipParentView()
                .onCallBack(new DeleteDialogItemClickListener(this))
                .setAnimationCallBack(new FooterSpaceAnimationCallback(this))
                .init();
    }

    public final void updateToolbarEnable() {
        if (bottomToolbar != null) {
            // Item 0 is enabled only while at least one row is checked. The night-mode flag is
            // passed along for the disabled look.
            bottomToolbar.setItemEnable(0, msgListView.getCheckedItemCount() > 0, 1, 0.3f, ThemeUtils.isNightMode());
        }
    }


    public final void updateSelectionTitle() {
        if (bottomToolbar != null) {
            updateToolbarEnable();
        }
        // All rows are selected when the checked count equals the adapter count, for example 5 of
        // 5. The left button then offers unselect-all.
        boolean isAllSelected = msgListView.getCheckedItemCount() == msgAdapter.getCount();
        setTitleLeftButtonText(isAllSelected ? getString(R.string.msgbox_unselectall) : getString(R.string.msgbox_selectall));
        if (isAllSelected) {
            titleBarView.setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_unselectall));
        } else {
            titleBarView.setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectall));
        }
        AccessibilityUtils2.setDoubleTapDesc(getTitleLeftButton(), getTitleLeftButton().getText().toString());

        // The centre shows the prompt at zero checked rows and the count otherwise. Both the base
        // title and titleBarView are updated, then the accessibility text is copied from the
        // visible view.
        setTitleCenterText(getString(R.string.msgbox_selectedItems, msgListView.getCheckedItemCount()));
        if (msgListView.getCheckedItemCount() <= 0) {
            titleBarView.setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_pleaseSelectItems));
        } else {
            titleBarView.setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectedItems, msgListView.getCheckedItemCount()));
        }
        AccessibilityUtils2.setDoubleTapDesc(getTitleCenterView(), getTitleCenterView().getText().toString());
    }

    public final void exitEditMode() {
        if (bottomToolbar != null) {
            bottomToolbar.animHide();
        }

        // The flag is cleared before the list is re-bound, so rows are drawn in normal mode.
        isEditMode = false;
        showTitleLeftButton();
        showTitleRightButton();
        setTitleLeftButtonIcon(R.drawable.vigour_btn_title_back_center_personal_light);
        setTitleRightButtonIcon(R.drawable.ic_choose);
        AccessibilityUtils2.setDoubleTapDesc(getTitleRightButton(), getResources().getString(R.string.msgbox_select));
        setTitleCenterText(getString(R.string.msgbox_title), true, false);
        msgListView.removeFooterView(bottomSpace);
        // If deletions emptied the list, the empty screen replaces it and the select button is
        // hidden.
        if (msgAdapter.getMsgLists().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            hideTitleRightButton();
        }

        msgAdapter.switchToNormalMode();
        msgAdapter.notifyDataSetChanged();
        // Runs any load that startLoadData deferred while editing; the flag must already be false
        // by this point or the load would be deferred again.
        if (needLoadList) {
            ThemeLog.d(TAG, "changeToNormalMode mNeedLoadList:" + needLoadList);
            startLoadData();
        }
    }

    public static void enterEditMode(MsgBoxActivity activity) {
        // The flag is set first so taps during the transition already toggle checks.
        activity.isEditMode = true;
        activity.setTitleLeftButtonText(activity.getString(R.string.msgbox_selectall));
        activity.setTitleRightButtonText(activity.getString(R.string.cancel));
        AccessibilityUtils2.setDoubleTapDesc(activity.getTitleRightButton(), activity.getTitleRightButton().getText().toString());
        activity.setTitleCenterText(activity.getString(R.string.msgbox_pleaseSelectItems), false, false);
        AccessibilityUtils2.setPlainTextDesc(activity.getTitleCenterView(), activity.getTitleCenterView().getText().toString());
        activity.setTitleLeftButtonColor(AppUtils.getColorStateList(ThemeApp.getInstance(), R.color.theme_color));
        activity.setTitleRightButtonColor(AppUtils.getColorStateList(ThemeApp.getInstance(), R.color.theme_color));
        // Night mode replaces the theme color of both buttons with the dark title color.
        if (ThemeUtils.isNightMode()) {
            activity.setTitleLeftButtonColor(AppUtils.getColorStateList(ThemeApp.getInstance(), R.color.window_Title_Shadow_Color_dark));
            activity.setTitleRightButtonColor(AppUtils.getColorStateList(ThemeApp.getInstance(), R.color.window_Title_Shadow_Color_dark));
        }
        // The toolbar must exist before animShow below.
        if (activity.bottomToolbar == null) {
            activity.initBottomToolbar();
        }
        activity.bottomToolbar.animShow();
        // Multi-choice is enabled and old choices are cleared, so every edit session starts with
        // nothing checked.
        activity.msgListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        activity.msgListView.clearChoices();
        // A list with a single message starts with that message checked and the left button set to
        // unselect-all.
        if (activity.msgAdapter.getMsgLists().size() == 1) {
            activity.msgListView.setItemChecked(0, true);
            activity.msgAdapter.setAllCheckedState(true);
            VTitleBarView vTitleBarView = activity.titleBarView;
            if (vTitleBarView != null) {
                vTitleBarView.setLeftButtonText(activity.getString(R.string.msgbox_unselectall));
            }
            AccessibilityUtils2.setDoubleTapDesc(activity.getTitleLeftButton(), activity.getTitleLeftButton().getText().toString());
        }
        // Runs after the choices are set, so the delete item's enabled state matches them.
        activity.updateToolbarEnable();
        activity.msgAdapter.switchToEditMode();
        activity.msgAdapter.notifyDataSetChanged();
    }

    public static void toggleAllSelection(MsgBoxActivity activity) {
        // True when not every row is checked, meaning the action selects all. For example, 2 of 5
        // checked selects all 5, and 5 of 5 clears them.
        boolean isAllSelected = activity.msgListView.getCheckedItemCount() != activity.msgAdapter.getCount();
        activity.msgAdapter.setAllCheckedState(isAllSelected);
        if (activity.bottomToolbar != null) {
            activity.updateToolbarEnable();
        }
        activity.setTitleLeftButtonText(isAllSelected ? activity.getString(R.string.msgbox_unselectall) : activity.getString(R.string.msgbox_selectall));
        if (isAllSelected) {
            activity.titleBarView.setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_unselectall));
        } else {
            activity.titleBarView.setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectall));
        }
        AccessibilityUtils2.setDoubleTapDesc(activity.getTitleLeftButton(), activity.getTitleLeftButton().getText().toString());
        // The count is read after setAllCheckedState, so the title shows the new selection.
        activity.setTitleCenterText(activity.getString(R.string.msgbox_selectedItems, activity.msgListView.getCheckedItemCount()));
        activity.titleBarView.setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectedItems, activity.msgListView.getCheckedItemCount()));
        AccessibilityUtils2.setDoubleTapDesc(activity.getTitleCenterView(), activity.getTitleCenterView().getText().toString());
        activity.msgAdapter.notifyDataSetChanged();
    }

    public final void animateLayoutOffset() {
        // The offset is the banner height only while the banner is visible, otherwise 0.
        int bannerHeight = (bririVoView != null && bririVoView.getVisibility() == View.VISIBLE) ? this.bannerHeight : 0;
        if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
            if (translationAnimator == null) {
                // The target offset is fixed when the animator is first created; later calls
                // replay the same animation.
                translationAnimator = ObjectAnimator.ofFloat(emptyLayout, "translationY", 0, -bannerHeight).setDuration(400);
                translationAnimator.setInterpolator(new PathInterpolator(0.3f, 0.977f, 0.32f, 1f));
            } else if (translationAnimator.isRunning()) {
                // A running translation is not restarted.
                return;
            }
            translationAnimator.start();
        } else if (refreshLayout != null && refreshLayout.getVisibility() == View.VISIBLE) {
            // For the list, the top padding is animated from its current value to the toolbar's
            // measured height. PaddingAnimatorUpdateListener applies each value.
            ValueAnimator animator = ValueAnimator.ofInt(refreshLayout.getPaddingTop(), titleBarView.getVToolbarMeasureHeight());
            animator.setInterpolator(new PathInterpolator(0.3f, 0.977f, 0.32f, 1f));
            animator.addUpdateListener(new PaddingAnimatorUpdateListener(this));
            animator.setDuration(400);
            animator.start();
        }
    }

    @Override
    public void doSnackBarContentClick() {
    }

    @Override
    public void doIntentClick() {
    }

    @Override
    public void doAgreeClick() {
        // Accepting moves the content and records both the message and desktop authorizations
        // before reporting, with 2 as the last report argument.
        animateLayoutOffset();
        BusinessAbilityHelper.setMsgAuthorizationSuccess();
        BusinessAbilityHelper.setDesktopAuthorizationSuccess();
        com.evmerel.theme.DataGather.VivoDataReporter.getInstance().reportSnackbar("080|004|01|064", snackbarCount, 1, true, 2);
    }

    @Override
    public void doDelIconClick() {
        // Dismissing through the delete icon also moves the content, but records only a
        // message-authorization delete and reports with 1 as the last argument.
        animateLayoutOffset();
        BusinessAbilityHelper.setMsgAuthorizationDelete();
        com.evmerel.theme.DataGather.VivoDataReporter.getInstance().reportSnackbar("080|004|01|064", snackbarCount, 1, true, 1);
    }

}
