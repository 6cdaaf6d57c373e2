/*
 * Click handler that shows the resource-not-found dialog from the fragment's activity.
 */
package app.reslist.listener;

import android.view.View;

import com.evmerel.theme.reslist.ResListVpFragment;
import com.evmerel.theme.utils.ThemeDialogManager;

/**
 * 点击后显示资源未找到对话框
 */
public class ResNotFoundClickListener implements View.OnClickListener {
    public final ResListVpFragment fragment;

    public ResNotFoundClickListener(ResListVpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each click shows a new dialog and overwrites the fragment's stored reference with it.
        fragment.resNotFoundDialog = ThemeDialogManager.showResNotFoundDialog(fragment.getActivity());
    }
}
