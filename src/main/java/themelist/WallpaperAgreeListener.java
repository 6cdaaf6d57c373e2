/*
 * Dialog button handler for the wallpaper user instruction dialog, where the action code given at
 * construction picks the outcome. Action 0 stores false for the wallpaper agree value and reloads
 * the list through the presenter when one exists. Every other code stores true and finishes the
 * activity.
 */
package themelist;

import android.content.DialogInterface;

import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;

import app.waterfall.presenter.WaterfallPagePresenter;

public final class WallpaperAgreeListener implements DialogInterface.OnClickListener{
    public final int action;
    public final ThemeFragmentOnlineBase fragment;
    public WallpaperAgreeListener(ThemeFragmentOnlineBase themeFrag, int i) {
        this.action = i;
        this.fragment = themeFrag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored; only the stored action decides the outcome.
        switch (this.action) {
            case 0:
                ThemeFragmentOnlineBase themeFragmentOnline = this.fragment;
                themeFragmentOnline.userInstructionDialog.setWallpaperIsAgreeValue(false);
                WaterfallPagePresenter presenter = themeFragmentOnline.listPresenter;
                // Without a presenter, the value is still saved but the list is not reloaded.
                if (presenter != null) {
                    presenter.updateList();
                    return;
                }
                return;
            default:
                ThemeFragmentOnlineBase themeFragment = this.fragment;
                themeFragment.userInstructionDialog.setWallpaperIsAgreeValue(true);
                themeFragment.getActivity().finish();
                return;
        }
    }
}
