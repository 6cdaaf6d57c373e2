/*
 * Wraps one int so it can travel in a Parcel; writeToParcel writes only that int, and unparceling
 * is delegated to a separate creator object.
 */
package com.evmerel.theme.maintab;

import android.os.Parcel;
import android.os.Parcelable;

import app.maintab.search.SearchKeyIndexCreator;

public class SearchKeyIndex implements Parcelable {
    public int value;

    public SearchKeyIndex() {
    }

    public int value() {
        return value;
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    public SearchKeyIndex setValue(int value) {
        this.value = value;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
    }

    public static final Parcelable.Creator<SearchKeyIndex> CREATOR = new SearchKeyIndexCreator();

    public SearchKeyIndex(int index) {
    }
}
