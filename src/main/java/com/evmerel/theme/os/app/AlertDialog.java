package com.evmerel.theme.os.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;

/**
 * A subclass of Dialog that can display a title, a message or custom content and up to
 * three buttons, with optional slide-to-dismiss support.
 */
public class AlertDialog extends Dialog implements DialogInterface {
    private static final String TAG = "FuntouchLite.AlertDialog";
    /**
     * Created in the non-overseas constructor, or lazily on the first touch event when slide is
     * supported. Otherwise it stays null.
     */
    private VDialogSlideHelper mDialogSlideHelper = null;
    /**
     * Gates slide handling in onTouchEvent; true until setWindowSlide(false).
     */
    private boolean mSupportSlide = true;
    /**
     * Set in every constructor and cleared in onStop.
     */
    private AlertController mAlert;
    private Context mContext;
    /**
     * Mirror of the last value passed to setCancelable(), read by setCanceledOnTouchOutside.
     * Starts true, matching a new Dialog.
     */
    protected boolean mVivoancelable = true;

    /**
     * No layout hint.
     */
    public static final int LAYOUT_HINT_NONE = 0;

    /**
     * Hint layout to the side.
     */
    public static final int LAYOUT_HINT_SIDE = 1;

    /** Resolves to the internal Theme_Dialog_Alert style. */
    public static final int THEME_TRADITIONAL = 1;

    /** Resolves to the internal Theme_Holo_Dialog_Alert style. */
    public static final int THEME_HOLO_DARK = 2;

    /** Resolves to the internal Theme_Holo_Light_Dialog_Alert style. */
    public static final int THEME_HOLO_LIGHT = 3;

    /** Resolves to the internal Theme_DeviceDefault_Dialog_Alert style. */
    public static final int THEME_DEVICE_DEFAULT_DARK = 4;

    /** Resolves to the internal Theme_DeviceDefault_Light_Dialog_Alert style. */
    public static final int THEME_DEVICE_DEFAULT_LIGHT = 5;

    /**
     * Creates an alert dialog that uses the default alert dialog theme.
     * <p>
     * The default alert dialog theme is defined by the alertDialogTheme
     * attribute within the parent {@code context}'s theme.
     *
     * @param context the parent context
     */
    public AlertDialog(Context context) {
        // The theme is resolved here and once more in the three-argument constructor. A real style
        // ID passes the second resolve unchanged.
        this(context, resolveDialogTheme(context, 0));
    }

    /**
     * Creates an alert dialog that uses an explicit theme resource and the
     * default alert dialog layout.
     *
     * @param context the parent context
     * @param themeResId the resource ID of the theme against which to inflate
     *                   this dialog, one of the THEME_* constants, or {@code 0}
     *                   to use the parent {@code context}'s default alert dialog theme
     */
    public AlertDialog(Context context, int themeResId) {
        // Passes the default layout explicitly; the overseas path does not use the layout
        // argument.
        this(context, themeResId, ThemeUiHelper.getAlertDialogLayoutId());
    }

    /**
     * Container for AlertController.AlertParams, and provides a Builder that can create an AlertDialog.
     */
    public static class Builder {
        private final AlertController.AlertParams alertParams;

        private int mTheme;
        /**
         * -1 lets the dialog constructor pick the default window layout.
         */
        private int mWindowLayout = -1;

        /**
         * Creates a builder for an alert dialog that uses the default alert
         * dialog theme.
         *
         * @param context the parent context
         */
        public Builder(Context context) {
            this(context, resolveDialogTheme(context, 0));
        }

        /**
         * Creates a builder for an alert dialog that uses an explicit theme
         * resource.
         *
         * @param context the parent context
         * @param themeResId the resource ID of the theme against which to inflate
         *                   this dialog, one of the THEME_* constants, or {@code 0}
         *                   to use the parent {@code context}'s default alert dialog theme
         */
        public Builder(Context context, int themeResId) {
            // Item arrays, button texts and icon attributes read through alertParams.mContext all
            // use this themed wrapper, not the caller's context.
            alertParams = new AlertController.AlertParams(new ContextThemeWrapper(context,
                    resolveDialogTheme(context, themeResId)));
            // Keeps the value as passed, not the resolved one. create() hands it to the dialog
            // constructor, which resolves it again against the already themed wrapper context.
            // Through Builder(Context) this holds an already resolved ID, and the second resolve
            // returns it unchanged.
            this.mTheme = themeResId;
        }

