/*
 * Builds and shows the app's dialogs through static helpers, and runs the coupon-claim flow that
 * ends in a jump to another page. Most show methods follow one pattern. They inflate a layout,
 * style the title and buttons, and wire each button to dismiss and then call the caller's
 * listener. Then they set bottom gravity, show the dialog, and pass its window to
 * adjustDialogWidthDpChange. The coupon flow keeps claimed ids in a comma-terminated
 * shared-preference string, shows a loading dialog, and starts a GetVoucherCollectionTask together
 * with a three-second Timer. VoucherCallbacks, TimeoutTask and TimeoutRunnable share the static
 * voucherTimer, and each cancels it when it runs.
 */
package account2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DialogDismissListener;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyService;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.htmlinfo.HtmlProduct;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.task.GetVoucherCollectionTask;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.widget.CouponExchangeLayout;
import com.evmerel.theme.widget.ShoppingCardLayout;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.VDialogBuilder;
import com.vivo.vivowidget.AnimRoundRectButton;

import app.makefont.ui.ClearFontListener;
import app.aigc.DialogButtonListener;
import app.promocard.PromCardUtils;
import promotion.card.PromCardData;
import app.dalletec.RomVersionUtils;
import router.ServiceLocator;
import text2.ConcatUtils;
import font2.TypefaceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 对话框工具类
 */
public class DialogUtils {
    /**
     * Timer of the latest coupon request, created in getVoucherCollection; the success, error and
     * timeout paths each cancel it and set it back to null.
     */
    public static Timer voucherTimer = null;
    /**
     * Set true once the seven-argument shopping-car dialog is shown. Set false when one of its
     * buttons calls a non-null listener or its window loses focus; the five-argument variant never
     * touches it.
     */
    public static boolean shoppingCarShowing = false;

