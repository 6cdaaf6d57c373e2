package reporting;

import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;

/**
 * A list item that takes the adapter's image click listener.
 */
public interface ClickBindable {
    void setClickListener(LRecyclerViewAdapter.OnImageClickListener listener);
}
