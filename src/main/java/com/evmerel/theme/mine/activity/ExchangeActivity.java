/*
 * Screen where the user enters a redeem code and exchanges it for resources. onCreate builds the
 * toolbar, edit text, buttons and loading overlay, then adjusts the layout for fold and pad
 * devices in adaptLayoutForFold. A click on the exchange button validates the whitespace-stripped
 * code, then either calls startExchange or sends the user to account login and sets pendingLogin,
 * which onResume finishes after login. startExchange posts a GetExchangeResTask whose results come
 * back through getExchangeList and getExchangeStatus; both hide the loading view and then open the
 * next screen or set an error status on the edit text. The activity subscribes to EventBus in
 * onCreate and unsubscribes in onDestroy.
 */
package com.evmerel.theme.mine.activity;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import app.fold.FoldScreenUtils;
import screen.ImeStatusHelper;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.s0_2;
import ui.grid.GridRuleBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.ExchangeReporter;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.task.GetExchangeResTask;
import com.evmerel.theme.mine.widget.ExchangeEditText;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.responsive.VGridRelativeLayout;
import com.torviria.widget.toolbar.VToolbar;

import app.payment.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;


import org.greenrobot.eventbus.ThreadMode;

import com.evmerel.theme.utils.GridIndentListener;

import exchange.ExchangeMenuClickListener;
import exchange.ExchangeTextWatcher;
import exchange.ExchangeShowImeRunnable;
import exchange.ExchangeNavigationClickListener;

@Route(path = "/MineModule/ExchangeActivity")
public class ExchangeActivity extends VivoBaseActivity implements View.OnClickListener, app.payment.ExchangeListener {
    public VToolbar titleToolbar;
    public ExchangeEditText exchangeEditText;
    public VButton exchangeButton;
    public VButton cancelButton;
    public View loadingLayoutView;
    /**
     * Holds the most recent exchange task; each startExchange call cancels and replaces it.
     */
    public GetExchangeResTask exchangeTask;

    /**
     * Starts as the intent's "redeemcode" extra and is overwritten with the stripped edit-text
     * content on each startExchange call; getExchangeList then copies it into listInfo.
     */
    public String redeemCode;

    public ImeStatusHelper imeHelper;

    public static final int DEFAULT_ZERO = 0; /* default for 0 */

    public String fromPkg;
    public int innerFrom;
    /**
     * A single object is reused across exchanges: startExchange and getExchangeList both write
     * into it, and it is handed to the task and to the chooser or preview screen.
     */
    public final ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
    public VGridRelativeLayout rootView;
    public View containerView;
    /**
     * Set when the exchange button is pressed while logged out, and cleared on the next onResume.
     */
    public boolean pendingLogin = false;
    public boolean resumed = true;

