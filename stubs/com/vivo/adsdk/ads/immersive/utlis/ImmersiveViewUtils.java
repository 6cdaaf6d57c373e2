package com.vivo.adsdk.ads.immersive.utlis;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vivo.adsdk.ads.immersive.AdDownLoadButton;
import com.vivo.adsdk.ads.immersive.view.DefaultAdCard10000;
import com.vivo.adsdk.ads.immersive.view.DefaultAdCard20000;
import com.vivo.adsdk.ads.unified.list.view.RoundCornerImageView;
import com.vivo.adsdk.ads.view.ADTextView;

// Stands in for com.vivo.adsdk.ads.immersive.utlis.ImmersiveViewUtils of the vendor SDK, which the build lacks.
public class ImmersiveViewUtils {
    public static void adaptView(Object p0) {}
    public static void setupView(Object p0) {}
    public static void prepareView(Object p0) {}
    public static void applyViewStyle(Object p0) {}
}
