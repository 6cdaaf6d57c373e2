/*
 * Builds a ModelFetcher for a given model and reports the class that its fetchers produce.
 */
package app.fetch;

public interface FetcherFactory  {
    ModelFetcher createFetcher(Object obj);

    Class getDataClass();
}
