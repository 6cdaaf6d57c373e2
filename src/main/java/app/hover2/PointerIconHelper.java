/*
 * Installs a custom pointer icon on a view. It picks one of nine arrow drawables by index and by
 * light or dark variant, paints that drawable into an ARGB bitmap at the drawable's intrinsic
 * size, and sets the bitmap as the view's pointer icon with its hotspot at the top-left corner.
 */
package app.hover2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.PointerIcon;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.vivo.widget.hover.R;

public class PointerIconHelper {
    public static void setHoverIcon(Context context, View view, int arrowIndex, boolean isDark) {
        int drawableId;
        // Only indices 1 to 9 select distinct arrows; any other value, such as 0 or 10, falls
        // through to the default and gets the same arrow as index 1.
        switch (arrowIndex) {
            case 1:
                drawableId = isDark ? R.drawable.vigour_arrow_dark_01 : R.drawable.vigour_arrow_light_01;
                break;
            case 2:
                drawableId = isDark ? R.drawable.vigour_arrow_dark_02 : R.drawable.vigour_arrow_light_02;
                break;
            case 3:
                drawableId = isDark ? R.drawable.vigour_arrow_dark_03 : R.drawable.vigour_arrow_light_03;
                break;
            case 4:
                drawableId = isDark ? R.drawable.vigour_arrow_dark_04 : R.drawable.vigour_arrow_light_04;
                break;
            case 5:
                drawableId = isDark ? R.drawable.vigour_arrow_dark_05 : R.drawable.vigour_arrow_light_05;
                break;
            case 6:
                drawableId = isDark ? R.drawable.vigour_arrow_dark_06 : R.drawable.vigour_arrow_light_06;
                break;
            case 7:
                drawableId = isDark ? R.drawable.vigour_arrow_dark_07 : R.drawable.vigour_arrow_light_07;
                break;
            case 8:
                drawableId = isDark ? R.drawable.vigour_arrow_dark_08 : R.drawable.vigour_arrow_light_08;
                break;
            case 9:
                drawableId = isDark ? R.drawable.vigour_arrow_dark_09 : R.drawable.vigour_arrow_light_09;
                break;
            default:
                drawableId = isDark ? R.drawable.vigour_arrow_dark_01 : R.drawable.vigour_arrow_light_01;
                break;
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        Bitmap bitmap = null;
        if (drawable != null) {
            try {
                // The bitmap takes the drawable's intrinsic size, so a drawable that reports no
                // intrinsic size (-1) makes createBitmap throw; the catch then leaves bitmap null.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // A drawable's bounds start empty and nothing would be painted, so they are
                // stretched to the whole canvas first.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (Exception e) {
                e.toString();
            }
        }
        // The hotspot (0, 0) makes the top-left pixel of the bitmap the point that hovers and
        // clicks.
        view.setPointerIcon(PointerIcon.create(bitmap, 0.0f, 0.0f));
    }
}