        /**
         * Get the Context this is used with.
         */
        public Context getContext() {
            return alertParams.mContext;
        }

        /**
         * Set the title using the given resource id.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setTitle(int titleId) {
            alertParams.mTitle = alertParams.mContext.getText(titleId);
            return this;
        }

        /**
         * Set the title displayed in the {@link Dialog}.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setTitle(CharSequence title) {
            alertParams.mTitle = title;
            return this;
        }

        /**
         * Set the title using the custom view {@code customTitleView}.
         *
         * @param customTitleView the custom view to use as the title
         * @return this Builder object to allow for chaining of calls to set
         *         methods
         */
        public Builder setCustomTitle(View customTitleView) {
            alertParams.mCustomTitleView = customTitleView;
            return this;
        }

        /**
         * Set the message to display using the given resource id.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(int messageId) {
            alertParams.mMessage = alertParams.mContext.getText(messageId);
            return this;
        }

        /**
         * Set the message to display.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(CharSequence message) {
            alertParams.mMessage = message;
            return this;
        }

        /**
         * Set the resource id of the {@link Drawable} to be used in the title.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setIcon(int iconId) {
            alertParams.mIconId = iconId;
            return this;
        }

        /**
         * Set the {@link Drawable} to be used in the title.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setIcon(Drawable icon) {
            alertParams.mIcon = icon;
            return this;
        }

        /**
         * Set an icon as supplied by a theme attribute. e.g.
         * android.R.attr.alertDialogIcon
         *
         * @param attrId ID of a theme attribute that points to a drawable resource.
         */
        public Builder setIconAttribute(int attrId) {
            TypedValue out = new TypedValue();
            alertParams.mContext.getTheme().resolveAttribute(attrId, out, true);
            // Resolved against the builder's themed context. A missing attribute leaves resourceId
            // at 0.
            alertParams.mIconId = out.resourceId;
            return this;
        }

