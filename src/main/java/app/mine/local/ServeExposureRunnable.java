/*
 * Reports exposure for service cards whose views are more than half visible. For each adapter
 * position with a bound view holder, it reads the card title, maps it to an event code by
 * comparing it with localized resource strings, and sends positive codes to the data reporter.
 * Empty data or a missing recycler view ends the run early.
 */
package app.mine.local;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.MyServeData;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.widget.LocalServeLayout;
import com.evmerel.theme.utils.TextViewUtils;

/**
 * 上报服务卡片的曝光数据
 */
public final class ServeExposureRunnable implements Runnable {
    public final LocalServeLayout serveLayout;

    public ServeExposureRunnable(LocalServeLayout serveLayout) {
        this.serveLayout = serveLayout;
    }

    @Override
    public void run() {
        if (serveLayout.serveList == null || serveLayout.serveList.size() == 0 || serveLayout.recyclerView == null) {
            return;
        }

        // Titles are compared with these resource strings, so matching follows the current locale.
        String diyText = ThemeApp.getInstance().getResources().getString(R.string.diy_name);
        String aiFont = ThemeApp.getInstance().getResources().getString(R.string.ai_font);
        String vipText = ThemeApp.getInstance().getResources().getString(R.string.vfans_card_title);
        String gameText = ThemeApp.getInstance().getResources().getString(R.string.game_name);
        String internalResourceTest = ThemeApp.getInstance().getResources().getString(R.string.internal_resource_test);

        int iExposure = 0;
        for (int i = 0; i < serveLayout.serveList.size(); i++) {
            // Returns null for positions that are not laid out, and those are skipped.
            RecyclerView.ViewHolder viewHolder = serveLayout.recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder == null) {
                continue;
            }

            if (TextViewUtils.viewVisibleOverHalf(viewHolder.itemView)) {
                // The list entry at this index must be a MyServeData, or the cast throws.
                String name = ((MyServeData) serveLayout.serveList.get(i)).getTitle();
                if (TextUtils.equals(name, diyText)) {
                    iExposure = 18;
                } else if (TextUtils.equals(name, aiFont)) {
                    iExposure = 19;
                } else if (TextUtils.equals(name, vipText)) {
                    iExposure = 21;
                } else if (TextUtils.equals(name, gameText)) {
                    iExposure = 22;
                } else if (TextUtils.equals(name, internalResourceTest)) {
                    iExposure = 23;
                } else if (!TextUtils.isEmpty(name)) {
                    iExposure = 20;
                }
                if (iExposure > 0) {
                    VivoDataReporter.getInstance().reportButtonExposure(iExposure);
                }
            }
        }
    }
}
