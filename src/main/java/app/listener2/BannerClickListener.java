/*
 * Forwards each banner click to the fragment's exposure reporter, recording its row number and
 * position; it starts no navigation itself.
 */
package app.listener2;

import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;
import com.evmerel.theme.widget.ResBannerLayout;

/**
 * Banner 点击监听器
 * <p>
 * 监听 ResBannerLayout 中 Banner 的点击事件并记录点击参数
 */
public final class BannerClickListener implements ResBannerLayout.onBannerItemClickListener {
    public final ThemeFragmentOnlineBase fragment;

    public BannerClickListener(ThemeFragmentOnlineBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBannerClick(int rowNum, int position) {
        // 记录 Banner 点击参数
        fragment.exposeReporter.setBannerClickParams(rowNum, position);
    }
}
