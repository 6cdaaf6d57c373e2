/*
 * Holds one shared DefaultEntry, created with 1 and DefaultEntry.defaultValue.
 */
package defaults;

public abstract class DefaultsHolder {

  public static final DefaultEntry defaultEntry =
      new DefaultEntry(1,
          DefaultEntry.defaultValue);

}
