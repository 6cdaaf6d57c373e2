/*
 * Shows the message box: a list of message items loaded in the background by MsgListTask, with an
 * edit mode for picking items to delete, exposure reporting as rows scroll into view, and an
 * optional snack bar prompt. onCreate wires the title buttons, the delete footer and its slide
 * animations, and the adapter, then starts the first load. The loaded list arrives in
 * updateMsgList, which shows either the list or the empty layout and schedules an exposure report.
 * While editMode is true, reload requests are deferred through needLoadList and run by
 * exitEditMode. Deletion goes through a confirmation dialog that removes the checked items from
 * the adapter's list and the database, then leaves edit mode.
 */
package com.evmerel.theme.msgbox;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.eventbus.MsgResetEventMessage;
import com.evmerel.theme.msgbox.helper.MsgClickHandler;
import app.msg2.MsgUtils;
import msgbox.MsgUpdateManager;
import com.evmerel.theme.msgbox.base.MsgItem;
import com.evmerel.theme.msgbox.base.MsgListTask;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.app.VivoBaseActivity;
import app.account.BusinessAbilityHelper;
import com.evmerel.theme.snackbar.SnackBarLayout;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.FooterView;
import com.evmerel.theme.widget.ResListLoadingLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the scroll listener of the list, the adapter's item callback, the load task's result
 * callback and the snack bar's click callback, so all of these events meet in the fields below.
 */
