/*
 * Extends TemplateIdConstants and redeclares VALUE as 0, hiding the parent's constant.
 */
package app.template;

public interface TemplateIdConstantsTwo extends TemplateIdConstants {
    int VALUE = 0;
}
