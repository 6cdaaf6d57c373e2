/*
 * Shows a text-entry dialog for a preference and stores the string entered there. The constructors
 * read style attributes such as title, button text, hint, input type and outside-touch cancel into
 * fields. onClick builds the dialog through createDialog, shows it, and then tints the cursor,
 * selection handles and input frame from theme colors. When the dialog closes, its dismiss
 * listener commits the EditText contents through setText only if the positive button was the last
 * one recorded. It also clears the dialog and editText references, so the next click rebuilds
 * both. A posted runnable keeps retrying to show the keyboard until the input method accepts or a
 * one-second window ends.
 */
package androidx.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;

import com.torviria.core.utils.VResUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;

public class EditTextPreference extends DialogPreference {
    public static final String LOG_TAG = "vandroidxpreference_6.0.1.1";
    /**
     * Resource id read from the style attributes; -1 when the attribute is absent.
     */
    public int editTextStyle;
    public androidx.preference.d_2 dialogBuilder;
    public Dialog dialog;
    /**
     * Current value; null until set, restored or loaded; a null or empty value makes
     * shouldDisableDependents return true.
     */
    public String text;
    public CharSequence title;
    public CharSequence buttonText;
    public CharSequence hint;
    public int inputType = InputType.TYPE_CLASS_TEXT;
    /**
     * Which dialog button was pressed last. onClick resets it to 0 before showing, so a cancel or
     * outside-touch dismiss leaves it non-positive and the edit is discarded.
     */
    public int dialogResult;
    public ColorStateList cursorColor;
    /**
     * Default color of the tint last applied to the cursor, used by applyCursorTint to skip
     * repeats. -1 records a null tint, and the dismiss listener resets it to 0.
     */
    public int lastCursorColor;
    public boolean domesticStyle16;
    /**
     * Context captured while loading style attributes, later used for inflation and color lookups.
     */
    public Context context;
    /**
     * Input field of the current dialog; assigned in createDialog and set back to null by the
     * dismiss listener.
     */
    public EditText editText;
    public EditButtonListener buttonListener;