public class MsgBoxActivity extends VivoBaseActivity implements AbsListView.OnScrollListener, MsgListAdapter.MsgAdapterCallback,
        MsgListTask.MsgLoadCallback, SnackBarLayout.SnackBarCallback {
    Context mContext = null;
    MsgListAdapter adapter = null;
    ListView listView = null;
    private RelativeLayout emptyLayout = null;
    private Space paddingSpace = null;
    Space bottomSpace = null;
    FooterView footer = null;
    private ResListLoadingLayout loadingLayout = null;
    AnimatorSet showAnimatorSet = null;
    private AnimatorSet hideAnimatorSet = null;
    /**
     * True from the right title button's first press until exitEditMode; it switches the left
     * button from back to select-all and makes startLoadData defer its work.
     */
    boolean editMode = false;
    private MsgListTask loadTask = null;
    private MsgUpdateManager msgUpdateManager = null;
    /**
     * Set when a load was asked for during edit mode, so that exitEditMode can run it once the
     * checks are no longer needed.
     */
    private boolean needLoadList = false;
    /**
     * Together with lastExposedPos, holds the range of positions counted as visible at the last
     * exposure report; both start at -1, so the first report covers the whole visible range.
     */
    private int firstExposedPos = -1;
    private int lastExposedPos = -1;
    /**
     * The "inner_from" extra as text, or "-1" when the extra is absent; it stays empty only when
     * there is no intent at all.
     */
    private String fromSource = "";
    private View listLayout;
    /**
     * Created on the first slide and bound to the view passed that time.
     */
    private ObjectAnimator slideAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setTitle(R.string.msgbox_title);
        showTitleLeftButton();
        setTitleLeftButtonIcon(R.drawable.vigour_btn_title_back_center_personal_light);
        // 标题左边按钮点击事件
        setTitleLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the left button toggles select-all; outside it, it closes the page.
                if (editMode) {
                    // Selects all unless everything is already checked: with 3 items and 2 checked
                    // this is true and all 3 become checked, while with 3 of 3 checked it is false
                    // and all are cleared.
                    boolean isSelectAll = listView.getCheckedItemCount() != adapter.getCount();
                    adapter.setAllCheckedState(isSelectAll);
                    // 更新底部删除按钮
                    Button deleteBtn = footer.getLeftButton();
                    if (deleteBtn != null) {
                        deleteBtn.setEnabled(listView.getCheckedItemCount() > 0);
                    }
                    setTitleLeftButtonText(isSelectAll ? getString(R.string.msgbox_unselectall) : getString(R.string.msgbox_selectall));
                    // The title shows the current checked count, read after the toggle above.
                    setTitle(getString(R.string.msgbox_selectedItems, listView.getCheckedItemCount()));
                    adapter.notifyDataSetChanged();
                } else {
                    finish();
                }
            }
        });
        setTitleRightButtonText(getString(R.string.msgbox_select));
        setTitleRightButtonColor(ContextCompat.getColor(ThemeApp.getInstance(), R.color.window_Title_Color_light));
        setTitleRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    exitEditMode();
                } else {
                    // Entering edit mode relabels both title buttons and slides the delete footer
                    // in.
                    editMode = true;
                    // 进入编辑模式
                    setTitleLeftButtonText(getString(R.string.msgbox_selectall));
                    setTitle(R.string.msgbox_pleaseSelectItems);
                    setTitleLeftButtonColor(ContextCompat.getColor(ThemeApp.getInstance(), R.color.window_Title_Color_light));
                    setTitleRightButtonText(getString(R.string.cancel));
                    // 底部删除按钮动画
                    showAnimatorSet.start();
                    // Multiple choice mode lets the ListView keep the checked state, and
                    // clearChoices drops any checks left from an earlier edit session.
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    listView.clearChoices();

                    // 如果只有一条，默认全部选中
                    if (adapter.getMsgLists().size() == 1) {
                        listView.setItemChecked(0, true);
                        adapter.setAllCheckedState(true);
                        setTitleLeftButtonText(getString(R.string.msgbox_unselectall));
                        // 更新底部删除按钮可点击状态
                        Button deleteBtn = footer.getLeftButton();
                        if (deleteBtn != null) {
                            deleteBtn.setEnabled(true);
                        }
                    }

                    // The adapter is switched only after the checks are set, and the refresh then
                    // draws rows in their edit look.
                    adapter.switchToEditMode();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the title scrolls the list back to the top.
                ResListUtils.scrollToTop(listView);
            }
        });

        setContentView(R.layout.msgbox_main_layout);
        loadingLayout = (ResListLoadingLayout) findViewById(R.id.loading_layout);
        listLayout = findViewById(R.id.list_layout);
        // The empty layout is set up here but stays hidden until a load or a deletion leaves no
        // items.
        loadingLayout.hideBottomSpace();
        emptyLayout = findViewById(R.id.empty_layout);
        ImageView emptyIcon = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
        ThemeUtils.setNightMode(emptyIcon, 0);
        TextView emptyText = (TextView) emptyLayout.findViewById(R.id.empty_text);
        emptyIcon.setBackgroundResource(R.drawable.empty_pic_no_message);
        emptyIcon.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.hint_str_no_message);

        // bottomSpace is added as a list footer only while the delete footer is up, giving the
        // last rows extra room to scroll clear of it; paddingSpace stays as a footer at all times.
        bottomSpace = new Space(mContext);
        bottomSpace.setMinimumHeight((int) getResources().getDimension(R.dimen.bottom_space_height));
        paddingSpace = new Space(mContext);
        paddingSpace.setMinimumHeight((int) getResources().getDimension(R.dimen.msgbox_item_padding));

        footer = findViewById(R.id.footer_view);
        footer.setOnClickListener(null);
        footer.setOneButtonLayout(getString(R.string.delete));
        // 删除按钮点击事件
        footer.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteMenuDialog();
            }
        });
        listView = (ListView) findViewById(R.id.msgbox_list);
        // In multiple choice mode the ListView flips the row's check itself before this runs, so
        // only the title and the delete button need refreshing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                ThemeLog.d("MsgBoxActivity", "onItemClick pos:" + pos + ",isChecked:" + listView.isItemChecked(pos));
                if (editMode) {
                    updateEditTitle();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        listView.setOnScrollListener(this);

        // The permanent footer is added before setAdapter is called.
        listView.addFooterView(paddingSpace);
        adapter = new MsgListAdapter(mContext);
        listView.setAdapter(adapter);
        adapter.setMsgListView(mContext, listView);
        adapter.setCallback(this);

        // 来源页面，用于埋点上报
        Intent intent = getIntent();
        if (intent != null) {
            // Kept only as a label for reports.
            fromSource = String.valueOf(intent.getIntExtra("inner_from", -1));
        }

        // The receiver registered here is released in onDestroy.
        msgUpdateManager = new MsgUpdateManager(this);
        msgUpdateManager.registerReceiver();

        // Measuring with zero specs, which means unspecified, gives the footer's natural height
        // before any layout pass; that height is how far the footer slides.
        footer.measure(0, 0);
        final int footerViewHeight = footer.getMeasuredHeight();
        PathInterpolator fastOutSlowInInterpolator = new PathInterpolator(0.4f, 0.14f, 0.2f, 1f);
        // Played alongside the slide, not before it, so each set lasts the longer 250 ms; the same
        // animator is shared by the show and hide sets.
        ValueAnimator delayAnimator = ValueAnimator.ofInt(0,1).setDuration(100);
        // Moves the footer from one full height below its place up to its resting position.
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(footer, "translationY", new float[]{footerViewHeight, 0f}).setDuration(250);
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The footer becomes visible as the slide begins, and the delete button starts
                // disabled until something is checked.
                footer.setVisibility(View.VISIBLE);
                // 删除按钮置灰
                Button deleteBtn = footer.getLeftButton();
                if (deleteBtn != null) {
                    deleteBtn.setEnabled(false);
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if (bottomSpace != null) {
                    // Removing before adding keeps bottomSpace in the list at most once, however
                    // often edit mode is entered.
                    listView.removeFooterView(bottomSpace);
                    listView.addFooterView(bottomSpace);
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        showAnimator.setInterpolator(fastOutSlowInInterpolator);
        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.play(showAnimator).with(delayAnimator);

        // The reverse slide; with no listener, the footer stays visible but sits translated below
        // its place.
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(footer, "translationY", new float[]{0, footerViewHeight}).setDuration(250);
        hideAnimator.setInterpolator(fastOutSlowInInterpolator);
        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.play(hideAnimator).with(delayAnimator);

        loadingLayout.setVisibility(View.VISIBLE);
        // The list load and the snack bar check, message 101, both start as the page is created.
        startLoadData();
        handler.sendEmptyMessage(101);
    }

    /**
     * Runs the load at once outside edit mode; inside it, only records that a load is owed, so the
     * list never changes under the user's checks.
     */
    public void startLoadData() {
        if (editMode) {
            needLoadList = true;
            ThemeLog.d("MsgBoxActivity", "startLoadData mIsEditMode:" + editMode);
            return;
        }
        needLoadList = false;
        if (loadTask != null) {
            // The old task's callback is reset before it is cancelled, so a result it still
            // produces cannot reach updateMsgList.
            loadTask.resetCallback();
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
        }
        loadTask = new MsgListTask(this);
        ThreadManager.getInstance().postTask(loadTask, "");
    }

    /**
     * The list is the view that title taps act on.
     */
    @Override
    public View getOnTitleClickView() {
        super.getOnTitleClickView();
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBar(this);
        VivoDataReporter.getInstance().reportMsgPage(fromSource);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each time the page leaves the foreground, the message count is reset, other listeners
        // are told through the event bus, and the launcher count is updated.
        MsgUtils.resetsgCount();
        EventBus.getDefault().post(new MsgResetEventMessage());
        MsgUtils.updateUnreadLuancherMsgCount(true, false);
    }

    /**
     * Restores the normal title and buttons and takes bottomSpace out of the list before hiding
     * the footer.
     */
    final void exitEditMode() {
        editMode = false;
        // 重置button
        showTitleLeftButton();
        setTitleLeftButtonIcon(R.drawable.vigour_btn_title_back_center_personal_light);
        setTitle(R.string.msgbox_title);
        setTitleRightButtonText(getString(R.string.msgbox_select));
        listView.removeFooterView(bottomSpace);
        // After a delete that took every item, the empty layout replaces the list and the select
        // button is hidden.
        if (adapter.getMsgLists().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            hideTitleRightButton();
        }

        // 退出编辑模式
        hideAnimatorSet.start();
        adapter.switchToNormalMode();
        adapter.notifyDataSetChanged();
        // Runs any load that startLoadData deferred while in edit mode.
        if (needLoadList) {
            ThemeLog.d("MsgBoxActivity", "changeToNormalMode mNeedLoadList:" + needLoadList);
            startLoadData();
        }
    }

    /**
     * Enables delete when at least one row is checked; the left label reads unselect-all only when
     * every item is checked, for example 4 of 4.
     */
    final void updateEditTitle() {
        Button deleteBtn = footer.getLeftButton();
        if (deleteBtn != null) {
            deleteBtn.setEnabled(listView.getCheckedItemCount() > 0);
        }
        setTitleLeftButtonText(listView.getCheckedItemCount() == adapter.getCount() ?
                getString(R.string.msgbox_unselectall) : getString(R.string.msgbox_selectall));
        setTitle(getString(R.string.msgbox_selectedItems, listView.getCheckedItemCount()));
    }

    /**
     * Detaches the adapter and task callbacks, cancels the running load, releases the update
     * receiver, stops the slide and frees the snack bar, so that no late event reaches this
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.setCallback(null);
        }
        if (loadTask != null) {
            loadTask.resetCallback();
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
        }
        if (msgUpdateManager != null) {
            msgUpdateManager.release();
        }
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        if (snackLayout != null) {
            snackLayout.releseRes();
        }
    }

    /**
     * Back leaves edit mode first; only a second back closes the page.
     */
    @Override
    public void onBackPressed() {
        if (editMode) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called by the adapter; each click is reported with the message id before it is acted on.
     */
    @Override
    public void onItemClick(int position) {
        if (adapter != null) {
            MsgItem msgItem = (MsgItem) adapter.getItem(position);
            if (msgItem == null) {
                ThemeLog.d("MsgBoxActivity", "onItemClick item null, return.");
                return;
            }
            ThemeLog.d("MsgBoxActivity", "onItemClick mIsEditMode." + editMode + ",pos:" + position);
            Map<String, String> maps = new HashMap<>();
            maps.put("msg_id", msgItem.getMsgId());
            VivoDataReporter.getInstance().reportClick("058|001|01|064", 2, maps, null, false);
            VivoDataReporter.getInstance().reportMsgItemClick(msgItem, fromSource);
            // Outside edit mode, the click is handed to MsgClickHandler; in edit mode, the row's
            // check is flipped here and the title refreshed.
            if (!editMode) {
                MsgClickHandler.handleMsgBoxItemClick(mContext, msgItem, position);
            } else {
                listView.setItemChecked(position, !listView.isItemChecked(position));
                updateEditTitle();
            }
        }
    }

    @Override
    public void updateMsgList(ArrayList<MsgItem> msglist) {
        // The loading layout is looked up in onCreate, so a null here means the page is not set up
        // and the result is dropped.
        if (loadingLayout == null) {
            return;
        }

        loadingLayout.setVisibility(View.GONE);

        // A null or empty result shows the empty layout and hides the select button.
        if (msglist == null || msglist.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            hideTitleRightButton();
        } else {
            showTitleRightButton();
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            adapter.setMsgList(msglist);
            adapter.notifyDataSetChanged();

            // The update timer is only started when there are items.
            msgUpdateManager.startMsgUpdateTimerIfNeed(msglist);
        }

        // The 300 ms delay lets the list lay out its new rows before their visibility is measured.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportExposure();
            }
        }, 300);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Exposure is reported each time scrolling comes to rest.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (adapter != null && listView != null) {
                reportExposure();
            }
        }
        // mBottomLine is shown once the user drags the list, and onScroll hides it again when the
        // first row is back at the very top.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            mBottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            final View firstChild = listView.getChildAt(0);
            if (firstChild != null && firstChild.getTop() == 0){
                mBottomLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works out which positions became newly visible since the last report, reports them, and
     * stores the new range; it runs through ThreadManager, and any exception ends it quietly.
     */
    private void reportExposure() {
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adapter == null || listView == null) {
                        return;
                    }
                    int startReportPos;
                    int endReportPos = -1;
                    int firstViewPos = listView.getFirstVisiblePosition();
                    int lastViewPos = listView.getLastVisiblePosition();

                    if (ThemeUtils.DEBUG()) {
                        ThemeLog.d("MsgBoxActivity", "reportExposeData,firstViewPos=" + firstViewPos + ", lastViewPos=" + lastViewPos);
                    }

                    // 只统计露出超过一半的项
                    int firstVisiblePos = firstViewPos;
                    int lastVisiblePos = lastViewPos;
                    // Narrows the range so that both ends are more than half visible: the start
                    // moves down past rows that are not, then the end moves up. Child indexes are
                    // positions minus firstViewPos, and the loop stops when the ends meet, even if
                    // that last row is not over half visible.
                    while (firstVisiblePos < lastVisiblePos) {
                        if (!ThemeUtils.viewVisibleOverHalf(listView.getChildAt(firstVisiblePos - firstViewPos))) {
                            firstVisiblePos++;
                            continue;
                        }
                        if (ThemeUtils.viewVisibleOverHalf(listView.getChildAt(lastVisiblePos - firstViewPos))) {
                            break;
                        }
                        lastVisiblePos--;
                    }
                    // The range moved up, or stayed put. If it is unchanged, nothing is reported,
                    // except when both ends are 0, where row 0 is reported again.
                    if (firstVisiblePos <= firstExposedPos && lastVisiblePos <= lastExposedPos) {
                        if (firstVisiblePos >= firstExposedPos && lastVisiblePos >= lastExposedPos) {
                            if (lastVisiblePos != firstVisiblePos || lastVisiblePos != 0) {
                                startReportPos = -1;
                            } else {
                                startReportPos = firstVisiblePos;
                                endReportPos = lastVisiblePos;
                            }
                        } else if (lastVisiblePos > firstExposedPos) {
                            startReportPos = firstVisiblePos;
                            endReportPos = firstExposedPos - 1;
                        } else {
                            startReportPos = firstVisiblePos;
                            endReportPos = lastVisiblePos;
                        }
                    } else {
                        // Moved down or grew: from 0..4 to 3..8 reports 5..8, past the old end; on
                        // the first call, with both fields -1, a range of 0..4 is reported whole.
                        if (firstVisiblePos < lastExposedPos) {
                            startReportPos = lastExposedPos + 1;
                        } else {
                            startReportPos = firstVisiblePos;
                        }
                        endReportPos = lastVisiblePos;
                    }

                    // A start of -1 means there is nothing new to report.
                    if (adapter.getMsgLists() != null && startReportPos >= 0) {
                        DataExposeUtils.reportMsgItems(startReportPos, endReportPos, adapter.getMsgLists(), "058|001|02|064", fromSource);
                    }
                    // The new range is stored even when nothing was reported, so the next call
                    // compares against what is on screen now.
                    firstExposedPos = firstVisiblePos;
                    lastExposedPos = lastVisiblePos;
                } catch (Exception e) {}
            }
        });
    }

    private SnackBarLayout snackLayout;
    /**
     * The report id and snack type are both set to 5 when the snack bar is shown; snackHeight is
     * read at slide time.
     */
    private int snackReportId;
    private int snackType;
    private int snackHeight;

    @Override
    public void doSnackBarContentClick() {

    }

    /**
     * Both snack bar buttons slide the content up by the bar's height; this one then records the
     * refusal through BusinessAbilityHelper.
     */
    @Override
    public void doDelIconClick() {
        slideOutContent();
        // 权限申请不予许
        BusinessAbilityHelper.setMsgAuthorizationDelete();
    }

    private void slideOutContent() {
        // The bar's height is read before the slide, since it sets the slide distance and the
        // list's negative margin.
        snackHeight = snackLayout.getHeight();
        if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
            slideViewUp(emptyLayout);
        } else if (listView != null && listView.getVisibility() == View.VISIBLE) {
            // A negative bottom margin equal to the bar's height lets the list reach into the
            // space the bar used, and listLayout gets the list's background colour.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)listView.getLayoutParams();
            layoutParams.bottomMargin = -snackHeight;
            listView.setLayoutParams(layoutParams);
            listLayout.setBackground(getResources().getDrawable(R.color.msgbox_list_bg));
            slideViewUp(listView);
        }
    }

    @Override
    public void doAgreeClick() {
        slideOutContent();
        // 权限申请成功
        BusinessAbilityHelper.setMsgAuthorizationSuccess();
        BusinessAbilityHelper.setDesktopAuthorizationSuccess();
        VivoDataReporter.getInstance().reportSnackbar("080|004|01|064", snackReportId, 1, true);
    }

    /**
     * After the first call the same animator and its first view are reused, so performView only
     * matters once; a call made while the slide is running does nothing.
     */
    private void slideViewUp(View performView) {
        if (slideAnimator == null) {
            slideAnimator = ObjectAnimator.ofFloat(performView, "translationY", new float[]{0f, -snackHeight}).setDuration(400);
            PathInterpolator interpolator = new PathInterpolator(0.3f, 0.977f, 0.32f, 1f);
            slideAnimator.setInterpolator(interpolator);
        } else {
            if (slideAnimator.isRunning()) {
                return;
            }
        }
        slideAnimator.start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            if (m.what == 101) {
                if (BusinessAbilityHelper.getMsgSnackBarStatus()) {
                    snackType = 5;
                    snackReportId = 5;
                    snackLayout = (SnackBarLayout)findViewById(R.id.snack_layout);
                    snackLayout.initSnackView(snackType);
                    snackLayout.fromMsgBox = true;
                    snackLayout.setSnackBarClickCallback(MsgBoxActivity.this);
                    // 埋点
                    VivoDataReporter.getInstance().reportSnackbar("080|004|02|064", snackReportId, 1, false);
                    // 显示snackbar
                    if (snackLayout != null) {
                        snackLayout.showSnackWithoutAnimation();
                    }
                }
            }
        }
    };

    private void showDeleteMenuDialog() {
        ThemeLog.d("MsgBoxActivity", "mDeleteView clicked showDeleteMenu.");
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(MsgBoxActivity.this);
            View contentView = View.inflate(MsgBoxActivity.this, R.layout.del_dialog_layout, null);
            TextView del_dialog_msg = (TextView) contentView.findViewById(R.id.del_dialog_msg);
            int selectNum = listView.getCheckedItemCount();
            // The text depends on the checked count: exactly one uses the single-item text, even
            // when it is also the only item; every item uses the delete-all text; any other count
            // shows the number.
            if (selectNum == 1) {
                del_dialog_msg.setText(getResources().getString(R.string.del_single_msg_new, getResources().getString(R.string.str_local_message_icon)));
            } else if (selectNum == adapter.getCount()) {
                del_dialog_msg.setText(getResources().getString(R.string.del_all_msg_new, getResources().getString(R.string.str_local_message_icon)));
            } else {
                del_dialog_msg.setText(getResources().getString(R.string.del_move_msg_new, String.valueOf(selectNum), getResources().getString(R.string.str_local_message_icon)));
            }
            builder.setView(contentView);
            builder.setWindowLayout(R.layout.vigour_alert_dialog);
            final AlertDialog dialog = builder.create();
            contentView.findViewById(R.id.del_dialog_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<MsgItem> msgList = adapter.getMsgLists();
                    ArrayList<MsgItem> deleteList = new ArrayList<>();
                    // Checked positions are collected before anything is removed, since removing
                    // while walking positions would shift the later indexes.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (listView.isItemChecked(i)) {
                            deleteList.add(msgList.get(i));
                        }
                    }

                    StringBuffer deleteId = new StringBuffer();
                    for (MsgItem msgBean : deleteList) {
                        // Each item is removed from the adapter's list by object and deleted from
                        // the database by its message id; the joined id string is used only for
                        // the log.
                        msgList.remove(msgBean);
                        ResDbUtils.deleteDb(mContext, 1002, "_id=?", new String[]{msgBean.getMsgId()});

                        deleteId.append("id=").append(msgBean.getMsgId()).append(";");
                    }
                    ThemeLog.d("MsgBoxActivity", "deleteSelectedMsg deleteId." + deleteId.toString());

                    // exitEditMode then refreshes the adapter and switches to the empty layout if
                    // nothing is left.
                    exitEditMode();
                    if (dialog != null) {
                        dialog.cancel();
                    }
                }
            });
            contentView.findViewById(R.id.del_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.cancel();
                    }
                }
            });

            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent arg2) {
                    // Returning false lets the dialog still handle the back key after it is
                    // cancelled here.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (dialog != null)) {
                        dialog.cancel();
                    }
                    return false;
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
