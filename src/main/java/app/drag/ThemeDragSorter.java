/*
 * Reorders drag data: one method moves a list element by adjacent swaps, and the other reports a
 * dragged item's new neighbours to EditThemeLocalDataSource.
 */
package app.drag;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;

import java.util.Collections;
import java.util.List;

import app.editTheme.EditThemeLocalDataSource;
import editor.item.EditThemeManageViewHolder;

/**
 * 数据排序工具
 */
public final class ThemeDragSorter {
    public <T> void sortEditThemeData(List<T> data, int fromPos, int targetPos) {
        if (fromPos == targetPos) {
            return;
        }

        // Moves the element at fromPos to targetPos and shifts those in between by one; for
        // [A,B,C,D] moving 0 to 2, the swaps give [B,A,C,D] and then [B,C,A,D].
        if (fromPos < targetPos) {
            for (int index = fromPos; index < targetPos; index++) {
                Collections.swap(data, index, index + 1);
            }
        } else {
            for (int index = fromPos; index > targetPos; index--) {
                Collections.swap(data, index, index - 1);
            }
        }
    }

    /**
     * 更新拖拽数据
     * @param viewHolder 拖拽ViewHolder
     * @param list 数据集合
     * @param dataHelper 业务操作对象
     */
    public void updateDragData(RecyclerView.ViewHolder viewHolder,
                               List<ThemeItem> list,
                               EditThemeLocalDataSource dataHelper) {
        // Nothing is sent for an empty list, a null holder, a single item, a holder of another
        // type or a position outside the list.
        if (CommonUtils2.getInstance().isListEmpty(list) || viewHolder == null || list.size() == 1) {
            return;
        }

        if (viewHolder instanceof EditThemeManageViewHolder) {
            int curPos = ((EditThemeManageViewHolder) viewHolder).getAdapterPosition();
            if (curPos < 0 || curPos >= list.size()) {
                return;
            }

            String resId = list.get(curPos).getResId();

            String preResId = "";
            String nextResId = "";
            // For four items, position 3 leaves remain at 1 and sends only the previous id,
            // position 1 sends only the next id, and position 2 sends both; ids not taken stay
            // empty strings.
            int remain = list.size() - curPos;

            if(remain == 1) { // 移动到最后一个
                preResId = list.get(curPos - 1).getResId();
            } else if (curPos == 1) { // 移动到第一个
                nextResId = list.get(curPos + 1).getResId();
            } else {
                preResId = list.get(curPos - 1).getResId();
                nextResId = list.get(curPos + 1).getResId();
            }

            if (dataHelper != null) {
                dataHelper.dragEditTheme(resId, preResId, nextResId);
            }
        }
    }
}
