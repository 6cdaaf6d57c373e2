/*
 * Callback interface that hands the clicked MyServeData item to its implementer.
 */
package app.mylist;

import com.evmerel.theme.common.MyServeData;

public interface ItemClickListener {
    void itemOnClick(MyServeData data);
}
