package a;

/**
 * The HTTP stack that network requests go through.
 */
public enum NetMode {
    VOLLEY,
    OKHTTP
}
