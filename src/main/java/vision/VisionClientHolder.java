/*
 * Holds the single VisionClient shared through client, built when this class first initializes.
 */
package vision;

public abstract class VisionClientHolder {
   public static final VisionClient client = new VisionClient();
}
