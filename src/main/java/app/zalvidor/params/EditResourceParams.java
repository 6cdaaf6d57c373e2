package app.zalvidor.params;

/**
 * The query of the edit resource list, as a client sends it in JSON.
 */
public class EditResourceParams extends QueryParams {
}
