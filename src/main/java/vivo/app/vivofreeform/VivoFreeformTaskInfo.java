/*
 * Parcelable carrying one freeform task's identity (task id, user id, package and component name),
 * its display bounds, a scale factor and an extra Bundle, delivered with
 * onVivoFreeformStateChanged. It also defines int event codes 1 to 5.
 */
package vivo.app.vivofreeform;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class VivoFreeformTaskInfo implements Parcelable {
    public static final Parcelable.Creator<VivoFreeformTaskInfo> CREATOR = null;
    public static final int EVENT_FREEFORM_DISMISS_RESIZE_GUIDE = 4;
    public static final int EVENT_FREEFORM_REPORT_FFPM_OR_JANK = 2;
    public static final int EVENT_FREEFORM_SHOW_RESIZE_GUIDE = 3;
    public static final int EVENT_FREEFORM_VISIBLE = 1;
    public static final int EVENT_VIVO_FREEFORM_UPDATE_GUIDE = 5;
    /**
     * Public mutable fields, read and written directly rather than through accessors.
     */
    public Rect mDisplayBounds;
    public Bundle mExtra;
    public float freeformScale;
    public String mComponentName;
    public String mPkg;
    public int mTaskId;
    public int mUserId;

    public VivoFreeformTaskInfo() {
        throw new RuntimeException("This is a RuntimeException");
    }

    public VivoFreeformTaskInfo(Parcel parcel) {
        throw new RuntimeException("This is a RuntimeException");
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        throw new RuntimeException("This is a RuntimeException");
    }

    @Override
    public int describeContents() {
        throw new RuntimeException("This is a RuntimeException");
    }

    @Override
    public String toString() {
        throw new RuntimeException("This is a RuntimeException");
    }
}
