package com.evmerel.theme.os.app;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.core.utils.VFeatureUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.dialog.VDialogDivider;
import com.torviria.widget.dialog.d1_2;
import com.torviria.widget.dialog.e1_2;
import com.torviria.widget.dialog.x0_2;

import java.util.ArrayList;
import java.util.List;

import app.task.FontSizeUtils;
import logging.ExceptionLogger;

/**
 * Fluent wrapper around a builder and the dialog it creates. The order of calls matters:
 * newInstance, then buildVigourDialogBuilder, then builder setters, then create, then calls that
 * touch the dialog, then show. Builder setters throw a NullPointerException until
 * buildVigourDialogBuilder has run with a non-null context. cancel, dismiss, show and setMaxHeight
 * throw until create has run.
 */
public class VDialogToolUtils {

    private static final String TAG = "VDialogToolUtils";
    public static final int DIALOG_DISMISS_DURATION = 300;
    private e1_2 mVigourDialogBuilder;
    private Dialog mDialog;
    /**
     * Stays true unless buildVigourDialogBuilder gets one of the non-cancelable styles. It is only
     * applied in create, and only on overseas devices.
     */
    private boolean isCanCanceledOnTouchOutside = true;
    /**
     * Read only in create, so it must be set before create to take effect.
     */
    boolean isNeedSetFlagDrawsSystemBarBackgrounds = false;

    public VDialogToolUtils setIcon(int iconId) {
        mVigourDialogBuilder.a.i(iconId);
        return this;
    }

    public VDialogToolUtils setItems(int itemsId, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.a.l(itemsId, listener);
        return this;
    }

    public VDialogToolUtils setMessage(int messageId) {
        mVigourDialogBuilder.a.n(messageId);
        return this;
    }

