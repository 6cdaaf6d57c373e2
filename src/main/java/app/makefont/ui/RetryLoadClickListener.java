/*
 * Retries loading the create-font list. It shows the adapter's loading view, redraws the list, and
 * then asks the fragment to refresh its data.
 */
package app.makefont.ui;

import android.view.View;

import com.evmerel.theme.makefont.CreateFontFragment;

public class RetryLoadClickListener implements View.OnClickListener {
    public final CreateFontFragment fragment;

    public RetryLoadClickListener(CreateFontFragment vCreateFontFragment) {
        this.fragment = vCreateFontFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.adapter.showLoadingView(true);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.refreshData();
    }
}
