/*
 * Exposes the fragment's embedded field as a BooleanSupplier. The field is read on each call, so
 * callers see its current value rather than one captured at construction.
 */
package app.gallebex.callbacks;

import com.evmerel.theme.list.SettingsGalleBexFragment;

import java.util.function.BooleanSupplier;

public final class EditListFlagSupplier implements BooleanSupplier {
    public final SettingsGalleBexFragment fragment;

    public EditListFlagSupplier(SettingsGalleBexFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.util.function.BooleanSupplier
    public final boolean getAsBoolean() {
        return this.fragment.embedded;
    }
}
