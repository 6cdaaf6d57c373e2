/*
 * Makes the callback for one load from its Glide DataSource and first-load flag.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory {
    ResourceCallback create(DataSource dataSource, boolean isFirst);
}