    /**
     * Length of the keyboard retry window, measured against SystemClock.currentThreadTimeMillis.
     */
    public static final int FOCUS_TIMEOUT_MS = 1000;
    /**
     * -1 means no keyboard request is pending; any other value is the start time of the current
     * request.
     */
    public long focusStartTime = -1L;
    /**
     * Kept as a single instance so showKeyboard can remove an already queued retry before posting
     * a new one.
     */
    public final Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            showKeyboard();
        }
    };
    /**
     * Read from the style attributes and applied to each newly built dialog.
     */
    public boolean cancelOnTouchOutside;

    @Nullable
    public EditTextListener editTextListener;

    public EditTextPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Chooses the input background drawable and the stroke width used by
        // setBackgroundStrokeColor.
        domesticStyle16 = VRomVersionUtils.isDomesticStyle16(context);

        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.EditTextPreference, defStyleAttr, defStyleRes);
        // When this check passes, the summary comes from the shared SimpleSummaryProvider, which
        // shows the text or a not-set string.
        if (x_2.b(a, R.styleable.EditTextPreference_useSimpleSummaryProvider, R.styleable.EditTextPreference_useSimpleSummaryProvider, false)) {
            setSummaryProvider(SimpleSummaryProvider.getInstance());
        }
        // The array is recycled here because the style-loading call below obtains its own array.
        a.recycle();
        // Runs after the superclass constructor so title, hint, inputType and the builder are set
        // before any dialog is built.
        loadVivoStyleRes(context, attrs, defStyleAttr, defStyleRes);
    }

    public EditTextPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Initialize EditTextPreference attributes from XML attrs
     *
     * @param context The Context this is associated with
     * @param attrs   XML attributes
     */
    public EditTextPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, x_2.a(context, R.attr.editTextPreferenceStyle, android.R.attr.editTextPreferenceStyle));
    }

    /**
     * Construct a new EditTextPreference with the given style options.
     *
     * @param context The Context this is associated with, through which it can access the
     *                current theme, resources, SharedPreferences, etc.
     */
    public EditTextPreference(@NonNull Context context) {
        this(context, null);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public EditText getEditTextView() {
        return editText;
    }

    public CharSequence getHint() {
        return hint;
    }

    public int getInputType() {
        return inputType;
    }

    @Nullable
    public EditTextListener getEditTextListener() {
        return editTextListener;
    }

    @Nullable
    public EditButtonListener getButtonListener() {
        return this.buttonListener;
    }

    @Nullable
    public String getText() {
        return text;
    }

    /**
     * Worked example: with focusStartTime 5000 and a current time of 5600, 6000 > 5600 gives true;
     * from time 6000 on it gives false. A value of -1 always gives false.
     */
    public final boolean isRecentlyFocused() {
        return focusStartTime != -1L
                && (focusStartTime + FOCUS_TIMEOUT_MS) > SystemClock.currentThreadTimeMillis();
    }

    /**
     * Reuses the passed dialog or the cached one and builds a new one only when both are null.
     * Placing the cursor, handling the keyboard and setting the soft input mode run on every call,
     * including reuse.
     */
    public Dialog createDialog(Dialog dlg) {
        if (dlg != null) {
            dialog = dlg;
        }
        // This branch runs on the first click and after each dismiss, because the dismiss listener
        // sets dialog back to null.
        if (dialog == null) {
            if (dialogBuilder == null) {
                dialogBuilder = new androidx.preference.d_2();
            }
            dialogBuilder.s(2);
            dialogBuilder.l(o());
            dialogBuilder.m(q());
            dialogBuilder.p(r());
            // The negative action records its result and dismisses; the positive action below only
            // records its result, which the dismiss listener reads to decide whether to commit.
            dialogBuilder.n(new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogResult = DialogInterface.BUTTON_NEGATIVE;
                    dialog.dismiss();
                }
            });
            dialogBuilder.q(new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogResult = DialogInterface.BUTTON_POSITIVE;
                }
            });

            // Inflated without a parent; the layout supplies the title, the optional button and
            // the input field.
            View customContentView = LayoutInflater.from(context).inflate(R.layout.vigour_preference_dialog_layout, null);
            // 弹框内标题
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = (TextView) customContentView.findViewById(R.id.message_title);
                if (titleView != null) {
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                }
            }
            // 设置按钮标题
            if (!TextUtils.isEmpty(buttonText)) {
                // The button is shown only when buttonText is non-empty, and its click is
                // forwarded to buttonListener when one is set.
                VButton button = (VButton) customContentView.findViewById(R.id.edit_text_button);
                if (button != null) {
                    button.setText(buttonText);
                    button.setVisibility(View.VISIBLE);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (buttonListener != null) {
                            buttonListener.onButtonClick();
                        }
                    }
                });
            }
            dialogBuilder.t(customContentView);

            // The outside-touch flag is applied to each freshly built dialog.
            dialog = androidx.preference.c_2.a(context, dialogBuilder).b();
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Commits only after a positive press: setText stores and persists the value,
                    // then the change listener receives the same string.
                    if (dialogResult == DialogInterface.BUTTON_POSITIVE && editText != null) {
                        setText(editText.getText().toString());
                        callChangeListener(editText.getText().toString());
                    }
                    // With the cache flag set, the field is reset to the stored text, so edits
                    // that were not committed disappear.
                    if (editText != null && mIsEditTextCache) {
                        editText.setText(getText());
                    }

                    // 弹框关闭以后锚点回到按钮位置
                    if (getListContent() != null) {
                        getListContent().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getListContent().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                            }
                        }, 100);
                    }
                    // Dropping these references makes the next createDialog rebuild. Resetting
                    // lastCursorColor lets the next applyCursorTint apply its color unless that
                    // color is 0.
                    dialog = null;
                    editText = null;
                    lastCursorColor = 0;
                }
            });

            editText = (EditText) customContentView.findViewById(R.id.edit);
            if (editText != null) {
                editText.setText(getText());
                // Under a global theme the text color comes from a resource looked up through the
                // global identifier.
                if (mIsGlobalTheme) {
                    int globalColor = VResUtils.getColor(getContext(), VGlobalThemeUtils.getGlobalIdentifier(getContext(), R.color.vigour_preference_dialog_message_text_color, true, "text_menu_color", "color", "vivo"));
                    editText.setTextColor(globalColor);
                }
                // 设置占位字符串
                editText.setHint(getHint());
                // The hint color depends on the merged ROM version: 14.5 takes the rom15_0
                // resource, while 14.0 or lower takes the rom13_5 one.
                if (!VReflectionUtils.isOverSeas()) {
                    editText.setHintTextColor((VRomVersionUtils.getMergedRomVersion(getContext()) > 14.0f) ?
                            getContext().getResources().getColor(R.color.torviria_vigour_preference_edit_hint_text_color_rom15_0) :
                            getContext().getResources().getColor(R.color.torviria_vigour_preference_edit_hint_text_color_rom13_5));
                }
                editText.setInputType(getInputType());
                // Focus is required here because showKeyboard only requests the keyboard while the
                // field is focused.
                editText.requestFocus(); // 设置焦点
                editText.setTypeface(Typeface.DEFAULT);
                // setBackgroundStrokeColor later casts this background to a LayerDrawable whose
                // first layer is a GradientDrawable.
                editText.setBackground(context.getResources().getDrawable(domesticStyle16 ? R.drawable.vigour_preference_dialog_text_background_rom16 : R.drawable.vigour_preference_dialog_text_background));
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    // On API 30 and above, the cursor is visible only while the input method inset
                    // is visible.
                    editText.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                        @NonNull
                        @Override
                        public WindowInsets onApplyWindowInsets(@NonNull View v, @NonNull WindowInsets insets) {
                            if (Build.VERSION.SDK_INT >= 30) {
                                boolean inputMethodVisible = insets.isVisible(WindowInsets.Type.ime());
                                editText.setCursorVisible(inputMethodVisible);
                                VLogUtils.i(LOG_TAG, " inputMethodVisible  = " + inputMethodVisible + ";");
                            }
                            return insets;
                        }
                    });
                }
            }
            // Called after all defaults are applied, so changes made by the listener take
            // precedence.
            if (editTextListener != null) {
                editTextListener.onEditTextReady(editText);
            }
        }
        // Puts the cursor at the end of the existing text: for "abc" the selection is 3.
        // Exceptions are logged, not thrown.
        if (dialog != null && !TextUtils.isEmpty(getText())) {
            try {
                editText.setSelection(getText().length());
            } catch (Exception e) {
                VLogUtils.e(LOG_TAG, "setSelection error:", e);
            }
        }
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            // On API 30 and above the window is passed to PreferenceDialogFragmentCompat.a_2.a; on
            // lower levels the timed keyboard retry starts instead.
            if (Build.VERSION.SDK_INT >= 30) {
                PreferenceDialogFragmentCompat.a_2.a(dialogWindow);
            } else {
                beginKeyboardWait();
            }
        }
        // Keeps the soft keyboard requested as visible and stops the window from resizing or
        // panning when it appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;
    }

    /**
     * 将焦点信息添加到message并设置一个runloop，该runloop将尝试显示键盘
     * 如果可能的话,否则添加message到队列后方
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void beginKeyboardWait() {
        // The focus time must be marked first; otherwise isRecentlyFocused is false and
        // showKeyboard returns at once.
        markFocusTime(true);
        showKeyboard();
    }

    /**
     * 尝试显示键盘
     * (1) 如果焦点在EditText上
     * (2) 如果未超过FOCUS_TIMEOUT_MS时间
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void showKeyboard() {
        // Ends the retry chain once the one-second window has passed or no request is pending.
        if (!isRecentlyFocused()) {
            return;
        }
        if (editText != null && editText.isFocused()) {
            InputMethodManager imm =
                    (InputMethodManager) editText.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            // When showSoftInput returns true, the request is cleared. When it returns false, one
            // retry is queued 50 ms later, and any earlier queued retry is removed first.
            if (imm.showSoftInput(editText, 0)) {
                markFocusTime(false);
            } else {
                editText.removeCallbacks(showKeyboardRunnable);
                editText.postDelayed(showKeyboardRunnable, 50);
            }
        } else {
            // If the field is missing or has lost focus, the pending request is dropped.
            markFocusTime(false);
        }
    }

    /**
     * Finds setCanPlayMoveAnimation on the window's LayoutParams class by reflection. Call this
     * only while a dialog exists; any failure, including a missing method, is logged and not
     * thrown.
     */
    public void setMoveAnimationEnabled(boolean moveAnimationEnabled) {
        try {
            if (dialog == null) {
                VLogUtils.e(LOG_TAG, "setCanPlayMoveAnimation mEditTextDialog is null");
                return;
            }
            WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
            Method method = attr.getClass().getDeclaredMethod("setCanPlayMoveAnimation", boolean.class);
            method.setAccessible(true);
            method.invoke(attr, moveAnimationEnabled);
            VLogUtils.e(LOG_TAG, "setCanPlayMoveAnimation success");
        } catch (Exception e) {
            VLogUtils.e(LOG_TAG, "setCanPlayMoveAnimation :", e);
        }
    }

    /**
     * The stroke is 5 dp wide in the domestic 16 style and 1 dp otherwise. A missing field or a
     * background of another type ends in a logged exception.
     */
    public final void setBackgroundStrokeColor(int mStrokeColor) {
        try {
            LayerDrawable layerDrawable = (LayerDrawable) editText.getBackground();
            GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
            gradientDrawable.setStroke(VPixelUtils.dp2Px(domesticStyle16 ? 5.0f : 1.0f), mStrokeColor);
            editText.setBackground(layerDrawable);
        } catch (Exception e) {
            VLogUtils.e(LOG_TAG, "setEditTextBackground======", e);
        }
    }

    /**
     * The dismiss listener reads this flag to decide whether to reset the field to the stored
     * text.
     */
    public void setEditTextCache(boolean isEditTextCache) {
        this.mIsEditTextCache = isEditTextCache;
    }

    /**
     * Cursor drawables can only be read and set on API 29 and above. Tinting the same default
     * color twice, for example red then red, returns early on the second call. Each call in this
     * class passes false for updateStoredColor, so cursorColor stays unchanged.
     */
    public final void applyCursorTint(ColorStateList tint, android.graphics.PorterDuff.Mode mode, boolean updateStoredColor) {
        if (Build.VERSION.SDK_INT >= 29) {
            if (null != tint && tint.getDefaultColor() == lastCursorColor) {
                return;
            }
            if (null != editText) {
                Drawable origin = editText.getTextCursorDrawable();
                Drawable newD = VViewUtils.tintDrawableColor(origin, tint, mode);
                editText.setTextCursorDrawable(newD);
                if (updateStoredColor) {
                    cursorColor = tint;
                }
                // A null tint is recorded as -1, so a later null tint is applied again rather than
                // skipped.
                lastCursorColor = null == tint ? -1 : tint.getDefaultColor();
            }
        }
    }


    public void setEditTextListener(@Nullable EditTextListener listener) {
        editTextListener = listener;
    }

    public void setButtonListener(@Nullable EditButtonListener listener) {
        buttonListener = listener;
    }

    public final void markFocusTime(boolean showKeyboard) {
        // true starts the retry window at the current thread time; false marks that no keyboard
        // request is pending.
        focusStartTime = showKeyboard ? SystemClock.currentThreadTimeMillis() : -1L;
    }

    /**
     * Tints the left, right and center selection handles with SRC_IN on API 29 and above. Handles
     * that return null are left alone.
     */
    public final void applySelectHandleTint(ColorStateList tintList) {
        if (Build.VERSION.SDK_INT >= 29) {
            Drawable leftHandle = editText.getTextSelectHandleLeft();
            Drawable rightHandle = editText.getTextSelectHandleRight();
            Drawable handle = editText.getTextSelectHandle();
            if (null != leftHandle) {
                Drawable newLHandle = VViewUtils.tintDrawableColor(leftHandle, tintList, android.graphics.PorterDuff.Mode.SRC_IN);
                editText.setTextSelectHandleLeft(newLHandle);
            }
            if (null != rightHandle) {
                Drawable newRHandle = VViewUtils.tintDrawableColor(rightHandle, tintList, android.graphics.PorterDuff.Mode.SRC_IN);
                editText.setTextSelectHandleRight(newRHandle);
            }
            if (null != handle) {
                Drawable newHandle = VViewUtils.tintDrawableColor(handle, tintList, android.graphics.PorterDuff.Mode.SRC_IN);
                editText.setTextSelectHandle(newHandle);
            }
        }
    }

    /**
     * Saves the text.
     *
     * @param text The text to save
     */
    public void setText(@Nullable String text) {
        // The dependency state is compared before and after the change so dependents are notified
        // only when it flips. For example, going from "" to "abc" turns true into false when the
        // superclass returns false.
        final boolean wasBlocking = shouldDisableDependents();

        this.text = text;

        // The value is written to storage before any notification, so listeners read the new
        // value.
        persistString(text);

        final boolean isBlocking = shouldDisableDependents();
        if (isBlocking != wasBlocking) {
            notifyDependencyChange(isBlocking);
        }

        // Refreshes the bound view, including a summary from SimpleSummaryProvider.
        notifyChanged();
    }


    /**
     * Creates a fresh builder and reads the dialog attributes. Hint and inputType are overwritten
     * only when present, so inputType stays TYPE_CLASS_TEXT by default.
     */
    @Override
    public void loadVivoStyleRes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.loadVivoStyleRes(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        dialogBuilder = new androidx.preference.d_2();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VPreference, defStyleAttr, defStyleRes);
        editTextStyle = a.getResourceId(R.styleable.VPreference_veditTextPreferenceStyle, -1);
        title = a.getText(R.styleable.VPreference_veditTextTitle);
        buttonText = a.getText(R.styleable.VPreference_veditTextButton);
        cancelOnTouchOutside = a.getBoolean(R.styleable.VPreference_veditDialogOutSideCancel, false);
        if (a.hasValue(R.styleable.VPreference_android_hint))
            hint = a.getText(R.styleable.VPreference_android_hint);
        if (a.hasValue(R.styleable.VPreference_android_inputType))
            inputType = a.getInt(R.styleable.VPreference_android_inputType, InputType.TYPE_CLASS_TEXT);
        a.recycle();
    }

    @Override
    public void onBindVivoHolder(View view) {
        super.onBindVivoHolder(view);
        // The row badge is hidden each time the view is bound.
        if (mListContent != null) {
            mListContent.setBadgeVisible(false);
        }
    }

    @Override
    public void onClick() {
        // When isLoadFragment is set, the superclass handles the click; otherwise this class
        // builds and shows its own dialog.
        if (!isLoadFragment) {
            createDialog(null);
            // Reset after building and before showing, so a result left over from the previous
            // dialog cannot trigger a commit.
            dialogResult = 0;
            if (dialog != null) {
                // The callbacks below tint the new dialog's input field according to the system
                // color mode.
                dialog.show();

                // 按系统主题色设置光标、选择手柄及输入框颜色
                VThemeIconUtils.setSystemColorOS4(dialog.getContext(), VThemeIconUtils.getFollowSystemColor(), new VThemeIconUtils.ISystemColorRom14() {
                    @Override
                    public void setMyDynamicColorNightMode() {
                        VLogUtils.d("setMyDynamicColorNightMode");
                        applyCursorTint(ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80)),
                                android.graphics.PorterDuff.Mode.SRC_IN, false);
                        applySelectHandleTint(ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80)));
                        setBackgroundStrokeColor(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80));
                        if (editText != null) {
                            editText.setHintTextColor(ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70)));
                            editText.setTextColor(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
                        }
                    }

                    @Override
                    public void setMyDynamicColor() {
                        VLogUtils.d("setMyDynamicColor");
                        applyCursorTint(ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40)),
                                android.graphics.PorterDuff.Mode.SRC_IN, false);
                        applySelectHandleTint(ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40)));
                        setBackgroundStrokeColor(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40));
                        if (editText != null) {
                            editText.setHintTextColor(ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70)));
                            editText.setTextColor(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
                        }
                    }

                    @Override
                    public void setViewDefaultColor() {
                        // Fills in a default cursor color when none is stored or the stored one is
                        // -1. A merged version of 15.0 selects the rom15 resource, and 14.5
                        // selects the rom13_5 one.
                        if (cursorColor == null || cursorColor.getDefaultColor() == -1) {
                            if (VRomVersionUtils.getMergedRomVersion(context) >= 15.0f) {
                                cursorColor = ColorStateList.valueOf(VResUtils.getColor(context, R.color.torviria_preference_edit_text_cursor_color_rom15));
                            } else {
                                cursorColor = ColorStateList.valueOf(VResUtils.getColor(context, R.color.torviria_preference_edit_text_cursor_color_rom13_5));
                            }
                        }
                        applyCursorTint(cursorColor, android.graphics.PorterDuff.Mode.SRC_IN, false);
                        applySelectHandleTint(cursorColor);
                    }

                    @Override
                    public void setSystemColorByDayModeRom14(int[] systemColorsDay) {
                        // Day mode uses element 2 of the system color array; night mode below uses
                        // element 1.
                        applyCursorTint(ColorStateList.valueOf(systemColorsDay[2]), android.graphics.PorterDuff.Mode.SRC_IN, false);
                        applySelectHandleTint(ColorStateList.valueOf(systemColorsDay[2]));
                    }

                    @Override
                    public void setSystemColorNightModeRom14(int[] systemColorsNight) {
                        applyCursorTint(ColorStateList.valueOf(systemColorsNight[1]), android.graphics.PorterDuff.Mode.SRC_IN, false);
                        applySelectHandleTint(ColorStateList.valueOf(systemColorsNight[1]));
                    }

                    @Override
                    public void setSystemColorRom13AndLess(float mergedRomVersion) {
                        int systemColor = VThemeIconUtils.getSystemPrimaryColor();
                        // -1 means no system primary color is available, so the existing tints are
                        // left unchanged.
                        if (systemColor != -1) {
                            applyCursorTint(ColorStateList.valueOf(systemColor), android.graphics.PorterDuff.Mode.SRC_IN, false);
                            applySelectHandleTint(ColorStateList.valueOf(systemColor));
                        }
                    }
                });
            }
        } else {
            super.onClick();
        }
    }

    @Override
    public Object onGetDefaultValue(@NonNull TypedArray a, int index) {
        // The XML default value is read as a string and later cast in onSetInitialValue.
        return a.getString(index);
    }

    @Override
    public void onRestoreInstanceState(@Nullable Parcelable state) {
        // State that is null or of another class is passed to the superclass unchanged.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // Restoring goes through setText, so the value is also persisted and dependents are
        // updated.
        setText(myState.text);
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // Persistent preferences reload their value from storage, so only the superclass state is
        // kept.
        if (isPersistent()) {
            // No need to save instance state since it's persistent
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.text = getText();
        return myState;
    }

    @Override
    public void onSetInitialValue(Object defaultValue) {
        // Loads the persisted string, falling back to the XML default when nothing has been
        // stored.
        setText(getPersistedString((String) defaultValue));
    }

    @Override
    public boolean shouldDisableDependents() {
        // Dependents are disabled while the text is null or empty, and also whenever the
        // superclass asks for it.
        return TextUtils.isEmpty(text) || super.shouldDisableDependents();
    }

    /**
     * SimpleSummaryProvider用于{@link EditTextPreference}
     */
    public static final class SimpleSummaryProvider
            implements g_2<EditTextPreference> {
        /**
         * Created on the first getInstance call and then shared by every preference that uses it.
         */
        public static SimpleSummaryProvider sSimpleSummaryProvider;

        /**
         * 检索SimpleSummaryProvider对象的单例实例
         *
         * @return An Instance of SimpleSummaryProvider
         */
        @NonNull
        public static SimpleSummaryProvider getInstance() {
            if (sSimpleSummaryProvider == null) {
                sSimpleSummaryProvider = new SimpleSummaryProvider();
            }
            return sSimpleSummaryProvider;
        }

        @Nullable
        @Override
        public CharSequence a(@NonNull EditTextPreference editTextPreference) {
            // Null or empty text shows the not-set string; any other text is shown unchanged.
            if (TextUtils.isEmpty(editTextPreference.getText())) {
                return editTextPreference.getContext().getString(R.string.not_set);
            } else {
                return editTextPreference.getText();
            }
        }
    }

    /**
     * A full custom listener to allow users modify edit text attributes.
     */
    public interface EditTextListener {
        /**
         * Called when edit text is ready.
         *
         * @param editText The EditText in the preference dialog
         */
        void onEditTextReady(@NonNull EditText editText);
    }

    /**
     * 按钮事件监听
     */
    public interface EditButtonListener {
        /**
         * 按钮点击事件
         */
        void onButtonClick();
    }

    /**
     * SavedState, a subclass of {@link Preference.BaseSavedState},
     * will store the text of an {@link EditTextPreference}, if it is not persistent.
     */
    public static class SavedState extends Preference.BaseSavedState {
        /**
         * Rebuilds the state through the Parcel constructor, which reads the text after the
         * superclass fields.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<EditTextPreference.SavedState>() {
                    @Override
                    public EditTextPreference.SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public EditTextPreference.SavedState[] newArray(int size) {
                        return new EditTextPreference.SavedState[size];
                    }
                };
        /**
         * Holds the text only for non-persistent preferences; onSaveInstanceState sets it.
         */
        public String text;

        public SavedState(Parcel source) {
            super(source);
            text = source.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written after the superclass data so it matches the read order in the Parcel
            // constructor.
            dest.writeString(text);
        }
    }
}
