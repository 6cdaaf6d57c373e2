/*
 * Joins TemplateCategoryBase and TemplateSubType, redeclaring VALUE as 0 over both.
 */
package app.template;

public interface TemplateCompositeTypeTwo extends TemplateCategoryBase, TemplateSubType {
    int VALUE = 0;
}
