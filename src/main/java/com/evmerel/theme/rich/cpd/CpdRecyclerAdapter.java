/*
 * Binds CpdAppDetailBean entries to ResCpdExchangeAppItem holders, picking either an experiment
 * layout or a multi-app layout, and reports clicks and exposures through VivoDataReporter. The
 * reports carry the theme's category and resId plus the request ids set on the adapter. Every
 * created holder is kept so that onDestroy can release each one. Partial rebinds use an int
 * payload: PAYLOAD_STATE refreshes the state text, PAYLOAD_PROGRESS refreshes the progress text,
 * and anything else rebinds the whole item. The setters must run before binding or reporting for
 * their values to take effect.
 */
package com.evmerel.theme.rich.cpd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class CpdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "CpdRecyclerAdapter";
    public static final int PAYLOAD_STATE = 1;
    public static final int PAYLOAD_PROGRESS = 2;

    /**
     * Equal to 1, so it matches getItemViewType only when the list holds exactly one item.
     */
    public static final int VIEW_TYPE_EXPERIMENT = 1; // 实验组

    public List<CpdAppDetailBean> items = new ArrayList<>();
    public Context context;
    public ThemeItem themeItem;
    /**
     * Holds every holder created, in creation order. Nothing is removed, so it can include holders
     * that RecyclerView has recycled or discarded.
     */
    public List<ResCpdExchangeAppItem> holders = new ArrayList<>();

    /**
     * Passed unchanged to each full bind through setHolderData.
     */
    public boolean firstShowCpd = true;
    /**
     * reqId and cpdReqId are empty until set, and both go into every click and exposure report.
     */
    public String reqId = "";
    public String cpdReqId = "";

    public CpdRecyclerAdapter(Context context, List<CpdAppDetailBean> items, ThemeItem themeItem) {
        this.context = context;
        this.items = items;
        this.themeItem = themeItem;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setCpdReqId(String cpdReqId) {
        this.cpdReqId = cpdReqId;
    }

    public void setFirstShowCpd(boolean isFirst) {
        this.firstShowCpd = isFirst;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ResCpdExchangeAppItem holder;
        // The view type is the list size, so the experiment layout is used only for a one-item
        // list whose free-pick experiment type is 1 or 2. For example, with three items the
        // more-app layout is inflated and the holder is given the count 3.
        if (viewType == VIEW_TYPE_EXPERIMENT && (ThemeUtils.getFreePickExperimentType() == 1 || ThemeUtils.getFreePickExperimentType() == 2)) { // 实验组
            holder = new ResCpdExchangeAppItem(context, inflater.inflate(R.layout.res_cpd_exchange_experiment_one_app_item, parent, false), VIEW_TYPE_EXPERIMENT, this);
        } else {
            holder = new ResCpdExchangeAppItem(context, inflater.inflate(R.layout.res_cpd_exchange_more_app_item, parent, false), getItemCount(), this);
        }
        holders.add(holder);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, the list size. All holders in one list therefore
        // share a layout, and a change in size yields a different type and new holders.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Null payloads make the overload below do a full bind.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Positions beyond the current list, or a null list, are skipped silently.
        if (items == null || items.size() <= position) {
            return;
        }

        int payload = 0;
        if (payloads != null && payloads.size() > 0) {
            // Only the first payload is read, and it must be an Integer. Several queued payloads
            // collapse to whichever was queued first.
            payload = (int) payloads.get(0);
        }

        if (holder instanceof ResCpdExchangeAppItem) {
            if (payload == PAYLOAD_STATE) {
                ((ResCpdExchangeAppItem) holder).setStateText();
            } else if (payload == PAYLOAD_PROGRESS) {
                ((ResCpdExchangeAppItem) holder).setProgressText();
            } else {
                ((ResCpdExchangeAppItem) holder).setHolderData(items.get(position), themeItem, firstShowCpd, position);
            }
        }
    }
    
    @Override
    public int getItemCount() {
        // Returns 0 for a null list, which also keeps the bind guard consistent.
        return items == null ? 0 : items.size();
    }

    /**
     * The owner calls this when finished. It reaches every holder ever created, including ones no
     * longer attached.
     */
    public void onDestroy() {
        for (ResCpdExchangeAppItem itemHolder : holders) {
            itemHolder.onDestory();
        }
    }

    /**
     * themeItem must be non-null here. The package of the clicked item identifies the app in the
     * report.
     */
    public void sendItemClickUsage(CpdAppDetailBean item, String btnId, String btnName, String clickType) {
        VivoDataReporter.getInstance().reportCPDDialogButtonClick(themeItem.getCategory(), themeItem.getResId(), reqId, cpdReqId,
                btnId, btnName, item.getAppPackage(), clickType);
    }

    public void sendItemExposureUsage(CpdAppDetailBean item, String btnId, String btnName) {
        VivoDataReporter.getInstance().reportCPDDialogButtonExposure(themeItem.getCategory(), themeItem.getResId(), reqId, cpdReqId,
                btnId, btnName, item.getAppPackage());
    }

}
