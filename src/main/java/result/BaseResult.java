package result;

/**
 * A result a ResultCallback receives; the AI generation results are read as their own types.
 */
public interface BaseResult {
}