        /**
         * Set a flag to force the inverse background of the dialog.
         *
         * @param useInverseBackground Whether this dialog should use the
         *        inverted background.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setInverseBackgroundForced(boolean useInverseBackground) {
            alertParams.mForceInverseBackground = useInverseBackground;
            return this;
        }

        /**
         * Sets whether the list view recycles its views on measure.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setRecycleOnMeasureEnabled(boolean enabled) {
            alertParams.mRecycleOnMeasure = enabled;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you will be notified of the
         * selected item via the supplied listener. This should be an array type, e.g. R.array.foo
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setItems(int itemsId, final OnClickListener listener) {
            alertParams.mItems = alertParams.mContext.getResources().getTextArray(itemsId);
            // setItems, setAdapter, setCursor and setSingleChoiceItems all share mOnClickListener,
            // so the last of them called sets the listener.
            alertParams.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you will be notified of the
         * selected item via the supplied listener.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setItems(CharSequence[] items, final OnClickListener listener) {
            alertParams.mItems = items;
            alertParams.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a list of items, which are supplied by the given {@link ListAdapter}, to be
         * displayed in the dialog as the content, you will be notified of the
         * selected item via the supplied listener.
         *
         * @param adapter The {@link ListAdapter} to supply the list of items
         * @param listener The listener that will be called when an item is clicked.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setAdapter(final ListAdapter adapter, final OnClickListener listener) {
            alertParams.mAdapter = adapter;
            alertParams.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a list of items, which are supplied by the given {@link Cursor}, to be
         * displayed in the dialog as the content, you will be notified of the
         * selected item via the supplied listener.
         *
         * @param cursor the {@link Cursor} to supply the list of items
         * @param listener the listener that will be called when an item is clicked.
         * @param labelColumn the column name on the cursor containing the string to display
         *          in the label.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCursor(final Cursor cursor, final OnClickListener listener,
                String labelColumn) {
            alertParams.mCursor = cursor;
            alertParams.mLabelColumn = labelColumn;
            alertParams.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a multiple choice list of items, loaded from an array resource, to be displayed
         * in the dialog as the content.
         *
         * @param itemsId the resource id of an array i.e. R.array.foo
         * @param checkedItems specifies which items are checked.
         * @param listener notified when an item on the list is clicked.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
                final OnMultiChoiceClickListener listener) {
            alertParams.mItems = alertParams.mContext.getResources().getTextArray(itemsId);
            alertParams.mOnCheckboxClickListener = listener;
            alertParams.mCheckedItems = checkedItems;
            // The builder only ever sets mIsMultiChoice and mIsSingleChoice to true and never
            // clears either one.
            alertParams.mIsMultiChoice = true;
            return this;
        }

        /**
         * Set a multiple choice list of items to be displayed in the dialog as the content.
         *
         * @param items the text of the items to be displayed in the list.
         * @param checkedItems specifies which items are checked.
         * @param listener notified when an item on the list is clicked.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                final OnMultiChoiceClickListener listener) {
            alertParams.mItems = items;
            alertParams.mOnCheckboxClickListener = listener;
            alertParams.mCheckedItems = checkedItems;
            alertParams.mIsMultiChoice = true;
            return this;
        }

        /**
         * Set a multiple choice list of items, supplied by a cursor, to be displayed in the
         * dialog as the content.
         *
         * @param cursor the cursor used to provide the items.
         * @param isCheckedColumn specifies the column name on the cursor to use to determine
         *        whether a checkbox is checked or not.
         * @param labelColumn The column name on the cursor containing the string to display in the
         *        label.
         * @param listener notified when an item on the list is clicked.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn,
                final OnMultiChoiceClickListener listener) {
            alertParams.mCursor = cursor;
            alertParams.mOnCheckboxClickListener = listener;
            alertParams.mIsCheckedColumn = isCheckedColumn;
            alertParams.mLabelColumn = labelColumn;
            alertParams.mIsMultiChoice = true;
            return this;
        }

        /**
         * Set a single choice list of items, loaded from an array resource, to be displayed
         * in the dialog as the content.
         *
         * @param itemsId the resource id of an array i.e. R.array.foo
         * @param checkedItem specifies which item is checked.
         * @param listener notified when an item on the list is clicked.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setSingleChoiceItems(int itemsId, int checkedItem,
                final OnClickListener listener) {
            alertParams.mItems = alertParams.mContext.getResources().getTextArray(itemsId);
            alertParams.mOnClickListener = listener;
            alertParams.mCheckedItem = checkedItem;
            alertParams.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set a single choice list of items, supplied by a cursor, to be displayed in the
         * dialog as the content.
         *
         * @param cursor the cursor to retrieve the items from.
         * @param checkedItem specifies which item is checked.
         * @param labelColumn The column name on the cursor containing the string to display in the
         *        label.
         * @param listener notified when an item on the list is clicked.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn,
                final OnClickListener listener) {
            alertParams.mCursor = cursor;
            alertParams.mOnClickListener = listener;
            alertParams.mCheckedItem = checkedItem;
            alertParams.mLabelColumn = labelColumn;
            alertParams.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set a single choice list of items to be displayed in the dialog as the content.
         *
         * @param items the items to be displayed.
         * @param checkedItem specifies which item is checked.
         * @param listener notifies the client when the checked item is changed.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                final OnClickListener listener) {
            alertParams.mItems = items;
            alertParams.mOnClickListener = listener;
            alertParams.mCheckedItem = checkedItem;
            alertParams.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set a single choice list of items, supplied by an adapter, to be displayed in the
         * dialog as the content.
         *
         * @param adapter The {@link ListAdapter} to supply the list of items
         * @param checkedItem specifies which item is checked.
         * @param listener notifies the client when the checked item is changed.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                final OnClickListener listener) {
            alertParams.mAdapter = adapter;
            alertParams.mOnClickListener = listener;
            alertParams.mCheckedItem = checkedItem;
            alertParams.mIsSingleChoice = true;
            return this;
        }

        /**
         * Sets a listener to be invoked when an item in the list is selected.
         *
         * @param listener the listener to be invoked
         * @see AdapterView#setOnItemSelectedListener(android.widget.AdapterView.OnItemSelectedListener)
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setOnItemSelectedListener (final AdapterView.OnItemSelectedListener listener) {
            alertParams.mOnItemSelectedListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param textId The resource id of the text to display in the positive button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(int textId, final OnClickListener listener) {
            alertParams.mPositiveButtonText = alertParams.mContext.getText(textId);
            alertParams.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param text The text to display in the positive button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(CharSequence text, final OnClickListener listener) {
            alertParams.mPositiveButtonText = text;
            alertParams.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         * @param textId The resource id of the text to display in the negative button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(int textId, final OnClickListener listener) {
            alertParams.mNegativeButtonText = alertParams.mContext.getText(textId);
            alertParams.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         * @param text The text to display in the negative button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(CharSequence text, final OnClickListener listener) {
            alertParams.mNegativeButtonText = text;
            alertParams.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog is pressed.
         * @param textId The resource id of the text to display in the neutral button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNeutralButton(int textId, final OnClickListener listener) {
            alertParams.mNeutralButtonText = alertParams.mContext.getText(textId);
            alertParams.mNeutralButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog is pressed.
         * @param text The text to display in the neutral button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNeutralButton(CharSequence text, final OnClickListener listener) {
            alertParams.mNeutralButtonText = text;
            alertParams.mNeutralButtonListener = listener;
            return this;
        }

        /**
         * Sets whether the dialog is cancelable or not.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCancelable(boolean cancelable) {
            alertParams.mCancelable = cancelable;
            return this;
        }

        /**
         * Sets the callback that will be called if the dialog is canceled.
         *
         * @see #setCancelable(boolean)
         * @see #setOnDismissListener(android.content.DialogInterface.OnDismissListener)
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            alertParams.mOnCancelListener = onCancelListener;
            return this;
        }

        /**
         * Sets the callback that will be called when the dialog is dismissed for any reason.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            alertParams.mOnDismissListener = onDismissListener;
            return this;
        }

        /**
         * Sets the callback that will be called if a key is dispatched to the dialog.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            alertParams.mOnKeyListener = onKeyListener;
            return this;
        }

        /**
         * Set a custom view resource to be the contents of the Dialog.
         *
         * @param layoutResId the layout resource ID of the content view to
         *                    display as the body of the dialog
         * @return this Builder object to allow for chaining of calls to
         *         {@code set} methods
         */
        public Builder setView(int layoutResId) {
            // setView(int) and setView(View) each clear the other's field, so the last call
            // decides which content is used. Both reset the custom spacing.
            alertParams.mView = null;
            alertParams.mViewLayoutResId = layoutResId;
            alertParams.mViewSpacingSpecified = false;
            return this;
        }

