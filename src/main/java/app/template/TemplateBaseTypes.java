/*
 * Declares only the int constant VALUE, set to 0, and no methods.
 */
package app.template;

public interface TemplateBaseTypes {
    int VALUE = 0;
}
