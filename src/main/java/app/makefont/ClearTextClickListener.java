/*
 * Empties the rename field when the clear icon is tapped. The resulting text change lets the
 * length watcher disable confirm and hide the icon.
 */
package app.makefont;

import android.view.View;

import com.torviria.widget.edittext.VEditText;

public final class ClearTextClickListener implements View.OnClickListener {

    public final VEditText editText;

    public ClearTextClickListener(VEditText editText) {
        this.editText = editText;
    }


    @Override
    public void onClick(View view) {
        editText.setText("");
    }
}
