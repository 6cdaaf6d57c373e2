/*
 * Joins the component-registration and options hooks into one module contract.
 */
package app.glide.module;

@Deprecated
public interface GlideModule extends ComponentsModule, OptionsModule {}
