/*
 * Drives redeeming a theme item by exchange. showExchangeDialog asks for confirmation, and its
 * confirm button either reports failure "100" when the network is down or calls startExchange.
 * startExchange reads the account's key, token and open id, builds the request parameters and
 * exchange URI, and posts them through the app's Volley queue under requestTag. It then decrypts
 * the reply and reports the outcome through the ExchangeListener. The failure codes it reports are
 * the ones showExchangeFailDialog turns into messages, with "100" used for every local, transport
 * or parse failure. Call releaseRes when the owner goes away, so late replies reach no listener.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.payment.entry.ExchangeEntity;
import com.evmerel.theme.payment.utils.VivoSignUtils;

import account2.VivoAccountManager;
import account2.JsonParseUtils;
import com.evmerel.theme.rich.payment.utils.PayUrlUtils;

import java.util.Map;

public class ThemeExchangeHelper {
    private static final String TAG = "t2";
    public static final int defaultCode = 0;
    /**
     * Null after releaseRes; every call site checks it before use, so replies that arrive after
     * release are dropped.
     */
    public ExchangeListener callback;
    /**
     * Holds the dialog most recently shown by any of the three show methods; their buttons and
     * back key cancel whatever it holds.
     */
    public Dialog dialog = null;
    /**
     * Set from elapsedRealtime at construction, so all of this helper's requests share one tag
     * that releaseRes can cancel.
     */
    public String requestTag = "";

    /**
     * True for the statuses "403", "400", "30001", "30002" and "30003"; any other string,
     * including null, gives false.
     */
    public boolean isResetExchangeStatus(final String status) {
        return TextUtils.equals(status, "403")
                || TextUtils.equals(status, "400")
                || TextUtils.equals(status, "30001")
                || TextUtils.equals(status, "30002")
                || TextUtils.equals(status, "30003");
    }

    public interface ExchangeListener {
        void exchangeSuccess();
        void exchangeFail(String stat);
    }

    public ThemeExchangeHelper(ExchangeListener listener) {
        this.callback = listener;
        this.requestTag =  String.valueOf(SystemClock.elapsedRealtime());
    }

    public void releaseRes() {
        callback = null;
        // Cancels only the requests queued under this helper's tag.
        ThemeApp.getInstance().cancelPendingReq(requestTag);
    }

    /**
     * Returns the theme, font or unlock tab title for categories 1, 4 and 5 and an empty string
     * otherwise, in which case the dialog text shows only the quoted name.
     */
    public final String getCategoryTitle(final Context context, final int category) {
        if (category == 1) {
            return context.getString(R.string.tab_theme);
        } else if (category == 4) {
            return context.getString(R.string.tab_font);
        } else if (category == 5) {
            return context.getString(R.string.tab_unlock);
        }
        return "";
    }

    public void showExchangeDialog(final Context context, final int category,
                                   final ThemeItem theme, final String extraParam) {
        if (theme == null || context == null) {
            ThemeLog.d(TAG, "exchange theme is null");
            return;
        }
        try {
            // The category title and quoted name fill the format string; for example, category 4
            // with name Sans gives the font tab title followed by "Sans" in quotes.
            String content = String.format(context.getString(R.string.dialog_content_exchange),
                    getCategoryTitle(context, category) + "\"" + theme.getName() + "\"");
            VDialogToolUtils vDialogToolUtils = VDialogToolUtils.newInstance();
            vDialogToolUtils.buildVigourDialogBuilder(true, context, -2)
                    .setTitle(R.string.dialog_title_exchange)
                    .setMessage(content)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The network is checked only when the user confirms; offline reports
                            // "100", which the fail dialog shows as a network error.
                            if (NetworkUtilities.isNetworkDisConnect()) {
                                if (callback != null) {
                                    callback.exchangeFail("100");
                                }
                            } else {
                                // The price string is converted with NumberUtils.parseInt before
                                // it is sent.
                                startExchange(theme.getResId(), category, theme.getName(),
                                        NumberUtils.parseInt(theme.getPrice()), extraParam);
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (ThemeExchangeHelper.this.dialog != null) {
                                ThemeExchangeHelper.this.dialog.cancel();
                            }
                        }
                    })
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Key code 4 is the back key; returning false leaves the event
                            // unconsumed, so the dialog's own back handling still runs.
                            if (keyCode == 4 && ThemeExchangeHelper.this.dialog != null) {
                                ThemeExchangeHelper.this.dialog.cancel();
                            }
                            return false;
                        }
                    })
                    .create()
                    .show()
                    .setPositiveButtonColor(context.getColor(R.color.theme_color));
            // The field is assigned after show returns, so it refers to the dialog just displayed.
            dialog = vDialogToolUtils.getDialog();
        } catch (Exception e) {
            ThemeLog.d(TAG, "showExchangeDialog err :", e);
        }
    }

    public void showExchangeFailDialog(final Context context, final String stat) {
        if (context == null) {
            ThemeLog.d(TAG, "exchange theme is null");
            return;
        }
        try {
            int messageId;
            // Maps a server or local status to a message. 30001 to 30007 each have their own text,
            // 400 and 403 share one, 100 is the network error and anything else gets the default.
            // A null stat makes the string switch throw, which is caught and only logged, so no
            // dialog appears.
            switch (stat) {
                case "30001":
                    messageId = R.string.unable_to_check;
                    break;
                case "30002":
                    messageId = R.string.not_in_effective_time;
                    break;
                case "30003":
                    messageId = R.string.already_used;
                    break;
                case "30004":
                    messageId = R.string.exchange_limit;
                    break;
                case "30005":
                    messageId = R.string.no_exchange_res;
                    break;
                case "30006":
                    messageId = R.string.res_has_drop_off;
                    break;
                case "30007":
                    messageId = R.string.res_has_pay;
                    break;
                case "403":
                case "400":
                    messageId = R.string.no_convertible_resources;
                    break;
                case "100":
                    messageId = R.string.network_err;
                    break;
                default:
                    messageId = R.string.exchange_default_error;
                    break;
            }
            VDialogToolUtils vDialogToolUtils = VDialogToolUtils.newInstance();
            vDialogToolUtils.buildVigourDialogBuilder(true, context, -2)
                    .setTitle(R.string.exchange_fail_title)
                    .setMessage(messageId)
                    .setNegativeButton(R.string.sure, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (ThemeExchangeHelper.this.dialog != null) {
                                ThemeExchangeHelper.this.dialog.cancel();
                            }
                        }
                    })
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == 4 && ThemeExchangeHelper.this.dialog != null) {
                                ThemeExchangeHelper.this.dialog.cancel();
                            }
                            return false;
                        }
                    })
                    .create()
                    .show()
                    .setNegativeButtonColor(context.getColor(R.color.theme_color));
            dialog = vDialogToolUtils.getDialog();
        } catch (Exception e) {
            ThemeLog.d(TAG, "showExchangeFailDialog err :", e);
        }
    }

    public void showExchangeSuccessDialog(final Context context, final ThemeItem theme) {
        if (theme == null || context == null) {
            ThemeLog.d(TAG, "exchange theme is null");
            return;
        }
        try {
            String content = String.format(context.getString(R.string.exchange_success_content),
                    getCategoryTitle(context, theme.getCategory()) + "\"" + theme.getName() + "\"" + "。");
            VDialogToolUtils vDialogToolUtils = VDialogToolUtils.newInstance();
            vDialogToolUtils.buildVigourDialogBuilder(true, context, -2)
                    .setTitle(R.string.exchange_success_title)
                    .setVigourMessageCustom(content)
                    .setNegativeButton(R.string.payment_end_dialog_btn, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (ThemeExchangeHelper.this.dialog != null) {
                                ThemeExchangeHelper.this.dialog.cancel();
                            }
                        }
                    })
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == 4 && ThemeExchangeHelper.this.dialog != null) {
                                ThemeExchangeHelper.this.dialog.cancel();
                            }
                            return false;
                        }
                    })
                    .create()
                    .show()
                    .setNegativeButtonColor(context.getColor(R.color.theme_color));
            dialog = vDialogToolUtils.getDialog();
        } catch (Exception e) {
            ThemeLog.d(TAG, "showExchangeSuccessDialog err :", e);
        }
    }


    /**
     * Each missing credential ends with failure "100" before any request is built, checked first
     * for the "sk" value and then for the token and open id.
     */
    public void startExchange(String id, int category, String with, int price, String share) {
        VivoAccountManager accountManager = VivoAccountManager.getInstance();
        final String privateKey = accountManager.getAccountInfo("sk");
        if (TextUtils.isEmpty(privateKey)) {
            ThemeLog.v(TAG, "startExchange privatekey is null.");
            if (callback != null) {
                callback.exchangeFail("100");
            }
            return;
        }
        final String token = accountManager.getAccountInfo("vivotoken");
        final String openId = accountManager.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(token)) {
            ThemeLog.v(TAG, "startExchange openId null.");
            if (callback != null) {
                callback.exchangeFail("100");
            }
            return;
        }
        // The item name is passed twice to the parameter builder, and the price goes in as a
        // decimal string.
        String params = PayUrlUtils.getInstance().getExchangeP(openId, token, id, category,
                with, with, String.valueOf(price), share);
        String exchangeUri = ThemeUriUtils.getInstance().getExchangeUri(params);
        if (TextUtils.isEmpty(exchangeUri)) {
            ThemeLog.v(TAG, "startExchange uri err.");
            if (callback != null) {
                callback.exchangeFail("100");
            }
            return;
        }

        // 1 is the POST request method
        StringRequest volleyRequest = new StringRequest(1, exchangeUri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // The reply body is decrypted before anything else. An empty result and a
                        // result that does not parse to an entity both end in exchangeFail with
                        // "100"; an entity that is not a success ends with its own status.
                        String decryptStr = VivoSignUtils.vivoDecrypt(result);
                        // The decrypted text is also passed to preCheckResponse with the top
                        // activity before it is parsed here.
                        JsonParserUtils.preCheckResponse(decryptStr, ThemeApp.getInstance().getTopActivity());
                        ThemeLog.d(TAG, "startExchange result:" + result + "\n decryptStr:" + decryptStr);
                        if (!TextUtils.isEmpty(decryptStr)) {
                            ExchangeEntity entity = JsonParseUtils.getExchagneEntity(decryptStr);
                            if (entity != null) {
                                if (entity.isSuccess()) {
                                    if (callback != null) {
                                        callback.exchangeSuccess();
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.exchangeFail(entity.getStat());
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.exchangeFail("100");
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.exchangeFail("100");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                ThemeLog.v(TAG, "startExchange onErrorResponse");
                if (callback != null) {
                    callback.exchangeFail("100");
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                return null;
            }
        };
        // The request is tagged so that releaseRes can cancel it while it is still pending.
        ThemeApp.getInstance().addToReqQueue(volleyRequest, requestTag);
    }

}
