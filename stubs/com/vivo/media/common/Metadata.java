// Stands in for the vendor media kit's com.vivo.media.common.Metadata: a parcelable piece of
// metadata read from a media file.
package com.vivo.media.common;

import android.os.Parcelable;

public interface Metadata extends Parcelable {
}
