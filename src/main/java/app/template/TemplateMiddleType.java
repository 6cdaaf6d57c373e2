/*
 * Extends TemplateRootType, adding only a VALUE of 0 that hides the inherited constant.
 */
package app.template;

public interface TemplateMiddleType extends TemplateRootType {
    int VALUE = 0;
}
