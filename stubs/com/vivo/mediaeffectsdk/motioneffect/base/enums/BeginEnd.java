// Stands in for the vendor media effect SDK's BeginEnd: an effect at the beginning or the end of
// a clip.
package com.vivo.mediaeffectsdk.motioneffect.base.enums;

public enum BeginEnd {
    BEGIN, END
}
