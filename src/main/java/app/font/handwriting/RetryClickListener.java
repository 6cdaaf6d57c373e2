/*
 * Retry button handler for the create-font screen that starts loading again.
 */
package app.font.handwriting;

import android.view.View;

import com.evmerel.theme.makefont.CreateFontFragment;

public final class RetryClickListener implements View.OnClickListener {

    public final CreateFontFragment fragment;


    public RetryClickListener(CreateFontFragment holder) {
        this.fragment = holder;
    }

    @Override
    public void onClick(View view) {
        CreateFontFragment holder = fragment;
        // The adapter is switched to its loading view and redrawn before refreshData() is called.
        holder.adapter.showLoadingView(true);
        holder.adapter.notifyDataSetChanged();
        holder.refreshData();
    }
}
