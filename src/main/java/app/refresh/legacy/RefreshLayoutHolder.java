package app.refresh.legacy;

import android.view.ViewGroup;

/**
 * Exposes a refresh layout's ViewGroup and its getSpinner integer to legacy headers.
 */
public interface RefreshLayoutHolder {

    ViewGroup getLayout();

    int getSpinner();

}
