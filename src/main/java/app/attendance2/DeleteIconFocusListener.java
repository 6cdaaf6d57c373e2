/*
 * Shows the row's delete icon only while the edit field is focused and holds text, and hides it
 * otherwise. CountTextWatcher applies the same rule when the text changes.
 */
package app.attendance2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.torviria.widget.edittext.VEditText;

public final class DeleteIconFocusListener implements View.OnFocusChangeListener {
    public final VEditText editText;

    public final TextInputViewHolder holder;

    public DeleteIconFocusListener(TextInputViewHolder holder, VEditText editText) {
        this.holder = holder;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        ImageView deleteImageView = holder.itemView.findViewById(com.evmerel.theme.external.R.id.delect_icon);
        if (deleteImageView != null) {
            // Both conditions are checked on every focus event, so an empty field that gains focus
            // keeps the icon gone.
            deleteImageView.setVisibility(hasFocus && !TextUtils.isEmpty(editText.getText()) ? View.VISIBLE : View.GONE);
        }
    }
}
