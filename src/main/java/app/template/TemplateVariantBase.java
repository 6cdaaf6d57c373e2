/*
 * Extends TemplateBaseTypes, declaring nothing but its own VALUE of 0.
 */
package app.template;

public interface TemplateVariantBase extends TemplateBaseTypes {
    int VALUE = 0;
}
