package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeItemDownLoadInfo;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.eventbus.LocalResDeleteEventMessage;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.RefreshLocalBottomTextEventMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.UpdateDataEventMessage;
import com.evmerel.theme.ConfirmDialogClickListener;
import com.evmerel.theme.BooleanHolder;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.MarkupView;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.ixtavo.model.SettingRecommendListVo;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.adapter.CuteResRecyclerViewAdapter;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.recyclerview.ThemeItemAnimator;
import com.evmerel.theme.crop.presenter.CropActionRunnable;
import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalRecommendTask;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.WallpaperPreviewUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResUpdateListener;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.CuteDataExposeHelper;
import com.evmerel.theme.utils.FooterViewHelper;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThreeButtonClickListener;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;
import com.evmerel.theme.widget.FooterView;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.ResListDalleNexLayout;
import com.evmerel.theme.widget.WidgetApplyStatusRemoveEvent;
import com.torviria.widget.dialog.VDialogBuilder;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.dividerline.VDivider;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.scene.SingleScene;

import app.account.BusinessAbilityHelper;
import app.payment.AccountUtils;
import app.resupdate.ResAutoUpdateUtils;
import app.builder.DownloadVOBuilder;
import app.clock.InnerClockListener;
import app.clock.NightPearlUtils;
import comment.DispatchRunnable;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.exposure.RecyclerItemExposer;
import app.exposure.ThreadRunner;
import app.fold.FoldScreenUtils;
import app.task.FontSizeUtils;
import app.format.ColorUtils;
import app.format.TextHelper;
import app.list.holder.CuteResItemViewHolder;
import talralin.ToolbarMenuItem;
import app.theme.layout.LayoutGroup;
import imageload.PadViewAdapter;
import listener.PaymentCallback;
import app.price.MathUtils;
import app.resmgr.ResMgrFactoryProvider;
import app.resources.ResourceProvider;
import app.service.RouteNavigator;
import fontsymbol.FontSymbolSupport;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CuteResListLocalFragment extends CuteResListFragment implements ThreeButtonClickListener, DialogResultCallback, NetworkChangeListener2, PaymentCallback, ResUpdateListener, InnerClockListener, LoadLocalRecommendTask.Callbacks, SpanClickListener, PadViewAdapter {

    private static final int CUSTOM_TASK_CLOSE_ENTER = 1;
    private static final int CUSTOM_TASK_CLOSE_EXIT = 2;
    public static final String IS_FROM_CLOCK_FOR_OS_2_0 = "isFromClockForOS2.0";
    private static final int SYMBOL_FONT_SIZE = 16;
    private static final int SYMBOL_FONT_SIZE_20 = 20;
    private static final int SYMBOL_FONT_WEIGHT = 400;
    private static final String TAG = "CuteResListLocalFragment";
    /**
     * Tip row that initLocalBottomView finds and shows for resType 10; for that type it takes the
     * place of the footer handling done by updateLocalBottomView.
     */
    private LinearLayout hintTipsLayout;
    /**
     * Exposure tracker created once by reportList; it forwards the positions that become visible
     * to reportItemExpose.
     */
    private RecyclerItemExposer mExpose;
    /**
     * Remote service manager, set in onCreateView for resType 7 with local clock support and for
     * resType 1; queryCenterSceneRecommend and queryDownloadByOfficial read it, so they depend on
     * that setup having run.
     */
    private IxtaVoServiceManager mNovolandServiceManager;
    /**
     * Loading dialog created by showDeletingProgressDialog; each call replaces the reference, and
     * dismissProgressDialog closes whichever dialog it currently holds.
     */
    private Dialog mProgressDialog;
    protected RelativeLayout mRelativeLayout;
    protected ResEditionManager mResEditionUtils;
    /**
     * Connectivity receiver registered in setupViews with this fragment as its listener; onDestroy
     * unregisters it and sets the field to null, so the null check there stops a second
     * unregister.
     */
    private ConnectivityMonitor mResDownloadReceiver = null;
    protected FooterViewHelper mFooterManager = null;
    protected ThemeDialogManager mDialogManager = null;
    protected FooterView mFooterView = null;
    protected VDivider mFooterTopLine = null;
    protected VDivider mDiyBottomLine = null;
    /**
     * Footer spacer that the first showBottomSpaceView(true) call creates and adds to the adapter;
     * later calls find it already set and reuse it.
     */
    private Space mBottomSpace = null;
    /**
     * True while the current update-all was started as a booked download. onStartUpdateRes copies
     * it onto each item, skips authorization while it is set, and reloads the list at once for
     * booked downloads.
     */
    private boolean mIsBookingDownload = false;
    /**
     * Set when update-all had to send the user to account login; onResume replays
     * startUpdateAllWithLoginCheck with mBooking once login has succeeded and then clears both
     * fields.
     */
    private boolean mIsLoginResult = false;
    private boolean mBooking = false;
    /**
     * Fold switches handed to groupListWithFold. In the layout led by category 4, the first caps
     * category 3 and the second caps category 0 when downloads exist; in the other layout the
     * third caps category 1.
     */
    private boolean mFirstFold = true;
    private boolean mSecoundFold = true;
    private boolean mThridFold = true;
    /**
     * Read from the fragment arguments. When true, updateList keeps only downloads and inner items
     * with NightPear value 4, and the category-4 grouping layouts add no group titles.
     */
    private boolean isFromClockForOS2 = false;
    /**
     * Lets handleExposeResume do its reset-and-report work once per visible period; onPause and
     * setUserVisibleHint(false) clear it again.
     */
    private boolean mHasExposeedData = false;
    /**
     * Working list handed to the base class by updateList. Each accepted update rebuilds it from
     * mLocalList, and the clock grouping methods replace its contents with the rows to display.
     */
    private ArrayList<ThemeItem> mAllList = new ArrayList<>();
    /**
     * Recommendation entries filled by handleCenterSceneRecommendResponse; while it holds entries,
     * queryCenterSceneRecommend does not ask again for resType 1.
     */
    protected ArrayList<SettingRecommendListVo.SettingRecommendFeaturedVO> mCenterSceneRecommendList = new ArrayList<>();
    /**
     * Copy of the last list accepted by updateList, taken before any sorting or grouping.
     */
    protected ArrayList<ThemeItem> mLocalList = new ArrayList<>();
    /**
     * For resType 7, updateList rebuilds the list only once this is true; it is set when the
     * remote service connects in onCreateView or reports itself enabled in
     * onNovaServiceChangedEvent.
     */
    private boolean mIsControllerSucess = false;
    /**
     * Label for the footer's go-online action, recomputed by updateLocalBottomView; leftBtnClick
     * checks whether the button text contains it to tell the go-online role from the update-all
     * role.
     */
    protected String downloadMore = "";
    protected CallbackClickableSpan mUsageClickSpan = null;
    /**
     * Gates the scan-and-retry branch that updateList takes for an empty list.
     */
    private boolean mFromSettingState = true;
    /**
     * Action to replay after the user accepts the user-agreement dialog: 101 goes online, 102 runs
     * update-all and 103 replays the saved item click. onDialogResult resets it to 0 after use.
     */
    protected int mRequestCode = 0;
    /**
     * Fixed by the constructor to 101, 102 and 103, the same values that the click and dialog code
     * writes into mRequestCode directly.
     */
    protected final int REQUEST_CODE_ONLINE;
    protected final int REQUEST_CODE_UPDATE;
    protected final int REQUEST_CODE_DETAIL;
    /**
     * Click details saved by onImageClick together with request code 103, so that onDialogResult
     * can replay handleItemClick with exactly the same arguments.
     */
    protected View mClickView;
    protected int mItemPos;
    protected int mBannerIndex;
    protected int mClickFlag;
    /**
     * One spacer view shared by the pad-from-settings branch of updateLocalList and by
     * addHeaderSpaceInWidgetLocalList; both check containView before adding, so the adapter holds
     * it at most once.
     */
    protected Space mAdapterHeaderSpace;
    protected boolean mFromPause;
    /**
     * Whether a foldable device is on its inner screen; set in onCreate and updated by
     * onConfigurationChanged, it decides whether setupViews may turn footer auto padding off.
     */
    protected boolean mIsFoldScreenInner;
    /**
     * Starts true and, together with fromSetting, makes updateLocalBottomView hide the footer for
     * resType 5.
     */
    private boolean isInThemeATask;
    protected boolean mIsFromEditerActivity;
    /**
     * Top padding value that both scroll callbacks compare against; while it is 0, their
     * early-exit test never matches.
     */
    private int paddingTopBlur;
    /**
     * Multi-select delete mode, restored from the recordsEditMode argument and switched by
     * setEditMode.
     */
    protected boolean mRecordsEditMode;
    /**
     * Resource type, -1 until setupViews copies it from mResListInfo.resType; most of the type
     * checks in this class read this field.
     */
    protected int mResType;
    /**
     * From the is_delete_all argument; when true, setupViews turns on delete selection in the
     * adapter and installs a select-all and cancel menu in the title bar.
     */
    private boolean isDeleteAll;
    protected ResourceProvider mResMgrFactory;
    /**
     * Origin of edit mode as passed to setEditMode; "1" selects report event 17 and any other
     * value selects event 18.
     */
    String mDeleteFrom;
    /**
     * Delete-time snapshots of all items and of the selected items, restored from the recordsList
     * and SELECTList arguments when the fragment starts in edit mode.
     */
    ArrayList<ThemeItemDownLoadInfo> currentList;
    ArrayList<ThemeItemDownLoadInfo> selectList;
    boolean foldThemeItemIfNeed;
    /**
     * Divider state last computed by onScrollDistanceChanged, which onScrollChange applies to the
     * title bar again.
     */
    public boolean isDividingLineVisible;

    /**
     * Gives the request codes their fixed values and starts mResType and the saved click positions
     * at -1, meaning no known type and no saved click.
     */
    public CuteResListLocalFragment() {
        REQUEST_CODE_ONLINE = 101;
        REQUEST_CODE_UPDATE = 102;
        REQUEST_CODE_DETAIL = 103;
        mClickView = null;
        mItemPos = -1;
        mBannerIndex = -1;
        mClickFlag = -1;
        mAdapterHeaderSpace = null;
        mFromPause = false;
        mIsFoldScreenInner = false;
        isInThemeATask = true;
        mIsFromEditerActivity = false;
        paddingTopBlur = 0;
        mRecordsEditMode = false;
        mResType = -1;
        isDeleteAll = false;
        mResMgrFactory = null;
        mDeleteFrom = "1";
        currentList = new ArrayList<>();
        selectList = new ArrayList<>();
        foldThemeItemIfNeed = false;
        isDividingLineVisible = false;
    }

    /**
     * Static helper that closes the dialog from showDeletingProgressDialog if one was ever
     * created; the field keeps pointing at the dismissed dialog afterwards.
     */
    public static void dismissProgressDialog(CuteResListLocalFragment fragment) {
        Dialog progressDialog = fragment.mProgressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Debounces a delete refresh: any pending message 4000 is removed before a new one is queued
     * 3000 ms out, so calls at 0 s and 1 s leave a single message due at 4 s.
     * notifyLocalResDeleted cancels it when the refresh happens sooner.
     */
    public static void sendDeleteRefreshMessage(CuteResListLocalFragment fragment) {
        Handler handler = fragment.mHandler;
        if (handler != null) {
            handler.removeMessages(4000);
            fragment.mHandler.sendEmptyMessageDelayed(4000, 3000L);
        }
    }

    /**
     * Applies a comma-separated response of per-item flags to the items of the given list, then
     * regroups mAllList with the same settings-dependent choice that updateList makes for the
     * clock list.
     */
    public static void handleDownloadByOfficialResponse(CuteResListLocalFragment fragment, String response, ArrayList list) {
        ThemeLog.d(TAG, "response = " + response);
        // The response holds one comma-separated flag per item, in list order
        String[] flags = response.split(",");
        // Flag i goes to list item i, so the response has to carry at least as many entries as the
        // list has items.
        for (int index = 0; index < list.size(); index++) {
            ((ThemeItem) list.get(index)).setDownloadByOfficial(NumberUtils.parseBoolean(flags[index]));
        }
        // Outside settings the clock list is grouped without fold switches; from settings the
        // three fold switches apply.
        if (!fragment.mResListInfo.fromSetting) {
            fragment.groupListByTheme(fragment.mAllList, fragment.isFromClockForOS2);
        } else {
            fragment.groupListWithFold(fragment.mAllList, fragment.mFirstFold, fragment.mSecoundFold, fragment.mThridFold, fragment.isFromClockForOS2);
        }
    }

    /**
     * Parses the JSON response into SettingRecommendListVo. A parse failure or missing data is
     * only logged and the previous entries stay; a good response replaces the whole list.
     */
    public static void handleCenterSceneRecommendResponse(CuteResListLocalFragment fragment, String response) {
        ThemeLog.d(TAG, "online response = " + response);
        SettingRecommendListVo recommendListVo = GsonUtil.json2Bean(response, SettingRecommendListVo.class);
        if (recommendListVo == null) {
            ThemeLog.e(TAG, "failed, recommendListVo == null");
        } else if (recommendListVo.getData() == null) {
            ThemeLog.e(TAG, "failed, data == null");
        } else {
            ThemeLog.d(TAG, "success, size: " + recommendListVo.getData().size());
            fragment.mCenterSceneRecommendList.clear();
            fragment.mCenterSceneRecommendList.addAll(recommendListVo.getData());
        }
    }

    /**
     * Decides whether the delete action has anything to work on, returning true at the first
     * deletable item. When both skin abilities are available, resType 12 or 17 on a page whose
     * levelPage is not 1 counts as deletable without looking at the items at all.
     */
    public static boolean hasDeletableItems(CuteResListLocalFragment fragment) {
        if (fragment.mAdapter == null || fragment.mResListInfo == null) {
            return false;
        }
        if (BusinessAbilityHelper.isSupportBaiduSkin(ThemeApp.getInstance()) && BusinessAbilityHelper.isSupportSkin(ThemeApp.getInstance())) {
            ResListUtils.ResListInfo resListInfo = fragment.mResListInfo;
            int resType = resListInfo.resType;
            if ((resType == 12 || resType == 17) && resListInfo.levelPage != 1) {
                return true;
            }
        }
        ArrayList itemList = new ArrayList();
        // When folded, the hidden full list is checked as well; an item may then be seen twice,
        // which does no harm because the loop stops at the first deletable one.
        if (fragment.mAdapter.getUnFoldItemList() != null && !fragment.mAdapter.getUnFoldItemList().isEmpty() && fragment.isFoldTheme) {
            itemList.addAll(fragment.mAdapter.getUnFoldItemList());
        }
        // An empty visible list returns false even if the unfolded list still has items.
        if (fragment.mAdapter.getThemeList() == null || fragment.mAdapter.getThemeList().isEmpty()) {
            return false;
        }
        itemList.addAll(fragment.mAdapter.getThemeList());
        if (itemList.isEmpty()) {
            return false;
        }
        for (ThemeItem themeItem : (ArrayList<ThemeItem>) itemList) {
            if (themeItem == null) {
                continue;
            }
            // From settings, category 105 items and items not downloaded cannot be deleted;
            // elsewhere inner items, items not downloaded, and in-use items of category 105
            // cannot. Because && binds tighter than ||, the usage and 105 tests form one term: a
            // downloaded, non-inner, in-use item of category 4 is still deletable.
            boolean notDeletable = fragment.mResListInfo.fromSetting
                    ? themeItem.getCategory() == 105 || !themeItem.getFlagDownload()
                    : themeItem.getIsInnerRes() || !themeItem.getFlagDownload() || themeItem.getUsage() && themeItem.getCategory() == 105;
            if (!notDeletable) {
                return true;
            }
        }
        return false;
    }

    /**
     * Enables or disables toolbar item 0, the single delete entry that setupViews adds to the
     * bottom toolbar.
     */
    public static void setDeleteItemEnable(CuteResListLocalFragment fragment, boolean enable) {
        BottomToolbarUnifiedControlView deleteWindow = fragment.mDeleteWindow;
        if (deleteWindow != null) {
            deleteWindow.setItemEnable(0, enable, 1.0f, 0.5f);
        }
    }

    /**
     * Opens the delete confirmation only when something is selected. The title comes from the
     * first selected item and the message from the whole selection, and the message is left out
     * when empty. Errors while building or showing are logged, and the click report below is still
     * sent because it sits outside the try.
     */
    public static void showDelRecordsDialog(CuteResListLocalFragment fragment) {
        CuteResRecyclerViewAdapter adapter = fragment.mAdapter;
        if (adapter != null && adapter.getRecordsSelectList() != null && !fragment.mAdapter.getRecordsSelectList().isEmpty()) {
            String deleteSelectedResMessage = ThemeUtils.getDeleteSelectedResMessage(fragment.mAdapter.getRecordsSelectList());
            String deleteSelectedResTitle = ThemeUtils.getDeleteSelectedResTitle((ThemeItem) fragment.mAdapter.getRecordsSelectList().get(0));
            com.evmerel.theme.EmptyClickListener cancelCallback = new com.evmerel.theme.EmptyClickListener();
            CuteResListLocalDeleteClickListener confirmCallback = new CuteResListLocalDeleteClickListener(fragment);
            try {
                VDialogToolUtils dialogToolUtils = VDialogToolUtils.newInstance()
                        .buildVigourDialogBuilder(true, fragment.getActivity(), -3).setTitle(deleteSelectedResTitle)
                        .setPositiveButton(com.evmerel.theme.R.string.delete, new ConfirmDialogClickListener(1, confirmCallback))
                        .setNegativeButton(com.evmerel.theme.R.string.cancel, new com.evmerel.theme.DialogConfirmClickListener(cancelCallback));
                if (!TextUtils.isEmpty(deleteSelectedResMessage)) {
                    dialogToolUtils.setMessage(deleteSelectedResMessage);
                }
                dialogToolUtils.create();
                dialogToolUtils.show();
            } catch (Exception e) {
                ThemeLog.e(TAG, "showDelRecordsDialog error", e);
            }
            VivoDataReporter.getInstance().reportLocalResDelPageClick(fragment.mDeleteFrom, "2",
                    TextHelper.appendToString(new StringBuilder(), fragment.mResType, ""));
        }
    }

    /**
     * Shows a blocking loading dialog while a delete runs; it cannot be cancelled by back or by an
     * outside touch, so it stays up until dismissProgressDialog or notifyLocalResDeleted closes
     * it.
     */
    public static void showDeletingProgressDialog(CuteResListLocalFragment fragment) {
        Context context = fragment.mContext;
        VDialogBuilder dialogBuilder = new VDialogBuilder(context, -1);
        dialogBuilder.setLoadingLayout(0, StringResUtils.getString(com.evmerel.theme.R.string.local_res_deleting), true);
        // The window type is set only when the dialog has a window to configure.
        Window window = (fragment.mProgressDialog = dialogBuilder.create()).getWindow();
        if (window != null) {
            ThemeUtils.setWindowType(window);
        }
        fragment.mProgressDialog.setCancelable(false);
        fragment.mProgressDialog.setCanceledOnTouchOutside(false);
        ThemeUtils.setDialogStyle(fragment.mProgressDialog);
        fragment.mProgressDialog.show();
    }

    /**
     * Moves the item on try-use for mResType to the end by swapping it with the last element, so
     * the former last item takes its slot: [A, T, B, C] becomes [A, C, B, T]. Null, empty and
     * single-item lists, a missing try-use id, no match, or a match already at the end leave the
     * list as it is; only the first match moves.
     */
    public static void moveTryUseItemToEnd(CuteResListLocalFragment fragment, List list) {
        String tryUseId = TryUseUtils.getTryUseId(ThemeApp.getInstance(), fragment.mResType);
        if (list != null && !list.isEmpty() && list.size() != 1 && !TextUtils.isEmpty(tryUseId)) {
            int tryUseIndex = 0;
            while (true) {
                if (tryUseIndex >= list.size()) {
                    tryUseIndex = -1;
                    break;
                }
                if (tryUseId.equals(((ThemeItem) list.get(tryUseIndex)).getPackageId())) {
                    break;
                }
                tryUseIndex++;
            }
            if (tryUseIndex != -1 && tryUseIndex != list.size() - 1) {
                Collections.swap(list, tryUseIndex, list.size() - 1);
            }
        }
    }

    /**
     * Hooks the title bar, refresh layout and RecyclerView into the sliding blur effect with the
     * given listener; isLarge is forwarded unchanged and the remaining view slots are passed as
     * null.
     */
    public static void applySlidingBlur(CuteResListLocalFragment fragment, boolean isLarge, com.vivo.springkit.nestedScroll.c_2 listener) {
        ThemeUtils.slidingBlurSpatialSystem(isLarge, 0, fragment.mActivity, fragment.mTitleBarView, null, null, null, fragment.mRefreshLayout, fragment.mRecyclerView, null, listener);
    }

    /**
     * Turns the positions that became visible into ExposeBean records and sends them as one batch.
     * Positions whose view is not attached, or whose holder or tag is of another kind, are
     * skipped, and any exception is logged rather than thrown.
     */
    public static void reportItemExpose(CuteResListLocalFragment fragment, List list) {
        if (fragment.mRecyclerView == null || fragment.mLayoutManager == null || fragment.mAdapter == null || list.size() <= 0) {
            return;
        }
        try {
            ArrayList<ExposeBean> arrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                int position = (Integer) list.get(i);
                View findViewByPosition = fragment.mLayoutManager.findViewByPosition(position);
                if (findViewByPosition != null) {
                    RecyclerView.ViewHolder childViewHolder = fragment.mRecyclerView.getChildViewHolder(findViewByPosition);
                    if ((childViewHolder instanceof CuteResItemViewHolder) && (childViewHolder.itemView.getTag() instanceof ThemeItem)) {
                        ThemeItem themeItem = (ThemeItem) childViewHolder.itemView.getTag();
                        ExposeBean exposeBean = new ExposeBean();
                        exposeBean.setResName(themeItem.getName());
                        exposeBean.setResId(VivoDataReporter.getInstance().getResId(themeItem));
                        exposeBean.setResType(ThemeUtils.getLocalResListReportResType(themeItem));
                        // pfrom normally comes from mResListInfo; fromSource 2 forces 11 and
                        // fromSource 29 forces 3.
                        String pfrom = String.valueOf(ResListUtils.getPfrom(fragment.mResListInfo));
                        int fromSource = fragment.mResListInfo.fromSource;
                        if (fromSource == 2) {
                            pfrom = String.valueOf(11);
                        } else if (fromSource == 29) {
                            pfrom = "3";
                        }
                        exposeBean.setPfrom(pfrom);
                        // This second call replaces the type set a few lines above, so the item's
                        // category is what gets reported.
                        exposeBean.setResType(themeItem.getCategory());
                        // Reported positions are one-based: an item whose pos is 0 is sent as 1.
                        exposeBean.setPos(themeItem.getPos() + 1);
                        arrayList.add(exposeBean);
                    }
                }
            }
            VivoDataReporter.getInstance().reportLocalResListExpose(arrayList, fragment.mResListInfo, fragment.mIsFromEditerActivity, true);
        } catch (Exception e) {
            ThemeLog.e(TAG, "onItemViewVisible: ", e);
        }
    }

    /**
     * Sends a view-focused accessibility event (type 8) to one attached child: child 1 from
     * settings, child 2 otherwise. Child indexes count attached views, so after scrolling they
     * need not match adapter positions.
     */
    public static void sendAccessibilityFocus(CuteResListLocalFragment fragment) {
        int childIndex = fragment.mResListInfo.fromSetting ? 1 : 2;
        View childAt = fragment.mLayoutManager.getChildAt(childIndex);
        if (childAt != null) {
            childAt.sendAccessibilityEvent(8);
        }
    }

    /**
     * Marks the items at the given adapter positions as in use and redraws each one; positions
     * without a real item are skipped, and nothing happens while the adapter is null.
     */
    public static void markItemsUsed(CuteResListLocalFragment fragment, List list) {
        for (Integer position : (List<Integer>) list) {
            CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter = fragment.mAdapter;
            if (cuteResRecyclerViewAdapter != null) {
                ThemeItem realItem = cuteResRecyclerViewAdapter.getRealItem(position);
                if (realItem != null) {
                    realItem.setUsage(true);
                    fragment.mAdapter.notifyItemChanged(position.intValue());
                }
            }
        }
    }

    /**
     * Counts the inner items whose NightPear value equals the category at categoryIndex and stores
     * the full count under that category id. With limitDisplay, only the first NUM_MAX_DISPLAY
     * matches join displayList: with a cap of 3 and five matches, three rows are added but 5 is
     * stored.
     */
    public static void countNightPearCategory(ArrayList categories, ArrayList items, int categoryIndex, SparseIntArray categoryCounts, ArrayList displayList, boolean limitDisplay) {
        int categoryId = ((LayoutGroup) categories.get(categoryIndex)).category;
        int categoryCount = 0;
        for (ThemeItem themeItem : (ArrayList<ThemeItem>) items) {
            if (themeItem.getIsNightPearWallpaper() == categoryId && themeItem.getIsInnerRes()) {
                // Equivalent to: no cap, or fewer than the cap added so far.
                if ((limitDisplay && categoryCount < ResRecyclerViewAdapter.NUM_MAX_DISPLAY) || !limitDisplay) {
                    displayList.add(themeItem);
                }
                categoryCount++;
            }
        }
        ThemeLog.v(TAG, "getCategoryCountMap nightPearCategoryId = " + categoryId + " categoryCount = " + categoryCount);
        categoryCounts.put(categoryId, categoryCount);
    }

    /**
     * Same counting without a cap, for callers that already hold the category id: every matching
     * inner item is both displayed and counted.
     */
    public static void countNightPearCategoryFromTheme(int categoryId, ArrayList items, SparseIntArray categoryCounts, ArrayList displayList) {
        int categoryCount = 0;
        for (ThemeItem themeItem : (ArrayList<ThemeItem>) items) {
            if (themeItem.getIsNightPearWallpaper() == categoryId && themeItem.getIsInnerRes()) {
                displayList.add(themeItem);
                categoryCount++;
            }
        }
        ThemeLog.v(TAG, "getCategoryCountMapFromTheme nightPearCategoryId: " + categoryId + ", categoryCount: " + categoryCount);
        categoryCounts.put(categoryId, categoryCount);
    }

    /**
     * Returns how many items are not inner resources, which the grouping code treats as
     * downloaded: 10 items with 4 inner give 6. The local counter counts the inner items and is
     * subtracted from the size.
     */
    public static int countNotInnerRes(ArrayList items) {
        int innerCount = 0;
        for (ThemeItem themeItem : (ArrayList<ThemeItem>) items) {
            if (themeItem.getIsInnerRes()) {
                innerCount++;
            }
        }
        return items.size() - innerCount;
    }

    /**
     * Finds the index of the first item whose package id equals the decimal text of pkgId. A null
     * or empty list, or no match at all, also yields 0, the same result as a hit at the first
     * position.
     */
    public static int findPositionByPkgId(int pkgId, ArrayList items) {
        if (items != null && items.size() != 0) {
            for (int position = 0; position < items.size(); position++) {
                if (TextUtils.equals(((ThemeItem) items.get(position)).getPackageId(), String.valueOf(pkgId))) {
                    return position;
                }
            }
        }
        return 0;
    }

    /**
     * Asks the remote service for scene recommendations with a JSON body of fixed category and
     * type plus this app's package name and version. Pads skip it, resType 1 skips it once entries
     * exist, and nothing is sent without a service interface, in basic service mode or with the
     * online switch off; remote and JSON errors are printed.
     */
    public final void queryCenterSceneRecommend() {
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        if (this.mCenterSceneRecommendList.size() != 0 && this.mResListInfo.resType == 1) {
            return;
        }
        IxtaVoInterface ixtaVoInterface = this.mNovolandServiceManager.getIxtaVoInterface();
        if (ixtaVoInterface != null) {
            try {
                if (!SharedPrefUtils.isBasicServiceType() && SharedPrefUtils.getOnlineSwitchState()) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("category", 1);
                    jSONObject.put("type", 1);
                    jSONObject.put("packageName", ThemeApp.getInstance().getPackageName());
                    jSONObject.put("versionName", ThemeUtils.getAppVersion());
                    jSONObject.put("versionCode", ThemeUtils.getAppVersionCode());
                    // The reply goes to a LocalResListCallback that holds this fragment.
                    ixtaVoInterface.callCommonMethod("queryCenterSceneRecommend", jSONObject.toString(), new LocalResListCallback(this));
                }
            } catch (RemoteException | JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This and the following empty callbacks satisfy the payment and purchase interfaces; the list
     * takes no action on those outcomes.
     */
    @Override
    public void onTollCountryVerifyFail() {
    }

    @Override
    public void onSkVerifyFail() {
    }

    @Override
    public void onGetAuthorizeFailed(int resType) {
    }

    @Override
    public void onCheckBoughtFailed(boolean bought) {
    }

    @Override
    public void onPayFailed(String reason) {
    }

    @Override
    public void onPayOrderFailed() {
    }

    @Override
    public void onPayOrderPriceError() {
    }

    @Override
    public void onPaySuccess() {
    }

    @Override
    public void onMobileConnectedToast(String message) {
    }

    @Override
    public void onCheckBoughtError() {
    }

    @Override
    public void onCheckBoughtSuccess() {
    }

    @Override
    public void onPayOrderSuccess(String orderNumber, String accessKey, String payAmount, CreateOrderEntry createOrderEntry) {
    }

    /**
     * Refreshes the clock thumbnails by handing ClockThumbUpdateTask to ThreadManager; nothing
     * happens once the fragment has lost its context or activity.
     */
    @Override
    public void onInnerClockNeedUpdate() {
        if (this.mContext == null || getActivity() == null) {
            return;
        }
        ThemeLog.v(TAG, "onInnerClockNeedUpdate start.");
        ThreadManager.getInstance().postRunnable(new ClockThumbUpdateTask());
    }

    /**
     * Posts ResApplyNotifyTask to the RecyclerView so the change is applied on the UI thread;
     * skipped when the fragment is detached or has no list view.
     */
    @Override
    public void onInnerClockThumbChange(boolean changed) {
        if (this.mContext == null || this.mRecyclerView == null || getActivity() == null) {
            return;
        }
        ThemeLog.v(TAG, "onInnerClockThumbChange start.");
        this.mRecyclerView.post(new ResApplyNotifyTask(this, changed));
    }

    @Override
    public void onDownloadingRes(ThemeItem themeItem) {
    }

    /**
     * Starts an update download for one item: the item is marked as updating and downloading from
     * 0 percent with the current time, then the download manager for its category starts it,
     * flagged as an update with the item's right and the current booking state.
     */
    @Override
    public void onStartUpdateRes(ThemeItem themeItem) {
        ThemeLog.d(TAG, "start update, item:" + themeItem.getName() + ",resId:" + themeItem.getResId() + ",pkgId:" + themeItem.getPackageId());
        ResourceProvider resMgrFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory());
        themeItem.setHasUpdate(true);
        themeItem.setFlagDownloading(true);
        themeItem.setDownloadingProgress(0);
        themeItem.setDownloadTime(System.currentTimeMillis());
        themeItem.setBookingDownload(this.mIsBookingDownload);
        resMgrFactory.getResDownloadMgr().startDownloadRes(getContext(), themeItem, new DownloadVOBuilder().setUpdate(true).setDownloadRight(themeItem.getRight()).setBooking(this.mIsBookingDownload).build());
        // Charged categories also start authorization under this fragment's hashCode, the key
        // registered with constructPaymentManager in setupViews; booked downloads skip it.
        if (ThemeUtils.isResCharge(themeItem.getCategory()) && !this.mIsBookingDownload) {
            BusinessAbilityHelper.startAuthorize(hashCode(), themeItem.getPackageId(), themeItem, themeItem.getRight(), false);
        }
        // A booked download reloads the local list at once so the item shows its new state.
        if (this.mIsBookingDownload) {
            loadLocalData();
        }
    }

    @Override
    public void onResumeUpdateRes(ThemeItem themeItem) {
    }

    @Override
    public void onCheckPaymentSuccess() {
    }

    @Override
    public void onCheckPaymentFailed() {
    }

    @Override
    public void onGetAuthorizeNoPermission(PaymentOptions paymentOptions) {
    }

    public void onOverseasPayOrderSuccess(String orderNumber, String accessKey, String payAmount, String currency) {
    }

    /**
     * Continues an update after authorization, using the edition item with that package id. A
     * downloaded item that is not still downloading gets AddKeyToZipTask run on its path through
     * ThreadRunner; otherwise, when DownloadDBUtils reports state 0 for it, its download is
     * resumed. Unknown package ids are only logged.
     */
    @Override
    public void onGetAuthorizeSuccess(String buyType, int resType, String pkgId, PaymentOptions paymentOptions) {
        ThemeItem resEditionThemeItem = this.mResEditionUtils.getResEditionThemeItem(pkgId);
        if (resEditionThemeItem == null) {
            ThemeLog.v(TAG, "onGetAuthorizeSuccess item null resType:" + resType + ",pkgId:" + pkgId);
            return;
        }
        ThemeLog.v(TAG, "onGetAuthorizeSuccess buyType:" + buyType + ",resType:" + resType + ",pkgId:" + pkgId + ", " + resEditionThemeItem.getFlagDownload() + ", " + resEditionThemeItem.getFlagDownloading());
        if (resEditionThemeItem.getFlagDownload() && !resEditionThemeItem.getFlagDownloading()) {
            ThreadRunner.getInstance().runThread(new AddKeyToZipTask(resEditionThemeItem.getPath(), resType, pkgId));
        } else if (DownloadDBUtils.getCurDownloadingState(resType, pkgId) == 0) {
            ResMgrFactoryProvider.getInstance().getResMgrFactory(resType).getResDownloadMgr().resumeDownload(ThemeApp.getInstance(), resEditionThemeItem, null);
        }
    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> hashMap) {
    }

    /**
     * When the type goes to 1 from anything but 0, and a network dialog was open and is now
     * dismissed, the update continues as if that dialog had returned MOBILE_CONTINUE. For resType
     * 1 every change also refetches the scene recommendations.
     */
    @Override
    public void onNetworkChange(int newType, int oldType) {
        if (newType == 1 && oldType != 0) {
            ThemeDialogManager themeDialogManager = this.mDialogManager;
            if (themeDialogManager != null && themeDialogManager.dismissNetworkDialog()) {
                onDialogResult(ThemeDialogManager.DialogResult.MOBILE_CONTINUE);
            }
        }
        if (this.mResListInfo.resType == 1) {
            queryCenterSceneRecommend();
        }
    }

    /**
     * Reacts to resource change events by type. Type 8, or type 1 for an item with official
     * integrity, records the item's download flag in the edition manager and posts
     * LocalResChangedTask. Type 1 also syncs the local list and posts a refresh, and type 14 on
     * the resType 16 list marks the widgets now in use.
     */
    @Override
    public void handResChangedEvent(ResChangedEventMessage eventMessage) {
        ArrayList<Integer> arrayList;
        ThemeLog.d(TAG, "handResChangedEvent type=" + eventMessage.getChangedType());
        ThemeItem item = eventMessage.getItem();
        if ((eventMessage.getChangedType() == 8 && item != null) || (eventMessage.getChangedType() == 1 && item != null && item.isOfficialIntegrity())) {
            boolean flagDownload = item.getFlagDownload();
            this.mResEditionUtils.onResDownloaded(item.getPackageId(), flagDownload);
            View view = this.mView;
            if (view != null) {
                view.post(new LocalResChangedTask(this, flagDownload, item, eventMessage));
            }
        }

        if (eventMessage.getChangedType() == 1 && item != null) {
            if (this.mView != null) {
                // The local list is changed in place before the refresh task is posted, so the
                // task sees the updated list when it runs.
                ResChangedEventMessage.syncListWithChanged(eventMessage, this.mResListLoadInfo.localList, true, null);
                this.mView.post(new LocalListRefreshTask(this));
            }
        } else if (eventMessage.getChangedType() == 14 && this.mResType == 16) {
            CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter = this.mAdapter;
            if (cuteResRecyclerViewAdapter != null) {
                ArrayList<ThemeItem> themeList = cuteResRecyclerViewAdapter.getThemeList();
                if (themeList != null && themeList.size() != 0) {
                    List<String> currentWidgetUseIds = BusinessAbilityHelper.getCurrentWidgetUseIds();
                    if (currentWidgetUseIds != null && !currentWidgetUseIds.isEmpty()) {
                        arrayList = new ArrayList<>();
                        for (int i = 0, themeListSize = themeList.size(); i < themeListSize; i++) {
                            if (currentWidgetUseIds.contains(themeList.get(i).getResId())) {
                                arrayList.add(i);
                            }
                        }
                    } else {
                        arrayList = null;
                    }
                } else {
                    arrayList = null;
                }
            } else {
                arrayList = null;
            }
            if (arrayList == null || arrayList.isEmpty()) {
                return;
            }
            // The index list is handed to DispatchRunnable with code 16 and runs on the UI thread
            // through the view's queue.
            this.mView.post(new DispatchRunnable(16, this, arrayList));
        }
    }

    /**
     * Empty hook that setEditMode calls after switching modes.
     */
    public void refreshOverlayView() {
    }

    /**
     * Resets the exposure state of the helper and of the DalleNex layout and reports what is on
     * screen, at most once until mHasExposeedData is cleared again.
     */
    @Override
    public void handleExposeResume() {
        androidx.compose.material.ripple.n_2.x(new StringBuilder("wolf==log handleExposeResume: listType = ").append(this.mResListInfo.listType).append(" ; subListType = ").append(this.mResListInfo.subListType).append(" ;id = ").append(this.mResListInfo.layoutId).append(";resType="), this.mResListInfo.resType, TAG);
        if (this.mHasExposeedData) {
            return;
        }
        CuteDataExposeHelper cuteDataExposeHelper = this.mExposeHelper;
        if (cuteDataExposeHelper != null) {
            cuteDataExposeHelper.resetExposeStatus();
        }
        ResListDalleNexLayout resListDalleNexLayout = this.mDalleNexLayout;
        if (resListDalleNexLayout != null) {
            resListDalleNexLayout.resetExposeStatus();
        }
        handleExposeDataAfterTouch();
        this.mHasExposeedData = true;
    }

    /**
     * Empty hook that onDialogResult calls after replaying the agreed action.
     */
    public void permissionAgree() {
    }

    @Override
    public void centerBtnClick() {
    }

    /**
     * Serves two footer roles, told apart by the left button's text. Text containing the
     * downloadMore label leads toward online content; any other text, including none, starts
     * update-all.
     */
    @Override
    public void leftBtnClick() {
        ThemeLog.i(TAG, "leftBtnClick");
        MarkupView markupView = this.mFooterView;
        TextView leftButton;
        String charSequence = "";
        if (markupView != null && markupView.getLeftButton() != null && (leftButton = this.mFooterView.getLeftButton()) != null) {
            charSequence = leftButton.getText().toString();
        }
        if (!TextUtils.isEmpty(charSequence) && charSequence.contains(this.downloadMore)) {
            ThemeDialogManager themeDialogManager = this.mDialogManager;
            if (themeDialogManager == null) {
                return;
            }
            // Lite builds offer the recover-install dialog instead of going online.
            if (CommonUtils2.getInstance().isLite()) {
                this.mDialogManager.showRecoverInstallDialog(false);
                return;
            }
            // resType 6 needs the phone-state permission first: the request goes through the top
            // activity when it is the app's base activity type, and the click ends here either
            // way.
            if (this.mResType == 6 && !ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), "android.permission.READ_PHONE_STATE")) {
                final Activity topActivity = ThemeApp.getInstance().getTopActivity();
                if (topActivity instanceof VivoBaseActivity) {
                    ((VivoBaseActivity) topActivity).checkAppointPermission("android.permission.READ_PHONE_STATE");
                    return;
                } else {
                    return;
                }
            }
            // gotoOnlineList gets the inverse of the online switch: with online content off it
            // receives true and turns content on, and with it on it receives false and opens the
            // online page when a network is connected.
            if (this.mResListInfo.resType == 2 || this.mResListInfo.resType == 9 || this.mResListInfo.resType == 1) {
                gotoOnlineList(!SharedPrefUtils.getOnlineSwitchState());
                return;
            }
            if (charSequence.contains(getString(R.string.btn_download_more))) {
                if (this.mResType != 2 && this.mResType != 9) {
                    gotoOnlineList(true ^ SharedPrefUtils.getOnlineSwitchState());
                    return;
                }
                // When the instruction dialog is shown, its continue result reaches gotoOnlineList
                // through onDialogResult instead.
                if (!themeDialogManager.showUserInstructionDownloadMoreDialog()) {
                    gotoOnlineList(true ^ SharedPrefUtils.getOnlineSwitchState());
                    return;
                }
                return;
            }
            gotoOnlineList(true ^ SharedPrefUtils.getOnlineSwitchState());
            return;
        }
        // Update-all path: unless the connection type is 2 or traffic is free, the mobile data
        // dialog is offered with the total package size. A false return means no dialog was shown,
        // so the update starts directly; otherwise the dialog result resumes it through
        // onDialogResult.
        int connectionType = NetworkUtilities.getConnectionType();
        this.mIsBookingDownload = false;
        if (connectionType != 2 && !BusinessAbilityHelper.freeDataTraffic()) {
            if (!this.mDialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, this.mResEditionUtils.getResEdtionTotalPkgSize(), true, this.mResType)) {
                startUpdateAllWithLoginCheck(false);
            }
        } else {
            startUpdateAllWithLoginCheck(false);
        }
    }

    /**
     * Opens online content, but the download instructions dialog comes first when it needs
     * showing; its continue result then makes the same gotoOnlineList call.
     */
    @Override
    public void rightBtnClick() {
        ThemeDialogManager themeDialogManager = this.mDialogManager;
        if (themeDialogManager == null) {
            return;
        }
        if (!themeDialogManager.showUserInstructionsDialog(ThemeDialogManager.INSTRUCTION_TYPE_DOWNLOAD, 0)) {
            gotoOnlineList(!SharedPrefUtils.getOnlineSwitchState());
        }
    }

    /**
     * Takes a freshly loaded list and rebuilds what the adapter shows. It returns early when the
     * base check declines, the fragment is not added or the list is null, and calls reportList
     * after every accepted update.
     */
    @Override
    public void updateList(ArrayList list) {
        if (!checkNeedUpdateList()) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (list == null) {
            return;
        }
        // An empty list takes the title bar out of edit mode.
        if (list.isEmpty()) {
            this.mTitleBarView.setEditMode(false);
            this.mTitleBarView.getMenuItem(1, false);
        }
        // An empty list before the first scan of this type starts a scan and checks again through
        // message 2000 after 300 ms, keeping the current rows meanwhile; any pending message is
        // replaced rather than stacked.
        if (list.size() == 0 && !LocalScanManager.hasScan(this.mResType) && this.mFromSettingState) {
            ThemeLog.v(TAG, "local not loaded, wait to refresh");
            LocalItzLoader.startScanRes(this.mResType);
            Handler handler = this.mHandler;
            if (handler != null) {
                handler.removeMessages(2000);
                this.mHandler.sendEmptyMessageDelayed(2000, 300L);
            }
            return;
        }
        // clear is wrapped so that a failure falls back to a fresh list instead of stopping the
        // update.
        try {
            this.mLocalList.clear();
        } catch (Exception e) {
            ThemeLog.e(TAG, "Exception:" + e.toString());
            this.mLocalList = new ArrayList<>();
        }
        this.mLocalList.addAll(list);
        this.mAllList.clear();
        // mAllList stays empty and the adapter untouched until local data has loaded and, for
        // resType 7, the service controller is ready.
        if (this.mIsLocalDataLoaded) {
            int resType = this.mResType;
            if (resType != 7 || this.mIsControllerSucess) {
                // resType 1, and resType 9 or 2 outside settings, are sorted with
                // ThemeItemComparator; other lists keep their loaded order.
                if (resType != 1 && ((resType != 9 && resType != 2) || this.mResListInfo.fromSetting)) {
                    ArrayList<ThemeItem> localItems = new ArrayList<>();
                    if (this.mLocalList.size() > 0) {
                        localItems.addAll(this.mLocalList);
                    }
                    this.mAllList.addAll(localItems);
                } else {
                    ArrayList<ThemeItem> localItems = new ArrayList<>();
                    if (this.mLocalList.size() > 0) {
                        localItems.addAll(this.mLocalList);
                    }
                    Collections.sort(localItems, new ThemeItemComparator());
                    this.mAllList.addAll(localItems);
                }
                if (this.mResType == 7) {
                    try {
                        // With isFromClockForOS2 set, the clock list keeps downloads and only
                        // inner items with NightPear value 4, and the service is asked which items
                        // came from the official source; handleDownloadByOfficialResponse regroups
                        // again when given that answer.
                        if (this.isFromClockForOS2) {
                            Iterator<ThemeItem> iterator = this.mAllList.iterator();
                            while (iterator.hasNext()) {
                                ThemeItem themeItem = iterator.next();
                                if (themeItem.getIsNightPearWallpaper() != 4 && themeItem.getIsInnerRes()) {
                                    iterator.remove();
                                }
                            }
                            queryDownloadByOfficial(this.mAllList);
                        }
                        if (!this.mResListInfo.fromSetting) {
                            groupListByTheme(this.mAllList, this.isFromClockForOS2);
                        } else {
                            groupListWithFold(this.mAllList, this.mFirstFold, this.mSecoundFold, this.mThridFold, this.isFromClockForOS2);
                        }
                    } catch (Exception e) {
                        ThemeLog.v(TAG, "updateLocalListWithNewRule error e = " + e);
                        updateLocalList(this.mAllList, 0, 0, 0);
                    }
                } else {
                    updateLocalList(this.mAllList, 0, 0, 0);
                }
                this.mAdapter.setFromSetting(this.mResListInfo.fromSetting);
                super.updateList(this.mAllList);
            }
        }
        reportList();
    }

    /**
     * Sends the resIds of the list as one comma-joined string with a trailing comma, such as
     * "a,b," for two items, to the isDownloadByOfficials remote call; the callback receives the
     * same list so answers can be applied in that order. An empty list or a missing service sends
     * nothing, and remote errors are logged.
     */
    public final void queryDownloadByOfficial(ArrayList<ThemeItem> arrayList) {
        IxtaVoInterface ixtaVoInterface = this.mNovolandServiceManager.connectNovolandService();
        StringBuilder sb = new StringBuilder();
        Iterator<ThemeItem> it = arrayList.iterator();
        while (it.hasNext()) {
            sb.append(it.next().getResId() + ",");
        }
        if (ixtaVoInterface == null || TextUtils.isEmpty(sb.toString())) {
            return;
        }
        try {
            ixtaVoInterface.callCommonMethod("isDownloadByOfficials", sb.toString(), new LocalResListItemsCallback(this, arrayList));
        } catch (RemoteException e) {
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendRemoteMessageAndError(e, new StringBuilder("downloadByOfficial error: "), TAG);
        }
    }

    /**
     * Counts the items by kind and inserts group title rows into the adapter at positions that
     * account for earlier titles, so each title sits at the previous title's position plus its
     * item count plus one. The count arguments are starting values; the callers here pass 0.
     */
    public void updateLocalList(ArrayList<ThemeItem> arrayList, int innerCount, int nightPearCount, int customCount) {
        if (arrayList == null || arrayList.size() <= 0) {
            return;
        }
        ThemeLog.d(TAG, "LocalList size is -" + arrayList.size());
        ArrayList<ThemeItem> arrayList2 = (ArrayList<ThemeItem>) arrayList.clone();
        int recommendCount = 0;
        // Each item goes to the first bucket it matches, in this order: inner with NightPear value
        // 0, recommended, NightPear value 1, NightPear value 2. Null entries are skipped but still
        // counted in the size, so they fall into downloadCount.
        for (ThemeItem themeItem : arrayList2) {
            if (themeItem == null) {
                continue;
            }
            if (themeItem.getIsInnerRes() && themeItem.getIsNightPearWallpaper() == 0) {
                innerCount++;
                continue;
            }
            if (themeItem.getIsRecommendResRes()) {
                recommendCount++;
                continue;
            }
            if (themeItem.getIsNightPearWallpaper() == 1) {
                nightPearCount++;
                continue;
            }
            if (themeItem.getIsNightPearWallpaper() == 2) {
                customCount++;
            }
        }
        arrayList2.clear();
        // Whatever is left counts as downloaded: 10 items with 3 inner, 1 recommended and no clock
        // items give 6.
        int downloadCount = arrayList.size() - innerCount - recommendCount - nightPearCount - customCount;
        this.mDownloadCount = downloadCount;
        this.mAdapter.clearGroupItem();
        String labelOfResInLocal = ThemeUtils.getLabelOfResInLocal(ThemeApp.getInstance(), this.mResType);
        String lableOfResInLocalWithDownloaded = ThemeUtils.getLableOfResInLocalWithDownloaded(ThemeApp.getInstance(), this.mResType);
        String lableOfResInLocalWithSystem = ThemeUtils.getLableOfResInLocalWithSystem(ThemeApp.getInstance(), this.mResType);
        boolean showRecommend = this.mResListInfo.showRecommend;
        boolean showUpdateAllView = this.mResEditionUtils.showUpdateAllView(this.mResType);
        StringBuilder logBuilder = androidx.collection.x_2.s("Add group: downloadCount = ", downloadCount, ",innerCount = ", innerCount, ", recommendCount = ");
        androidx.compose.material.ripple.n_2.y(logBuilder, recommendCount, " nightPearCount = ", nightPearCount, ",hasNewEdition=");
        ThemeLog.v(TAG, logBuilder.append(showUpdateAllView).append(" customCount == ").append(customCount).toString());
        if (innerCount > 0) {
            this.mAdapter.setInnerCount(innerCount);
        }
        // For resType 1 the adapter's inner count is overwritten with the download count.
        if (this.mResType == 1) {
            this.mAdapter.setInnerCount(downloadCount);
        }
        // Titles are needed when both inner and downloaded items exist, or on the resType 16 list
        // when the update-all view is shown.
        this.mShouldAddGroup = (innerCount > 0 && this.mDownloadCount > 0) || (16 == this.mResType && showUpdateAllView);
        boolean onlyInnerRes = innerCount > 0 && this.mDownloadCount == 0;
        // On a pad opened from settings, a list of only inner items gets a top spacer whose height
        // depends on the type, with no height set for types other than 2, 9, 4 and 16; the spacer
        // is removed once downloads appear.
        if (CommonUtils2.getInstance().isPad() && this.mResListInfo != null && this.mResListInfo.fromSetting) {
            if (onlyInnerRes && (this.mAdapterHeaderSpace == null || !this.mAdapter.containView(this.mAdapterHeaderSpace))) {
                if (this.mAdapterHeaderSpace == null) {
                    this.mAdapterHeaderSpace = new Space(this.mContext);
                }
                int resType = this.mResType;
                if (resType == 2 || resType == 9 || resType == 4) {
                    if (CommonUtils2.getInstance().isPad()) {
                        this.mAdapterHeaderSpace.setMinimumHeight(this.mContext.getResources().getDimensionPixelSize(R.dimen.margin_14));
                    } else {
                        this.mAdapterHeaderSpace.setMinimumHeight(this.mContext.getResources().getDimensionPixelSize(R.dimen.margin_20));
                    }
                } else if (resType == 16) {
                    this.mAdapterHeaderSpace.setMinimumHeight(this.mContext.getResources().getDimensionPixelSize(R.dimen.margin_16));
                }
                this.mAdapter.addHeaderView(this.mAdapterHeaderSpace);
            }
            if (!onlyInnerRes && this.mAdapter.containView(this.mAdapterHeaderSpace)) {
                this.mAdapter.removeHeaderView(this.mAdapterHeaderSpace);
            }
        }
        if (this.mResType == 16 && !this.mShouldAddGroup) {
            addHeaderSpaceInWidgetLocalList();
        }
        // resType 1 puts downloads first; other types put them first outside settings and after
        // the inner group from settings. Outside settings with 3 downloads and 2 inner items:
        // downloaded title at 0, rows 1 to 3, system title at 4, rows 5 and 6, and groupPosition
        // ends at 7.
        if (this.mShouldAddGroup) {
            int groupPosition;
            if (this.mResType == 1) {
                if (this.mDownloadCount > 0) {
                    this.mAdapter.addGroupItem(0, lableOfResInLocalWithDownloaded);
                    groupPosition = downloadCount + 1;
                } else {
                    groupPosition = 0;
                }
                if (innerCount > 0) {
                    this.mAdapter.addGroupItem(groupPosition, lableOfResInLocalWithSystem);
                    groupPosition += innerCount + 1;
                }
            } else {
                if (!this.mResListInfo.fromSetting && this.mDownloadCount > 0) {
                    this.mAdapter.addGroupItem(0, lableOfResInLocalWithDownloaded);
                    groupPosition = downloadCount + 1;
                } else {
                    groupPosition = 0;
                }
                if (innerCount > 0) {
                    this.mAdapter.addGroupItem(groupPosition, lableOfResInLocalWithSystem);
                    groupPosition = innerCount + 1 + groupPosition;
                }
                // From settings the same counts give the system title at 0 and the downloaded
                // title at 3, with groupPosition again ending at 7.
                if (this.mResListInfo.fromSetting && this.mDownloadCount > 0) {
                    this.mAdapter.addGroupItem(groupPosition, lableOfResInLocalWithDownloaded);
                    groupPosition = downloadCount + 1 + groupPosition;
                }
            }
            this.mAdapter.setTalkbackGroupTitle(lableOfResInLocalWithDownloaded);
            this.mAdapter.setItemCount(showUpdateAllView);
            // Recommended items, when shown, take precedence over clock items for the trailing
            // titles; otherwise clock wallpapers get a title at groupPosition and custom ones a
            // title one row past the clock items.
            if (recommendCount > 0 && showRecommend) {
                this.mAdapter.addGroupItem(groupPosition, getString(R.string.tab_recommend) + labelOfResInLocal);
            } else if (nightPearCount > 0) {
                this.mAdapter.addGroupItem(groupPosition, getString(R.string.system_clock_wallpaper));
                int customPosition = nightPearCount + 1 + groupPosition;
                ResListUtils.ResListInfo resListInfo = this.mResListInfo;
                // A pending positioning request scrolls once to the clock's index plus one and is
                // then cleared, so later rebuilds do not scroll again.
                if (resListInfo.needPositioning) {
                    int position = findPositionByPkgId(resListInfo.clockId, arrayList);
                    this.mLayoutManager.scrollToPosition(position + 1);
                    this.mResListInfo.needPositioning = false;
                }
                this.mAdapter.addGroupItem(customPosition, getString(R.string.customize));
            }
        } else if (recommendCount > 0 && showRecommend) {
            if (innerCount > 0) {
                this.mAdapter.addGroupItem(0, lableOfResInLocalWithSystem);
                this.mAdapter.setItemCount(showUpdateAllView);
            } else if (downloadCount > 0) {
                this.mAdapter.addGroupItem(0, lableOfResInLocalWithDownloaded);
                this.mAdapter.setTalkbackGroupTitle(lableOfResInLocalWithDownloaded);
            }
            // With 2 inner, 0 downloaded and 3 recommended items, the recommended title goes to
            // position 3.
            if (recommendCount != arrayList.size()) {
                this.mAdapter.addGroupItem(innerCount + downloadCount + 1, getString(R.string.tab_recommend) + labelOfResInLocal);
            }
        } else if (nightPearCount > 0) {
            if (innerCount > 0) {
                this.mAdapter.addGroupItem(0, lableOfResInLocalWithSystem);
                this.mAdapter.setItemCount(showUpdateAllView);
                this.mAdapter.addGroupItem(innerCount + 1, getString(R.string.system_clock_wallpaper));
                ResListUtils.ResListInfo resListInfo2 = this.mResListInfo;
                if (resListInfo2.needPositioning) {
                    int position = findPositionByPkgId(resListInfo2.clockId, arrayList);
                    this.mLayoutManager.scrollToPosition(position + 1);
                    this.mResListInfo.needPositioning = false;
                }
                this.mAdapter.addGroupItem(innerCount + nightPearCount + 2, getString(R.string.customize));
            }
        } else if (innerCount <= 0 && downloadCount > 0 && showUpdateAllView) {
            this.mAdapter.setItemCount(showUpdateAllView);
        }
    }

    /**
     * Passes the list on only for a successful load that needs an update, and reports the entry
     * click with the success flag in every case.
     */
    @Override
    public void updateRecommendList(ArrayList<ThemeItem> list, boolean success, boolean needUpdate, boolean fromCache) {
        if (success && needUpdate) {
            updateList(list);
        }
        DataGatherUtils.reportLocalEntryClick(this.mContext, this.mResListInfo.resType, 1, success);
    }

    /**
     * Adds the shared top spacer once, creating it on first use and giving it the margin_12
     * height; if the adapter already holds it, nothing changes, including any height another
     * branch set.
     */
    public void addHeaderSpaceInWidgetLocalList() {
        Space space = this.mAdapterHeaderSpace;
        if (space != null && this.mAdapter.containView(space)) {
            return;
        }
        if (this.mAdapterHeaderSpace == null) {
            this.mAdapterHeaderSpace = new Space(this.mContext);
        }
        this.mAdapterHeaderSpace.setMinimumHeight(this.mContext.getResources().getDimensionPixelSize(R.dimen.margin_12));
        this.mAdapter.addHeaderView(this.mAdapterHeaderSpace);
    }

    /**
     * Rebuilds the clock list without fold switches: the full list is saved to the adapter as the
     * unfolded list, the rows to show are collected in displayList, titles are inserted, and the
     * list argument is then refilled in place from displayList. Categories come from tab 1 of the
     * clock resource tree; when the first is category 4 it stands for downloads, counted under key
     * 4.
     */
    public final void groupListByTheme(ArrayList list, boolean fromClockForOS2) {
        if (list != null && list.size() > 0) {
            ArrayList unfoldList = (ArrayList) list.clone();
            this.mAdapter.setUnFoldThemeList(unfoldList);
            ArrayList displayList = new ArrayList();
            int downloadCount = countNotInnerRes(list);
            this.mAdapter.clearGroupItem();
            ThemeLog.i(TAG, "updateLocalListWithNewRuleFromTheme downloadCount: " + downloadCount);
            ArrayList categories = app.clock.ClockStateHolder.state.resourceTree.getItemsOfTab(1);
            SparseIntArray categoryCounts = new SparseIntArray();
            boolean hasInnerRes = list.size() > downloadCount;
            grouping:
            {
                boolean needHeaderSpace;
                if (categories != null && ((LayoutGroup) categories.get(0)).category == 4) {
                    categoryCounts.put(4, downloadCount);
                    // Downloads only: the first downloadCount entries of the unfolded copy are
                    // shown with no titles, and the spacer is added.
                    if (!hasInnerRes) {
                        displayList.addAll(0, unfoldList.subList(0, downloadCount));
                        boolean showUpdateAllView = this.mResEditionUtils.showUpdateAllView(this.mResType);
                        this.mAdapter.setNightPearStyleItemCount(((LayoutGroup) categories.get(0)).name, downloadCount);
                        this.mAdapter.setItemCount(showUpdateAllView);
                        addHeaderSpaceInWidgetLocalList();
                        break grouping;
                    }
                    int key;
                    // With more downloads than NUM_MAX_DISPLAY and folding on, only the first
                    // NUM_MAX_DISPLAY are shown and an expand-all row follows them. The next title
                    // goes at displayCount + 2, so 4 shown downloads put it at 6.
                    if (downloadCount > 0) {
                        // With isFromClockForOS2 the downloaded title is left out and the spacer
                        // is requested instead.
                        if (!fromClockForOS2) {
                            this.mAdapter.addGroupItem(0, getString(R.string.downloaded));
                            needHeaderSpace = false;
                        } else {
                            needHeaderSpace = true;
                        }
                        int displayCount = ResRecyclerViewAdapter.NUM_MAX_DISPLAY;
                        if (downloadCount > displayCount && this.isFoldTheme) {
                            this.mAdapter.addGroupItem(displayCount + 1, getString(R.string.expand_all));
                        } else {
                            displayCount = downloadCount;
                        }
                        displayList.addAll(0, unfoldList.subList(0, displayCount));
                        boolean showUpdateAllView = this.mResEditionUtils.showUpdateAllView(this.mResType);
                        this.mAdapter.setNightPearStyleItemCount(((LayoutGroup) categories.get(0)).name, downloadCount);
                        this.mAdapter.setItemCount(showUpdateAllView);
                        key = displayCount + 2;
                    } else {
                        needHeaderSpace = true;
                        key = 0;
                    }
                    int size = categories.size();
                    // Later categories collect their inner items without a cap; each title goes at
                    // key and key moves past that title and its rows, but with isFromClockForOS2
                    // no titles are added and key stays where it is.
                    for (int index = 1; index < size; index++) {
                        String title = ((LayoutGroup) categories.get(index)).name;
                        int categoryId = ((LayoutGroup) categories.get(index)).category;
                        countNightPearCategoryFromTheme(categoryId, unfoldList, categoryCounts, displayList);
                        ThemeLog.v(TAG, "updateLocalListWithNewRuleFromTheme key: " + key + ", nightPearCategoryTitle: " + title);
                        if (!fromClockForOS2) {
                            this.mAdapter.addGroupItem(key, title);
                            key = categoryCounts.get(categoryId) + 1 + key;
                            needHeaderSpace = false;
                        }
                        this.mAdapter.setNightPearStyleItemCount(title, categoryCounts.get(categoryId));
                    }
                } else {
                    // With no category list, only the spacer is added and the grouping steps are
                    // skipped.
                    if (categories == null) {
                        addHeaderSpaceInWidgetLocalList();
                        break grouping;
                    }
                    int index = 0;
                    int key = 0;
                    needHeaderSpace = true;
                    // Without a leading download category, every category gets a title and all of
                    // its inner items; counts of 2 and 3 put the titles at 0 and 3.
                    while (index < categories.size()) {
                        String title = ((LayoutGroup) categories.get(index)).name;
                        int categoryId = ((LayoutGroup) categories.get(index)).category;
                        countNightPearCategoryFromTheme(categoryId, unfoldList, categoryCounts, displayList);
                        ThemeLog.v(TAG, "updateLocalListWithNewRuleFromTheme nodownload key: " + key + ", nightPearCategoryTitle: " + title);
                        this.mAdapter.addGroupItem(key, title);
                        key += categoryCounts.get(categoryId) + 1;
                        this.mAdapter.setNightPearStyleItemCount(title, categoryCounts.get(categoryId));
                        index++;
                        needHeaderSpace = false;
                    }
                }
                // needHeaderSpace is still true only when no title was added above.
                if (needHeaderSpace) {
                    addHeaderSpaceInWidgetLocalList();
                }
            }
            // The list argument, mAllList at every call site here, is refilled in place, so the
            // caller passes the display rows on to the adapter.
            list.clear();
            list.addAll(displayList);
            ResListUtils.ResListInfo resListInfo = this.mResListInfo;
            // Positioning is looked up in the display rows and cleared after one scroll.
            if (resListInfo.needPositioning) {
                int position = findPositionByPkgId(resListInfo.clockId, list);
                this.mLayoutManager.scrollToPosition(position + 1);
                this.mResListInfo.needPositioning = false;
            }
        }
    }

    /**
     * Rebuilds the clock list for the settings entry, where fold switches cap chosen categories at
     * NUM_MAX_DISPLAY rows followed by an expand-all row. A title's position is the sum of count
     * plus one over the earlier categories, shifted by the number of expand-all rows placed before
     * it.
     */
    public final void groupListWithFold(ArrayList list, boolean firstFold, boolean secondFold, boolean thirdFold, boolean fromClockForOS2) {
        if (list != null && list.size() > 0) {
            ArrayList unfoldList = (ArrayList) list.clone();
            this.mAdapter.setUnFoldThemeList(unfoldList);
            ArrayList displayList = new ArrayList();
            int downloadCount = countNotInnerRes(list);
            this.mAdapter.clearGroupItem();
            ThemeLog.v(TAG, "downloadCount = " + downloadCount);
            ArrayList categories = app.clock.ClockStateHolder.state.resourceTree.getItemsOfTab(1);
            SparseIntArray categoryCounts = new SparseIntArray();
            grouping:
            {
                boolean needHeaderSpace;
                // In the layout led by category 4, the inner categories come first and downloads
                // go last under their own title.
                if (categories != null && ((LayoutGroup) categories.get(0)).category == 4) {
                    int innerCount = list.size() - downloadCount;
                    int size = categories.size();
                    int lastCategoryEnd = 0;
                    int expandCount = 0;
                    boolean hasExpand = false;
                    needHeaderSpace = true;
                    for (int index = 1; index < size; index++) {
                        String title = ((LayoutGroup) categories.get(index)).name;
                        int categoryId = ((LayoutGroup) categories.get(index)).category;
                        // With a cap of 3, a folded category of 5 items is stored as 3, its title
                        // goes to 0 and its expand-all row to 4; a following category of 2 items
                        // gets its title at 4 plus one expand row, so 5, lastCategoryEnd becomes
                        // 6, and the downloaded title lands at 8.
                        if ((firstFold && categoryId == 3) || (secondFold && categoryId == 0 && downloadCount > 0)) {
                            countNightPearCategory(categories, unfoldList, index, categoryCounts, displayList, true);
                            int categoryCount = categoryCounts.get(categoryId);
                            int maxDisplay = ResRecyclerViewAdapter.NUM_MAX_DISPLAY;
                            if (categoryCount > maxDisplay) {
                                categoryCounts.put(categoryId, maxDisplay);
                                hasExpand = true;
                            }
                        } else {
                            countNightPearCategory(categories, unfoldList, index, categoryCounts, displayList, false);
                        }
                        int key = 0;
                        // key sums count plus one over the earlier categories from index 1, so
                        // index 0, the download category, is not counted here.
                        for (int previous = index - 1; previous >= 1; previous--) {
                            key = categoryCounts.get(((LayoutGroup) categories.get(previous)).category) + key + 1;
                        }
                        lastCategoryEnd = categoryCounts.get(categoryId) + key;
                        ThemeLog.v(TAG, "key = " + key + " nightPearCategoryTitle = " + title);
                        if (!fromClockForOS2) {
                            this.mAdapter.addGroupItem(key + expandCount, title);
                            needHeaderSpace = false;
                        }
                        if (hasExpand) {
                            if (!fromClockForOS2) {
                                this.mAdapter.addGroupItem(key + expandCount + ResRecyclerViewAdapter.NUM_MAX_DISPLAY + 1, ThemeApp.getInstance().getString(R.string.expand_all));
                            }
                            expandCount++;
                            hasExpand = false;
                        }
                        this.mAdapter.setNightPearStyleItemCount(title, categoryCounts.get(categoryId));
                    }
                    // Downloads are stored under key 4 and shown from the end of the unfolded
                    // copy, after its first innerCount entries.
                    categoryCounts.put(4, downloadCount);
                    if (downloadCount > 0) {
                        boolean showUpdateAllView = this.mResEditionUtils.showUpdateAllView(this.mResType);
                        if (!fromClockForOS2) {
                            this.mAdapter.addGroupItem(lastCategoryEnd + 1 + expandCount, getString(R.string.downloaded));
                            needHeaderSpace = false;
                        }
                        this.mAdapter.setNightPearStyleItemCount(((LayoutGroup) categories.get(0)).name, downloadCount);
                        this.mAdapter.setItemCount(showUpdateAllView);
                        displayList.addAll(unfoldList.subList(innerCount, innerCount + downloadCount));
                    }
                } else {
                    // With no category list, only the spacer is added and the grouping steps are
                    // skipped.
                    if (categories == null) {
                        addHeaderSpaceInWidgetLocalList();
                        break grouping;
                    }
                    int index = 0;
                    boolean hasExpand = false;
                    int expandCount = 0;
                    needHeaderSpace = true;
                    while (index < categories.size()) {
                        String title = ((LayoutGroup) categories.get(index)).name;
                        int categoryId = ((LayoutGroup) categories.get(index)).category;
                        // In this layout every category from index 0 gets a title whatever
                        // isFromClockForOS2 says, and only category 1 can be capped, through
                        // thirdFold.
                        if (thirdFold && categoryId == 1) {
                            countNightPearCategory(categories, unfoldList, index, categoryCounts, displayList, true);
                            int categoryCount = categoryCounts.get(categoryId);
                            int maxDisplay = ResRecyclerViewAdapter.NUM_MAX_DISPLAY;
                            if (categoryCount > maxDisplay) {
                                categoryCounts.put(categoryId, maxDisplay);
                                hasExpand = true;
                            }
                        } else {
                            countNightPearCategory(categories, unfoldList, index, categoryCounts, displayList, false);
                        }
                        int key = 0;
                        for (int previous = index - 1; previous >= 0; previous--) {
                            key = categoryCounts.get(((LayoutGroup) categories.get(previous)).category) + key + 1;
                        }
                        ThemeLog.v(TAG, "nodownload  key = " + key + " nightPearCategoryTitle = " + title);
                        int groupPosition = key + expandCount;
                        this.mAdapter.addGroupItem(groupPosition, title);
                        if (hasExpand) {
                            this.mAdapter.addGroupItem(groupPosition + ResRecyclerViewAdapter.NUM_MAX_DISPLAY + 1, ThemeApp.getInstance().getString(R.string.expand_all));
                            expandCount++;
                            hasExpand = false;
                        }
                        this.mAdapter.setNightPearStyleItemCount(title, categoryCounts.get(categoryId));
                        index++;
                        needHeaderSpace = false;
                    }
                }
                // The spacer is added only when no title was inserted above.
                if (needHeaderSpace) {
                    addHeaderSpaceInWidgetLocalList();
                }
            }
            // As in groupListByTheme, the list argument is refilled in place and a pending clock
            // position is applied once.
            list.clear();
            list.addAll(displayList);
            ResListUtils.ResListInfo resListInfo = this.mResListInfo;
            if (resListInfo.needPositioning) {
                int position = findPositionByPkgId(resListInfo.clockId, list);
                this.mLayoutManager.scrollToPosition(position + 1);
                this.mResListInfo.needPositioning = false;
            }
        }
    }

    @Override
    public void updateListByDeletedRes() {
        notifyLocalResDeleted();
    }

    /** Redraws the header row (position 0) once the item animator has no running animation. */
    public final void updateHeaderViewAvoidRunningAnimation() {
        RecyclerView.ItemAnimator animator = this.mRecyclerView == null ? null : this.mRecyclerView.getItemAnimator();
        if (animator != null && animator.isRunning()) {
            // ItemAnimator.isRunning with a listener calls back once the running animations end,
            // so this method runs again then instead of disturbing them.
            animator.isRunning(this::updateHeaderViewAvoidRunningAnimation);
        } else if (this.mAdapter != null && this.mAdapter.getItemCount() > 0) {
            this.mAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Cancels the delayed refresh queued by sendDeleteRefreshMessage, since this call does that
     * work now, and closes the deleting dialog the delete opened. Both update and delete events
     * are posted, and edit mode is handled 500 ms later.
     */
    public final void notifyLocalResDeleted() {
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeMessages(4000);
        }
        dismissProgressDialog(this);
        EventBusHelper.getDefault().post(new UpdateDataEventMessage(17));
        LocalResDeleteEventMessage localResDeleteEventMessage = new LocalResDeleteEventMessage();
        localResDeleteEventMessage.resType = this.mResType;
        EventBusHelper.getDefault().post(localResDeleteEventMessage);
        this.mHandler.postDelayed(new ExitEditModeTask(this), 500L);
    }

    /**
     * The base class takes the data first; the footer refresh is skipped when the fragment is
     * detached or its activity is finishing.
     */
    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> arrayList) {
        super.updateLocalData(arrayList);
        if (this.mContext == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        updateLocalBottomView();
    }

    /**
     * Chooses the footer label and whether the footer shows; resType 10 and overseas resType 7 are
     * left alone here.
     */
    public void updateLocalBottomView() {
        if (this.mResType == 10 || (this.mResType == 7 && ThemeUtils.isOverseas())) {
            return;
        }
        Resources resources = ThemeApp.getInstance().getResources();
        boolean showUpdateAllView = this.mResEditionUtils.showUpdateAllView(this.mResType);
        this.downloadMore = resources.getString(R.string.btn_download_more);
        // With online content off, the label offers to turn it on; otherwise types 1, 2, 5 and 9
        // get their own wording and the rest keep the generic download-more text.
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            this.downloadMore = resources.getString(R.string.online_content_dialog_title_open);
        } else {
            int resType = this.mResType;
            if (resType != 1) {
                if (resType != 2) {
                    if (resType == 5) {
                        this.downloadMore = resources.getString(R.string.more_lock_screen_style);
                    } else if (resType == 9) {
                        this.downloadMore = resources.getString(R.string.more_static_wallpaper);
                    }
                } else {
                    this.downloadMore = resources.getString(R.string.more_live_wallpaper);
                }
            } else {
                this.downloadMore = resources.getString(R.string.more_theme);
            }
        }
        ThemeLog.v(TAG, " downloadMore--" + this.downloadMore);
        boolean isSupportSkinStandardVersion = BusinessAbilityHelper.isSupportSkinStandardVersion();
        int resType = this.mResType;
        // resType 12 without the standard skin version, and resType 5 from settings while
        // isInThemeATask holds, hide the footer and the bottom spacer and tell the adapter there
        // is no foot view.
        if ((resType == 12 && !isSupportSkinStandardVersion) || (resType == 5 && this.isInThemeATask && this.mResListInfo.fromSetting)) {
            this.mLoadingLayout.hideBottomSpace();
            showBottomSpaceView(false);
            this.mFooterView.setVisibility(8);
            this.mAdapter.setHasFootView(false);
        } else {
            this.mLoadingLayout.showBottomSpace();
            this.mFooterManager.setAllUnUpdateView("", this.downloadMore, this.mResListInfo.fromSetting, ThemeUtils.isFromLocalPage(this.mResListInfo));
            showBottomSpaceView(true);
            this.mFooterView.setVisibility(0);
            this.mFooterView.setClickable(true);
            this.mAdapter.setHasFootView(true);
        }
        if (NavBarManager.hasNaviGestureBar(this.mContext) && getActivity() != null) {
            TaskBarManager.setHomeIndicatorState(getActivity().getWindow(), -1);
        }
        // Event 959 is reported when the update-all view is no longer needed but the edition
        // manager reports that update-all ran.
        if (!showUpdateAllView && this.mResEditionUtils.getIsUpdateAll()) {
            DataGatherUtils.reportResUpgrade(this.mContext, this.mResType, 959);
        }
    }

    /**
     * Offers the auto-update dialog at most once: only on connection type 2, when the question was
     * never asked and auto-update is off, and the question is recorded as asked right after it is
     * shown.
     */
    public final void checkEnableAutoUpdate() {
        if (NetworkUtilities.getConnectionType() == 2 && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() && !ResAutoUpdateUtils.isAutoUpdateEnabled()) {
            this.mDialogManager.showEnableAutoUpdateDialog();
            ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
        }
    }

    /**
     * Restores the delete-time snapshot fields of live items from saved infos matched by resId;
     * items or infos without a resId never match, and each item takes its first match. Folded
     * lists use the full unfolded list, so hidden items are restored too.
     */
    public void resetDeleteResDownStatus(List<ThemeItemDownLoadInfo> list) {
        if (this.mAdapter == null || list == null || list.isEmpty()) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        if (this.mAdapter.getUnFoldItemList() != null && !this.mAdapter.getUnFoldItemList().isEmpty() && this.isFoldTheme) {
            arrayList.addAll(this.mAdapter.getUnFoldItemList());
        } else if (this.mAdapter.getThemeList() != null && !this.mAdapter.getThemeList().isEmpty()) {
            arrayList.addAll(this.mAdapter.getThemeList());
        } else {
            return;
        }
        for (ThemeItem themeItem : (ArrayList<ThemeItem>) arrayList) {
            for (ThemeItemDownLoadInfo next : list) {
                if (!TextUtils.isEmpty(themeItem.getResId()) && !TextUtils.isEmpty(next.getResId()) && themeItem.getResId().equals(next.getResId())) {
                    themeItem.setDownloadedDelete(next.getDownloadedDelete());
                    themeItem.setProgressDeleteRes(next.getProgressDeleteRes());
                    themeItem.setDownloadingDeleteRes(next.getDownloadingDeleteRes());
                    break;
                }
            }
        }
    }

    /**
     * Copies each item's current downloaded flag, progress and downloading flag into its
     * delete-time fields, a fixed snapshot taken whenever edit mode is switched; the folded case
     * uses the full unfolded list.
     */
    public void setDeleteResDownStatus() {
        if (this.mAdapter == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        if (this.mAdapter.getUnFoldItemList() != null && !this.mAdapter.getUnFoldItemList().isEmpty() && this.isFoldTheme) {
            arrayList.addAll(this.mAdapter.getUnFoldItemList());
        } else if (this.mAdapter.getThemeList() != null && !this.mAdapter.getThemeList().isEmpty()) {
            arrayList.addAll(this.mAdapter.getThemeList());
        } else {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ThemeItem themeItem = (ThemeItem) it.next();
            themeItem.setDownloadedDelete(themeItem.getFlagDownload());
            themeItem.setProgressDeleteRes(themeItem.getDownloadingProgress());
            themeItem.setDownloadingDeleteRes(themeItem.getFlagDownloading());
        }
    }

    /**
     * Switches multi-select delete mode and everything tied to it. The snapshot is taken first,
     * the delete action starts disabled because nothing is selected yet, and any toolbar animation
     * is cancelled before the show or hide animation starts.
     */
    public void setEditMode(boolean editMode, String deleteFrom) {
        this.mRecordsEditMode = editMode;
        this.mDeleteFrom = deleteFrom;
        this.mTitleBarView.setEditMode(editMode);
        setDeleteResDownStatus();
        BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView = this.mDeleteWindow;
        if (bottomToolbarUnifiedControlView != null) {
            bottomToolbarUnifiedControlView.setItemEnable(0, false, 1.0f, 0.5f);
        }
        CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter = this.mAdapter;
        if (cuteResRecyclerViewAdapter != null) {
            cuteResRecyclerViewAdapter.setRecordsEditMode(editMode);
        }
        if (editMode) {
            BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView2 = this.mDeleteWindow;
            if (bottomToolbarUnifiedControlView2 != null) {
                bottomToolbarUnifiedControlView2.cancelAnim();
                this.mDeleteWindow.animShow();
            }
        } else {
            BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView3 = this.mDeleteWindow;
            if (bottomToolbarUnifiedControlView3 != null) {
                bottomToolbarUnifiedControlView3.cancelAnim();
                this.mDeleteWindow.animHide();
            }
        }
        // In edit mode the footer divider becomes invisible (4, still taking its space) and the
        // footer gone (8); leaving edit mode shows both again.
        View view = this.mFooterTopLine;
        if (view != null) {
            if (editMode) {
                view.setVisibility(4);
            } else {
                view.setVisibility(0);
            }
        }
        FooterView footerView = this.mFooterView;
        if (footerView != null) {
            if (editMode) {
                footerView.setVisibility(8);
            } else {
                footerView.setVisibility(0);
            }
        }
        // For these types a folded list is expanded whenever edit mode is switched, in either
        // direction, and folding is then turned off.
        if (this.mResType == 9 || this.mResType == 2 || this.mResType == 1 || this.mResType == 4 || this.mResType == 17 || this.mResType == 12) {
            CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter2 = this.mAdapter;
            if (cuteResRecyclerViewAdapter2 != null && cuteResRecyclerViewAdapter2.getUnFoldItemList() != null && this.mAdapter.getUnFoldItemList().size() > 0 && this.isFoldTheme) {
                this.mAdapter.foldThemeItemIfNeed(false, getActivity());
                this.isFoldTheme = false;
            }
        }
        if (this.mRecordsEditMode) {
            VivoDataReporter.getInstance().reportLocalResDelPageExpose(this.mDeleteFrom, this.mResType + "");
            if ("1".equals(this.mDeleteFrom)) {
                DataGatherUtils.reportLocalResListButtonClickEvent(this.mResListInfo, 17, this.mResType, this.mIsFromEditerActivity);
            } else {
                DataGatherUtils.reportLocalResListButtonClickEvent(this.mResListInfo, 18, this.mResType, this.mIsFromEditerActivity);
            }
        }
        refreshOverlayView();
        // Leaving edit mode posts a type 3 change event again for each item whose snapshot says it
        // was downloading.
        if (!this.mRecordsEditMode) {
            CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter3 = this.mAdapter;
            if (cuteResRecyclerViewAdapter3 != null && cuteResRecyclerViewAdapter3.getThemeList() != null && !this.mAdapter.getThemeList().isEmpty()) {
                Iterator<ThemeItem> it = this.mAdapter.getThemeList().iterator();
                while (it.hasNext()) {
                    ThemeItem next = it.next();
                    if (next.getDownloadingDeleteRes()) {
                        EventBusHelper.getDefault().post(new ResChangedEventMessage(3, next));
                    }
                }
            }
        }
    }

    /**
     * Exports the selected items' delete-time snapshots with their resIds, in the same shape as
     * the SELECTList argument; null without an adapter, empty when nothing is selected.
     */
    public ArrayList<ThemeItemDownLoadInfo> getSelectList() {
        if (this.mAdapter == null) {
            return null;
        }
        ArrayList<ThemeItemDownLoadInfo> arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList();
        if (this.mAdapter.getRecordsSelectList() != null && !this.mAdapter.getRecordsSelectList().isEmpty()) {
            arrayList2.addAll(this.mAdapter.getRecordsSelectList());
        }
        if (!arrayList2.isEmpty()) {
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                ThemeItem themeItem = (ThemeItem) it.next();
                ThemeItemDownLoadInfo themeItemDownLoadInfo = new ThemeItemDownLoadInfo();
                themeItemDownLoadInfo.setDownloadedDelete(themeItem.getDownloadedDelete());
                themeItemDownLoadInfo.setProgressDeleteRes(themeItem.getProgressDeleteRes());
                themeItemDownLoadInfo.setDownloadingDeleteRes(themeItem.getDownloadingDeleteRes());
                themeItemDownLoadInfo.setResId(themeItem.getResId());
                arrayList.add(themeItemDownLoadInfo);
            }
        }
        return arrayList;
    }

    /**
     * Maps saved infos back to live items by resId, adding an item once for each info that matches
     * it. Returns null without an adapter or infos, or when folding does not apply and the visible
     * list is empty.
     */
    public ArrayList<ThemeItem> getSelectDeleteList(List<ThemeItemDownLoadInfo> list) {
        if (this.mAdapter != null && list != null && !list.isEmpty()) {
            ArrayList<ThemeItem> selectDeleteList = new ArrayList<>();
            ArrayList itemList = new ArrayList();
            if (this.mAdapter.getUnFoldItemList() != null && !this.mAdapter.getUnFoldItemList().isEmpty() && this.isFoldTheme) {
                itemList.addAll(this.mAdapter.getUnFoldItemList());
            } else {
                if (this.mAdapter.getThemeList() == null || this.mAdapter.getThemeList().isEmpty()) {
                    return null;
                }
                itemList.addAll(this.mAdapter.getThemeList());
            }
            for (ThemeItem themeItem : (ArrayList<ThemeItem>) itemList) {
                for (ThemeItemDownLoadInfo info : list) {
                    if (!TextUtils.isEmpty(themeItem.getResId()) && !TextUtils.isEmpty(info.getResId()) && themeItem.getResId().equals(info.getResId())) {
                        selectDeleteList.add(themeItem);
                    }
                }
            }
            return selectDeleteList;
        }
        return null;
    }

    /**
     * Exports snapshots for all items, taken from the unfolded list when folded; null without an
     * adapter, empty when there are no items.
     */
    public ArrayList<ThemeItemDownLoadInfo> getCurrentList() {
        if (this.mAdapter == null) {
            return null;
        }
        ArrayList<ThemeItemDownLoadInfo> arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList();
        if (this.mAdapter.getUnFoldItemList() != null && !this.mAdapter.getUnFoldItemList().isEmpty() && this.isFoldTheme) {
            arrayList2.addAll(this.mAdapter.getUnFoldItemList());
        } else if (this.mAdapter.getThemeList() != null && !this.mAdapter.getThemeList().isEmpty()) {
            arrayList2.addAll(this.mAdapter.getThemeList());
        }
        if (!arrayList2.isEmpty()) {
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                ThemeItem themeItem = (ThemeItem) it.next();
                ThemeItemDownLoadInfo themeItemDownLoadInfo = new ThemeItemDownLoadInfo();
                themeItemDownLoadInfo.setDownloadedDelete(themeItem.getDownloadedDelete());
                themeItemDownLoadInfo.setProgressDeleteRes(themeItem.getProgressDeleteRes());
                themeItemDownLoadInfo.setDownloadingDeleteRes(themeItem.getDownloadingDeleteRes());
                themeItemDownLoadInfo.setResId(themeItem.getResId());
                arrayList.add(themeItemDownLoadInfo);
            }
        }
        return arrayList;
    }

    public boolean getRecordsEditMode() {
        return this.mRecordsEditMode;
    }

    /**
     * Cleans up after deleting a resource that is currently applied; nothing happens for one that
     * is not. The current-use id is looked up in try-use mode when the item's right is a try-use
     * right.
     */
    public void deleteResult(ThemeItem item) {
        boolean isCurrentUse = TextUtils.equals(ThemeUtils.getCurrentUseId(this.mResType, true, ThemeUtils.isTryuseRes(item.getRight())), item.getPackageId());
        boolean isTryUse = TextUtils.equals(item.getRight(), "try");
        if (isCurrentUse) {
            // A try-use font ends its trial directly; other try-use items go through the try-use
            // dialog flow.
            if (isTryUse) {
                if (item.getCategory() == 4) {
                    TryUseUtils.tryUseEndFont(getActivity(), item);
                } else {
                    TryUseUtils.getResInfoOrGotoTryuseDialog(getActivity(), item, item.getCategory(), true, 2);
                }
            } else if (item.getCategory() == 4) {
                try {
                    new ResApplyManager(getActivity(), false).startRestoreFont(item, null);
                    ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                } catch (Exception e) {
                    ThemeLog.e(TAG, e.getMessage());
                }
            } else if (item.getCategory() == 12) {
                ThreadManager.getInstance().postRunnable(BusinessAbilityHelper::reSetImeCurrentSkinType);
                BusinessAbilityHelper.deleteImeSkin(BusinessAbilityHelper.getSyriBexInstallJsonPath());
                File file = new File(ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR);
                if (file.exists() && file.isDirectory()
                        && CommonUtils2.getInstance().isEnableBlur(ThemeApp.getInstance())
                        && BusinessAbilityHelper.isSupportInnerSkin()) {
                    BusinessAbilityHelper.selectImeBlurSkin();
                } else {
                    BusinessAbilityHelper.selectImeDefaultSkin();
                }
                ResDelOrApplyReceiverManager.notifyResApply(getActivity());
            }
        }
    }

    /**
     * After the base class removes the row, edition info and the footer are rebuilt, and the
     * listed types reload their local data.
     */
    @Override
    public void handleItemDelete(int position, String resId) {
        super.handleItemDelete(position, resId);
        initLocalBottomView();
        int resType = this.mResType;
        if (resType == 4 || resType == 5 || resType == 7 || resType == 14 || resType == 12 || resType == 16 || resType == 18) {
            loadLocalData();
        }
    }

    /**
     * For types other than 10, the footer's top divider shows only when
     * OsVersionUtils.isSystemRom15Version is true, show is requested and the footer is visible,
     * and is hidden otherwise; visibility changes only when it differs. resType 10 hands the
     * request to its own divider through a posted task.
     */
    @Override
    public void onRefreshBottomLine(boolean show) {
        super.onRefreshBottomLine(show);
        if (this.mResType != 10) {
            if (this.mFooterTopLine != null && this.mFooterView != null) {
                if (!OsVersionUtils.isSystemRom15Version() || !show || this.mFooterView.getVisibility() != 0) {
                    if (this.mFooterTopLine.getVisibility() == 0) {
                        this.mFooterTopLine.setVisibility(8);
                        return;
                    }
                    return;
                } else if (this.mFooterTopLine.getVisibility() == 8) {
                    this.mFooterTopLine.setVisibility(0);
                    return;
                } else {
                    return;
                }
            }
            return;
        }
        View view = this.mDiyBottomLine;
        if (view != null) {
            view.post(new LocalResVisibilityTask(this, show));
        }
    }

    /**
     * Builds the list's views in an order later code relies on: adapter and animator first, then
     * mResType, payment callbacks, dialog manager and connectivity receiver, then the footer, its
     * helper and the edition manager before initLocalBottomView reads them, and finally blur, foot
     * layout, delete toolbar and restored edit mode.
     */
    @Override
    public void setupViews() {
        super.setupViews();
        if (this.mResListInfo.resType != 6) {
            View view = this.mHeaderSpace;
            if (view != null && view.getMinimumHeight() == 0) {
                this.mHeaderSpace.setMinimumHeight(1);
            }
            this.mAdapter.addHeaderView(this.mHeaderSpace);
        }
        ThemeUtils.setViewRequestSendAccessibility(this.mRecyclerView);
        this.mRecyclerView.setAdapter(this.mAdapter);
        ThemeItemAnimator themeItemAnimator = new ThemeItemAnimator();
        themeItemAnimator.setAddDuration(250L);
        themeItemAnimator.setRemoveDuration(75L);
        themeItemAnimator.setMoveDuration(300L);
        this.mRecyclerView.setItemAnimator(themeItemAnimator);
        ViewCompat.setAccessibilityDelegate(this.mRecyclerView, new CuteResListLocalAccessibilityDelegate(this));
        this.mResType = this.mResListInfo.resType;
        // Payment callbacks are keyed by hashCode, the same key that onDestroy releases.
        BusinessAbilityHelper.constructPaymentManager(hashCode(), this);
        this.mDialogManager = new ThemeDialogManager(this.mContext, this);
        ConnectivityMonitor connectivityMonitor = new ConnectivityMonitor(this);
        this.mResDownloadReceiver = connectivityMonitor;
        connectivityMonitor.registerReceiver(this.mContext, this.mResType);
        this.mRelativeLayout = (RelativeLayout) this.mView.findViewById(R.id.list_layout);
        // One footer lives in the settings view with a transparent background; the other lives in
        // the list layout, takes the fragment background and comes with its own top divider.
        if (ThemeUtils.applyNewFooterView(this.mResListInfo)) {
            FooterView footerView = (FooterView) this.mView.findViewById(R.id.cute_setting_footer_view);
            this.mFooterView = footerView;
            footerView.setBackgroundColor(0);
            this.mFooterView.setVisibility(0);
            if (DeviceTypeUtils.isOverseas()) {
                this.mFooterView.setFontLevelLimt(3);
            }
        } else {
            FooterView footerView2 = (FooterView) this.mRelativeLayout.findViewById(R.id.footer_view);
            this.mFooterView = footerView2;
            footerView2.setBackgroundColor(TorviRiaUtils.getLocalFragmentBgColor(this.mContext, this.mResListInfo));
            this.mFooterView.updateTopDivider(!OsVersionUtils.isSystemRom15Version());
            this.mFooterTopLine = (VDivider) this.mRelativeLayout.findViewById(R.id.footer_view_top_line);
        }
        // Except on a foldable's inner screen, auto padding is turned off for fonts at font level
        // 7 and for any locale other than zh-CN.
        if (!CommonUtils2.getInstance().isFold() || !this.mIsFoldScreenInner) {
            if (this.mResType == 4 && FontSizeUtils.getCurFontLevel(ThemeApp.getInstance()) == 7) {
                this.mFooterView.setAutoPadding(false);
            }
            Locale locale = ThemeUtils.sLocale;
            if (locale != null && !("zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry()))) {
                this.mFooterView.setAutoPadding(false);
            }
        }
        this.mFooterManager = new FooterViewHelper(this.mFooterView, null, this);
        this.mResEditionUtils = new ResEditionManager(this.mResType, this);
        initLocalBottomView();
        this.mUsageClickSpan = new CallbackClickableSpan(this);
        boolean isEnableBlur = CommonUtils2.getInstance().isEnableBlur(getContext());
        // On phones, flips, foldables and pads, the blur wiring runs through a CropActionRunnable
        // posted to the title bar, with clip-to-padding turned off on the list.
        if (CommonUtils2.getInstance().isPhoneOrFlip() || CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
            this.mIsBlurSpatialSystemInit = true;
            this.mRecyclerView.setClipToPadding(false);
            CuteResListLocalScrollListener cuteResListLocalScrollListener = new CuteResListLocalScrollListener(this);
            View view2 = this.mTitleBarView;
            if (view2 != null) {
                view2.post(new CropActionRunnable(this, isEnableBlur, cuteResListLocalScrollListener, 2));
            }
        }

        // Without blur the RecyclerView's top padding is set to 0.
        if (!isEnableBlur) {
            VViewUtils.setPaddingRelative(this.mRecyclerView, this.mRecyclerView.getPaddingStart(), 0, this.mRecyclerView.getPaddingEnd(), this.mRecyclerView.getPaddingBottom());
        }

        this.mFootLayout = new ResListFootLayout(this.mContext);
        int dimension = (int) ThemeApp.getInstance().getResources().getDimension(com.evmerel.theme.R.dimen.reslist_loading_layout_height);
        this.mFootLayout.setMinimumHeight(dimension);
        this.mFootLayout.updateFootLayout(false, false);
        BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView = (BottomToolbarUnifiedControlView) this.mView.findViewById(com.evmerel.theme.R.id.delete_anim_bottom_window);
        this.mDeleteWindow = bottomToolbarUnifiedControlView;
        if (bottomToolbarUnifiedControlView != null) {
            Resources resources = getResources();
            this.mDeleteWindow.setPadding(DensityUtil.dp2px(20.0f), 0, DensityUtil.dp2px(20.0f), DensityUtil.dp2px(20.0f));
            this.mDeleteWindow.setFitSystemBarHeight(false);
            this.mDeleteWindow.setCustomBottomPadding(0);
            BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView2 = this.mDeleteWindow;
            // The delete icon comes from the symbol font when supported, 20 dp on pads and 16 dp
            // elsewhere, and falls back to the bundled drawable when none is produced.
            Drawable deleteIcon = FontSymbolSupport.isSupported() ? SymbolsUtils.getInstance().getFontSymbolDrawableHelper(this.mContext, 1073244, 400, DensityUtil.dp2px(CommonUtils2.getInstance().isPad() ? 20 : 16), R.color.symbol_black_icon_color, -1, true, R.drawable.ic_delete_icon) : null;
            if (deleteIcon == null) {
                deleteIcon = this.mContext.getDrawable(com.evmerel.theme.R.drawable.ic_delete_icon);
            }
            String string = resources.getString(com.evmerel.theme.R.string.delete);
            // Clicking is turned off while the toolbar animates and back on when the animation
            // ends, so taps during show or hide are ignored.
            bottomToolbarUnifiedControlView2.addMenu(new ToolbarMenuItem(deleteIcon, string, 0)).whetherEnableAnimation(getContext(), true).setMode(3).setTalraLinType(0).setMaxFontLevel(4).cornerRadius(getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_17)).setClipParentView().setItemClickListener().onCallBack(new LocalListItemClickListener(this)).setAnimationCallBack(new BottomToolbarUnifiedControlView.AnimationCallBack() {
                @Override
                public void onStart() {
                    bottomToolbarUnifiedControlView2.setClickable(false);
                }

                @Override
                public void onEnd() {
                    bottomToolbarUnifiedControlView2.setClickable(true);
                }
            }).init();
        }
        if (this.mResListInfo != null) {
            // Delete-all mode makes the adapter selectable and gives the title bar select-all and
            // cancel buttons.
            if (this.isDeleteAll) {
                CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter = this.mAdapter;
                if (cuteResRecyclerViewAdapter != null) {
                    cuteResRecyclerViewAdapter.setDelLocalSelect(true);
                }
                this.mTitleBarView.addMenuItem(3878, 1).setLeftButtonText(ThemeApp.getInstance().getResources().getString(com.evmerel.theme.R.string.msgbox_selectall)).setLeftButtonTextColor(ThemeIconUtils.getOS4SysColor(2, 1, this.mContext.getResources().getColor(com.evmerel.theme.R.color.theme_color))).setLeftButtonClickListener(new SelectAllClickListener(this)).setRightButtonText(ThemeApp.getInstance().getResources().getString(com.evmerel.theme.R.string.cancel)).setRightButtonTextColor(ThemeIconUtils.getOS4SysColor(2, 1, this.mContext.getResources().getColor(com.evmerel.theme.R.color.theme_color))).setRightButtonClickListener(new ResListEditCancelClickListener(this)).setCenterTitleText(ThemeApp.getInstance().getResources().getString(com.evmerel.theme.R.string.msgbox_pleaseSelectItems)).setMenuItemClickListener(new LocalEditMenuItemListener(this));
            }
            this.mAdapter.setOnRecordSelectListener(new RecordSelectionListener(this));
        }
        // Restored edit mode hides the footer, re-enters edit mode with origin "1" and runs a
        // refresh 300 ms later.
        if (this.mRecordsEditMode) {
            FooterView footerView3 = this.mFooterView;
            if (footerView3 != null) {
                footerView3.setVisibility(8);
            }
            if (this.mAdapter != null) {
                setEditMode(true, "1");
                this.mHandler.postDelayed(new CuteResListLocalRefresher(this), 300L);
            }
        }
    }

    /**
     * Adds or hides the spacer at the list's end and sets the RecyclerView's bottom padding: 0
     * with the spacer, otherwise the horizontal margin minus the item gap.
     */
    public void showBottomSpaceView(boolean show) {
        if (show) {
            if (this.mBottomSpace == null) {
                this.mBottomSpace = new Space(this.mContext);
                this.mBottomSpace.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                this.mBottomSpace.setMinimumHeight((int) getResources().getDimension(R.dimen.bottom_space_height_local));
                this.mAdapter.addFootView(this.mBottomSpace);
                this.mBottomSpaceHeight = this.mContext.getResources().getDimensionPixelSize(R.dimen.bottom_space_height);
            }
        } else {
            Space bottomSpace = this.mBottomSpace;
            if (bottomSpace != null) {
                bottomSpace.setVisibility(8);
            }
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            VViewUtils.setPaddingBottom(this.mRecyclerView, show ? 0 : CuteResLayoutUtils.getHorizontalMargin(activity) - CuteResLayoutUtils.getCuteResItemGap(activity));
        }
    }

    /**
     * The settings entry is reported here only when recommendations are off; updateRecommendList
     * reports the other case.
     */
    @Override
    public void startLoadData(boolean refresh) {
        super.startLoadData(refresh);
        if (this.mResListInfo.fromSetting && !this.mResListInfo.showRecommend) {
            DataGatherUtils.reportLocalEntryClick(this.mContext, this.mResListInfo.resType, 1);
        }
        loadLocalData();
    }

    @Override
    public void onImageClick(int itemPos, int bannerIndex, int clickFlag) {
        onImageClick(null, itemPos, bannerIndex, clickFlag);
    }

    /**
     * Routes an image click by flag after two gates. Lite builds divert priced items to the
     * recover-install dialog, and basic service mode saves the request and shows the user
     * agreement for non-inner items (except on resType 9), to be replayed after the user agrees.
     */
    @Override
    public void onImageClick(View view, int itemPos, int bannerIndex, int clickFlag) {
        // Positions at or past the number of real items are ignored.
        if (itemPos >= this.mAdapter.getRealItemCount()) {
            ThemeLog.d(TAG, "onImageClick itemPos invalid");
            return;
        }
        if (CommonUtils2.getInstance().isLite()) {
            RecyclerView recyclerView = this.mRecyclerView;
            if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE && this.mAdapter != null) {
                int realItemCount = this.mAdapter.getRealItemCount();
                if (itemPos < realItemCount) {
                    ThemeItem realItem = this.mAdapter.getRealItem(itemPos);
                    this.mClickItem = realItem;
                    if (realItem != null && MathUtils.isFloatBiggerOrEqualsZero(realItem.getPrice())) {
                        ThemeDialogManager themeDialogManager = this.mDialogManager;
                        if (themeDialogManager != null) {
                            themeDialogManager.showRecoverInstallDialog(true);
                            return;
                        }
                        return;
                    }
                }
            }
        } else if (SharedPrefUtils.isBasicServiceType()) {
            RecyclerView recyclerView2 = this.mRecyclerView;
            if (recyclerView2 != null && recyclerView2.getVisibility() == View.VISIBLE && this.mAdapter != null) {
                ThemeItem realItem2 = this.mAdapter.getRealItem(itemPos);
                this.mClickItem = realItem2;
                // Flag 4 saves request code 102, and flag 0 saves 103 together with the click
                // details; other flags save nothing.
                if (clickFlag == 4) {
                    this.mRequestCode = 102;
                } else if (clickFlag == 0) {
                    this.mClickView = view;
                    this.mItemPos = itemPos;
                    this.mBannerIndex = bannerIndex;
                    this.mClickFlag = clickFlag;
                    this.mRequestCode = 103;
                }
                if (!(realItem2 == null || realItem2.getIsInnerRes() || this.mResType == 9)) {
                    ThemeDialogManager themeDialogManager2 = this.mDialogManager;
                    if (themeDialogManager2 != null) {
                        themeDialogManager2.requestUserAgreementDialog(this.mUsageClickSpan, this.mResListInfo.fromSetting);
                        return;
                    }
                }
            }
        }
        // Flag 4 runs update-all, flag 5 expands a folded list, and any other flag opens the item.
        if (clickFlag == 4) {
            handleUpdateAllClick();
        } else if (clickFlag != 5) {
            handleItemClick(view, itemPos, bannerIndex, clickFlag);
        } else {
            if (this.mResType == 9 || this.mResType == 2 || this.mResType == 1) {
                CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter = this.mAdapter;
                if (cuteResRecyclerViewAdapter != null) {
                    cuteResRecyclerViewAdapter.foldThemeItemIfNeed(false, getActivity());
                }
                this.isFoldTheme = false;
                // With TalkBack on a pad, the expanded list scrolls to the top and
                // CropTaskRunnable runs 50 ms later.
                if (CommonUtils2.getInstance().isPad() && AccessibilityUtils2.isTalkBackOpenState(ThemeApp.getInstance())) {
                    RecyclerView recyclerView3 = this.mRecyclerView;
                    if (recyclerView3 != null && this.mResListInfo != null && this.mLayoutManager != null) {
                        recyclerView3.scrollToPosition(0);
                        this.mRecyclerView.postDelayed(new CropTaskRunnable(10, this), 50L);
                    }
                }
            }
            VivoDataReporter.getInstance().cuteLocalResListButtonClickEvent(this.mResListInfo, 10);
        }
    }

    /**
     * Wallpaper types 9, 2 and 14 open the wallpaper preview with the whole theme list and the
     * clicked index, returning early when there is no item at that index; other types use the base
     * click handling.
     */
    public void handleItemClick(View view, int itemPos, int bannerIndex, int clickFlag) {
        ThemeLog.d(TAG, "handleItemClick() called with: view = [" + view + "], itemPos = [" + itemPos + "], bannerIndex = [" + bannerIndex + "], clickFlag = [" + clickFlag + "]");
        if (this.mResType == 9 || this.mResType == 2 || this.mResType == 14) {
            this.mClickItem = this.mAdapter.getRealItem(itemPos);
            ThemeLog.d(TAG, "onImageClick: mClickItem = " + this.mClickItem);
            ThemeItem themeItem = this.mClickItem;
            if (themeItem == null) {
                return;
            }
            if (!this.mIsFromEditerActivity) {
                VivoDataReporter.getInstance().reportCuteLocalResItemClick(this.mClickItem, itemPos, this.mResListInfo);
            }
            ThemeLog.d(TAG, "onImageClick: showWallpaperPreview ");
            WallpaperPreviewUtils.showWallpaperPreview(getActivity(), itemPos, this.mAdapter.getThemeList(), this.mResListInfo);
            return;
        }
        super.onImageClick(view, itemPos, bannerIndex, clickFlag);
    }

    /**
     * Reports the click and opens the online page for the type through an implicit intent;
     * fromSetting and fromLocal are always opposite, resType 2 is marked as live wallpaper, and
     * resType 14 carries the ring type. Other types start nothing.
     */
    public void gotoOnlineList() {
        ThemeLog.i(TAG, "gotoOnlineList mResListInfo.resType:" + this.mResListInfo.resType);
        VivoDataReporter.getInstance().cuteLocalResListButtonClickEvent(this.mResListInfo, 5);
        if (!this.mResListInfo.fromSetting) {
            VivoDataReporter.getInstance().reportLocalListBtnClick(this.mResListInfo.resType, 2, 1);
        } else {
            DataGatherUtils.reportLocalToOnlineClick(this.mResListInfo.resType);
            VivoDataReporter.getInstance().reportLocalListBtnClick(this.mResListInfo.resType, 2, 2);
        }
        int resType = this.mResListInfo.resType;
        if (resType == 5) {
            Intent intent = new Intent("com.vivo.action.theme.Unclock");
            intent.putExtra("fromSetting", this.mResListInfo.fromSetting);
            intent.putExtra("fromLocal", !this.mResListInfo.fromSetting);
            intent.addFlags(335544320);
            startActivity(intent);
        } else if (resType == 7) {
            Intent intent2 = new Intent("com.vivo.action.theme.Clock");
            intent2.putExtra("fromSetting", this.mResListInfo.fromSetting);
            intent2.putExtra("fromLocal", !this.mResListInfo.fromSetting);
            intent2.addFlags(335544320);
            startActivity(intent2);
        } else if (resType == 4) {
            Intent intent3 = new Intent("com.vivo.action.theme.Font");
            intent3.putExtra("fromSetting", this.mResListInfo.fromSetting);
            intent3.putExtra("fromLocal", !this.mResListInfo.fromSetting);
            intent3.addFlags(335544320);
            startActivity(intent3);
        } else if (resType == 1) {
            Intent intent4 = new Intent("com.vivo.action.theme.Theme");
            intent4.putExtra("fromSetting", this.mResListInfo.fromSetting);
            intent4.putExtra("fromLocal", !this.mResListInfo.fromSetting);
            intent4.addFlags(335544320);
            startActivity(intent4);
        } else if (resType == 9 || resType == 2) {
            Intent intent5 = new Intent("com.vivo.action.theme.Wallpaper");
            intent5.putExtra("fromSetting", this.mResListInfo.fromSetting);
            intent5.putExtra("fromLocal", !this.mResListInfo.fromSetting);
            intent5.putExtra("isLiveWallpaper", this.mResListInfo.resType == 2);
            intent5.addFlags(335544320);
            startActivity(intent5);
        } else if (resType == 14) {
            Intent intent6 = new Intent("com.vivo.action.theme.SolbeDor");
            intent6.putExtra("fromSetting", this.mResListInfo.fromSetting);
            intent6.putExtra("fromLocal", !this.mResListInfo.fromSetting);
            intent6.putExtra("ringType", this.mResListInfo.fromRingToneType);
            intent6.addFlags(335544320);
            startActivity(intent6);
        }
        // From settings, the window transition comes from ActivityOptions.getAnimResId reached by
        // reflection with arguments 1 and 2; any failure is logged and the default transition
        // stays.
        if (this.mResListInfo.fromSetting) {
            try {
                Class<?> cls = Class.forName("android.app.ActivityOptions");
                Method declaredMethod = cls.getDeclaredMethod("getAnimResId", Context.class, Integer.TYPE);
                int enterAnim = (Integer) declaredMethod.invoke(cls, getContext(), 1);
                int exitAnim = (Integer) declaredMethod.invoke(cls, getContext(), 2);
                getActivity().overridePendingTransition(enterAnim, exitAnim);
            } catch (Exception e) {
                androidx.profileinstaller.c_2.C(e, new StringBuilder("getAnimResId ex:"), TAG);
            }
        }
    }

    /**
     * Goes online in one of three ways. Basic service mode asks for user agreement and remembers
     * request 101. openOnline turns online content on, saves it, tells listeners and reloads,
     * still doing so after the offline toast; otherwise the online page opens when a network is
     * connected.
     */
    public void gotoOnlineList(boolean openOnline) {
        if (SharedPrefUtils.isBasicServiceType()) {
            this.mRequestCode = 101;
            this.mDialogManager.requestUserAgreementDialog(this.mUsageClickSpan, this.mResListInfo.fromSetting);
            return;
        }
        if (openOnline) {
            if (NetworkUtilities.isNetworkNotConnected()) {
                ToastUtils.showToast(getContext(), StringResUtils.getString(R.string.new_empty_network_not_connected_text));
            }
            BusinessAbilityHelper.saveOnlineSwitchState(true);
            SharedPrefUtils.saveShowOnlineContentDialog(false);
            OnlineContentChangeMessage onlineContentChangeMessage = new OnlineContentChangeMessage();
            onlineContentChangeMessage.setOnlineContentOpened(true);
            EventBusHelper.getDefault().post(onlineContentChangeMessage);
            updateLocalBottomView();
            loadLocalData();
        } else if (NetworkUtilities.isNetworkNotConnected()) {
            ToastUtils.showToast(getContext(), StringResUtils.getString(R.string.new_empty_network_not_connected_text));
        } else {
            gotoOnlineList();
        }
    }

    /**
     * Stops while the required permission is not granted, then reports the click and starts
     * update-all.
     */
    public void handleUpdateAllClick() {
        ThemeLog.d(TAG, "handleUpdateAllClick() called");
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        VivoDataReporter themeDataReporter = VivoDataReporter.getInstance();
        ResListUtils.ResListInfo resListInfo = this.mResListInfo;
        themeDataReporter.reportLocalListBtnClick(resListInfo.resType, 1, resListInfo.fromSetting ? 2 : 1);
        startUpdateAll();
    }

    /**
     * Same network gate as the update path of leftBtnClick, with the booking flag cleared first.
     */
    public void startUpdateAll() {
        ThemeLog.d(TAG, "startUpdateAll() called");
        int connectionType = NetworkUtilities.getConnectionType();
        this.mIsBookingDownload = false;
        if (connectionType != 2 && !BusinessAbilityHelper.freeDataTraffic()) {
            if (!this.mDialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, this.mResEditionUtils.getResEdtionTotalPkgSize(), true, this.mResType)) {
                startUpdateAllWithLoginCheck(false);
            }
        } else {
            startUpdateAllWithLoginCheck(false);
        }
    }

    /**
     * Starts updating every item with a new edition. Try-use or owned items need an account, so
     * without login the request is kept in mIsLoginResult and mBooking and the login page opens,
     * for onResume to pick up. The auto-update question follows only when the update actually
     * started.
     */
    public final void startUpdateAllWithLoginCheck(boolean booking) {
        boolean needLogin;
        ThemeLog.d(TAG, "startUpdateAll ===== ");
        DataGatherUtils.reportLocalResListButtonClickEvent(this.mResListInfo, 7, this.mResType, this.mIsFromEditerActivity);
        this.mBooking = booking;
        ResEditionManager resEditionManager = this.mResEditionUtils;
        if (resEditionManager != null) {
            Iterator<ThemeItem> it = resEditionManager.getEditionThemeItems().iterator();
            while (true) {
                if (it.hasNext()) {
                    ThemeItem next = it.next();
                    if (next != null && (ThemeUtils.isTryuseRes(next.getRight()) || TextUtils.equals(next.getRight(), "own"))) {
                        needLogin = true;
                        break;
                    }
                } else {
                    needLogin = false;
                    break;
                }
            }
            if (needLogin) {
                if (DeviceTypeUtils.isOverseas()) {
                    if (AccountUtils.isLogin()) {
                        this.mResEditionUtils.startUpdateAll(true, booking);
                    } else {
                        this.mIsLoginResult = true;
                        AccountUtils.toVivoAccount(getActivity());
                        return;
                    }
                } else if (BusinessAbilityHelper.isLogin()) {
                    this.mResEditionUtils.startUpdateAll(true, booking);
                } else {
                    this.mIsLoginResult = true;
                    BusinessAbilityHelper.toVivoAccount(getActivity());
                    return;
                }
            } else {
                this.mResEditionUtils.startUpdateAll(true, booking);
            }
        } else {
            this.mResEditionUtils.startUpdateAll(true, booking);
        }
        checkEnableAutoUpdate();
    }

    /**
     * Runs on a background thread, so the list refresh is posted to the view. When the service
     * turns on and its interface is ready, resType 7 marks the controller ready and refreshes, and
     * resType 1 refetches recommendations.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.ASYNC)
    public void onNovaServiceChangedEvent(BooleanHolder booleanHolder) {
        if (booleanHolder.enabled) {
            IxtaVoServiceManager ixtaVoServiceManager = this.mNovolandServiceManager;
            if (ixtaVoServiceManager == null || ixtaVoServiceManager.getIxtaVoInterface() == null) {
                return;
            }
            if (this.mResType == 7) {
                this.mIsControllerSucess = true;
                View view = this.mView;
                if (view != null) {
                    view.post(new LocalResListUpdateRunnable(this));
                }
            }
            if (this.mResListInfo.resType == 1) {
                queryCenterSceneRecommend();
            }
        }
    }

    /**
     * Resumes whatever a dialog was holding back, keeping mIsBookingDownload in step with the
     * chosen download mode.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        if (dialogResult == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            this.mIsBookingDownload = false;
            startUpdateAllWithLoginCheck(false);
        } else if (dialogResult == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
            gotoOnlineList(!SharedPrefUtils.getOnlineSwitchState());
        } else if (dialogResult == ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING) {
            this.mIsBookingDownload = true;
            startUpdateAllWithLoginCheck(true);
        } else if (dialogResult == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            gotoOnlineList();
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            // PERMISSION_AGREE replays the saved request and resets it to 0, so a later agreement
            // does not repeat it.
            switch (this.mRequestCode) {
                case 101:
                    gotoOnlineList(!SharedPrefUtils.getOnlineSwitchState());
                    break;
                case 102:
                    handleUpdateAllClick();
                    break;
                case 103:
                    handleItemClick(this.mClickView, this.mItemPos, this.mBannerIndex, this.mClickFlag);
                    break;
                default:
                    break;
            }
            this.mRequestCode = 0;
            permissionAgree();
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            this.mDialogManager.requestUserAgreementDialog(this.mUsageClickSpan, this.mResListInfo.fromSetting);
        } else if (dialogResult == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            PackageInstallUtils.quickInstall(this.mContext, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            ThemeApp.getInstance().clearAllActivity();
        }
    }

    /**
     * Clears the stored date, click and apply entries when the stored date is from another day,
     * leaving an unset date alone. Then reads the list options and, in edit mode, the saved
     * snapshot lists from the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("datagather_wallpaper_disconnect_info", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String currentDate = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        String string = sharedPreferences.getString("key_date", "");
        if (!TextUtils.isEmpty(string) && !TextUtils.equals(currentDate, string)) {
            edit.putString("key_date", "");
            edit.putString("key_click", "");
            edit.putString("key_apply", "");
            edit.apply();
        }
        this.mIsFoldScreenInner = FoldScreenUtils.isInnerScreen();
        ThemeLog.d(TAG, "onCreate: ");
        Bundle arguments = getArguments();
        ThemeLog.i(TAG, "bundle:" + arguments);
        if (arguments != null) {
            this.isFromClockForOS2 = arguments.getBoolean(IS_FROM_CLOCK_FOR_OS_2_0, false);
            this.isFoldTheme = arguments.getBoolean("isFoldThemeItem", true);
            this.isDeleteAll = arguments.getBoolean("is_delete_all", false);
            this.mRecordsEditMode = arguments.getBoolean("recordsEditMode", false);
            if (this.mRecordsEditMode) {
                this.currentList = (ArrayList) arguments.getSerializable("recordsList");
                this.selectList = (ArrayList) arguments.getSerializable("SELECTList");
            }
        }
    }

    /**
     * Reads the clock and fold options again after the base view is built. Clock lists with local
     * clock support and theme lists connect the remote service, marking the controller ready when
     * an interface comes back; theme lists also ask for recommendations.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        Bundle arguments = getArguments();
        ThemeLog.i(TAG, "bundle:" + arguments);
        if (arguments != null) {
            this.isFromClockForOS2 = arguments.getBoolean(IS_FROM_CLOCK_FOR_OS_2_0, false);
            this.isFoldTheme = arguments.getBoolean("isFoldThemeItem", true);
        }
        androidx.compose.material.ripple.n_2.B(new StringBuilder("the isFromClockForOS20:"), this.isFromClockForOS2, TAG);
        if (this.mResType == 7 && NightPearlUtils.isLocalClockSupported()) {
            IxtaVoServiceManager serviceManager = IxtaVoServiceManager.getInstance();
            this.mNovolandServiceManager = serviceManager;
            if (serviceManager.connectNovolandService() != null) {
                this.mIsControllerSucess = true;
            }
            ThreadManager.getInstance().postRunnable(new ClockThumbUpdateTask());
        }

        if (this.mResType == 1) {
            IxtaVoServiceManager serviceManager2 = IxtaVoServiceManager.getInstance();
            this.mNovolandServiceManager = serviceManager2;
            if (serviceManager2.connectNovolandService() != null) {
                this.mIsControllerSucess = true;
            }
            queryCenterSceneRecommend();
        }
        // Types other than 9, 2 and 1 register for pad layout adjustments.
        if (!(this.mResType == 9 || this.mResType == 2 || this.mResType == 1)) {
            PadAdapterHelper.getInstance().adapterPadView(this);
        }
        return this.mView;
    }

    /**
     * Releases what setupViews set up: the edition manager, dialog callbacks, payment callbacks
     * under this hashCode, the connectivity receiver and the span callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ResEditionManager resEditionManager = this.mResEditionUtils;
        if (resEditionManager != null) {
            resEditionManager.release();
        }
        ThemeDialogManager themeDialogManager = this.mDialogManager;
        if (themeDialogManager != null) {
            themeDialogManager.resetCallback();
        }
        BusinessAbilityHelper.releaseCallback(hashCode());
        ConnectivityMonitor connectivityMonitor = this.mResDownloadReceiver;
        if (connectivityMonitor != null) {
            connectivityMonitor.unRegisterReceiver(this.mContext);
            this.mResDownloadReceiver = null;
        }
        CallbackClickableSpan callbackClickableSpan = this.mUsageClickSpan;
        if (callbackClickableSpan != null) {
            callbackClickableSpan.resetCallback();
        }
    }

    /**
     * Event type 2 clears the in-use mark on every widget; type 1 sets it exactly on the widgets
     * whose resId is in use now. Both redraw the whole list.
     */
    @Override
    public void onHandleWidgetApplyStatusRemove(WidgetApplyStatusRemoveEvent event) {
        CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter = this.mAdapter;
        if (cuteResRecyclerViewAdapter != null && cuteResRecyclerViewAdapter.getThemeList() != null && !this.mAdapter.getThemeList().isEmpty()) {
            int eventType = event.eventType;
            if (eventType == 2) {
                for (int i = 0; i < this.mAdapter.getThemeList().size(); i++) {
                    this.mAdapter.getThemeList().get(i).setUsage(false);
                }
                this.mAdapter.notifyDataSetChanged();
            } else if (eventType == 1) {
                List<String> currentWidgetUseIds = BusinessAbilityHelper.getCurrentWidgetUseIds();
                List<ThemeItem> themeList = this.mAdapter.getThemeList();
                if (currentWidgetUseIds != null && !currentWidgetUseIds.isEmpty()) {
                    for (ThemeItem themeItem : themeList) {
                        if (!TextUtils.isEmpty(themeItem.getResId()) && currentWidgetUseIds.contains(themeItem.getResId())) {
                            themeItem.setUsage(true);
                            continue;
                        }
                        themeItem.setUsage(false);
                    }
                } else {
                    for (ThemeItem themeItem : themeList) {
                        themeItem.setUsage(false);
                    }
                }
                this.mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clearing mHasExposeedData lets the next visible period report exposure again.
     */
    @Override
    public void onPause() {
        this.mFromPause = true;
        this.mHasExposeedData = false;
        super.onPause();
    }

    /**
     * A login needed for update-all is picked up here once it has succeeded, with the saved
     * booking state. The page exposure is reported unless the list was opened from the editor, and
     * the instructions dialog is closed once it no longer needs showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.mIsLoginResult && BusinessAbilityHelper.isLogin()) {
            startUpdateAllWithLoginCheck(this.mBooking);
            this.mIsLoginResult = false;
            this.mBooking = false;
        }
        if (this.mResListInfo != null && !this.mIsFromEditerActivity) {
            VivoDataReporter.getInstance().cuteLocalResourcePageExpose(this.mResListInfo);
        }
        if (this.mDialogManager != null && !ThemeDialogManager.needShowUserInstructionDialog()) {
            this.mDialogManager.dismissUserInstructionsDialog();
        }
    }

    /**
     * Only resType 6 rebuilds its footer on this main-thread event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBottomText(RefreshLocalBottomTextEventMessage refreshLocalBottomTextEventMessage) {
        ThemeLog.d(TAG, "refreshBottomText");
        if (this.mResType == 6) {
            updateLocalBottomView();
        }
    }

    /**
     * The helper gets the adapter's current rows before it reports the visible ones.
     */
    @Override
    public void reportExposeDataOnCreateView() {
        this.mExposeHelper.setDataSource(this.mAdapter.getThemeList());
        this.mExposeHelper.reportExposeDataOnCreateView(this.mRecyclerView, this.mAdapter);
    }

    /**
     * Registers the exposure listener once per fragment, and not at all for levelPage 1 or before
     * the RecyclerView exists.
     */
    public void reportList() {
        if (this.mRecyclerView != null) {
            if (this.mResListInfo.levelPage == 1) {
                return;
            }
            if (this.mExpose == null) {
                this.mExpose = new RecyclerItemExposer();
                this.mExpose.setRecyclerItemExposeListener(this.mRecyclerView, visible -> reportItemExpose(this, visible));
            }
        }
    }

    /**
     * Pads reattach the adapter so rows are bound again for the new configuration. A foldable that
     * moves to its outer screen turns footer auto padding off for locales other than zh-CN.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (CommonUtils2.getInstance().isPad() && this.mRecyclerView != null) {
            this.mRecyclerView.setAdapter(this.mAdapter);
        }
        if (CommonUtils2.getInstance().isFold()) {
            boolean isInnerScreen = FoldScreenUtils.isInnerScreen();
            if (this.mIsFoldScreenInner != isInnerScreen) {
                this.mIsFoldScreenInner = isInnerScreen;
                if (!isInnerScreen) {
                    Locale locale = ThemeUtils.sLocale;
                    if (locale != null && (!locale.getLanguage().equals("zh") || !locale.getCountry().equals("CN"))) {
                        this.mFooterView.setAutoPadding(false);
                    }
                }
            }
        }
    }

    /**
     * Pad-only layout changes: a transparent navigation bar except for resType 4 and 12, and a
     * hover effect on the title bar's left button for resType 4 and 1.
     */
    @Override
    public void onPadViewAdapte() {
        if (!CommonUtils2.getInstance().isPad()) {
            return;
        }
        int resType = this.mResListInfo.resType;
        if (resType != 4 && resType != 12) {
            Window window = getActivity().getWindow();
            if (window != null) {
                window.setNavigationBarColor(ColorUtils.getColor(getActivity(), R.color.transparent));
            }
        }
        int currentResType = this.mResListInfo.resType;
        if (currentResType == 4 || currentResType == 1) {
            ThemeLog.d(TAG, "Pad hoverEffect enabled");
            HoverEffect hoverEffect = ((VivoBaseActivity) getActivity()).getHoverEffect();
            if (hoverEffect != null) {
                hoverEffect.addHoverTarget(this.mTitleBarView.getLeftButton(), new SingleScene(), 36, 36, 8);
            }
        }
    }

    /**
     * The usage link swaps the agreement dialog for the full instructions dialog.
     */
    @Override
    public void onSpanClick(View view) {
        this.mDialogManager.hideUserAgreementDialog();
        this.mDialogManager.showUserInstructionsNewDialog(this.mResListInfo.fromSetting);
    }

    /**
     * Becoming visible tells the fragment service which type is current and reports exposure;
     * becoming hidden clears the flag so the next visible period reports again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        androidx.compose.material.ripple.n_2.x(TextHelper.newBuilderWithBool("setUserVisibleHint, isVisibleToUser is ", isVisibleToUser, " , resType is "), this.mResListInfo.resType, TAG);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ResListFragmentService resListFragmentService = RouteNavigator.getService(ResListFragmentService.class);
            if (resListFragmentService != null) {
                resListFragmentService.setCurrentResType(this.mResListInfo.resType);
            }
            handleExposeResume();
            return;
        }
        this.mHasExposeedData = false;
    }

    /**
     * Applies the divider state saved by onScrollDistanceChanged; when paddingTopBlur is not 0, a
     * scrollY equal to its negative is ignored.
     */
    @Override
    public void onScrollChange(int scrollY) {
        int topPadding = this.paddingTopBlur;
        if ((-topPadding) != 0 && scrollY == (-topPadding)) {
            return;
        }
        VTitleBarView vTitleBarView = this.mTitleBarView;
        if (vTitleBarView != null) {
            vTitleBarView.setTitleDividerVisibility(this.isDividingLineVisible);
        }
    }

    /**
     * Types other than 10 load edition info before updateLocalBottomView, which reads it; resType
     * 10 shows its hint tips and bottom spacer instead.
     */
    public void initLocalBottomView() {
        if (this.mResType != 10) {
            this.mResEditionUtils.initResEditionInfos(this.mResType);
            updateLocalBottomView();
            return;
        }
        LinearLayout linearLayout = (LinearLayout) this.mView.findViewById(R.id.hint_tips_layout);
        this.hintTipsLayout = linearLayout;
        this.mDiyBottomLine = (VDivider) this.mView.findViewById(R.id.divider_line);
        this.hintTipsLayout.setVisibility(View.VISIBLE);
        showBottomSpaceView(true);
        if (NavBarManager.hasNaviGestureBar(this.mContext)) {
            TaskBarManager.setHomeIndicatorState(getActivity().getWindow(), -1);
        }
    }

    /**
     * The title divider shows whenever the list can still scroll up, that is when it is not at the
     * top; the same paddingTopBlur test as in onScrollChange skips the update.
     */
    @Override
    public void onScrollDistanceChanged(int scrollY) {
        int topPadding = this.paddingTopBlur;
        if ((-topPadding) == 0 || scrollY != (-topPadding)) {
            boolean canScrollVertically = this.mRecyclerView.canScrollVertically(-1);
            this.isDividingLineVisible = canScrollVertically;
            VTitleBarView vTitleBarView = this.mTitleBarView;
            if (vTitleBarView != null) {
                vTitleBarView.setTitleDividerVisibility(canScrollVertically);
            }
        }
    }
}