    public VDialogToolUtils setMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        mVigourDialogBuilder.a.p(itemsId, checkedItems, listener);
        return this;
    }

    public VDialogToolUtils setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.a.s(textId, listener);
        return this;
    }

    public VDialogToolUtils setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.a.u(textId, listener);
        return this;
    }

    public VDialogToolUtils setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.a.A(textId, listener);
        return this;
    }

    public VDialogToolUtils setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.a.C(itemsId, checkedItem, listener);
        return this;
    }

    public VDialogToolUtils setTitle(int titleId) {
        mVigourDialogBuilder.a.H(titleId);
        return this;
    }

    public VDialogToolUtils setView(int layoutResId) {
        mVigourDialogBuilder.a.J(layoutResId);
        return this;
    }

    public VDialogToolUtils setVigourIconMessage(int iconId, CharSequence message) {
        mVigourDialogBuilder.a.O(iconId, message);
        return this;
    }

    public VDialogToolUtils setVigourTransportMessage(CharSequence message) {
        mVigourDialogBuilder.a.X(message);
        return this;
    }

    public VDialogToolUtils setVigourDescriptionMessage(CharSequence message) {
        mVigourDialogBuilder.a.N(message);
        return this;
    }

    public VDialogToolUtils setVigourCheckBoxMessage(CharSequence message) {
        mVigourDialogBuilder.a.L(message);
        return this;
    }

    public VDialogToolUtils setVigourMessageCustom(CharSequence message) {
        mVigourDialogBuilder.a.T(message);
        return this;
    }

    public VDialogToolUtils setVigourList(List<CharSequence[]> list, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.a.P(list, listener);
        return this;
    }

    public VDialogToolUtils setNegativeButtonColor(int color) {
        return setNegativeButtonColor(color, false);
    }

    public VDialogToolUtils setPositiveButtonColor(int color) {
        return setPositiveButtonColor(color, false);
    }

    public VDialogToolUtils setVigourMessageFirst(CharSequence message) {
        mVigourDialogBuilder.a.U(message);
        return this;
    }

    public VDialogToolUtils setVigourLoadingLayout(String message, int theme) {
        mVigourDialogBuilder.a.S(theme, message,true);
        return this;
    }

    public VDialogToolUtils setVigourMessageSecond(CharSequence message) {
        mVigourDialogBuilder.a.V(message);
        return this;
    }

    public VDialogToolUtils setIcon(Drawable icon) {
        mVigourDialogBuilder.a.j(icon);
        return this;
    }

    public VDialogToolUtils setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.a.m(items, listener);
        return this;
    }

    public VDialogToolUtils setMessage(String message) {
        mVigourDialogBuilder.a.o(message);
        return this;
    }

    public VDialogToolUtils setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        mVigourDialogBuilder.a.r(items, checkedItems, listener);
        return this;
    }

    public VDialogToolUtils setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.a.t(text, listener);
        return this;
    }

    public VDialogToolUtils setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.a.v(text, listener);
        return this;
    }

    public VDialogToolUtils setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.a.B(text, listener);
        return this;
    }

    public VDialogToolUtils setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.a.e(adapter, listener);
        return this;
    }

    public VDialogToolUtils setCancelable(boolean cancelable) {
        mVigourDialogBuilder.a.f(cancelable);
        return this;
    }

    /**
     * Works only after create. Before that mDialog is null and the call is silently ignored.
     */
    public VDialogToolUtils setCanceledOnTouchOutside(boolean isCancel) {
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(isCancel);
        }
        return this;
    }

    public VDialogToolUtils setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
        mVigourDialogBuilder.a.g(cursor, listener, labelColumn);
        return this;
    }

    public VDialogToolUtils setCustomTitle(View customTitleView) {
        mVigourDialogBuilder.a.h(customTitleView);
        return this;
    }

    public VDialogToolUtils setIconAttribute(int id) {
        mVigourDialogBuilder.a.k(id);
        return this;
    }

    public VDialogToolUtils setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
        mVigourDialogBuilder.a.q(cursor, isCheckedColumn, labelColumn, listener);
        return this;
    }

    public VDialogToolUtils setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mVigourDialogBuilder.a.w(onCancelListener);
        return this;
    }

    public VDialogToolUtils setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mVigourDialogBuilder.a.x(onDismissListener);
        return this;
    }

    public VDialogToolUtils setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mVigourDialogBuilder.a.y(listener);
        return this;
    }

    /**
     * This is the only builder setter that tolerates a missing builder; the others throw if
     * buildVigourDialogBuilder was skipped.
     */
    public VDialogToolUtils setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        if (mVigourDialogBuilder != null) {
            mVigourDialogBuilder.a.z(onKeyListener);
        }
        return this;
    }

    public VDialogToolUtils setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.a.D(cursor, checkedItem, labelColumn, listener);
        return this;
    }

    public VDialogToolUtils setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.a.F(items, checkedItem, listener);
        return this;
    }

    public VDialogToolUtils setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.a.E(adapter, checkedItem, listener);
        return this;
    }

    public VDialogToolUtils setTitle(String message) {
        mVigourDialogBuilder.a.I(message);
        return this;
    }

    public VDialogToolUtils setView(View view) {
        mVigourDialogBuilder.a.K(view);
        return this;
    }

    public VDialogToolUtils setVigourCustomView(View view) {
        mVigourDialogBuilder.a.M(view);
        return this;
    }

    public VDialogToolUtils setVigourIconMessage(int iconId, int messageId) {
        // The id is resolved through the builder's own context, so the text follows that context's
        // resources.
        mVigourDialogBuilder.a.O(iconId, mVigourDialogBuilder.a.c.getText(messageId));
        return this;
    }

    public VDialogToolUtils setVigourTransportMessage(int messageId) {
        mVigourDialogBuilder.a.X(mVigourDialogBuilder.a.c.getText(messageId));
        return this;
    }

    public VDialogToolUtils setVigourDescriptionMessage(int messageId) {
        mVigourDialogBuilder.a.N(mVigourDialogBuilder.a.c.getText(messageId));
        return this;
    }

    public VDialogToolUtils setVigourCheckBoxMessage(int messageId) {
        mVigourDialogBuilder.a.L(mVigourDialogBuilder.a.c.getText(messageId));
        return this;
    }

    public VDialogToolUtils setVigourMessageCustom(int messageId) {
        mVigourDialogBuilder.a.T(mVigourDialogBuilder.a.c.getText(messageId));
        return this;
    }

    /**
     * An integer list goes through the builder itself, not through the object the CharSequence
     * overload uses.
     */
    public VDialogToolUtils setVigourList(ArrayList<Integer> arrayList, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.b(arrayList, listener);
        return this;
    }

    /**
     * Defaults to theme 0 and an indeterminate loading layout.
     */
    public VDialogToolUtils setVigourLoadingLayout(String message) {
        mVigourDialogBuilder.a.S(0, message,true);
        return this;
    }

    public VDialogToolUtils setVigourLoadingLayout(String message, boolean indeterminate) {
        mVigourDialogBuilder.a.S(0, message,indeterminate);
        return this;
    }

    public VDialogToolUtils setVigourLoadingLayout(String message, int layoutId, int theme) {
        mVigourDialogBuilder.a.R(layoutId, theme, message);
        return this;
    }

    public VDialogToolUtils setVigourMessageFirst(int messageId) {
        mVigourDialogBuilder.a.U(mVigourDialogBuilder.a.c.getText(messageId));
        return this;
    }

    public VDialogToolUtils setVigourMessageSecond(int messageId) {
        mVigourDialogBuilder.a.V(mVigourDialogBuilder.a.c.getText(messageId));
        return this;
    }

    public VDialogToolUtils setVigourProgressLayout() {
        mVigourDialogBuilder.a.W();
        return this;
    }

    public VDialogToolUtils setOnDialogShowListener(DialogInterface.OnShowListener showListener) {
        // This shares a field with updateFillet, so whichever of the two runs last replaces the
        // other's listener.
        mVigourDialogBuilder.a.t = showListener;
        return this;
    }

    public VDialogToolUtils setNeutralButtonColor(int color, boolean followColor) {
        return setNeutralButtonColor(color, followColor, false);
    }

    /**
     * Has an effect only after create. Any other dialog type, or a null dialog, makes this a
     * no-op.
     */
    public VDialogToolUtils setNeutralButtonColor(int color, boolean followColor, boolean disableAutoNightMode) {
        if (mDialog instanceof x0_2) {
            ((x0_2) mDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setFollowColor(true);
            ((x0_2) mDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(color);
            if (disableAutoNightMode) {
                ((x0_2) mDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setAutoNightMode(0);
            }
            if (followColor) {
                ((x0_2) mDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setStrokeColor(color);
            }
        } else if (mDialog instanceof AlertDialog) {
            // On an AlertDialog nothing changes unless followColor is true. In that case the text
            // colour is set and a 3 dp stroke of the same colour is drawn around the button.
            if (followColor) {
                ((AlertDialog) mDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(color);
                Drawable drawable = ThemeApp.getInstance().getResources().getDrawable(R.drawable.vigour_alert_dialog_btn_background_ok);
                if (drawable instanceof GradientDrawable) {
                    GradientDrawable grad = (GradientDrawable) drawable;
                    grad.setStroke(VPixelUtils.dp2Px(3.0f), color);
                }
                ((AlertDialog) mDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setBackground(drawable);

            }
        }
        return this;
    }

    /**
     * followColor here only turns off the button's auto night mode. It does not add a stroke.
     */
    public VDialogToolUtils setNegativeButtonColor(int color, boolean followColor) {
        if (mDialog instanceof x0_2) {
            ((x0_2) mDialog).getButton(DialogInterface.BUTTON_NEGATIVE).setFollowColor(true);
            ((x0_2) mDialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
            if (followColor) {
                ((x0_2) mDialog).getButton(DialogInterface.BUTTON_NEGATIVE).setAutoNightMode(0);
            }
        }
        return this;
    }

    public VDialogToolUtils setPositiveButtonColor(int color, boolean followColor) {
        // Overseas devices fill the button with the colour. The text colour is kept on overseas
        // ROM 16 and replaced on older overseas ROMs. Other devices get coloured text plus a
        // coloured stroke instead of a fill.
        if (mDialog instanceof x0_2) {
            ((x0_2) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setFollowColor(true);
            if (DeviceTypeUtils.isOverseas()) {
                if (!OsVersionUtils.isOverseasSystemRom16Version()) {
                    ((x0_2) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
                }
                ((x0_2) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setFillColor(color);
            } else {
                ((x0_2) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
                ((x0_2) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setStrokeColor(color);
            }
        } else if (mDialog instanceof AlertDialog) {
            ((AlertDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
            Drawable drawable = ThemeApp.getInstance().getResources().getDrawable(R.drawable.vigour_alert_dialog_btn_background_ok);
            if (drawable instanceof GradientDrawable) {
                GradientDrawable grad = (GradientDrawable) drawable;
                grad.setStroke(VPixelUtils.dp2Px(3.0f), color);
            }
            ((AlertDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(drawable);
        }
        return this;
    }

    public static VDialogToolUtils newInstance() {
        return new VDialogToolUtils();
    }

    /**
     * @param dialogStyle 0 代表默认
     */
    public VDialogToolUtils buildVigourDialogBuilder(boolean isHighEnd, Context context, int dialogStyle) {
        if (context == null) return this;
        // This static flag is set on every build, before the builder is constructed.
        d1_2.a_4 = true;
        // Styles -30, -6 and -3 are the only ones that block cancelling on an outside touch. The
        // flag is decided from dialogStyle even when isHighEnd is false and style 0 is actually
        // used.
        if (dialogStyle == -30 || dialogStyle == -6 || dialogStyle == -3) {
            isCanCanceledOnTouchOutside = false;
        } else {
            isCanCanceledOnTouchOutside = true;
        }
        if (isHighEnd) {
            mVigourDialogBuilder = new e1_2(context, dialogStyle);
        } else {
            mVigourDialogBuilder = new e1_2(context, 0);
        }
        return this;
    }

    public VDialogToolUtils cancel() {
        mDialog.cancel();
        return this;
    }

    /**
     * Must follow buildVigourDialogBuilder. Setters that change mDialog directly only work after
     * this call.
     */
    public VDialogToolUtils create() {
        mDialog = mVigourDialogBuilder.a();
        ThemeLog.d(TAG, "isCanCanceledOnTouchOutside: " + isCanCanceledOnTouchOutside);
        // An outside touch is forbidden here only for overseas devices with a non-cancelable
        // style. Everywhere else the builder's default is kept.
        if (DeviceTypeUtils.isOverseas() && ! isCanCanceledOnTouchOutside) {
            mDialog.setCanceledOnTouchOutside(false);
        }
        // A failure while adjusting the window is logged and swallowed. The dialog is still
        // created and returned.
        try {
            final Window window = mDialog.getWindow();
            if (isNeedSetFlagDrawsSystemBarBackgrounds) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // On tablets the window is pinned to the screen centre.
            if (CommonUtils2.getInstance().isPad()) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        } catch (Exception e) {
            c_2.C(e, new StringBuilder("mDialog create, ex:"), TAG);
        }
        return this;
    }

    public VDialogToolUtils isNeedSetFlagDrawsSystemBarBackgrounds(boolean isNeedSetFlagDrawsSystemBarBackgrounds) {
        this.isNeedSetFlagDrawsSystemBarBackgrounds = isNeedSetFlagDrawsSystemBarBackgrounds;
        return this;
    }

    public VDialogToolUtils dismiss() {
        mDialog.dismiss();
        return this;
    }

    /**
     * Returns null for any other dialog type, or before create.
     */
    public View getButtonView() {
        if (mDialog instanceof x0_2) {
            return ((x0_2) mDialog).getButton(DialogInterface.BUTTON_POSITIVE);
        } else if (mDialog instanceof android.app.AlertDialog) {
            return ((android.app.AlertDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE);
        }
        return null;
    }

    public TextView getCustomMessageTextView() {
        return mVigourDialogBuilder.a.m;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public TextView getFirstMessageTextView() {
        return mVigourDialogBuilder.a.n;
    }

    public TextView getProgressPercentTextView() {
        return mVigourDialogBuilder.a.i;
    }

    public TextView getProgressTextView() {
        return mVigourDialogBuilder.a.g;
    }

    public TextView getSecondMessageTextView() {
        return mVigourDialogBuilder.a.o;
    }

    public TextView getTransportTextView() {
        return mVigourDialogBuilder.a.l;
    }

    public View getVigourCheckBox() {
        return mVigourDialogBuilder.a.q.a;
    }

    public View getVigourProgressBar() {
        return mVigourDialogBuilder.a.b();
    }

    public VDialogToolUtils show() {
        mDialog.show();
        // Window flags and width are changed only after show. The window is stretched to full
        // width and allowed to extend past screen limits.
        if (VFeatureUtils.isFeatureOffice6_0()) {
            Window window = mDialog.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    /**
     * Must be called after create. The height is checked before each frame is drawn, because the
     * decor view has no height until it has been laid out.
     */
    public VDialogToolUtils setMaxHeight(final int maxHeight) {
        final Window window = mDialog.getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int measuredHeight = window.getDecorView().getHeight();
                boolean continueDraw = true;
                // If the laid-out height is too tall, it is clamped and this frame is cancelled by
                // returning false. That way the next frame is drawn at the clamped height. For
                // example, a height of 1200 with a maxHeight of 900 gets a height of 900 and one
                // skipped frame.
                if (measuredHeight > maxHeight) {
                    layoutParams.height = maxHeight;
                    continueDraw = false;
                }
                window.setAttributes(layoutParams);
                // The listener stays while the height is still 0, so the check runs again once
                // layout has produced a real size.
                if (measuredHeight > 0) {
                    window.getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return continueDraw;
            }
        });
        return this;
    }

    public VDialogToolUtils setCancelOnSlideDown(boolean cancelOnSlideDown) {
        if (mDialog instanceof x0_2) {
            ((x0_2) mDialog).setCancelOnSlideDown(false);
        }
        return this;
    }

    /**
     * The fillet is refreshed in a show listener, because the buttons only exist once the dialog
     * is shown. This replaces any listener set through setOnDialogShowListener.
     */
    public VDialogToolUtils updateFillet(int buttonStyle) {
        mVigourDialogBuilder.a.t = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mDialog instanceof x0_2) {
                    ((x0_2) mDialog).getButton(buttonStyle).updateFillet();
                }
            }
        };
        return this;
    }

    /**
     * Must be called after create. Text is shrunk only when the system font level is above the
     * limit; at or below the limit nothing changes. Missing views are skipped, and any exception
     * is logged instead of thrown.
     */
    public VDialogToolUtils setFontSizeLimitLevel(int fontSizeLimitLevel) {
        try {
            if (mDialog instanceof x0_2) {
                x0_2 dialog = (x0_2) mDialog;
                ArrayList decorlookViews = new ArrayList<>();
                ThemeUtils.addListNotNull(decorlookViews, dialog.getTitleView());
                ThemeUtils.addListNotNull(decorlookViews, dialog.getMessageView());
                ThemeUtils.addListNotNull(decorlookViews, mVigourDialogBuilder.a.p);
                ThemeUtils.addListNotNull(decorlookViews, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getButtonTextView());
                ThemeUtils.addListNotNull(decorlookViews, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getButtonTextView());
                ThemeUtils.addListNotNull(decorlookViews, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getButtonTextView());
                if (FontSizeUtils.getCurFontLevel(dialog.getContext()) > fontSizeLimitLevel) {
                    FontSizeUtils.resetFontsizeIfneeded(dialog.getContext(), decorlookViews, fontSizeLimitLevel);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("setMaxTextLevel e="), TAG);
        }
        return this;
    }

    /**
     * 检查是否正在显示。
     *
     * @return true，显示中。
     */
    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    /**
     * Unlike setNegativeButtonColor, this leaves the follow-colour setting of the button
     * untouched.
     */
    public VDialogToolUtils setNegativeButtonNotFollowColor(int color) {
        if (mDialog instanceof x0_2) {
            ((x0_2) mDialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        }
        return this;
    }

    public VDialogToolUtils setPositiveButtonTextColor(int color) {
        if (mDialog instanceof x0_2) {
            ((x0_2) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setFollowColor(true);
            ((x0_2) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        } else if (mDialog instanceof AlertDialog) {
            ((AlertDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        }
        return this;
    }

    /**
     * Applies only to this library's dialog. The divider's night mode is reset before it is
     * coloured. The colour is set only when the found view is a VDialogDivider.
     */
    public VDialogToolUtils setDialogDividerViewColor(int backgroundColor){
        if (mDialog instanceof x0_2) {
            View divider = mDialog.getWindow().findViewById(R.id.torviria_dialog_divider);
            ThemeUtils.setNightMode(divider, 0);
            if (divider instanceof VDialogDivider) {
                VDialogDivider dialogDivider = (VDialogDivider) divider;
                dialogDivider.setBackgroundColor(backgroundColor);
            }
        }
        return this;
    }
}
