/*
 * Shows a four-tile grid of the user's local services: bought items, collection, browsing
 * footprint and followed authors. Tiles are built from a fixed title array plus matching icon
 * arrays. Clicks are routed by comparing the tapped tile's title with localized strings. Before
 * any tile acts, the basic-service mode, the online switch and the runtime permission are checked
 * in turn, and a dialog is shown when one of them blocks. Tiles that need login record a pending
 * flag and start login, and onResume carries out the pending action once login has succeeded.
 * onResume also rebuilds the tile data so the collection red dot stays current.
 */
package com.evmerel.theme.mine.widget;

import com.evmerel.theme.utils.DialogResultCallback;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.common.MyServeData;
import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import app.account.BusinessAbilityHelper;
import app.mine.local.BelowVipGridLayoutManager;
import app.mine.local.BelowVipSpanSizeLookup;
import app.mine.local.GridTopSpacingDecoration;
import app.mylist.ItemClickListener;
import app.mylist.LocalServeAdapter;

public class LocalBelowVipLayout extends RelativeLayout implements ItemClickListener, DialogResultCallback, SpanClickListener {
    public final Context context;

    public final RecyclerView recyclerView;

    public final BelowVipGridLayoutManager layoutManager;

    public LocalServeAdapter serviceListAdapter;

    /**
     * The order here is the tile order, and index i must line up with index i of getIconDrawable
     * and getIconDrawableId. Reordering one of these arrays means reordering all three.
     */
    public final String[] itemTitles;

    /**
     * One list instance is reused: dataIntegration clears it, refills it and returns it each time.
     */
    public final ArrayList<MyServeData> serviceList = new ArrayList<>();

    public GridTopSpacingDecoration presenter;

    /**
     * Set when the collection tile is tapped while logged out. onResume acts on it once login has
     * succeeded, then clears it.
     */
    public boolean pendingCollectLogin = false;

    /**
     * Same role as pendingCollectLogin, for the bought tile.
     */
    public boolean pendingBoughtLogin = false;

    /**
     * Same role as pendingCollectLogin, for the followed-authors tile.
     */
    public boolean pendingFanLogin = false;

    public View rootView = null;

    public ThemeDialogManager agreementDialogManager = null;

    public CallbackClickableSpan agreementDialogHelper = null;

    /**
     * In-memory red dot for the collection tile. It reaches the tile only the next time
     * dataIntegration runs.
     */
    public boolean collectRedDot = false;

    public LocalBelowVipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new BelowVipSpanSizeLookup(this);
        this.context = context;

        itemTitles = new String[]{
                ThemeApp.getInstance().getResources().getString(R.string.str_local_bought_icon),
                ThemeApp.getInstance().getResources().getString(R.string.str_collect),
                ThemeApp.getInstance().getResources().getString(R.string.foot_print),
                ThemeApp.getInstance().getResources().getString(R.string.new_res_preview_author_fan)
        };

        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // The root view is inflated with no parent, then added explicitly below.
        rootView = mInflater.inflate(R.layout.local_serve_list_layout, null);
        rootView.findViewById(R.id.tv_title_service).setVisibility(View.GONE);
        recyclerView = rootView.findViewById(R.id.local_recycler_layout);
        recyclerView.setBackground(null);
        // Four columns, one per entry in itemTitles.
        layoutManager = new BelowVipGridLayoutManager(context, 4);
        addView(rootView);
        // The runnable is posted to the root view's queue, so it runs after the constructor has
        // returned and the view is attached.
        rootView.post(new CropTaskRunnable(22, this));

