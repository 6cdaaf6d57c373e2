package util;

import java.util.UUID;

/** Parameters shared by the tracker's stored events. */
public class CommonParams {

    /** A fresh random id for one stored record. */
    public static String generateRid() {
        return UUID.randomUUID().toString();
    }
}
