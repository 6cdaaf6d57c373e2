/*
 * Shows a full-size overlay that is either hidden, a progress indicator, or a failure panel with
 * an image, a prompt and reload text. The constructor inflates the layout, stretches it to fill
 * this view and starts hidden. Callers then drive it through updateLoadingState and fill in the
 * failure parts with the setters.
 */
package com.vivo.googlepay.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.googlepay.sdk.R;

import util.DebugLogger;

public class LoadingView extends RelativeLayout {
    public TextView failedPromptText;
    public ImageView failedImage;
    public ViewGroup processLayout;
    public TextView reloadText;
    public TextView tipText;
    public View.OnClickListener retryClickListener;
    public Context context;
    public View contentView;

    /**
     * Starts at -1, which matches no state, so the first updateLoadingState(0) from initView gets
     * past the same-state check.
     */
    public int loadingState = -1;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With a null context nothing is inflated and every child reference stays null, so the
        // setters and updateLoadingState need a view built with a real context.
        if (context == null) {
            return;
        }
        this.context = context;
        initView();
    }

    public final void initView() {
        // Inflated without a parent, so the root's XML layout params are dropped; the MATCH_PARENT
        // params set below make it fill this layout.
        contentView = LayoutInflater.from(context).inflate(R.layout.common_loading_view, null);
        processLayout = (ViewGroup) contentView.findViewById(R.id.loading_proces_layout);
        ProgressBar process = (ProgressBar) contentView.findViewById(R.id.loading_process);
        tipText = (TextView) contentView.findViewById(R.id.loading_tip);

        failedImage = (ImageView) contentView.findViewById(R.id.img_loading_failed);
        failedPromptText = (TextView) contentView.findViewById(R.id.tv_load_failed_prompt);
        reloadText = (TextView) contentView.findViewById(R.id.tv_network_reload);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        addView(contentView);
        updateLoadingState(0);
    }

    public int getLoadingState() {
        return loadingState;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        DebugLogger.log("LoadingView", "onLayout");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DebugLogger.log("LoadingView", "onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setInfoTip(String tip) {
        failedPromptText.setText(tip);
    }

    public void setLoadingFailed(Drawable drawable) {
        failedImage.setImageDrawable(drawable);
    }

    public void setLoadingFailed(int res) {
        failedImage.setImageResource(res);
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        retryClickListener = listener;
    }

    public void setRetryLoading(String title) {
        reloadText.setText(title);
    }

    // 0: hidden, 1: loading, 2: loading failed
    public void updateLoadingState(int loadingState) {
        // Asking for the current state again does nothing. Otherwise every child is hidden first
        // so only the new state's parts show; going from 2 to 1 hides the failure image, prompt
        // and reload text, then shows only the progress group. A value outside 0 to 2 hides all
        // children but leaves this view's own visibility unchanged.
        DebugLogger.log("LoadingView", "update loading state, loadingState=" + loadingState);
        if (this.loadingState == loadingState) {
            return;
        }

        processLayout.setVisibility(GONE);
        failedImage.setVisibility(View.INVISIBLE);
        failedPromptText.setVisibility(View.INVISIBLE);
        reloadText.setVisibility(View.INVISIBLE);
        this.loadingState = loadingState;
        switch (loadingState) {
            case 0:
                setVisibility(GONE);
                setOnClickListener(null);
                break;
            case 1:
                setVisibility(VISIBLE);
                processLayout.setVisibility(VISIBLE);
                setOnClickListener(null);
                break;
            case 2:
                setVisibility(VISIBLE);
                failedImage.setVisibility(VISIBLE);
                failedPromptText.setVisibility(VISIBLE);
                reloadText.setVisibility(VISIBLE);
                // Uses whatever listener is stored on entering state 2, so a listener set later
                // takes effect only after leaving and re-entering this state.
                reloadText.setOnClickListener(retryClickListener);
                break;
        }
    }
}
