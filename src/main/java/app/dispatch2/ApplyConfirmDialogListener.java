/*
 * Dialog button handler that closes the confirmation dialog and then applies the theme with the
 * three flags fixed at construction.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.preview.ResLitePreviewBase;

public final class ApplyConfirmDialogListener implements DialogInterface.OnClickListener {
    private final boolean withCache;
    private final boolean withAnimation;
    private final boolean withRefresh;
    private final ResLitePreviewBase preview;

    public ApplyConfirmDialogListener(ResLitePreviewBase preview, boolean withCache, boolean withAnimation, boolean withRefresh) {
        this.preview = preview;
        this.withCache = withCache;
        this.withAnimation = withAnimation;
        this.withRefresh = withRefresh;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so any button wired to this listener dismisses first and
        // then applies.
        dialog.dismiss();
        int i = ResLitePreviewBase.defaultState;
        preview.applyTheme(withCache, withAnimation, withRefresh);
    }
}
