/*
 * Wraps a BottomSheetDialog set up edge to edge and registers DialogShowListener mode 0 on it, so
 * navigation bar styling runs each time it is shown. setContentView stores the view and then
 * adjusts the window. getDialog calls build before returning the dialog, so it belongs after
 * setTitle and setContentView.
 */
package app.payment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.sheet.BottomSheetDialog;

public final class SheetDialogBuilder {
    public final BottomSheetDialog dialog;
    public View contentView;

    public SheetDialogBuilder(Context context) {
        this.dialog = new BottomSheetDialog(context);
        this.dialog.setEdgeToEdgeEnabled(true);
        this.dialog.setNeedPaddingWhenEdgeToEdge(true);
        // Passing this builder and the context as mode 0 is what lets the show listener reach the
        // dialog field.
        this.dialog.setOnShowListener(new DialogShowListener(0, this, context));
    }

    public SheetDialogBuilder setTitle(String str) {
        this.dialog.setTitle(str);
        return this;
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        this.contentView = view;
        this.dialog.setContentView(view, layoutParams);
        // The window is adjusted only after the content is set, so a later setContentView call
        // adjusts it again.
        adapterWindow();
    }

    public void adapterWindow() {
        Window window = this.dialog.getWindow();
        // When the dialog has no window, the flags and layout are skipped entirely.
        if (window != null) {
            window.addFlags(256);
            window.addFlags(512);
            window.setLayout(-1, -1);
            window.addFlags(Integer.MIN_VALUE);
            // The system UI visibility depends on night mode: 784 when getNightMode returns 16,
            // and 768 otherwise.
            int visibility = ThemeUtils.getNightMode() == 16 ? 784 : 768;
            window.getDecorView().setSystemUiVisibility(visibility);
        }
    }

    public BottomSheetDialog getDialog() {
        this.dialog.build();
        return this.dialog;
    }
}
