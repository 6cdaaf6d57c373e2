/*
 * Cursor over a Parcel whose keyed sections are each stored as a size int, a key int, then data.
 * beginSection writes a zero size placeholder and later back-fills the previous section's size.
 * seekTo hops from header to header by those sizes until it finds the key or passes it.
 */
package parcel;

import app.format.TextHelper;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.f_2;

public final class ParcelSectionCursor extends ParcelCursorBase {
    /**
     * Key of the section being written, -1 before any; offsets maps each written key to the
     * position of its size int.
     */
    public int currentSection;
    public int sectionKey;
    public final SparseIntArray offsets;
    public final Parcel parcel;
    public final int endPosition;
    public final String indent;
    public int readPosition;
    public final int startPosition;

    public ParcelSectionCursor(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new f_2(), new f_2(), new f_2());
    }

    public ParcelSectionCursor(Parcel parcel, int startPosition, int endPosition, String indent, f_2 readCache, f_2 writeCache, f_2 parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.offsets = new SparseIntArray();
        this.currentSection = -1;
        this.sectionKey = -1;
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.readPosition = startPosition;
        this.indent = indent;
    }

    @Override
    public final ParcelSectionCursor copy() {
        Parcel parcel = this.parcel;
        // The child starts at the current parcel position and ends at readPosition, or at this
        // cursor's end if nothing was read yet; its indent grows by two spaces.
        return new ParcelSectionCursor(parcel, parcel.dataPosition(), this.readPosition == this.startPosition ? this.endPosition : this.readPosition, TextHelper.appendTwoStrings(new StringBuilder(), this.indent, "  "), this.readCache, this.writeCache, this.parcelizerCache);
    }

    @Override
    public final boolean seekTo(int key) {
        while (this.readPosition < this.endPosition) {
            int currentKey = this.sectionKey;
            if (currentKey == key) {
                return true;
            }
            // Keys compare as decimal strings: seeking 9 while at key 10 keeps scanning, since
            // "10" sorts before "9".
            if (String.valueOf(currentKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            Parcel parcel = this.parcel;
            parcel.setDataPosition(this.readPosition);
            int size = parcel.readInt();
            this.sectionKey = parcel.readInt();
            // The stored size includes the 8 header bytes, so adding it lands on the next
            // section's size int.
            this.readPosition += size;
        }
        return this.sectionKey == key;
    }

    @Override
    public final void beginSection(int key) {
        int i = this.currentSection;
        SparseIntArray sparseIntArray = this.offsets;
        Parcel parcel = this.parcel;
        if (i >= 0) {
            int start = sparseIntArray.get(i);
            int pos = parcel.dataPosition();
            parcel.setDataPosition(start);
            // Back-patch: a section starting at 100 with the parcel now at 148 gets size 48, then
            // writing resumes at 148.
            parcel.writeInt(pos - start);
            parcel.setDataPosition(pos);
        }
        this.currentSection = key;
        sparseIntArray.put(key, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(key);
    }
}
