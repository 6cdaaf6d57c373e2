/*
 * Base for the service side of IMsgManager, joining Binder with the interface; VERSION is the
 * constant zero.
 */
package app.msg;

import android.os.Binder;

public abstract class MsgManagerStubBase extends Binder implements IMsgManager {
    public static final int VERSION = 0;
}
