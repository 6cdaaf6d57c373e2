/*
 * Composite input for exchange codes: it inflates a layout holding the edit field, a status text
 * below it and a divider line. It shows the hint only while the field lacks focus. setStatus turns
 * an ExchangeStatus into a message string. updateLineColor then colours the line according to
 * whether any status text is shown. getStatus maps a result code string to an ExchangeStatus, and
 * that result can be passed to setStatus. setTextData copies the current input into the shared
 * textData buffer.
 */
package com.evmerel.theme.mine.widget;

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

import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.widget.edittext.VEditText;

public class ExchangeEditText extends LinearLayout {
    public final View lineView;
    public final VEditText editText;
    public final TextView statusView;
    public Context context = null;
    /**
     * Buffer holding a copy of the input as of the last setTextData call; it is never filled on
     * its own as the user types.
     */
    public final StringBuilder textData = new StringBuilder();
    /**
     * Assigned only by updateCursorColor on Android Q or later, where it serves only to check that
     * a cursor drawable exists before tinting.
     */
    public Drawable cursorDrawable;

    /**
     * Every constant has a message in setStatus, so its default branch gives empty text only in
     * theory.
     */
    public enum ExchangeStatus {
        WRONG_FORMAT, UNABLE_TO_CHECK, ALREADY_USED, NOT_IN_EFFECTIVE_TIME, NO_CONVERTIBLE_RESOURCES, NET_WORK_ERROR, BTN_LOCKING, EXCHANGE_LIMIT, EXCHANGE_DEFAULT_ERROR, NO_EXCHANGE_RES, RES_HAS_DROP_OFF
    }

