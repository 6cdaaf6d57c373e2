/*
 * Accepts files whose path ends with the owner's fileName; kind chooses the type the owner is cast
 * to. Kind 0 casts to DomainRepo, 1 to VivoDomainRepo, 2 to AttachListener and any other value to
 * DismissAnimationListener. A null file or an empty path is always rejected. If the owner does not
 * match its kind, the cast throws ClassCastException inside accept.
 */
package app.domain;

import android.text.TextUtils;

import com.vivo.welvetia.util.AttachListener;
import com.vivo.welvetia.util.DismissAnimationListener;

import java.io.File;
import java.io.FileFilter;

public final class SuffixFileFilter implements FileFilter {
    public final int kind;
    public final Object owner;

    public SuffixFileFilter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean accept(File file) {
        switch (this.kind) {
            case 0:
                // A null file is mapped to an empty path so the emptiness check rejects it.
                String path = file != null ? file.getPath() : "";
                if (TextUtils.isEmpty(path)) {
                    return false;
                }
                return path.endsWith(((DomainRepo) this.owner).fileName);
            case 1:
                String path1 = file != null ? file.getPath() : "";
                if (TextUtils.isEmpty(path1)) {
                    return false;
                }
                return path1.endsWith(((VivoDomainRepo) this.owner).fileName);
            case 2:
                String path2 = file != null ? file.getPath() : "";
                if (TextUtils.isEmpty(path2)) {
                    return false;
                }
                return path2.endsWith(((AttachListener) this.owner).fileName);
            default:
                String path3 = file != null ? file.getPath() : "";
                if (TextUtils.isEmpty(path3)) {
                    return false;
                }
                return path3.endsWith(((DismissAnimationListener) this.owner).fileName);
        }
    }
}
