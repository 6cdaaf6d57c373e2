/*
 * Fixes the protocol version of a vision connection, which picks its response stub argument and
 * log tag here and its bind target in the base class.
 */
package ai.vision;

import android.content.Context;

import daltetra.remote.CvResponseStub;

public final class VersionedVisionConnection extends VisionServiceConnection {
    public final int version;

    public VersionedVisionConnection(Context context, int version) {
        super(context);
        this.version = version;

        // Version 1 gets a stub built with 2 and the V2 tag; every other version gets a stub built
        // with 1 and the V1 tag.
        switch (version) {
            case 1:
                connectionHelper = new CvResponseStub(this, 2);
                tag = "VisionConnV2";
                break;
            default:
                connectionHelper = new CvResponseStub(this, 1);
                tag = "VisionConnV1";
        }
    }
}
