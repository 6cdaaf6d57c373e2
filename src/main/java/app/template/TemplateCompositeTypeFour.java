/*
 * Joins TemplateCategoryBase and TemplateVariantType, redeclaring VALUE as 0 over both.
 */
package app.template;

public interface TemplateCompositeTypeFour extends TemplateCategoryBase, TemplateVariantType {
    int VALUE = 0;
}
