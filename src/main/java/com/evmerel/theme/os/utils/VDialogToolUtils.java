/*
 * Wraps a VDialogBuilder and the Dialog it produces behind a chainable API in which every set
 * method returns the same wrapper. Calls follow a fixed order. newInstance comes first, then
 * buildVigourDialogBuilder creates the builder, then the builder setters run, then create()
 * produces the Dialog. After that come the tweaks that act on the built dialog (button colours,
 * font-size limiting, setCanceledOnTouchOutside), and finally show() or dismiss(). Most setters
 * forward straight to the builder. The resource-id overloads for the Vigour text slots first
 * resolve the text through the builder's Context. Methods that act after create() check the
 * dialog's runtime type and treat VDialog and AlertDialog differently.
 */
package com.evmerel.theme.os.utils;

import app.format.TextHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.dialog.VDialogBuilder;
import com.torviria.widget.dialog.VDialog;

import java.util.ArrayList;
import java.util.List;

import app.task.FontSizeUtils;

/**
 * Fluent wrapper around the VDialogBuilder and the Dialog it makes. Call buildVigourDialogBuilder
 * first, because every builder setter dereferences mVigourDialogBuilder. Call create() before any
 * method that touches mDialog.
 */
public class VDialogToolUtils {
    /**
     * Tag passed to the exception logger in setFontSizeLimitLevel; nothing else here reads it.
     */
    private final static String TAG = "VDialogToolUtils";
    /**
     * Null until create() runs; each later create() overwrites it, and the methods that act after
     * creation check its runtime type before using it.
     */
    private Dialog mDialog;
    /**
     * Null until buildVigourDialogBuilder runs with a non-null context; while it is null, every
     * setter and getter that forwards here throws NullPointerException.
     */
    private VDialogBuilder mVigourDialogBuilder;

    public VDialogToolUtils setIcon(int iconId) {
        mVigourDialogBuilder.setIcon(iconId);
        return this;
    }

    /**
     * The int overloads of the standard setters pass the resource id through unchanged, leaving
     * resolution to the builder; the CharSequence overloads further down pass text that is already
     * resolved.
     */
    public VDialogToolUtils setItems(int itemsId, final DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setItems(itemsId, listener);
        return this;
    }

    public VDialogToolUtils setMessage(int messageId) {
        mVigourDialogBuilder.setMessage(messageId);
        return this;
    }

    public VDialogToolUtils setMultiChoiceItems(int itemsId, boolean[] checkedItems, final DialogInterface.OnMultiChoiceClickListener listener) {
        mVigourDialogBuilder.setMultiChoiceItems(itemsId, checkedItems, listener);
        return this;
    }

