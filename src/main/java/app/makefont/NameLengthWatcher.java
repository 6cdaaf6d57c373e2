/*
 * Keeps the rename dialog's controls in step with the field's length. After each change it writes
 * the count out of 8 into the counter text, and it enables confirm and shows the clear icon only
 * while the field is non-empty.
 */
package app.makefont;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.widget.button.VButton;
import com.torviria.widget.edittext.VEditText;

public final class NameLengthWatcher implements TextWatcher {

    public final VEditText editText;
    public final TextView counterText;
    public final VButton confirmButton;
    public final ImageView clearIcon;

    public NameLengthWatcher(VEditText editText, TextView counterText, VButton confirmButton, ImageView clearIcon) {
        this.editText = editText;
        this.counterText = counterText;
        this.confirmButton = confirmButton;
        this.clearIcon = clearIcon;
    }
  

    /**
     * Only onTextChanged does work. This callback and afterTextChanged are required by TextWatcher
     * and left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s. Example: clearing the field gives 0/8, disables
        // confirm and hides the clear icon with INVISIBLE, which keeps its layout space.
        String nameText = editText.getText().toString();
        String counterString = nameText.length() + "/" + 8;
        counterText.setText(counterString);
        if (nameText.length() == 0) {
            confirmButton.setEnabled(false);
            clearIcon.setVisibility(View.INVISIBLE);
        } else {
            confirmButton.setEnabled(true);
            clearIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
