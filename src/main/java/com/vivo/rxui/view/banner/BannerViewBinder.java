package com.vivo.rxui.view.banner;

import android.view.ViewGroup;

/**
 * BannerAdapter casts onCreateHolder's result to RecyclerView.ViewHolder, so implementations must
 * return one. onBindView receives the wrapped index and the real count.
 */
public interface BannerViewBinder {
    /**
     * create a ViewHolder with inflated view
     *
     * @param parent   parent
     * @param viewType view type
     * @return inflated ViewHolder
     */
    Object onCreateHolder(ViewGroup parent, int viewType);

    /**
     * u should perform binding data to holder here
     *
     * @param holder   holder, it is your ViewHolder created by #onCreateHolder(ViewGroup, int)
     * @param data     data
     * @param position position
     * @param size     real item count
     */
    void onBindView(Object holder, Object data, int position, int size);
}
