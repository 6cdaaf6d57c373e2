package app.refresh.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Gives read access to a refresh layout's ViewGroup and its current RefreshState.
 */
public interface RefreshLayoutState {

    ViewGroup getLayout();

    RefreshState getState();

}
