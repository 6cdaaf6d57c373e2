/*
 * Shows a grid that lists the user's local handwriting entries next to the online fonts made from
 * them. A footer button starts a new handwriting. onViewCreated registers with EventBus, creates
 * the HandWritingBatch, starts the local resource load and builds the toolbar, RecyclerView and
 * ResViewAdapter. The first local handwriting callback starts the online list load, and
 * updateViewState and showState then choose what is visible. EventBus events, network changes and
 * handler messages keep the list and the running font task current, and onDestroy cancels every
 * task it holds. Several methods read batch, adapter and recyclerView, so they must run only after
 * onViewCreated.
 */
package com.evmerel.theme.makefont;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import localres.LocalResState;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.refresh.footer.ThemeClassicFooter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeStateListener;
import com.evmerel.theme.utils.NetworkStateMonitor;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.VipDialogManager;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.torviria.widget.recyclerview.VGridRecyclerView;
import com.torviria.widget.toolbar.VToolbar;


import app.blur.RecyclerViewScrollBlur;

import app.font.handwriting.MakeFontContext;
import app.font.handwriting.GetFontListTask;
import app.font.handwriting.OnImageClickListener;
import app.font.handwriting.MakeFontItemViewHolder;
import app.font.handwriting.ToolbarScrollListener;
import app.font.handwriting.CreateFontScrollListener2;
import app.font.handwriting.CreateFontOnlineListCallback;
import app.font.handwriting.LoadOnlineListTask;
import app.font.handwriting.CreateFontDetailChangeListener;
import app.font.handwriting.CreateFontChangeCallback;
import app.font.handwriting.QueryItemMakeFontTask;
import app.font.handwriting.CharacterHolder;
import app.font.handwriting.MakeFontTaskHolder;
import app.font.handwriting.CreateFontHandler;
import app.font.handwriting.DismissDialogListener2;
import app.font.handwriting.CreateFontRunnable;
import app.font.handwriting.NullSafeDismissListener;
import app.font.handwriting.NewEquipmentConfirmListener;
import app.font.handwriting.HelpMenuItemListener;
import app.font.handwriting.RetryClickListener;
import app.font.handwriting.LocalHandWritingChangeListener;
import app.font.handwriting.CancelMakingDialogListener;
import app.font.handwriting.DismissDialogListener;
import app.font.handwriting.MembershipDialogListener;
import app.font.handwriting.BackClickListener;
import app.font.handwriting.ToolbarScrollCallback;
import app.font.handwriting.CreateFontScrollListener;
import app.font.handwriting.PaddingAdjustRunnable;
import fontmaking.CreateFontLayoutManager;
import app.font.handwriting.ResListCallback;

import handwriting.HandWritingInfo;
import handwriting.HandWritingBatch;

import app.makefont.MakeFontUtils;

import app.refresh.RefreshLayoutUtils;

import makefont.handwriting.ResViewAdapter;

import refresh.loadmore.LoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for item clicks, local handwriting changes, empty-view clicks, load-more,
 * local data results, theme state and list scroll, so all list events end up in this fragment's
 * methods.
 */
