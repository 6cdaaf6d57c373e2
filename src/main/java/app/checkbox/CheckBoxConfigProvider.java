package app.checkbox;

/**
 * Gives a check box the flag its animation starts from.
 */
public interface CheckBoxConfigProvider {
    int getDefaultFlag();
}
