/*
 * Mutable int wrapper that can travel in a Parcel. setValue returns the same object so it can be
 * chained, and the parcel form is the single int written by writeToParcel and read back by the
 * Parcel constructor.
 */
package com.evmerel.theme.rich.maintab;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchKeyIndex implements Parcelable {

    public int index;

    public SearchKeyIndex() {

    }


    /**
     * Reads fields in the same order writeToParcel writes them, here just one int.
     */
    public SearchKeyIndex(Parcel in) {
        index = in.readInt();
    }

    public SearchKeyIndex setValue(int value) {
        this.index = value;
        return this;
    }

    public int value() {
        return this.index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
    }

    public static final Creator<SearchKeyIndex> CREATOR = new Creator<SearchKeyIndex>() {
        @Override
        public SearchKeyIndex createFromParcel(Parcel in) {
            return new SearchKeyIndex(in);
        }

        @Override
        public SearchKeyIndex[] newArray(int size) {
            return new SearchKeyIndex[size];
        }
    };

}
