// Stands in for the vendor algorithm SDK's AlgoSupportInfo: an algorithm's name, its supported
// items and the capture result it was probed with. TypedParcelCreator type 26 reads it back.
package com.vivo.vivo3rdalgoservice.algosupport;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.vivo3rdalgoservice.CaptureResultComposition;

import java.util.List;

public class AlgoSupportInfo implements Parcelable {
    public static final Parcelable.Creator<AlgoSupportInfo> CREATOR = (Parcelable.Creator) new androidx.activity.result.TypedParcelCreator(26);
    public String name;
    public List list;
    public CaptureResultComposition composition;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeList(list);
        dest.writeValue(composition);
    }
}