    /**
     * Scales the dialog's parentPanel width by the width-dp change rate, e.g. a dialog_width of
     * 300 px with rate 1.2 gives 360 px. Callers here run it right after show(); a window without
     * parentPanel keeps its width.
     */
    public static void adjustDialogWidthDpChange(Window window) {
        // Pads keep the layout width whatever the rate, and the rate isn't even read for them.
        if (DeviceInfo2.getInstance().isPad()) {
            return;
        }
        float rate = ThemeUtils.getWidthDpChangeRate();
        // A rate of exactly 1 means no change is needed; the null window check comes after the pad
        // and rate checks, so those paths never touch the window.
        if (rate == 1 || window == null) {
            return;
        }
        View dialogScrollView = window.findViewById(R.id.parentPanel);
        if (dialogScrollView != null) {
            ViewGroup.LayoutParams layoutParams = dialogScrollView.getLayoutParams();
            // The base is read from application resources, not from the window's context, and the
            // product is truncated to whole pixels.
            layoutParams.width = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dialog_width) * rate);
            dialogScrollView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Adds one checkable row to container for each recognised item code and returns the
     * container's child count, which includes any children it already had. Each checkbox carries
     * its code as tag, so listener, which is called with the checkbox, can tell which row changed.
     * All rows start checked, and sure is the button whose alpha follows each change.
     */
    public static int addMashUpItems(ViewGroup container, final List<Integer> items, final View.OnClickListener listener, ThemeItem currentTheme, final AnimRoundRectButton sure) {
        // Both conditions are read once before the loop, so every row in one call sees the same
        // ROM and theme state.
        boolean os14Plus = OsVersionUtils.isSystemRom14Version();
        Resources res = ThemeApp.getInstance().getResources();
        boolean isWholeTheme = ApplyThemeUtils.isWholeTheme(currentTheme);
        for (int item : items) {
            // The row is inflated before the switch, so a code that is skipped still costs an
            // inflate, but the row is never attached and doesn't count toward the result.
            final View view = View.inflate(ThemeApp.getInstance(), R.layout.item_custom_mash_up, null);
            final TextView title = (TextView) view.findViewById(R.id.title_item_custom_mash_up);
            final TextView desc = (TextView) view.findViewById(R.id.desc_item_custom_mash_up);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_item_custom_mash_up);
            // Title and description share the same typeface weight value.
            TypefaceUtils.setTypeface(title, 60);
            TypefaceUtils.setTypeface(desc, 60);
            switch (item) {
                case 110:
                    title.setText(res.getString(R.string.flag_as_lockscreen_text));
                    desc.setText(res.getString(R.string.change_lock_screen_style));
                    checkBox.setTag(110);
                    break;
                case 109:
                    title.setText(res.getString(R.string.flag_as_wallpaper_text));
                    desc.setText(res.getString(R.string.apply_launcher_title));
                    checkBox.setTag(109);
                    break;
                case 111:
                    // On a pre-14 ROM with a whole theme, code 111 gets no row at all.
                    if (!os14Plus && isWholeTheme) {
                        continue;
                    }
                    title.setText(res.getString(R.string.icon));
                    desc.setText(res.getString(R.string.change_desktop_icon_style));
                    checkBox.setTag(111);
                    break;
                case 112:
                    // Code 112 only appears for a whole theme; any other theme skips it.
                    if (!isWholeTheme) {
                        continue;
                    }
                    title.setText(res.getString(R.string.other));
                    // On ROM 14 and later the 111 row is always present, so this row uses the
                    // backgrounds-only text. Before 14 the 111 row is hidden for whole themes, so
                    // this row's text also names desktop icons.
                    desc.setText(os14Plus ? res.getString(R.string.change_background_of_pages) : res.getString(R.string.change_desktop_icons_and_page_backgrounds));
                    checkBox.setTag(112);
                    break;
                default:
                    // Unknown codes add nothing, so a list of only unknown codes returns the
                    // container's existing count.
                    continue;
            }
            // Removing the checkbox background leaves only its button drawable.
            checkBox.setBackground(null);
            // Checked before the listener is attached, so this initial state never reaches
            // listener.
            checkBox.setChecked(true);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Order inside the listener: first refresh the spoken description, then notify
                    // listener with the checkbox, then set sure's alpha to 0.3 when items is empty
                    // and to 1.0 otherwise.
                    setCheckItemDesc(isChecked, view, title, desc);
                    if (listener != null) {
                        listener.onClick(checkBox);
                    }
                    if (sure != null) {
                        if (items.isEmpty()) {
                            sure.setAlpha(0.3f);
                        } else {
                            sure.setAlpha(1.0f);
                        }
                    }
                }
            });
            // A tap anywhere on the row flips the checkbox, which in turn fires the change
            // listener above.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = checkBox.isChecked();
                    checkBox.setChecked(!isChecked);
                }
            });
            // Needed because the setChecked(true) above ran before any listener existed; without
            // this call the row would have no accessibility text until its first toggle.
            setCheckItemDesc(checkBox.isChecked(), view, title, desc);
            container.addView(view);
        }
        return container.getChildCount();
    }

    /**
     * Dispatches on componentsType and does nothing for values other than 1 to 4. Case 1 hands
     * promCardData to PromCardUtils. Case 2 starts the banner click for currentTheme, and case 3
     * does so for bannerItem with its own resource type. Case 4 runs ResListUtils.doClickWork with
     * fields read from vo. Case 3 needs a non-null bannerItem and case 4 a non-null vo; arguments
     * a case doesn't read may be null or -1, as the getJudgmentToGetCoupons overloads pass them.
     */
    public static void jumpPage(Context context, int componentsType, PromCardData promCardData, BannerItem bannerItem, int position, ThemeItem currentTheme, boolean isPopularOtherRec, boolean isPopupRec, int mWebViewAction, ViewItemVo vo, boolean isFromSearch, int jumpResFrom) {
        androidx.recyclerview.widget.a_2.C("jumpPage componentsType : ", componentsType, "DialogUtils");
        switch (componentsType) {
            case 1:
                PromCardUtils.getInstance().handleJumpCard(context, promCardData);
                break;
            case 2:
                // The trailing -1 is passed as is; position comes from the caller.
                ResListUtils.startBannerClick(context, currentTheme, position, isPopularOtherRec, isPopupRec, -1);
                break;
            case 3:
                ResListUtils.startBannerClick(context, bannerItem, -1, position, bannerItem.getResType());
                break;
            case 4:
                // The web view action, the search flag and jumpResFrom are used only in this case.
                ResListUtils.doClickWork(context, mWebViewAction, vo.getContentDestination(), vo.getTitle(),
                        vo.getCategory(), vo.getRelationInfo(), isFromSearch, jumpResFrom);
                break;
            default:
                break;
        }
    }

    /**
     * Appends couponId and a trailing comma to the stored coupon_id list, so the value always ends
     * with a comma: an empty value becomes "12," and then "12,34,". No duplicate check happens
     * here; getJudgmentToGetCoupons reads the list before calling this.
     */
    public static void saveCouponId(String couponId) {
        String strsc = SharedPrefUtils.getStringSPValue("coupon_id", "");
        if (strsc.isEmpty()) {
            SharedPrefUtils.putStringSPValue("coupon_id", couponId + ",");
        } else {
            SharedPrefUtils.putStringSPValue("coupon_id", strsc + couponId + ",");
        }
    }

    /**
     * With i == 1, starts the drawable's animation and shows mInitDialog; any other i stops the
     * animation and dismisses the dialog. Both branches do nothing when drawable is null, so a
     * dialog paired with a null drawable is never shown or dismissed here. drawable must be
     * Animatable; a failed cast, or a show or dismiss on a window that is gone, is caught and
     * printed.
     */
    public static void toggleLoadingAnim(AlertDialog mInitDialog, Drawable drawable, int i) {
        try {
            if (i == 1) {
                if (drawable == null) {
                    return;
                }
                ((Animatable) drawable).start();
                // The animation starts before show, so the first frame on screen is already
                // moving.
                mInitDialog.show();
            } else {
                if (drawable != null) {
                    ((Animatable) drawable).stop();
                    // Dismiss sits inside the drawable check, so closing depends on the same
                    // drawable that opening needed.
                    mInitDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the row's spoken description to its state, title, description and a double-tap hint,
     * joined by "-". Checked rows get the selected state and a hint on how to cancel; unchecked
     * rows get the not-selected state and a hint on how to select.
     */
    public static void setCheckItemDesc(boolean isChecked, View view, TextView title, TextView desc) {
        String happenAction = "";
        String talkBackText = "";
        if (isChecked) {
            happenAction = ThemeApp.getInstance().getString(R.string.speech_text_selected);
            talkBackText = ThemeApp.getInstance().getString(R.string.speech_click_twice_to_view_cancel) + ThemeApp.getInstance().getString(R.string.speech_text_select);
        } else {
            happenAction = ThemeApp.getInstance().getString(R.string.speech_text_no_selected);
            talkBackText = ThemeApp.getInstance().getString(R.string.click_twice_to_select);
        }
        // Nothing is set unless view, title and desc are all non-null, so a partial row keeps its
        // previous description.
        if (view != null && title != null && desc != null) {
            AccessibilityUtils2.setPlainTextDesc(view, AccessibilityUtils2.stringAppend(happenAction, "-", title.getText().toString(), "-", desc.getText().toString(), "-", talkBackText));
        }
    }

    /**
     * Starts the coupon request and its three-second timeout together. The task posted to the
     * thread pool reports to a VoucherCallbacks that holds every jump argument and the task
     * itself. A new Timer, stored in voucherTimer, runs TimeoutTask after 3000 ms with the same
     * arguments and a reference to the task, so the timeout can cancel a request still running.
     */
    public static void getVoucherCollection(Context context, AlertDialog mInitDialog, Drawable drawable, int type, String theme_ids, String themeName, int componentsType, PromCardData promCardData, BannerItem bannerItem, int position, ThemeItem currentTheme, boolean isPopularOtherRec, boolean isPopupRec, int mWebViewAction, ViewItemVo vo, boolean isFromSearch, int jumpResFrom) {
        ThemeLog.d("DialogUtils", "getVoucherCollection componentsType : " + componentsType);
        // The request URL is built from type, theme_ids and themeName; the task receives it as its
        // only parameter.
        String url = ThemeUriUtils.getInstance().geGiftVoucherCoupon(type, theme_ids, themeName);
        GetVoucherCollectionTask mGetVoucherCollectionTask = new GetVoucherCollectionTask();
        // The callbacks get the task so they can release their own callback when done.
        mGetVoucherCollectionTask.setCallbacks(new VoucherCallbacks(drawable, mInitDialog, type, context, componentsType, promCardData, bannerItem, position, currentTheme, isPopularOtherRec, isPopupRec, mWebViewAction, vo, isFromSearch, jumpResFrom, mGetVoucherCollectionTask));
        ThreadPoolManager.getInstance().postTask(mGetVoucherCollectionTask, new String[]{url});
        // voucherTimer is replaced on every call; the callbacks and the timeout work only through
        // this static reference.
        voucherTimer = new Timer();
        voucherTimer.schedule(new TimeoutTask(context, mInitDialog, drawable, mGetVoucherCollectionTask, componentsType, promCardData, bannerItem, position, currentTheme, isPopularOtherRec, isPopupRec, mWebViewAction, vo, isFromSearch, jumpResFrom), 3 * 1000);
    }

    /**
     * Calls listener.continueEvent only for the function button, then cancels the dialog for any
     * button id. An exception from cancel is printed, not thrown, so the listener has already run
     * by then.
     */
    public static void setBtnClickEvent(int buttonId, Dialog dialog, ContinueListener listener, int i, boolean isReport) {
        if (buttonId == R.id.button_dialog_function) {
            listener.continueEvent(i, isReport);
        }
        try {
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the button text from a string resource and turns off both built-in backgrounds of
     * AnimRoundRectButton, so whatever background the layout or caller gives it shows instead.
     */
    public static void setBtnUi(AnimRoundRectButton btn, int superText) {
        btn.setText(superText);
        btn.setShowLineBg(false);
        btn.setShowRoundRectBg(false);
    }

    /**
     * Shows a non-cancelable prompt for the manage-all-files permission and does nothing for a
     * null activity. Yes opens the system page for this package through
     * activity.startActivityForResult with request code 0x400, so the result comes back to that
     * activity. It then dismisses and calls onDialogPositiveClick with two empty strings. No
     * dismisses and calls onDialogNegativeClick with an empty string.
     */
    public static void showAccessRequestDialog(final Activity activity, final CouponDialogListener listener) {
        if (activity == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.access_request_dialog_layout, null);
        TextView mRevokeYesBtn = (TextView) view.findViewById(R.id.access_request_yes);
        //设置字体
        TypefaceUtils.setTypeface(mRevokeYesBtn, 60);
        // Back key and outside taps can't close it; only the two buttons do.
        builder.setCancelable(false);
        builder.setView(view);
        TextView tvAccessTitle = (TextView) view.findViewById(R.id.access_request_title);
        // The title's spoken text is the dialog announcement followed by the permission request
        // text.
        AccessibilityUtils2.setPlainTextDesc(tvAccessTitle, AccessibilityUtils2.stringAppend(ThemeApp.getInstance().getString(R.string.speech_text_dialog), "-", ThemeApp.getInstance().getResources().getString(R.string.request_manage_all_file_permission)));
        AccessibilityUtils2.requestFocus(tvAccessTitle);
        final AlertDialog dialog = builder.create();

        mRevokeYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The settings action needs a package: URI naming this app, built here from the
                // application's package name.
                intent.setData(Uri.parse(ConcatUtils.newBuilderWith("package:")
                        .append(ThemeApp.getInstance().getPackageName())
                        .toString()));
                // The settings page is started before dismiss and before the listener, so the
                // listener runs while the settings page is opening.
                activity.startActivityForResult(intent, 0x400);
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogPositiveClick("", "");
                }
            }
        });
        TextView mReportNoBtn = (TextView) view.findViewById(R.id.access_request_no);
        mReportNoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Dismiss and the listener share one try, so a failed dismiss also skips
                    // onDialogNegativeClick.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDialogNegativeClick("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // Skips show when the dialog is already showing; a show on a finishing activity is
            // caught and printed.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a storage-permission prompt and does nothing for a null context. Agree dismisses and
     * opens the system app-details page for the package fixed in the URI. Close only dismisses.
     */
    public static void showCheckCalendarStoragePermissionsDialog(final Context context) {
        if (context == null) {
            return;
        }
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.calendar_storage_permissions_layout, null);
        TextView titleView = (TextView) dialogView.findViewById(R.id.tv_storage_title);
        // Title and both buttons use the same HanYi typeface call with weight 70.
        titleView.setTypeface(TypefaceManager.getHanYiTypeface(70, 0, true, true));
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        final AnimRoundRectButton cancel = (AnimRoundRectButton) dialogView.findViewById(R.id.clear_storage_close);
        cancel.setTypeface(TypefaceManager.getHanYiTypeface(70, 0, true, true));
        cancel.setShowLineBg(false);
        cancel.setShowRoundRectBg(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        AnimRoundRectButton agree = (AnimRoundRectButton) dialogView.findViewById(R.id.clear_storage_agree);
        agree.setTypeface(TypefaceManager.getHanYiTypeface(70, 0, true, true));
        agree.setShowLineBg(false);
        agree.setShowRoundRectBg(false);
        // Only agree gets a red background and the del_ring_dialog text colour after its built-in
        // backgrounds are off; close keeps the layout's look.
        agree.setBackgroundResource(R.drawable.btn_agree_bg_red);
        agree.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.del_ring_dialog));
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // 去系统设置页面
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:com.evmerel.calendar"));
                // The page is started from ThemeApp's top activity, not from context, so the 0x400
                // result goes to whichever activity is on top.
                ThemeApp.getInstance().getTopActivity().startActivityForResult(intent, 0x400);
            }
        });
        try {
            // A show failure is logged with the method name instead of printed.
            alertDialog.show();
        } catch (Exception e) {
            ThemeLog.e("DialogUtils", "showCheckCalendarStoragePermissionsDialog err", e);
        }
    }

    /**
     * Shows a title-and-message dialog whose positive button calls onClearFont and whose neutral
     * button calls onClearFontCanceled. dialogMarker must also implement ClearFontListener. The
     * cast runs only on click, so a wrong type fails then and not when the dialog opens.
     */
    public static void showClearFontWriteDialog(Context context, int title, int message, int positiveButton, int neutralButton, final DialogMarker dialogMarker) {
        VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -3).setTitle(title).setMessage(message).setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ((ClearFontListener) dialogMarker).onClearFont();
            }
        }).setNeutralButton(neutralButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ((ClearFontListener) dialogMarker).onClearFontCanceled();
            }
        }).create().show();
    }

    /**
     * Shows a non-cancelable update prompt at the bottom of the screen, with s as the size text.
     * Cancel and delete each dismiss first and then call listener or deleteListener. Both must be
     * non-null because they are called without a check.
     */
    public static void showClockUpdateDialog(Context context, String s, final View.OnClickListener listener, final View.OnClickListener deleteListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = View.inflate(context, R.layout.clock_update_dialog_layout, null);
        TextView msgText = (TextView) view.findViewById(R.id.update_dialog_msg);
        TextView sizeText = (TextView) view.findViewById(R.id.update_dialog_size);
        TextView titleText = (TextView) view.findViewById(R.id.update_dialog_title);
        msgText.setText(R.string.clock_update_msg);
        sizeText.setText(s);
        titleText.setText(R.string.clock_update_title);
        builder.setView(view);
        // The custom window layout replaces the builder's default frame around the view.
        builder.setWindowLayout(R.layout.vigour_alert_dialog);
        final AlertDialog dialog = builder.create();
        // Non-cancelable, so only the two buttons close the prompt.
        dialog.setCancelable(false);
        view.findViewById(R.id.update_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        view.findViewById(R.id.update_dialog_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteListener.onClick(v);
            }
        });
        try {
            // Gravity is set before show() and the width adjusted after it, both on the same
            // window.
            Window period = dialog.getWindow();
            if (period != null) {
                period.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
            dialog.show();
            adjustDialogWidthDpChange(period);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a confirm dialog for turning off dark mode, reusing the not-support-apply-alone layout
     * with dark-mode title and message; a null context shows nothing. The sure button's clicks go
     * to DialogDismissAction and the cancel button's to DialogDismissHandler, each given the
     * dialog and its callback. Any exception while building or showing is caught here.
     */
    public static void showCloseNightModeDialog(Context context, DialogInterface.OnClickListener mOnclick, DialogInterface.OnClickListener mOnclickCancel) {
        // Strings come from application resources, so they are read even when context is null and
        // nothing is shown.
        Resources res = ThemeApp.getInstance().getResources();
        String title = res.getString(R.string.turn_off_dark_mode);
        String message = res.getString(R.string.turn_off_dark_mode_detail_tip);
        if (context != null) {
            try {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                View dialogView = View.inflate(context, R.layout.dialog_not_support_apply_alone, null);
                TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title_not_support_apply_alone);
                TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_message_not_support_apply_alone);
                AnimRoundRectButton okBtn = (AnimRoundRectButton) dialogView.findViewById(R.id.button_sure_not_support_apply_alone);
                AnimRoundRectButton cancelBtn = (AnimRoundRectButton) dialogView.findViewById(R.id.button_cancel_not_support_apply_alone);
                titleView.setText(title);
                TypefaceUtils.setTypeface(titleView, 75);
                AccessibilityUtils2.requestFocus(titleView);
                // The title's spoken text is the dialog announcement followed by the title.
                AccessibilityUtils2.setPlainTextDesc(titleView, AccessibilityUtils2.stringAppend(ThemeApp.getInstance().getString(R.string.speech_text_dialog), "-", titleView.getText().toString()));
                messageView.setText(message);
                // The sure button uses theme_color on the agree background; cancel keeps the
                // layout look with a lighter typeface weight.
                TypefaceUtils.setTypeface(okBtn, 70);
                okBtn.setText(R.string.sure);
                okBtn.setShowLineBg(false);
                okBtn.setShowRoundRectBg(false);
                okBtn.setBackgroundResource(R.drawable.btn_agree_bg);
                okBtn.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_color));
                TypefaceUtils.setTypeface(cancelBtn, 65);
                cancelBtn.setText(R.string.cancel);
                cancelBtn.setShowLineBg(false);
                cancelBtn.setShowRoundRectBg(false);
                dialogBuilder.setView(dialogView);
                final AlertDialog mAlertDialog = dialogBuilder.create();
                // Outside taps close the dialog without calling either callback.
                mAlertDialog.setCanceledOnTouchOutside(true);

                okBtn.setOnClickListener(new DialogDismissAction(mAlertDialog, mOnclick));
                cancelBtn.setOnClickListener(new DialogDismissHandler(mAlertDialog, mOnclickCancel));
                Window window = mAlertDialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                }
                mAlertDialog.show();
                adjustDialogWidthDpChange(window);
            } catch (Exception e) {
                androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("showCommonDialog ex:"), "DialogUtils");
            }
        }
    }

    /**
     * Builds a two-button dialog with a fixed resources-updating title and message as its body,
     * shows it and returns it. The function button passes index 0, and cancel index 1, to
     * DialogButtonClickListener along with listener, keepAnim and needReport. The dialog is
     * returned even when show() threw, since the exception is only logged.
     */
    public static Dialog showConfirmDialog(final Context context, int message, int buttonRes, final ContinueListener listener, final int keepAnim, final boolean needReport) {
        VDialogBuilder builder = new VDialogBuilder(context, -1);
        View bgView = View.inflate(context, R.layout.dialog_behavior_nonet_layout, null);
        TextView title = (TextView) bgView.findViewById(R.id.dialog_title);
        title.setText(R.string.resources_updating);
        TextView msg = (TextView) bgView.findViewById(R.id.dialog_msg);
        LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) msg.getLayoutParams();
        // Side margins of margin_28 and left alignment replace the layout's defaults for the
        // message view.
        msgParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_28);
        msgParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_28);
        msg.setLayoutParams(msgParams);
        msg.setGravity(Gravity.LEFT);
        msg.setText(message);
        final AnimRoundRectButton functionButton = (AnimRoundRectButton) bgView.findViewById(R.id.button_dialog_function);
        // buttonRes names the function button's text; cancel always shows the cancel string.
        setBtnUi(functionButton, buttonRes);

        final AnimRoundRectButton cancelButton = (AnimRoundRectButton) bgView.findViewById(R.id.button_dialog_cancel);
        TypefaceUtils.setTypeface(cancelButton, 60);
        setBtnUi(cancelButton, R.string.cancel);

        title.setTypeface(TypefaceManager.getHanYiTypeface(75, 0, true, true));
        functionButton.setTypeface(TypefaceManager.getHanYiTypeface(70, 0, true, true));
        // colorMain, derived by ThemeIconUtils from theme_color, colors both the function button's
        // rounded frame and its text so the two match.
        int colorMain = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
        ThemeIconUtils.setViewRoundCornerFrameBackground(functionButton, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_23), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_3), 2, colorMain);
        functionButton.setTextColor(colorMain);
        builder.setView(bgView);
        final VDialog dialog = builder.create();
        functionButton.setOnClickListener(new DialogButtonClickListener(functionButton, dialog, listener, keepAnim, needReport, 0));
        cancelButton.setOnClickListener(new DialogButtonClickListener(cancelButton, dialog, listener, keepAnim, needReport, 1));
        // Unlike most dialogs here, this one can be closed with Back or an outside tap, which
        // calls no listener here.
        dialog.setCancelable(true);
        try {
            dialog.show();
            // On pads, gravity and width keep their defaults; adjustDialogWidthDpChange would
            // return on pads anyway.
            if (!DeviceInfo2.getInstance().isPad()) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                }
                adjustDialogWidthDpChange(window);
            }
        } catch (Exception e) {
            ThemeLog.e("DialogUtils", "", e);
        }
        return dialog;
    }

    /**
     * Shows a coupon redeem dialog. Its body is filled from couponId, parsed by
     * JsonParserUtils.getHtmlProduct, together with exchangeGoldStr. Exchange dismisses and passes
     * couponId and discountPrice to onDialogPositiveClick. Cancel dismisses and passes
     * couponIdBack to onDialogNegativeClick.
     */
    public static void showCouponsExchangeDialog(Context context, final String couponId, final String exchangeGoldStr, final String discountPrice, final String couponIdBack, final CouponDialogListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_layout, null);
        final VDialogToolUtils utils = VDialogToolUtils.newInstance();
        // Parsing happens before the dialog is built, so a slow parse delays the dialog appearing.
        HtmlProduct couponEx = JsonParserUtils.getHtmlProduct(couponId);
        utils.buildVigourDialogBuilder(true, context, -2)
                .setTitle(R.string.redeem_coupon)
                .setView(view)
                .setPositiveButton(R.string.dialog_title_exchange, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Dismissal goes through utils, which holds the dialog it created.
                        utils.dismiss();
                        if (listener != null) {
                            listener.onDialogPositiveClick(couponId, discountPrice);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        utils.dismiss();
                        if (listener != null) {
                            listener.onDialogNegativeClick(couponIdBack);
                        }
                    }
                })
                .create().show()
                .setPositiveButtonColor(context.getColor(R.color.jovime_input_method_dialog));
        // The body is filled only after show(), and only when the inflated root is a
        // CouponExchangeLayout; any other root stays as inflated.
        if (view instanceof CouponExchangeLayout) {
            ((CouponExchangeLayout) view).updateCouponDetail(couponEx, exchangeGoldStr);
        }
    }

    /**
     * Shows a checklist of mash-up items built by addMashUpItems; a null or empty items list logs
     * and returns with no dialog. sure dismisses and calls okListener, cancel dismisses and calls
     * cancelListener, both with which 0. Row toggles reach listener through addMashUpItems.
     */
    public static void showCustomMashUpDialog(final Context context, final List<Integer> items, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener, final View.OnClickListener listener, final ThemeItem currentTheme) {
        try {
            if (items == null || items.isEmpty()) {
                ThemeLog.d("DialogUtils", "mashup items is empty");
                return;
            }
            VDialogBuilder builder = new VDialogBuilder(context, -1);
            View view = View.inflate(context, R.layout.dialog_custom_mash_up_layout, null);
            TextView title = (TextView) view.findViewById(R.id.dialog_title_custom_mash_up);
            ViewGroup container = (ViewGroup) view.findViewById(R.id.container_custom_mash_up);
            NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.scroll_data);
            AnimRoundRectButton sure = (AnimRoundRectButton) view.findViewById(R.id.button_sure_custom_mash_up);
            AnimRoundRectButton cancel = (AnimRoundRectButton) view.findViewById(R.id.button_cancel_custom_mash_up);
            title.setText(ThemeApp.getInstance().getResources().getString(R.string.custom_mashup));
            TypefaceUtils.setTypeface(title, 75);
            AccessibilityUtils2.requestFocus(title);
            AccessibilityUtils2.setPlainTextDesc(title, AccessibilityUtils2.stringAppend(ThemeApp.getInstance().getString(R.string.speech_text_dialog), "-", title.getText().toString()));
            // The scroll view is sized to rows times tab_width_60 plus
            // publish_comment_layout_margin, e.g. 3 rows of 60 px and a 20 px margin give 200 px.
            // Skipped codes don't count, because only attached rows do.
            int totalHeight = (int) addMashUpItems(container, items, listener, currentTheme, sure) * ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.tab_width_60);
            ViewGroup.LayoutParams svLayoutParams = scrollView.getLayoutParams();
            svLayoutParams.height = totalHeight + ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.publish_comment_layout_margin);
            scrollView.setLayoutParams(svLayoutParams);

            // sure is styled after addMashUpItems has given it to each row's listener, which only
            // changes its alpha later.
            TypefaceUtils.setTypeface(sure, 70);
            sure.setText(R.string.sure);
            sure.setShowLineBg(false);
            sure.setShowRoundRectBg(false);
            sure.setBackgroundResource(R.drawable.btn_agree_bg);
            sure.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_color));

            TypefaceUtils.setTypeface(cancel, 65);
            cancel.setText(R.string.cancel);
            cancel.setShowLineBg(false);
            cancel.setShowRoundRectBg(false);
            builder.setView(view);
            final VDialog mashUpDialog = builder.create();
            // Outside taps close the checklist without calling cancelListener.
            mashUpDialog.setCanceledOnTouchOutside(true);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time: with an empty list, sure neither dismisses nor
                    // calls okListener.
                    if (items == null || items.isEmpty()) {
                        return;
                    }
                    if (mashUpDialog != null) {
                        mashUpDialog.dismiss();
                    }
                    if (okListener != null) {
                        okListener.onClick(mashUpDialog, 0);
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mashUpDialog != null) {
                        mashUpDialog.dismiss();
                    }
                    if (cancelListener != null) {
                        cancelListener.onClick(mashUpDialog, 0);
                    }
                }
            });
            Window window = mashUpDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
            // Shown before the width is adjusted, as in the other bottom dialogs.
            mashUpDialog.show();
            adjustDialogWidthDpChange(window);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("showCustomMashUpDialog ex:"), "DialogUtils");
        }
    }

    /**
     * Shows a delete confirmation with name as a custom title view; a null context does nothing.
     * Delete calls onDelete and cancel calls onCanceled, each only when delayListener is non-null.
     */
    public static void showDelDialog(Context context, String name, final DeleteDialogListener delayListener) {
        if (context == null) {
            return;
        }
        View view = View.inflate(context, R.layout.delete_font_dialog_layout, null);
        TextView tvNamet = (TextView) view.findViewById(R.id.tv_delete_name_title);
        tvNamet.setTypeface(TypefaceManager.getHanYiTypeface(75, 0, true, true));
        tvNamet.setText(name);
        final VDialogToolUtils utils = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -3)
                .setCustomTitle(view)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (delayListener != null) {
                            delayListener.onDelete();
                        }
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (delayListener != null) {
                            delayListener.onCanceled();
                        }
                    }
                }).create();
        // The dialog is created for any context but shown only when context is an Activity, so
        // other contexts get no dialog and no callbacks.
        if (context instanceof Activity) {
            utils.show();
        }
    }

    /**
     * Shows and returns a non-cancelable dialog with title, msg and up to two buttons. Both
     * buttons dismiss before calling their listener with which 0. An empty btnText1 leaves the ok
     * button with the layout's text and no listener from here.
     */
    public static Dialog showDialogWithText(Context context, String title, String msg, String btnText1, String btnText2, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener cancelListener) {
        VDialogBuilder builder = new VDialogBuilder(context, -1);
        View contentView = View.inflate(context, R.layout.dialog_behavior_nonet_layout, null);
        LinearLayout functionLayout = (LinearLayout) contentView.findViewById(R.id.layout_dialog_function);
        LinearLayout cancelLayout = (LinearLayout) contentView.findViewById(R.id.layout_dialog_cancel);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.dialog_title);
        TextView msgText = (TextView) contentView.findViewById(R.id.dialog_msg);
        final AnimRoundRectButton okButton = (AnimRoundRectButton) contentView.findViewById(R.id.button_dialog_function);
        final AnimRoundRectButton cancelButton = (AnimRoundRectButton) contentView.findViewById(R.id.button_dialog_cancel);
        tvTitle.setText(title);
        msgText.setText(msg);
        if (msgText.getLineCount() > 1) {
            msgText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            msgText.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        TypefaceUtils.setTypeface(cancelButton, 60);

        tvTitle.setTypeface(TypefaceManager.getHanYiTypeface(75, 0, true, true));
        okButton.setTypeface(TypefaceManager.getHanYiTypeface(70, 0, true, true));
        okButton.setShowLineBg(false);
        okButton.setShowRoundRectBg(false);
        cancelButton.setShowLineBg(false);
        cancelButton.setShowRoundRectBg(false);
        okButton.setBackgroundResource(R.drawable.anim_round_rect_button_dialog_bg);
        okButton.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.jovime_input_method_dialog));
        builder.setView(contentView);
        // Non-cancelable, so the dialog can only be closed by the buttons or by the caller through
        // the returned reference.
        builder.setCancelable(false);
        final VDialog textDialog = builder.create();
        // setDialogStyle runs before the buttons are configured and before the window type is set.
        ThemeUtils.setDialogStyle(textDialog);
        // With a second text, the cancel row is shown with btnText2, and the function row gets a
        // margin_28 top margin to separate the two.
        if (!TextUtils.isEmpty(btnText2)) {
            cancelLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams functionLayoutParams = (LinearLayout.LayoutParams) functionLayout.getLayoutParams();
            functionLayoutParams.setMargins(0, (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.margin_28), 0, 0);
            functionLayout.setLayoutParams(functionLayoutParams);
            cancelButton.setText(btnText2);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textDialog != null) {
                        textDialog.dismiss();
                        if (cancelListener != null) {
                            cancelListener.onClick(textDialog, 0);
                        }
                    }
                }
            });
        } else {
            // With only one button, the ok button switches to the dialog_bg background and the
            // function row gets a margin_12 bottom margin.
            okButton.setBackgroundResource(R.drawable.dialog_bg);
            cancelLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams functionLayoutParams = (LinearLayout.LayoutParams) functionLayout.getLayoutParams();
            functionLayoutParams.bottomMargin = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.margin_12);
            functionLayout.setLayoutParams(functionLayoutParams);
        }
        if (!TextUtils.isEmpty(btnText1)) {
            okButton.setText(btnText1);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textDialog != null) {
                        textDialog.dismiss();
                        if (positiveListener != null) {
                            positiveListener.onClick(textDialog, 0);
                        }
                    }
                }
            });
        }
        // The window type is set before show(), while the window isn't attached yet.
        ThemeUtils.setWindowType(textDialog.getWindow());
        try {
            textDialog.show();
            adjustDialogWidthDpChange(textDialog.getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textDialog;
    }

    /**
     * Shows a tip dialog whose message string is formatted with 300. Confirm goes to
     * DialogButtonListener with the context and 2, and cancel goes to DialogDismissListener.
     * show() isn't wrapped in a try here, so a failure reaches the caller.
     */
    public static void showFlipStyleMaxTip(Context context) {
        VDialogBuilder builder = new VDialogBuilder(context, -2);
        builder.setTitle(R.string.flip_style_max_tip_dialog_title);
        builder.setMessage(context.getString(R.string.flip_style_max_tip_dialog_content, 300));
        builder.setPositiveButton(R.string.flip_style_max_tip_dialog_confirm_btn, new DialogButtonListener(context, 2));
        builder.setNegativeButton(R.string.cancel, new DialogDismissListener());
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        dialog.show();
        adjustDialogWidthDpChange(window);
    }

    /**
     * Shows tips at the bottom of the screen with two buttons. The del_dialog_cancel view
     * dismisses and calls giveupListener. del_dialog_del, relabelled with benefit_try_give_up,
     * dismisses and calls continueListener. Both listeners are called without a null check.
     */
    public static void showGiveUpSpecialTryDialog(Context context, String tips, final View.OnClickListener giveupListener, final View.OnClickListener continueListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = View.inflate(context, R.layout.del_dialog_layout, null);
        ((TextView) view.findViewById(R.id.del_dialog_msg)).setText(tips);
        builder.setView(view);
        // The same custom window layout as the clock update prompt frames this view.
        builder.setWindowLayout(R.layout.vigour_alert_dialog);
        final AlertDialog dialog = builder.create();
        TextView continueBtn = (TextView) view.findViewById(R.id.del_dialog_del);
        continueBtn.setText(context.getResources().getString(R.string.benefit_try_give_up));
        view.findViewById(R.id.del_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                giveupListener.onClick(v);
            }
        });
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                continueListener.onClick(v);
            }
        });
        try {
            Window period = dialog.getWindow();
            if (period != null) {
                period.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
            dialog.show();
            adjustDialogWidthDpChange(period);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a resource redeem dialog for currentTheme and returns the dialog held by utils.
     * Reports use first argument 1, with second argument 0 on show, 2 on exchange and 1 on cancel.
     * currentTheme must be non-null, since every report reads its id and category.
     */
    public static Dialog showGoldExchangeDialog(Context context, final String exchangeGoldStr, ThemeItem currentTheme, final CouponDialogListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_layout, null);
        final VDialogToolUtils utils = VDialogToolUtils.newInstance();
        utils.buildVigourDialogBuilder(true, context, -2)
                .setTitle(R.string.redeem_resources)
                .setView(view)
                .setPositiveButton(R.string.dialog_title_exchange, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        utils.dismiss();
                        if (listener != null) {
                            listener.onDialogPositiveClick("", "");
                            // The exchange report is inside the listener check, so with a null
                            // listener the click dismisses but reports nothing; cancel always
                            // reports.
                            VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(1, 2, currentTheme.getResId(), currentTheme.getCategory(), currentTheme);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        utils.dismiss();
                        VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(1, 1, currentTheme.getResId(), currentTheme.getCategory(), currentTheme);
                    }
                })
                .create().show()
                .setPositiveButtonColor(context.getColor(R.color.theme_color));
        // The body is filled from currentTheme after show(), only when the root is a
        // CouponExchangeLayout.
        if (view instanceof CouponExchangeLayout) {
            ((CouponExchangeLayout) view).updateCouponDetail(currentTheme, exchangeGoldStr);
        }

        // The show report is sent after the dialog is up, and before the dialog reference is
        // returned.
        VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(1, 0, currentTheme.getResId(), currentTheme.getCategory(), currentTheme);
        return utils.getDialog();
    }

    /**
     * Shows a not-enough-gold tip for currentTheme. All reports use first argument 2: 0 on show, 3
     * on go-now and 1 on cancel. Exceptions while building or showing are printed.
     */
    public static void showGoldShortageDialog(final Context context, final ThemeItem currentTheme) {
        try {
            VDialogBuilder builder = new VDialogBuilder(context, -1);
            View view = View.inflate(context, R.layout.dialog_behavior_nonet_layout, null);
            TextView title = (TextView) view.findViewById(R.id.dialog_title);
            TextView msg = (TextView) view.findViewById(R.id.dialog_msg);
            AnimRoundRectButton okButton = (AnimRoundRectButton) view.findViewById(R.id.button_dialog_function);
            AnimRoundRectButton cancelButton = (AnimRoundRectButton) view.findViewById(R.id.button_dialog_cancel);
            title.setText(R.string.tips);
            msg.setText(R.string.gold_shortage_tips);
            TypefaceUtils.setTypeface(cancelButton, 60);

            title.setTypeface(TypefaceManager.getHanYiTypeface(75, 0, true, true));
            okButton.setTypeface(TypefaceManager.getHanYiTypeface(70, 0, true, true));
            okButton.setText(R.string.go_now);
            cancelButton.setText(R.string.cancel);
            okButton.setShowLineBg(false);
            okButton.setShowRoundRectBg(false);
            cancelButton.setShowLineBg(false);
            cancelButton.setShowRoundRectBg(false);
            // The main colour is taken from context here, while the other dialogs read theme_color
            // from ThemeApp.
            int colorMain = ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.theme_color));
            ThemeIconUtils.setViewRoundCornerFrameBackground(okButton, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_23), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_3), 2, colorMain);
            okButton.setTextColor(colorMain);
            builder.setView(view);
            final VDialog goldDialog = builder.create();
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goldDialog != null) {
                        goldDialog.dismiss();
                        ThemeConstants.CashConfigBean mCashConfigBean = ThemeConstants.mCashConfigBean;
                        // Go-now opens the H5 page at the entrance URL of
                        // ThemeConstants.mCashConfigBean with the gold title and -1 as the last
                        // argument, then reports.
                        ResListUtils.goToThemeH5ViewARouter(context, ThemeApp.getInstance().getString(R.string.gold_title), mCashConfigBean.getEntranceUrl(), "", -1);
                        VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(2, 3, currentTheme.getResId(), currentTheme.getCategory(), currentTheme);
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goldDialog != null) {
                        goldDialog.dismiss();
                        VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(2, 1, currentTheme.getResId(), currentTheme.getCategory(), currentTheme);
                    }
                }
            });
            Window window = goldDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
            goldDialog.show();
            adjustDialogWidthDpChange(window);
            // Reported only when the earlier steps didn't throw, since it shares the try.
            VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(2, 0, currentTheme.getResId(), currentTheme.getCategory(), currentTheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable loading dialog with msg and starts the progress animation at once,
     * but doesn't show it. The caller shows and dismisses the returned dialog. The drawable is
     * cast to Animatable, so vigour_progress_anim must stay an animatable drawable.
     */
    public static Dialog showLoadingDialog(Context context, int msg) {
        VDialogBuilder builder = new VDialogBuilder(context, -1);
        View discountView = View.inflate(context, R.layout.dialog_discount_load_layout, null);
        final ImageView loadImage = (ImageView) discountView.findViewById(R.id.load_image);
        TextView loadText = (TextView) discountView.findViewById(R.id.load_text);
        loadText.setText(msg);
        loadImage.setImageResource(R.drawable.vigour_progress_anim);
        Drawable mLoadingDrawable = loadImage.getDrawable();
        ((Animatable) mLoadingDrawable).start();

        builder.setView(discountView);
        // Non-cancelable, so Back won't hide the loading state; only the caller's dismiss does.
        builder.setCancelable(false);
        final VDialog discountDialog = builder.create();

        return discountDialog;
    }

    /**
     * Tells the user the applied wallpaper can't be replaced alone and asks whether to apply the
     * theme to both; a null context does nothing. Both buttons dismiss and then call their
     * listener with which 0. Outside taps close the dialog without calling either listener.
     */
    public static void showNotSupportApplyAloneDialog(Context context, final DialogInterface.OnClickListener onclick, final DialogInterface.OnClickListener onclickCancel, int classifyId) {
        if (context == null) {
            return;
        }
        String back = "";
        String canApply = "";
        Resources res = ThemeApp.getInstance().getResources();
        // classifyId 110 puts the unlock text into the title and the wallpaper text into the other
        // slot; 109 swaps them; any other value leaves both slots empty, so the title is the bare
        // prefix.
        if (classifyId == 110) {
            back = res.getString(R.string.tab_unlock);
            canApply = res.getString(R.string.flag_as_wallpaper_text);
        } else if (classifyId == 109) {
            back = res.getString(R.string.flag_as_wallpaper_text);
            canApply = res.getString(R.string.tab_unlock);
        }
        String title = res.getString(R.string.applied_wallpapers_not_support_individual_replacement) + back;
        String message = "";
        String wallpaper = res.getString(R.string.wallpaper);
        ApplyService applyService = ServiceLocator.getService(ApplyService.class);
        ThemeLog.d("DialogUtils", ConcatUtils.newBuilderWith("isLiveWallpaper=").append(applyService.curWallpaperIsLiveWallpaper()).append(" isBehaviourWallpaper=").append(applyService.curWallpaperIsBehaviorWallpaper()).toString());
        // Behavior wallpaper is checked first, so it wins when both checks are true; the plain
        // wallpaper word remains otherwise.
        if (applyService.curWallpaperIsBehaviorWallpaper()) {
            wallpaper = res.getString(R.string.behavior_wallpaper);
        } else if (applyService.curWallpaperIsLiveWallpaper()) {
            wallpaper = res.getString(R.string.live_wallpaper);
        }
        // The message takes three format arguments in order: the wallpaper kind, the part named in
        // the title, and the other part.
        message = res.getString(R.string.applied_not_support_replacing_alone_are_you_sure_apply_theme_to_also, wallpaper, back, canApply);
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            View dialogView = View.inflate(context, R.layout.dialog_not_support_apply_alone, null);
            TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title_not_support_apply_alone);
            TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_message_not_support_apply_alone);
            AnimRoundRectButton okBtn = (AnimRoundRectButton) dialogView.findViewById(R.id.button_sure_not_support_apply_alone);
            AnimRoundRectButton cancelBtn = (AnimRoundRectButton) dialogView.findViewById(R.id.button_cancel_not_support_apply_alone);
            titleView.setText(title);
            TypefaceUtils.setTypeface(titleView, 75);
            AccessibilityUtils2.requestFocus(titleView);
            AccessibilityUtils2.setPlainTextDesc(titleView, AccessibilityUtils2.stringAppend(ThemeApp.getInstance().getString(R.string.speech_text_dialog), "-", titleView.getText().toString()));
            messageView.setText(message);
            messageView.setIncludeFontPadding(true);
            // At the default width rate, the message gets a minimum height and line spacing that
            // make each line margin_18 tall. For example, an 18 px target with a 15 px font height
            // adds 3 px, and a taller font gives a negative add. At other rates the view keeps its
            // own spacing.
            if (ThemeUtils.getWidthDpChangeRate() == 1) {
                messageView.setMinHeight(res.getDimensionPixelSize(R.dimen.margin_54));
                int lineHeight = res.getDimensionPixelSize(R.dimen.margin_18);
                int letterFontHeight = messageView.getPaint().getFontMetricsInt(null);
                if (lineHeight != letterFontHeight) {
                    messageView.setLineSpacing(lineHeight - letterFontHeight, 1);
                }
            }
            TypefaceUtils.setTypeface(okBtn, 70);
            okBtn.setText(R.string.sure);
            okBtn.setShowLineBg(false);
            okBtn.setShowRoundRectBg(false);
            okBtn.setBackgroundResource(R.drawable.btn_agree_bg);
            okBtn.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_color));
            TypefaceUtils.setTypeface(cancelBtn, 65);
            cancelBtn.setText(R.string.cancel);
            cancelBtn.setShowLineBg(false);
            cancelBtn.setShowRoundRectBg(false);
            dialogBuilder.setView(dialogView);
            final AlertDialog mAlertDialog = dialogBuilder.create();
            mAlertDialog.setCanceledOnTouchOutside(true);

            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAlertDialog != null) {
                        mAlertDialog.dismiss();
                    }
                    if (onclick != null) {
                        onclick.onClick(mAlertDialog, 0);
                    }
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAlertDialog != null) {
                        mAlertDialog.dismiss();
                    }
                    if (onclickCancel != null) {
                        onclickCancel.onClick(mAlertDialog, 0);
                    }
                }
            });
            Window window = mAlertDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
            mAlertDialog.show();
            adjustDialogWidthDpChange(window);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("showCommonDialog ex:"), "DialogUtils");
        }
    }

    /**
     * Shows a tip about switching input method at the default position and width. Neither button
     * dismisses the dialog; each only passes it to onclick or onclickCancel with which 0, so
     * closing is left to those listeners.
     */
    public static void showNowNotJoviInputMethodDialog(Context context, final DialogInterface.OnClickListener onclick, final DialogInterface.OnClickListener onclickCancel) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = View.inflate(context, R.layout.dialog_behavior_nonet_layout, null);
            TextView title = (TextView) view.findViewById(R.id.dialog_title);
            TextView msg = (TextView) view.findViewById(R.id.dialog_msg);
            AnimRoundRectButton okButton = (AnimRoundRectButton) view.findViewById(R.id.button_dialog_function);
            AnimRoundRectButton cancelButton = (AnimRoundRectButton) view.findViewById(R.id.button_dialog_cancel);
            msg.setGravity(Gravity.LEFT);
            msg.setText(R.string.tip_of_switch_jovime_input_method);
            title.setText(R.string.tips);
            TypefaceUtils.setTypeface(cancelButton, 60);

            title.setTypeface(TypefaceManager.getHanYiTypeface(75, 0, true, true));
            okButton.setTypeface(TypefaceManager.getHanYiTypeface(70, 0, true, true));
            okButton.setText(R.string.switch_jovime_input_str);
            cancelButton.setText(R.string.cancel);
            okButton.setShowLineBg(false);
            okButton.setShowRoundRectBg(false);
            int colorMain = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
            ThemeIconUtils.setViewRoundCornerFrameBackground(okButton, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_23), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_3), 2, colorMain);
            okButton.setTextColor(colorMain);
            cancelButton.setShowLineBg(false);
            cancelButton.setShowRoundRectBg(false);

            builder.setView(view);
            builder.setWindowLayout(R.layout.vigour_alert_dialog);
            final AlertDialog dialog = builder.create();

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclick != null) {
                        onclick.onClick(dialog, 0);
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclickCancel != null) {
                        onclickCancel.onClick(dialog, 0);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            // Failures while building or showing go to ExposeLogUtils rather than being thrown.
            ExposeLogUtils.appendExceptionMessageDebug(e, ConcatUtils.newBuilderWith("ex:"), "DialogUtils");
        }
    }

    public static void showShoppingCarDialog(Context context, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, ThemeItem currentTheme, HashMap<String, Integer> itemNum, int copyrightType) {
        showShoppingCarDialog(context, positiveListener, negativeListener, currentTheme, itemNum, copyrightType, false);
    }

    /**
     * Receives the i and isReport values given to setBtnClickEvent when the function button is
     * pressed.
     */
    public interface ContinueListener {
        void continueEvent(int i, boolean z);
    }

    /**
     * Callbacks of the coupon, gold exchange and access-request dialogs. The access and gold
     * dialogs pass empty strings to the positive call, and the access dialog passes an empty
     * string to the negative call.
     */
    public interface CouponDialogListener {
        void onDialogNegativeClick(String couponId);

        void onDialogPositiveClick(String couponId, String discountPrice);
    }

    /**
     * Callbacks for the delete and cancel buttons of showDelDialog.
     */
    public interface DeleteDialogListener {
        void onCanceled();

        void onDelete();
    }

    /**
     * Promo-card entry to the coupon flow: passes promoCardData and fills banner, theme and view
     * item with null, position and codes with -1, and the flags with false.
     */
    public static void getJudgmentToGetCoupons(Activity activity, int type, String theme_ids, String themeName, int componentsType, PromCardData promoCardData) {
        getJudgmentToGetCoupons(activity, type, theme_ids, themeName, componentsType, promoCardData, null, -1, null, false, false, -1, null, false, -1);
    }

    /**
     * Banner entry to the coupon flow: passes bannerItem and position, with null, false or -1 for
     * the rest.
     */
    public static void getJudgmentToGetCoupons(Activity activity, int type, String theme_ids, String themeName, int componentsType, BannerItem bannerItem, int position) {
        getJudgmentToGetCoupons(activity, type, theme_ids, themeName, componentsType, null, bannerItem, position, null, false, false, -1, null, false, -1);
    }

    /**
     * Empty type taken by showClearFontWriteDialog, which casts it to ClearFontListener on click.
     */
    public interface DialogMarker {
    }

    /**
     * 显示购物车对话框
     */
    public static void showShoppingCarDialog(final Context context, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener, final ThemeItem currentTheme, final HashMap<String, Integer> itemNum, final int payType, final boolean needExpandedMode) {
        // Built with a fixed dialog theme. The key listener consumes Back and Home by returning
        // true, so those keys don't close the cart; outside taps still can.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 51314692);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
                    return true;
                }
                return false;
            }
        });
        View view = LayoutInflater.from(context).inflate(R.layout.diy_shopping_car_layout, null);
        builder.setView(view);
        final AlertDialog shoppingDialog = builder.create();
        shoppingDialog.setCanceledOnTouchOutside(true);
        // setDialogStyle runs right after create, before the layout is filled and before show.
        ThemeUtils.setDialogStyle(shoppingDialog);
        // The buttons and the cart content exist only when the inflated root is a
        // ShoppingCardLayout; otherwise nothing here reacts to clicks.
        if (view instanceof ShoppingCardLayout) {
            ShoppingCardLayout scl = (ShoppingCardLayout) view;
            scl.setTitle(R.string.payment_begin_dialog_title);
            scl.setNegativeButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Negative doesn't dismiss; its listener receives the dialog.
                    // shoppingCarShowing is cleared only when a listener is present.
                    if (negativeListener != null) {
                        shoppingCarShowing = false;
                        negativeListener.onClick(shoppingDialog, 0);
                    }
                }
            });
            scl.setPositiveButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shoppingDialog != null) {
                        // Positive dismisses first and then clears the flag before calling its
                        // listener.
                        shoppingDialog.dismiss();
                    }
                    if (positiveListener != null) {
                        shoppingCarShowing = false;
                        positiveListener.onClick(shoppingDialog, 0);
                    }
                }
            });
            // The cart is filled from currentTheme and itemNum after both listeners are set.
            scl.updateLayout(currentTheme, itemNum);
        }
        // The window type is changed only on request, before show().
        if (needExpandedMode) {
            ThemeUtils.setWindowType(shoppingDialog.getWindow());
        }

        // On focus loss the dialog is dismissed and a new one is built by this method with the
        // same arguments. So the cart comes back as a new dialog each time focus leaves it, and
        // each new one reports the order info again on show.
        shoppingDialog.setOnWindowFocusChangeListener(new AlertDialog.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (!hasFocus) {
                    shoppingDialog.dismiss();
                    shoppingCarShowing = false;
                    showShoppingCarDialog(context, positiveListener, negativeListener, currentTheme, itemNum, payType, needExpandedMode);
                }
            }
        });
        try {
            shoppingDialog.show();
            // Set only after show() returns, so a failed show leaves the flag as it was.
            shoppingCarShowing = true;
            boolean notSupported = false;
            if (itemNum != null) {
                // notSupported is true when itemNum has a "notsupport" key; a null map counts as
                // false.
                notSupported = itemNum.containsKey("notsupport");
            }
            VivoDataReporter.getInstance().reportOnPayOrderDialogInfo("009|000|55|064", currentTheme, itemNum, notSupported, payType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Theme entry to the coupon flow: passes currentTheme and the two recommendation flags, with
     * null for promo card, banner and view item.
     */
    public static void getJudgmentToGetCoupons(Activity activity, int type, String theme_ids, String themeName, int componentsType, ThemeItem currentTheme, int mWebViewAction, boolean isPopularOtherRec, boolean isPopupRec) {
        getJudgmentToGetCoupons(activity, type, theme_ids, themeName, componentsType, null, null, mWebViewAction, currentTheme, isPopularOtherRec, isPopupRec, -1, null, false, -1);
    }

    /**
     * Entry of the coupon flow. It builds a centred, non-cancelable loading dialog and checks
     * theme_ids against the stored coupon_id list. A new id is saved, the loading dialog is shown
     * and the request is started through getVoucherCollection. A saved id skips the request and
     * jumps at once.
     */
    public static void getJudgmentToGetCoupons(Activity activity, final int type, String theme_ids, String themeName, final int componentsType, final PromCardData promoCardData, final BannerItem bannerItem, final int position, final ThemeItem currentTheme, final boolean isPopularOtherRec, final boolean isPopupRec, final int mWebViewAction, final ViewItemVo vo, final boolean isFromSearch, final int jumpResFrom) {
        //判断网络是否可连接，当网络不可连接时，不可进行该操作
        if (NetworkUtilities.isNetworkDisConnect()) {
            // With no network it returns before any dialog is built, so neither a jump nor a saved
            // id happens.
            return;
        }

        ThemeLog.e("DialogUtils", "getJudgmentToGetCoupons : " + componentsType);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        View dialogView = View.inflate(activity, R.layout.dialog_discount_load_layout, null);
        final ImageView loadImage = (ImageView) dialogView.findViewById(R.id.load_image);
        loadImage.setImageResource(R.drawable.vigour_progress_anim);
        final Drawable mLoadingDrawable = loadImage.getDrawable();
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        final AlertDialog mInitDialog = dialogBuilder.create();
        Window window = mInitDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        // The window type is set before toggleLoadingAnim ever shows the dialog.
        ThemeUtils.setWindowType(window);
        // 判断id有没有保存
        String strsc = SharedPrefUtils.getStringSPValue("coupon_id", "");
        if (strsc.isEmpty()) { // 为空, 领券
            // Without a drawable the loading dialog is never shown, yet the id is still saved and
            // the request still runs.
            if (mLoadingDrawable != null) {
                toggleLoadingAnim(mInitDialog, mLoadingDrawable, 1);
            }
            // 保存优惠券id
            saveCouponId(theme_ids);
            // The id is saved before the request runs, so a later call with the same id takes the
            // saved branch whatever this request returns.
            getVoucherCollection(activity, mInitDialog, mLoadingDrawable, type, theme_ids, themeName, componentsType, promoCardData, bannerItem, position, currentTheme, isPopularOtherRec, isPopupRec, mWebViewAction, vo, isFromSearch, jumpResFrom);
        } else { // 有数据
            // 判断当前id有没有保存过
            if (("," + strsc).contains("," + theme_ids + ",")) { // 保存过
                // A saved id jumps only for type 1 or 2 with a non-null activity; other types do
                // nothing, and the loading dialog is never shown.
                if (type == 1 && activity != null) {
                    jumpPage(activity, componentsType, promoCardData, bannerItem, position, currentTheme, isPopularOtherRec, isPopupRec, mWebViewAction, vo, isFromSearch, jumpResFrom);
                } else if (type == 2 && activity != null) {
                    jumpPage(activity, componentsType, promoCardData, bannerItem, position, currentTheme, isPopularOtherRec, isPopupRec, mWebViewAction, vo, isFromSearch, jumpResFrom);
                }
            } else { // 没保存过
                if (mLoadingDrawable != null) {
                    toggleLoadingAnim(mInitDialog, mLoadingDrawable, 1);
                }
                // 领取之前保存优惠券id
                saveCouponId(theme_ids);
                getVoucherCollection(activity, mInitDialog, mLoadingDrawable, type, theme_ids, themeName, componentsType, promoCardData, bannerItem, position, currentTheme, isPopularOtherRec, isPopupRec, mWebViewAction, vo, isFromSearch, jumpResFrom);
            }
        }
    }

    /**
     * Used by the callback and timeout runnables; it passes the jump arguments on to jumpPage.
     */
    public static void jumpPageAt(Context cxt, int value, int componentsType, PromCardData promCardData, BannerItem bannerItem, int position, ThemeItem currentTheme, boolean isPopularOtherRec, boolean isPopupRec, int mWebViewAction, ViewItemVo vo, boolean isFromSearch, int jumpResFrom) {
        jumpPage(cxt, componentsType, promCardData, bannerItem, position, currentTheme, isPopularOtherRec, isPopupRec, mWebViewAction, vo, isFromSearch, jumpResFrom);
    }

    /**
     * Plainer cart dialog: it uses the default theme, has no key or focus handling, never changes
     * shoppingCarShowing, and reports -1 as the pay type. As in the other form, negative leaves
     * dismissal to its listener while positive dismisses first.
     */
    public static void showShoppingCarDialog(Context context, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener, ThemeItem currentTheme, HashMap<String, Integer> itemNum) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.diy_shopping_car_layout, null);
        builder.setView(view);
        final AlertDialog shoppingDialog = builder.create();
        if (view instanceof ShoppingCardLayout) {
            ShoppingCardLayout scl = (ShoppingCardLayout) view;
            scl.setTitle(R.string.payment_begin_dialog_title);
            scl.setNegativeButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(shoppingDialog, 0);
                    }
                }
            });
            scl.setPositiveButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shoppingDialog != null) {
                        shoppingDialog.dismiss();
                    }
                    if (positiveListener != null) {
                        positiveListener.onClick(shoppingDialog, 0);
                    }
                }
            });
            scl.updateLayout(currentTheme, itemNum);
        }
        try {
            // Show and the report share one try, so a failed show skips the report.
            shoppingDialog.show();
            boolean notSupported = false;
            if (itemNum != null) {
                notSupported = itemNum.containsKey("notsupport");
            }
            VivoDataReporter.getInstance().reportOnPayOrderDialogInfo("009|000|55|064", currentTheme, itemNum, notSupported, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
