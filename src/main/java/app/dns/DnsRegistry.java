/*
 * Holds one static raw HashMap shared through the class.
 */
package app.dns;

import java.util.HashMap;

public abstract class DnsRegistry {
   public static final HashMap entries = new HashMap();
}
