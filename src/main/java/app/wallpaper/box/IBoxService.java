/*
 * Binder interface for the box service, adding nothing to IInterface.
 */
package app.wallpaper.box;

import android.os.IInterface;

public interface IBoxService extends IInterface {}
