package binding;

/**
 * The target a plugin listener is bound to (PluginListener2.setListener).
 */
public interface BindTarget {
}
