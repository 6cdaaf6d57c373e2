package com.evmerel.theme.themeEditer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.systemui.plugins.ICustomWallpaperPlugin;
import com.android.systemui.plugins.IEditorCallback;
import com.android.systemui.plugins.IEditorInterface;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.themeEditer.PreviewType;
import com.evmerel.theme.themeEditer.R;
import com.evmerel.theme.themeEditer.bean.EditThemeInfo;
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData;
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager;
import com.evmerel.theme.themeEditer.utils.ScreenMetrics;
import com.evmerel.theme.themeEditer.view.preview.EditLoadingView;
import com.evmerel.theme.themeEditer.view.preview.ThemeEditerUnlockCardView;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.core.utils.G2CornerUtil;

import java.util.HashMap;

import app.anim.config.ThemeEditerParams;
import themeeditor.apply.ApplyDataProvider;

/**
 * One preview page of the theme editer (AOD, lock screen, desktop). It holds the edit session's
 * params, the preview card (the view with id wallpaper_card_view), its loading view and the
 * properties of the screens that wait for a re-render.
 */
public abstract class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    /** Longest time the loading view stays before the page shows its content anyway. */
    private static final long LOADING_TIMEOUT = 3000L;
    private static final long CONTENT_READY_ANIM_DURATION = 250L;

    public ThemeEditerParams mConfigParams;
    public EditThemeInfo mEditThemeInfo;
    public CardView contentView;
    public EditLoadingView mEditLoadingView;
    public float mScale = ScreenMetrics.INSTANCE.getScreenScale();
    /** Preview type sent to the remote side: 100 AOD, 101 lock screen, 102 desktop. */
    public int mRemotePreviewType;
    /** Screen key to the view property waiting for a re-render of that screen. */
    public final HashMap<Integer, EditThemeRenderData.ViewProprty> mRefreshData = new HashMap<>();
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public int cardContainerWidth;
    public int cardContainerHeight;

    /** Called when a page's render has completed. */
    public interface RenderCallback {
        void renderComplete();
    }

    /** Called when a page's loading view goes away. */
    public interface LoadingCallBack {
        void onLoadingDismiss();
    }

    public abstract PreviewType getPreviewType();

    public abstract int getMessagePageType();

    public ApplyDataProvider getApplyCallback() {
        return null;
    }

    /** No apply data of its own; pages that apply something override this. */
    public ThemeItem getApplyData(int applyType) {
        return null;
    }

    public void setConfigParams(ThemeEditerParams configParams) {
        mConfigParams = configParams;
        initEditThemeInfo();
    }

    /** Picks the edit info of the screen now shown from the session's edit item. */
    public void initEditThemeInfo() {
        if (mConfigParams != null && mConfigParams.editThemeItem != null) {
            mEditThemeInfo = mConfigParams.editThemeItem.getCurScreenEditThemeInfo();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View card = view.findViewById(R.id.wallpaper_card_view);
        if (card instanceof CardView) {
            contentView = (CardView) card;
            contentView.post(() -> {
                cardContainerWidth = contentView.getWidth();
                cardContainerHeight = contentView.getHeight();
            });
        }
        mScale = ScreenMetrics.INSTANCE.getScreenScale();
        initEditThemeInfo();
    }

    /** Screen size or fold state changed: the card is measured again. */
    public void onScreenChange() {
        mScale = ScreenMetrics.INSTANCE.getScreenScale();
        if (contentView != null) {
            cardContainerWidth = contentView.getWidth();
            cardContainerHeight = contentView.getHeight();
        }
    }

    public void onWallpaperChanged(String resId, PreviewType type) {
        ThemeLog.d(TAG, "onWallpaperChanged resId: " + resId + " type: " + type);
        initEditThemeInfo();
    }

    /** Every bottom button command passes here before the page handles it. */
    public void sendCommand(int type) {
        ThemeLog.d(TAG, "sendCommand type: " + type + " page: " + getMessagePageType());
    }

    /** Draws the thin frame round the preview card and rounds its corners. */
    public void addBoard(boolean refresh) {
        if (contentView == null || getContext() == null) {
            return;
        }
        GradientDrawable board = new GradientDrawable();
        board.setColor(Color.TRANSPARENT);
        board.setCornerRadius(contentView.getRadius());
        board.setStroke(Math.max(1, getResources().getDisplayMetrics().densityDpi / 160),
                ThemeUtils.isNightMode() ? 0x33FFFFFF : 0x1A000000);
        contentView.setForeground(board);
        if (refresh) {
            contentView.invalidate();
        }
    }

    public void removeBoard() {
        if (contentView != null) {
            contentView.setForeground(null);
        }
    }

    public void updateG2Corner() {
        if (contentView != null) {
            G2CornerUtil.setViewOutLineG2RoundRect(contentView, contentView.getRadius());
        }
    }

    /** True while a finger is down on the lock screen card. */
    public boolean rootViewTouchDown() {
        return contentView instanceof ThemeEditerUnlockCardView && ((ThemeEditerUnlockCardView) contentView).isTouchDown();
    }

    public boolean wallpaperNeedDarker() {
        return false;
    }

    public long getLoadingTimeout() {
        return LOADING_TIMEOUT;
    }

    public void showLoading() {
        if (contentView == null || getContext() == null) {
            return;
        }
        if (mEditLoadingView == null) {
            mEditLoadingView = new EditLoadingView(getContext());
            contentView.addView(mEditLoadingView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEditLoadingView.bringToFront();
        mEditLoadingView.setVisibility(View.VISIBLE);
    }

    public void dismissLoading() {
        mHandler.post(new BaseFragmentTaskRunnable(0, this));
    }

    public static void hideEditLoadingView(BaseFragment fragment) {
        if (fragment.mEditLoadingView != null) {
            fragment.mEditLoadingView.setVisibility(View.GONE);
        }
    }

    /** Loading shown while the view was created goes away once the page is ready. */
    public static void dismissLoadingOnViewCreated(BaseFragment fragment) {
        fragment.dismissLoading();
    }

    /** Fades the rendered content in, then runs onEnd (also when there is no view). */
    public void doContentReadyAnim(View view, Runnable onEnd) {
        if (view == null) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(CONTENT_READY_ANIM_DURATION).withEndAction(() -> {
            if (onEnd != null) {
                onEnd.run();
            }
        }).start();
    }

    public HashMap<Integer, IEditorCallback> getEditerCallbacks() {
        return ProcessCommunicationManager.getInstance(requireContext()).getEditerCallbacks();
    }

    public HashMap<Integer, IEditorInterface> getEditerInterfaces() {
        return ProcessCommunicationManager.getInstance(requireContext()).getEditerInterfaces();
    }

    public ICustomWallpaperPlugin getWallpaperPlugin() {
        return mConfigParams == null ? null : mConfigParams.wallpaperPlugin;
    }

    /** Space above the preview card: the title bar, taller for the Arabic big font. */
    public static int getTopPadding(Context context) {
        if (ThemeUtils.isEEAArabBigFont(context)) {
            return context.getResources().getDimensionPixelOffset(R.dimen.margin_90);
        }
        return context.getResources().getDimensionPixelOffset(R.dimen.cardview_toppadding);
    }
}
