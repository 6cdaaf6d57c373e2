/*
 * Abstract Binder base for the box service interface, with no transaction handling.
 */
package app.wallpaper.box;

import android.os.Binder;

public abstract class BoxServiceStubBase extends Binder implements IBoxService {

    public static final int FIRST_TRANSACTION = 0;
}
