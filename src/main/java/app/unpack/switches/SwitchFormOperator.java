package app.unpack.switches;

import java.util.function.IntUnaryOperator;

import org.apache.commons.compress.harmony.unpack200.bytecode.OperandManager;
import org.apache.commons.compress.harmony.unpack200.bytecode.forms.LookupSwitchForm;
import org.apache.commons.compress.harmony.unpack200.bytecode.forms.TableSwitchForm;

/**
 * Reads switch operands through the lookup or table switch form, chosen by kind.
 */
public final class SwitchFormOperator implements IntUnaryOperator {
    /**
     * Any kind other than 0 or 1, including negative values, selects the table switch form.
     */
    public final int kind;
    public final OperandManager manager;

    public SwitchFormOperator(OperandManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final int applyAsInt(int value) {
        // The kind is fixed at construction, so every call on one instance uses the same form.
        switch (kind) {
            case 0:
                return LookupSwitchForm.a(manager, value);
            case 1:
                return LookupSwitchForm.b(manager, value);
            default:
                return TableSwitchForm.a(manager, value);
        }
    }
}
