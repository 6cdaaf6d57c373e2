/*
 * Exposes a refresh host's layout view group and its current RefreshState, neither null.
 */
package ui.refresh;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHost {

    @NonNull
    ViewGroup getLayout();

    @NonNull
    RefreshState getState();

}
