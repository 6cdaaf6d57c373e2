/*
 * Runs the redeem-code screen: the user types or receives a code, it is checked locally, and a
 * background query for the resources the code unlocks is started. onCreate reads the code and the
 * caller's source from the Intent and keeps the Exchange and Cancel buttons in step with the text
 * through a TextWatcher. onClick strips whitespace, checks length and characters, and either
 * starts the query or sends the user to log in, which onResume picks up later through
 * waitingForLogin. GetExchangeResTask reports back through getExchangeStatus for errors or
 * getExchangeList for results, and either one hides the loading view. listInfo is filled in step
 * by step on this path and is then passed on to the preview or chooser screen.
 */
package com.evmerel.theme;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import account2.VivoAccountManager;
import com.evmerel.theme.task.GetExchangeResTask;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.request.ListRequestItem;
import com.evmerel.theme.widget.ExchangeEditText;
import com.vivo.vivowidget.AnimButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExchangeActivity extends VivoBaseActivity implements View.OnClickListener, GetExchangeResTask.Callbacks {
    final static String logTag = "ExchangeActivity";
    /**
     * This single instance is handed to each new GetExchangeResTask and is also sent on to the
     * result screens. It is filled partly in startExchangeQuery and partly in getExchangeList.
     */
    private ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
    AnimButton exchangeButton;
    ExchangeEditText exchangeEditText;
    private AnimButton cancelButton;
    private View loadingView;
    private String redeemCode, fromPackage;
    /**
     * Set only when a valid code was entered while logged out. onResume reads it once and then
     * clears it.
     */
    private boolean waitingForLogin = false;
    private GetExchangeResTask exchangeTask;
    private int innerFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_layout);

        Intent intent = getIntent();
        if (intent != null) {
            redeemCode = intent.getStringExtra("redeemcode");
            fromPackage = intent.getStringExtra("fromPkg");
            // -1 is used when the Intent has no innerFrom extra.
            innerFrom = intent.getIntExtra("innerFrom", -1);
        }

        showTitleLeftButton();
        setTitle(R.string.exchange);
        setTitleLeftButtonClickListener(v -> finish());
        Button rightButton = getTitleRightButton();
        if (rightButton != null) {
            ViewGroup.LayoutParams layoutParams = rightButton.getLayoutParams();
            // The cast applies to screenDensity() alone, before the multiplication. For example, a
            // density of 2.75 becomes 2 and gives a width of 260 px.
            layoutParams.width = (int) Display.screenDensity() * 130;
            rightButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            rightButton.setLayoutParams(layoutParams);
        }
        setTitleLeftButtonIcon(R.drawable.vigour_btn_title_back_center_personal_light);

        showTitleRightButton();
        setTitleRightButtonEnable(true);
        setTitleRightButtonIcon(R.drawable.exchange_record);
        setTitleRightButtonClickListener(v -> {
            ResListUtils.startResExchangeHistory(this);
            DataGatherUtils.reportExchangeHistoryClick();
        });
        VivoDataReporter.getInstance().reportExchange("045|001|02|064", fromPackage, "", innerFrom);
        exchangeEditText = findViewById(R.id.exchange_edit_view);
        exchangeButton = findViewById(R.id.exchange);
        exchangeButton.setAllowAnim(true);
        ThemeUtils.setNightMode(exchangeButton, 0);

        cancelButton = findViewById(R.id.cancel);
        cancelButton.setAllowAnim(true);
        // This layout variant swaps the button backgrounds and moves the edit box and the Exchange
        // button further down using their top margins.
        if (ThemeUtils.isMonsterUI()) {
            exchangeButton.setBackgroundResource(R.drawable.exchange_btn_bg_monster);
            cancelButton.setBackgroundResource(R.drawable.exchange_cancel_bg_monster);
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) exchangeEditText.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_100);
            exchangeEditText.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) exchangeButton.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_20);
            exchangeButton.setLayoutParams(params);
        }
        exchangeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Log only the length so the redeem code itself never reaches the log
                ThemeLog.d(logTag, "s length =======" + (s == null ? 0 : s.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables Exchange, shows Cancel through updateButtonState, and
                // hides the hint. Empty text disables Exchange, hides Cancel and shows the hint
                // again.
                if (s != null && s.length() > 0) {
                    if (!exchangeButton.isEnabled()) {
                        updateButtonState(true);
                    }

                    exchangeEditText.showHintView(false);
                    // The network error is shown while typing, not only on submit, and it is
                    // cleared again once the connection is back and the text changes.
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        exchangeEditText.setStatus(ExchangeEditText.ExchangeStatus.NET_WORK_ERROR);
                    } else {
                        exchangeEditText.resetStatus();
                    }
                } else {
                    updateButtonState(false);
                    exchangeEditText.showHintView(true);
                    exchangeEditText.resetStatus();
                }
            }
        });

        // This runs after the watcher is added, so the prefilled code also enables the buttons and
        // hides the hint.
        if (!TextUtils.isEmpty(redeemCode)) {
            exchangeEditText.setText(redeemCode);
        }
        exchangeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        loadingView = findViewById(R.id.loading_layout);
        setLoadingVisible(false);
        // Scales both button widths by the device width rate. For example, a 300 px layout width
        // at a rate of 1.2 becomes 360 px.
        float dpDensity = ThemeUtils.getWidthDpChangeRate();
        if (dpDensity != 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) exchangeButton.getLayoutParams();
            params.width = (int) (params.width * dpDensity);

            exchangeButton.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
            params.width = (int) (params.width * dpDensity);
            cancelButton.setLayoutParams(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBar(this);
        // Updates the buttons and the hint again from the current text, because the text can
        // change while the activity is not in front without the watcher's state being refreshed.
        if (null != exchangeEditText) {
            if (null != exchangeEditText.getText()) {
                Editable s = exchangeEditText.getText();
                if (s != null && s.length() > 0) {
                    updateButtonState(true);
                    exchangeEditText.showHintView(false);
                } else {
                    updateButtonState(false);
                    exchangeEditText.showHintView(true);
                }
            }
        }
        // Continues a submit that was put on hold for login, but only when login actually
        // succeeded. The flag is then cleared either way, so a later resume does not start a query
        // by itself.
        if (waitingForLogin && VivoAccountManager.getInstance().isLogin()) {
            DataGatherUtils.reportAccountLogin(this);
            startExchangeQuery();
        }
        waitingForLogin = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exchange) {
            Map<String, String> map = new HashMap<>();
            if (null != exchangeEditText) {
                if (null != exchangeEditText.getText()) {
                    Editable s = exchangeEditText.getText();
                    if (s != null) {
                        // The whitespace-stripped code is placed in the click report before
                        // validation runs, so invalid codes are reported too.
                        map.put("redeem_code", stripWhitespace(s.toString()));
                    }
                    VivoDataReporter.getInstance().reportClick("045|002|01|064", 2, map, null, false);
                    exchangeEditText.resetStatus();
                    setLoadingVisible(false);
                    if (null != exchangeEditText) {
                        if (null != exchangeEditText.getText()) {
                            Editable editable = exchangeEditText.getText();
                            if (editable != null) {
                                String code = stripWhitespace(editable.toString());
                                // The length is measured after whitespace is removed and must be
                                // between 16 and 32 inclusive. For example, "ABCD 1234 EFGH 5678"
                                // becomes 16 characters and passes, while 15 characters give
                                // WRONG_FORMAT.
                                if (code.length() < 16 || code.length() > 32) {
                                    showStatus(ExchangeEditText.ExchangeStatus.WRONG_FORMAT);
                                } else {
                                    // The anchors together with + require the whole code to be
                                    // ASCII letters and digits, so a code containing punctuation
                                    // or non-ASCII letters is rejected even when its length is
                                    // valid.
                                    Pattern p = Pattern.compile("^[A-Za-z0-9]+$");
                                    Matcher m = p.matcher(code);
                                    boolean b = m.find();
                                    if (!b) {
                                        showStatus(ExchangeEditText.ExchangeStatus.WRONG_FORMAT);
                                    } else {
                                        if (VivoAccountManager.getInstance().isLogin()) {
                                            startExchangeQuery();
                                        } else {
                                            waitingForLogin = true;
                                            VivoAccountManager.getInstance().toVivoAccount(this);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This is reported on every Exchange click, whether or not the code passed validation.
            DataGatherUtils.reportExchangeBtnClick();

        } else if (v.getId() == R.id.cancel) {
            exchangeEditText.reset();
        }
    }

    /**
     * Removes every character for which Character.isWhitespace is true, including spaces, tabs and
     * line breaks, and keeps the order of the rest. Null or empty input gives "".
     */
    private static String stripWhitespace(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        char[] ca = string.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            if (!Character.isWhitespace(ca[i])) {
                sb.append(ca[i]);
            }
        }
        return sb.toString();
    }

    private void startExchangeQuery() {
        // Any earlier query is cancelled, unless it is already cancelled, and its callbacks are
        // reset before a new task replaces it, so only the latest task is the one stored in
        // exchangeTask.
        if (exchangeTask != null) {
            if (!exchangeTask.isCancelled()) {
                exchangeTask.cancel(true);
            }
            exchangeTask.resetCallbacks();
        }
        ListRequestItem request = new ListRequestItem(true);
        exchangeTask = new GetExchangeResTask(this, request);
        exchangeTask.setListInfo(listInfo);

        // These fields, along with the code, are written after setListInfo has been called on the
        // new task, on the same listInfo instance.
        listInfo.listType = 2;
        listInfo.subListType = 18;
        if (null != exchangeEditText) {
            if (null != exchangeEditText.getText()) {
                Editable editable = exchangeEditText.getText();
                // redeemCode is overwritten with the stripped text, so the code later stored in
                // listInfo by getExchangeList is the value that was queried, not the raw Intent
                // extra.
                redeemCode = stripWhitespace(editable.toString());
                listInfo.subListTypeValue = redeemCode;

                String resUri = ThemeUriUtils.getInstance().getExchangeListUri(redeemCode, 1, 30, 0, request);
                listInfo.resListUri = resUri;
                setLoadingVisible(true);
                // The loading view is shown before the task is posted, and it is hidden only in
                // one of the two callbacks.
                ThreadManager.getInstance().postTask(exchangeTask, new String[]{resUri});
            }
        }
    }

    /**
     * Cancel is visible exactly when Exchange is enabled, so both appear only while some text is
     * present.
     */
    private void updateButtonState(boolean enable) {
        if (exchangeButton != null) {
            exchangeButton.setEnabled(enable);
        }

        if (cancelButton != null) {
            cancelButton.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * For every status value this simply passes the status to the edit view; the cases run no code
     * of their own.
     */
    private void showStatus(ExchangeEditText.ExchangeStatus status) {
        switch (status) {
            case WRONG_FORMAT:

                break;
            case UNABLE_TO_CHECK:

                break;
            default:
                break;
        }
        exchangeEditText.setStatus(status);
    }

    @Override
    public void getExchangeStatus(String errorCode) {
        setLoadingVisible(false);
        // The edit view turns the server's error code into a status, so the meaning of each code
        // is decided there, not in this activity.
        ExchangeEditText.ExchangeStatus status = exchangeEditText.getStatus(errorCode);
        exchangeEditText.setStatus(status);

        showStatus(status);
        // Error code "30004" also sends an extra report, on top of the status shown.
        if (TextUtils.equals(errorCode, "30004")) {
            DataGatherUtils.reportExchangeDisable();
        }
    }

    @Override
    public void getExchangeList(ArrayList<ThemeItem> resList, ArrayList<ThemeItem> banners) {
        setLoadingVisible(false);
        listInfo.isExchange = true;
        listInfo.redeemCode = redeemCode;
        listInfo.mFromPkg = fromPackage;
        // Two or more items open the chooser. Exactly one item opens its preview directly with
        // cfrom 1048. A null or empty list shows NO_CONVERTIBLE_RESOURCES.
        if (resList != null && resList.size() > 0) {
            if (resList.size() > 1) {
                ResListUtils.startResChooseResActivity(this, listInfo, resList, banners);
            } else {
                DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
                dataGatherInfo.cfrom = 1048;
                ResListUtils.goToPreview(this, resList.get(0), dataGatherInfo, listInfo);
            }
        } else {
            showStatus(ExchangeEditText.ExchangeStatus.NO_CONVERTIBLE_RESOURCES);
        }
    }

    /**
     * The null check covers calls that happen before onCreate has looked up the loading layout.
     */
    private void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
