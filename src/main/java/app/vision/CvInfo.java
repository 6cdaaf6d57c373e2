package app.vision;

import app.retry.Result2;

/**
 * The handle of the vision service that CvInitializer hands out; it carries no state.
 */
public class CvInfo implements Result2 {
}
