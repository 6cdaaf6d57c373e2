/*
 * Maps an object to an int, and the kind given at construction decides how. Kind 0 ranks an
 * EditItem by its edit type. Kind 1 looks up an Integer slot's apply type in
 * WallpaperMergeApplyHelp. Any other kind reads a Template's transition duration.
 */
package app.attendance;

import com.evmerel.theme.attendance.AttendanceActivity;
import com.vivo.effectengine.EditItem;
import com.vivo.videoeditorsdk.theme.Template;

import java.util.function.ToIntFunction;

import app.dispatch3.WallpaperMergeApplyHelp;

public final class IndexMapper implements ToIntFunction {
    public final int kind;

    public IndexMapper(int i) {
        this.kind = i;
    }

    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        switch (this.kind) {
            case 0:
                EditItem editItem = (EditItem) obj;
                int i = AttendanceActivity.INIT_CODE_DEFAULT;
                String editType = editItem.getEditType();
                // The ranks run image 0, wallpaper 1, text 2, animation 3, laminated 4 and audio
                // 5, with any unknown type at 6; an "EditableText" item yields 2. A null edit type
                // throws NullPointerException in this string switch.
                switch (editType) {
                    case "ImageMaterial":
                        return 0;
                    case "AnimationSelection":
                        return 3;
                    case "LaminatedSelection":
                        return 4;
                    case "EditableText":
                        return 2;
                    case "Audio":
                        return 5;
                    case "EditableWallpaper":
                        return 1;
                    default:
                        return 6;
                }
            case 1:
                // Slots missing from slotApplyTypes get defaultApplyType, and the object must be
                // an Integer.
                return ((Integer) WallpaperMergeApplyHelp.slotApplyTypes.getOrDefault((Integer) obj, WallpaperMergeApplyHelp.defaultApplyType)).intValue();
            // Every kind other than 0 and 1 is handled as a Template.
            default:
                return ((Template) obj).getTransitionDuration();
        }
    }
}
