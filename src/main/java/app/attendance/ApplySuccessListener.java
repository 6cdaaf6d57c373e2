/*
 * After a widget edit is applied, reloads the engine's edit configuration, copies the reloaded
 * state back into the activity's in-progress edit item, and then clears that item. The first
 * reloaded item whose edit type matches is the source. For wallpapers, its editing source is
 * copied, or else its material id or background colour, and the adapter is told whether the custom
 * data was applied or removed. For image material selections, the restore-to-edit flag is copied.
 * Image material selections also copy the first reloaded gesture image's editing source into the
 * first gesture image in the activity's newBeans.
 */
package app.attendance;

import android.text.TextUtils;

import com.evmerel.theme.attendance.AttendanceActivity;
import com.evmerel.theme.attendance.widgetedit.WidgetEditMarker;
import com.vivo.effectengine.EditItem;
import com.vivo.effectengine.EditableWallpaper;
import com.vivo.effectengine.ImageMaterialSelection;
import com.vivo.effectengine.SeniorGestureImage;

import java.util.ArrayList;
import java.util.Iterator;

public final class ApplySuccessListener implements WidgetEditMarker {
    public final AttendanceActivity activity;

    public ApplySuccessListener(AttendanceActivity attendanceActivity) {
        this.activity = attendanceActivity;
    }

    @Override // com.evmerel.theme.attendance.widgetedit.WidgetEditMarker
    public void onApplySuccess(boolean z, boolean z2) {
        AttendanceActivity attendanceActivity = this.activity;
        // The configuration is reloaded before getEditItems is read below, so the matching works
        // on the reloaded items.
        attendanceActivity.engineWrapper.reloadEditConfig();
        EditItem editItem = attendanceActivity.editItem;
        // With no edit item in progress nothing is synced, but editItem is still set to null at
        // the end.
        if (editItem != null) {
            ArrayList<EditItem> convertToEditItemList = WidgetEditUtils.convertToEditItemList(attendanceActivity.engineWrapper.getEditItems());
            // A null conversion result skips all syncing.
            if (convertToEditItemList != null) {
                // Sync the edited item with the first reloaded item of the same type
                Iterator<EditItem> it = convertToEditItemList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    EditItem next = it.next();
                    // Only the first item with an equal edit type is used; the break after the
                    // type-specific steps ends the search even when neither instanceof branch
                    // applied.
                    if (next.getEditType().equals(attendanceActivity.editItem.getEditType())) {
                        if ((attendanceActivity.editItem instanceof EditableWallpaper) && (next instanceof EditableWallpaper)) {
                            String editing_src = ((EditableWallpaper) next).getData().getEditing_src();
                            // A non-empty editing source is copied into the local wallpaper, and
                            // the adapter, if present, marks the item as applied.
                            if (!TextUtils.isEmpty(editing_src)) {
                                ((EditableWallpaper) attendanceActivity.editItem).updateEditSrc(editing_src);
                                CustomAttendanceAdapter customAttendanceAdapter = attendanceActivity.itemAdapter;
                                if (customAttendanceAdapter != null) {
                                    customAttendanceAdapter.setCustomApplied(attendanceActivity.editItem);
                                }
                            } else {
                                ((EditableWallpaper) attendanceActivity.editItem).updateEditSrc("");
                                Integer materialId = ((EditableWallpaper) next).getData().getMaterialId();
                                String bgCorlor2 = ((EditableWallpaper) next).getData().getBgCorlor();
                                // A material id of zero or more wins over the background colour.
                                // With id 3 and a colour set, only the id is updated; with id -1
                                // and a non-empty colour, only the colour is updated. If neither
                                // holds, only the cleared source changes.
                                if (materialId != null && materialId.intValue() >= 0) {
                                    ((EditableWallpaper) attendanceActivity.editItem).updateMaterialId(materialId);
                                } else if (bgCorlor2 != null && !bgCorlor2.isEmpty()) {
                                    ((EditableWallpaper) attendanceActivity.editItem).updateBgColor(bgCorlor2);
                                }
                                // Both removal calls run only when the adapter exists; they mark
                                // the custom wallpaper as removed and its data as deleted.
                                CustomAttendanceAdapter customAttendanceAdapter2 = attendanceActivity.itemAdapter;
                                if (customAttendanceAdapter2 != null) {
                                    customAttendanceAdapter2.setCustomRemoved(attendanceActivity.editItem);
                                    attendanceActivity.itemAdapter.setCustomDataDeleted(attendanceActivity.editItem);
                                }
                            }
                        }
                        // For image material selections, only the restore-to-edit flag is copied
                        // into the local item's data.
                        if ((attendanceActivity.editItem instanceof ImageMaterialSelection) && (next instanceof ImageMaterialSelection)) {
                            boolean restoreToEdit = ((ImageMaterialSelection) next).getData().getRestoreToEdit();
                            ((ImageMaterialSelection) attendanceActivity.editItem).getData().setRestoreToEdit(restoreToEdit);
                        }
                        break;
                    }
                }
                // This second pass runs whether or not the type match above found anything.
                if (attendanceActivity.editItem instanceof ImageMaterialSelection) {
                    Iterator<EditItem> it2 = convertToEditItemList.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        EditItem next2 = it2.next();
                        // Only the first gesture image in the reloaded list is read, and only the
                        // first gesture image in newBeans receives its source.
                        if (next2 instanceof SeniorGestureImage) {
                            Iterator it3 = attendanceActivity.newBeans.iterator();
                            while (true) {
                                if (!it3.hasNext()) {
                                    break;
                                }
                                EditItem next3 = (EditItem) it3.next();
                                if (next3 instanceof SeniorGestureImage) {
                                    String editing_src2 = ((SeniorGestureImage) next2).getData().getEditing_src();
                                    ((SeniorGestureImage) next3).updateEditSrc(editing_src2);
                                    if (attendanceActivity.itemAdapter != null) {
                                        // The adapter reports applied or removed for the edit item
                                        // itself, depending on whether the copied source is empty;
                                        // a null source also counts as removed.
                                        if (!TextUtils.isEmpty(editing_src2)) {
                                            attendanceActivity.itemAdapter.setCustomApplied(attendanceActivity.editItem);
                                        } else {
                                            attendanceActivity.itemAdapter.setCustomRemoved(attendanceActivity.editItem);
                                            attendanceActivity.itemAdapter.setCustomDataDeleted(attendanceActivity.editItem);
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        // editItem is cleared on every path, so a later apply with no new edit item skips all
        // syncing.
        attendanceActivity.editItem = null;
    }
}
