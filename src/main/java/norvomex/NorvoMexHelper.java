/*
 * Holds the shared state that drives a blur-material alpha on a top view while a ViewPager paired
 * with a VTabLayout changes pages. The constructor records the screen width and registers a
 * ScreenChangeReceiver that refreshes it on configuration changes. setViewPagerBlurAnimation
 * stores the per-tab alpha list and attaches a VTabLayoutBlurListener and a VPageBlurListener, and
 * both listeners read and write this object's alpha fields. The receiver stays registered until
 * unRegisterScreenChangeReceiver is called.
 */
package norvomex;

import app.tabs.anim.BlurAlphaCallback;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.tabs.VTabLayout;

import java.util.ArrayList;
import java.util.List;

public final class NorvoMexHelper {
    public BlurAlphaCallback blurListener;
    public final Context context;
    public ScreenChangeReceiver screenReceiver;
    public int screenWidth;
    /**
     * Alpha for each tab, indexed by tab or page position. The listeners read entries at those
     * positions, so it should hold one entry per tab. setViewPagerBlurAnimation replaces the whole
     * list.
     */
    public List alphaList = new ArrayList();
    public float currentAlpha;
    public float maxAlpha;
    public float minAlpha;
    /**
     * Width in pixels over which alpha is ramped near either end of a swipe. It is also the
     * divisor of the ramp slope, so it must be non-zero.
     */
    public final float blurRange = VResUtils.dp2Px(16);

    public NorvoMexHelper(Context context) {
        this.context = context;
        this.screenWidth = VDeviceUtils.getScreenWidth(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        if (this.screenReceiver != null) {
            unRegisterScreenChangeReceiver();
            this.screenReceiver = null;
        }
        this.screenReceiver = new ScreenChangeReceiver(this);
        // From API 33 the overload with a flags argument is used; older releases only offer the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this.screenReceiver, intentFilter, 2);
        } else {
            context.registerReceiver(this.screenReceiver, intentFilter);
        }
    }

    public final void setCurrentAlpha(float alpha) {
        this.currentAlpha = alpha;
    }

    public final void setOnVTabLayoutBlurListener(BlurAlphaCallback blurAlphaListener) {
        this.blurListener = blurAlphaListener;
    }

    public final void setViewPagerBlurAnimation(final View topView, VTabLayout tabLayout, ViewPager viewPager, List<Float> alphaList) {
        // Without a top view nothing is stored or attached, so the previous alpha list stays in
        // place.
        if (topView == null) {
            VLogUtils.e("topView is null");
            return;
        }
        this.alphaList = alphaList;
        tabLayout.addOnTabSelectedListener(new VTabLayoutBlurListener(this, tabLayout, topView));
        viewPager.addOnPageChangeListener(new VPageBlurListener(this, tabLayout, topView));
    }

    public final void unRegisterScreenChangeReceiver() {
        // Unregistering a receiver that is not registered throws; that is logged and ignored, so
        // repeated calls only log.
        try {
            this.context.unregisterReceiver(this.screenReceiver);
        } catch (Exception e10) {
            VLogUtils.e("TabLayoutAnimationUtils", "No need to unregister receiver:" + e10);
        }
    }
}
