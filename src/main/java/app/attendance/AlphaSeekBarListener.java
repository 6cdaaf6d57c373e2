/*
 * Turns seek-bar progress on the widget-background row into an alpha value. Each change updates
 * the percentage label and stores the alpha as a whole-number string on the adapter. It then
 * applies the alpha to the engine through AttendanceUtil and writes it into the adapter's settings
 * map under widget_background_alpha.
 */
package app.attendance;

import app.attendance2.AttendanceGearHolder;
import com.torviria.widget.vgearseekbar.VProgressSeekbarCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class AlphaSeekBarListener implements com.torviria.widget.vgearseekbar.OnSeekbarChangeListener {
    public final AttendanceAdapter adapter;

    public final AttendanceGearHolder holder;

    public AlphaSeekBarListener(AttendanceAdapter attendanceAdapter, AttendanceGearHolder attendanceGearHolder) {
        super();
        this.adapter = attendanceAdapter;
        this.holder = attendanceGearHolder;
    }

    @Override
    public void onStartTrackingTouch(VProgressSeekbarCompat vProgressSeekbar) {
    }

    @Override
    public void onStopTrackingTouch(VProgressSeekbarCompat vProgressSeekbar) {
    }

    @Override
    public void onProgressChanged(VProgressSeekbarCompat vProgressSeekbar, int i, boolean z) {
        holder.transparentView.setText(String.format("%d%%", i));
        // Progress measures transparency, so it is inverted: progress 0 gives 1.0 * 255 = 255
        // (opaque), and progress 100 gives 0.
        float f = ((100 - i) * 0.01f) * 255.0f;
        // setScale(0, DOWN) drops the fraction, so the stored string reads "255" rather than
        // "255.0".
        adapter.newAlpha = String.valueOf(BigDecimal.valueOf(Math.ceil(f)).setScale(0, RoundingMode.DOWN));
        androidx.profileinstaller.c_2.s(new StringBuilder("onProgressChanged  progress ").append(i).append(" fromUser ").append(z).append(" mAlpha "), adapter.newAlpha,
                "AttendanceAdapter");
        AttendanceUtil.setWidgetBackgroundAlpha(adapter.newAlpha, adapter.engine);
        adapter.settings.put("widget_background_alpha", adapter.newAlpha);
    }
}
