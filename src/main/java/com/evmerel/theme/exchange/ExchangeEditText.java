/*
 * Builds the exchange-code input field by inflating a layout that holds a VEditText, an underline
 * view and a status text view, and picks one of two looks from DeviceTypeUtils.isOverseas(). When
 * that is true, a clear button takes the place of the underline and status messages appear as
 * toasts. Otherwise messages are written into the status view under the field. The status view's
 * text decides the underline color through updateLineColor, which setStatus, resetStatus and the
 * focus listener all call. Callers turn a server status code into an ExchangeStatus with
 * getStatus, pass it to setStatus, and empty the field and message with reset.
 */
package com.evmerel.theme.exchange;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.theme.commonui.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.torviria.widget.edittext.VEditText;
import com.torviria.core.utils.VViewUtils;

import fontsymbol.FontSymbolSupport;

/**
 * The view fields are looked up once, right after inflation in the constructor, so the final ones
 * keep the same view for the widget's lifetime.
 */
public class ExchangeEditText extends LinearLayout {
    /**
     * Set by the constructor and used by updateCursorColor and updateLineColor to resolve colors.
     */
    public Context context = null;
    public final VEditText editText;
    public final View lineView;
    public final TextView statusView;
    /**
     * A snapshot of the field's text that only setTextData fills; later edits do not update it.
     */
    public final StringBuilder textData = new StringBuilder();
    /**
     * Assigned only on Android Q or later by updateCursorColor, where it serves only as a null
     * check before tinting.
     */
    public Drawable cursorDrawable;
    /**
     * Assigned only in the isOverseas() branch of the constructor and null otherwise;
     * resetClearBtnStatus and showClearBtn guard on the same isOverseas() check before using it.
     */
    public View clearButton;

    /**
     * Passed as defStyle by the two-argument constructor, so no default style attribute is
     * applied.
     */
    public static final int DEFAULT_FLAG = 0;

