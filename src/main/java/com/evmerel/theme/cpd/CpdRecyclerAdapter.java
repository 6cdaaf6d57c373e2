/*
 * Shows a list of apps as ResCpdExchangeAppItem holders for one theme item and sends click and
 * exposure reports for them. A single app can use an experiment layout; otherwise every row uses
 * the more-apps layout. Partial updates pass an integer payload so that a holder refreshes only
 * its state or progress text and not all of its data. The setters for the request ids and the
 * first-show flag must run before binding or reporting for their values to take effect.
 */
package com.evmerel.theme.cpd;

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
    public Context context;
    public List<CpdAppDetailBean> appInfoList = new ArrayList<>();
    public ThemeItem themeItem;
    /**
     * Passed to each full bind, so setting it changes only rows bound afterwards.
     */
    public boolean firstShowCpd = true;
    /**
     * Both request ids stay empty strings until set and go into every click and exposure report.
     */
    public String reqId = "";
    public String cpdReqId = "";
    public static final int ONE_APP_VIEW_TYPE = 1;
    /**
     * A payload of 1 refreshes only the state text, and a payload of 2 refreshes only the progress
     * text.
     */
    public static final int PAYLOAD_STATE = 1;
    public static final int PAYLOAD_PROGRESS = 2;

    public CpdRecyclerAdapter(Context context, List<CpdAppDetailBean> list, ThemeItem themeItem) {
        this.context = context;
        this.appInfoList = list;
        this.themeItem = themeItem;
    }

    @Override
    public int getItemCount() {
        List<CpdAppDetailBean> list = this.appInfoList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the list size for every position, so the view type equals the item count, and 1
        // means exactly one app.
        return this.appInfoList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(this.context);
        // The one-app layout is used only when the view type is 1 and the experiment type is 1 or
        // 2. For example, with 3 apps the view type is 3, so the more-apps layout is built and
        // given a count of 3.
        return (viewType != 1 || (ThemeUtils.getFreePickExperimentType() != 1 && ThemeUtils.getFreePickExperimentType() != 2)) ? new ResCpdExchangeAppItem(this.context, from.inflate(R.layout.res_cpd_exchange_more_app_item, viewGroup, false), getItemCount(), this) : new ResCpdExchangeAppItem(this.context, from.inflate(R.layout.res_cpd_exchange_experiment_one_app_item, viewGroup, false), 1, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder(viewHolder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        // Positions beyond the list, or a null list, bind nothing.
        if (this.appInfoList != null && this.appInfoList.size() > position) {
            int payload = 0;
            if (payloads != null && payloads.size() > 0) {
                // Only the first payload is read, and it must be an Integer; with no payloads the
                // value stays 0, which means a full bind.
                payload = ((Integer) payloads.get(0)).intValue();
            }
            if (viewHolder instanceof ResCpdExchangeAppItem) {
                if (payload == 1) {
                    ((ResCpdExchangeAppItem) viewHolder).setStateText();
                } else if (payload == 2) {
                    ((ResCpdExchangeAppItem) viewHolder).setProgressText();
                } else {
                    ((ResCpdExchangeAppItem) viewHolder).setHolderData(this.appInfoList.get(position), this.themeItem, this.firstShowCpd, position);
                }
            }
        }
    }

    /**
     * Both report methods read themeItem's category and resId, so themeItem must be non-null when
     * they are called.
     */
    public void sendItemClickUsage(CpdAppDetailBean cpdIThemeAppInfoVO, String position, String buttonState, String clickType) {
        VivoDataReporter.getInstance().reportCPDDialogButtonClick(this.themeItem.getCategory(), this.themeItem.getResId(), this.reqId, this.cpdReqId, position, buttonState, cpdIThemeAppInfoVO.getAppPackage(), clickType);
    }

    public void sendItemExposureUsage(CpdAppDetailBean cpdIThemeAppInfoVO, String position, String buttonState) {
        VivoDataReporter.getInstance().reportCPDDialogButtonExposure(this.themeItem.getCategory(), this.themeItem.getResId(), this.reqId, this.cpdReqId, position, buttonState, cpdIThemeAppInfoVO.getAppPackage());
    }

    public void setFirstShowCpd(boolean firstShowCpd) {
        this.firstShowCpd = firstShowCpd;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setCpdReqId(String cpdReqId) {
        this.cpdReqId = cpdReqId;
    }
}
