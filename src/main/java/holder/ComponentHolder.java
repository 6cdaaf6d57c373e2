package holder;

import android.content.Context;

import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;

/**
 * A list item holder that shows one component; the list adapter hands it the component to bind.
 */
public interface ComponentHolder {
    void updateComponent(Context context, int resType, int category, Object component,
                         LRecyclerViewAdapter.OnImageClickListener callback);
}