    /**
     * Null or empty input returns an empty string; otherwise every character for which
     * Character.isWhitespace is true is dropped, including inner ones, so "AB CD\n12" becomes
     * "ABCD12".
     */
    public static String removeWhitespace(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (!Character.isWhitespace(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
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
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_layout);
        // The check keeps the activity from being registered twice with EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        // innerFrom falls back to -1 when the extra is absent, and the string extras stay null.
        if (null != intent) {
            redeemCode = intent.getStringExtra("redeemcode");
            fromPkg = intent.getStringExtra("fromPkg");
            innerFrom = intent.getIntExtra("innerFrom", -1);
        }

        titleToolbar = this.findViewById(R.id.vivo_titleview);
        titleToolbar.showInCenter(false);
        titleToolbar.setTitle(getResources().getString(R.string.resource_exchange));
        titleToolbar.setNavigationIcon(3909);
        titleToolbar.setNavigationContentDescription(getString(com.evmerel.theme.R.string.back_text));
        titleToolbar.setNavigationOnClickListener(new ExchangeNavigationClickListener(this));
        titleToolbar.setUseVToolbarOSBackground(false);
        // vtoolbar背景修改
        titleToolbar.setCustomVToolBarBackground(new ColorDrawable(ThemeApp.getInstance().getColor(
                R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5)));
        // The menu item is added with id 1, and the content description on the next line targets
        // that same id.
        titleToolbar.addMenuItem(3893, 1);
        titleToolbar.setMenuItemContentDescription(1, ThemeApp.getInstance().getResources().getString(R.string.exchange_history));
        titleToolbar.setMenuItemClickListener(new ExchangeMenuClickListener(this));


        VivoDataReporter.getInstance().reportExchange("045|001|02|064", fromPkg, "",
                innerFrom);
        rootView = findViewById(R.id.root_view);
        containerView = findViewById(R.id.container);
        rootView.setGridIndentListener(new GridIndentListener(20, this));
        exchangeEditText = (ExchangeEditText) findViewById(R.id.exchange_edit_view);
        exchangeButton = (VButton) findViewById(R.id.exchange);
        ThemeUtils.setNightMode(exchangeButton, DEFAULT_ZERO);
        cancelButton = (VButton) findViewById(R.id.cancel);
        // On pads running the 16 ROM, both buttons get a fixed height and the edit text gets a
        // smaller top margin.
        if (CommonUtils2.getInstance().isPad()) {
            if (OsVersionUtils.isSystemRom16Version()) {
                VViewUtils.setHeight(exchangeButton, getResources().getDimensionPixelSize(R.dimen.margin_46));
                VViewUtils.setHeight(cancelButton, getResources().getDimensionPixelSize(R.dimen.margin_46));
                VViewUtils.setMarginTop(exchangeEditText, getResources().getDimensionPixelSize(R.dimen.margin_12));
            }
        }
        ThemeUtils.setNightMode(cancelButton, DEFAULT_ZERO);
        if (ThemeUtils.isMonsterUI()) { // 怪物ui的顶部间距大一些
            View layoutEditText = exchangeEditText;
            // The cast requires the edit text and button to sit directly in a RelativeLayout.
            RelativeLayout.LayoutParams mlpEditText = (RelativeLayout.LayoutParams) layoutEditText.getLayoutParams();
            mlpEditText.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_100);
            layoutEditText.setLayoutParams(mlpEditText);

            View layoutButton = exchangeButton;
            RelativeLayout.LayoutParams mlpButton = (RelativeLayout.LayoutParams) layoutButton.getLayoutParams();
            mlpButton.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_20);
            layoutButton.setLayoutParams(mlpButton);
        }
        // The watcher is attached before the prefilled code is set, so setText notifies it just as
        // typing would.
        exchangeEditText.addTextChangedListener(new ExchangeTextWatcher(this));
        if (!TextUtils.isEmpty(redeemCode)) {
            exchangeEditText.setText(redeemCode);
        }
        exchangeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // This lookup must come before any setLoadingVisible call, because that method does
        // nothing while the field is null.
        loadingLayoutView = findViewById(R.id.loading_layout);

        setLoadingVisible(false);

