/*
 * RecyclerView adapter that shows CPD exchange apps, one CpdExchangeAppViewHolder per item, and
 * records each holder it creates so onDestroy can release them all. A bind either fills a holder
 * fully or, with an integer payload, refreshes only its state or progress text. The request ids
 * set through the setters are attached to every click and exposure report.
 */
package app.cpd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.utils.FenlaVioUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public final class CpdAppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final ThemeItem themeItem;
    public List<CpdAppDetailBean> apps = new ArrayList<>();
    /**
     * Only grows: every holder made by onCreateViewHolder stays here until onDestroy.
     */
    public final ArrayList<CpdExchangeAppViewHolder> holders = new ArrayList<>();
    /**
     * Passed to each full bind so the holder knows whether the exchange flow is being shown for
     * the first time.
     */
    public boolean firstShowCpd = true; // 是否首次展示exchange流程
    public String reqId = "";
    public String cpdReqId = "";

    public CpdAppListAdapter(Context context, List<CpdAppDetailBean> apps, ThemeItem item) {
        this.context = context;
        this.apps = apps;
        this.themeItem = item;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the list size, so all items share one type and onCreateViewHolder can
        // tell a single-app list (type 1) from a longer one.
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        CpdExchangeAppViewHolder holder;
        // With one app in experiment group 1 or 2, the single-button layout is used and the holder
        // gets a count of 1; otherwise the multi-app layout gets the current item count.
        if(viewType == 1 && (ThemeUtils.getFreePickExperimentType() == 1 || ThemeUtils.getFreePickExperimentType() == 2)){
            //实验组1和2，1个应用只用展开1个按钮
            holder = new CpdExchangeAppViewHolder(context,
                    inflater.inflate(R.layout.res_cpd_exchange_experiment_one_app_item, parent, false), 1, this);
        }else {
            holder = new CpdExchangeAppViewHolder(context, inflater.inflate(R.layout.res_cpd_exchange_more_app_item, parent, false)
                    , getItemCount(), this);
        }
        holders.add(holder);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return apps == null ? 0 : apps.size();
    }

    public void onDestroy() {
        // 释放各 holder 的资源
        for (CpdExchangeAppViewHolder holder : holders) {
            holder.onDestory();
        }
    }


    /**
     * 埋点，发送clickUsage
     */
    public void sendItemClickUsage(CpdAppDetailBean CpdAppDetailBean, String source, String lastSource, String extInfo) {
        // Reports the click with the theme item's category and resource id, both request ids and
        // the app package; reqId and cpdReqId stay empty until their setters run.
        FenlaVioUtils.reportCPDDialogButtonClick(
                themeItem.getCategory(),
                themeItem.getResId(),
                reqId,
                cpdReqId,
                source,
                lastSource,
                CpdAppDetailBean.getAppPackage(),
                extInfo
        );
    }

    public void sendItemExposureUsage(CpdAppDetailBean CpdAppDetailBean, String source, String lastSource) {
        FenlaVioUtils.reportCPDDialogButtonExposure(themeItem.getCategory(), themeItem.getResId(), reqId, cpdReqId, source, lastSource, CpdAppDetailBean.getAppPackage());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null payload list leads to a full bind.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Positions past the end of the list are ignored.
        if ((apps != null && apps.size() > position)) {
            int type = 0;
            if (payloads != null && payloads.size() > 0) {
                // The first payload must be an Integer: 1 refreshes only the state text, 2 only
                // the progress text, and any other value rebinds all data.
                type = (int) payloads.get(0);
            }
            if (holder instanceof CpdExchangeAppViewHolder) {
                if (type == 1) {
                    ((CpdExchangeAppViewHolder) holder).setStateText();
                } else if (type == 2) {
                    ((CpdExchangeAppViewHolder) holder).setProgressText();
                } else {
                    ((CpdExchangeAppViewHolder) holder).setHolderData(apps.get(position), themeItem, firstShowCpd, position);
                }
            }
        }
    }

    public void setFirstShowCpd(boolean flag) {
        firstShowCpd = flag;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setCpdReqId(String cpdReqId) {
        this.cpdReqId = cpdReqId;
    }

}
