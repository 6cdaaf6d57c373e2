/*
 * Joins TemplateCompositeTypeSix and TemplateTypeExtendedTwo, redeclaring VALUE as 0 over both.
 */
package app.template;

public interface TemplateCompositeTypeSeven extends TemplateCompositeTypeSix, TemplateTypeExtendedTwo {
    int VALUE = 0;
}