    public ExchangeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_FLAG);
    }

    public ExchangeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Inflating with this as the root attaches the layout's children to this LinearLayout,
        // which the findViewById calls below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.exchange_edit_view, this);
        editText = findViewById(R.id.exchange_edit);
        lineView =  findViewById(R.id.line);
        if (DeviceTypeUtils.isOverseas()) {
            editText.setFollowSystemFillet(true);
            editText.setFollowSystemColor(true);
            clearButton = findViewById(R.id.clear);
            lineView.setVisibility(GONE);
            // Setting empty text fires any registered TextWatcher; ExchangeTextWatcher then sees
            // an empty Editable and hides this button again.
            clearButton.setOnClickListener(view -> editText.setText(""));
            // Prefer the font symbol icon, fall back to the bundled drawable
            Drawable clearIcon = null;
            Context viewContext = getContext();
            if (viewContext != null) {
                if (FontSymbolSupport.isAvailable()) {
                    // The numeric and palette arguments go to SymbolsUtils unchanged; the size is
                    // 16sp converted to pixels, and the last argument is the same drawable used
                    // below if no symbol drawable is returned.
                    clearIcon = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(viewContext, 1061022, 400, DensityUtil.sp2pxInt(16.0f), 4, "palette/black#40%_default#100%_black#8%", false, com.evmerel.theme.R.drawable.ic_common_24_delete_icon);
                }
                if (clearIcon == null) {
                    clearIcon = viewContext.getDrawable(com.evmerel.theme.R.drawable.ic_common_24_delete_icon);
                }
            }
            // If the view context was null, clearIcon is still null here and the button is left
            // with no background.
            clearButton.setBackground(clearIcon);
            // Posted, so the padding and margin changes in showClearBtn run on the UI thread after
            // the constructor has returned.
            clearButton.post(()-> ExchangeEditText.this.showClearBtn());
        } else {
            // In this branch the underline stays visible, so the field's own background is removed
            // and it gets margin_16 of top padding instead.
            VViewUtils.setPaddingTop(editText, getResources().getDimensionPixelSize(R.dimen.margin_16));
            editText.setBackground(null);
        }
        editText.setSelection(0);
        statusView = findViewById(R.id.exchange_status);
        ThemeUtils.setNightMode(lineView, 0);

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // The focus listener is registered only after this call, so the initial hint is set
        // explicitly on the next line instead of by the listener.
        editText.requestFocus();
        showHintView(true);
        // The hint shows only while the field has no focus.
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            showHintView(!hasFocus);
            // The line color is refreshed on every focus change, gained or lost.
            updateLineColor();
        });

        if (!DeviceTypeUtils.isOverseas()) {
            // The spoken description joins the hint string and the input phrase with
            // AccessibilityUtils2.separator; it is set only outside the isOverseas() branch.
            AccessibilityUtils2.setPlainTextDesc(editText, AccessibilityUtils2.stringAppend(getContext().getString(R.string.exchange_hint),AccessibilityUtils2.separator, getContext().getString(R.string.speech_edittext_input)));
        }
        AccessibilityUtils2.removeLongClickAction(editText);
        updateCursorColor();
        // On a pad with this ROM version, the text is centered vertically and the top padding set
        // earlier is reset to 0.
        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isPad()) {
            editText.setGravity(Gravity.CENTER_VERTICAL);
            View view = statusView;
            int bottom = getResources().getDimensionPixelSize(R.dimen.margin_16);
            if (view != null && (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // The margin is changed, and a layout pass requested, only when the bottom margin
                // is not already margin_16.
                if (layoutParams.bottomMargin != bottom) {
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottom);
                    view.requestLayout();
                }
            }
            VViewUtils.setPaddingTop(editText, 0);
        }
    }

    /**
     * getStatus never returns WRONG_FORMAT or BTN_LOCKING; only a direct setStatus call produces
     * those messages.
     */
    public enum ExchangeStatus {
        WRONG_FORMAT,
        UNABLE_TO_CHECK,
        ALREADY_USED,
        NOT_IN_EFFECTIVE_TIME,
        NO_CONVERTIBLE_RESOURCES,
        NET_WORK_ERROR,
        BTN_LOCKING,
        EXCHANGE_LIMIT,
        EXCHANGE_DEFAULT_ERROR,
        NO_EXCHANGE_RES,
        RES_HAS_DROP_OFF
    }

    /**
     * Watchers added here also fire for the text changes made by reset and by the clear button.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        if (editText != null) {
            editText.addTextChangedListener(watcher);
        }
    }

    /**
     * Null or empty text is ignored, so this cannot empty the field; reset does that.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (editText != null) {
            editText.setText(text);
        }
    }

    public VEditText getExchangeEdit() {
        return editText;
    }

    /**
     * Turns a server status string into an ExchangeStatus. For example, "30003" gives
     * ALREADY_USED, while "200", "400", "403" and "30008" all give NO_CONVERTIBLE_RESOURCES. Any
     * unlisted code, such as "999", gives EXCHANGE_DEFAULT_ERROR. A null argument throws
     * NullPointerException, because switching on a null String does.
     */
    public ExchangeStatus getStatus(String status) {
        switch (status) {
            case "200" :
            case "400" :
            case "403" :
            case "30008" :
                return ExchangeStatus.NO_CONVERTIBLE_RESOURCES;
            case "30002" :
                return ExchangeStatus.NOT_IN_EFFECTIVE_TIME;
            case "30003" :
                return ExchangeStatus.ALREADY_USED;
            case "30004" :
                return ExchangeStatus.EXCHANGE_LIMIT;
            case "30005" :
                return ExchangeStatus.NO_EXCHANGE_RES;
            case "30006" :
                return ExchangeStatus.RES_HAS_DROP_OFF;
            case "30001" :
                return ExchangeStatus.UNABLE_TO_CHECK;
            case "100" :
                return ExchangeStatus.NET_WORK_ERROR;
            default:
                return ExchangeStatus.EXCHANGE_DEFAULT_ERROR;
        }
    }

    /**
     * Returns null only when the inner field was not found in the layout.
     */
    public Editable getText() {
        if (editText != null) {
            return editText.getText();
        }
        return null;
    }

    /**
     * The text is emptied first, which fires the watchers, and then the status message is cleared.
     */
    public void reset() {
        if (editText != null) {
            editText.setText("");
        }
        resetStatus();
    }

    /**
     * Does nothing unless isOverseas() is true, because only that branch creates clearButton.
     */
    public void resetClearBtnStatus(boolean show) {
        if (!DeviceTypeUtils.isOverseas()) {
            return;
        }
        clearButton.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * With the status text empty, updateLineColor picks dividing_line_color.
     */
    public void resetStatus() {
        if(statusView != null) {
            statusView.setText("");
            updateLineColor();
        }
    }

    /**
     * Each ExchangeStatus constant has a case below, so resId stays 0 only for a constant that has
     * no case. A null status throws NullPointerException at the switch.
     */
    public void setStatus(ExchangeStatus status) {
        if (statusView != null) {
            int resId = 0;
            switch (status) {
                case WRONG_FORMAT:
                    resId = R.string.exchange_format_error;
                    break;
                case ALREADY_USED:
                    resId = R.string.already_used;
                    break;
                case NOT_IN_EFFECTIVE_TIME:
                    resId = R.string.not_in_effective_time;
                    break;
                case NO_CONVERTIBLE_RESOURCES:
                    resId = R.string.no_convertible_resources;
                    break;
                case EXCHANGE_DEFAULT_ERROR:
                    resId = R.string.exchange_default_error;
                    break;
                case EXCHANGE_LIMIT:
                    resId = R.string.exchange_limit;
                    break;
                case UNABLE_TO_CHECK:
                    resId = R.string.unable_to_check;
                    break;
                case NET_WORK_ERROR:
                    resId = R.string.network_err;
                    break;
                case NO_EXCHANGE_RES:
                    resId = R.string.no_exchange_res;
                    break;
                case RES_HAS_DROP_OFF:
                    resId = R.string.res_has_drop_off;
                    break;
                case BTN_LOCKING:
                    resId = R.string.btn_locking;
                    break;
            }
            // In this branch the message appears only as a toast, and the status view's text is
            // left as it was.
            if (DeviceTypeUtils.isOverseas()) {
                if (resId != 0) {
                    ToastUtils.showToast(getContext(), resId);
                }
            } else {
                if (resId == 0) {
                    statusView.setText("");
                } else {
                    statusView.setText(resId);
                }
            }
        }
        // Runs even when statusView is null; updateLineColor then changes nothing.
        updateLineColor();
    }

    public void showHintView(boolean show) {
        if (editText != null) {
            editText.setHint(show ? getContext().getString(R.string.exchange_hint) : "" );
        }
    }

    /**
     * Replaces the builder's contents with the field's current text instead of appending to it.
     */
    public void setTextData() {
        if (this.textData != null && null != editText) {
            this.textData.setLength(0);
            this.textData.append(editText.getText().toString());
        }
    }

    private void showClearBtn() {
        int margin = getContext().getResources().getDimensionPixelOffset(R.dimen.margin_16);
        int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_12);
        if (DeviceTypeUtils.isOverseas()) {
            // The insets are left, top, right and bottom, not start and end: margin_16 on the
            // left, 2 px above and below, and 0 on the right next to the clear button.
            editText.setPadding(margin, 2, 0, 2);
            clearButton.setPadding(padding, padding, padding, padding);

            if (clearButton != null && clearButton.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) clearButton.getLayoutParams();
                layoutParams.setMarginEnd(margin);
                clearButton.setLayoutParams(layoutParams);
            }

            // Compound drawables and the background are removed so that the clear button is the
            // field's only decoration.
            editText.setCompoundDrawables(null, null, null, null);
            editText.setBackground(null);
            VViewUtils.setPaddingTop(editText, 0);
        }
    }

    /**
     * Does nothing below Android Q or when the field has no cursor drawable; otherwise the cursor
     * tint comes from ThemeIconUtils.getOS4SysColor, with theme_color as its last argument.
     */
    public void updateCursorColor() {
        if (editText == null) {
            return;
        }
        if (ThemeUtils.isAndroidQorLater()) {
            cursorDrawable = editText.getTextCursorDrawable();
            if (cursorDrawable != null) {
                editText.setEditTextCursorTint(ColorStateList.valueOf(ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.theme_color))));
            }
        }
    }

    /**
     * Any non-empty status text, for example the network_err message, turns the line
     * exchange_status_color; empty text turns it dividing_line_color.
     */
    public final void updateLineColor() {
        if (lineView != null && statusView != null) {
            int color;
            if (TextUtils.isEmpty(statusView.getText())) {
                color = R.color.dividing_line_color;
            } else {
                color = R.color.exchange_status_color;
            }
            lineView.setBackgroundColor(context.getColor(color));
        }

    }
}
