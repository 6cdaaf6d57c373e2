/*
 * Extends TemplateBaseTypes, declaring nothing but its own VALUE of 0.
 */
package app.template;

public interface TemplateIdConstants extends TemplateBaseTypes {
    int VALUE = 0;
}
