/*
 * Receives a loaded font detail item for an ImmersionResMakeFontPreview fragment, shows a toast
 * explaining why the item is null, and then refreshes the fragment with it. A null item on a
 * working network may instead send the user to MakeFontMainActivity and close the preview when the
 * fragment was opened from a notification. Before updateThemeItem is called, the first preview URL
 * of the item the fragment held so far is saved to shared preferences, so the order of these steps
 * matters.
 */
package app.font.handwriting;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.makefont.ImmersionResMakeFontPreview;
import com.evmerel.theme.makefont.MakeFontMainActivity;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

public final class FontDetailCallback implements FontDetailListener {

    public final ImmersionResMakeFontPreview previewFragment;

    public FontDetailCallback(ImmersionResMakeFontPreview immersionResMakeFontPreview) {
        this.previewFragment = immersionResMakeFontPreview;
    }

    @Override
    public void onFontDetailChanged(ThemeItem themeItem) {

        ImmersionResMakeFontPreview immersionResMakeFontPreview = previewFragment;

        if (immersionResMakeFontPreview.getActivity() == null || !immersionResMakeFontPreview.getActivity().isFinishing()) {
            // With a null item, a connected network gives the generic failure toast; when
            // disconnected, the abnormal-connection toast takes precedence over the not-connected
            // one.
            if (themeItem == null && !NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.jump_ai_font_failed_toast);
                int unused = ImmersionResMakeFontPreview.DEFAULT_PAGE_TYPE;
                if (immersionResMakeFontPreview.fromNoti) {
                    // Opening the main make-font screen with page type 102 and finishing the
                    // preview ends the handling here, so the fragment is not refreshed.
                    MakeFontMainActivity.startActivity(immersionResMakeFontPreview.getActivity(), 102);
                    if (immersionResMakeFontPreview.getActivity() != null) {
                        immersionResMakeFontPreview.getActivity().finish();
                    }
                    return;
                }
            } else if (themeItem == null && NetworkUtilities.isNetworkConnectAbnormal()) {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.new_make_font_network_anomaly_toast);
            } else if (themeItem == null && NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.new_empty_network_not_connected_text);
            }
            int unused = ImmersionResMakeFontPreview.DEFAULT_PAGE_TYPE;
            ThemeItem currentItem = immersionResMakeFontPreview.themeItem;
            if (!(currentItem == null || currentItem.getPreviewUrlList() == null || immersionResMakeFontPreview.themeItem.getPreviewUrlList().isEmpty())) {
                String path = (String) immersionResMakeFontPreview.themeItem.getPreviewUrlList().get(0);
                if (!androidx.profileinstaller.c_2.A("startLoadPreViewInfo : path == ", path, "ImmersionResMakeFontPreview", path)) {
                    // The key is the package id or the resource id, chosen by usePackageId, joined
                    // to the category, e.g. package id p1 and category 4 give "p1_4".
                    SharedPrefUtils.savePreviewImg((immersionResMakeFontPreview.usePackageId ? immersionResMakeFontPreview.themeItem.getPackageId() : immersionResMakeFontPreview.themeItem.getResId()) + "_" + immersionResMakeFontPreview.themeItem.getCategory(), path, false);
                }
            }
            immersionResMakeFontPreview.updateThemeItem(themeItem);
            ThemeUtils.setCurrencySymbol(themeItem);
            // The field is read again so the adapter and the preview get the item as it stands
            // after updateThemeItem.
            immersionResMakeFontPreview.setAdapterThemeItem(immersionResMakeFontPreview.themeItem);
            immersionResMakeFontPreview.showPreviewContent(immersionResMakeFontPreview.themeItem);
        }
    }
}
