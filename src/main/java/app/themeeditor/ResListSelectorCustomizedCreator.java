package app.themeeditor;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;

/**
 * Rebuilds a ResListSelectorCustomized from a Parcel, as when it is read back from the
 * "customized" intent extra.
 */
public final class ResListSelectorCustomizedCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final ResListSelectorCustomized createFromParcel(Parcel parcel) {
        ResListSelectorCustomized resListSelectorCustomized = new ResListSelectorCustomized();
        // Fields are read in the fixed order from, custom, selectAll, verticalClock, customInfo,
        // showBottomLoadMore.
        // The writer must use the same order, or every later field gets the wrong data.
        resListSelectorCustomized.from = parcel.readInt();
        // Each boolean travels as one byte, and any nonzero byte reads as true.
        resListSelectorCustomized.custom = parcel.readByte() != 0;
        resListSelectorCustomized.selectAll = parcel.readByte() != 0;
        resListSelectorCustomized.verticalClock = parcel.readByte() != 0;
        resListSelectorCustomized.customInfo = (ResListSelectorCustomized.CustomInfo) parcel.readParcelable(ResListSelectorCustomized.CustomInfo.class.getClassLoader());
        resListSelectorCustomized.showBottomLoadMore = parcel.readByte() != 0;
        return resListSelectorCustomized;
    }

    @Override // android.os.Parcelable.Creator
    public final ResListSelectorCustomized[] newArray(int i) {
        return new ResListSelectorCustomized[i];
    }
}
