package desktop.icon;

import android.os.IInterface;

/**
 * Binder interface for the desktop icon service.
 */
public interface DesktopIconService extends IInterface {

}