        adaptLayoutForFold();
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(findViewById(R.id.exchange), getResources().getString(R.string.speech_text_button));
        adaptLayoutForFold();
        // Created last; onConfigurationChanged calls into it without a null check.
        imeHelper = new ImeStatusHelper(this);
    }

    /**
     * 适配折叠屏布局
     */
    public final void adaptLayoutForFold() {
        // Fold devices get inner-screen or outer-screen button sizes, pads get grid rules only on
        // the 16 ROM, and other devices keep the XML layout.
        if (CommonUtils2.getInstance().isFold()) {
            if (OsVersionUtils.isSystemRom16Version()) {
                rootView.setCardStyle(FoldScreenUtils.isInnerScreen());
            }
            // 适配折叠屏内屏
            if (FoldScreenUtils.isInnerScreen()) {
                if (OsVersionUtils.isSystemRom16Version()) {
                    // On the 16 ROM the width comes from a grid rule. Passing -1 to
                    // setButtonLayout leaves width and height unchanged and sets only the top
                    // margin: 24 for exchange, 16 for cancel.
                    int newWidth = getResources().getDimensionPixelSize(R.dimen.os_third_fouth_fold_single_button_width);
                    int dimension = getResources().getDimensionPixelSize(R.dimen.margin_24);
                    GridRuleBuilder exBuilder = new GridRuleBuilder(3);
                    exBuilder.setMediumSpan(newWidth);
                    exBuilder.m();
                    exchangeButton.bindGridRule(exBuilder.build());
                    setButtonLayout(exchangeButton, -1, -1, dimension);
                    int dimension1 = getResources().getDimensionPixelSize(R.dimen.margin_16);
                    GridRuleBuilder canBuilder = new GridRuleBuilder(3);
                    canBuilder.setMediumSpan(newWidth);
                    canBuilder.m();
                    cancelButton.bindGridRule(canBuilder.build());
                    setButtonLayout(cancelButton, -1, -1, dimension1);
                } else if (OsVersionUtils.isSystemRom15Version()) {
                    // On the 15 ROM the button width depends on the fold model, with the
                    // third/fourth fold width or the first/second fold width used otherwise.
                    setButtonLayout(exchangeButton, getResources().getDimensionPixelSize(FoldScreenUtils.isThirdFourthFold ?
                                    R.dimen.os_third_fouth_fold_single_button_width : R.dimen.os_first_second_fold_single_button_width),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_46),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_24));
                    // 取消层布局
                    setButtonLayout(cancelButton, getResources().getDimensionPixelSize(FoldScreenUtils.isThirdFourthFold ?
                                    R.dimen.os_third_fouth_fold_single_button_width : R.dimen.os_first_second_fold_single_button_width),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_46),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
                } else {
                    setButtonLayout(exchangeButton, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_264),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.exchange_btn_height),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_24));
                    // 取消层布局
                    setButtonLayout(cancelButton, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_264),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.exchange_btn_height),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
                }

                // 横竖屏toolbar
                if (FoldScreenUtils.isScreenLandscape(this)) {
                    titleToolbar.setTitleMarginDimenType(56);
                } else {
                    titleToolbar.setTitleMarginDimenType(50);
                }

            } else { // 外屏
                // The outer screen uses its own width and the standard button height.
                setButtonLayout(exchangeButton, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.exchange_btn_width_fold_outer),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.exchange_btn_height),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_24));
                setButtonLayout(cancelButton, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.exchange_btn_width_fold_outer),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.exchange_btn_height),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
            }
            // Side padding is added to the container on the outer screen always. On the inner
            // screen it is added only when the root view exists and does not support system
            // indent.
            if (containerView != null && !(FoldScreenUtils.isInnerScreen() && (rootView == null || rootView.isSystemIndentSupport()))) {
                int offsetPadding = getResources().getDimensionPixelSize(R.dimen.exchange_layout_padding);
                VViewUtils.setPaddingRelativeStartEnd(containerView, offsetPadding, offsetPadding);
            }
        } else if (CommonUtils2.getInstance().isPad()) {
            // pad设备适配
            if (OsVersionUtils.isSystemRom16Version()) {
                // Pads on the 16 ROM bind the same grid settings to both buttons, then give each a
                // top margin of 16 while leaving width and height unchanged.
                int height = getResources().getDimensionPixelSize(R.dimen.margin_310);
                int width = getResources().getDimensionPixelSize(R.dimen.margin_388);
                GridRuleBuilder exBuilder = new GridRuleBuilder(3);
                exBuilder.setMediumSpan(height);
                ((s0_2) exBuilder.e).z0(width);
                exBuilder.m();
                exchangeButton.bindGridRule(exBuilder.build());
                GridRuleBuilder cancelBuilder = new GridRuleBuilder(3);
                cancelBuilder.setMediumSpan(height);
                ((s0_2) cancelBuilder.e).z0(width);
                cancelBuilder.m();
                cancelButton.bindGridRule(cancelBuilder.build());
                int dimension = getResources().getDimensionPixelSize(R.dimen.margin_16);
                setButtonLayout(exchangeButton, -1, -1, dimension);
                setButtonLayout(cancelButton, -1, -1, dimension);
            }
        }
    }

    /**
     * A width or height of zero or less keeps the current value, while topMargin is always
     * written. For example, (-1, -1, 24) changes only the margin. A null button is ignored, and
     * the layout params must be MarginLayoutParams.
     */
    public static void setButtonLayout(VButton exchangeButton, int width, int height, int topMargin) {
        if (exchangeButton == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) exchangeButton.getLayoutParams();
        if (width > 0) {
            layoutParams.width = width;
        }
        if (height > 0) {
            layoutParams.height = height;
        }
        layoutParams.topMargin = topMargin;
        exchangeButton.setLayoutParams(layoutParams);
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        ThemeUtils.adaptStatusBar(this);
        // Non-empty text enables the exchange button, shows cancel and hides the hint; empty text
        // does the opposite.
        if (exchangeEditText != null && exchangeEditText.getText() != null) {
            CharSequence text = this.exchangeEditText.getText();
            if (text != null && text.length() > 0) {
                updateButtonsState(true);
                exchangeEditText.showHintView(false);
            } else {
                updateButtonsState(false);
                exchangeEditText.showHintView(true);
            }
        }

        // Finishes an exchange that was deferred by login. pendingLogin is cleared either way, so
        // returning without logging in does not start the exchange on a later resume.
        if (pendingLogin && AccountUtils.isLogin()) {
            ExchangeReporter.reportAccountLogin(this);
            startExchange();
        }
        pendingLogin = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getExchangeList(ArrayList<ThemeItem> arrayList) {
        setLoadingVisible(false);
        listInfo.isExchange = true;
        listInfo.redeemCode = redeemCode;
        listInfo.mFromPkg = fromPkg;

        if (arrayList != null && arrayList.size() > 0) {
            if (arrayList.size() > 1) {
                // 多条数据，进入资源选择界面
                ResListUtils.startResChooseResActivity(this, listInfo, arrayList, new java.util.ArrayList<>());
            } else {
                // 当前列表只有一条数据，进入预览界面
                DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
                gatherInfo.cfrom = 1048;
                ResListUtils.goToPreview(this, arrayList.get(0), gatherInfo, listInfo);
            }
        } else {
            exchangeEditText.setStatus(ExchangeEditText.ExchangeStatus.NO_CONVERTIBLE_RESOURCES);
        }
    }

    @Override
    public void getExchangeStatus(String status) {
        setLoadingVisible(false);

        // The edit text maps the server status string to its own status value, which it then
        // displays.
        ExchangeEditText.ExchangeStatus exStatus = exchangeEditText.getStatus(status);
        exchangeEditText.setStatus(exStatus);

        exchangeEditText.setStatus(exStatus);

        /*主题兑换功能关闭数据上报：兑换码页面*/
        if (TextUtils.equals(status, "30004")) {
            ExchangeReporter.reportExchangeDisable();
        }
    }

    /**
     * Any earlier task is cancelled if still running and has resetCallbacks called before a new
     * task replaces it.
     */
    public final void startExchange() {
        // 取消正在运行中的兑换task
        if (exchangeTask != null) {
            if (!exchangeTask.isCancelled()) {
                exchangeTask.cancel(true);
            }
            exchangeTask.resetCallbacks();
        }

        RequestAiItem requestAiItem = new RequestAiItem(true);
        exchangeTask = new GetExchangeResTask(this, requestAiItem);
        exchangeTask.setListInfo(listInfo);
        listInfo.listType = 2;
        listInfo.subListType = 18;
        String[] params = new String[1];
        // When the edit text has no text, the new task is created but never posted, and loading
        // stays hidden.
        if (exchangeEditText != null && exchangeEditText.getText() != null) {
            redeemCode = removeWhitespace(exchangeEditText.getText().toString());

            // The stripped code is stored both here and in the redeemCode field; the URL built
            // from it becomes the task's only parameter.
            listInfo.subListTypeValue = redeemCode;
            String exchangeListUrl = com.evmerel.theme.utils.ThemeUriUtils.getInstance().getExchangeListUri(redeemCode, 1, 30, 0, requestAiItem);
            listInfo.resListUri = exchangeListUrl;
            params[0] = exchangeListUrl;
            setLoadingVisible(true);
            com.evmerel.theme.utils.ThreadManager.getInstance().postTask(exchangeTask, params);
        }
    }

    /**
     * Enables or disables the exchange button and shows or hides cancel to match; onResume passes
     * whether the edit text has content.
     */
    public final void updateButtonsState(boolean state) {
        if (exchangeButton != null) {
            exchangeButton.setEnabled(state);
        }

        if (cancelButton != null) {
            cancelButton.setVisibility(state ? View.VISIBLE : View.GONE);

            // 同步兑换和取消按钮宽高(16.0新板块风格)
            if (state && OsVersionUtils.isSystemRom16Version()) {
                TextViewUtils.syncButtonWidthHeight(exchangeButton, cancelButton);
            }
        }
    }

    /**
     * Showing the overlay also centers its inner load view, but only when that view's params are
     * RelativeLayout params.
     */
    public final void setLoadingVisible(boolean visible) {
        if (loadingLayoutView != null) {
            loadingLayoutView.setVisibility(visible ? View.VISIBLE : View.GONE);

            if (visible) {
                View loadingView = loadingLayoutView.findViewById(R.id.load_layout);
                if (loadingView == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParames = loadingView.getLayoutParams();
                if (layoutParames instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParames).addRule(RelativeLayout.CENTER_IN_PARENT);
                    loadingView.setLayoutParams(layoutParames);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The code is stripped of whitespace, then must be 16 to 32 characters of ASCII letters
        // and digits. For example, "ABCD 1234 EFGH 5678" strips to 16 characters and passes, while
        // 15 characters or a dash gives WRONG_FORMAT. Valid codes start the exchange when logged
        // in; otherwise the login redirect runs and onResume resumes the exchange.
        if (v.getId() == R.id.exchange) {
            HashMap<String, String> params = new HashMap<>();
            if (exchangeEditText != null && exchangeEditText.getText() != null) {
                Editable editable = exchangeEditText.getText();
                if (editable != null) {
                    String original = editable.toString();
                    String encoded = removeWhitespace(original);
                    params.put("redeem_code", encoded);
                }
                // The click is reported with the stripped code before validation, so invalid codes
                // are reported too.
                VivoDataReporter.getInstance().reportClick("045|002|01|064", 2, params, null, false);
                // Any previous status is cleared and loading hidden before validation sets a new
                // result.
                exchangeEditText.resetStatus();
                setLoadingVisible(false);

                if (exchangeEditText != null && exchangeEditText.getText() != null) {
                    Editable editableText = exchangeEditText.getText();
                    if (editableText != null) {
                        String fareCode = removeWhitespace(editableText.toString());
                        int length = fareCode.length();
                        if (length < 16 || length > 32 || !Pattern.compile("^[A-Za-z0-9]+$").matcher(fareCode).find()) {

                            exchangeEditText.setStatus(ExchangeEditText.ExchangeStatus.WRONG_FORMAT);
                        } else if (AccountUtils.isLogin()) {
                            startExchange();
                        } else {
                            pendingLogin = true;
                            AccountUtils.toVivoAccount(this);
                        }
                    }
                }
            }

            // Reported on every exchange click, whatever the validation outcome.
            ExchangeReporter.reportExchangeBtnClick();
        } else if (v.getId() == R.id.cancel) {
            exchangeEditText.reset();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adaptLayoutForFold();
        // After a configuration change the layout is redone. If the helper reports an input-method
        // status change and getImmHeight exceeds 200, ExchangeShowImeRunnable is posted to the
        // edit text after 200 ms.
        if (imeHelper.isStatusChange(this)) {
            if (AccountUtils.getImmHeight(this) > 200) {
                if (exchangeEditText != null) {
                    exchangeEditText.postDelayed(new ExchangeShowImeRunnable(this), 200l);
                }
            }
        }
    }

    /**
     * Runs on the main thread and refreshes the cursor colour only while the edit text is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage message) {
        if (exchangeEditText != null && exchangeEditText.getVisibility() == View.VISIBLE) {
            exchangeEditText.updateCursorColor();
        }
    }

}
