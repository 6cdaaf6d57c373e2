/*
 * Wraps a VDialogBuilder and the Dialog it creates behind a fluent API that returns this from
 * nearly every call. Callers start with newInstance, then buildVigourDialogBuilder, which stores
 * the builder and derives the cancel-on-touch-outside flag. Next come the builder-forwarding
 * setters, then create, which turns the builder into mDialog and adjusts its window. After that
 * come show and the dialog-level calls that restyle buttons, cap height, limit font size or color
 * the divider. The builder and mDialog are the shared state, and each step in that order reads
 * what the one before it stored.
 */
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
import com.torviria.widget.dialog.VDialogBuilder;
import com.torviria.widget.dialog.VDialogBuilder;
import com.torviria.widget.dialog.VDialog;

import java.util.ArrayList;
import java.util.List;

import app.task.FontSizeUtils;
import logging.ExceptionLogger;

public class VDialogToolUtils {

    private static final String TAG = "VDialogToolUtils";
    public static final int DIALOG_DISMISS_DURATION = 300;
    /**
     * Stays null until buildVigourDialogBuilder runs with a non-null context. Every
     * builder-forwarding method except setOnKeyListener dereferences it without a check, so
     * calling them earlier throws NullPointerException.
     */
    private VDialogBuilder mVigourDialogBuilder;
    /**
     * Stays null until create(). cancel, dismiss, show and setMaxHeight dereference it directly.
     * The instanceof-guarded styling methods quietly do nothing while it is null, because
     * instanceof is false for null.
     */
    private Dialog mDialog;
    /**
     * Written by buildVigourDialogBuilder from the requested dialogStyle and read only in create.
     */
    private boolean isCanCanceledOnTouchOutside = true;
    /**
     * Set through the same-named method and read only in create, so it must be set before create
     * is called.
     */
    boolean isNeedSetFlagDrawsSystemBarBackgrounds = false;

    /**
     * Like the other plain setters, this forwards one value to the builder and returns this so
     * calls can be chained.
     */
    public VDialogToolUtils setIcon(int iconId) {
        mVigourDialogBuilder.setIcon(iconId);
        return this;
    }

    public VDialogToolUtils setItems(int itemsId, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setItems(itemsId, listener);
        return this;
    }

    public VDialogToolUtils setMessage(int messageId) {
        mVigourDialogBuilder.setMessage(messageId);
        return this;
    }

