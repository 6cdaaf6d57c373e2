/*
 * Builds and shows the app's payment-related dialogs: generic and delete confirmations, an
 * order-confirmation (shopping car) dialog, coupon and gold exchange prompts, a gold-shortage
 * prompt, a clock-update prompt and a give-up-trial prompt. Each method inflates or configures a
 * view, wires button clicks to the caller's listeners, then shows the dialog, mostly inside a try
 * that only prints exceptions. Several dialogs also send exposure and click events through the
 * data reporter. The static dialogShowing flag is shared state, and only the entryId variant of
 * the order-confirmation dialog keeps it up to date.
 */
package com.evmerel.theme.payment.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.operation.htmlinfo.HtmlProduct;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.widget.CouponExchangeLayout;
import com.evmerel.theme.widget.ShoppingCardLayout;

import java.util.HashMap;

/**
 *  Dialog展示工具类
 */
public final class PaymentDialogUtils {

    /**
     * Becomes true after the entryId order-confirmation dialog shows. It goes back to false when
     * that dialog loses focus, or when one of its buttons fires a non-null listener. No other
     * dialog here touches it, and it is a plain static field read and written from click and focus
     * callbacks.
     */
    public static boolean dialogShowing = false;

    /**
     * 公用对话框（带次按钮）
     * @param positiveListener
     * @param negativeListener
     * @param context
     */
    public static void showDialogWithText(Context context, String title, String content, String negative, String positive, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // Button text and listeners cross over. The string in negative labels the positive button,
        // whose click goes to positiveListener. The string in positive labels the negative button,
        // whose click goes to negativeListener. A button is added only when its text is non-empty,
        // so two empty strings give a dialog with no buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(content);
        if (!TextUtils.isEmpty(negative)) {
            builder.setPositiveButton(negative, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, which);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(positive)) {
            builder.setNegativeButton(positive, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, which);
                    }
                }
            });
        }

        AlertDialog dialog = builder.create();
        // Any exception from show() is only printed, so the caller gets no sign that nothing
        // appeared.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 公用Vigour确认删除Dialog
     * @param context
     * @param msg
     * @param cancelListener
     * @param delListener
     */
    public static void showDelDialog(Context context, String msg, View.OnClickListener cancelListener, View.OnClickListener delListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The message fills del_dialog_msg in a custom layout, and the dialog window uses a custom
        // window layout instead of the builder's buttons.
        View layout = View.inflate(context, R.layout.del_dialog_layout, null);
        TextView msgView = (TextView)layout.findViewById(R.id.del_dialog_msg);
        msgView.setText(msg);
        builder.setView(layout);
        builder.setWindowLayout(R.layout.vigour_alert_dialog);
        final AlertDialog dialog = builder.create();
        // Each button dismisses the dialog first and then calls its listener. Both listeners are
        // called without a null check, so callers pass non-null ones.
        layout.findViewById(R.id.del_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelListener.onClick(v);
            }
        });
        layout.findViewById(R.id.del_dialog_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delListener.onClick(v);
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付前确认订单 Dialog
     *
     * @param positiveListener  点击确认购买按钮Listener
     * @param negativeListener  点击取消按钮Listener
     * @param context
     * @param item              ThemeItem对象
     */
    public static void showShoppingCarDialog(Context context, DialogInterface.OnClickListener positiveListener,
                                             DialogInterface.OnClickListener negativeListener, ThemeItem item, HashMap<String, Integer> diyFontAdjustMap, int entryId) {
        // Delegates with isDIYFont false, so the dialog keeps its default window type.
        showShoppingCarDialog(context, positiveListener, negativeListener, item, diyFontAdjustMap, entryId, false);
    }

    /**
     * entryId is not used by the dialog itself; it is only passed on to the report and to each
     * re-shown copy.
     */
    public static void showShoppingCarDialog(final Context context,
                                             final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener,
                                             final ThemeItem item, final HashMap<String, Integer> diyFontAdjustMap, final int entryId,
                                             boolean isDIYFont) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Back and Home key events are consumed by returning true, so those keys do not
                // get the dialog's default handling; every other key passes through.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
                    return true;
                }
                return false;
            }
        });
        View view = LayoutInflater.from(context).inflate(R.layout.diy_shopping_car_layout, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        // The title, buttons and item details are set only when the inflated root is a
        // ShoppingCardLayout; otherwise the bare view is shown.
        if (view instanceof ShoppingCardLayout) {
            ShoppingCardLayout layout = (ShoppingCardLayout)view;
            layout.setTitle(R.string.payment_begin_dialog_title);
            layout.setNegativeButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button does not dismiss the dialog. The listener receives the dialog
                    // with which 0 and decides what to do, and dialogShowing is cleared only when
                    // a listener exists.
                    if (negativeListener != null) {
                        dialogShowing = false;
                        negativeListener.onClick(dialog, 0);
                    }
                }
            });

            layout.setPositiveButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the listener sees it
                    // already closing.
                    if (null != dialog) {
                        dialog.dismiss();
                    }

                    if (positiveListener != null) {
                        dialogShowing = false;
                        positiveListener.onClick(dialog, 0);
                    }
                }
            });
            layout.updateLayout(item, diyFontAdjustMap);
        }

        // For DIY fonts the window type is changed through ThemeUtils before show() is called.
        if (isDIYFont) {
            ThemeUtils.setWindowType(dialog.getWindow());
        }
        // Losing window focus dismisses this dialog and builds and shows a fresh one with the same
        // arguments, which installs this listener again. Each focus loss therefore replaces the
        // dialog and sends another report, and later listener calls receive the newest dialog
        // instance.
        dialog.setOnWindowFocusChangeListener(new AlertDialog.OnWindowFocusChangeListener() {// 失去焦点时重新显示

                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (!hasFocus) {
                            dialog.dismiss();
                            dialogShowing = false;
                            showShoppingCarDialog(context, positiveListener, negativeListener,item, diyFontAdjustMap,
                                    entryId, isDIYFont);
                        }
                    }
        });
        try {
            dialog.show();
            // The flag is set only after show() returns without throwing.
            dialogShowing = true;
            boolean isNotSupport = false;
            // isNotSupport is true when the adjust map has a notsupport key, whatever its value,
            // and a null map gives false. The report uses a fixed event id string and sits inside
            // the try, so a reporting failure is also only printed.
            if (diyFontAdjustMap != null) {
                isNotSupport = diyFontAdjustMap.containsKey("notsupport");
            }
            VivoDataReporter.getInstance().reportOnPayOrderDialogInfo("009|000|55|064",
                    item, diyFontAdjustMap, isNotSupport, entryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lighter variant with no key listener, no focus handling, no window type change and no
     * dialogShowing updates. Its report is sent with entryId -1.
     */
    public static void showShoppingCarDialog(Context context, DialogInterface.OnClickListener positiveListener,
                                             DialogInterface.OnClickListener negativeListener, ThemeItem item, HashMap<String, Integer> diyFontAdjustMap) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.diy_shopping_car_layout, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        if (view instanceof ShoppingCardLayout) {
            ShoppingCardLayout layout = (ShoppingCardLayout)view;
            layout.setTitle(R.string.payment_begin_dialog_title);
            layout.setNegativeButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, 0);
                    }
                }
            });

            layout.setPositiveButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }

                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, 0);
                    }
                }
            });
            layout.updateLayout(item, diyFontAdjustMap);
        }

        try {
            dialog.show();
            boolean isNotSupport = false;
            if (diyFontAdjustMap != null) {
                isNotSupport = diyFontAdjustMap.containsKey("notsupport");
            }
            VivoDataReporter.getInstance().reportOnPayOrderDialogInfo("009|000|55|064",
                    item, diyFontAdjustMap, isNotSupport, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 优惠券兑换Dialog
     * @param title 优惠券标题
     * @param couponNum  优惠券个数
     * @param productId  当前产品ID
     * @param cancelArg  取消按钮参数，用于数据上报
     * @param listener  对象回调Listener
     */
    public static void showCouponsExchangeDialog(final Context context, final String productId,
                                                 String title, final String couponNum, final String cancelArg, final ExchangeDialogListener listener) {
        // The product is looked up by id before the view is built. It fills the
        // CouponExchangeLayout together with title.
        HtmlProduct item = JsonParserUtils.getHtmlProduct(productId);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_layout, null);
        builder.setView(view);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is notified before dismiss(), and cancelArg is handed back
                // unchanged for reporting.
                if (listener != null) {
                    listener.onDialogNegativeClick(cancelArg);
                }

                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.dialog_title_exchange, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // productId and couponNum are the method arguments captured by this click
                    // handler.
                    listener.onDialogPositiveClick(productId, couponNum);
                }

                dialog.dismiss();
            }
        });
        if (view instanceof CouponExchangeLayout) {
            CouponExchangeLayout layout = (CouponExchangeLayout)view;
            layout.updateCouponDetail(item, title);
        }
        AlertDialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * vivo金币兑换Dialog
     * @param count 折扣单位
     * @param item  ThemeItem对象
     * @param listener  DialogListener对象回调
     */
    public static AlertDialog showGoldExchangeDialog(final Context context, String count, ThemeItem item, final ExchangeDialogListener listener) {
        // item has to be non-null, since every report in this method reads its id and category.
        // The reports here trace as first argument 1, with second argument 0 when shown, 1 on
        // cancel and 2 on exchange.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_layout, null);
        builder.setView(view);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(1, 1, item.getResId(), item.getCategory(), item);
            }
        });
        builder.setPositiveButton(R.string.exchange_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The exchange click is reported only when a listener exists. The listener gets
                // empty strings, since this dialog has no product id or coupon count.
                if (listener != null) {
                    listener.onDialogPositiveClick("", "");
                    VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(1, 2, item.getResId(), item.getCategory(), item);
                }
            }
        });
        // count goes into the second argument of updateCouponDetail, the slot the coupon dialog
        // fills with its title.
        if (view instanceof CouponExchangeLayout) {
            ((CouponExchangeLayout)view).updateCouponDetail(item, count);
        }
        AlertDialog dialog = builder.create();
        // show() is not wrapped in a try here, so its exceptions reach the caller. The returned
        // dialog lets the caller dismiss it later.
        dialog.show();
        VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(1, 0, item.getResId(), item.getCategory(), item);
        return dialog;
    }

    /**
     * 金币不足Dialog
     * @param context
     */
    public static void showGoldShortageDialog(final Context context, final ThemeItem item) {
        // Building, reporting and showing all run in one try, so any exception from them is only
        // printed.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.tips);
            builder.setMessage(R.string.gold_shortage_tips);
            builder.setPositiveButton(R.string.go_now, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The entrance URL comes from the static cash config in ThemeConstants and is
                    // read at click time, not when the dialog is built.
                    ThemeConstants.CashConfigBean mCashConfigBean = ThemeConstants.mCashConfigBean;
                    ResListUtils.goToThemeH5ViewARouter(context,
                            ThemeApp.getInstance().getString(R.string.gold_title),
                            mCashConfigBean.getEntranceUrl(), "", -1);
                    // Reports for this dialog use first argument 2; the go-now click sends 3.
                    VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(2, 3, item.getResId(), item.getCategory(), item);
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(2, 1, item.getResId(), item.getCategory(), item);
                }
            });
            // The exposure report (2, 0) goes out before the dialog is created and shown, so it is
            // sent even if show() then throws.
            VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(2, 0, item.getResId(), item.getCategory(), item);
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示时钟更新自定义Dialog
     * @param context
     * @param updateSize 包大小
     * @param cancelListener
     * @param updateListener
     */
    public static void showClockUpdateDialog(Context context, String updateSize,
                                             View.OnClickListener cancelListener, View.OnClickListener updateListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // All texts come from fixed string resources except the package size, which is shown
        // exactly as passed.
        View layout = View.inflate(context, R.layout.clock_update_dialog_layout, null);

        TextView msgView = (TextView)layout.findViewById(R.id.update_dialog_msg);
        TextView sizeView = (TextView)layout.findViewById(R.id.update_dialog_size);
        TextView titleView = (TextView) layout.findViewById(R.id.update_dialog_title);
        msgView.setText(R.string.clock_update_msg);
        sizeView.setText(updateSize);
        titleView.setText(R.string.clock_update_title);

        builder.setView(layout);
        builder.setWindowLayout(R.layout.vigour_alert_dialog);
        final AlertDialog dialog = builder.create();
        // Not cancelable, so back presses and outside touches do not close it, and the two buttons
        // below are the way out.
        dialog.setCancelable(false);
        layout.findViewById(R.id.update_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelListener.onClick(v);
            }
        });
        // The update_dialog_del button acts as the update button and calls updateListener after
        // dismissing. As with cancel, the listener is not null-checked.
        layout.findViewById(R.id.update_dialog_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateListener.onClick(v);
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示放弃特权试用Dialog
     * @param context
     * @param msg   放弃特权试用提示信息
     * @param cancelListener
     * @param delListener
     */
    public static void showGiveUpSpecialTryDialog(Context context, String msg, View.OnClickListener cancelListener, View.OnClickListener delListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View layout = View.inflate(context, R.layout.del_dialog_layout, null);
        TextView msgView = (TextView)layout.findViewById(R.id.del_dialog_msg);
        msgView.setText(msg);
        builder.setView(layout);
        builder.setWindowLayout(R.layout.vigour_alert_dialog);
        final AlertDialog dialog = builder.create();
        // Reuses the delete layout but relabels its delete button with the give-up text from
        // resources. Otherwise it behaves like showDelDialog: dismiss first, then call the
        // non-null-checked listener.
        TextView delButton = (TextView) layout.findViewById(R.id.del_dialog_del);
        delButton.setText(context.getResources().getString(R.string.benefit_try_give_up));
        layout.findViewById(R.id.del_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelListener.onClick(v);
            }
        });

        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delListener.onClick(v);
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for the two exchange dialogs. The coupon dialog passes cancelArg on cancel and
     * productId with couponNum on exchange. The gold dialog only calls onDialogPositiveClick, with
     * empty strings.
     */
    public interface ExchangeDialogListener {
        void onDialogNegativeClick(String cancelArg);
        void onDialogPositiveClick(String productId, String couponNum);
    }
}
