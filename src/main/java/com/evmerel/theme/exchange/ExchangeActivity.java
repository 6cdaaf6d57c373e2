/*
 * Screen where the user types a redeem code and exchanges it for theme resources. onCreate sets up
 * the toolbar, field and buttons and builds an exchange manager in MineService, keyed by
 * requestId. onClick strips whitespace, checks for 16 to 32 letters or digits, and either sends
 * the request or opens login, with onResume resending after login. Results come back through
 * getExchangeList, which opens a chooser or preview, or getExchangeStatus, which shows a state in
 * the field. updateFoldLayout and the responsive callbacks size buttons and padding, and onDestroy
 * releases the manager and event bus registration.
 */
package com.evmerel.theme.exchange;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ui.grid.GridRuleBuilder;

import app.grid.GridSpec;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DeductDialogConfirmListener;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.rich.mine.MineService;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.WindowAdapterUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.responsive.VGridRelativeLayout;
import com.torviria.widget.toolbar.VToolbar;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;


import app.payment.ExchangeListener;
import app.payment.ExchangeManager;

import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;
import app.fold.ScreenOrientationTracker;

import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this routing path, so other modules can open the screen by path instead of by
 * class.
 */
@Route(path = "/BizCommonUI/ExchangeActivity")
public class ExchangeActivity extends VivoBaseActivity implements View.OnClickListener, ExchangeListener, ExchangeManager, ResponsiveHost {
    public static final int UNSET_FLAG = 0;
    /**
     * Caller package, read from the "fromPkg" intent extra. It is copied into resListInfo and sent
     * with the page exposure report.
     */
    public String fromPkg;
    /**
     * Entry source, read from the "innerFrom" extra, or -1 when that extra is absent. It is only
     * sent with the exposure report.
     */
    public int innerFrom;
    public VGridRelativeLayout rootLayout;

    public VToolbar toolbar;
    public MineService mineService;
    public ExchangeEditText exchangeEditView;
    public VButton exchangeButton;
    public VButton cancelButton;
    public View loadingLayout;
    /**
     * Starts as the "redeemcode" intent extra. Each request replaces it with the stripped code,
     * and getExchangeList copies it into resListInfo.
     */
    public String redeemCode;
    public View container;

    /**
     * Shared request context, passed to every exchange request. It is filled with the exchange
     * flag, code and caller package before the chooser or preview is opened.
     */
    public final ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    /**
     * Set when a click finds the user logged out. onResume resends the request if login succeeded
     * and then clears the flag, so an abandoned login never retries later.
     */
    public boolean pendingLogin = false;
    public boolean needsRefresh = true;
    /**
     * Identity hash of this activity. It keys this activity's exchange manager in mineService,
     * from construction in onCreate to release in onDestroy.
     */
    public final int requestId = hashCode();
    /**
     * Created at the end of onCreate. onConfigurationChanged asks it whether the orientation state
     * changed.
     */
    public ScreenOrientationTracker keyboardHelper;
    public final ResponsiveManager responsiveHelper = new ResponsiveManager();

