/*
 * Joins TemplateCategoryBase and TemplateTypeExtended, redeclaring VALUE as 0 over both.
 */
package app.template;

public interface TemplateCompositeTypeSix extends TemplateCategoryBase, TemplateTypeExtended {
    int VALUE = 0;
}
