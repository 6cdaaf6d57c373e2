package com.evmerel.theme.ixtavo;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder base of an in-process IxtaVoInterface implementation: it registers itself under the
 * interface descriptor, so queryLocalInterface hands back the object itself.
 */
public abstract class IxtaVoInterfaceStub extends Binder implements IxtaVoInterface {
    public static final String DESCRIPTOR = "com.evmerel.theme.ixtavo.IIxtaVoInterface";

    public IxtaVoInterfaceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
