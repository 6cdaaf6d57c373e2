/*
 * Reacts to a feedback option's checkbox being toggled. It writes the new state into the bound
 * FeedbackOption and updates the box's spoken role description and text color. When the adapter
 * has a dispatcher, it scans every option and passes whether any is checked to the
 * FeedbackDialog's updateCommitButton. FeedbackAdapter creates one instance per bind, carrying the
 * theme color and context from that bind.
 */
package welvetia.feedback;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.format.ColorUtils;
import app.themeeditor.ThemeCallbackDispatcher;

import com.vivo.tipshelper.R;
import com.vivo.tipshelper.util.TalkBackManager;

import java.util.Iterator;

public final class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FeedbackAdapter adapter;
    /**
     * Theme color captured when the row was bound; it is used while the box is checked.
     */
    public final int checkedTextColor;
    public final Context context;
    public final OptionViewHolder holder;
    public final FeedbackOption option;

    public OptionCheckListener(FeedbackAdapter feedbackAdapter, FeedbackOption feedbackOption, OptionViewHolder optionViewHolder, int checkedTextColor, Context context) {
        this.adapter = feedbackAdapter;
        this.option = feedbackOption;
        this.holder = optionViewHolder;
        this.checkedTextColor = checkedTextColor;
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Boolean anyChecked;
        FeedbackAdapter feedbackAdapter = this.adapter;
        FeedbackOption feedbackOption = this.option;
        // Written first so that the scan below sees this option's new state.
        feedbackOption.checked = isChecked;
        OptionViewHolder optionViewHolder = this.holder;
        CheckBox checkBox = optionViewHolder.checkBox;
        int descriptionRes = R.string.tips_sdk_accessible_uncheck;
        // Uses the same mapping as FeedbackAdapter.onBindViewHolder.
        if (!feedbackOption.checked) {
            descriptionRes = R.string.tips_sdk_accessible_checked;
        }
        TalkBackManager.setRoleDescription(checkBox, checkBox.getContext().getString(descriptionRes));
        ThemeCallbackDispatcher dispatcher = feedbackAdapter.dialog;
        if (dispatcher != null) {
            // Stops at the first checked option; anyChecked is false only if no option is checked.
            Iterator it = feedbackAdapter.options.iterator();
            while (true) {
                if (!it.hasNext()) {
                    anyChecked = false;
                    break;
                } else if (((FeedbackOption) it.next()).checked) {
                    anyChecked = true;
                    break;
                }
            }
            // Casts the dispatcher's target to FeedbackDialog, which throws ClassCastException if
            // the target is anything else.
            FeedbackDialog feedbackDialog = (FeedbackDialog) dispatcher.target;
            feedbackDialog.updateCommitButton(anyChecked.booleanValue());
        }
        int textColor;
        if (isChecked) {
            textColor = this.checkedTextColor;
        } else {
            int colorRes = R.color.tips_sdk_feedback_item_color;
            textColor = ColorUtils.getColor(this.context, colorRes);
        }
        checkBox.setTextColor(textColor);
    }
}
