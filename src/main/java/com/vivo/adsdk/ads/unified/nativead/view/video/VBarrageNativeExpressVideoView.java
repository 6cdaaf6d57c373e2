/*
 * Overlays a scrolling bullet-comment strip on the base express video view, but only when the ad's
 * style info carries at least three comment strings. The constructor builds and fills the strip
 * once, and the start and cancel methods pass through to it. When no strip was built, both methods
 * do nothing.
 */
package com.vivo.adsdk.ads.unified.nativead.view.video;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.adsdk.R;
import com.vivo.adsdk.ads.unified.nativead.view.barrage.VBarrageView;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.ADStyleInfo;
import com.vivo.adsdk.common.util.DensityUtils;

import java.util.List;

/**
 * Description :
 * 带弹幕功能的视频
 */
public class VBarrageNativeExpressVideoView extends BaseNativeExpressVideoView {

    /**
     * Stays null when the style info is absent or holds fewer than three strings.
     */
    private VBarrageView barrageView;

    public VBarrageNativeExpressVideoView(Context context, ADModel model, boolean isDetail, int startPlayPosition, boolean autoPlay, int playType, boolean autoMute) {
        super(context, model, isDetail, startPlayPosition, autoPlay, playType, autoMute);

        ADStyleInfo styleInfo = model.getStyleInfo();
        if (styleInfo != null) {
            List<String> bulletChatList = styleInfo.getBulletChatList();
            // A list of two strings, for example, fails this check, so no strip is added.
            if (bulletChatList != null && bulletChatList.size() >= 3) {
                barrageView = new VBarrageView(context);
                // Spans the full screen width and sits 8 dp above the bottom edge of the video
                // view.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.native_express_video);
                layoutParams.bottomMargin = DensityUtils.dp2px(getContext(), 8.0F);
                mVideoLayout.addView(barrageView, layoutParams);
                barrageView.setData(bulletChatList);
            }
        }
    }

    /**
     * Does nothing when no strip was created.
     */
    public void cancelAnimation() {
        if (barrageView != null) {
            barrageView.cancelAnimation();
        }
    }

    /**
     * Does nothing when no strip was created.
     */
    public void startAnimation() {
        if (barrageView != null) {
            barrageView.startAnimation();
        }
    }
}
