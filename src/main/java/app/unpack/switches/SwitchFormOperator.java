package app.unpack.switches;

import java.util.function.IntUnaryOperator;

import org.apache.commons.compress.harmony.unpack200.bytecode.OperandManager;

/**
 * Reads the next switch operand, as the lookup and table switch forms do: kind 0 a case value,
 * any other kind a label.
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
                return manager.nextCaseValues();
            case 1:
                return manager.nextLabel();
            default:
                return manager.nextLabel();
        }
    }
}
