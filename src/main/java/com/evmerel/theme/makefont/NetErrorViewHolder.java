/*
 * Shows the network error or loading state in a row of the font-making list. The constructor finds
 * the empty and loading layouts, gives the retry and settings buttons the same width, and wires
 * retry to the caller's listener and the settings button to the system settings screen. updateView
 * then switches between a loading layout held at the error layout's height and an error layout
 * whose text and icon follow the current network state.
 */
package com.evmerel.theme.makefont;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.torviria.widget.button.VButton;

public class NetErrorViewHolder extends RecyclerView.ViewHolder {

    /**
     * -1 means no height has been captured yet; updateView records the empty layout's height the
     * first time it enters loading and reuses that value afterwards.
     */
    public int savedHeight = -1;
    public RelativeLayout emptyLayout;
    public RelativeLayout loadingLayout;
    public TextView emptyText;
    public ImageView emptyIcon;
    public VButton retryButton;
    public VButton setNetworkButton;
    public Context context;

    public NetErrorViewHolder(@NonNull View itemView, Context context, View.OnClickListener retryListener) {
        super(itemView);
        this.context = context;
        emptyLayout = (RelativeLayout) itemView.findViewById(R.id.empty_layout);
        loadingLayout = (RelativeLayout) itemView.findViewById(R.id.loading_layout);
        emptyText = (TextView) itemView.findViewById(R.id.empty_text);
        ListEmptyView.setEmptyTextWeight(emptyText);
        emptyIcon = (ImageView) itemView.findViewById(R.id.empty_icon);
        retryButton = (VButton) itemView.findViewById(R.id.empty_retry);
        setNetworkButton = (VButton) itemView.findViewById(R.id.empty_set_network);

        // 统一按钮宽度
        ThemeUtils.uptodateViewWidth(retryButton, setNetworkButton);
        retryButton.setOnClickListener(retryListener);

        setNetworkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from starting the settings activity, such as no activity handling
                // the action, is caught and printed so the tap does not crash the app.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.SETTINGS");
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static View inflateHolderView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.font_make_net_error,
                null);
    }

    public void updateView( boolean hasFoot, boolean isLoadingStatus) {
        if (isLoadingStatus) {
            // The height is read before the empty layout is hidden, so the loading layout takes
            // its place at the same size and the list does not jump. If the layout has not been
            // measured yet the value is 0, and that 0 is kept for later calls.
            if (savedHeight == -1) {
                savedHeight = emptyLayout.getHeight();
            }
            emptyLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
            lp.height = savedHeight;
            loadingLayout.setLayoutParams(lp);
            loadingLayout.setVisibility(View.VISIBLE);
        } else  {
            loadingLayout.setVisibility(View.GONE);
            Drawable drawable = null;
            // Only the not-connected and abnormal states set a text and an icon. In any other
            // state drawable stays null, so the text keeps its earlier value and the icon and
            // buttons keep their earlier visibility.
            if (NetworkUtilities.isNetworkNotConnected()) {
                emptyText.setText(R.string.new_empty_network_not_connected_text);
                drawable = context.getResources().getDrawable(R.drawable.network_not_connected_icon_svg);
                // Animated vector icons are started so that their animation plays.
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
            } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
                emptyText.setText(R.string.make_font_network_anomaly_netError);
                drawable = context.getResources().getDrawable(R.drawable.network_anomaly_icon_svg);
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
            }
            emptyText.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams iconlp = (RelativeLayout.LayoutParams) emptyIcon.getLayoutParams();
            if (drawable != null) {
                // The top margin is set only when there is no footer; with a footer the existing
                // margin stays.
                if (!hasFoot) {
                    iconlp.topMargin =
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.empty_list_layout_margin_top);
                }
                // The icon view takes the drawable's minimum size, so the icon shows at its own
                // dimensions.
                iconlp.width = drawable.getMinimumWidth();
                iconlp.height = drawable.getMinimumHeight();
                emptyIcon.setLayoutParams(iconlp);
                emptyIcon.setBackground(drawable);
                emptyIcon.setVisibility(View.VISIBLE);
                ThemeUtils.setNightMode(emptyIcon, 0);
                retryButton.setVisibility(View.VISIBLE);
                setNetworkButton.setVisibility(View.VISIBLE);
            }
            emptyLayout.setVisibility(View.VISIBLE);

        }

    }
}
