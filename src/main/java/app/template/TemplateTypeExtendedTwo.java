/*
 * Extends TemplateTypeExtended and redeclares VALUE as 0, hiding the parent's constant.
 */
package app.template;

public interface TemplateTypeExtendedTwo extends TemplateTypeExtended {
    int VALUE = 0;
}
