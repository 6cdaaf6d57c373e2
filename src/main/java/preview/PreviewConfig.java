package preview;

/**
 * Marks a preview page whose settings come from its preview configuration.
 */
public interface PreviewConfig {
}
