package ui.grid;

/**
 * Builds a GridRule: the mode, the adapter ("spring", "indent" or "permut") and the reference the
 * grid is measured against ("window" or "component").
 */
public final class GridRuleBuilder {
    public final int mode;
    public String adapter = "spring";
    public String reference = "window";

    public GridRuleBuilder(int mode) {
        this.mode = mode;
    }

    public GridRuleBuilder setAdapter(String adapter) {
        this.adapter = adapter;
        return this;
    }

    public GridRuleBuilder setType(String reference) {
        this.reference = reference;
        return this;
    }

    public GridRule build() {
        GridRule rule = new GridRule();
        rule.mode = mode;
        rule.adapter = adapter;
        rule.reference = reference;
        return rule;
    }
}
