/*
 * Holds an ApplyCallback2 given at construction plus mutable float, z_2 and long fields, with b
 * starting as EncryptionHelper.pack(0, 0, 15).
 */
package androidx.compose.foundation.lazy.grid;

import callbacks.ApplyCallback2;
import net.pelmero.EncryptionHelper;

public final class e_2 implements a0_2 {
    public float c;
    public z_2 d;
    public final ApplyCallback2 a;
    public long b;

    public e_2(ApplyCallback2 applyCallback2) {
        this.a = applyCallback2;
        this.b = EncryptionHelper.pack(0, 0, 15);
    }
}
