/*
 * Reacts to each title edit in a fixed order. It refreshes the count label, delete icon and
 * margin, shows an error for an empty name, then writes the name into the widget extras and
 * notifies the name-changed listener.
 */
package app.attendance2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evmerel.theme.external.R;

public final class TitleTextWatcher implements TextWatcher {
    public final TitleEditHolder holder;

    public TitleTextWatcher(TitleEditHolder holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        int count = s.length();
        // The divisor is fixed at 12 to match MaxLengthFilter; for example, five characters show
        // "5/12".
        holder.countView.setText(count + "/12");

        // The icon needs both focus and text, the same rule TitleFocusListener uses.
        if (holder.titleEdit.hasFocus() && count > 0) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
        holder.updateCountMargin();

        String errorMessage = null;
        if (s.toString().isEmpty()) {
            errorMessage = holder.itemView.getContext().getString(R.string.widget_name_cannot_empty);
        }

        boolean isError = errorMessage != null;
        // An error selects edit state 2 and no error selects 0; both pass true as the second
        // argument.
        holder.titleEdit.setEditState(isError ? 2 : 0, true);

        if (isError) {
            holder.errorTip.setText(errorMessage);
            holder.errorTip.setVisibility(View.VISIBLE);
            holder.errorDivider.setVisibility(View.VISIBLE);
        } else {
            holder.errorTip.setText("");
            holder.errorTip.setVisibility(View.GONE);
            holder.errorDivider.setVisibility(View.GONE);
        }

        // The name is stored and passed on even when it is empty and the error tip is showing.
        TitleEditHolder.updateSubtype(holder, s.toString());
        java.util.function.Consumer<String> listener = holder.nameChangedListener;
        if (listener != null) {
            listener.accept(s.toString());
        }
    }
}
