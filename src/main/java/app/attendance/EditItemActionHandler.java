/*
 * Receives edit callbacks from the item list and applies each one to the engine EditItem it names.
 * The item is checked for the expected subtype, its data is updated, and the change is queued for
 * saving through AttendanceActivity.queueEditItemSave. Selection lists share one position rule:
 * position 0 is the default or custom entry, and position n maps to material id n - 1. Custom
 * background and image picks either restore an earlier edit or open the widget edit dialog. The
 * item adapter tracks which edit types currently show a custom choice.
 */
package app.attendance;

import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.attendance.AttendanceActivity;
import com.evmerel.theme.attendance.CustomAudioActivity;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.effectengine.AnimationSelection;
import com.vivo.effectengine.Audio;
import com.vivo.effectengine.EditItem;
import com.vivo.effectengine.EditableText;
import com.vivo.effectengine.EditableWallpaper;
import com.vivo.effectengine.ImageMaterialSelection;
import com.vivo.effectengine.LaminatedSelection;
import com.vivo.effectengine.SeniorGestureImage;

/**
 * 编辑单元回调的 Activity 侧处理
 */
public final class EditItemActionHandler implements EditCallback {
    public final AttendanceActivity activity;

    public EditItemActionHandler(AttendanceActivity activity) {
        this.activity = activity;
    }

    /**
     * Only EditableText items take text; any other item type is logged and ignored.
     */
    public void onTextChanged(String text, EditItem editItem) {
        ThemeLog.i("AttendanceActivityTag", "onTextChanged text = " + text + ", editItem = " + editItem);
        if (editItem instanceof EditableText) {
            ((EditableText) editItem).updateText(text);
            AttendanceActivity.queueEditItemSave(activity, editItem);
        }
    }

    public void onClickFeedbackClick(int position, EditItem editItem) {
        ThemeLog.i("AttendanceActivityTag", "onClickFeedbackClick position = " + position + ", editItem = " + editItem);
        if (editItem instanceof AnimationSelection) {
            // Position 0 maps to -1 and any other position drops by one, so position 3 selects
            // material 2.
            int materialId = (position == 0) ? -1 : position - 1;
            AnimationSelection animationChoice = (AnimationSelection) editItem;
            Integer currentMaterialId = animationChoice.getData().getMaterialId();
            // The item is updated and queued even when the id is the same as before.
            animationChoice.updateMaterialId(materialId);
            AttendanceActivity.queueEditItemSave(activity, editItem);
        }
    }

    public void onAudioSelected(int position, EditItem editItem) {
        ThemeLog.i("AttendanceActivityTag", "onAudioSelected position = " + position + ", editItem = " + editItem);
        if (editItem instanceof Audio) {
            int materialId;
            if (position == 0) {
                materialId = -1;
            } else {
                materialId = position - 1;
            }
            
            Audio audio = (Audio) editItem;
            Integer currentMaterialId = audio.getData().getMaterialId();
            String editing_src = audio.getData().getSrc();
            
            // The data is reset when the id differs or a custom source is set, so choosing a
            // built-in audio drops any custom file. For example, with current id 2 and a non-empty
            // src, position 3 still clears src and name and stores 2.
            if (currentMaterialId == null || currentMaterialId != materialId || !TextUtils.isEmpty(editing_src)) {
                if (position == 0) {
                    audio.getData().updateSrc("");
                    audio.getData().updateName("");
                    audio.getData().updateMaterialId(-1);
                } else {
                    audio.getData().updateSrc("");
                    audio.getData().updateName("");
                    audio.getData().updateMaterialId(position - 1);
                }
                // The adapter's custom audio summary is cleared at the same time, so the list no
                // longer shows the custom name.
                activity.itemAdapter.clearCustomAudioSummary();
            }
            // The save is queued even when nothing was reset.
            AttendanceActivity.queueEditItemSave(activity, editItem);
        }
    }

    public void onCustomAudioClick() {
        Intent intent = new Intent(activity, CustomAudioActivity.class);
        // An existing custom audio name is passed to CustomAudioActivity as its starting value,
        // and the screen is started through the activity's result launcher.
        String initialName = activity.itemAdapter.getCustomAudioSummary();
        if (!TextUtils.isEmpty(initialName)) {
            intent.putExtra("initial_audio_name", initialName);
        }
        activity.activityResultLauncher.launch(intent);
    }

    public void onCustomColorClick(int position, int color, EditItem editItem) {
        ThemeLog.i("AttendanceActivityTag", "onCustomColorClick position = " + position + ", color = " + color + ", editItem = " + editItem);
        if (editItem instanceof EditableWallpaper) {
            // Colors are stored as eight-digit uppercase ARGB hex, so 0xFF112233 becomes
            // #FF112233. Because of this an unchanged pick compares equal to the stored string and
            // returns early.
            String tempColor = String.format("#%08X", color);
            String oldColor = ((EditableWallpaper) editItem).getData().getBgCorlor();
            if (TextUtils.equals(oldColor, tempColor)) {
                return;
            }

            // A picked color replaces a custom background, so the adapter's custom flag for this
            // edit type is cleared first.
            if (activity.itemAdapter.isCustomAppliedForType(editItem.getEditType())) {
                activity.itemAdapter.setCustomRemoved(editItem);
            }

            ((EditableWallpaper) editItem).updateBgColor(tempColor);
            AttendanceActivity.queueEditItemSave(activity, editItem);
        }
    }

