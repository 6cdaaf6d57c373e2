// Stands in for the vendor framework's vivo.app.themeicon.SystemColorWheelListener: told when the
// system colour mode or its colour wheel changes (ROM 14 and later).
package vivo.app.themeicon;

public interface SystemColorWheelListener {
    void onSystemColorWheelChanged(int mode, int[] colorList);
}
