// Stands in for the vendor framework's vivo.app.themeicon.SystemColorListener: told when the
// system colour mode or its two colours change (ROM 13 and earlier).
package vivo.app.themeicon;

public interface SystemColorListener {
    void onSystemColorChanged(int mode, int primaryColor, int accompanyColor);
}
