/*
 * Builds and drives the "more service" grid on the local page: it inflates a titled RecyclerView,
 * turns a fixed six-slot list of service names into MyServeData items, and routes taps on those
 * items to screens, web pages or the login flow. dataIntegration rebuilds the shared serveList
 * from resources, preferences, account state and the USB-files flag, and updateData or onResume
 * hands it to the adapter. Taps first pass through agreement, online-content and permission gates.
 * Actions that need an account set a pending flag and open login, and onResume later resumes at
 * most one of them and clears all flags.
 */
package com.evmerel.theme.mine.widget;

import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.MyServeData;
import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.evmerel.theme.eventbus.MsgResetEventMessage;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.account.BusinessAbilityHelper;
import app.eventbus.EventBusHelper;
import app.mine.local.GridEdgeDecoration;
import app.mine.local.ServeExposureRunnable;
import app.mine.local.ServeGridLayoutManager;
import app.mine.local.ServeSpanSizeLookup;
import app.mylist.ItemClickListener;
import app.mylist.LocalServeAdapter;
import app.service.RouteNavigator;
import app.task.FontSizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalServeLayout extends RelativeLayout implements ItemClickListener, DialogResultCallback, SpanClickListener {
    private static final String TAG = "LocalServeLayout";

    public final Context context;

    /**
     * Built in the constructor with this layout, before initViews runs.
     */
    public final ServeSpanSizeLookup clickHandler;
    /**
     * Pending flags record which login-gated action was tapped while logged out; onResume reads
     * them after the login screen returns and resets every one to false.
     */
    public boolean pendingCollectLogin = false;

    public boolean pendingPurchasedLogin = false;

    public boolean pendingFollowLogin = false;

    public boolean pendingExchangeLogin = false;

    public boolean pendingVipLogin = false;

    public boolean pendingAiFontLogin = false;

    public LocalServeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        clickHandler = new ServeSpanSizeLookup(this);
        initViews();
    }

    /**
     * Six slots whose positions match the two icon arrays; an empty string means that slot is
     * hidden.
     */
    public String[] serviceNames;
    public View rootView = null;
    public GridEdgeDecoration itemDecoration;

    public RecyclerView recyclerView;

    public ServeGridLayoutManager layoutManager;

    public LocalServeAdapter adapter;

    /**
     * Reused list instance: dataIntegration clears and refills it, so the same object is handed to
     * the adapter each time.
     */
    public final ArrayList<MyServeData> serveList = new ArrayList<>();

    /**
     * Decides whether the internal-resource-test entry is shown; refreshed from
     * StorageManagerWrapper in initViews, setLocalFragmentVisibleHint and onResume.
     */
    public boolean usbPathHasFiles = false;

    public ThemeDialogManager agreementDialogHelper = null;

    public CallbackClickableSpan agreementCallback = null;

    /**
     * Returns 0 until the RecyclerView has been laid out. Otherwise it splits the width into
     * columns by font level: for a width of 1080, level 7 or above gives 360 (three per row) and
     * lower levels give 270 (four per row).
     */
    public int getRvItemWidth() {
        int width = recyclerView.getWidth();
        if (width == 0) {
            return 0;
        }
        if (FontSizeUtils.getCurFontLevel(context) > 6) {
            return width / 3;
        }
        return width / 4;
    }

    /**
     * Order must stay aligned with serviceNames and getIconDrawableId, because dataIntegration
     * indexes all three with the same i.
     */
    private Drawable[] getIconDrawable() {
        Drawable[] iconDrawables = null;
        Resources resources = context.getResources();
        iconDrawables = new Drawable[]{resources.getDrawable(R.drawable.local_list_icon_diy),
                resources.getDrawable(R.drawable.local_list_icon_aifont),
                resources.getDrawable(R.drawable.local_list_icon_event_prizes),
                resources.getDrawable(R.drawable.local_list_icon_vfans_card),
                resources.getDrawable(R.drawable.local_list_icon_game),
                resources.getDrawable(R.drawable.local_list_icon_usb)};
        return iconDrawables;
    }

    private int[] getIconDrawableId() {
        return new int[]{R.drawable.local_list_icon_diy,
                R.drawable.local_list_icon_aifont,
                R.drawable.local_list_icon_event_prizes,
                R.drawable.local_list_icon_vfans_card,
                R.drawable.local_list_icon_game,
                R.drawable.local_list_icon_usb};
    }

    /**
     * Inflates the list layout without a parent and then adds it as this view's only child. It
     * styles and labels the title, sets the rounded stroke background on the RecyclerView and
     * creates the grid manager with span count 4. It also posts a CropTaskRunnable to run after
     * the current message queue, creates the dialog helper and span callback that itemOnClick and
     * onSpanClick depend on, and reads the USB flag once.
     */
    public final void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.local_serve_list_layout, null);
        TextView tvTitle = rootView.findViewById(R.id.tv_title_service);
        if (OsVersionUtils.isSystemRom16Version()) {
            TypefaceUtils.setTypeface(tvTitle, 55);
        } else {
            TypefaceUtils.setTypeface(tvTitle, 50);
        }
        String title = ThemeApp.getInstance().getResources().getString(R.string.more_service);
        tvTitle.setText(title);
        tvTitle.setContentDescription(title);
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(tvTitle,"");
        recyclerView = rootView.findViewById(R.id.local_recycler_layout);
        ThemeIconUtils.setViewRoundCornerStrokeBackground(recyclerView,
                context.getResources().getDimensionPixelOffset(R.dimen.margin_10), 4);
        ThemeUtils.setViewRequestSendAccessibility(recyclerView);
        AccessibilityUtils2.setViewNoAccessibility(recyclerView);
        layoutManager = new ServeGridLayoutManager(context, 4);
        addView(rootView);
        rootView.post(new CropTaskRunnable(24, this));
        agreementDialogHelper = new ThemeDialogManager(context, this);
        agreementCallback = new CallbackClickableSpan(this);
        if (StorageManagerWrapper.getInstance().getIsUsbPathHaveFiles()) {
            usbPathHasFiles = true;
        } else {
            usbPathHasFiles = false;
        }
    }

    /**
     * Visible slots are kept in their fixed order, and each one becomes a type-1 item with its
     * matching icon, title and title color. Slots 2, 3 and 4 are recomputed on every call, so
     * entries appear or vanish as preferences, account abilities or installed apps change.
     */
    public List<MyServeData> dataIntegration() {
        int itemColor = ThemeApp.getInstance().getResources().getColor(R.color.title_local_color);
        serviceNames = new String[]{
                ThemeApp.getInstance().getResources().getString(R.string.diy_name),
                ThemeApp.getInstance().getResources().getString(R.string.ai_font),
                "",
                ThemeApp.getInstance().getResources().getString(R.string.vfans_card_title),
                ThemeApp.getInstance().getResources().getString(R.string.game_name),
                ThemeApp.getInstance().getResources().getString(R.string.internal_resource_test)
        };

        // The award slot comes from a stored JSON string. Empty or the literal "null" hides it,
        // and a parse failure also leaves it empty so no award item is added.
        String activityAwardString = LogHelper.getPreferenceString("activityAward", "");
        String awardTitle = "";
        String awardLink = "";
        // The empty check runs first, so a null preference value would throw here instead of
        // hiding the slot.
        if (activityAwardString.equals("") || activityAwardString.equals("null")) {
            serviceNames[2] = "";
        } else {
            try {
                JSONObject object = new JSONObject(activityAwardString);
                awardTitle = object.optString("title");
                awardLink = object.optString("linkUrl");
                serviceNames[2] = awardTitle;
            } catch (JSONException e) {
                ThemeLog.e(TAG, "error :" ,e);
            }
        }


        if (!BusinessAbilityHelper.showVcardEntrance()) {
            serviceNames[3] = "";
        } else {
            serviceNames[3] = ThemeApp.getInstance().getResources().getString(R.string.vfans_card_title);
        }

        // The game entry is only offered when its hybrid host package is installed, which
        // itemOnClick then targets directly.
        if (!ApplyThemeUtils.isAppInstalled("com.vivo.hybrid")) {
            serviceNames[4] = "";
        } else {
            serviceNames[4] = ThemeApp.getInstance().getResources().getString(R.string.game_name);
        }
        serveList.clear();

        for (int i = 0; i < serviceNames.length; i++) {
            // The USB test entry is skipped when no files were found. Other empty slots are
            // dropped by the isEmpty check below, so only non-empty names produce items.
            if (!serviceNames[i].isEmpty() && serviceNames[i].equals(getContext().getString(R.string.internal_resource_test)) && !usbPathHasFiles) {
                continue;
            }
            MyServeData myServeData = new MyServeData();
            if (!serviceNames[i].isEmpty()) {
                myServeData.setBackground(getIconDrawable()[i]);
                myServeData.setBackgroundId(getIconDrawableId()[i]);
                myServeData.setType(1);
                myServeData.setTitle(serviceNames[i]);
                myServeData.setTitleColor(itemColor);
                // The AI font item's red dot follows the show_reddot_by_font preference, which
                // defaults to true and is set to false once the item is tapped.
                if (serviceNames[i].equals(ThemeApp.getInstance().getResources().getString(R.string.ai_font))) {
                    String reddot_state_key = "";
                    if (SharedPrefUtils.getBooleanSpValue("show_reddot_by_font", true)) {
                        myServeData.setRedDot(true);
                    } else {
                        myServeData.setRedDot(false);
                    }

                    if (serviceNames[i].equals(ThemeApp.getInstance().getResources().getString(R.string.ai_font))) {
                        reddot_state_key = "show_reddot_by_font";
                    }
                    boolean reddot_state_value = myServeData.getRedDot();
                    // The dot state is also mirrored under a key prefixed with the account openid,
                    // but only when an openid exists. A reset message is then posted on every
                    // rebuild that includes the AI font item.
                    String openid = BusinessAbilityHelper.getAccountInfo("openid");
                    if(!TextUtils.isEmpty(openid)){
                        SharedPrefUtils.putBooleanSPValue(openid + reddot_state_key, reddot_state_value);
                    }
                    EventBusHelper.getDefault().post(new MsgResetEventMessage());
                } else if (serviceNames[i].equals(ThemeApp.getInstance().getResources().getString(R.string.vfans_card_title))) {
                    myServeData.setRedDot(false);
                } else if (serviceNames[i].equals(awardTitle)) {
                    myServeData.setLinkUrl(awardLink);
                }else if (!serviceNames[i].equals(ThemeApp.getInstance().getResources().getString(R.string.local_item_purchased_text))){
                    myServeData.setRedDot(false);
                }
                serveList.add(myServeData);
            }
        }
        return serveList;
    }

    /**
     * Does nothing until an adapter has been assigned.
     */
    public void updateData() {
        if (adapter != null) {
            adapter.updateData(dataIntegration());
        }
    }

    /**
     * Only refreshes the flag; the list changes on the next dataIntegration call.
     */
    public void setLocalFragmentVisibleHint() {
        if (StorageManagerWrapper.getInstance().getIsUsbPathHaveFiles()) {
            usbPathHasFiles = true;
        } else {
            usbPathHasFiles = false;
        }
    }

    /**
     * Dispatch compares the tapped item's title against resource strings. Any title that matches
     * none of them falls to the last branch and is treated as the award entry. Each check below
     * returns early, in this order: basic-service mode shows the user agreement dialog, a disabled
     * online switch shows the online-content dialog, and a refused permission request stops the
     * tap.
     */
    @Override
    public void itemOnClick(MyServeData data) {
        if (SharedPrefUtils.isBasicServiceType()) {
            agreementDialogHelper.requestUserAgreementDialog(agreementCallback);
            return;
        }
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            agreementDialogHelper.showOnlineContentDialog();
            return;
        }
        // The casts here and below require this view's context to be an Activity, otherwise a
        // ClassCastException is thrown.
        if (!ThemeUtils.requestPermission((Activity) context)) {
            return;
        }
        if (data.getTitle().equals(context.getResources().getString(R.string.local_item_collection_text))) {
            VivoDataReporter.getInstance().reportClick("007|005|01|064", 2, null, null, false);
            // Login-gated branches follow one pattern: act at once when logged in, otherwise set
            // the matching pending flag and open the account login screen so onResume can finish
            // the action.
            if (BusinessAbilityHelper.isLogin()) {
                ResListUtils.startCollectListActivity(getContext(), 1, 1);
            } else {
                pendingCollectLogin = true;
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (data.getTitle().equals(context.getResources().getString(R.string.local_item_purchased_text))) {
            VivoDataReporter.getInstance().reportClick("007|006|01|064", 2, null, null, false);
            if (BusinessAbilityHelper.isLogin()) {
                int resType = ThemeUtils.getResType();
                PluginUtils.logValue("itemOnClick--resType:", resType, TAG);
                BusinessAbilityHelper.myAccountMain(context, resType, 1);
            } else {
                pendingPurchasedLogin = true;
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (data.getTitle().equals(context.getResources().getString(R.string.local_item_browse))) {
            VivoDataReporter.getInstance().reportLocalBrowseClick();
            ResListUtils.startBrowseRecordsActivity(getContext());
        } else if (data.getTitle().equals(context.getResources().getString(R.string.local_item_follow))) {
            if (BusinessAbilityHelper.isLogin()) {
                openFollowedPage();
            } else {
                pendingFollowLogin = true;
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (data.getTitle().equals(context.getResources().getString(R.string.diy_name))) {//自定义
            VivoDataReporter.getInstance().reportButtonClickBurst(18);
            VivoDataReporter.getInstance().reportClick("007|012|01|064", 2, null, null, false);
            BusinessAbilityHelper.startDiyListActivity(context);
        } else if (data.getTitle().equals(context.getResources().getString(R.string.vip_exchange))) {//vip兑换码
            if (BusinessAbilityHelper.isLogin()) {
                openVipExchange();
            } else {
                pendingVipLogin = true;
                BusinessAbilityHelper.toVivoAccount((Activity) context);
            }
        } else if (data.getTitle().equals(context.getResources().getString(R.string.resource_exchange))) {
            VivoDataReporter.getInstance().reportClick("007|008|01|064", 2, null, null, false);
            if (BusinessAbilityHelper.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putInt("innerFrom", 1);
                RouteNavigator.jump("/BizCommonUI/ExchangeActivity", bundle);
                DataGatherUtils.reportLocalExchangeClick();
            } else {
                pendingExchangeLogin = true;
                BusinessAbilityHelper.toVivoAccount((Activity) context);
            }
        } else if (data.getTitle().equals(context.getResources().getString(R.string.vfans_card_title))) {
            VivoDataReporter.getInstance().reportButtonClickBurst(21);
            VivoDataReporter.getInstance().reportClick("007|009|01|064", 2, null, null, false);
            BusinessAbilityHelper.gotoVcardHtml(context);
        } else if (data.getTitle().equals(context.getResources().getString(R.string.game_name))) {
            VivoDataReporter.getInstance().reportButtonClickBurst(22);
            VivoDataReporter.getInstance().reportClick("007|013|01|064", 2, null, null, false);
            try {
                // ACTION_VIEW is limited to the hybrid package and given FLAG_ACTIVITY_NEW_TASK.
                // Any failure, such as no matching activity, is caught and only printed.
                Intent gameIntent = new Intent(Intent.ACTION_VIEW);
                gameIntent.setPackage("com.vivo.hybrid");
                Uri content_url = Uri.parse(BottomTabHelper.quickGameHapUrl);
                gameIntent.setData(content_url);
                gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(gameIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (data.getTitle().equals(context.getResources().getString(R.string.ai_font))) {//AI字体
            VivoDataReporter.getInstance().reportButtonClickBurst(19);
            VivoDataReporter.getInstance().reportClick("007|014|01|064", 2, null, null, false);
            // The red-dot preference is cleared before the login check, so the dot is gone on the
            // next rebuild even if the user backs out of login.
            SharedPrefUtils.putBooleanSPValue("show_reddot_by_font", false);
            if (BusinessAbilityHelper.isLogin()) {
                BusinessAbilityHelper.gotoAiFontActivity(context, 1);
            } else {
                pendingAiFontLogin = true;
                BusinessAbilityHelper.toVivoAccount((Activity) context);
            }
        } else if (data.getTitle().equals(context.getResources().getString(R.string.internal_resource_test))) {
            VivoDataReporter.getInstance().reportButtonClickBurst(23);
            ResListUtils.startLocalListActivity(context, 15);
            VivoDataReporter.getInstance().reportInternalIconButtonClick();
        } else {
            // The award item's link URL and title are passed through unchanged; an item without a
            // link passes whatever getLinkUrl returns.
            BusinessAbilityHelper.gotoMyPrize((Activity) getContext(), data.getLinkUrl(), data.getTitle());
            VivoDataReporter.getInstance().reportButtonClickBurst(20);
        }
    }

    /**
     * Stops with a network-error toast when offline. Otherwise it opens the VIP exchange URI in
     * the in-app H5 view and reports the click.
     */
    public final void openVipExchange() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showLongNetworkErrorToast();
            return;
        }
        String vipUrl = ThemeUriUtils.getInstance().getVipExchangeUri();
        ResListUtils.goToThemeH5ViewARouter(context, "", vipUrl, "", -1);
        VivoDataReporter.getInstance().reportButtonClickBurst(2);
    }

    /**
     * Opens the followed-users page from a stored URL, which defaults to empty, without checking
     * the network first.
     */
    public final void openFollowedPage() {

        String url = LogHelper.getPreferenceString("userFollowedUrl", "");
        ResListUtils.goToThemeH5ViewARouter(context, "", url, "", -1);
        VivoDataReporter.getInstance().reportClick("007|019|01|064", 2, null, null, false);
    }

    /**
     * The exposure report is posted so it runs from the view's message queue rather than inside
     * the caller.
     */
    public void reportButtonExpose() {
        ServeExposureRunnable serveExposureRunnable = new ServeExposureRunnable(LocalServeLayout.this);
        post(serveExposureRunnable);
    }

    /**
     * Responds to the permission dialogs: "know" reopens the user agreement, and "agree" moves on
     * to the online-content dialog only while the online switch is still off. Other results are
     * ignored.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            agreementDialogHelper.requestUserAgreementDialog(agreementCallback);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                agreementDialogHelper.showOnlineContentDialog();
            }
        }
    }

    /**
     * Runs initViews a second time after XML inflation, in addition to the constructor call, so
     * the layout is inflated and added again.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * The rounded background is reapplied only while the RecyclerView is visible. Local scans for
     * types 1, 4 and 5 start only if each has not run yet, and the USB flag is refreshed before
     * the list is rebuilt below.
     */
    public void onResume(boolean visible) {
        if (recyclerView != null && recyclerView.getVisibility() == VISIBLE) {
            ThemeIconUtils.setViewRoundCornerStrokeBackground(recyclerView,
                    context.getResources().getDimensionPixelOffset(R.dimen.margin_10), 4);
        }
        if (!LocalScanManager.hasScan(1)) {
            LocalScanManager.getInstance().scanRes(1);
        }

        if (!LocalScanManager.hasScan(4)) {
            LocalScanManager.getInstance().scanRes(4);
        }

        if (!LocalScanManager.hasScan(5)) {
            LocalScanManager.getInstance().scanRes(5);
        }

        if (StorageManagerWrapper.getInstance().getIsUsbPathHaveFiles()) {
            usbPathHasFiles = true;
        } else {
            usbPathHasFiles = false;
        }

        // The else-if chain resumes at most one pending action, choosing the first flag set whose
        // user is now logged in. For example, with both pendingFollowLogin and pendingVipLogin
        // set, only the followed page opens. If login did not succeed, nothing opens and the flags
        // are still cleared.
        if (pendingCollectLogin && BusinessAbilityHelper.isLogin()) {
            ResListUtils.startCollectListActivity(getContext(), 1, 1);
        } else if (pendingPurchasedLogin && BusinessAbilityHelper.isLogin()) {
            DataGatherUtils.reportAccountLogin(context);
            int resType = ThemeUtils.getResType();
            PluginUtils.logValue("onResume--resType:", resType, TAG);
            BusinessAbilityHelper.myAccountMain(context, resType, 1);
        } else if (pendingFollowLogin && BusinessAbilityHelper.isLogin()) {
            openFollowedPage();
        } else if (pendingExchangeLogin && BusinessAbilityHelper.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("innerFrom", 1);
            RouteNavigator.jump("/BizCommonUI/ExchangeActivity", bundle);
            DataGatherUtils.reportLocalExchangeClick();
        } else if (pendingVipLogin && BusinessAbilityHelper.isLogin()) {
            openVipExchange();
        } else if (pendingAiFontLogin && BusinessAbilityHelper.isLogin()) {
            BusinessAbilityHelper.gotoAiFontActivity(context, 1);
        }
        pendingCollectLogin = false;
        pendingPurchasedLogin = false;
        pendingFollowLogin = false;
        pendingExchangeLogin = false;
        pendingVipLogin = false;
        pendingAiFontLogin = false;
        // The rebuild happens on every resume so red dots, the award entry and the USB entry
        // follow state changed elsewhere. Exposure is reported only when the caller says the page
        // is visible.
        if (adapter != null) {
            adapter.updateData(dataIntegration());
        }
        if (visible) {
            reportButtonExpose();
        }
    }

    /**
     * Detaches the adapter's click listener and drops the dialog helper and span callback. After
     * this, itemOnClick's gate dialogs, onDialogResult and onSpanClick all dereference these
     * fields, so they must not be triggered again.
     */
    public void onDestroy() {
        if (adapter != null) {
            adapter.setOnItemClick(null);
        }

        if (agreementDialogHelper != null) {
            agreementDialogHelper = null;
        }

        if (agreementCallback != null) {
            agreementCallback = null;
        }
    }

    @Override
    public void onSpanClick(View widget) {
        agreementDialogHelper.hideUserAgreementDialog();
        agreementDialogHelper.showUserInstructionsNewDialog();
    }

}
