/*
 * Holder for a loading row. It looks up the root layout and the progress bar once at construction,
 * so an adapter can show or hide the loading state without repeated findViewById calls.
 */
package app.cydalio;

import android.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.entrance.R;
import com.evmerel.theme.widget.VThemeProgressBar;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout loadingRoot;
    public final VThemeProgressBar progressBar;

    public LoadingViewHolder(@NonNull View view) {
        super(view);
        this.loadingRoot = (RelativeLayout) view.findViewById(R.id.loadingRoot);
        this.progressBar = (VThemeProgressBar) view.findViewById(R.id.loadingProgress);
    }
}