        /**
         * Set a custom view to be the contents of the Dialog.
         *
         * @param view the view to use as the contents of the dialog
         * @return this Builder object to allow for chaining of calls to
         *         {@code set} methods
         */
        public Builder setView(View view) {
            alertParams.mView = view;
            alertParams.mViewLayoutResId = 0;
            alertParams.mViewSpacingSpecified = false;
            return this;
        }

        /**
         * Set the layout resource used for the dialog window; -1 uses the default layout.
         *
         * @param layoutResId the layout resource ID of the dialog window
         * @return this Builder object to allow for chaining of calls to
         *         {@code set} methods
         */
        public Builder setWindowLayout(int layoutResId) {
            mWindowLayout = layoutResId;
            return this;
        }

        /**
         * Set a custom view to be the contents of the Dialog, with the given left, top,
         * right and bottom spacing in pixels.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         * @see #setView(View)
         */
        public Builder setView(View view, int viewSpacingLeft, int viewSpacingTop,
                int viewSpacingRight, int viewSpacingBottom) {
            alertParams.mView = view;
            alertParams.mViewLayoutResId = 0;
            alertParams.mViewSpacingSpecified = true;
            alertParams.mViewSpacingLeft = viewSpacingLeft;
            alertParams.mViewSpacingTop = viewSpacingTop;
            alertParams.mViewSpacingRight = viewSpacingRight;
            alertParams.mViewSpacingBottom = viewSpacingBottom;
            return this;
        }