        agreementDialogManager = new ThemeDialogManager(context, this);
        agreementDialogHelper = new CallbackClickableSpan(this);
    }

    /**
     * A new Drawable is loaded per call. Positions follow itemTitles: bought, collection,
     * footprint, followed.
     */
    private Drawable[] getIconDrawable() {
        Drawable[] drawables = new Drawable[4];
        Resources resources = context.getResources();
        drawables[0] = resources.getDrawable(R.drawable.local_list_icon_payed);
        drawables[1] = resources.getDrawable(R.drawable.local_list_icon_collect);
        drawables[2] = resources.getDrawable(R.drawable.local_list_icon_browse);
        drawables[3] = resources.getDrawable(R.drawable.local_list_icon_follow);
        return drawables;
    }

    private int[] getIconDrawableId() {
        int[] drawables = new int[4];
        drawables[0] = R.drawable.local_list_icon_payed;
        drawables[1] = R.drawable.local_list_icon_collect;
        drawables[2] = R.drawable.local_list_icon_browse;
        drawables[3] = R.drawable.local_list_icon_follow;
        return drawables;
    }

    public final void openFollowedPage() {
        // The target page address is read from the preference key userFollowedUrl and opened as an
        // H5 page. The click report is sent afterwards.
        ResListUtils.goToThemeH5ViewARouter(context, "", StringBuilderUtils.getPreferenceString("userFollowedUrl", ""), "", -1);

        DataGatherManager.getInstance().reportClick("007|019|01|064", 2, null, null, false);
    }

    /**
     * Builds one entry per title. Each entry gets the icon at the same index, type 4 and a shared
     * title color. Only the collection tile can carry a red dot. For example, with collectRedDot
     * true the entries come out as bought false, collection true, footprint false, followed false.
     */
    public List<MyServeData> dataIntegration() {
        int titleColor = ThemeApp.getInstance().getResources().getColor(R.color.local_list_item_title_color80);
        serviceList.clear();
        for (int i = 0; i < itemTitles.length; i++) {
            if (itemTitles[i].equals(ThemeApp.getInstance().getResources().getString(R.string.local_item_purchased_text))) {

            }
            MyServeData myServeData = new MyServeData();
            myServeData.setBackground(getIconDrawable()[i]);
            myServeData.setBackgroundId(getIconDrawableId()[i]);
            myServeData.setType(4);
            myServeData.setTitle(itemTitles[i]);
            myServeData.setTitleColor(titleColor);
            if (TextUtils.equals(itemTitles[i], ThemeApp.getInstance().getResources().getString(R.string.str_collect))) {
                myServeData.setRedDot(collectRedDot);
            } else {
                myServeData.setRedDot(false);
            }
            serviceList.add(myServeData);
        }

        return serviceList;
    }

    @Override
    public void itemOnClick(MyServeData myServeData) {
        // The gates run in a fixed order: basic-service mode opens the agreement dialog, then an
        // off online switch opens the online dialog, then a refused permission stops the click.
        // The null check on the item comes after all three, so a null item can still open a
        // dialog.
        if (SharedPrefUtils.isBasicServiceType()) {
            //弹基础服务权限弹窗
            agreementDialogManager.requestUserAgreementDialog(agreementDialogHelper);
            return;
        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
            //弹联网权限弹窗
            agreementDialogManager.showOnlineContentDialog();
            return;
        }
        // The cast requires that this view was created with an Activity context.
        if (ThemeUtils.requestPermission((Activity) context) == false) {
            return;
        }
        if (myServeData == null) {
            return;
        }
        ThemeLog.d("LocalBelowVipLayout", "myServeData.getTitle()=" + myServeData.getTitle());
        // Dispatch depends on the title text matching a localized string exactly. A title that
        // matches no branch does nothing.
        if (myServeData.getTitle().equals(context.getResources().getString(R.string.str_collect))) {
            // Tapping the collection tile clears its red dot both in memory and in the stored
            // preference. The tile itself is redrawn only on the next refresh.
            collectRedDot = false;
            SharedPrefUtils.saveMyCollectRedDotIsFirst(false);
            DataGatherManager.getInstance().reportButtonClickBurst(2);
            DataGatherManager.getInstance().reportClick("007|005|01|064", 2, null, null, false);
            if (BusinessAbilityHelper.isLogin()) {
                ResListUtils.startCollectListActivity(getContext(), 1, 1);
            } else {
                // The flag is set before login starts, so onResume can continue to the collection
                // list after the user returns.
                pendingCollectLogin = true;
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (myServeData.getTitle().equals(context.getResources().getString(R.string.str_local_bought_icon))) {
            DataGatherManager.getInstance().reportButtonClickBurst(1);
            DataGatherManager.getInstance().reportClick("007|006|01|064", 2, null, null, false);
            if (BusinessAbilityHelper.isLogin()) {
                int thisResType = ThemeUtils.getResType();
                com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("itemOnClick--resType:", thisResType, "LocalBelowVipLayout");
                BusinessAbilityHelper.myAccountMain(context, thisResType, 1);
            } else {
                pendingBoughtLogin = true;
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (myServeData.getTitle().equals(context.getResources().getString(R.string.foot_print))) {
            // The footprint tile has no login check and always opens the browse records.
            DataGatherManager.getInstance().reportButtonClickBurst(3);
            DataGatherManager.getInstance().reportLocalBrowseClick();
            ResListUtils.startBrowseRecordsActivity(getContext());
        } else if (myServeData.getTitle().equals(context.getResources().getString(R.string.new_res_preview_author_fan))) {
            DataGatherManager.getInstance().reportButtonClickBurst(4);
            if (BusinessAbilityHelper.isLogin()) {
                openFollowedPage();
            } else {
                pendingFanLogin = true;
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        }
    }

    @Override
    public void onDialogResult(DialogResult result) {
        // Continues the gate sequence from itemOnClick. PERMISSION_KNOW shows the agreement dialog
        // again. PERMISSION_AGREE moves on to the online dialog, but only while the online switch
        // is still off. Any other result is ignored.
        if (result == DialogResult.PERMISSION_KNOW) {
            agreementDialogManager.requestUserAgreementDialog(agreementDialogHelper);
        } else if (result == DialogResult.PERMISSION_AGREE) {
            //联网权限弹窗非不展示
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                //弹联网权限弹窗
                agreementDialogManager.showOnlineContentDialog();
            }
        }
    }

    public void onResume(boolean isFromOnResume) {
        // Because of the else-if chain, at most one pending action runs, checked in the order
        // collection, bought, followed. All three flags are cleared afterwards whether or not
        // login succeeded, so a login the user abandons drops the pending action.
        if (pendingCollectLogin && BusinessAbilityHelper.isLogin()) {
            ResListUtils.startCollectListActivity(getContext(), 1, 1);
        } else if (pendingBoughtLogin && BusinessAbilityHelper.isLogin()) {
            DataGatherUtils.reportAccountLogin(context);
            int thisResType = ThemeUtils.getResType();
            com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("onResume--resType:", thisResType, "LocalBelowVipLayout");
            BusinessAbilityHelper.myAccountMain(context, thisResType, 1);
        } else if (pendingFanLogin && BusinessAbilityHelper.isLogin()) {
            openFollowedPage();
        }
        pendingCollectLogin = false;
        pendingBoughtLogin = false;
        pendingFanLogin = false;
        // Rebuilding the data here is how a changed collectRedDot reaches the grid. Nothing is
        // refreshed before an adapter has been assigned.
        if (serviceListAdapter != null) {
            serviceListAdapter.updateData(dataIntegration());
        }
        // Exposure is reported only when the caller passes true.
        if (isFromOnResume) {
            reportButtonExpose();
        }
    }

    @Override
    public void onSpanClick(View v) {
        // The agreement dialog is hidden first, so the instructions dialog replaces it instead of
        // stacking on top of it.
        agreementDialogManager.hideUserAgreementDialog();
        agreementDialogManager.showUserInstructionsNewDialog();
    }

    public void reportButtonExpose() {
        if (itemTitles != null && itemTitles.length != 0) {
            String payTitle = ThemeApp.getInstance().getResources().getString(R.string.str_local_bought_icon);
            String collectTitle = ThemeApp.getInstance().getResources().getString(R.string.str_collect);
            String recentlyTitle = ThemeApp.getInstance().getResources().getString(R.string.foot_print);
            String followTitle = ThemeApp.getInstance().getResources().getString(R.string.new_res_preview_author_fan);
            int moduleType = 0;
            // Each title maps to the same module number used by reportButtonClickBurst in
            // itemOnClick. With the four fixed titles, the exposures sent are 1, 2, 3 and 4, in
            // the order bought, collection, footprint, followed.
            for (String itemTitle : itemTitles) {
                if (TextUtils.equals(itemTitle, payTitle)) {
                    moduleType = 1 ;
                } else if (TextUtils.equals(itemTitle, collectTitle)) {
                    moduleType = 2;
                } else if (TextUtils.equals(itemTitle, recentlyTitle)) {
                    moduleType = 3;
                } else if (TextUtils.equals(itemTitle, followTitle)) {
                    moduleType = 4;
                }
                if (moduleType > 0) {
                    DataGatherManager.getInstance().reportButtonExposure(moduleType);
                }
            }
        }
    }

    /**
     * Only stores the value. The tile shows it after the next dataIntegration, for example through
     * onResume.
     */
    public void updateCollectDot(boolean redDot) {
        collectRedDot = redDot;
    }
}
