// Stands in for the vendor media effect SDK's SchemeCategory: which part of an edit a scheme
// drives (the whole template, a clip's begin or end, or a transition).
package com.vivo.mediaeffectsdk.motioneffect.base.enums;

public enum SchemeCategory {
    SCHEME, BEGIN, END, TRANSITION
}
