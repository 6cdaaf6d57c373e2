/*
 * Rebuilds SearchKeyIndex objects from a Parcel by reading a single int into their value field,
 * and makes typed arrays for Parcelable unmarshalling.
 */
package app.maintab.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmerel.theme.maintab.SearchKeyIndex;

public final class SearchKeyIndexCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final SearchKeyIndex createFromParcel(Parcel parcel) {
        // The constructor argument is overwritten at once, so only the int read from the parcel
        // sets the value.
        SearchKeyIndex searchKeyIndex = new SearchKeyIndex(0);
        searchKeyIndex.value = parcel.readInt();
        return searchKeyIndex;
    }

    @Override // android.os.Parcelable.Creator
    public final SearchKeyIndex[] newArray(int size) {
        return new SearchKeyIndex[size];
    }
}
