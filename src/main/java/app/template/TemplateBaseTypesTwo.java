/*
 * Extends TemplateBaseTypes; its own VALUE, also 0, hides the inherited one.
 */
package app.template;

public interface TemplateBaseTypesTwo extends TemplateBaseTypes {
    int VALUE = 0;
}
