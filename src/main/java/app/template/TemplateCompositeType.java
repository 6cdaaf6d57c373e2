/*
 * Joins TemplateCategoryBase and TemplateMiddleType; redeclaring VALUE keeps the simple name from
 * being ambiguous.
 */
package app.template;

public interface TemplateCompositeType extends TemplateCategoryBase, TemplateMiddleType {
    int VALUE = 0;
}