    /**
     * Drops every character that Character.isWhitespace accepts, including tabs and line breaks,
     * and returns "" for null or empty input. For example, "AB 12\tCD" becomes "AB12CD".
     */
    public static String removeWhitespace(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        //将字符串的变为数组
        char[] data = str.toCharArray();
        for (char c : data) {
            if (!Character.isWhitespace(c)) {
                //取出所有非空白字符，重新保存
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Width and height change only when positive, so MATCH_PARENT (-1) or 0 keeps the current
     * size. The last argument is always written, as the top margin. Nothing happens for a null
     * button.
     */
    public static void setButtonLayout(VButton button, int width, int height, int rightMargin) {
        if (null == button) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        if (width > 0) {
            layoutParams.width = width;
        }
        if (height > 0) {
            layoutParams.height = height;
        }
        layoutParams.topMargin = rightMargin;
        button.setLayoutParams(layoutParams);
    }

    /**
     * Lays out both buttons by device form: a fold inner screen by OS version, a fold outer screen
     * with a fixed width, and a pad on the 16 ROM through grid rules. Other devices are left
     * unchanged. The method returns at once while cancelButton is null, as it is on overseas
     * builds.
     */
    public final void updateFoldLayout() {
        if (cancelButton == null) {
            return;
        }
        if (CommonUtils2.getInstance().isFold()) {
            if (OsVersionUtils.isSystemRom16Version()) {
                // Card style is on only while the inner screen is in use.
                VGridRelativeLayout layout = rootLayout;
                layout.setCardStyle(FoldScreenUtils.isInnerScreen());
            }
            if (FoldScreenUtils.isInnerScreen()) {
                // 更新内屏按钮样式
                if (OsVersionUtils.isSystemRom16Version()) {
                    int buttonWidth = getResources().getDimensionPixelSize(R.dimen.os_third_fouth_fold_single_button_width);
                    // Each button gets its own rule, each with three columns, a medium span of the
                    // single-button width and the "indent" adapter.
                    GridRuleBuilder builder = new GridRuleBuilder(3);
                    builder.setMediumSpan(buttonWidth);
                    builder.setAdapter("indent");
                    grid.GridManager.getInstance().bindGrid(exchangeButton, builder.build());
                    // setButtonLayout skips MATCH_PARENT as non-positive, so only the top margin
                    // changes here. The size comes from the grid rule.
                    setButtonLayout(exchangeButton, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.margin_24));
                    builder = new GridRuleBuilder(3);
                    builder.setMediumSpan(buttonWidth);
                    builder.setAdapter("indent");
                    grid.GridManager.getInstance().bindGrid(cancelButton, builder.build());
                    setButtonLayout(cancelButton, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.margin_16));
                } else if (OsVersionUtils.isSystemRom15Version()) {
                    // The fixed width depends on FoldScreenUtils.newUiEnabled. Height and margins
                    // come from the application resources.
                    setButtonLayout(exchangeButton, getResources().getDimensionPixelSize(FoldScreenUtils.newUiEnabled ? R.dimen.os_third_fouth_fold_single_button_width : R.dimen.os_first_second_fold_single_button_width),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_46),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_24));
                    setButtonLayout(cancelButton, getResources().getDimensionPixelSize(FoldScreenUtils.newUiEnabled ? R.dimen.os_third_fouth_fold_single_button_width : R.dimen.os_first_second_fold_single_button_width),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_46),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
                } else {
                    setButtonLayout(exchangeButton, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_264),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.exchange_btn_height),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_24));
                    setButtonLayout(cancelButton, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_264),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.exchange_btn_height),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
                }

                if (FoldUtils.isScreenLandscape(this)) {
                    toolbar.setTitleMarginDimenType(56);
                } else {
                    toolbar.setTitleMarginDimenType(50);
                }
                // Side padding is applied only when the root layout does not handle the system
                // indent itself.
                if (container != null && rootLayout != null && !rootLayout.isSystemIndentSupport()) {
                    int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.exchange_layout_padding);
                    VViewUtils.setPaddingRelativeStartEnd(container, dimensionPixelSize, dimensionPixelSize);
                }
            } else {
                // On the outer screen, both buttons share one fixed width and height, and the
                // container always gets side padding.
                int buttonWidth = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.exchange_btn_width_fold_outer);
                setButtonLayout(exchangeButton, buttonWidth, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.exchange_btn_height),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_24));
                setButtonLayout(cancelButton, buttonWidth, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.exchange_btn_height),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
                if (container != null) {
                    int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.exchange_layout_padding);
                    VViewUtils.setPaddingRelativeStartEnd(container, dimensionPixelSize, dimensionPixelSize);
                }
            }
        } else if (CommonUtils2.getInstance().isPad() && OsVersionUtils.isSystemRom16Version()) {
            // On a pad with the 16 ROM, the two dimensions become the medium and large grid spans.
            // The buttons keep their size and gain only a top margin.
            int buttonWidth = getResources().getDimensionPixelSize(R.dimen.margin_310);
            int buttonHeight = getResources().getDimensionPixelSize(R.dimen.margin_388);
            GridRuleBuilder builder = new GridRuleBuilder(3);
            builder.setMediumSpan(buttonWidth);
            builder.setLargeSpan(buttonHeight);
            builder.setAdapter("indent");
            grid.GridManager.getInstance().bindGrid(exchangeButton, builder.build());
            builder = new GridRuleBuilder(3);
            builder.setMediumSpan(buttonWidth);
            builder.setLargeSpan(buttonHeight);
            builder.setAdapter("indent");
            grid.GridManager.getInstance().bindGrid(cancelButton, builder.build());
            setButtonLayout(exchangeButton, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.margin_16));
            setButtonLayout(cancelButton, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.margin_16));
        }
    }

    /**
     * true enables the exchange button and shows cancel; false disables one and removes the other
     * from the layout. On the 16 ROM, the shown buttons are synced to the same size.
     */
    public final void updateButtonState(boolean enable) {
        if (exchangeButton != null) {
            exchangeButton.setEnabled(enable);
        }
        if (cancelButton != null) {
            cancelButton.setVisibility(enable ? View.VISIBLE : View.GONE);
            if (enable && OsVersionUtils.isSystemRom16Version()) {
                TextViewUtils.syncButtonWidthHeight(exchangeButton, cancelButton);
            }
        }
    }

    /**
     * Receives the resources the code converts to. It hides loading, stamps resListInfo, and then
     * branches on the list: two or more items open the chooser, exactly one opens the preview, and
     * null or empty shows NO_CONVERTIBLE_RESOURCES.
     */
    @Override
    public void getExchangeList(ArrayList<ThemeItem> data) {
        showLoading(false);
        resListInfo.isExchange = true;
        resListInfo.redeemCode = redeemCode;
        resListInfo.mFromPkg = fromPkg;
        if (data != null && data.size() > 0) {
            if (data.size() > 1) {
                // For example, three items open the chooser with an empty second list.
                ResListUtils.startResChooseResActivity(this, resListInfo, data, new java.util.ArrayList<>());
            } else {
                DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
                dataGatherInfo.cfrom = 1048;
                ResListUtils.goToPreview(this, data.get(0), dataGatherInfo, resListInfo);
            }
        } else {
            // 没有可转换的资源
            ExchangeEditText.ExchangeStatus exchangeStatus = ExchangeEditText.ExchangeStatus.NO_CONVERTIBLE_RESOURCES;
            exchangeStatus.ordinal();
            exchangeEditView.setStatus(exchangeStatus);
        }
    }

    @Override
    public void getExchangeStatus(String status) {
        // Loading is hidden first. The edit view then maps the raw status string to its own
        // display state.
        showLoading(false);
        ExchangeEditText.ExchangeStatus exchangeStatus = exchangeEditView.getStatus(status);
        exchangeStatus.ordinal();
        exchangeEditView.setStatus(exchangeStatus);
        if (TextUtils.equals(status, "30004")) {
            //兑换入口关闭
            DataGatherUtils.reportExchangeDisable();
        }
    }

    @Override
    public Activity getResponsiveSubject() {
        return this;
    }

    /**
     * Shows or hides the loading layer. When showing, it re-centres the inner load view if that
     * view's params are RelativeLayout ones, and stops early if the view is missing.
     */
    public final void showLoading(boolean b) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(b ? View.VISIBLE : View.GONE);
            if (b) {
                View loadingView = loadingLayout.findViewById(R.id.load_layout);
                if (loadingView == null) {
                    return;
                }
                final ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    loadingView.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Sets the container's left and right padding to the grid margin converted from dp to px; for
     * example, 24dp at density 3 gives 72px. A missing grid spec leaves the padding as it was.
     */
    @Override
    public void onBindResponsive(ResponsiveState state) {
        final GridSpec spec = state.gridSystem;
        if (spec == null) {
            return;
        }
        int padding = VPixelUtils.dp2Px(this, spec.getMargin());
        VViewUtils.setPaddingLeftRight(container, padding, padding);
    }

    @Override
    public void onClick(View view) {
        // An exchange click reports first, then validates, then sends. A cancel click clears the
        // field.
        if (view.getId() == R.id.exchange) {
            HashMap<String, String> map = new HashMap<>();
            // The whole exchange path needs a non-null field and text. Otherwise only the button
            // report below runs.
            if (exchangeEditView != null && exchangeEditView.getText() != null) {
                // The click report is skipped on overseas builds. It carries the stripped code
                // even when that code later fails validation.
                if (!DeviceTypeUtils.isOverseas()) {
                    final Editable text = exchangeEditView.getText();
                    if (text != null) {
                        final String s = text.toString();
                        final String replaced = ExchangeActivity.removeWhitespace(s);
                        map.put("redeem_code", replaced);
                        map.put("exchange_type", String.valueOf(1));
                    }
                    VivoDataReporter.getInstance().reportClick("045|002|01|064", 2, map, null, false);
                }
                // Clears any earlier error state before the new check sets one.
                exchangeEditView.resetStatus();

                final Editable text = exchangeEditView.getText();
                if (text != null) {
                    String removeWhitespace = ExchangeActivity.removeWhitespace(text.toString());
                    // Accepts 16 to 32 characters after stripping, and the anchors make find()
                    // test the whole string. "ABCD 1234 EFGH 5678" (16 characters) is sent.
                    // Fifteen characters, or any code with "-", get WRONG_FORMAT and a disabled
                    // button.
                    if (removeWhitespace.length() >= 16 && removeWhitespace.length() <= 32) {
                        Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
                        if (!pattern.matcher(removeWhitespace).find()) {
                            updateButtonState(false);
                            ExchangeEditText.ExchangeStatus exchangeStatus = ExchangeEditText.ExchangeStatus.WRONG_FORMAT;
                            exchangeStatus.ordinal();
                            exchangeEditView.setStatus(exchangeStatus);
                        } else if (BusinessAbilityHelper.isLogin()) {
                            // 是否登陆的判断
                            redeemCode = removeWhitespace;
                            // The request goes out under requestId with the shared resListInfo.
                            // This activity was passed as listener to constructExchangeManager in
                            // onCreate.
                            if (mineService != null) {
                                mineService.askExchangeResRequest(requestId, resListInfo,
                                        removeWhitespace);
                            }
                        } else {
                            // The user is logged out, so the attempt is remembered and the account
                            // login opens. onResume resends once the user comes back logged in.
                            pendingLogin = true;
                            BusinessAbilityHelper.toVivoAccount(this);
                        }
                    } else {
                        updateButtonState(false);
                        ExchangeEditText.ExchangeStatus exchangeStatus = ExchangeEditText.ExchangeStatus.WRONG_FORMAT;
                        exchangeStatus.ordinal();
                        exchangeEditView.setStatus(exchangeStatus);
                    }
                }
            }
            // Counted for every exchange click, valid or not, except on overseas builds.
            if (!DeviceTypeUtils.isOverseas()) {
                DataGatherUtils.reportExchangeBtnClick();
            }
        } else if (view.getId() == R.id.cancel) {
            // This listener is attached only outside overseas builds.
            exchangeEditView.reset();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateFoldLayout();
        if (keyboardHelper.isStatusChange(this)) {
            int keyboardHeight = BusinessAbilityHelper.getImmHeight(this);
            if (keyboardHeight > 200 && exchangeEditView != null) {
                exchangeEditView.postDelayed(() -> {
                    exchangeEditView.editText.requestFocus();
                    BusinessAbilityHelper.showIme(exchangeEditView.editText);
                }, 200);
            }
        }
        responsiveHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public boolean statusBarTranslucent() {
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The exchange manager is built before any request can run, and the intent extras are read
        // before the exposure report uses them.
        super.onCreate(bundle);
        setContentView(R.layout.exchange_layout);
        // The guard stops a second registration of the same instance. onDestroy unregisters.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
        if (mineService == null) {
            // Built once per instance under requestId, with this activity passed as both listener
            // and manager.
            mineService = RouteNavigator.getService(MineService.class);
            mineService.constructExchangeManager(requestId, this, this);
        }
        Intent intent = getIntent();
        if (intent != null) {
            redeemCode = intent.getStringExtra("redeemcode");
            fromPkg = intent.getStringExtra("fromPkg");
            innerFrom = intent.getIntExtra("innerFrom", -1);
        }

        toolbar = findViewById(R.id.vivo_titleview);
        toolbar.showInCenter(false);
        toolbar.setTitle(this.getResources().getString(ThemeUiHelper.getExchangeTitleText()));
        toolbar.setNavigationIcon(3909);
        toolbar.setNavigationContentDescription(this.getString(R.string.back_text));
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setUseVToolbarOSBackground(false);
        toolbar.setCustomVToolBarBackground(new ColorDrawable(ThemeApp.getInstance().getColor(R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5)));
        toolbar.addMenuItem(3893, 1);
        toolbar.setMenuItemContentDescription(1, ThemeApp.getInstance().getResources().getString(com.evmerel.theme.commonui.R.string.exchange_history));
        // The history item opens the exchange history and reports the click.
        toolbar.setMenuItemClickListener(item -> {
            ResListUtils.startResExchangeHistory(this);
            VivoDataReporter.getInstance().reportMoreExchangeButtonClick();
            DataGatherUtils.reportExchangeHistoryClick();
            return true;
        });

        rootLayout = findViewById(R.id.root_view);
        container = findViewById(R.id.container);
        exchangeEditView = (ExchangeEditText) findViewById(R.id.exchange_edit_view);
        // Overseas builds skip the exposure report, the indent listener and the cancel button, so
        // cancelButton stays null there.
        if (!DeviceTypeUtils.isOverseas()) {
            VivoDataReporter.getInstance().reportExchange("045|001|02|064",
                    fromPkg, "", innerFrom, 1);
            rootLayout.setGridIndentListener(new DeductDialogConfirmListener(22, this)::onIndentChanged);
            cancelButton = (VButton) findViewById(R.id.cancel);
            // On a pad with the 16 ROM, both buttons get a fixed height and the field a fixed top
            // margin.
            if (CommonUtils2.getInstance().isPad() && OsVersionUtils.isSystemRom16Version()) {
                VViewUtils.setHeight(findViewById(R.id.exchange), getResources().getDimensionPixelSize(R.dimen.margin_46));
                VViewUtils.setHeight(cancelButton, getResources().getDimensionPixelSize(R.dimen.margin_46));
                VViewUtils.setMarginTop(exchangeEditView, getResources().getDimensionPixelSize(R.dimen.margin_12));
            }
            ThemeUtils.setNightMode(cancelButton, 0);
            cancelButton.setOnClickListener(this);
        }

        exchangeButton = (VButton) findViewById(R.id.exchange);
        ThemeUtils.setNightMode(exchangeButton, 0);
        // When ThemeUtils.isMonsterUI() holds, the field and the exchange button take their top
        // margins from the margin_100 and margin_20 resources.
        if (ThemeUtils.isMonsterUI()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) exchangeEditView.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_100);
            exchangeEditView.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) exchangeButton.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_20);
            exchangeButton.setLayoutParams(layoutParams);
        }

        exchangeEditView.addTextChangedListener(new ExchangeTextWatcher(this));
        // A code passed in the intent is shown in the field, ready to submit.
        if (!TextUtils.isEmpty(redeemCode)) {
            exchangeEditView.setText(redeemCode);
        }
        exchangeButton.setOnClickListener(this);
        loadingLayout = findViewById(R.id.loading_layout);
        // Loading starts hidden. The fold layout is applied once the buttons and container have
        // been looked up.
        showLoading(false);
        updateFoldLayout();
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(findViewById(R.id.exchange), getResources().getString(com.evmerel.theme.commonui.R.string.speech_text_button));
        updateFoldLayout();

        // Created last because onConfigurationChanged relies on it.
        keyboardHelper = new ScreenOrientationTracker(this);
        responsiveHelper.bind(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mineService != null) {
            mineService.release(requestId);
        }
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Same padding rule as onBindResponsive, applied when the responsive layout changes.
     */
    @Override
    public void onResponsiveLayout(Configuration configuration, ResponsiveState responsiveState, boolean changed) {
        final GridSpec spec = responsiveState.gridSystem;
        if (spec == null) {
            return;
        }
        int padding = VPixelUtils.dp2Px(this, spec.getMargin());
        VViewUtils.setPaddingLeftRight(container, padding, padding);
    }

    @Override
    public final void onResume() {
        super.onResume();
        needsRefresh = true;
        ThemeUtils.adaptStatusBar(this);
        if (DeviceTypeUtils.isOverseas()) {
            WindowAdapterUtils.avoidAdapterBar(getWindow(), this);
        }
        if (exchangeEditView != null && exchangeEditView.getText() != null) {
            CharSequence str = exchangeEditView.getText();
            if (str != null && str.length() > 0) {
                updateButtonState(true);
                exchangeEditView.showHintView(false);
            } else {
                updateButtonState(false);
                exchangeEditView.showHintView(true);
            }
        }
        // Runs only when a click set pendingLogin and the user is now logged in. Loading stays
        // visible until a result callback hides it.
        if (pendingLogin && BusinessAbilityHelper.isLogin()) {
            DataGatherUtils.reportAccountLogin(this);
            showLoading(true);
            if (mineService != null) {
                // Resends the field's current text, stripped of whitespace, and keeps it as the
                // code that getExchangeList hands to the page it opens.
                redeemCode = removeWhitespace(exchangeEditView.getText().toString());
                mineService.askExchangeResRequest(requestId, resListInfo,
                        redeemCode);
            }
        }
        // Cleared even if login failed, so the user must click again.
        pendingLogin = false;
        if (mineService != null) {
            mineService.setJumHistoryStatus(requestId, false);
        }
    }

    /**
     * Delivered on the main thread while registered, from onCreate until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage model) {
        // Only a visible field gets its cursor colour refreshed.
        if ( exchangeEditView != null && exchangeEditView.getVisibility() == View.VISIBLE) {
            exchangeEditView.updateCursorColor();
        }
    }
}
