/*
 * Binder stub that keeps a reference to the backport service and registers itself under the
 * IUnusedAppRestrictions descriptor, so a same-process queryLocalInterface returns this object.
 */
package app.format;

import androidx.core.content.UnusedAppRestrictionsBackportService;

import app.restrictions.IUnusedAppRestrictions;
import app.restrictions.UnusedAppRestrictionsBase;

public final class UnusedAppRestrictionsStub extends UnusedAppRestrictionsBase {
    public final UnusedAppRestrictionsBackportService service;

    public UnusedAppRestrictionsStub(UnusedAppRestrictionsBackportService service) {
        this.service = service;
        attachInterface(this, IUnusedAppRestrictions.DESCRIPTOR);
    }
}
