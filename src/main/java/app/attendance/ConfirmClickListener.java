/*
 * A shared dialog button handler whose kind decides how its four untyped fields are cast and used.
 * Kind 0 confirms the attendance times picker: the count held in the long array is stored in the
 * bean, the row's target text shows it, and the preview is refreshed. Any other kind applies a
 * live wallpaper through the first apply type in the list, and only for the positive button.
 */
package app.attendance;

import android.content.Context;
import android.content.DialogInterface;

import app.attendance2.TargetItemHolder;
import app.livewallpaper2.LiveWallpaperMenuHelper;
import com.evmerel.theme.attendance.EditableBean;
import com.evmerel.theme.external.R;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.widget.WallpaperApplyDialogView;

import java.util.ArrayList;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog this listener serves
    public final int kind;
    /**
     * Field roles depend on kind; for kind 0 they are, from first to fourth, the times listener,
     * the bean, the one-element count array and the target row.
     */
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;

    public ConfirmClickListener(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        Object obj = this.fourth;
        Object obj2 = this.third;
        Object obj3 = this.second;
        Object obj4 = this.first;
        switch (i2) {
            case 0:
                TimesClickListener timesClickListener = (TimesClickListener) obj4;
                EditableBean editableBean = (EditableBean) obj3;
                long[] jArr = (long[]) obj2;
                TargetItemHolder targetItemHolder = (TargetItemHolder) obj;
                timesClickListener.getClass();
                // For kind 0 the count is stored whichever button was pressed; TimesClickListener
                // registers this listener only on its positive button.
                editableBean.setData(jArr[0]);
                long l = jArr[0];
                AttendanceAdapter attendanceAdapter = timesClickListener.holder;
                // A count of 99999 or more shows the endless text. Otherwise a plural string is
                // formatted; for example, 5 picks the plural form for 5 and fills in 5.
                if (l >= 99999) {
                    targetItemHolder.targetData.setText(attendanceAdapter.context.getString(R.string.endless_times));
                } else {
                    String quantityString = attendanceAdapter.context.getResources().getQuantityString(R.plurals.formater_times, (int) editableBean.getData(), Long.valueOf(editableBean.getData()));
                    targetItemHolder.targetData.setText(quantityString);
                }
                AttendanceUtil.refreshView(attendanceAdapter.items, attendanceAdapter.settings, attendanceAdapter.engine);
                return;
            default:
                LiveWallpaperMenuHelper liveWallpaperMenuHelper = (LiveWallpaperMenuHelper) obj4;
                Context context = (Context) obj3;
                ArrayList arrayList = (ArrayList) obj2;
                ThemeWallpaperInfo themeWallpaperInfo = (ThemeWallpaperInfo) obj;
                liveWallpaperMenuHelper.getClass();
                // -1 is DialogInterface.BUTTON_POSITIVE; only the first apply type in the list is
                // used.
                if (i == -1) {
                    liveWallpaperMenuHelper.applyMenuSelect(((WallpaperApplyDialogView.ApplyType) arrayList.get(0)).type, 1003, context, themeWallpaperInfo);
                }
                return;
        }
    }
}
