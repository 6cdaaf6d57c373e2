/*
 * Combines three interfaces; its own VALUE of 0 hides each inherited VALUE.
 */
package app.template;

public interface TemplateCompositeTypeFive extends TemplateSizeBase, TemplateCompositeTypeThree, TemplateSlotMarker {
    int VALUE = 0;
}