    public VDialogToolUtils setMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        mVigourDialogBuilder.setMultiChoiceItems(itemsId, checkedItems, listener);
        return this;
    }

    public VDialogToolUtils setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setNegativeButton(textId, listener);
        return this;
    }

    public VDialogToolUtils setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setNeutralButton(textId, listener);
        return this;
    }

    public VDialogToolUtils setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setPositiveButton(textId, listener);
        return this;
    }

    public VDialogToolUtils setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setSingleChoiceItems(itemsId, checkedItem, listener);
        return this;
    }

    public VDialogToolUtils setTitle(int titleId) {
        mVigourDialogBuilder.setTitle(titleId);
        return this;
    }

    public VDialogToolUtils setView(int layoutResId) {
        mVigourDialogBuilder.setView(layoutResId);
        return this;
    }

    public VDialogToolUtils setVigourIconMessage(int iconId, CharSequence message) {
        mVigourDialogBuilder.setIconMessage(iconId, message);
        return this;
    }

    public VDialogToolUtils setVigourTransportMessage(CharSequence message) {
        mVigourDialogBuilder.setTransportMessage(message);
        return this;
    }

    public VDialogToolUtils setVigourDescriptionMessage(CharSequence message) {
        mVigourDialogBuilder.setDescription(message);
        return this;
    }

    public VDialogToolUtils setVigourCheckBoxMessage(CharSequence message) {
        mVigourDialogBuilder.setCheckBoxMessage(message);
        return this;
    }

    public VDialogToolUtils setVigourMessageCustom(CharSequence message) {
        mVigourDialogBuilder.setMessageCustom(message);
        return this;
    }

    public VDialogToolUtils setVigourList(List<CharSequence[]> list, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setList(list, listener);
        return this;
    }

    public VDialogToolUtils setNegativeButtonColor(int color) {
        // Passes followColor false, so only the text color changes and setAutoNightMode is not
        // touched.
        return setNegativeButtonColor(color, false);
    }

    public VDialogToolUtils setPositiveButtonColor(int color) {
        // Passes followColor false to the two-argument form.
        return setPositiveButtonColor(color, false);
    }

    public VDialogToolUtils setVigourMessageFirst(CharSequence message) {
        mVigourDialogBuilder.setMessageFirst(message);
        return this;
    }

    public VDialogToolUtils setVigourLoadingLayout(String message, int theme) {
        // The builder takes the theme first and the message second, and this overload always
        // requests indeterminate progress.
        mVigourDialogBuilder.setLoadingLayout(theme, message,true);
        return this;
    }

    public VDialogToolUtils setVigourMessageSecond(CharSequence message) {
        mVigourDialogBuilder.setMessageSecond(message);
        return this;
    }

    public VDialogToolUtils setIcon(Drawable icon) {
        mVigourDialogBuilder.setIcon(icon);
        return this;
    }

    public VDialogToolUtils setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setItems(items, listener);
        return this;
    }

    public VDialogToolUtils setMessage(String message) {
        mVigourDialogBuilder.setMessage(message);
        return this;
    }

    public VDialogToolUtils setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        mVigourDialogBuilder.setMultiChoiceItems(items, checkedItems, listener);
        return this;
    }

    public VDialogToolUtils setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setNegativeButton(text, listener);
        return this;
    }

    public VDialogToolUtils setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setNeutralButton(text, listener);
        return this;
    }

    public VDialogToolUtils setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setPositiveButton(text, listener);
        return this;
    }

    public VDialogToolUtils setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setAdapter(adapter, listener);
        return this;
    }

    public VDialogToolUtils setCancelable(boolean cancelable) {
        mVigourDialogBuilder.setCancelable(cancelable);
        return this;
    }

    /**
     * Acts on the already created dialog, not the builder, so a call before create does nothing. A
     * later create replaces mDialog and drops the setting.
     */
    public VDialogToolUtils setCanceledOnTouchOutside(boolean isCancel) {
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(isCancel);
        }
        return this;
    }

    public VDialogToolUtils setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
        mVigourDialogBuilder.setCursor(cursor, listener, labelColumn);
        return this;
    }

    public VDialogToolUtils setCustomTitle(View customTitleView) {
        mVigourDialogBuilder.setCustomTitle(customTitleView);
        return this;
    }

    public VDialogToolUtils setIconAttribute(int id) {
        mVigourDialogBuilder.setIconAttribute(id);
        return this;
    }

    public VDialogToolUtils setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
        mVigourDialogBuilder.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
        return this;
    }

    public VDialogToolUtils setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mVigourDialogBuilder.setOnCancelListener(onCancelListener);
        return this;
    }

    public VDialogToolUtils setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mVigourDialogBuilder.setOnDismissListener(onDismissListener);
        return this;
    }

    public VDialogToolUtils setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mVigourDialogBuilder.setOnItemSelectedListener(listener);
        return this;
    }

    public VDialogToolUtils setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        // Unlike the neighbouring setters, this is null-checked, so it is silently ignored when no
        // builder has been built yet.
        if (mVigourDialogBuilder != null) {
            mVigourDialogBuilder.setOnKeyListener(onKeyListener);
        }
        return this;
    }

    public VDialogToolUtils setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
        return this;
    }

    public VDialogToolUtils setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }

    public VDialogToolUtils setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setSingleChoiceItems(adapter, checkedItem, listener);
        return this;
    }

    public VDialogToolUtils setTitle(String message) {
        mVigourDialogBuilder.setTitle(message);
        return this;
    }

    public VDialogToolUtils setView(View view) {
        mVigourDialogBuilder.setView(view);
        return this;
    }

    public VDialogToolUtils setVigourCustomView(View view) {
        // Does the same as setView(View). Both hand the view to the builder's setView.
        mVigourDialogBuilder.setView(view);
        return this;
    }

    public VDialogToolUtils setVigourIconMessage(int iconId, int messageId) {
        // Resolves the resource through the builder's own context and passes a CharSequence, so
        // any styling in the string resource is kept. The other int-resource message setters below
        // follow the same pattern.
        mVigourDialogBuilder.setIconMessage(iconId, mVigourDialogBuilder.getContext().getText(messageId));
        return this;
    }

    public VDialogToolUtils setVigourTransportMessage(int messageId) {
        mVigourDialogBuilder.setTransportMessage(mVigourDialogBuilder.getContext().getText(messageId));
        return this;
    }

    public VDialogToolUtils setVigourDescriptionMessage(int messageId) {
        mVigourDialogBuilder.setDescription(mVigourDialogBuilder.getContext().getText(messageId));
        return this;
    }

    public VDialogToolUtils setVigourCheckBoxMessage(int messageId) {
        mVigourDialogBuilder.setCheckBoxMessage(mVigourDialogBuilder.getContext().getText(messageId));
        return this;
    }

    public VDialogToolUtils setVigourMessageCustom(int messageId) {
        mVigourDialogBuilder.setMessageCustom(mVigourDialogBuilder.getContext().getText(messageId));
        return this;
    }

    public VDialogToolUtils setVigourList(ArrayList<Integer> arrayList, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setList(arrayList, listener);
        return this;
    }

    public VDialogToolUtils setVigourLoadingLayout(String message) {
        // Uses layout 0 with indeterminate progress. The two-argument overload below lets the
        // caller choose indeterminate.
        mVigourDialogBuilder.setLoadingLayout(0, message,true);
        return this;
    }

    public VDialogToolUtils setVigourLoadingLayout(String message, boolean indeterminate) {
        mVigourDialogBuilder.setLoadingLayout(0, message,indeterminate);
        return this;
    }

    public VDialogToolUtils setVigourLoadingLayout(String message, int layoutId, int theme) {
        // Calls a different builder overload, whose arguments are ordered layoutId, theme,
        // message.
        mVigourDialogBuilder.setLoadingLayout(layoutId, theme, message);
        return this;
    }

    public VDialogToolUtils setVigourMessageFirst(int messageId) {
        mVigourDialogBuilder.setMessageFirst(mVigourDialogBuilder.getContext().getText(messageId));
        return this;
    }

    public VDialogToolUtils setVigourMessageSecond(int messageId) {
        mVigourDialogBuilder.setMessageSecond(mVigourDialogBuilder.getContext().getText(messageId));
        return this;
    }

    public VDialogToolUtils setVigourProgressLayout() {
        mVigourDialogBuilder.setHorizontalProgress();
        return this;
    }

    public VDialogToolUtils setOnDialogShowListener(DialogInterface.OnShowListener showListener) {
        mVigourDialogBuilder.setOnShowListener(showListener);
        return this;
    }

    public VDialogToolUtils setNeutralButtonColor(int color, boolean followColor) {
        // Keeps automatic night mode by passing disableAutoNightMode false.
        return setNeutralButtonColor(color, followColor, false);
    }

    public VDialogToolUtils setNeutralButtonColor(int color, boolean followColor, boolean disableAutoNightMode) {
        // For a VDialog, follow color is always enabled and the text is always recolored.
        // setAutoNightMode(0) runs only when disableAutoNightMode is true, and the stroke is
        // recolored only when followColor is true.
        if (mDialog instanceof VDialog) {
            ((VDialog) mDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setFollowColor(true);
            ((VDialog) mDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(color);
            if (disableAutoNightMode) {
                ((VDialog) mDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setAutoNightMode(0);
            }
            if (followColor) {
                ((VDialog) mDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setStrokeColor(color);
            }
        } else if (mDialog instanceof AlertDialog) {
            // For an AlertDialog, nothing happens unless followColor is true. In that case the
            // text is recolored and the button gets the shared background resource.
            if (followColor) {
                ((AlertDialog) mDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(color);
                Drawable drawable = ThemeApp.getInstance().getResources().getDrawable(R.drawable.vigour_alert_dialog_btn_background_ok);
                // The stroke is applied only when the resource inflates as a GradientDrawable; any
                // other drawable is set as the background unchanged.
                if (drawable instanceof GradientDrawable) {
                    GradientDrawable grad = (GradientDrawable) drawable;
                    // The 3 dp stroke width is converted to pixels for the current display density
                    // before it is drawn in the requested color.
                    grad.setStroke(VPixelUtils.dp2Px(3.0f), color);
                }
                ((AlertDialog) mDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setBackground(drawable);

            }
        }
        return this;
    }

    public VDialogToolUtils setNegativeButtonColor(int color, boolean followColor) {
        // Here followColor controls night mode, not the stroke. With true, the negative button
        // gets setAutoNightMode(0); with false, only its follow flag and text color change.
        if (mDialog instanceof VDialog) {
            ((VDialog) mDialog).getButton(DialogInterface.BUTTON_NEGATIVE).setFollowColor(true);
            ((VDialog) mDialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
            if (followColor) {
                ((VDialog) mDialog).getButton(DialogInterface.BUTTON_NEGATIVE).setAutoNightMode(0);
            }
        }
        return this;
    }

    public VDialogToolUtils setPositiveButtonColor(int color, boolean followColor) {
        if (mDialog instanceof VDialog) {
            ((VDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setFollowColor(true);
            // On overseas devices the button is filled with the color, and its text is recolored
            // only when the ROM is not the overseas 16 version. Elsewhere the text and the stroke
            // are recolored and no fill is set.
            if (DeviceTypeUtils.isOverseas()) {
                if (!OsVersionUtils.isOverseasSystemRom16Version()) {
                    ((VDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
                }
                ((VDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setFillColor(color);
            } else {
                ((VDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
                ((VDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setStrokeColor(color);
            }
        } else if (mDialog instanceof AlertDialog) {
            ((AlertDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
            // Same background treatment as the neutral button: a 3 dp stroke in the requested
            // color, applied only when the drawable is a GradientDrawable.
            Drawable drawable = ThemeApp.getInstance().getResources().getDrawable(R.drawable.vigour_alert_dialog_btn_background_ok);
            if (drawable instanceof GradientDrawable) {
                GradientDrawable grad = (GradientDrawable) drawable;
                grad.setStroke(VPixelUtils.dp2Px(3.0f), color);
            }
            ((AlertDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(drawable);
        }
        return this;
    }

    /**
     * The returned instance has neither builder nor dialog, so buildVigourDialogBuilder must come
     * next.
     */
    public static VDialogToolUtils newInstance() {
        return new VDialogToolUtils();
    }

    /**
     * @param dialogStyle 0 代表默认
     */
    public VDialogToolUtils buildVigourDialogBuilder(boolean isHighEnd, Context context, int dialogStyle) {
        // With a null context the method returns early and leaves the builder and the
        // touch-outside flag as they were.
        if (context == null) return this;
        // This assigns a static field, so the new-style setting applies to every VDialogBuilder in
        // the process, not just this one.
        VDialogBuilder.sNewStyle = true;
        // The styles -30, -6 and -3 clear the flag, and any other value sets it back to true.
        // Rebuilding the same instance with a new style therefore overwrites the earlier choice.
        if (dialogStyle == -30 || dialogStyle == -6 || dialogStyle == -3) {
            isCanCanceledOnTouchOutside = false;
        } else {
            isCanCanceledOnTouchOutside = true;
        }
        // When isHighEnd is false the builder always gets style 0, but the flag is still derived
        // from the requested style. For example, isHighEnd false with style -6 builds style 0 and
        // still leaves the flag false.
        if (isHighEnd) {
            mVigourDialogBuilder = new VDialogBuilder(context, dialogStyle);
        } else {
            mVigourDialogBuilder = new VDialogBuilder(context, 0);
        }
        return this;
    }

    public VDialogToolUtils cancel() {
        mDialog.cancel();
        return this;
    }

    public VDialogToolUtils create() {
        // Each call builds a fresh dialog from the builder and replaces mDialog. Any dialog-level
        // styling done before this call is not carried over.
        mDialog = mVigourDialogBuilder.create();
        ThemeLog.d(TAG, "isCanCanceledOnTouchOutside: " + isCanCanceledOnTouchOutside);
        // Only overseas devices apply the flag. Elsewhere the dialog keeps whatever touch-outside
        // behavior the builder gave it.
        if (DeviceTypeUtils.isOverseas() && ! isCanCanceledOnTouchOutside) {
            mDialog.setCanceledOnTouchOutside(false);
        }
        // Exceptions from the window adjustments are logged and swallowed, so mDialog remains set
        // and the chain continues.
        try {
            final Window window = mDialog.getWindow();
            if (isNeedSetFlagDrawsSystemBarBackgrounds) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // On a pad the window gravity is forced to center. The attributes are read, changed
            // and written back, because changing the returned object alone does not update the
            // window.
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

    /**
     * Needs create first, like cancel. With no dialog it throws NullPointerException.
     */
    public VDialogToolUtils dismiss() {
        mDialog.dismiss();
        return this;
    }

    /**
     * Returns the positive button for either dialog type, or null when there is no dialog or it is
     * some other Dialog subclass.
     */
    public View getButtonView() {
        if (mDialog instanceof VDialog) {
            return ((VDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE);
        } else if (mDialog instanceof android.app.AlertDialog) {
            return ((android.app.AlertDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE);
        }
        return null;
    }

    /**
     * This and the getters below read their views from the builder, not from mDialog. The builder
     * must therefore exist, and views it creates during create are only available afterward.
     */
    public TextView getCustomMessageTextView() {
        return mVigourDialogBuilder.getCustomMessageTextView();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public TextView getFirstMessageTextView() {
        return mVigourDialogBuilder.getFirstMessageTextView();
    }

    public TextView getProgressPercentTextView() {
        return mVigourDialogBuilder.getProgressPercentTextView();
    }

    public TextView getProgressTextView() {
        return mVigourDialogBuilder.getProgressTextView();
    }

    public TextView getSecondMessageTextView() {
        return mVigourDialogBuilder.getSecondMessageTextView();
    }

    public TextView getTransportTextView() {
        return mVigourDialogBuilder.getTransportTextView();
    }

    public View getVigourCheckBox() {
        return mVigourDialogBuilder.getCheckBox();
    }

    public View getVigourProgressBar() {
        return mVigourDialogBuilder.getProgressBar();
    }

    /**
     * The window is changed after show, so these flags and the full width are written to a window
     * that is already displayed. Without the feature check the window keeps the attributes create
     * gave it.
     */
    public VDialogToolUtils show() {
        mDialog.show();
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
     * Must follow create, since it reads mDialog's window directly. The cap is applied during the
     * next pre-draw pass, once the decor view has a real height.
     */
    public VDialogToolUtils setMaxHeight(final int maxHeight) {
        final Window window = mDialog.getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The same listener runs on every pre-draw until it removes itself, which it does once the
        // decor view reports a height above zero.
        window.getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int measuredHeight = window.getDecorView().getHeight();
                boolean continueDraw = true;
                // For example, with maxHeight 800: a height of 1200 sets the layout height to 800,
                // cancels this frame and removes the listener. A height of 600 leaves the height
                // alone, lets the draw go on and removes the listener. A height of 0 keeps the
                // listener for a later pass.
                if (measuredHeight > maxHeight) {
                    layoutParams.height = maxHeight;
                    continueDraw = false;
                }
                // The attributes are written back on every pass, even when the height was not
                // clamped.
                window.setAttributes(layoutParams);
                if (measuredHeight > 0) {
                    window.getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returning false cancels the current frame, so the next pass draws at the clamped
                // height instead of drawing once at full height.
                return continueDraw;
            }
        });
        return this;
    }

    public VDialogToolUtils setCancelOnSlideDown(boolean cancelOnSlideDown) {
        if (mDialog instanceof VDialog) {
            ((VDialog) mDialog).setCancelOnSlideDown(false);
        }
        return this;
    }

    /**
     * buttonStyle is passed to getButton, so it must be a DialogInterface button constant such as
     * BUTTON_POSITIVE. The work is deferred to onShow, so it runs on the buttons the shown dialog
     * actually has.
     */
    public VDialogToolUtils updateFillet(int buttonStyle) {
        mVigourDialogBuilder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // mDialog is read when the dialog is shown, not when this listener is registered,
                // so it refers to whatever create last stored.
                if (mDialog instanceof VDialog) {
                    ((VDialog) mDialog).getButton(buttonStyle).updateFillet();
                }
            }
        });
        return this;
    }

    /**
     * Gathers the title, message, description and all three button text views, then hands them to
     * FontSizeUtils only when the current font level is above the limit. For example, current
     * level 5 with limit 3 resets them to level 3, while current level 3 leaves them untouched.
     */
    public VDialogToolUtils setFontSizeLimitLevel(int fontSizeLimitLevel) {
        // Any exception while collecting or resizing is logged and swallowed, so the dialog keeps
        // its current sizes and the chain continues.
        try {
            if (mDialog instanceof VDialog) {
                VDialog dialog = (VDialog) mDialog;
                ArrayList decorlookViews = new ArrayList<>();
                ThemeUtils.addListNotNull(decorlookViews, dialog.getTitleView());
                ThemeUtils.addListNotNull(decorlookViews, dialog.getMessageView());
                ThemeUtils.addListNotNull(decorlookViews, mVigourDialogBuilder.getDescriptionTextView());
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
        // Returns false before create, instead of throwing like show or dismiss.
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    /**
     * Only the text is recolored, and follow color stays as it was, unlike setNegativeButtonColor.
     */
    public VDialogToolUtils setNegativeButtonNotFollowColor(int color) {
        if (mDialog instanceof VDialog) {
            ((VDialog) mDialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        }
        return this;
    }

    /**
     * Only the text is recolored, with no stroke, fill or background change, unlike
     * setPositiveButtonColor.
     */
    public VDialogToolUtils setPositiveButtonTextColor(int color) {
        if (mDialog instanceof VDialog) {
            ((VDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setFollowColor(true);
            ((VDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        } else if (mDialog instanceof AlertDialog) {
            ((AlertDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        }
        return this;
    }

    public VDialogToolUtils setDialogDividerViewColor(int backgroundColor){
        if (mDialog instanceof VDialog) {
            // The divider is looked up in the dialog's window by id, so this must be called after
            // create.
            View divider = mDialog.getWindow().findViewById(R.id.torviria_dialog_divider);
            // Night mode is set on the found view before the color is applied. The color itself is
            // set only when the view is a VDialogDivider.
            ThemeUtils.setNightMode(divider, 0);
            if (divider instanceof VDialogDivider) {
                VDialogDivider dialogDivider = (VDialogDivider) divider;
                dialogDivider.setBackgroundColor(backgroundColor);
            }
        }
        return this;
    }
}