        /**
         * Creates a {@link AlertDialog} with the arguments supplied to this builder. It does not
         * {@link AlertDialog#show()} the dialog. Use {@link #show()} to create and display it.
         */
        public AlertDialog create() {
            // Context has already been wrapped with the appropriate theme.
            final AlertDialog dialog = new AlertDialog(alertParams.mContext, mTheme, mWindowLayout);
            // Copies every collected param into the new dialog's controller. The views themselves
            // are built later, when onCreate calls installContent.
            alertParams.apply(dialog.mAlert);
            dialog.setCancelable(alertParams.mCancelable);
            // A cancelable dialog built here is explicitly kept from closing on an outside touch.
            // Non-cancelable dialogs skip the call.
            if (alertParams.mCancelable) {
                dialog.setCanceledOnTouchOutside(false);
            }
            // Set unconditionally, so a builder without these listeners passes null. Only the key
            // listener is guarded.
            dialog.setOnCancelListener(alertParams.mOnCancelListener);
            dialog.setOnDismissListener(alertParams.mOnDismissListener);
            if (alertParams.mOnKeyListener != null) {
                dialog.setOnKeyListener(alertParams.mOnKeyListener);
            }
            return dialog;
        }

        /**
         * Creates a {@link AlertDialog} with the arguments supplied to this builder and
         * {@link AlertDialog#show()}'s the dialog.
         */
        public AlertDialog show() {
            final AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Creates an alert dialog with an explicit theme and window layout.
     *
     * @param context the context in which the dialog should run
     * @param themeResId a style resource describing the theme to use for the
     *                   window, or {@code 0} to use the default alert dialog theme
     * @param layoutResId the layout used for the dialog window, or -1 for the default layout
     */
    public AlertDialog(Context context, int themeResId, int layoutResId) {
        super(context, resolveDialogTheme(context, themeResId));
        this.mContext = context;
        // Let the platform window always read the close-on-touch-outside attribute, where supported
        Window window = getWindow();
        // Called by reflection because the method exists only on some Window classes. When it is
        // missing or throws, the failure is logged and construction carries on.
        try {
            window.getClass().getMethod("alwaysReadCloseOnTouchAttr").invoke(window);
        } catch (Exception e) {
            ThemeLog.w("FuntouchLite.AlertDialog", "window set alwaysReadCloseOnTouchAttr error :", e);
        }
        // Two paths. Outside the overseas build, the dialog gets the given or default layout, sits
        // at the bottom of the screen and gets a slide helper. The overseas build ignores
        // layoutResId, centres the window and leaves the helper null.
        if (!DeviceTypeUtils.isOverseas()) {
            // -1 selects the same default layout that the two-argument constructor passes
            // explicitly. This controller gets the themed getContext(), while the overseas path
            // passes the raw mContext.
            mAlert = new AlertController(getContext(), this, getWindow(), layoutResId == -1 ?
                    ThemeUiHelper.getAlertDialogLayoutId() : layoutResId);
            // All three branches pin the window to the bottom and differ only in the animation.
            // The ROM 4.0 branch keeps whatever animation the theme supplies.
            if (ThemeUtils.needChangeDialogStyle()) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.dialog_apply_animation);
            } else if (OsVersionUtils.isSystemRom40Version()) {
                window.setGravity(Gravity.BOTTOM);
            } else {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(android.R.style.Animation_Dialog);
            }
            if (mDialogSlideHelper == null) {
                mDialogSlideHelper = new VDialogSlideHelper(this, context);
            }
            // Only this path creates the helper up front. Elsewhere it appears lazily on the first
            // touch event, if at all.
            mDialogSlideHelper.initWindowSlide();
            // The spoken hint fires when the dialog object is constructed, not when it is shown.
            AccessibilityUtils2.speech(mContext.getResources().getString(R.string.speech_text_dialog),
                    getClass());
        } else {
            mAlert = new AlertController(mContext, this, getWindow());
            if (OsVersionUtils.isSystemRom40Version() || OsVersionUtils.iSVOS20System()) {
                // Both overseas branches centre the window; only the animation style differs.
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(ThemeUiHelper.getAlertStyleId());
            } else {
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(android.R.style.Animation_Dialog);
            }
        }
    }