public class CreateFontFragment extends Fragment implements View.OnClickListener, OnImageClickListener, LocalHandWritingChangeListener,
        ListEmptyView.EmptyClickListener, LoadMoreListener, LoadLocalDataTask.Callbacks, ResListCallback, ThemeStateListener,
        ResRecyclerViewScrollListener.ScrollCallback {
    /**
     * Singleton taken in onCreate; it holds the local handwriting, the handwriting being made or
     * committed and the registration for local data changes.
     */
    public MakeFontContext makeFontContext;
    public static final int defaultPosition = 0;
    public RelativeLayout rootLayout = null;
    public RelativeLayout listLayout = null;
    public VGridRecyclerView recyclerView = null;
    public ThemeClassicFooter footer = null;
    public FooterNewView footerView = null;
    public ResViewAdapter adapter = null;
    /**
     * Local handwriting shown by the adapter; onImageClick indexes into it directly by position.
     * updateLocalHandWriting refills this same instance with clear and addAll, so the adapter,
     * given it in onViewCreated, sees the new contents.
     */
    public ArrayList<HandWritingInfo> handWritingList = new ArrayList<>();
    /**
     * In this class it is only cleared and checked for size in updateViewState, where a non-empty
     * list is enough to show the list state.
     */
    public ArrayList cachedList;
    public NestedScrollRefreshLoadMoreLayout refreshLayout = null;
    public ResListFootLayout footLayout = null;
    public LoadLocalDataTask localDataTask = null;
    /**
     * localList receives a clone of the local load result and is kept in sync by
     * onHandleResChangedEvent; onlineList is passed to LoadLocalDataTask.
     */
    public final ResListUtils.ResListLoadInfo loadInfo = new ResListUtils.ResListLoadInfo();
    /**
     * Makes onLocalHandWritingChanged start the online load on its first call only.
     */
    public boolean firstLoad = true;
    public NetworkStateMonitor networkReceiver = null;

    public int sourceType;
    public ListEmptyView emptyView;
    public TextView centerText;
    /**
     * showState has explicit branches for STATE_EMPTY, STATE_LIST and NO_NETWORK; STATE_NETERROR
     * and STATE_LOADING both fall into its last branch.
     */
    public enum FragmentState {
        STATE_EMPTY,
        STATE_LIST,
        STATE_NETERROR,
        STATE_LOADING,
        NO_NETWORK
    }

    /**
     * Once true, updateViewState chooses STATE_LIST even when there is no local handwriting.
     */
    public boolean localLoaded = false;
    /**
     * Set to true by updateLocalData and onLoadMore; this class does not read it.
     */
    public boolean loadingMore = false;
    public boolean pendingRefresh = false;
    public Context context;

    public VToolbar toolbar;

    public Dialog dialog;

    /**
     * Created in onViewCreated; items holds the online font ThemeItems, batchSize is reset by
     * refreshData and paused decides the footer branch in showState.
     */
    public HandWritingBatch batch;


    /**
     * This class posts message 1001 five minutes after a font task starts or is found running,
     * 1002 one second later as an offline retry from refreshData, and 1003 right after local data
     * arrives.
     */
    public final CreateFontHandler handler = new CreateFontHandler(CreateFontFragment.this);

    /**
     * Polls the running font task of one handwriting; resumeRunningTask replaces it and onDestroy
     * detaches and cancels it.
     */
    public QueryItemMakeFontTask makingTask;
    /**
     * Online list load; loadHandWritingData cancels the old one before starting a new one, so only
     * the latest result is wanted.
     */
    public LoadOnlineListTask refreshTask;
    public ResListLoadingLayout loadingLayout;
    public GetFontListTask pendingTask;

    /**
     * sourceType is only passed to the exposure report in onViewCreated.
     */
    public CreateFontFragment(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Android recreates fragments through the no-argument constructor; sourceType then stays 0.
     */
    public CreateFontFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        makeFontContext = MakeFontContext.getInstance();
        makeFontContext.checkUserChanged();
        networkReceiver = new NetworkStateMonitor(this);
        networkReceiver.registerReceiver(getContext(), 8);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.make_font_list_layout, container, false);
        listLayout = (RelativeLayout) rootLayout.findViewById(R.id.list_layout);
        AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar(listLayout, false, true);
        footerView = (FooterNewView) rootLayout.findViewById(R.id.footer_view);
        footerView.setVisibility(View.GONE);
        loadingLayout = rootLayout.findViewById(R.id.loading_layout);
        refreshLayout = rootLayout.findViewById(R.id.refreshLayout);
        RefreshLayoutUtils.initConfig(refreshLayout);
        return rootLayout;
    }


    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (makingTask != null) {
            makingTask.setListener(null);
            if (!makingTask.isCancelled()) {
                makingTask.cancel(true);
            }
        }
        if (networkReceiver != null) {
            networkReceiver.unRegisterReceiver(getContext());
        }
        if (refreshTask != null) {
            refreshTask.resetCallback();
            if (!refreshTask.isCancelled()) {
                refreshTask.cancel(true);
            }
        }
        if (localDataTask != null) {
            localDataTask.resetCallback();
            if (!localDataTask.isCancelled()) {
                localDataTask.cancel(true);
            }
        }
        if(pendingTask != null ){
            pendingTask.resetCallback();
            if (!pendingTask.isCancelled()) {
                pendingTask.cancel(true);
            }
        }
        handler.removeMessages(1001);
        EventBus.getDefault().unregister(this);
        if(vipLoginTask != null){
            vipLoginTask.realeaseCallBack();
        }
        if(vipInfoQuery != null){
            vipInfoQuery.realeaseCallBack();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        makeFontContext.removeLocalDataChangedListener(CreateFontFragment.this);
        super.onDestroyView();
        if (scrollListener != null) {
            scrollListener.setScrollCallback(null);
        }
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage message) {
        ThemeLog.d("CreateFontFragment", "onHandleResChangedEvent.");
        if (message == null) {
            return;
        }
        ThemeItem item = message.getItem();
        if (item != null && item.getCategory() == 4) {
            ResChangedEventMessage.syncListWithChanged(message, batch.items, false, new CreateFontChangeCallback(this, message));
            ResChangedEventMessage.syncListWithChanged(message, loadInfo.localList, true, null);
        }
    }


    
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onHandleHandingChangedEvent(
            MakeFontTaskHolder resEvent) {
        if (resEvent == null) {
            return;
        }
        int type = resEvent.getTag();
        String taskId = resEvent.getTaskId();
        switch (type) {
            case 1002: {
                HandWritingInfo HandWritingInfo = resEvent.getHandWriting();
                int position = adapter.getHandWritingPosition(HandWritingInfo);
                if (position != -1) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // The child view is looked up one slot after the adapter's handwriting
                    // position; if it is off screen nothing in the row is updated.
                    View view = layoutManager.findViewByPosition(position + 1);
                    if (view != null) {
                        MakeFontItemViewHolder holder = (MakeFontItemViewHolder) recyclerView.getChildViewHolder(view);
                        // An empty task id means the commit failed: the toast is shown, the making
                        // and commit references in the context are cleared after cancelling, and
                        // the row returns to its left image. A task id opens the success dialog
                        // instead.
                        if (TextUtils.isEmpty(taskId)) {
                            ToastUtils.showToast(context, R.string.make_font_commit_failed_toast);
                            if(makeFontContext.getMakingHandWriting() != null){
                                makeFontContext.getMakingHandWriting().cancelMaking();
                                makeFontContext.setMakingHandWriting(null);
                                makeFontContext.setCommitHandWriting(null);
                            }
                            holder.showLeftImage(HandWritingInfo);
                        } else {
                            showCommittingSucessDialog(HandWritingInfo, taskId);
                        }
                    }
                }
                // Runs even when the row was not found, so polling of the running task continues
                // regardless of the visible rows.
                resumeRunningTask(resEvent.getHandWriting());
                break;
            }
            case 1001: {
                // The clone is edited while the original is iterated, which avoids changing a list
                // during its own loop; the break means only the first match is removed. Example:
                // items [a, b, c] and taskId "b" give [a, c].
                ArrayList<ThemeItem> copyList = (ArrayList<ThemeItem>) batch.items.clone();
                for (ThemeItem item : (ArrayList<ThemeItem>) batch.items) {
                    if (TextUtils.equals(taskId , item.getTaskId())) {
                        copyList.remove(item);
                        break;
                    }
                }
                // batch.items is replaced only when something was actually removed.
                if(batch.items.size() > copyList.size()){
                    batch.items.clear();
                    batch.items.addAll(copyList);
                }
                updateViewState();
                // The context is told about the removal only after the list view state is
                // recomputed.
                MakeFontContext.getInstance().onCompleteHandWritingRemoved(taskId);
                break;
            }
            case 1003 : {
                HandWritingInfo HandWritingInfo = resEvent.getHandWriting();
                int position = adapter.getHandWritingPosition(HandWritingInfo);
                if (position != -1) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    View view = layoutManager.findViewByPosition(position + 1);
                    if (view != null) {
                        MakeFontItemViewHolder holder = (MakeFontItemViewHolder) recyclerView
                                .getChildViewHolder(view);
                        // notifyItemChanged takes the plain adapter position, while the view
                        // lookup above used the position plus one.
                        if (!TextUtils.isEmpty(taskId)) {
                            holder.showLeftImage(HandWritingInfo);
                        }
                        adapter.notifyItemChanged(position);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onHandleHandingChangedEvent(CharacterHolder characterHolder){
        updateLocalHandWriting();
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage message) {
        if (message.isColorChanged()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if(centerText != null && centerText.getVisibility() == View.VISIBLE){
                int alphaSpec = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.theme_color));
                centerText.setTextColor(alphaSpec);
            }
            if(emptyView != null){
                emptyView.updateMakeFontEmptyIconColor();
            }
        }
    }

    @Override
    public void emptyClick() {
        refreshData();
    }

    /**
     * Does nothing if an empty view already exists, so callers that switch between the network
     * error text and the normal text must call removeEmptyView first, as showState does.
     */
    public final void showEmptyView(boolean isNetErr) {
        if (emptyView == null) {
            emptyView = new ListEmptyView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(13, -1);
            if (isNetErr) {
                emptyView.setEmptyText(false, true, 0, "");
            } else {
                emptyView.setMakeFontText(this);
            }
            listLayout.addView(emptyView, params);
        }
    }



    /**
     * checkVipStatus runs first, and when online it shows the loading layout and disables
     * pull-to-refresh. Online, the no-more-data flag is reset, load-more enabled, batchSize set to
     * 1 and cachedList cleared before the online load. Offline with the adapter's loading view
     * shown, any pending 1002 message is removed first, so only one retry is queued, one second
     * ahead.
     */
    public final void refreshData() {
        checkVipStatus();
        if (!NetworkUtilities.isNetworkDisConnect()) {
            refreshLayout.resetNoMoreData();
            setLoadMoreState(true);
            batch.batchSize = 1;
            if(cachedList != null){
                cachedList.clear();
            }
            loadHandWritingData();
        } else if (adapter.getFlagShowLoadingView()) {
            handler.removeMessages(1002);
            handler.sendEmptyMessageDelayed(1002, 1000);
        }
    }

    /**
     * Offline calls return at once. A running refreshTask is cancelled so that only the newest
     * load delivers results through CreateFontOnlineListCallback.
     */
    public final void loadHandWritingData() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            return;
        }
        if (refreshTask != null && !refreshTask.isCancelled()) {
            refreshTask.cancel(true);
        }
        refreshTask = new LoadOnlineListTask(batch, new CreateFontOnlineListCallback(this));
        ThreadManager.getInstance().postTask(refreshTask, null);
    }

    /**
     * Example: local entries A (status 12, complete task id "x"), B (status 12, no id) and C
     * (status 5, id "y") leave B and C. The list is replaced only when something was dropped. The
     * five-minute 1001 message is queued only while a handwriting is being made and none is
     * pending, so at most one is waiting.
     */
    public final void updateLocalHandWriting() {
        if (handWritingList == null) {
            handWritingList = new ArrayList();
        }
        handWritingList.clear();
        handWritingList.addAll(makeFontContext.getLocalHandWriting());
        // Leave out completed handwriting in state 12
        ArrayList<HandWritingInfo> copyList = (ArrayList<HandWritingInfo>) handWritingList.clone();
        for (HandWritingInfo info : handWritingList){
            if(!TextUtils.isEmpty(info.getCompleteTaskId()) && info.getStatus() == 12){
                copyList.remove(info);
            }
        }
        if(copyList.size() < handWritingList.size()){
            handWritingList.clear();
            handWritingList.addAll(copyList);
        }
        updateViewState();
        if (makeFontContext.getMakingHandWriting() != null && !handler.hasMessages(1001)) {
            handler.sendEmptyMessageDelayed(1001, 5 * 60 * 1000);
        }
    }

    /**
     * Offline, it returns before the code at the end, so the loading layout is not shown and the
     * load-more listener is not set. An empty cached member string shows no dialog. Member data
     * that is valid but not activated opens the new-equipment confirmation. Member data that is
     * present but invalid opens the membership dialog, which is limited by isViewTimeLimitClick
     * with 1000 and its key, so repeated calls close together open it once. Null member data opens
     * nothing.
     */
    public final void checkVipStatus(){
        if (NetworkUtilities.isNetworkDisConnect()) {
            return;
        }
        if(!MakeFontUtils.unnecessaryVip()){
            String string = SharedPrefUtils.getStringSPValue("member_information_query", "");
            if(!TextUtils.isEmpty(string)){
                MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(string);
                if (memberInformationQuery.getMemberData() == null || memberInformationQuery.getMemberData().isValid()) {
                    if(memberInformationQuery.getMemberData() != null && memberInformationQuery.getMemberData().isValid() && !memberInformationQuery.getMemberData().isActivated()){
                        VipDialogManager.getInstance().vipShowNewEquipmentMemberConfirmationDialog(getContext());
                        VipDialogManager.getInstance().setmVipNewEquipmentMemberConfirmationOnClickInterface(new NewEquipmentConfirmListener(CreateFontFragment.this));
                    }
                }else {
                    FragmentActivity activity = getActivity();
                    if(ContextUtils2.isContextValid((Context) activity)){
                        if (ThemeUtils.isViewTimeLimitClick(1000, "vipFontTrialWritingDialog")) {
                            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, activity, -2)
                                    .setTitle(com.evmerel.theme.R.string.open_membership_to_use_full_functions)
                                    .setMessage(com.evmerel.theme.R.string.writing_ai_font_member_reminder)
                                    .setPositiveButton(com.evmerel.theme.R.string.vip_open_member, new MembershipDialogListener(activity))
                                    .setNegativeButton(com.evmerel.theme.R.string.try_to_write, new NullSafeDismissListener())
                                    .create().show().setPositiveButtonColor(activity.getColor(com.evmerel.theme.R.color.jovime_input_method_dialog));
                        }
                    }
                }
            }
        }
        // Reached on every online call, whatever the membership outcome.
        loadingLayout.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshEnabled(false);
        refreshLayout.setOnLoadMoreListener(this);

    }

    /**
     * Once localLoaded is true, every path leads to STATE_LIST. Before that, STATE_LIST needs
     * local handwriting or a non-empty cachedList; otherwise STATE_EMPTY is shown.
     */
    public final void updateViewState(){
        if ((localLoaded && handWritingList == null) || (localLoaded && handWritingList.size() == 0)) {
            showState(FragmentState.STATE_LIST);
        } else if (handWritingList != null && handWritingList.size() > 0 || (cachedList != null && cachedList.size() > 0)) {
            showState(FragmentState.STATE_LIST);
        } else {
            showState(FragmentState.STATE_EMPTY);
        }
    }


    /**
     * Clearing the field lets the next showEmptyView build a fresh view with the right text.
     */
    public final void removeEmptyView() {
        if (emptyView != null) {
            listLayout .removeView(emptyView);
            emptyView = null;
        }
    }

    @Override
    public void onLocalResStateChange(LocalResState localResState) {

    }

    @Override
    public void onLocalHandWritingChanged(ArrayList<HandWritingInfo> handwritingList) {
        if (rootLayout != null) {
            ThemeLog.d("CreateFontFragment", "onLocalHandWritingChanged");
            rootLayout.post(new CreateFontRunnable(CreateFontFragment.this));
        }
        if (firstLoad) {
            localLoaded = true;
            loadHandWritingData();
            firstLoad = false;
        }
    }


    /**
     * The old task's callback is reset before cancelling so its late result is dropped; the new
     * task receives loadInfo.onlineList.
     */
    public void loadLocalData() {
        if (localDataTask != null) {
            localDataTask.resetCallback();
            if (!localDataTask.isCancelled()) {
                localDataTask.cancel(true);
            }
        }
        localDataTask = new LoadLocalDataTask(4, 1, loadInfo.onlineList, this);
        ThreadManager.getInstance().postTask(localDataTask, new String[]{""});
    }



    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> localResultList) {
        if (localResultList != null) {
            ArrayList<ThemeItem> localList = localResultList.get(0);
            if (localList != null) {
                ArrayList copyList = (ArrayList<ThemeItem>) localList.clone();
                loadInfo.localList = copyList;
                loadingMore = true;
                handler.sendEmptyMessageDelayed(1003, 0);
            }
        }
    }


    /**
     * Footer visibility follows the load-more flag; nothing happens while refreshLayout is null.
     */
    public final void setLoadMoreState(boolean isChecked) {
        if (refreshLayout != null) {
            refreshLayout.setLoadMoreEnabled(isChecked);
            if (footer != null) {
                footer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Returns when the fragment is not attached, because the views and resources below need an
     * attached fragment; the no-more-data flag is reset on every state change.
     */
    public final void showState(FragmentState fragmentState) {
        if (!isAdded()) {
            return;
        }
        refreshLayout.resetNoMoreData();
        if (fragmentState == FragmentState.STATE_EMPTY) {
            removeEmptyView();
            showEmptyView(false);
            setLoadMoreState(false);
            recyclerView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        } else if (fragmentState == FragmentState.STATE_LIST) {
            removeEmptyView();
            // The bottom button bar is shown whenever either local handwriting or online fonts
            // exist.
            if (handWritingList.size() == 0 && batch.items.size() == 0) {
                footerView.setVisibility(View.GONE);
            } else if (handWritingList.size() != 0 || batch.items.size() != 0) {
                footerView.setVisibility(View.VISIBLE);
            }
            adapter.setHandwritingList(handWritingList);

            ResViewAdapter resViewAdapter = adapter;
            ArrayList<ThemeItem> itemList = batch.items;
            HandWritingInfo makingHandWriting = makeFontContext.getMakingHandWriting();
            // The font being made for the current handwriting is hidden by giving the adapter a
            // clone without it, and batch.items keeps the item.
            if (makingHandWriting != null && itemList != null  && !TextUtils.isEmpty(makingHandWriting.getCompleteTaskId())) {
                for (ThemeItem theme : itemList) {
                    if (TextUtils.equals(makingHandWriting.getCompleteTaskId(), theme.getTaskId())) {
                        itemList = (ArrayList<ThemeItem>) itemList.clone();
                        itemList.remove(theme);
                        break;
                    }
                }
            }
            resViewAdapter.setFontList(itemList);

            // The adapter data is set before this check, so going offline re-enters showState with
            // NO_NETWORK, which hides the list, and returns before the list is made visible.
            if (NetworkUtilities.isNetworkDisConnect()) {
                showState(FragmentState.NO_NETWORK);
                return;
            }

            RefreshLayoutUtils.requestLoadingMore(false, 2, true, true, refreshLayout);
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            setLoadMoreState(true);
            recyclerView.setVisibility(View.VISIBLE);
            // An unpaused batch gets a fixed-height foot layout and load-more turned off; a paused
            // batch asks the refresh layout to load more instead.
            if (!batch.paused) {
                int footHeight = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.reslist_loading_layout_height);
                footLayout.setMinimumHeight(footHeight);
                footLayout.updateFootLayout(false, true, false);
                setLoadMoreState(false);
            }else {
                RefreshLayoutUtils.requestLoadingMore(0, refreshLayout);
            }
        } else if (fragmentState == FragmentState.NO_NETWORK) {
            removeEmptyView();
            showEmptyView(true);
            setLoadMoreState(false);
            recyclerView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        } else {
            removeEmptyView();
            footerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            setLoadMoreState(false);
        }
    }

    /**
     * A null handwriting or an empty running task id does nothing. Only one polling task is kept:
     * the previous one is cancelled and detached first. Unlike updateLocalHandWriting, the 1001
     * message is posted without checking for one already pending.
     */
    public final void resumeRunningTask(HandWritingInfo HandWritingInfo) {
        if (HandWritingInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(HandWritingInfo.getRunningTaskId())) {
            return;
        }
        if (makingTask != null) {
            if (!makingTask.isCancelled()) {
                makingTask.cancel(true);
            }
            makingTask.setListener(null);
        }
        makingTask = new QueryItemMakeFontTask(makeFontContext, HandWritingInfo.getRunningTaskId(),
                new CreateFontDetailChangeListener(this));
        ThreadManager.getInstance().postTask(makingTask, null);
        handler.sendEmptyMessageDelayed(1001, 5 * 60 * 1000);
    }

    @Override
    public void updateResList(ArrayList<ThemeItem> resultList) {
        updateViewState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        batch = new HandWritingBatch();
        loadLocalData();
        makeFontContext.setLocalDataChangedListener(this);
        makeFontContext.startGetNickNameTask();
        if (rootLayout != null) {
            toolbar = (VToolbar) rootLayout.findViewById(R.id.make_font_title);
            toolbar.setNavigationIcon(3909);
            toolbar.setNavigationContentDescription(context.getString(com.evmerel.theme.R.string.back_text));
            toolbar.setNavigationOnClickListener(new BackClickListener(CreateFontFragment.this));
            toolbar.addMenuItem(3887, 1);
            toolbar.setMenuItemContentDescription(3887, getString(R.string.speech_text_ai_font));
            toolbar.setMenuItemClickListener(new HelpMenuItemListener(CreateFontFragment.this)::onMenuItemClick);
            toolbar.setTitle(getString(R.string.ai_font));
            checkVipStatus();
            recyclerView = (VGridRecyclerView) rootLayout.findViewById(R.id.recyclerview);
            footer = rootLayout.findViewById(com.evmerel.theme.R.id.refresh_footer);

            CreateFontLayoutManager layoutManager = new CreateFontLayoutManager(this, getActivity(), 6);
            RecyclerListLayoutKt.rasterizationCustomBasicsConfiguration(layoutManager, recyclerView);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            layoutManager.setRecycleChildrenOnDetach(true);
            recyclerView.setLayoutManager(layoutManager);
            // Two scroll listeners are added below: CreateFontScrollListener and scrollListener,
            // whose callback is this fragment and drives onScrollDistanceChanged.
            if (recyclerView != null) {
                RecyclerListLayoutKt.customRecyclerViewGridRule(recyclerView);
            }
            RecyclerListLayoutKt.listChangesInTheNumberOfGrids(recyclerView);
            footLayout = new ResListFootLayout(context);

            recyclerView.setHasFixedSize(true);
            adapter = new ResViewAdapter(makeFontContext, context, new RetryClickListener(CreateFontFragment.this));

            scrollListener = new ResRecyclerViewScrollListener();
            scrollListener.setScrollCallback(CreateFontFragment.this);

            recyclerView.addOnScrollListener(new CreateFontScrollListener(CreateFontFragment.this));
            recyclerView.addOnScrollListener(scrollListener);

            // The adapter holds the same handWritingList instance that updateLocalHandWriting
            // refills later.
            adapter.setHandwritingList(handWritingList);
            recyclerView.setAdapter(adapter);
            adapter.setOnClickCallback(this);
            footLayout.updateFootLayout(false, false);
            recyclerView.setClipToPadding(false);
            RecyclerListLayoutKt.rasterizedBasicConfiguration(recyclerView, false);
            // Posted to the toolbar so the padding adjustment runs after the toolbar has been laid
            // out.
            toolbar.post(new PaddingAdjustRunnable(CreateFontFragment.this));
            footerView.setOneEditButtonLayout(getString(R.string.create_font));
            footerView.setLeftBtnClickListener(CreateFontFragment.this);
            RelativeFootItemView leftNewButton = (RelativeFootItemView) footerView.getLeftNewButton();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftNewButton.getLayoutParams();
            layoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_46);
            leftNewButton.setLayoutParams(layoutParams);
            centerText = footerView.getCenterTextView();
            if(centerText != null){
                int alphaSpec = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.theme_color));
                centerText.setTextColor(alphaSpec);
                centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            int alphaSpec2 = 80;
            Typeface typeface = FontUtils.getHanYiTypeface(alphaSpec2, 0, true, true);
            leftNewButton.getTextView().setTypeface(typeface);
            footerView.hindShadow();
            boolean shouldEnableBlur = CommonUtils2.getInstance().isEnableBlur(getContext());
            // Toolbar background follows the scrolling of the list and the refresh layout
            ToolbarScrollCallback scrollCallback = new ToolbarScrollCallback(CreateFontFragment.this);
            RecyclerViewScrollBlur scrollBlur = new RecyclerViewScrollBlur();
            recyclerView.addOnScrollListener(new ToolbarScrollListener(CreateFontFragment.this, scrollBlur, scrollCallback));
            refreshLayout.addNestedListener(new CreateFontScrollListener2(CreateFontFragment.this, scrollBlur, scrollCallback));
            // With blur the toolbar starts fully transparent; without it the OS background is
            // replaced by a solid color drawable and background color.
            if (shouldEnableBlur) {
                toolbar.setVToolbarBlureAlpha(0.0f);
            } else {
                toolbar.setUseVToolbarOSBackground(false);
                toolbar.setSuportCustomBackgroundBlur(true);
                int color = com.evmerel.theme.R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5;
                int black = ThemeApp.getInstance().getColor(color);
                toolbar.setCustomVToolBarBackground(new ColorDrawable(black));
                toolbar.setBackgroundColor(black);
            }
        }
        VivoDataReporter.getInstance().reportAIFontListFramentExpose(sourceType);
        // cachedList is cleared on every new view so an old cache cannot keep the list state
        // visible.
        if(cachedList != null){
            cachedList.clear();
        }
    }

    @Override
    public void onClick(View v) {
        makeFontContext.setCurHandWriting(null);
        MakeFontMainActivity.startActivity(context, 101);
        VivoDataReporter.getInstance().reportAIFontCreateNewClick();
    }


    @Override
    public void onImageClick(int position, int viewType, boolean needSubList, HandWritingInfo handWritingInfo, boolean isCommittingFont) {
        if (isCommittingFont) {
            String title = context.getString(R.string.handwriting_cancel_task_dlg_title);
            String msg = context.getString(R.string.handwriting_cancel_task_dlg_msg);
            String no = context.getString(R.string.handwriting_cannot_edit_dlg_no);
            String yes = context.getString(R.string.handwriting_cannot_edit_dlg_yes);
            CancelMakingDialogListener makingDialogListener =
                    new CancelMakingDialogListener(handWritingInfo);
            DismissDialogListener dismissDialogListener = new DismissDialogListener();
            DialogUtils.showDialogWithText(context, title, msg, yes, no, makingDialogListener, dismissDialogListener);
        } else {
            if (viewType == 11 && needSubList) {
                if(NetworkUtilities.isNetworkNotConnected()){
                    ToastUtils.showToast(getContext(),getContext().getString(R.string.new_empty_network_not_connected_text));
                }else if(NetworkUtilities.isNetworkConnectAbnormal()){
                    ToastUtils.showToast(getContext(),getContext().getString(R.string.new_make_font_network_anomaly_toast));
                }
                refreshData();
            } else {
                HandWritingInfo curHandWritingInfo = handWritingList.get(position);
                makeFontContext.setCurHandWriting(curHandWritingInfo);
                MakeFontMainActivity.startActivity(context, 104);
            }
        }
    }
    /**
     * Created in onViewCreated; onDestroyView clears its callback.
     */
    public ResRecyclerViewScrollListener scrollListener;

    @Override
    public void onLoadMore() {
        if (!NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.d("CreateFontFragment", "onLoadMore:");
            loadingMore = true;
            loadHandWritingData();
        } else {
            ToastUtils.showNetworkErrorToast();
        }
    }



    /**
     * The dialog is kept in the field so onDestroy can dismiss it; it has one confirm button and
     * no negative button.
     */
    public void showCommittingSucessDialog(HandWritingInfo handWritingInfo, String taskId) {
        String title = context.getString(R.string.list_title_commit_sucess);
        String msg = context.getString(R.string.list_title_commit_sucess_msg);
        String yes = context.getString(R.string.dialog_goit_btn);
        dialog = DialogUtils.showDialogWithText(context, title, msg, yes, null, new DismissDialogListener2(), null);
    }

    @Override
    public void onNetworkChange(int networkState) {
        if (networkReceiver.getOldNetworkState() == 0 && networkState != 0) {
            refreshData();
        } else if (handWritingList.size() != 0) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRingPlayingStateChange(String ringPath) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBannerDistanceChanged(int dy) {

    }

    @Override
    public void onScrollDistanceChanged(int dy) {
        if (dy <= 0) {
            toolbar.setTitleDividerVisibility(false);
        } else {
            toolbar.setTitleDividerVisibility(true);
        }
    }

    @Override
    public void onScrolling() {

    }

    @Override
    public void onScrollIdle(boolean isOnBottom) {

    }

    @Override
    public void onScrollChange(int distance) {

    }
    /**
     * onDestroy releases the callbacks of both tasks when they are set.
     */
    public GetVipMemberLogin vipLoginTask;
    public GetVipMemberInformationQuery vipInfoQuery;
    @Override
    public void onHomeKey() {

    }
}
