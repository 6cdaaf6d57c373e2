/*
 * Recycles MD5 MessageDigest objects. getMD5 takes the most recently returned digest off the end
 * of the shared list, or builds a new one when the list is empty, and returns null if MD5 cannot
 * be created. returnMD5 puts a finished digest back. Both lock on DigestPool.class, so a removal
 * never interleaves with the size check and add.
 */
package app.digest;

import com.evmerel.theme.utils.ThemeLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class DigestPool {
    public static final List pool = Collections.synchronizedList(new LinkedList());

    public static MessageDigest getMD5() {
        synchronized (DigestPool.class) {
            List list = pool;
            if (!list.isEmpty()) {
                MessageDigest messageDigest = (MessageDigest) list.remove(list.size() - 1);
                // Clears input left by the previous user, so its bytes do not mix into the next
                // hash.
                messageDigest.reset();
                return messageDigest;
            }
            try {
                return MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                ThemeLog.e("VivoSignUtils", "getMD5: ", e);
                return null;
            }
        }
    }

    public static synchronized void returnMD5(MessageDigest messageDigest) {
        List list = pool;
        // Keep at most 10 digests for reuse.
        if (list.size() < 10) {
            list.add(messageDigest);
        }
    }
}
