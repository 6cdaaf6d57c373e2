package app.delete;

/**
 * Marks a details page that takes the result of deleting its resource.
 */
public interface DetailsCallback {
}