    /**
     * Creates an alert dialog with the default alert dialog theme.
     *
     * @param context the context in which the dialog should run
     * @param cancelable whether the dialog is cancelable
     * @param cancelListener the listener to invoke when the dialog is canceled
     */
    public AlertDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener) {
        super(context, resolveDialogTheme(context, 0));
        this.mContext = context;
        Window window = getWindow();
        try {
            window.getClass().getMethod("alwaysReadCloseOnTouchAttr").invoke(window);
        } catch (Exception e) {
            ThemeLog.w("FuntouchLite.AlertDialog", "window set alwaysReadCloseOnTouchAttr error :", e);
        }
        // The slide helper is still null here, so this only records the flag and updates the
        // platform dialog.
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        // This path sets no gravity, animation or slide helper, and the controller uses its
        // default layout.
        mAlert = new AlertController(context, this, getWindow());
    }

    /**
     * Maps a THEME_* constant or a real style resource ID to a style resource ID; any other
     * value falls back to the context theme's alertDialogTheme attribute.
     */
    public static int resolveDialogTheme(Context context, int resid) {
        if (resid == THEME_TRADITIONAL) {
            return ReflectionUnit.getInternalStyleResId("Theme_Dialog_Alert");
        } else if (resid == THEME_HOLO_DARK) {
            return ReflectionUnit.getInternalStyleResId("Theme_Holo_Dialog_Alert");
        } else if (resid == THEME_HOLO_LIGHT) {
            return ReflectionUnit.getInternalStyleResId("Theme_Holo_Light_Dialog_Alert");
        } else if (resid == THEME_DEVICE_DEFAULT_DARK) {
            return ReflectionUnit.getInternalStyleResId("Theme_DeviceDefault_Dialog_Alert");
        } else if (resid == THEME_DEVICE_DEFAULT_LIGHT) {
            return ReflectionUnit.getInternalStyleResId("Theme_DeviceDefault_Light_Dialog_Alert");
        } else if (resid >= 0x01000000) {  // start of real resource IDs.
            return resid;
        } else {
            // Reached for 0, negative values and any other small number. The theme then comes from
            // the alertDialogTheme attribute of the context's theme. With a null context, or an
            // attribute that does not resolve, resourceId stays 0.
            TypedValue outValue = new TypedValue();
            if (context != null) {
                context.getTheme().resolveAttribute(ReflectionUnit.getInternalAttrResId("alertDialogTheme"),
                        outValue, true);
            }
            return outValue.resourceId;
        }
    }

    /**
     * Gets one of the buttons used in the dialog.
     *
     * @param whichButton the identifier of the button that should be returned,
     *            either {@link #BUTTON_POSITIVE}, {@link #BUTTON_NEGATIVE}, or
     *            {@link #BUTTON_NEUTRAL}.
     * @return the button from the dialog
     */
    public Button getButton(int whichButton) {
        return mAlert.getButton(whichButton);
    }

    /**
     * Gets the {@link ListView} contained in this dialog.
     *
     * @return The {@link ListView} from the dialog.
     */
    public ListView getListView() {
        return mAlert.getListView();
    }

    /**
     * Sets the title to be displayed in this dialog.
     *
     * @param title The new text to display in the title.
     * @see #setCustomTitle(View)
     */
    @Override
    public void setTitle(CharSequence title) {
        // The platform call sets the window title, and the controller sets the text shown in the
        // dialog, so both stay in step.
        super.setTitle(title);
        mAlert.setTitle(title);
    }

    /**
     * Set the title using the custom view {@code customTitleView}.
     *
     * @param customTitleView the custom view to use as the title
     * @see #setTitle(CharSequence)
     */
    public void setCustomTitle(View customTitleView) {
        mAlert.setCustomTitle(customTitleView);
    }

    /**
     * @see AlertController.AlertParams#mMessage
     * @param message The new message to display in the dialog.
     */
    public void setMessage(CharSequence message) {
        mAlert.setMessage(message);
    }

    /**
     * Set a custom view to be the contents of the Dialog. The supplied
     * {@code view} will be used as the body of the dialog instead of a message.
     *
     * @param view The view to use as the contents of the dialog.
     */
    public void setView(View view) {
        mAlert.setView(view);
    }

    /**
     * Set a custom view to be the contents of the Dialog, with spacing around it.
     *
     * @param view The view to use as the contents of the dialog.
     * @param viewSpacingLeft Spacing between the left edge of the view and
     *                        the dialog frame
     * @param viewSpacingTop Spacing between the top edge of the view and
     *                       the dialog frame
     * @param viewSpacingRight Spacing between the right edge of the view
     *                         and the dialog frame
     * @param viewSpacingBottom Spacing between the bottom edge of the view
     *                          and the dialog frame
     */
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight,
            int viewSpacingBottom) {
        mAlert.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
    }


    /**
     * Sets the button panel layout hint, {@link #LAYOUT_HINT_NONE} or {@link #LAYOUT_HINT_SIDE}.
     */
    public void setButtonPanelLayoutHint(int layoutHint) {
        mAlert.setButtonPanelLayoutHint(layoutHint);
    }

    /**
     * Sets a message to be sent when a button is pressed.
     *
     * @param whichButton Which button to set the message on, either
     *            {@link #BUTTON_POSITIVE}, {@link #BUTTON_NEGATIVE}, or
     *            {@link #BUTTON_NEUTRAL}
     * @param text The text to display in the button.
     * @param msg The {@link Message} to be sent when clicked.
     */
    public void setButton(int whichButton, CharSequence text, Message msg) {
        // A Message-based button passes a null listener; the listener overload below passes a null
        // Message instead.
        mAlert.setButton(whichButton, text, null, msg);
    }

    /**
     * Specifies an icon to be displayed along with the dialog's title.
     *
     * @param icon the resource identifier of the drawable to display in the
     *             dialog's title area, or {@code 0} if no icon is desired
     * @see #setIcon(Drawable)
     * @see #setIconAttribute(int)
     */
    public void setIcon(int icon) {
        mAlert.setIcon(icon);
    }

    /**
     * Specifies an icon to be displayed along with the dialog's title.
     *
     * @param icon the drawable to display in the dialog's icon area, or
     *             {@code null} if no icon is desired
     * @see #setIcon(int)
     * @see #setIconAttribute(int)
     */
    public void setIcon(Drawable icon) {
        mAlert.setIcon(icon);
    }

    /**
     * Specifies an icon to be displayed along with the dialog's title, as
     * supplied by the specified theme attribute. e.g.
     * {@code android.R.attr.alertDialogIcon}.
     *
     * @param attrId ID of a theme attribute that points to a drawable resource
     * @see #setIcon(int)
     * @see #setIcon(Drawable)
     */
    public void setIconAttribute(int attrId) {
        TypedValue out = new TypedValue();
        // Resolves against mContext, the context given to the constructor, not the themed one from
        // getContext(). The Builder version uses its themed wrapper instead. An attribute that
        // does not resolve leaves resourceId 0, which setIcon treats as no icon.
        mContext.getTheme().resolveAttribute(attrId, out, true);
        mAlert.setIcon(out.resourceId);
    }

    /**
     * Sets a listener to be invoked when a button is pressed.
     *
     * @param whichButton Which button to set the listener on, either
     * {@link #BUTTON_POSITIVE}, {@link #BUTTON_NEGATIVE}, or
     * {@link #BUTTON_NEUTRAL}
     * @param text The text to display in the button.
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     */
    public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener, null);
    }

    /**
     * Sets the positive button text and click message.
     *
     * @deprecated Use {@link #setButton(int, CharSequence, Message)} with {@link #BUTTON_POSITIVE}.
     */
    @Deprecated
    public void setButton(CharSequence text, Message msg) {
        setButton(BUTTON_POSITIVE, text, msg);
    }

    /**
     * Sets the negative button text and click message.
     *
     * @deprecated Use {@link #setButton(int, CharSequence, Message)} with {@link #BUTTON_NEGATIVE}.
     */
    @Deprecated
    public void setButton2(CharSequence text, Message msg) {
        setButton(BUTTON_NEGATIVE, text, msg);
    }

    /**
     * Sets the neutral button text and click message.
     *
     * @deprecated Use {@link #setButton(int, CharSequence, Message)} with {@link #BUTTON_NEUTRAL}.
     */
    @Deprecated
    public void setButton3(CharSequence text, Message msg) {
        setButton(BUTTON_NEUTRAL, text, msg);
    }

    /**
     * Sets the positive button text and click listener.
     *
     * @deprecated Use {@link #setButton(int, CharSequence, OnClickListener)} with
     *             {@link #BUTTON_POSITIVE}.
     */
    @Deprecated
    public void setButton(CharSequence text, OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
    }

    /**
     * Sets the negative button text and click listener.
     *
     * @deprecated Use {@link #setButton(int, CharSequence, OnClickListener)} with
     *             {@link #BUTTON_NEGATIVE}.
     */
    @Deprecated
    public void setButton2(CharSequence text, OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, listener);
    }

    /**
     * Sets the neutral button text and click listener.
     *
     * @deprecated Use {@link #setButton(int, CharSequence, OnClickListener)} with
     *             {@link #BUTTON_NEUTRAL}.
     */
    @Deprecated
    public void setButton3(CharSequence text, OnClickListener listener) {
        setButton(BUTTON_NEUTRAL, text, listener);
    }

    public void setOnWindowFocusChangeListener(
            OnWindowFocusChangeListener mOnWindowFocusChangeListener) {
        this.mOnWindowFocusChangeListener = mOnWindowFocusChangeListener;
    }

    public OnWindowFocusChangeListener getOnWindowFocusChangeListener() {
        return mOnWindowFocusChangeListener;
    }

    /**
     * Used only for forwarding from onWindowFocusChanged; null means no callback.
     */
    private OnWindowFocusChangeListener mOnWindowFocusChangeListener;

    public static interface OnWindowFocusChangeListener {
        public void onWindowFocusChanged(boolean hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        // The helper is null on the overseas path, and for the cancelable constructor until a
        // touch creates it. In that case these callbacks do nothing.
        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.onDetachedFromWindow();
        }
    }

    /**
     * Sets whether the dialog is forced to use the inverse background.
     * @param forceInverseBackground true to force the inverse background.
     */
    public void setInverseBackgroundForced(boolean forceInverseBackground) {
        mAlert.setInverseBackgroundForced(forceInverseBackground);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller's views are built only here, when the dialog is first created.
        mAlert.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller gets the first chance at key events. A null controller, after onStop,
        // falls straight through to the platform handling.
        if (mAlert != null && mAlert.onKeyDown(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mAlert != null && mAlert.onKeyUp(event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onStop() {
        // Releases the controller before the platform stop handling and drops the reference. After
        // this only the key handlers check mAlert for null, so methods that reach the controller
        // must not be called once the dialog has stopped.
        if (mAlert != null) {
            mAlert.release();
            mAlert = null;
        }
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slide handling runs only while enabled through setWindowSlide and on Android R or later.
        // The helper is created here on demand, with the themed context, for dialogs that were
        // built without one.
        if (mSupportSlide && ThemeUtils.isAndroidRorLater()) {
            if (mDialogSlideHelper == null) {
                mDialogSlideHelper = new VDialogSlideHelper(this, getContext());
            }
            // Each event is fed to the helper before asking whether a slide is in progress. While
            // one is, the event is consumed and the platform handling never sees it, so no
            // outside-touch cancel fires during a slide.
            mDialogSlideHelper.updateWindowSlide(event);
            boolean result = mDialogSlideHelper.isWindowSliding(event);
            if (result) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Called after the platform handling, and only when a listener is set.
        if (mOnWindowFocusChangeListener != null) {
            mOnWindowFocusChangeListener.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * mSupportSlide also stops the helper from being created on touch. An existing helper is told
     * directly.
     */
    public void setWindowSlide(boolean enable) {
        this.mSupportSlide = enable;
        if(mDialogSlideHelper != null) {
            mDialogSlideHelper.setWindowSlide(enable);
        }
    }

    /**
     * Ignored while no slide helper exists, for example on the overseas path before any touch. The
     * value is not remembered for a helper created later.
     */
    public void setCancelOnSlideDown(boolean enable) {
        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.setCancelOnSlideDown(enable);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        mVivoancelable = cancelable;
        super.setCancelable(cancelable);

        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.updateCancelable(cancelable);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);

        if (mDialogSlideHelper != null) {
            // With a slide helper present, asking for outside-touch cancel on a non-cancelable
            // dialog first makes it cancelable through setCancelable. This keeps mVivoancelable
            // and the helper in step. Without a helper only the platform call runs.
            if (cancel && !mVivoancelable) {
                setCancelable(true);
            }
            mDialogSlideHelper.setCancelOnTouchOutside(cancel);
        }
    }

    @Override
    public void show() {
        if(mDialogSlideHelper != null) {
            // Window params are refreshed before super.show(), so they are in place when the
            // window is added.
            mDialogSlideHelper.refreshWindowParams();
        }
        super.show();
        // Runs after super.show(), so the tablet adjustments act on a dialog that is already
        // showing.
        if (CommonUtils2.getInstance().isPad()) {
            PadAdapterHelper.getInstance().dialogPadSet(getContext(), this);
        }
    }
}
