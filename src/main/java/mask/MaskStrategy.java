/*
 * Base type for maskers: each subclass turns an input string into its masked form.
 */
package mask;

public abstract class MaskStrategy {
    // 子类实现具体的脱敏逻辑
    public abstract String mask(String original);
}
