/*
 * Builds the net-error row of a recycler view. It looks up the empty-state views in the inflated
 * layout and styles the empty text. It lays out the retry and network-settings buttons and wires
 * their clicks. The retry action comes from the caller, while the settings button uses
 * NetworkSettingClickListener, which is given this holder.
 */
package app.font.handwriting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.makefont.R;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.torviria.widget.button.VButton;

public final class NetErrorViewHolder extends RecyclerView.ViewHolder {

    public final Context context;
    public NetErrorViewHolder(View itemView, Context context, View.OnClickListener clickListener) {
        super(itemView);

        this.context = context;

        RelativeLayout emptyLayout = itemView.findViewById(R.id.empty_layout);
        RelativeLayout loadingLayout = itemView.findViewById(R.id.loading_layout);

        TextView emptyText = itemView.findViewById(R.id.empty_text);
        // The text weight is applied before the buttons are sized.
        ListEmptyView.setEmptyTextWeight(emptyText);
        ImageView emptyIcon = itemView.findViewById(R.id.empty_icon);
        VButton mEmptyTryAgainText = itemView.findViewById(R.id.empty_retry);
        VButton mSetNetworktext = itemView.findViewById(R.id.empty_set_network);

        // On ROM 16, each button may wrap to two lines, and the two are kept at the same width and
        // height so they line up.
        if (OsVersionUtils.isSystemRom16Version()) {
            mEmptyTryAgainText.setMaxLines(2);
            mSetNetworktext.setMaxLines(2);
            TextViewUtils.syncButtonWidthHeight(mEmptyTryAgainText, mSetNetworktext);
        }

        // This width update runs on every ROM version, after the optional sync.
        ThemeUtils.uptodateViewWidth(mEmptyTryAgainText, mSetNetworktext);

        // Retry behaviour belongs to the caller, which lets each screen reload in its own way.
        mEmptyTryAgainText.setOnClickListener(clickListener);
        mSetNetworktext.setOnClickListener(new NetworkSettingClickListener(this));
    }

    public static View inflateHolderView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With a null root, the layout_ attributes of the inflated root are not applied, so the
        // recycler view gives the row its own layout params.
        return inflater.inflate(R.layout.font_make_net_error, null);
    }
}
