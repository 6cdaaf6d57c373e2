// Stands in for the vendor framework's vivo.app.themeicon.SystemFilletListener: told when the
// system corner-radius level or value changes.
package vivo.app.themeicon;

public interface SystemFilletListener {
    void onSystemFilletChanged(int level, int fillet);
}
