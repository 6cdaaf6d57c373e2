/*
 * Holds the views of an ad row in a RecyclerView. A holder built from inflateHolderView's output
 * finds the delete button and the native ad view. releaseAd destroys the ad view when the row no
 * longer needs it.
 */
package com.evmerel.theme.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.CornerFrameLayout;
import com.vivo.ad.overseas.nativead.view.VivoNativeAdView;

public class ResPreviewAdViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "ResPreviewAdViewHolder";
    private View rootView;
    private VivoNativeAdView nativeAdView;
    public ImageView adDeleteView;

    public ResPreviewAdViewHolder(@NonNull View itemView) {
        super(itemView);
        // Assigned before initView runs, because initView reads this field as well as its
        // parameter.
        rootView = itemView;
        initView(itemView);
    }

    protected void initView(View rootView) {
        CornerFrameLayout columnadContent = rootView.findViewById(R.id.column_ad_content);
        ThemeUtils.setNightMode(columnadContent, 0);

        adDeleteView = this.rootView.findViewById(R.id.ads_delete);
        nativeAdView = this.rootView.findViewById(R.id.ad_native_view);
    }

    public void releaseAd() {
        if (nativeAdView != null) {
            nativeAdView.destroy();
            // Cleared after destroy so that repeat calls do nothing; getNativeAdView returns null
            // from then on.
            nativeAdView = null;
        }
    }

    public static View inflateHolderView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.res_preview_ad_layout, null);

        // No parent was given at inflation, so these are the only layout params the view carries:
        // full width, content height and a left margin read from resources.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.res_preview_ad_view_margin_hor);
        view.setLayoutParams(layoutParams);

        return view;
    }

    public VivoNativeAdView getNativeAdView() {
        return nativeAdView;
    }
}
