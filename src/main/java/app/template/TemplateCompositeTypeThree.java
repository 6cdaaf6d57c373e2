/*
 * Joins TemplateSizeBase and TemplateMiddleType, redeclaring VALUE as 0 over both.
 */
package app.template;

public interface TemplateCompositeTypeThree extends TemplateSizeBase, TemplateMiddleType {
    int VALUE = 0;
}
