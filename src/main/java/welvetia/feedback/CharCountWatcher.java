/*
 * Keeps a FeedbackDialog's character counter, hint and warning style in step with its input field.
 * On each change, onTextChanged runs first and uses the trimmed length to toggle the hint and the
 * over-limit style. afterTextChanged then writes the raw length as "n/300" along with its spoken
 * form. lastLength holds the previous trimmed length, so the styles change only when the 300 limit
 * is crossed. After each change, the dialog's commit button is refreshed with whether any issue
 * option is checked.
 */
package welvetia.feedback;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.tipshelper.R;

import java.text.MessageFormat;
import java.util.Iterator;

public final class CharCountWatcher implements TextWatcher {
    /**
     * Dialog whose counter, input field and option list this watcher reads and updates.
     */
    public final FeedbackDialog dialog;
    /**
     * Trimmed length seen on the previous onTextChanged call; it starts at 0, so the first call
     * can only enter the warning branch.
     */
    public int lastLength;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public CharCountWatcher(FeedbackDialog feedbackDialog) {
        this.dialog = feedbackDialog;
        this.lastLength = 0;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        FeedbackDialog feedbackDialog = this.dialog;
        // Counts the untrimmed text, so leading or trailing spaces count here even though they do
        // not count toward the warning; a null editable shows 0/300.
        feedbackDialog.tv_str_count_indicator.setText(MessageFormat.format("{0}/{1}", Integer.valueOf(editable == null ? 0 : editable.length()), 300));
        if (editable != null) {
            TextView textView = feedbackDialog.tv_str_count_indicator;
            Resources resources = feedbackDialog.mContext.getResources();
            int pluralsRes = R.plurals.tips_sdk_accessible_count;
            int length = editable.length();
            // The plural form is picked from the current length, and both the length and the 300
            // limit are passed as format arguments.
            textView.setContentDescription(resources.getQuantityString(pluralsRes, length, Integer.valueOf(length), 300));
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        FeedbackDialog feedbackDialog = this.dialog;
        Editable text = feedbackDialog.mInput.getText();
        // Whitespace-only input counts as empty, so it keeps the hint visible and never triggers
        // the warning.
        int length = (text != null ? text.toString().trim() : "").length();
        EditText editText = feedbackDialog.mInput;
        boolean anyChecked = false;
        if (length <= 0) {
            Resources resources = feedbackDialog.mContext.getResources();
            int hintRes = R.string.tips_sdk_feedback_input_hint;
            editText.setHint(resources.getString(hintRes));
        } else {
            editText.setHint("");
        }
        // Switch to the warning style only when crossing the 300 character limit
        if (length > 300 && this.lastLength <= 300) {
            feedbackDialog.tv_str_count_indicator.setTextColor(Color.parseColor("#E02020"));
            feedbackDialog.mInput.setBackgroundResource(R.drawable.tips_sdk_feedback_input_warn_bg);
            feedbackDialog.mInput.setContentDescription(feedbackDialog.mContext.getString(R.string.tips_sdk_accessible_max_count));
        } else if (length <= 300 && this.lastLength > 300) {
            feedbackDialog.tv_str_count_indicator.setTextColor(Color.parseColor("#B2B2B2"));
            feedbackDialog.mInput.setBackgroundResource(R.drawable.tips_sdk_feedback_input_bg);
            // Restores the field's description to the text passed to this callback, replacing the
            // max-count message.
            feedbackDialog.mInput.setContentDescription(charSequence);
        }
        // Stored after the comparisons above; for example, 299 then 301 applies the warning, 301
        // then 305 changes nothing, and 305 then 300 restores the normal colors.
        this.lastLength = length;
        // Stops at the first checked option; only this checked flag is passed to
        // updateCommitButton.
        Iterator it = feedbackDialog.mIssueListAdapter.options.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (((FeedbackOption) it.next()).checked) {
                anyChecked = true;
                break;
            }
        }
        feedbackDialog.updateCommitButton(anyChecked);
    }
}