    public void onCustomBackgroundClick(int position, EditItem editItem) {
        if (position == 0) {
            if (editItem instanceof EditableWallpaper) {
                EditableWallpaper wallpaper = (EditableWallpaper) editItem;
                String bgCorlor = wallpaper.getData().getBgCorlor();
                Integer mesteralId = wallpaper.getData().getMaterialId();
                // The wallpaper counts as default when no color is set and the material id is null
                // or -1.
                boolean isDefault = TextUtils.isEmpty(bgCorlor) && (mesteralId == null || mesteralId == -1);

                String editing_src = wallpaper.getData().getEditing_src();
                // An earlier custom edit source is applied again only when one exists and the
                // wallpaper is not at its default. In every other case the edit dialog opens.
                if (!TextUtils.isEmpty(editing_src) && !isDefault) {
                    wallpaper.updateEditSrc(editing_src);
                    AttendanceActivity.queueEditItemSave(activity, editItem);
                    if (activity.itemAdapter != null) {
                        activity.itemAdapter.setCustomApplied(editItem);
                    }
                } else {
                    // The item is stored on the activity before showWidgetEditDialog is called
                    // with 1, the value used here for backgrounds, while images use 2.
                    activity.editItem = editItem;
                    AttendanceActivity.showWidgetEditDialog(activity, 1);
                }
            } else {
                activity.editItem = editItem;
                AttendanceActivity.showWidgetEditDialog(activity, 1);
            }
        } else {
            if (editItem instanceof EditableWallpaper) {
                int materialId = position - 1;
                EditableWallpaper wallpaper = (EditableWallpaper) editItem;
                Integer oldMaterialId = wallpaper.getData().getMaterialId();
                String oldColor = wallpaper.getData().getBgCorlor();
                // A non-empty color means the wallpaper is showing a color rather than a material.
                boolean isWallpaperType = !TextUtils.isEmpty(oldColor);
                boolean customApplied = activity.itemAdapter.isCustomAppliedForType(editItem.getEditType());
                // This returns early only when the same material already shows with no color and
                // no custom background. For example, old id 4 at position 5 with no color does
                // nothing.
                if (oldMaterialId != null && oldMaterialId == materialId && !isWallpaperType && !customApplied) {
                    return;
                }
                if (customApplied) {
                    activity.itemAdapter.setCustomRemoved(editItem);
                }
                // The color is cleared so the chosen material is what shows.
                if (isWallpaperType) {
                    ((EditableWallpaper) editItem).updateBgColor("");
                }
                ((EditableWallpaper) editItem).updateMaterialId(materialId);
                AttendanceActivity.queueEditItemSave(activity, editItem);
            }
        }
    }

    /**
     * Uses the same position mapping as animations, and a LaminatedSelection item is updated and
     * queued without comparing against the current id.
     */
    public void onLaminationEffectClick(int position, EditItem editItem) {
        ThemeLog.i("AttendanceActivityTag", "onLaminationEffectClick position = " + position + ", editItem = " + editItem);
        if (editItem instanceof LaminatedSelection) {
            int materialId;
            if (position == 0) {
                materialId = -1;
            } else {
                materialId = position - 1;
            }
            LaminatedSelection laminatedChoice = (LaminatedSelection) editItem;
            Integer currentMaterialId = laminatedChoice.getData().getMaterialId();
            laminatedChoice.updateMaterialId(materialId);
            AttendanceActivity.queueEditItemSave(activity, editItem);
        }
    }

    public void onCustomImageClick(int position, EditItem editItem) {
        if (position == 0) {
            if (editItem instanceof ImageMaterialSelection) {
                ImageMaterialSelection imageMaterialSelection = (ImageMaterialSelection) editItem;
                boolean restoreToEdit = imageMaterialSelection.getData().getRestoreToEdit();

                // The edit source comes from the first SeniorGestureImage in newBeans, and the
                // loop stops at that first match.
                String editing_src = null;
                for (EditItem wid :  activity.newBeans) {
                    if (wid instanceof SeniorGestureImage) {
                        editing_src = ((SeniorGestureImage) wid).getData().getEditing_src();
                        break;
                    }
                }

                // An earlier edit is restored only when a source exists and the item is not
                // already in restore state. Otherwise the edit dialog opens with 2.
                if (!TextUtils.isEmpty(editing_src) && !restoreToEdit) {
                    imageMaterialSelection.restoreToEdit();
                    AttendanceActivity.queueEditItemSave(activity, editItem);
                    if (activity.itemAdapter != null) {
                        activity.itemAdapter.setCustomApplied(editItem);
                    }
                } else {
                    activity.editItem = editItem;
                    AttendanceActivity.showWidgetEditDialog(activity, 2);
                }
            } else {
                activity.editItem = editItem;
                AttendanceActivity.showWidgetEditDialog(activity, 2);
            }
        } else {
            if (editItem instanceof ImageMaterialSelection) {
                int materialId = position - 1;
                ImageMaterialSelection imageMaterialSelection = (ImageMaterialSelection) editItem;
                Integer oldMaterialId = imageMaterialSelection.getData().getMaterialId();
                boolean customApplied = activity.itemAdapter.isCustomAppliedForType(editItem.getEditType());
                // Uses the same early-return rule as backgrounds, without the color check.
                if (oldMaterialId != null && oldMaterialId == materialId && !customApplied) {
                    return;
                }
                if (customApplied) {
                    activity.itemAdapter.setCustomRemoved(editItem);
                }
                ((ImageMaterialSelection) editItem).updateMaterialId(materialId);
                AttendanceActivity.queueEditItemSave(activity, editItem);
            }
        }
    }
}