    /**
     * Forwards the watcher to the inner edit field, so callers see the raw text changes of that
     * field.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        if (editText != null) {
            editText.addTextChangedListener(watcher);
        }
    }

    public ExchangeEditText(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * Inflation must come before the findViewById calls, since the final view fields are assigned
     * from the inflated layout.
     */
    public ExchangeEditText(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.exchange_edit_view, this);
        editText = findViewById(R.id.exchange_edit);
        editText.setSelection(0);
        statusView = findViewById(R.id.exchange_status);
        lineView = findViewById(R.id.line);
        ThemeUtils.setNightMode(lineView, 0);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus is requested before HintFocusListener is attached, so this first focus does not
        // hide the hint; showHintView(true) keeps it visible at start.
        editText.requestFocus();
        showHintView(true);
        editText.setOnFocusChangeListener(new HintFocusListener());
        // The spoken description joins the hint text, a separator and the input-role string into
        // one string.
        AccessibilityUtils2.setPlainTextDesc(editText, AccessibilityUtils2.stringAppend(new String[]{
                getContext().getString(R.string.exchange_hint),
                AccessibilityUtils2.separator,
                getContext().getString(R.string.speech_edittext_input)}));
        AccessibilityUtils2.removeLongClickAction(editText);
        updateCursorColor();
        // Only on ROM 16 tablets: text is centred vertically and the status view's bottom margin
        // is forced to margin_16. The layout is requested again only when the margin actually
        // changes.
        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isPad()) {
            editText.setGravity(Gravity.CENTER_VERTICAL);
            View targetView = statusView;
            int bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_16);
            if (targetView != null && targetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
                if (layoutParams.bottomMargin != bottomMargin) {
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottomMargin);
                    targetView.requestLayout();
                }
            }
            ThemeUtils.setNightMode(editText, 0);
        }
    }

    /**
     * Returns null only if the layout lacked the exchange_edit view.
     */
    public Editable getText() {
        if (editText != null) {
            return editText.getText();
        }
        return null;
    }

    /**
     * Hides the hint while the field has focus and shows it again when focus leaves; every focus
     * change also refreshes the line colour.
     */
    class HintFocusListener implements View.OnFocusChangeListener {
        HintFocusListener() {
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                showHintView(false);
            } else {
                showHintView(true);
            }
            updateLineColor();
        }
    }

    /**
     * Clears the buffer first, so it holds exactly the current text rather than growing with each
     * call.
     */
    public void setTextData() {
        if (textData != null && editText != null) {
            textData.setLength(0);
            textData.append(editText.getText().toString());
        }
    }

    /**
     * Clears both the input and the status message, which returns the line to the divider colour.
     */
    public void reset() {
        if (editText != null) editText.setText("");
        resetStatus();
    }

    public void resetStatus() {
        if (statusView != null) {
            statusView.setText("");
            updateLineColor();
        }
    }

    public void setText(String text) {
        // Null or empty text is ignored, so this cannot clear the field; reset does that.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (editText != null) {
            editText.setText(text);
        }
    }

    public void showHintView(boolean isShow) {
        if (editText != null) {
            editText.setHint(isShow ? getContext().getString(R.string.exchange_hint) : "");
        }
    }

    public void updateCursorColor() {
        if (editText == null) {
            return;
        }
        if (ThemeUtils.isAndroidQorLater()) {
            cursorDrawable = editText.getTextCursorDrawable();
            if (cursorDrawable == null) return;
            // theme_color is passed as the third argument of the system colour lookup, and the
            // result is used as a single-colour tint for the cursor.
            ColorStateList tinList = ColorStateList.valueOf(ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.theme_color)));
            editText.setEditTextCursorTint(tinList);
        }
    }

    /**
     * status must not be null, because a switch on a null enum throws NullPointerException.
     */
    public void setStatus(ExchangeStatus status) {
        if (statusView != null) {
            switch (status) {
                case WRONG_FORMAT:
                    statusView.setText(R.string.exchange_format_error);
                    break;
                case UNABLE_TO_CHECK:
                    statusView.setText(R.string.unable_to_check);
                    break;
                case ALREADY_USED:
                    statusView.setText(R.string.already_used);
                    break;
                case NOT_IN_EFFECTIVE_TIME:
                    statusView.setText(R.string.not_in_effective_time);
                    break;
                case NO_CONVERTIBLE_RESOURCES:
                    statusView.setText(R.string.no_convertible_resources);
                    break;
                case NET_WORK_ERROR:
                    statusView.setText(R.string.network_err);
                    break;
                case BTN_LOCKING:
                    statusView.setText(R.string.btn_locking);
                    break;
                case EXCHANGE_LIMIT:
                    statusView.setText(R.string.exchange_limit);
                    break;
                case EXCHANGE_DEFAULT_ERROR:
                    statusView.setText(R.string.exchange_default_error);
                    break;
                case NO_EXCHANGE_RES:
                    statusView.setText(R.string.no_exchange_res);
                    break;
                case RES_HAS_DROP_OFF:
                    statusView.setText(R.string.res_has_drop_off);
                    break;
                default:
                    statusView.setText("");
                    break;
            }
        }
        // Runs even when statusView is null; updateLineColor then does nothing.
        updateLineColor();
    }

    public final void updateLineColor() {
        if (lineView != null && statusView != null) {
            // Any non-empty status text turns the line to exchange_status_color. For example,
            // setStatus(ALREADY_USED) gives the status colour, and resetStatus gives back
            // dividing_line_color.
            int resId = TextUtils.isEmpty(statusView.getText()) ? R.color.dividing_line_color : R.color.exchange_status_color;
            lineView.setBackgroundColor(context.getColor(resId));
        }
    }

    /**
     * Maps a result code to the status shown under the input; unlisted codes give EXCHANGE_DEFAULT_ERROR.
     */
    public ExchangeStatus getStatus(String errorCode) {
        // A null errorCode throws NullPointerException in the string switch. For example, "30003"
        // yields ALREADY_USED, while "500" falls through to the default.
        switch (errorCode) {
            case "100":
                return ExchangeStatus.NET_WORK_ERROR;
            case "200":
            case "400":
            case "403":
                return ExchangeStatus.NO_CONVERTIBLE_RESOURCES;
            case "30001":
                return ExchangeStatus.UNABLE_TO_CHECK;
            case "30002":
                return ExchangeStatus.NOT_IN_EFFECTIVE_TIME;
            case "30003":
                return ExchangeStatus.ALREADY_USED;
            case "30004":
                return ExchangeStatus.EXCHANGE_LIMIT;
            case "30005":
                return ExchangeStatus.NO_EXCHANGE_RES;
            case "30006":
                return ExchangeStatus.RES_HAS_DROP_OFF;
            default:
                return ExchangeStatus.EXCHANGE_DEFAULT_ERROR;
        }
    }
}
