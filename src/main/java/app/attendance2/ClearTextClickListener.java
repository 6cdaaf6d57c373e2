/*
 * Clears the title field when its delete icon is tapped, and writes the empty name both to the
 * widget extras and to the name-changed listener.
 */
package app.attendance2;

import android.view.View;

public final class ClearTextClickListener implements View.OnClickListener {
    public final TitleEditHolder holder;

    public ClearTextClickListener(TitleEditHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.titleEdit.setText("");
        TitleEditHolder.updateSubtype(holder, "");
        java.util.function.Consumer<String> listener = holder.nameChangedListener;
        if (listener != null) {
            listener.accept("");
        }
    }
}