    public VDialogToolUtils setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setNegativeButton(textId, listener);
        return this;
    }

    public VDialogToolUtils setNeutralButton(int textId, final DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setNeutralButton(textId, listener);
        return this;
    }

    public VDialogToolUtils setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setPositiveButton(textId, listener);
        return this;
    }

    public VDialogToolUtils setSingleChoiceItems(int itemsId, int checkedItem, final DialogInterface.OnClickListener listener) {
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

    public VDialogToolUtils setVigourCheckBoxMessage(CharSequence message) {
        mVigourDialogBuilder.setCheckBoxMessage(message);
        return this;
    }

    public VDialogToolUtils setVigourDescriptionMessage(CharSequence message) {
        mVigourDialogBuilder.setDescription(message);
        return this;
    }

    /**
     * In both setVigourIconMessage overloads the icon stays a resource id; only the message
     * differs, as raw text here or as a text resource id below.
     */
    public VDialogToolUtils setVigourIconMessage(int resId, CharSequence message) {
        mVigourDialogBuilder.setIconMessage(resId,message);
        return this;
    }

    public VDialogToolUtils setVigourList(List<CharSequence[]> data, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setList(data,listener);
        return this;
    }

    /**
     * The width is forwarded as given and the third setLoadingLayout argument is fixed at true;
     * the one-argument overload below passes a width of 0 instead.
     */
    public VDialogToolUtils setVigourLoadingLayout(String message, int width){
        mVigourDialogBuilder.setLoadingLayout(width,message,true);
        return this;
    }

    public VDialogToolUtils setVigourMessageCustom(CharSequence message) {
        mVigourDialogBuilder.setMessageCustom(message);
        return this;
    }

    public VDialogToolUtils setVigourMessageFirst(CharSequence message) {
        mVigourDialogBuilder.setMessageFirst(message);
        return this;
    }

    public VDialogToolUtils setVigourMessageSecond(CharSequence message) {
        mVigourDialogBuilder.setMessageSecond(message);
        return this;
    }

    public VDialogToolUtils setVigourTransportMessage(CharSequence message) {
        mVigourDialogBuilder.setTransportMessage(message);
        return this;
    }

    public VDialogToolUtils setIcon(Drawable icon) {
        mVigourDialogBuilder.setIcon(icon);
        return this;
    }

    public VDialogToolUtils setItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setItems(items, listener);
        return this;
    }

    public VDialogToolUtils setMessage(String message) {
        mVigourDialogBuilder.setMessage(message);
        return this;
    }

    public VDialogToolUtils setMultiChoiceItems(CharSequence[] items, boolean[] checkedItem, final DialogInterface.OnMultiChoiceClickListener listener) {
        mVigourDialogBuilder.setMultiChoiceItems(items, checkedItem, listener);
        return this;
    }

    public VDialogToolUtils setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setNegativeButton(text, listener);
        return this;
    }

    public VDialogToolUtils setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setNeutralButton(text, listener);
        return this;
    }

    public VDialogToolUtils setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setPositiveButton(text, listener);
        return this;
    }

    public VDialogToolUtils setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, final DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
        return this;
    }

    public VDialogToolUtils setTitle(String title) {
        mVigourDialogBuilder.setTitle(title);
        return this;
    }

    public VDialogToolUtils setView(View view) {
        mVigourDialogBuilder.setView(view);
        return this;
    }

    public VDialogToolUtils setVigourCheckBoxMessage(int resId) {
        // The text is resolved once, here, with getText on the builder's Context, so styled string
        // resources keep their spans when handed to the builder.
        mVigourDialogBuilder.setCheckBoxMessage(mVigourDialogBuilder.getContext().getText(resId));
        return this;
    }

    public VDialogToolUtils setVigourDescriptionMessage(int resId) {
        mVigourDialogBuilder.setDescription(mVigourDialogBuilder.getContext().getText(resId));
        return this;
    }

    public VDialogToolUtils setVigourIconMessage(int resId, int resId2) {
        mVigourDialogBuilder.setIconMessage(resId,mVigourDialogBuilder.getContext().getText(resId2));
        return this;
    }
    /**
     * Takes a list of Integer values instead of CharSequence arrays; Java overload resolution
     * picks the matching setList on the builder from the argument type.
     */
    public VDialogToolUtils setVigourList(ArrayList<Integer> data, DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setList(data,listener);
        return this;
    }

    public VDialogToolUtils setVigourLoadingLayout(String message){
        mVigourDialogBuilder.setLoadingLayout(0,message,true);
        return this;
    }

    public VDialogToolUtils setVigourMessageCustom(int resId) {
        mVigourDialogBuilder.setMessageCustom(mVigourDialogBuilder.getContext().getText(resId));
        return this;
    }

    public VDialogToolUtils setVigourMessageFirst(int resId) {
        mVigourDialogBuilder.setMessageFirst(mVigourDialogBuilder.getContext().getText(resId));
        return this;
    }

    public VDialogToolUtils setVigourMessageSecond(int resId) {
        mVigourDialogBuilder.setMessageSecond(mVigourDialogBuilder.getContext().getText(resId));
        return this;
    }

    public VDialogToolUtils setVigourTransportMessage(int resId) {
        mVigourDialogBuilder.setTransportMessage(mVigourDialogBuilder.getContext().getText(resId));
        return this;
    }

    public VDialogToolUtils setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, final DialogInterface.OnMultiChoiceClickListener listener) {
        mVigourDialogBuilder.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
        return this;
    }

    public VDialogToolUtils setSingleChoiceItems(CharSequence[] items, int checkedItem, final DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }

    public VDialogToolUtils setSingleChoiceItems(ListAdapter adapter, int checkedItem, final DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setSingleChoiceItems(adapter, checkedItem, listener);
        return this;
    }

    /**
     * Instances share no state; each new wrapper starts with both fields null.
     */
    public static VDialogToolUtils newInstance() {
        return new VDialogToolUtils();
    }

    /**
     * A null context returns early and leaves any earlier builder in place, so later setters keep
     * targeting that builder or fail if none exists. The caller's theme only reaches the builder
     * when isAlertDialog is true; for example, (false, ctx, someTheme) builds with theme id 0.
     * Rebuilding replaces the builder but leaves mDialog untouched.
     */
    public VDialogToolUtils buildVigourDialogBuilder(boolean isAlertDialog, Context context, int themeResId) {
        if (context == null) {
            return this;
        }
        if (isAlertDialog) {
            mVigourDialogBuilder = new VDialogBuilder(context,themeResId);
        } else {
            mVigourDialogBuilder = new VDialogBuilder(context, 0);
        }
        return this;
    }
    public VDialogToolUtils create() {
        // Each call builds a new Dialog from the builder and replaces mDialog without dismissing
        // the previous one, so a second create() leaves the first dialog unreachable through this
        // wrapper.
        mDialog = mVigourDialogBuilder.create();
        return this;
    }

    public VDialogToolUtils dismiss() {
        // Dismissing does not clear mDialog, so the same dialog can be shown again with show().
        mDialog.dismiss();
        return this;
    }

    /**
     * Returns null before create(), and also for dialogs that are neither VDialog nor AlertDialog.
     */
    public View getButtonView() {
        if (mDialog instanceof VDialog) {
            return ((VDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE);
        } else if (mDialog instanceof AlertDialog) {
            return ((AlertDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE);
        }
        return null;
    }

    /**
     * Returns null before create(); callers get the live dialog object, so changes they make to it
     * are seen by this wrapper's later calls.
     */
    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * The progress, transport and checkbox getters read from the builder rather than the dialog,
     * so they depend on buildVigourDialogBuilder having run, not on create().
     */
    public TextView getProgressPercentTextView() {
        return mVigourDialogBuilder.getProgressPercentTextView();
    }

    public TextView getProgressTextView() {
        return mVigourDialogBuilder.getProgressTextView();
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

    public VDialogToolUtils setAdapter(ListAdapter adapter, final DialogInterface.OnClickListener listener) {
        mVigourDialogBuilder.setAdapter(adapter, listener);
        return this;
    }

    /**
     * Cancelability goes to the builder, so it belongs before create(); setCanceledOnTouchOutside
     * below acts on the built dialog and must come after it.
     */
    public VDialogToolUtils setCancelable(boolean cancelable) {
        mVigourDialogBuilder.setCancelable(cancelable);
        return this;
    }

    public VDialogToolUtils setCanceledOnTouchOutside(boolean cancel) {
        // The value is applied only to the current dialog; a later create() builds a new dialog
        // that has not received this call.
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public VDialogToolUtils setCursor(final Cursor cursor, final DialogInterface.OnClickListener listener, String labelColumn) {
        mVigourDialogBuilder.setCursor(cursor, listener, labelColumn);
        return this;
    }

    public VDialogToolUtils setCustomTitle(View customTitleView) {
        mVigourDialogBuilder.setCustomTitle(customTitleView);
        return this;
    }

    /**
     * Only affects VDialog dialogs after create(). Before that, or for other dialog types, it is a
     * no-op.
     */
    public VDialogToolUtils setFontSizeLimitLevel(int maxFontLevel) {
        // Any exception raised while gathering the views or resizing them is caught and logged
        // under TAG, and the method still returns this so the chain continues.
        try {
            if (mDialog instanceof VDialog) {
                VDialog themeDialog = (VDialog) this.mDialog;
                // Gathers the title and message views and the text views of the positive, neutral
                // and negative buttons, each passed through ThemeUtils.addListNotNull, into one
                // list for the resize call.
                List<TextView> textViews = new ArrayList<>();
                ThemeUtils.addListNotNull(textViews, themeDialog.getTitleView());
                ThemeUtils.addListNotNull(textViews, themeDialog.getMessageView());
                ThemeUtils.addListNotNull(textViews, themeDialog.getButton(DialogInterface.BUTTON_POSITIVE).getButtonTextView());
                ThemeUtils.addListNotNull(textViews, themeDialog.getButton(DialogInterface.BUTTON_NEUTRAL).getButtonTextView());
                ThemeUtils.addListNotNull(textViews, themeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getButtonTextView());
                int curFontLevel = FontSizeUtils.getCurFontLevel(themeDialog.getContext());
                // Resizing happens only when the current level is strictly above the limit. With
                // current 5 and max 3, resetFontsizeIfneeded receives 3; with current 3 or 2 and
                // max 3, nothing is called.
                if (curFontLevel > maxFontLevel) {
                    FontSizeUtils.resetFontsizeIfneeded(themeDialog.getContext(), textViews, maxFontLevel);
                }
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("setMaxTextLevel e="), TAG);
        }
        return this;
    }

    public VDialogToolUtils setIconAttribute(int attrId) {
        mVigourDialogBuilder.setIconAttribute(attrId);
        return this;
    }

    public VDialogToolUtils setNegativeButtonColor(int colorId) {
        // Needs create() first. Dialogs other than VDialog, or a dialog that has not been created,
        // are silently left unchanged.
        if (mDialog instanceof VDialog) {
            ((VDialog) mDialog).getButton(DialogInterface.BUTTON_NEGATIVE).setFollowColor(true);
            ((VDialog) mDialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(colorId);
        }
        return this;
    }

    public VDialogToolUtils setNeutralButtonColor(int colorId) {
        // Same rule as the negative button: it only acts on a built VDialog dialog.
        if (mDialog instanceof VDialog) {
            ((VDialog) mDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setFollowColor(true);
            ((VDialog) mDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(colorId);
        }
        return this;
    }

    public VDialogToolUtils setOnCancelListener(final DialogInterface.OnCancelListener onCancelListener) {
        mVigourDialogBuilder.setOnCancelListener(onCancelListener);
        return this;
    }

    /**
     * Like the cancel, dismiss, key and item-selected listeners around it, this is registered on
     * the builder and not on mDialog, so it follows the ordering rule for builder setters.
     */
    public VDialogToolUtils setOnDialogShowListener(DialogInterface.OnShowListener listener) {
        mVigourDialogBuilder.setOnShowListener(listener);
        return this;
    }

    public VDialogToolUtils setOnDismissListener(final DialogInterface.OnDismissListener onDismissListener) {
        mVigourDialogBuilder.setOnDismissListener(onDismissListener);
        return this;
    }

    public VDialogToolUtils setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
        mVigourDialogBuilder.setOnItemSelectedListener(listener);
        return this;
    }

    public VDialogToolUtils setOnKeyListener(final DialogInterface.OnKeyListener onKeyListener) {
        mVigourDialogBuilder.setOnKeyListener(onKeyListener);
        return this;
    }

    public VDialogToolUtils setPositiveButtonColor(int colorId) {
        // For VDialog, the follow-color flag is set before the text and stroke colors are applied.
        if (mDialog instanceof VDialog) {
            ((VDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setFollowColor(true);
            // Setting the text color for the button
            ((VDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(colorId);
            // Setting the button line color to match the text color
            ((VDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setStrokeColor(colorId);
        } else if (mDialog instanceof AlertDialog) {
            // Setting the text color for the standard AlertDialog
            ((AlertDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.YELLOW);
            // For a plain AlertDialog the button background is loaded from the ThemeApp instance's
            // resources rather than from the dialog's own context.
            Drawable backgroundDrawable = ThemeApp.getInstance().getResources().getDrawable(R.drawable.vigour_alert_dialog_btn_background_ok);
            // The colour argument is used only as a 3 dp stroke, converted to pixels by
            // VPixelUtils.dp2Px. If the resource is not a GradientDrawable the stroke step is
            // skipped, but the drawable is still set as the button background.
            if (backgroundDrawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) backgroundDrawable;
                gradientDrawable.setStroke(VPixelUtils.dp2Px(3.0f), colorId);
            }
            ((AlertDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(backgroundDrawable);
        }
        // A dialog that is neither VDialog nor AlertDialog, or a null mDialog before create(),
        // passes through with no change.
        return this;
    }

    /**
     * Switches the builder to a horizontal progress layout; getVigourProgressBar and the progress
     * text getters read their views from the same builder.
     */
    public VDialogToolUtils setVigourProgressLayout() {
        mVigourDialogBuilder.setHorizontalProgress();
        return this;
    }

    public VDialogToolUtils show() {
        // Shows whichever dialog the most recent create() produced.
        mDialog.show();
        return this;
    }
}
