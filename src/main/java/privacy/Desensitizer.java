package privacy;

/**
 * Masks the sensitive text that the scan rules find (e-mail addresses, card numbers, ...); each
 * rule puts what this returns in place of the matched text.
 */
public interface Desensitizer {
    String desensitize(String text);
}
