/*
 * Receives the flattened history list, or null, when HistoryLoadTask finishes.
 */
package data.history;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

public interface RecordResponseListener {
    void onRecordResponseSuccess(ArrayList<ThemeItem> arrayList);
}
