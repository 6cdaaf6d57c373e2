/*
 * Root of several template interfaces; it declares only VALUE, set to 0.
 */
package app.template;

public interface TemplateRootType {
    int VALUE = 0;
}
