// Stands in for the vendor algorithm SDK's AlgoCombination: a list of algorithms that the service
// can run together. TypedParcelCreator type 25 reads it back.
package com.vivo.vivo3rdalgoservice.algosupport;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AlgoCombination implements Parcelable {
    public static final Parcelable.Creator<AlgoCombination> CREATOR = (Parcelable.Creator) new androidx.activity.result.TypedParcelCreator(25);
    public List algorithms;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(algorithms);
    }
}
